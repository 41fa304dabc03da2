/*
 * Lists pushed system messages, newest first. Helpers are built in onAttach, PushMessageHandler
 * stays registered for the life of the view, and every resume asks LocalPushCache to fetch cached
 * pushes. Results return through refreshPushMessage, which inserts them at the top and scrolls
 * there. The visibility hooks, onResume and onPause only report this page's visibility to
 * IxradexApplication.
 */
package com.ixradex.alarm.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.SystemMessageAdapter;
import com.ixradex.alarm.base.IxradexApplication;
import com.ixradex.alarm.controller.LocalPushCache;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.EventRefreshPushMessage;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.view.DividerItemDecoration;

import java.util.List;

public class AllInfoFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SystemMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LocalPushCache pushLoader;
    private PushMessageHandler pushHandler;
    private IxradexApplication app;

    /**
     * Everything created here depends on the activity, which is why it happens at attach time
     * rather than in the constructor.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.layoutManager = new LinearLayoutManager(activity);
        this.pushLoader = LocalPushCache.getInstance(activity);
        this.pushHandler = new PushMessageHandler(activity);
        app = (IxradexApplication) activity.getApplication();
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        this.recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_all_info, container, false);
        this.adapter = new SystemMessageAdapter();
        this.recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.bg_divider_transparent));
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Fixed size tells RecyclerView that content changes do not resize the list itself, so
        // inserts need no full relayout.
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        return this.recyclerView;
    }

    @Override
    protected void onFirstDisplay() {

    }

    /**
     * Registration happens on every view creation and is undone in onDestroyView, so the handler
     * listens exactly as long as a view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.pushHandler.register();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The pager can show this page before attach, while app is still null; onResume then reports
     * the visibility.
     */
    @Override
    protected void onVisible() {
        if (app != null)
            app.setAllInfoVisible(true);
    }

    @Override
    protected void onInvisible() {
        // app is set only in onAttach, and the pager can send a hidden hint before attach, so the
        // null check avoids a crash there.
        if (app != null)
            app.setAllInfoVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.pushHandler != null) {
            this.pushHandler.unregister();
        }
    }

    /**
     * The fetch is requested on every resume, and the answer arrives asynchronously through
     * PushMessageHandler. While the screen is in front the page reports its visibility, and
     * onPause reports it hidden, so a push that comes meanwhile is notified.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint())
            app.setAllInfoVisible(true);
        this.pushLoader.requestFetchPushCache();
    }

    @Override
    public void onPause() {
        super.onPause();
        app.setAllInfoVisible(false);
    }

    /**
     * Records are inserted at index 0, so each batch goes above the rows already shown. Null is
     * ignored.
     */
    public void showPushMessages(List<SystemPushInfo> pushRecords) {
        if (pushRecords != null) {
            this.adapter.addItems(0, pushRecords);
        }
    }

    private class PushMessageHandler extends EventHandler implements EventRefreshPushMessage {

        public PushMessageHandler(Context context) {
            super(context);
        }

        @Override
        public void refreshPushMessage(List<SystemPushInfo> pushRecords, boolean needRefresh) {
            if (pushRecords != null) {
                if (needRefresh) {
                    adapter.clearItems();
                }
                showPushMessages(pushRecords);
                layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
    }
}
