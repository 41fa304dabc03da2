/*
 * Binds DiskConfigUploadDialog's three view fields by id and nulls them on unbind. Field
 * btn_Cancel is bound to id btn_cancel, and the label passed to the finder uses the field's
 * spelling, so error messages name btn_Cancel.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class DiskConfigUploadDialog$$ViewBinder<T extends DiskConfigUploadDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_upload, "field 'btn_upload'");
    target.btn_upload = finder.castView(view, R.id.btn_upload, "field 'btn_upload'");
    view = finder.findRequiredView(source, R.id.btn_cancel, "field 'btn_Cancel'");
    target.btn_Cancel = finder.castView(view, R.id.btn_cancel, "field 'btn_Cancel'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  /**
   * Called through ButterKnife.unbind in the dialog's onDestroyView(); the fields stay null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.btn_upload = null;
    target.btn_Cancel = null;
    target.tv_title = null;
  }
}
