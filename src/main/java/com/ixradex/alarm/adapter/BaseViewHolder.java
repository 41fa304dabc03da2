/*
 * Row holder for BaseHolderAdapter. The constructor keeps the row's context and calls bindViews
 * once to look up the row's views; bind fills them for each item and by default hands over to
 * bindData, so a subclass overrides whichever of the two it prefers.
 */
package com.ixradex.alarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseViewHolder(View view) {
        super(view);
        context = view.getContext();
        bindViews(view);
    }

    public abstract void bindViews(View view);

    public void bind(T data) {
        bindData(data);
    }

    public void bindData(T data) {
    }
}
