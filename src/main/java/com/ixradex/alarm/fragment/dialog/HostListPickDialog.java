/*
 * Lets the user pick a number from 0 to 127 and, when submit is pressed, hands it to an optional
 * ValueListener. Cancel closes the dialog without reporting a value.
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;

public class HostListPickDialog extends DialogFragment {

    @Bind(R.id.number_picker)
    NumberPicker mPicker;

    /**
     * Optional: with none set, submit only calls dismiss().
     */
    private ValueListener listener;

    /**
     * Preset kept by setPickerValue and applied whenever the view is built.
     */
    private int pickerValue;

    @OnClick(R.id.btn_cancel)
    public void cancel() {
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        if (listener != null) {
            listener.onValueSelected(mPicker.getValue());
        }
        dismiss();
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_host_picker, container, false);
        ButterKnife.bind(this, v);
        // Both bounds are inclusive, so 128 values are offered, 0 through 127.
        mPicker.setMaxValue(127);
        mPicker.setMinValue(0);
        mPicker.setValue(pickerValue);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public static HostListPickDialog newInstance() {
        return new HostListPickDialog();
    }

    /**
     * Kept for the next onCreateView(...), and shown at once while the view is bound.
     */
    public void setPickerValue(int value) {
        pickerValue = value;
        if (mPicker != null) {
            mPicker.setValue(value);
        }
    }

    public interface ValueListener {
        void onValueSelected(int selectedValue);
    }
}
