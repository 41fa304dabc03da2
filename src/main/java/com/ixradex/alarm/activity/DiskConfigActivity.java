/*
 * Shows the DiskModel items for one host id and disk id as an eight-column grid, with a button
 * that opens an upload dialog. onCreate binds the views, registers an inner event handler, reads
 * the ids and disk type from the Intent, and calls setupViews. setupViews builds the RecyclerView
 * and asks DiskService to load configs. The loaded list comes back through the handler's
 * onDiskConfigLoad and replaces the grid contents. On destroy the handler is unregistered and
 * DiskService is asked to load the host's config list.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.adapter.DiskAdapter;
import com.ixradex.alarm.controller.DiskService;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Setting.EventDiskConfigLoad;
import com.ixradex.alarm.fragment.dialog.DiskConfigDialog;
import com.ixradex.alarm.fragment.dialog.DiskConfigUploadDialog;
import com.ixradex.alarm.fragment.dialog.DiskViewDialog;
import com.ixradex.alarm.model.DiskModel;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.view.FlatImageView;
import com.ixradex.alarm.view.GridSpacingDecoration;
import com.ixradex.alarm.view.printview.PrintView;

import java.util.List;

public class DiskConfigActivity extends BaseActivity implements View.OnClickListener, BaseHolderAdapter.ItemClickListener, BaseHolderAdapter.ItemLongClickListener,
        DiskConfigUploadDialog.UploadConfirmListener{
    @Bind(R.id.rv_disk)
    RecyclerView rv_disk;

    @Bind(R.id.btn_back)
    FlatImageView btn_back;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.btn_disk_upload)
    PrintView btn_disk_upload;

    /**
     * Read from the Intent in loadIntentExtras; a missing extra gives 0.
     */
    private int hostId;
    private int diskId;
    private int diskType;

    private GridLayoutManager layoutManager;
    private DiskAdapter adapter;
    private DiskConfigEventHandler eventHandler;


    /**
     * Assigned only in setupViews, which onCreate calls every time, so onDestroy can use it.
     */
    private DiskService diskManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disk_config);
        ButterKnife.bind(this);


        // Registered before setupViews requests the disk configs, so the handler is already
        // listening when results are delivered.
        eventHandler = new DiskConfigEventHandler(this);
        eventHandler.register();

        // loadIntentExtras needs tv_title to be bound first. It must run before setupViews, which
        // passes hostId and diskId to DiskService.
        loadIntentExtras();
        setupViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered before the reload is requested, so this activity's handler gets no further
        // callbacks.
        eventHandler.unregister();
        diskManager.loadConfigList(getApplicationContext(), hostId);
    }


    private void loadIntentExtras() {
        hostId = getIntent().getIntExtra("HOST_ID", 0);
        diskId = getIntent().getIntExtra("DISK_ID", 0);
        diskType = getIntent().getIntExtra("DISK_TYPE", 0);

        // Disk type 0 selects the bus_disk text and any other value selects multi_disk. For
        // example, host 2, disk 5 and type 1 give stat_top_title_disk formatted with 2 and 5, then
        // "-", then the multi_disk text.
        String typeString = getString(diskType == 0 ? R.string.bus_disk : R.string.multi_disk);
        tv_title.setText(getString(R.string.stat_top_title_disk, hostId, diskId) + "-" + typeString);
    }


    public static Intent createIntent(Context context, int hostId, int diskId, int diskType) {
        Intent intent = new Intent(context, DiskConfigActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("DISK_ID", diskId);
        intent.putExtra("DISK_TYPE", diskType);
        return intent;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Edits the binding of the tapped disk address.
        DiskConfigDialog dialog = new DiskConfigDialog();
        dialog.setHostId(hostId);
        dialog.setDiskId(diskId);
        dialog.setDiskAddressId(adapter.getItems().get(position).ownId);
        dialog.setProtocolGroup(diskType);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Shows the address bound to the pressed disk address, read-only.
        DiskViewDialog dialog = new DiskViewDialog();
        dialog.setHostNumber(hostId);
        dialog.setLoopNumber(diskId);
        dialog.setDiskNumber(adapter.getItems().get(position).ownId);
        dialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_disk_upload:
                // The dialog gets the same host and disk ids and reports confirmation back through
                // onConfirm.
                DiskConfigUploadDialog dialog = new DiskConfigUploadDialog();
                dialog.setDiskId(diskId);
                dialog.setHostId(hostId);
                dialog.setCallback(this);
                dialog.showDialog(getSupportFragmentManager(), null);
                break;
        }
    }

    public  void  setupViews()
    {
        btn_disk_upload.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // Eight columns, so sixteen disks fill two rows.
        layoutManager = new GridLayoutManager(this, 8);
        adapter = new DiskAdapter();
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        rv_disk.setLayoutManager(layoutManager);
        rv_disk.setHasFixedSize(true);
        rv_disk.setItemAnimator(new DefaultItemAnimator());
        rv_disk.addItemDecoration(new GridSpacingDecoration(this, null));
        rv_disk.setAdapter(adapter);
        diskManager = DiskService.getInstance();
        diskManager.loadDiskConfigs(this, hostId, diskId);
    }

    @Override
    public void onConfirm() {

    }

    private class DiskConfigEventHandler extends EventHandler implements EventConfigureResult, EventDiskConfigLoad {

        public DiskConfigEventHandler(Context context) {
            super(context);
        }


        @Override
        public void onDiskConfigLoad(List<DiskModel> diskModels) {
            // Clearing first makes each load replace the grid instead of appending to it, so
            // repeated loads do not duplicate disks.
            adapter.clear();
            adapter.addAll(diskModels);
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onConfigureResult(ErrorCode code) {
            // Ends the loading indicator and shows the message for the returned ErrorCode.
            hideLoading();
            showErrorInfo(code);
        }
    }
}
