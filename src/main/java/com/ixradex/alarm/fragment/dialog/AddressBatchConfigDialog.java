/*
 * Collects an upper and a lower index from two edit fields and hands them to a registered listener
 * once they form a valid range. The generated binder fills the view fields when the view is
 * created, and ButterKnife.unbind in the onDestroyView() override clears them again, so they are usable only
 * between those two calls. Clicks on both buttons go through onClick. On confirm, the values are
 * validated first, and then the listener's return value decides whether dismiss() runs.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.MaterialEditText;

public class AddressBatchConfigDialog extends DialogFragment implements View.OnClickListener{
    @Bind(R.id.edit_add_index_up)
    MaterialEditText mEditUpIndex;

    @Bind(R.id.edit_add_index_down)
    MaterialEditText mEditDownIndex;

    @Bind(R.id.btn_submit)
    Button mbtn_Confrim;

    @Bind(R.id.btn_cancel)
    Button mbtn_Cancel;

    /**
     * Optional; when it is null, a valid confirm click does nothing beyond validation.
     */
    IndexRangeListener callback;

    public interface IndexRangeListener{
        /**
         *
         * @param uIndex 0~255
         * @param dIndex 0~255
         * @return true to close the dialog
         */
        boolean onConfirm(int uIndex, int dIndex);
    }

    public void setCallback(IndexRangeListener callback) {
        this.callback = callback;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.page_batch_setting, container, false);
        // Binding must come before bindListeners, which dereferences the bound buttons.
        ButterKnife.bind(this, view);

        bindListeners();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return view;
    }

    private void bindListeners() {
        mbtn_Confrim.setOnClickListener(this);
        mbtn_Cancel.setOnClickListener(this);
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // When isAdded() is true the superclass call is skipped entirely.
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // The getters clamp values above 255 but not below, so negatives are caught here.
                // For example, up 10 and down 5 fails because up exceeds down, while 300 and 300
                // both clamp to 255 and pass.
                if (getUpIndex() < 0 || getDownIndex() <0  || getUpIndex() > getDownIndex()) {
                    CommonUtils.showToastRes(getActivity(), R.string.tip_error_params);
                    return;
                }

                // dismiss() is skipped when there is no listener or the listener returns false.
                if (callback != null && callback.onConfirm(getUpIndex(), getDownIndex())) {
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Values above 255 become 255; anything smaller, including negatives, passes through unchanged
     * for onClick to reject.
     */
    private int getUpIndex() {
        int index = CommonUtils.getIntText(mEditUpIndex);
        if (index > 255) return 255;
        return index;
    }
    private int getDownIndex() {
        int index = CommonUtils.getIntText(mEditDownIndex);
        if (index > 255) return 255;
        return index;
    }
}
