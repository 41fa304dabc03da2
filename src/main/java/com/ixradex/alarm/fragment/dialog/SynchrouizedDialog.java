/*
 * Two-button confirmation dialog whose submit path defers to a SubmitCallback supplied by the
 * caller. onCreateView(...) inflates and binds the layout, attaches both buttons to onClick and calls
 * setCancelable(false), and onDestroyView() unbinds the views after super.onDestroyView(). Cancel always calls dismiss(). Submit calls dismiss()
 * only when a callback is set and its canSubmit() returns true, so with no callback the submit
 * button does nothing.
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class SynchrouizedDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.btn_submit)
    Button mbtn_Confrim;
    @Bind(R.id.btn_cancel)
    Button mbtn_Cancel;
    @Bind(R.id.tv_title)
    TextView tv_title;
    /**
     * Optional. onClick reads it at click time, so setCallback may be called at any point before
     * submit is pressed.
     */
    SubmitCallback callback;

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.synchrouized_dialog, container, false);
        ButterKnife.bind(this, view);
        setupButtons();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return view;
    }

    private void setupButtons() {
        mbtn_Confrim.setOnClickListener(this);
        mbtn_Cancel.setOnClickListener(this);
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_submit:
                if (callback != null && callback.canSubmit()) {
                    dismiss();
                }
                break;
        }
    }

    public interface SubmitCallback {
        boolean canSubmit();
    }
}
