/*
 * Shows a title and an optional cancel button, and reports which button was pressed to an optional
 * ActionListener. The title and the cancel flag travel in the argument bundle that newInstance
 * builds, and onCreateView reads them back. Both click handlers dismiss the dialog first and then
 * notify the listener.
 */
package com.ixradex.alarm.fragment.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;

public class CommonDialog extends DialogFragment{

    @Bind(R.id.text_add_title)
    TextView mTextTitle;
    @Bind(R.id.btn_cancel)
    TextView mBtnCancel;
    private ActionListener listener;

    public interface ActionListener{
        void onCancel();
        void onSubmit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // getArguments() is used without a check, so arguments must be set before the view is
        // created; if the cancel flag is absent it defaults to false.
        String title = getArguments().getString("dialog_title");
        boolean isShowCancel = getArguments().getBoolean("dialog_is_show_cancel", false);
        View view = inflater.inflate(R.layout.dialog_common, container, false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        ButterKnife.bind(this, view);

        mTextTitle.setText(title);

        // Cancel uses GONE rather than INVISIBLE, so by default only the submit button takes up
        // space.
        if (!isShowCancel) {
            mBtnCancel.setVisibility(View.GONE);
        }

        return view;
    }

    public static CommonDialog newInstance(String title, boolean isShowCancel) {
        CommonDialog dialog = new CommonDialog();
        Bundle args = new Bundle();
        args.putString("dialog_title", title);
        args.putBoolean("dialog_is_show_cancel", isShowCancel);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Takes effect only while the view is bound; before onCreateView or after onDestroyView the
     * field is null and the call does nothing.
     */
    public void setTitle(int strId){
        if (mTextTitle != null) {
            mTextTitle.setText(strId);
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.btn_cancel)
    public void cancel(View view){
        // The dismiss call comes before the callback, so the listener runs after the dialog has
        // been asked to close.
        this.dismiss();
        if(listener != null){
            listener.onCancel();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early if the fragment is already added, so calling show twice does not add it a
        // second time.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view){
        this.dismiss();
        if(listener != null){
            listener.onSubmit();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears mTextTitle, which is why setTitle checks it for null.
        ButterKnife.unbind(this);
    }

}
