/*
 * Dialog that picks a loop index (0 to 31) on the dialog_host_picker layout. btn_submit goes to the
 * listener set by the owner, btn_cancel just closes. setMode records the owner's current mode, and
 * getModeView returns that mode's button (btn_mode_system to btn_mode_zone) from the owning
 * activity, so the owner can reselect it after a pick.
 */
package com.ixradex.alarm.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;

import com.ixradex.alarm.R;

public class IndexPicker extends Dialog {

    private static final int[] MODE_IDS = {R.id.btn_mode_system, R.id.btn_mode_host,
            R.id.btn_mode_loop, R.id.btn_mode_disk, R.id.btn_mode_zone};

    private Activity activity;
    private NumberPicker numberPicker;
    private int mode;

    public IndexPicker(Context context) {
        super(context);
        activity = (Activity) context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_host_picker);
        numberPicker = (NumberPicker) findViewById(R.id.number_picker);
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(31);
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setListener(View.OnClickListener listener) {
        findViewById(R.id.btn_submit).setOnClickListener(listener);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public View getModeView() {
        return activity.findViewById(MODE_IDS[mode]);
    }

    public int getLoopIndex() {
        return numberPicker.getValue();
    }
}
