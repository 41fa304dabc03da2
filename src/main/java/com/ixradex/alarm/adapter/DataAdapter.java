package com.ixradex.alarm.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for a source of item views: it supplies per-position and drop-down views, reports its
 * item count, and registers or unregisters observers of data-set changes.
 */
public interface DataAdapter {
	public View getView(int position,View convertView,ViewGroup parent);
	public View getDropDownView(View convertView, ViewGroup parent);
	public void registerObserver(DataSetObserver observer);
	public void unregisterObserver(DataSetObserver observer);
	public int getCount();
}
