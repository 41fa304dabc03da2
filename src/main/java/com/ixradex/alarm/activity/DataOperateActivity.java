/*
 * Screen offering a set of data actions, each behind a confirmation dialog. A click maps the
 * button's view id to a title and opens a MessageDialog. Confirming passes that same id to
 * executeAction, which calls the matching DataExportService method with this activity. The sync
 * button skips confirmation and opens SynchronziedDialog directly. EventDataActivityNotice events
 * are shown as message dialogs by DataNoticeHandler, which is registered from init until
 * onDestroy.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.DataExportService;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventDataActivityNotice;
import com.ixradex.alarm.fragment.dialog.MessageDialog;
import com.ixradex.alarm.fragment.dialog.SynchronziedDialog;
import com.ixradex.alarm.util.CommonUtils;

public class DataOperateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These fields are package-private because DataOperateActivity$$ViewBinder assigns them
     * directly; ButterKnife.bind in onCreate fills them.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.btn_sql_to_sd)
    Button btn_sql_to_sd;
    @Bind(R.id.btn_sd_to_sql)
    Button btn_sd_to_sql;
    @Bind(R.id.btn_project_export)
    Button btn_project_export;
    @Bind(R.id.btn_host_export)
    Button btn_host_export;
    @Bind(R.id.btn_disk_export)
    Button btn_disk_export;
    @Bind(R.id.btn_logic_export)
    Button btn_logic_export;
    @Bind(R.id.btn_host_config_export)
    Button btn_host_config_export;
    @Bind(R.id.btn_config_db_import)
    Button btn_config_db_import;
    @Bind(R.id.btn_host_config_synchronized)
    Button btn_host_config_synchronized;


    /**
     * The shared DataExportService instance; each action receives this activity as its argument.
     */
    private DataExportService dataManager;
    /**
     * Registered in init and unregistered in onDestroy, so notices are shown only while this
     * activity exists.
     */
    private DataNoticeHandler noticeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_operate);
        // Must come after setContentView, because binding looks views up in the inflated layout.
        // Must come before init, which uses the bound toolbar and buttons.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        dataManager = DataExportService.getInstance();
        noticeHandler = new DataNoticeHandler(this);
        // Registered before any button listener is set, so a notice from the first action can be
        // received.
        noticeHandler.register();
        setSupportActionBar(mToolbar);
        // Depends on the setSupportActionBar call just above having made the toolbar the action
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.menu_item_data_config);
        // The up arrow only finishes this activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // All buttons share this activity as their listener, and onClick dispatches by view id.
        btn_sql_to_sd.setOnClickListener(this);
        btn_sd_to_sql.setOnClickListener(this);
        btn_project_export.setOnClickListener(this);
        btn_host_export.setOnClickListener(this);
        btn_disk_export.setOnClickListener(this);
        btn_logic_export.setOnClickListener(this);
        btn_host_config_export.setOnClickListener(this);
        btn_config_db_import.setOnClickListener(this);
        btn_host_config_synchronized.setOnClickListener(this);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DataOperateActivity.class);
    }

    @Override
    public void onClick(View view) {
        // Each confirmable button passes its own id so the confirm callback can route back to it.
        // The config-db-import button takes its title from R.string.btn_config_import.
        switch (view.getId()) {
            case R.id.btn_sql_to_sd:
                showConfirmDialog(getString(R.string.btn_sql_to_sd), view.getId());
                break;
            case R.id.btn_sd_to_sql:
                showConfirmDialog(getString(R.string.btn_sd_to_sql), view.getId());
                break;
            case R.id.btn_project_export:
                showConfirmDialog(getString(R.string.btn_project_export), view.getId());
                break;
            case R.id.btn_host_export:
                showConfirmDialog(getString(R.string.btn_host_export), view.getId());
                break;
            case R.id.btn_disk_export:
                showConfirmDialog(getString(R.string.btn_disk_export), view.getId());
                break;
            case R.id.btn_logic_export:
                showConfirmDialog(getString(R.string.btn_logic_export), view.getId());
                break;
            case R.id.btn_host_config_export:
                showConfirmDialog(getString(R.string.btn_host_config_export), view.getId());
                break;
            case R.id.btn_config_db_import:
                showConfirmDialog(getString(R.string.btn_config_import), view.getId());
                break;
            case R.id.btn_host_config_synchronized:
                // Sync has no confirmation step and never goes through executeAction.
                new SynchronziedDialog().showDialog(getSupportFragmentManager(), "");
                break;
            default:
                break;
        }
    }

    /**
     * viewId is final so the anonymous confirm listener can capture it.
     */
    private void showConfirmDialog(String title, final int viewId) {
        final MessageDialog messageDialog = new MessageDialog();
        messageDialog.setConfirmText(getString(R.string._submit));
        messageDialog.setCancelText(getString(R.string._cancel));
        messageDialog.setTitle(title);
        messageDialog.setShowCancel(true);
        messageDialog.setMode(2);
        // Only confirm gets a listener; cancel just closes the dialog with no action.
        messageDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is started first, and the dialog is dismissed afterwards.
                executeAction(viewId);
                messageDialog.dismissDialog();
            }
        });
        messageDialog.showDialog(getSupportFragmentManager(), "");
    }

    /**
     * The mapping follows the code, not the button names: sql-to-sd calls backupDatabase, sd-to-sql
     * calls restoreDatabase, and config-db-import calls importDatabaseFile. Unknown ids,
     * including the sync button's, fall to default and do nothing.
     */
    private void executeAction(int viewId) {
        switch (viewId) {
            case R.id.btn_sql_to_sd:
                dataManager.backupDatabase(this);
                break;
            case R.id.btn_sd_to_sql:
                dataManager.restoreDatabase(this);
                break;
            case R.id.btn_project_export:
                dataManager.exportSystemConfig(this);
                break;
            case R.id.btn_host_export:
                dataManager.exportAllHostConfig(this);
                break;
            case R.id.btn_disk_export:
                dataManager.exportDiskConfig(this);
                break;
            case R.id.btn_logic_export:
                dataManager.exportLogicConfig(this);
                break;
            case R.id.btn_host_config_export:
                dataManager.exportAllAddressConfig(this);
                break;
            case R.id.btn_config_db_import:
                dataManager.importDatabaseFile(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops notices from reaching this activity once it is destroyed.
        noticeHandler.unregister();
    }

    /**
     * Inner non-static class, so notice can use the enclosing activity's support fragment manager.
     */
    private class DataNoticeHandler extends EventHandler implements EventDataActivityNotice {

        public DataNoticeHandler(Context context) {
            super(context);
        }

        @Override
        public void notice(String info) {
            // Each notice string is shown as its own message dialog.
            CommonUtils.showMessageDialog(getSupportFragmentManager(), info);
        }
    }
}
