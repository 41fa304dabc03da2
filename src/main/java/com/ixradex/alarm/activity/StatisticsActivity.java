/*
 * Shows per-loop statistics of address configurations for one host. The data is fetched once
 * through StatController and then served from a cached map as the user steps through loops.
 * onCreate reads the StatRule from the intent, registers a result listener, builds list and grid
 * views over the same data and calls loadStats. The listener's onStatResult stores the map and
 * passes the current loop's list to showStats, which refills both adapters and the title. loopId,
 * the cached map and the counts are state shared by doClick, loadStats and the listener, and the
 * listener registered at creation is unregistered in onDestroy.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.adapter.BaseViewHolder;
import com.ixradex.alarm.controller.StatController;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.stat.EventFetchStatResult;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.StatRule;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.view.DividerItemDecoration;
import com.ixradex.alarm.view.GridSpacingDecoration;
import com.ixradex.alarm.view.printview.PrintView;

import java.util.List;

public class StatisticsActivity extends BaseActivity {
    @Bind(R.id.recyclerView)
    RecyclerView mRecycleView;
    @Bind(R.id.btn_show)
    PrintView mBtnSwitchView;
    @Bind(R.id.text_add_title)
    TextView mTextTitle;

    private DividerItemDecoration listDivider;
    private GridSpacingDecoration gridSpacing;
    private LinearLayoutManager listLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private StatListAdapter listAdapter;
    private GridAdapter gridAdapter;
    private StatResultListener statReceiver;
    private StatController statQuery;
    private StatRule statRule;
    /**
     * hostId and loopId are copied from the rule; loopId is then changed by doClick and written
     * back into the rule by loadStats.
     */
    private int hostId;
    private int loopId;
    /**
     * totalCount comes from the last successful fetch; itemCount is the size of the list shown for
     * the current loop, and 0 when that loop has no entry.
     */
    private int totalCount;
    private int itemCount;
    /**
     * Maps loop id to its address list. It stays null until the first successful result, after
     * which loadStats reads from it instead of fetching.
     */
    private SparseArray<List<AddressConfig>> statsByLoop;

    /**
     * 0 means list layout and 1 means grid layout; switchViewMode toggles between them.
     */
    private int viewMode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        ButterKnife.bind(this);
        readIntent();
        // Without a rule readIntent has already finished the screen, so no view is built.
        if (statRule != null) {
            initViews();
        }
    }

    /**
     * Creates the controller and registers the listener before any fetch is started, so a result
     * from fetchStatistics has a receiver; the "statistics_rule" extra supplies the host and loop
     * ids.
     */
    private void readIntent() {
        statQuery = StatController.getInstance();
        statReceiver = new StatResultListener(this);
        statReceiver.register();
        statRule = (StatRule) getIntent().getSerializableExtra("statistics_rule");
        if (statRule == null) {//统计规则都没有，直接退出Activity
            finish();
            return;
        }
        hostId = statRule.hostId;
        loopId = statRule.loopId;
    }

    private void initViews() {
        listLayoutManager = new LinearLayoutManager(this);
        // Grid mode lays items out ten per row.
        gridLayoutManager = new GridLayoutManager(this, 10);
        listAdapter = new StatListAdapter();
        gridAdapter = new GridAdapter();
        listDivider = new DividerItemDecoration(this, R.drawable.bg_divider_transparent);
        gridSpacing = new GridSpacingDecoration(this, null);

        // Refilling the adapters does not change the RecyclerView's own size, so it can skip
        // relayout of itself on item changes.
        mRecycleView.setHasFixedSize(true);
        mRecycleView.setItemAnimator(new DefaultItemAnimator());

        mTextTitle.setText(buildTitle());
        // Starts in list mode, then loads the current loop.
        showListMode();
        loadStats();
    }

    @OnClick(R.id.btn_back)
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in readIntent.
        statReceiver.unregister();
    }

    private String buildTitle() {
        // The format arguments are host id, loop id, total count and current item count, in that
        // order, so the title reflects whatever those fields hold at call time.
        return getString(R.string.stat_top_title, hostId, loopId, totalCount, itemCount);
    }

    /**
     * Steps loopId through 0 to 31 with wraparound: next from 31 gives 32, which resets to 0;
     * previous from 0 gives -1, which becomes 31. Any other view id leaves loopId unchanged but
     * still refreshes the title and reloads.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next:
                loopId++;
                if (loopId > 31) {
                    loopId = 0;
                }
                break;
            case R.id.btn_previous:
                loopId--;
                if (loopId < 0) {
                    loopId = 31;
                }
                break;
        }
        // The title is refreshed before loading so the new loop id shows at once; showStats
        // refreshes it again with the new item count.
        refreshTitle();
        loadStats();
    }

    private void refreshTitle() {
        mTextTitle.setText(buildTitle());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick(R.id.btn_show)
    public void switchViewMode() {
        if (viewMode == 1) {
            showListMode();
        } else {
            showGridMode();
        }
    }

    private void showListMode() {
        viewMode = 0;
        mRecycleView.setLayoutManager(listLayoutManager);
        mRecycleView.setAdapter(listAdapter);
        // Removing the other mode's decoration before adding this one keeps exactly one decoration
        // attached, since addItemDecoration would otherwise stack copies over repeated switches.
        mRecycleView.removeItemDecoration(gridSpacing);
        mRecycleView.addItemDecoration(listDivider);
        // The button shows the icon for the mode it will switch to.
        mBtnSwitchView.setIconText(R.string.ic_show_grid);
    }

    private void showGridMode() {
        viewMode = 1;
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(gridAdapter);
        mRecycleView.removeItemDecoration(listDivider);
        mRecycleView.addItemDecoration(gridSpacing);
        mBtnSwitchView.setIconText(R.string.ic_show_list);
    }

    /**
     * Both adapters are cleared and refilled with the same list, so switching modes shows the
     * current loop without another fetch. A null list, meaning the loop has no entry in the map,
     * empties both views and sets itemCount to 0.
     */
    private void showStats(List<AddressConfig> loopStats) {
        listAdapter.clearItems();
        gridAdapter.clearItems();
        if (loopStats != null) {
            itemCount = loopStats.size();
            listAdapter.addItems(loopStats);
            gridAdapter.addItems(loopStats);
        } else {
            itemCount = 0;
        }
        refreshTitle();
    }

    private void loadStats() {
        // Writes the current loopId into the rule so a fetch uses the loop being viewed; the
        // assignment back to loopId leaves it unchanged.
        loopId = statRule.loopId = loopId;
        // Once a map is cached, every loop is served from it. The loading indicator and
        // fetchStatistics are used only while no successful result has arrived.
        if (statsByLoop != null) {
            showStats(statsByLoop.get(loopId));
        } else {
            showLoading();
            statQuery.fetchStatistics(this, statRule);
        }
    }

    public class StatListAdapter extends BaseHolderAdapter<AddressConfig> {

        public class ViewHolder extends BaseViewHolder<AddressConfig> {
            @Bind(R.id.check_on_off)
            CheckBox mCheckOn;
            @Bind(R.id.check_shield)
            CheckBox mCheckShield;
            @Bind(R.id.check_auto)
            CheckBox mCheckAuto;
            @Bind(R.id.check_pulse)
            CheckBox mCheckPulse;
            @Bind(R.id.text_index)
            TextView mTextIndex;
            @Bind(R.id.text_zone)
            TextView mTextZone;
            @Bind(R.id.text_note)
            TextView mTextNote;
            @Bind(R.id.text_delay_time)
            TextView mTextDelayTime;
            @Bind(R.id.text_pro_type)
            TextView mTextProType;
            @Bind(R.id.text_sub_pro_type)
            TextView mTextSubPro;
            @Bind(R.id.text_dev_type)
            TextView mTextDevType;

            public ViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindViews(View view) {
                ButterKnife.bind(this, view);
            }

            @Override
            public void bindData(AddressConfig item) {
                // The type name is found by turning pro_type into a string, finding its position
                // in Device_TypeIndex_list and reading the same position in Device_TypeStr_list;
                // for example, pro_type 3 is looked up as "3". Every pro_type is expected to
                // appear in the index list.
                mTextProType.setText(Const.Device_TypeStr_list.get(Const.Device_TypeIndex_list.indexOf("" + item.pro_type)));
                mCheckAuto.setChecked(item.fds_Auto);
                mCheckOn.setChecked(item.fds_On_Off);
                mCheckPulse.setChecked(item.fds_Pulse);
                mCheckShield.setChecked(item.fds_Disable);
                // Index, delay, zone and note are each formatted through a string resource that
                // takes the raw field as its argument.
                mTextIndex.setText(getString(R.string.host_card_index, item.addressId));
                mTextDelayTime.setText(getString(R.string.add_delay_time, item.delay_Time));
                mTextZone.setText(getString(R.string.add_zone_index, item.zoneX));
                mTextNote.setText(getString(R.string.add_note, item.noteString));
            }
        }

        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            return new ViewHolder(itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_statistics_list;
        }
    }


    public class GridAdapter extends BaseHolderAdapter<AddressConfig> {
        @Override
        public BaseViewHolder createViewHolder(View itemView) {
            return new GridItemHolder(itemView);
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_gridview;
        }

        private class GridItemHolder extends BaseViewHolder<AddressConfig> implements View.OnClickListener {
            private TextView indexText;
            private PrintView iconView;

            public GridItemHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bindViews(View view) {
                indexText = (TextView) view.findViewById(R.id.text_id);
                iconView = (PrintView) view.findViewById(R.id.pv);
            }

            @Override
            public void bindData(AddressConfig item) {
                indexText.setText("" + item.addressId);

                iconView.setIconFont("fonts/v6847.ttf");
                // The icon is blue only when the address is switched on and not disabled; every
                // other combination shows gray.
                if (item.fds_On_Off && !item.fds_Disable) {
                    iconView.setIconColor(R.color.blue);
                } else {
                    iconView.setIconColor(R.color.gray);
                }
                // Each pro_type from 0 to 15 selects a glyph character of the icon font, and
                // several types share a glyph. Values outside 0 to 15 clear the glyph, so a
                // recycled cell does not keep the one of its previous item.
                switch (item.pro_type) {
                    case 0:
                        iconView.setIconText("!");
                        break;
                    case 1:
                        iconView.setIconText("\"");
                        break;
                    case 2:
                        iconView.setIconText("#");
                        break;
                    case 3:
                        iconView.setIconText("$");
                        break;
                    case 4:
                        iconView.setIconText("2");
                        break;
                    case 5:
                        iconView.setIconText("9");
                        break;
                    case 6:
                        iconView.setIconText("!");
                        break;

                    case 7:
                        iconView.setIconText("-");
                        break;

                    case 8:
                        iconView.setIconText("&");
                        break;
                    case 9:
                        iconView.setIconText("&");
                        break;
                    case 10:
                        iconView.setIconText(".");
                        break;
                    case 11:
                        iconView.setIconText("f");
                        break;
                    case 12:
                        iconView.setIconText("&");

                        break;
                    case 13:
                        iconView.setIconText("&");

                        break;
                    case 14:
                        iconView.setIconText(".");

                        break;
                    case 15:
                        iconView.setIconText("f");
                        break;
                    default:
                        iconView.setIconText("");
                        break;
                }
            }

            @Override
            public void onClick(View v) {

            }
        }
    }


    /**
     * Receives fetch results, plus reconnect and disconnect events through ReconnectHandler; it is
     * constructed with the activity as its context.
     */
    private class StatResultListener extends ReconnectHandler implements EventReconnectResult, EventTCPDisconnect, EventFetchStatResult {
        public StatResultListener(Context context) {
            super(context);
        }

        @Override
        public void onStatResult(ErrorCode errorCode, SparseArray<List<AddressConfig>> loopStats, int totalCount) {
            // The loading indicator is hidden on every result, whether it succeeded or failed.
            hideLoading();
            // A result counts as success only with ErrorCode.OK and a non-null map. Otherwise the
            // cached map and counts stay as they were and the error is shown.
            if (errorCode == ErrorCode.OK && loopStats != null) {
                statsByLoop = loopStats;
                StatisticsActivity.this.totalCount = totalCount;
                // Reads loopId when the result arrives, so if the user stepped loops while
                // waiting, the loop now selected is the one shown.
                showStats(statsByLoop.get(loopId));
            } else {
                showErrorInfo(errorCode);
            }
        }
    }
}
