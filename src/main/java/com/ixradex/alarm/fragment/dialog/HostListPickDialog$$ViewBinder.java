/*
 * Connects HostListPickDialog's picker field and its two button clicks to the inflated layout. The
 * picker is assigned, btn_cancel calls cancel and btn_submit calls submit.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

public class HostListPickDialog$$ViewBinder<T extends HostListPickDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.number_picker, "field 'mPicker'");
    target.mPicker = finder.castView(view, R.id.number_picker, "field 'mPicker'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // DebouncingOnClickListener passes on a click only when no other click was handled just before
    // it, so a quick double tap calls cancel or submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the picker field is cleared; the click listeners stay attached to the buttons.
    target.mPicker = null;
  }
}
