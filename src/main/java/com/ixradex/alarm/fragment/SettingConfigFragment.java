/*
 * Hosts the settings pager. Its visibility hooks register SettingConfigHandler and push the stored
 * loopId into the current page. Config-list results and the loop picked in another activity are
 * delivered to page 0, which is cast to MainControlPage, so that page must hold that type.
 * initPages is an empty hook for subclasses, called after the adapter is attached.
 */
package com.ixradex.alarm.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.SettingPagerAdapter;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventConfigListLoad;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.page.MainControlPage;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.view.FixedViewPager;

import java.util.List;

public class SettingConfigFragment extends BaseFragment {

    protected FixedViewPager viewPager;
    protected SettingPagerAdapter pagerAdapter;
    private SettingConfigHandler configHandler;
    /**
     * Held here until applyLoopId passes it to the current page, so setLoopId alone changes
     * nothing on screen.
     */
    private int loopId;

    public SettingConfigFragment() {
        configHandler = new SettingConfigHandler(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The pages live as long as this fragment's cached view, so they are released with it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pagerAdapter != null) {
            pagerAdapter.getPage(0).release();
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View contentView = inflater.inflate(R.layout.fragment_setting_config, container, false);
        viewPager = (FixedViewPager) contentView.findViewById(R.id.view_pager);
        pagerAdapter = new SettingPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current page alive, so neighbouring pages keep their
        // state while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        initPages();
        return contentView;
    }

    protected void initPages() {

    }

    @Override
    protected void onFirstDisplay() {

    }

    @Override
    protected void onVisible() {
        Logger.debug(this.getClass().getName() + "onDisplay");
        configHandler.register();
        this.applyLoopId();
    }

    @Override
    protected void onInvisible() {
        this.configHandler.unregister();
    }

    /**
     * Does nothing until createContentView has set both the adapter and the pager. After that it
     * sends loopId to the selected tab's page.
     */
    public void applyLoopId() {
        if (pagerAdapter != null && viewPager != null) {
            int currentTab = viewPager.getCurrentItem();
            pagerAdapter.getPage(currentTab).update(loopId);
        }
    }

    public void setLoopId(int loopId) {
        this.loopId = loopId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 10 is handled. LOOP_ID is read with a default of 0,
        // and it is dropped if page 0 has not been created yet.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            MainControlPage settingPage = (MainControlPage) pagerAdapter.getPage(0);
            if (settingPage == null) {
                return;
            }
            settingPage.setLoopIndex(data.getIntExtra("LOOP_ID", 0));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class SettingConfigHandler extends EventHandler implements EventConfigListLoad, EventConfigureResult {

        public SettingConfigHandler(Context context) {
            super(context);
        }

        /**
         * The loading dialog is dismissed first so it closes even when page 0 is missing. The
         * results and their type are then passed to page 0 without checking errorCode.
         */
        @Override
        public void onConfigListLoad(ErrorCode errorCode, List<CommonModel> results, int type) {
            dismissLoading();
            MainControlPage mainControlPage = (MainControlPage) pagerAdapter.getPage(0);
            if (mainControlPage == null) {
                return;
            }
            mainControlPage.setItems(type, results);
        }

        /**
         * Only closes the loading dialog. The errorCode is not shown to the user.
         */
        @Override
        public void onConfigureResult(ErrorCode errorCode) {
            dismissLoading();
        }
    }
}
