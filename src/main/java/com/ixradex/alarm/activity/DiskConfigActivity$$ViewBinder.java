/*
 * Sets DiskConfigActivity's four bound views from the layout when ButterKnife.bind runs and clears
 * them in unbind. Each lookup fails, quoting the field description, if the id is missing or the
 * view has another type. The fields must stay non-private so this class can set them.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class DiskConfigActivity$$ViewBinder<T extends DiskConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.rv_disk, "field 'rv_disk'");
    target.rv_disk = finder.castView(view, R.id.rv_disk, "field 'rv_disk'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.btn_disk_upload, "field 'btn_disk_upload'");
    target.btn_disk_upload = finder.castView(view, R.id.btn_disk_upload, "field 'btn_disk_upload'");
  }

  @Override public void unbind(T target) {
    target.btn_back = null;
    target.rv_disk = null;
    target.tv_title = null;
    target.btn_disk_upload = null;
  }
}
