/*
 * Builds a progress dialog that cannot be cancelled. The constructor is protected, so callers get
 * instances through Factory.create, which applies the NobackDialog style and the layout_progress
 * content and turns off cancelling by the back key and by outside touches.
 */
package com.ixradex.alarm.fragment.dialog;

import android.app.Dialog;
import android.content.Context;

import com.ixradex.alarm.R;

public class LoadingDialog extends Dialog {
    protected LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Factory {
        public static LoadingDialog create(Context context) {
            LoadingDialog dialog = new LoadingDialog(context, R.style.NobackDialog);
            dialog.setContentView(R.layout.layout_progress);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
