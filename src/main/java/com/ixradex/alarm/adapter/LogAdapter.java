/*
 * Packet log list on the item_debug row (a TextView). The newest line is shown first, and only
 * the newest cacheSize lines are kept (10 until setCacheSize changes it).
 */
package com.ixradex.alarm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.alarm.R;

import java.util.LinkedList;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogHolder> {

    private LinkedList<String> logs = new LinkedList<>();
    private int cacheSize = 10;

    public void addLog(String log) {
        logs.addFirst(log);
        notifyItemInserted(0);
        trim();
    }

    /**
     * Returns false and keeps the old size when size is below 1.
     */
    public boolean setCacheSize(int size) {
        if (size < 1) {
            return false;
        }
        cacheSize = size;
        trim();
        return true;
    }

    private void trim() {
        while (logs.size() > cacheSize) {
            logs.removeLast();
            notifyItemRemoved(logs.size());
        }
    }

    @Override
    public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LogHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_debug, parent, false));
    }

    @Override
    public void onBindViewHolder(LogHolder holder, int position) {
        holder.text.setText(logs.get(position));
    }

    @Override
    public int getItemCount() {
        return logs.size();
    }

    static class LogHolder extends RecyclerView.ViewHolder {
        private TextView text;

        LogHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}
