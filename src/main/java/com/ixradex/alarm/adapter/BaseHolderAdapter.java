/*
 * RecyclerView adapter over a list of items. A subclass names the row layout and makes the holder
 * for an inflated row; this class inflates rows, binds items and reports row taps and long presses
 * to the listeners with the row's position. Every change to the items refreshes the view.
 */
package com.ixradex.alarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the item type, and each row is shown by a BaseViewHolder of the same T.
 */
public abstract class BaseHolderAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<T>> {

    /**
     * The list is protected so subclasses can count or read it directly, as BaseHolderListAdapter
     * does when it adds its footer row.
     */
    protected List<T> items = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public abstract BaseViewHolder<T> createViewHolder(View view);

    public abstract int getLayoutId();

    @Override
    public BaseViewHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but with attachToRoot set to false applies the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        final BaseViewHolder<T> holder = createViewHolder(view);
        // The listeners are set once for each created holder, not on each bind. They read the
        // position when the tap happens, so a recycled row reports the item it shows now.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while the row is being removed or before the
                // changed data is laid out; such a tap is dropped.
                if (itemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickListener == null || holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return false;
                }
                itemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                // Returning true consumes the long press, so no click is reported for the same
                // touch.
                return true;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<T> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This returns the live list, so changes made through it refresh nothing until a notify call.
     */
    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    public void addAll(List<T> list) {
        addItems(items.size(), list);
    }

    public void addItems(List<T> list) {
        addItems(items.size(), list);
    }

    /**
     * position must be between 0 and size. With 3 items, 0 puts the list in front and 3 appends
     * it; any other value makes addAll throw IndexOutOfBoundsException.
     */
    public void addItems(int position, List<T> list) {
        items.addAll(position, list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        // The listener is read when a tap happens, so it can be set before or after rows exist,
        // and null turns reporting off.
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
