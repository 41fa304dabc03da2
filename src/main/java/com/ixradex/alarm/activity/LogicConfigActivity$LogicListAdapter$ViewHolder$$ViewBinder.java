/*
 * Fills the list row holder's index, logic and delete-button fields from the row view that
 * bindViews passes to ButterKnife.bind(this, view). Each lookup is independent, so the binding
 * order does not matter. unbind clears the same three fields.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class LogicConfigActivity$LogicListAdapter$ViewHolder$$ViewBinder<T extends LogicConfigActivity.LogicListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_logic, "field 'mTextLogic'");
    target.mTextLogic = finder.castView(view, R.id.text_logic, "field 'mTextLogic'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view = finder.findRequiredView(source, R.id.text_index, "field 'mTextIndex'");
    target.mTextIndex = finder.castView(view, R.id.text_index, "field 'mTextIndex'");
  }

  /**
   * Clears the fields but leaves the row view untouched.
   */
  @Override public void unbind(T target) {
    target.mTextLogic = null;
    target.mBtnDelete = null;
    target.mTextIndex = null;
  }
}
