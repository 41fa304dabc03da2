/*
 * Two-button confirmation dialog whose submit path defers to a SubmitCallback supplied by the
 * caller. a(...) inflates and binds the layout, attaches both buttons to onClick and calls
 * b(false), and g() unbinds the views after super.g(). Cancel always calls a(). Submit calls a()
 * only when a callback is set and its canSubmit() returns true, so with no callback the submit
 * button does nothing.
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.g;
import android.support.v4.app.i;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class SynchrouizedDialog extends g implements View.OnClickListener {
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
    public void g() {
        super.g();
        ButterKnife.unbind(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.synchrouized_dialog, container, false);
        ButterKnife.bind(this, view);
        setupButtons();
        b().requestWindowFeature(Window.FEATURE_NO_TITLE);
        b(false);
        return view;
    }

    private void setupButtons() {
        mbtn_Confrim.setOnClickListener(this);
        mbtn_Cancel.setOnClickListener(this);
    }

    @Override
    public void a(i manager, String tag) {
        if (o())
            return;
        super.a(manager, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                a();
                break;
            case R.id.btn_submit:
                if (callback != null && callback.canSubmit()) {
                    a();
                }
                break;
        }
    }

    public interface SubmitCallback {
        boolean canSubmit();
    }
}
