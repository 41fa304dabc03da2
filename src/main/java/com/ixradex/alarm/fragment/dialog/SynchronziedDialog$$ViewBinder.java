/*
 * Assigns SynchronziedDialog's six view fields from the views with matching ids under source, as
 * requested by ButterKnife.bind(this, view) in the dialog's onCreateView(...), and clears them again in
 * unbind. findRequiredView fails when an id is absent, so the inflated layout must hold every one
 * of these ids. castView then types each view to the class its field declares.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class SynchronziedDialog$$ViewBinder<T extends SynchronziedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only to name the field in the error raised when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.sp_host, "field 'sp_host'");
    target.sp_host = finder.castView(view, R.id.sp_host, "field 'sp_host'");
    view = finder.findRequiredView(source, R.id.sp_loop, "field 'sp_loop'");
    target.sp_loop = finder.castView(view, R.id.sp_loop, "field 'sp_loop'");
    view = finder.findRequiredView(source, R.id.sp_add_start, "field 'sp_add_start'");
    target.sp_add_start = finder.castView(view, R.id.sp_add_start, "field 'sp_add_start'");
    view = finder.findRequiredView(source, R.id.sp_add_end, "field 'sp_add_end'");
    target.sp_add_end = finder.castView(view, R.id.sp_add_end, "field 'sp_add_end'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_cancel'");
    target.btn_cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_cancel'");
  }

  /**
   * Only drops the field references; the click listeners that setupViews put on the buttons stay
   * attached to the views.
   */
  @Override public void unbind(T target) {
    target.sp_host = null;
    target.sp_loop = null;
    target.sp_add_start = null;
    target.sp_add_end = null;
    target.btn_confirm = null;
    target.btn_cancel = null;
  }
}
