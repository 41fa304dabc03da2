/*
 * Binds the activity's toolbar view into mToolBar when ButterKnife.bind runs in onCreate, and
 * clears the field again on unbind.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class HostCardConfigActivity$$ViewBinder<T extends HostCardConfigActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field, if the layout has no toolbar id.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
        target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    }

    @Override
    public void unbind(T target) {
        target.mToolBar = null;
    }
}
