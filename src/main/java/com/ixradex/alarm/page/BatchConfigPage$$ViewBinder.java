/*
 * Butter Knife binder that wires BatchConfigPage to its inflated layout. bind finds the two
 * required index fields by id and casts them into the page's fields, and it gives the submit
 * button a debouncing listener that forwards to onClick. unbind nulls both fields.
 */
package com.ixradex.alarm.page;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class BatchConfigPage$$ViewBinder<T extends BatchConfigPage> implements ButterKnife.ViewBinder<T>
{
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
	{
		View view;
		view = finder
				.findRequiredView(source, R.id.edit_add_index_up, "field 'mEditUpIndex'");
		target.mEditUpIndex = finder.castView(view, R.id.edit_add_index_up, "field 'mEditUpIndex'");
		view = finder
				.findRequiredView(source, R.id.edit_add_index_down, "field 'mEditDownIndex'");
		target.mEditDownIndex = finder
				.castView(view, R.id.edit_add_index_down, "field 'mEditDownIndex'");
		// The quoted description names the target in the error raised when the id is absent from
		// the layout.
		view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View view)
			{
				target.onClick(view);
			}
		});
	}

	@Override public void unbind(T target)
	{
		target.mEditUpIndex = null;
		target.mEditDownIndex = null;
	}
}
