/*
 * Binds SynchrouizedDialog's submit and cancel buttons and its title text to their ids under
 * source, and nulls them in unbind, which the dialog's onDestroyView() triggers through ButterKnife.unbind.
 * The field mbtn_Confrim is bound to btn_submit, not to an id named after the field.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class SynchrouizedDialog$$ViewBinder<T extends SynchrouizedDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mbtn_Confrim'");
    target.mbtn_Confrim = finder.castView(view, R.id.btn_submit, "field 'mbtn_Confrim'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mbtn_Cancel'");
    target.mbtn_Cancel = finder.castView(view, R.id.btn_cancel, "field 'mbtn_Cancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.mbtn_Confrim = null;
    target.mbtn_Cancel = null;
    target.tv_title = null;
  }
}
