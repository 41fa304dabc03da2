/*
 * Shows and edits the logic entries of one host. initViews registers an event handler and then
 * asks LogicService for the list of the current hostIndex. onLoadLogicList copies the result into
 * logicList and into both adapters. The same items appear either as a list or as a ten-column
 * grid, toggled by switchViewMode, and both adapters hold identical contents so a position means
 * the same item in either view. Picking a host reloads the list, tapping an item uploads that one
 * entry after confirmation, and the upload button sends the whole list. Results come back
 * asynchronously through LogicEventHandler, which onDestroy unregisters.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.adapter.BaseViewHolder;
import com.ixradex.alarm.controller.LogicService;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.logic.EventFetchLogicList;
import com.ixradex.alarm.event.logic.EventSaveLogicResult;
import com.ixradex.alarm.fragment.dialog.HostListPickDialog;
import com.ixradex.alarm.fragment.dialog.LogicEditDialog;
import com.ixradex.alarm.fragment.dialog.MessageDialog;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.view.DividerItemDecoration;
import com.ixradex.alarm.view.GridSpacingDecoration;
import com.ixradex.alarm.view.printview.PrintView;

import java.util.ArrayList;
import java.util.List;

public class LogicConfigActivity extends BaseActivity implements
        BaseHolderAdapter.ItemClickListener, BaseHolderAdapter.ItemLongClickListener,
        HostListPickDialog.ValueListener, LogicEditDialog.LogicListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.btn_show)
    PrintView mBtnSwitchView;
    @Bind(R.id.text_host_index)
    TextView mTextHost;

    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private DividerItemDecoration listDivider;
    private GridSpacingDecoration gridSpacing;
    private LogicListAdapter listAdapter;
    private GridLogicAdapter gridAdapter;

    private HostListPickDialog hostPickDialog;
    private LogicService logicManager;
    /**
     * Copy of the last successful load; onLoadLogicList replaces it wholesale.
     */
    private ArrayList<LogicConfig> logicList;
    private LogicEventHandler eventHandler;
    /**
     * 0 means list mode and 1 means grid mode; only showListMode and showGridMode set it.
     */
    private int viewMode = 0;
    /**
     * Host whose logic is shown. It starts at 0 until a host is picked and is read at call time by
     * every load, upload and delete.
     */
    private int hostIndex;

    /**
     * Created on the first add and reused afterwards.
     */
    private LogicEditDialog logicEditDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logic_config);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        logicList = new ArrayList<>();
        logicManager = LogicService.getInstance();
        // Registered before the loadLogicList call below, so the result event of the first load
        // reaches this handler.
        eventHandler = new LogicEventHandler(this);
        eventHandler.register();
        linearLayoutManager = new LinearLayoutManager(this);
        // Grid mode lays cells out ten per row.
        gridLayoutManager = new GridLayoutManager(this, 10);
        listAdapter = new LogicListAdapter();
        gridAdapter = new GridLogicAdapter();
        listDivider = new DividerItemDecoration(this, R.drawable.bg_divider_transparent);
        gridSpacing = new GridSpacingDecoration(this, null);
        mRecycleView.setHasFixedSize(false);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());
        // Starts in list mode, which also attaches listDivider, the decoration that showGridMode
        // later swaps out.
        showListMode();
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.menu_item_logic);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // hostIndex is still 0 here, so the label and the first load refer to host 0.
        mTextHost.setText(getString(R.string.host_logic_index, hostIndex));
        initHostDialog();
        // No loading indicator is shown for this first load, but onLoadLogicList still calls
        // hideLoading.
        logicManager.loadLogicList(hostIndex, this);
        // Both adapters report to this activity, so a click in either view lands in onItemClick
        // with a position into the shared contents.
        gridAdapter.setOnItemClickListener(this);
        gridAdapter.setOnItemLongClickListener(this);
        listAdapter.setOnItemClickListener(this);
        listAdapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to this activity; pairs with register in initViews.
        eventHandler.unregister();
    }

    private void initHostDialog() {
        hostPickDialog = HostListPickDialog.newInstance();
        hostPickDialog.setListener(this);
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, the same as the toolbar arrow.
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LogicConfigActivity.class);
    }

    @OnClick(R.id.btn_upload)
    public void upload() {
        if (logicList == null) {
            return;
        }
        final MessageDialog dialog = new MessageDialog();
        dialog.setConfirmText(getString(R.string.logicConfig_dialog_confirm));
        dialog.setCancelText(getString(R.string.logicConfig_dialog_cancel));
        dialog.setTitle(getString(R.string.logicAllConfig_dialog_title, hostIndex));
        dialog.setDismissOnConfirm(true);
        dialog.setMode(2);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploads what listAdapter holds, which equals the last loaded list. An empty list
                // only shows a toast and sends nothing.
                if (listAdapter.getItems().size() > 0) {
                    logicManager.uploadLogicList(hostIndex, listAdapter.getItems());
                } else {
                    showToast(getString(R.string.logicConfig_no_data));
                }
                dialog.dismissDialog();
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "");
    }

    @OnClick(R.id.btn_add)
    public void add() {
        if (logicEditDialog == null) {
            logicEditDialog = LogicEditDialog.newInstance();
            logicEditDialog.setListener(this);
        }
        logicEditDialog.show(getFragmentManager(), "LogicDialog");
    }


    @OnClick(R.id.btn_show)
    public void switchViewMode() {
        // From grid (1) the toggle goes back to list; from any other value it goes to grid.
        if (viewMode == 1) {
            showListMode();
        } else {
            showGridMode();
        }
    }

    @OnClick(R.id.text_host_index)
    public void chooseHost() {
        if (hostPickDialog == null) {
            initHostDialog();
        }
        // Preselects the current host so the picker opens on it.
        hostPickDialog.setPickerValue(hostIndex);
        hostPickDialog.showDialog(getSupportFragmentManager(), "HostPicker");
    }

    private void showListMode() {
        viewMode = 0;
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(listAdapter);
        // Removing the other decoration before adding this one keeps exactly one attached.
        // showListMode runs only at start and when leaving grid mode, so listDivider is not added
        // twice.
        mRecycleView.removeItemDecoration(gridSpacing);
        mRecycleView.addItemDecoration(listDivider);
        mBtnSwitchView.setIconText(R.string.ic_show_grid);
    }

    private void showGridMode() {
        viewMode = 1;
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(gridAdapter);
        mRecycleView.removeItemDecoration(listDivider);
        mRecycleView.addItemDecoration(gridSpacing);
        // The icon shows the mode a tap will switch to, not the current one.
        mBtnSwitchView.setIconText(R.string.ic_show_list);
    }

    @Override
    public void onValueSelected(int hostDbId) {
        // hostDbId becomes the new host and the list reloads. The loading indicator shown here is
        // hidden by onLoadLogicList whether the load succeeds or fails.
        hostIndex = hostDbId;
        mTextHost.setText(getString(R.string.host_logic_index, hostIndex));
        showLoading();
        logicManager.loadLogicList(hostIndex, this);
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Asks for confirmation before uploading a single entry. position indexes listAdapter even
        // when the click came from the grid; this works because updateLogicList fills both
        // adapters with the same items in the same order.
        final MessageDialog dialog = new MessageDialog();
        dialog.setConfirmText(view.getContext().getString(R.string.logicConfig_dialog_confirm));
        dialog.setCancelText(view.getContext().getString(R.string.logicConfig_dialog_cancel));
        dialog.setTitle(view.getContext().getString(R.string.logicConfig_dialog_title,
                hostIndex, listAdapter.getItems().get(position).index));
        dialog.setDismissOnConfirm(true);
        dialog.setMode(2);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at confirm time, using the same position.
                LogicConfig config = listAdapter.getItems().get(position);
                logicManager.uploadLogic(config);
                dialog.dismissDialog();
            }
        });
        dialog.showDialog(getSupportFragmentManager(), "");
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    @Override
    public void onLogicAdded(String logic) {
        showLoading();
        logicManager.addLogic(this, hostIndex, logic);
    }

    /**
     * List rows show each entry's index and logic text, with a delete button per row.
     */
    public class LogicListAdapter extends BaseHolderAdapter<LogicConfig> {

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new ViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_logic;
        }

        public class ViewHolder extends BaseViewHolder<LogicConfig> {
            @Bind(R.id.text_index)
            TextView mTextIndex;
            @Bind(R.id.text_logic)
            TextView mTextLogic;
            @Bind(R.id.btn_delete)
            PrintView mBtnDelete;

            public ViewHolder(View view) {
                super(view);
            }

            @Override
            public void bindViews(View view) {
                ButterKnife.bind(this, view);
            }

            @Override
            public void bindData(final LogicConfig item) {

                mTextLogic.setText(item.logic);
                mTextIndex.setText("" + (item.index));
                // The listener is replaced on every bind, so a recycled row always acts on its
                // current item. hostIndex is read when the button is clicked, not when the row is
                // bound.
                mBtnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logicManager.updateLogic(v.getContext(), hostIndex, item.index);
                    }
                });
            }
        }
    }

    /**
     * Grid cells show only the entry index.
     */
    public class GridLogicAdapter extends BaseHolderAdapter<LogicConfig> {

        @Override
        public BaseViewHolder createViewHolder(View view) {
            return new GridViewHolder(view);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_gridview;
        }

        private class GridViewHolder extends BaseViewHolder<LogicConfig> implements View.OnClickListener {

            private TextView textId;

            public GridViewHolder(View view) {
                super(view);
            }

            @Override
            public void bindViews(View view) {
                // Finds the text view directly instead of through field binding.
                textId = (TextView) view.findViewById(R.id.text_id);
            }

            @Override
            public void bindData(LogicConfig data) {
                textId.setText("" + (data.index));
            }

            @Override
            public void onClick(View v) {

            }
        }
    }

    /**
     * Clearing before adding makes a reload replace the items rather than append to them. Both
     * adapters receive the same list, so positions agree between the views.
     */
    private void updateLogicList(List<LogicConfig> execList) {
        listAdapter.clear();
        gridAdapter.clear();
        listAdapter.addAll(execList);
        gridAdapter.addAll(execList);
    }

    /**
     * Receives load, save and configure results for this screen; the reconnect and disconnect
     * handling comes from ReconnectHandler.
     */
    private class LogicEventHandler extends ReconnectHandler implements EventReconnectResult,
            EventTCPDisconnect, EventConfigureResult, EventFetchLogicList, EventSaveLogicResult {

        public LogicEventHandler(Context context) {
            super(context);
        }

        @Override
        public void onLoadLogicList(ErrorCode code, List<LogicConfig> logics) {
            hideLoading();
            // Only an OK code with a non-null list replaces the data. Otherwise the current items
            // stay and the error is shown.
            if (code == ErrorCode.OK && logics != null) {
                logicList.clear();
                logicList.addAll(logics);
                updateLogicList(logics);
            } else {
                showErrorInfo(code);
            }
        }

        @Override
        public void onSaveResult(ErrorCode code, String fileName) {
            hideLoading();
            if (code == ErrorCode.OK) {
                // On success, the toast names the file that was written.
                showToast(getString(R.string.tip_save_config_file, fileName));
            } else {
                showErrorInfo(code);
            }
        }

        @Override
        public void onConfigureResult(ErrorCode code) {
            hideLoading();
            if (code == ErrorCode.OK) {
                showToastRes(R.string.tip_updata_config_success);
            } else {
                // Failure shows the code's own errorInfo text directly instead of going through
                // showErrorInfo.
                showToast(code.errorInfo);
            }
        }
    }
}
