/*
 * Tells its owner when a RecyclerView has been scrolled to its last item, so the next page can be
 * loaded, but only once the list holds at least threshold items.
 */
package com.ixradex.alarm.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    private LinearLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;
    private int threshold;

    public LoadMoreScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener, int threshold) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
        this.threshold = threshold;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only a scroll that comes to rest counts, so one scroll to the bottom calls onLoadMore
        // once. Example: with threshold 20 and 20 items, last index 19 triggers; with 15 items
        // nothing fires.
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && itemCount >= threshold && lastVisibleItemPosition == itemCount - 1) {
            loadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {

        void onLoadMore();
    }
}
