/*
 * Title-and-buttons dialog configured through setters before it is shown. onCreateView(...) inflates
 * my_nice_dialog, and setupViews copies the stored title and button texts into the views. mode
 * decides the button behaviour. In mode 1 the cancel button is hidden and confirm only calls dismiss().
 * In mode 2 confirm runs confirmListener and cancel calls dismiss(). Any other mode, including the
 * default 0, sets no click listeners.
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

import com.ixradex.alarm.R;

public class MessageDialog extends DialogFragment{
    Button confirmButton;
    Button cancelButton;
    TextView titleView;
    /**
     * The title and the button texts are read only in setupViews, so setting them after the view
     * is created does not change the shown dialog.
     */
    String title;
    /**
     * Used only in mode 2. It does not call dismiss() itself, so unless dismissOnConfirm is set this
     * listener alone decides what happens to the dialog when confirm is pressed.
     */
    View.OnClickListener confirmListener;
    int mode;//1:only confrim button ; 2:both confrim and cancel button
    String confirmText,cancelText;
    boolean showCancel = true, dismissOnConfirm;
    public MessageDialog() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }
    public void setMode(int mode) {
        this.mode = mode;
    }
    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }
    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
    public void setMessage(String message) {
        setTitle(message);
    }
    public void setButtonText(String text) {
        setConfirmText(text);
    }
    public void setButtonCount(int count) {
        setMode(count);
    }
    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }
    /** In mode 2, also dismiss after confirmListener has run. */
    public void setDismissOnConfirm(boolean dismissOnConfirm) {
        this.dismissOnConfirm = dismissOnConfirm;
    }
    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }
    public void dismissDialog() {
        dismiss();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.my_nice_dialog, container, false);
        setupViews(view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return view;
    }


    private void setupViews(View view) {
        confirmButton= (Button) view.findViewById(R.id.btn_confirm);
        cancelButton= (Button) view.findViewById(R.id.btn_cancel);
        confirmButton.setText(confirmText);
        cancelButton.setText(cancelText);
        titleView= (TextView) view.findViewById(R.id.tv_title);
        titleView.setText(title);
        if (!showCancel) cancelButton.setVisibility(View.GONE);
        switch (mode){
            case 1:
                cancelButton.setVisibility(View.GONE);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
            case 2:
                // When confirmListener is null and dismissOnConfirm is off, this leaves the confirm
                // button with no click action.
                confirmButton.setOnClickListener(!dismissOnConfirm ? confirmListener : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) confirmListener.onClick(v);
                        dismiss();
                    }
                });
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                break;
        }

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded())
            return;
        super.show(manager, tag);
    }
}
