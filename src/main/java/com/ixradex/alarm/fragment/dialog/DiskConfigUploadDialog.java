/*
 * Asks for confirmation before sending one disk's configs. The title shows hostId and diskId.
 * Cancel only calls dismiss(). Upload notifies the callback, has DiskService send the configs for this
 * host and disk, and then calls dismiss(). setHostId and setDiskId must be called before the view is
 * created, because setupViews reads both for the title.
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
import com.ixradex.alarm.controller.DiskService;

public class DiskConfigUploadDialog extends DialogFragment
        implements View.OnClickListener {

    @Bind(R.id.btn_upload)
    Button btn_upload;
    @Bind(R.id.btn_cancel)
    Button btn_Cancel;
    @Bind(R.id.tv_title)
    TextView tv_title;

    private int hostId;
    private int diskId;
    DiskService controller;

    public interface UploadConfirmListener {
        void onConfirm();
    }

    /**
     * Set through setCallback. onClick calls it without a null check, so it must be set before the
     * upload button can be pressed.
     */
    private UploadConfirmListener callback;

    public void setCallback(UploadConfirmListener callback) {
        this.callback = callback;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_disk_upload, container, false);
        ButterKnife.bind(this, view);

        setupViews();

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        return view;
    }

    private void setupViews() {
        btn_upload.setOnClickListener(this);
        btn_Cancel.setOnClickListener(this);
        controller = DiskService.getInstance();

        tv_title.setText(getString(R.string.stat_top_title_disk, hostId, diskId));
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_upload:
                // The callback runs before the send request is made and before dismiss() is called.
                callback.onConfirm();
                //Send the disk configs of this disk.
                controller.sendDiskConfigs(getActivity(), hostId, diskId);
                dismiss();
                break;
        }
    }
}
