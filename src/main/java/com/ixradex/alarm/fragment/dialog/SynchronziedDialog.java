/*
 * Shows four number spinners and two buttons, and passes the chosen host, loop and start/end
 * values to DataExportService.sendHostConfig. onCreateView(...) inflates and binds the layout, stores the
 * shared DataExportService instance in exportService and fills the spinners, all before the dialog can
 * take a click. Each spinner lists the decimal text of its own indexes, so the selected position
 * is the chosen number itself. Both buttons go through onClick, and both paths end by calling dismiss().
 */
package com.ixradex.alarm.fragment.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.DataExportService;

import java.util.ArrayList;
import java.util.List;

public class SynchronziedDialog extends DialogFragment implements View.OnClickListener {
    @Bind(R.id.sp_host)
    Spinner sp_host;
    @Bind(R.id.sp_loop)
    Spinner sp_loop;
    @Bind(R.id.sp_add_start)
    Spinner sp_add_start;
    @Bind(R.id.sp_add_end)
    Spinner sp_add_end;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;
    @Bind(R.id.btn_cancel)
    Button btn_cancel;
    /**
     * Set in onCreateView(...) from DataExportService.getInstance(). onClick reads it, so it must be set
     * before the confirm button can be pressed.
     */
    DataExportService exportService;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.synchronizeed_dialog, container, false);
        ButterKnife.bind(this, view);
        exportService = DataExportService.getInstance();
        setupViews(view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    private void setupViews(View view) {
        List<String> listHost = new ArrayList<>();
        List<String> listLoopNum = new ArrayList<>();
        List<String> listPer = new ArrayList<>();

        // Each entry's text equals its index, so position 5 shows "5". Host offers 0 to 127, loop
        // offers 0 to 31, and both range spinners offer 0 to 255.
        for (int i = 0; i < 128; i++) {
            listHost.add(i + "");
        }
        for (int i = 0; i < 32; i++) {
            listLoopNum.add(i + "");
        }
        for (int i = 0; i < 256; i++) {
            listPer.add(i + "");
        }
        ArrayAdapter listHostAdapter = new ArrayAdapter(view.getContext(), R.layout.item_menu_list_synchronized, listHost);
        ArrayAdapter listLoopNumAdapter = new ArrayAdapter(view.getContext(), R.layout.item_menu_list_synchronized, listLoopNum);
        ArrayAdapter listPerAdapter = new ArrayAdapter(view.getContext(), R.layout.item_menu_list_synchronized, listPer);

        listHostAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        listLoopNumAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        listPerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        sp_host.setAdapter(listHostAdapter);
        sp_loop.setAdapter(listLoopNumAdapter);
        // Start and end share one adapter, so they always list the same 0 to 255 values. Their
        // selections stay separate because each Spinner keeps its own position.
        sp_add_start.setAdapter(listPerAdapter);
        sp_add_end.setAdapter(listPerAdapter);

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    public void showDialog(FragmentManager manager, String tag) {
        show(manager, tag);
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
            // Positions are sent in the order host, loop, start, end. For example, selecting host
            // 3, loop 0, start 10 and end 20 calls sendHostConfig(3, 0, 10, 20), then dismiss().
            case R.id.btn_confirm:
                // 发送配置
                exportService.sendHostConfig(sp_host.getSelectedItemPosition(), sp_loop.getSelectedItemPosition(), sp_add_start.getSelectedItemPosition(), sp_add_end.getSelectedItemPosition());
                dismiss();
                break;
        }
    }
}
