/*
 * Base for pages that build their own view: initView calls the subclass's createView and keeps the
 * result for getView, update refreshes content, and release frees resources.
 */
package com.ixradex.alarm.page;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BasePage
{
	protected View view;

	protected Fragment fragment;

	public BasePage(Fragment fragment)
	{
		this.fragment = fragment;
	}

	public BasePage()
	{

	}

	public abstract void update(Object... params);

	public abstract View createView(Context context);

	public View initView(Context context)
	{
		this.view = createView(context);
		return view;
	}

	public View getView()
	{
		return view;
	}

	/**
	 * 释放资源
	 */
	public void release()
	{

	}
}
