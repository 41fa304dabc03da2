/*
 * Connects DiskConfigDialog's annotated view fields to views in its inflated layout and clears
 * them again. bind looks up each id in source, casts the view to the field's type and stores it,
 * passing the field name as the label for error messages. unbind sets every one of those fields
 * back to null, so after it runs the dialog must not touch its views.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class DiskConfigDialog$$ViewBinder<T extends DiskConfigDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given label when an id is absent from source, so each id
   * listed here must exist in page_disk_setting. castView then checks that the view matches the
   * field's declared type before it is assigned.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btn_bind'");
    target.btn_bind = finder.castView(view, R.id.btn_bind, "field 'btn_bind'");
    view = finder.findRequiredView(source, R.id.btn_unbind, "field 'btn_unbind'");
    target.btn_unbind = finder.castView(view, R.id.btn_unbind, "field 'btn_unbind'");
    view = finder.findRequiredView(source, R.id.sp_loop, "field 'sp_loop'");
    target.sp_loop = finder.castView(view, R.id.sp_loop, "field 'sp_loop'");
    view = finder.findRequiredView(source, R.id.sp_address, "field 'sp_address'");
    target.sp_address = finder.castView(view, R.id.sp_address, "field 'sp_address'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.cb_on_off, "field 'cb_on_off'");
    target.cb_on_off = finder.castView(view, R.id.cb_on_off, "field 'cb_on_off'");
    view = finder.findRequiredView(source, R.id.cb_disable, "field 'cb_disable'");
    target.cb_disable = finder.castView(view, R.id.cb_disable, "field 'cb_disable'");
    view = finder.findRequiredView(source, R.id.cb_auto, "field 'cb_auto'");
    target.cb_auto = finder.castView(view, R.id.cb_auto, "field 'cb_auto'");
    view = finder.findRequiredView(source, R.id.cb_pulse, "field 'cb_pulse'");
    target.cb_pulse = finder.castView(view, R.id.cb_pulse, "field 'cb_pulse'");
    view = finder.findRequiredView(source, R.id.tv_pro_type, "field 'tv_pro_type'");
    target.tv_pro_type = finder.castView(view, R.id.tv_pro_type, "field 'tv_pro_type'");
    view = finder.findRequiredView(source, R.id.tv_pro_type_d, "field 'tv_pro_type_d'");
    target.tv_pro_type_d = finder.castView(view, R.id.tv_pro_type_d, "field 'tv_pro_type_d'");
    view = finder.findRequiredView(source, R.id.tv_pro_type_e, "field 'tv_pro_type_e'");
    target.tv_pro_type_e = finder.castView(view, R.id.tv_pro_type_e, "field 'tv_pro_type_e'");
    view = finder.findRequiredView(source, R.id.tv_zone, "field 'tv_zone'");
    target.tv_zone = finder.castView(view, R.id.tv_zone, "field 'tv_zone'");
    view = finder.findRequiredView(source, R.id.tv_delay_time, "field 'tv_delay_time'");
    target.tv_delay_time = finder.castView(view, R.id.tv_delay_time, "field 'tv_delay_time'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tv_note'");
    target.tv_note = finder.castView(view, R.id.tv_note, "field 'tv_note'");
  }

  /**
   * Reached through ButterKnife.unbind in the dialog's onDestroyView(); any view access after this point meets
   * null fields and throws NullPointerException.
   */
  @Override public void unbind(T target) {
    target.btn_bind = null;
    target.btn_unbind = null;
    target.sp_loop = null;
    target.sp_address = null;
    target.tv_title = null;
    target.cb_on_off = null;
    target.cb_disable = null;
    target.cb_auto = null;
    target.cb_pulse = null;
    target.tv_pro_type = null;
    target.tv_pro_type_d = null;
    target.tv_pro_type_e = null;
    target.tv_zone = null;
    target.tv_delay_time = null;
    target.tv_note = null;
  }
}
