/*
 * Plain dialog without a title bar whose content is set by the caller. setConfirmListener and
 * setSubmitListener attach a click listener to the content's btn_confirm or btn_submit button, so
 * they must be called after setContentView.
 */
package com.ixradex.alarm.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.ixradex.alarm.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.btn_confirm).setOnClickListener(listener);
    }

    public void setSubmitListener(View.OnClickListener listener) {
        findViewById(R.id.btn_submit).setOnClickListener(listener);
    }
}
