/*
 * BaseHolderAdapter for a paged list. It remembers whether the source has more pages, and while
 * the load state is 1 (loading) it shows a progress row after the items; state 0 hides it.
 */
package com.ixradex.alarm.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

public abstract class BaseHolderListAdapter<T> extends BaseHolderAdapter<T> {

    private static final int TYPE_FOOTER = 1;

    private boolean hasMore;
    private int loadState;

    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
        notifyDataSetChanged();
    }

    public void insertItems(int position, List<T> list) {
        addItems(position, list);
    }

    @Override
    public int getItemCount() {
        return items.size() + (loadState == 1 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < items.size() ? 0 : TYPE_FOOTER;
    }

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return super.onCreateViewHolder(parent, viewType);
        }
        return new BaseViewHolder<T>(new ProgressBar(parent.getContext())) {
            @Override
            public void bindViews(View view) {
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        if (position < items.size()) {
            super.onBindViewHolder(holder, position);
        }
    }
}
