/*
 * Connects StatisticsActivity's annotated fields and click handlers to its views. bind looks up
 * each required view by id, casts it into its field, and gives the show and back buttons debounced
 * listeners that call switchViewMode and onBackClick; unbind clears the fields again.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    // btn_show is both a bound field and a click target, so the same view is cast into the field
    // and also given a listener.
    view = finder.findRequiredView(source, R.id.btn_show, "field 'mBtnSwitchView' and method 'switchViewMode'");
    target.mBtnSwitchView = finder.castView(view, R.id.btn_show, "field 'mBtnSwitchView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.switchViewMode();
      }
    });
    view = finder.findRequiredView(source, R.id.text_add_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_add_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the listeners set on the views are left in place.
    target.mRecycleView = null;
    target.mBtnSwitchView = null;
    target.mTextTitle = null;
  }
}
