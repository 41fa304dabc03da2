/*
 * Connects a LogicEditDialog to its inflated layout: it assigns the edit field and attaches click
 * listeners to the two buttons, which call cancel and submit. unbind clears only the field
 * reference.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;
import com.ixradex.alarm.view.MaterialEditText;

public class LogicEditDialog$$ViewBinder<T extends LogicEditDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails using the given description if the layout has no such id, so a
    // missing view is reported at bind time.
    view = finder.findRequiredView(source, R.id.edit_logic, "field 'mEditLogic'");
    target.mEditLogic = finder.castView(view, R.id.edit_logic, "field 'mEditLogic'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    // The button listeners stay attached; only the field reference is cleared.
    target.mEditLogic = null;
  }
}
