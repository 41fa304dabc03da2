/*
 * Wires LogicConfigActivity's views by id when ButterKnife.bind(this) runs in onCreate. bind finds
 * each required view in the source, casts it into the matching field, and gives the switch, host,
 * upload and add views click listeners that call the matching activity method. Each lookup carries
 * a description of its field or method so that a missing view can be reported by name. unbind
 * clears only the four fields and leaves the click listeners on the views.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class LogicConfigActivity$$ViewBinder<T extends LogicConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, R.id.recyclerView, "field 'mRecycleView'");
    view = finder.findRequiredView(source, R.id.btn_show, "field 'mBtnSwitchView' and method 'switchViewMode'");
    target.mBtnSwitchView = finder.castView(view, R.id.btn_show, "field 'mBtnSwitchView'");
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // double tap does not toggle the view mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.switchViewMode();
      }
    });
    view = finder.findRequiredView(source, R.id.text_host_index, "field 'mTextHost' and method 'chooseHost'");
    target.mTextHost = finder.castView(view, R.id.text_host_index, "field 'mTextHost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseHost();
      }
    });
    // The upload and add views only get listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.upload();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add, "method 'add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.add();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecycleView = null;
    target.mBtnSwitchView = null;
    target.mTextHost = null;
  }
}
