/*
 * Connects SynDialog's fourteen @Bind fields to views found by id in the inflated layout, and sets
 * every one back to null on unbind.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixradex.alarm.R;

/**
 * Because of the type bound, the binder also serves subclasses of SynDialog, since it writes only
 * fields that SynDialog declares.
 */
public class SynDialog$$ViewBinder<T extends SynDialog> implements ViewBinder<T> {
  /**
   * Each pair finds a view in source and casts it to the field's type. findRequiredView throws
   * when the id is missing, with the quoted field text in the message, and castView fails when the
   * view's class does not fit the field. The order only decides which missing view is reported
   * first.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The fields are assigned directly, which is why SynDialog declares them without private.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.btn_start_time, "field 'btn_startTime'");
    target.btn_startTime = finder.castView(view, R.id.btn_start_time, "field 'btn_startTime'");
    view = finder.findRequiredView(source, R.id.btn_end_time, "field 'btn_endTime'");
    target.btn_endTime = finder.castView(view, R.id.btn_end_time, "field 'btn_endTime'");
    view = finder.findRequiredView(source, R.id.btn_last_days, "field 'btn_last_days'");
    target.btn_last_days = finder.castView(view, R.id.btn_last_days, "field 'btn_last_days'");
    view = finder.findRequiredView(source, R.id.btn_last_month, "field 'btn_last_month'");
    target.btn_last_month = finder.castView(view, R.id.btn_last_month, "field 'btn_last_month'");
    view = finder.findRequiredView(source, R.id.ll_start_time, "field 'll_start_time'");
    target.ll_start_time = finder.castView(view, R.id.ll_start_time, "field 'll_start_time'");
    view = finder.findRequiredView(source, R.id.ll_end_time, "field 'll_end_time'");
    target.ll_end_time = finder.castView(view, R.id.ll_end_time, "field 'll_end_time'");
    view = finder.findRequiredView(source, R.id.ll_quick_btn, "field 'll_quick_btn'");
    target.ll_quick_btn = finder.castView(view, R.id.ll_quick_btn, "field 'll_quick_btn'");
    view = finder.findRequiredView(source, R.id.ll_sp, "field 'll_sp'");
    target.ll_sp = finder.castView(view, R.id.ll_sp, "field 'll_sp'");
    view = finder.findRequiredView(source, R.id.rb_quick, "field 'rb_quick'");
    target.rb_quick = finder.castView(view, R.id.rb_quick, "field 'rb_quick'");
    view = finder.findRequiredView(source, R.id.rb_detailed, "field 'rb_detailed'");
    target.rb_detailed = finder.castView(view, R.id.rb_detailed, "field 'rb_detailed'");
    view = finder.findRequiredView(source, R.id.rb_filter, "field 'rb_filter'");
    target.rb_filter = finder.castView(view, R.id.rb_filter, "field 'rb_filter'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    // The spinner is bound even while its row is hidden, so the layout must always contain
    // sp_filter.
    view = finder.findRequiredView(source, R.id.sp_filter, "field 'sp_filter'");
    target.sp_filter = finder.castView(view, R.id.sp_filter, "field 'sp_filter'");
  }

  /**
   * Nulls the same fourteen fields that bind set. SynDialog.g() reaches this through
   * ButterKnife.unbind, after which the dialog holds no view references.
   */
  @Override public void unbind(T target) {
    target.btn_submit = null;
    target.btn_startTime = null;
    target.btn_endTime = null;
    target.btn_last_days = null;
    target.btn_last_month = null;
    target.ll_start_time = null;
    target.ll_end_time = null;
    target.ll_quick_btn = null;
    target.ll_sp = null;
    target.rb_quick = null;
    target.rb_detailed = null;
    target.rb_filter = null;
    target.tv_title = null;
    target.sp_filter = null;
  }
}
