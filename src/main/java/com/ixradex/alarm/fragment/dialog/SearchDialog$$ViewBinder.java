/*
 * Connects SearchDialog's four @Bind fields to views found by id in the inflated layout, and sets
 * them back to null on unbind.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.ixradex.alarm.R;

public class SearchDialog$$ViewBinder<T extends SearchDialog> implements ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent, and the quoted field name appears in that error.
   * castView then converts the view to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_event_note, "field 'mSpEventNote'");
    target.mSpEventNote = finder.castView(view, R.id.sp_event_note, "field 'mSpEventNote'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view = finder.findRequiredView(source, R.id.btn_start_time, "field 'btn_startTime'");
    target.btn_startTime = finder.castView(view, R.id.btn_start_time, "field 'btn_startTime'");
    view = finder.findRequiredView(source, R.id.btn_end_time, "field 'btn_endTime'");
    target.btn_endTime = finder.castView(view, R.id.btn_end_time, "field 'btn_endTime'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.mSpEventNote = null;
    target.mBtnSubmit = null;
    target.btn_startTime = null;
    target.btn_endTime = null;
  }
}
