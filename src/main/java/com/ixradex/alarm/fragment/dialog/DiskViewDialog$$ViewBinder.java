/*
 * Wires DiskViewDialog's bound fields to the views of its inflated layout, and clears them again.
 * bind looks up each id in source, casts the view to the field's declared type and assigns it.
 * unbind sets the same eighteen fields to null. ButterKnife.bind and ButterKnife.unbind in
 * DiskViewDialog reach this class, and each @Bind field there has a matching line in both methods.
 */
package com.ixradex.alarm.fragment.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

/**
 * The bound T extends DiskViewDialog lets the binder assign the dialog's package-private fields,
 * since both classes sit in the same package.
 */
public class DiskViewDialog$$ViewBinder<T extends DiskViewDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each value is used only by the castView call right
    // after it.
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted text names the field
    // in that error. A view of the wrong type fails in castView the same way.
    view = finder.findRequiredView(source, R.id.tv_host, "field 'tv_host'");
    target.tv_host = finder.castView(view, R.id.tv_host, "field 'tv_host'");
    view = finder.findRequiredView(source, R.id.tv_loop, "field 'tv_loop'");
    target.tv_loop = finder.castView(view, R.id.tv_loop, "field 'tv_loop'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = finder.castView(view, R.id.tv_address, "field 'tv_address'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.cb_on_off, "field 'cb_on_off'");
    target.cb_on_off = finder.castView(view, R.id.cb_on_off, "field 'cb_on_off'");
    view = finder.findRequiredView(source, R.id.cb_disable, "field 'cb_disable'");
    target.cb_disable = finder.castView(view, R.id.cb_disable, "field 'cb_disable'");
    view = finder.findRequiredView(source, R.id.cb_mul, "field 'cb_mul'");
    target.cb_mul = finder.castView(view, R.id.cb_mul, "field 'cb_mul'");
    view = finder.findRequiredView(source, R.id.cb_pulse, "field 'cb_pulse'");
    target.cb_pulse = finder.castView(view, R.id.cb_pulse, "field 'cb_pulse'");
    view = finder.findRequiredView(source, R.id.tv_pro_type, "field 'tv_pro_type'");
    target.tv_pro_type = finder.castView(view, R.id.tv_pro_type, "field 'tv_pro_type'");
    // Ids and field names differ here: id tv_zone_x feeds field tv_zoneX, and the description text
    // names the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_zone_x, "field 'tv_zoneX'");
    target.tv_zoneX = finder.castView(view, R.id.tv_zone_x, "field 'tv_zoneX'");
    view = finder.findRequiredView(source, R.id.tv_zone_y, "field 'tv_zoneY'");
    target.tv_zoneY = finder.castView(view, R.id.tv_zone_y, "field 'tv_zoneY'");
    view = finder.findRequiredView(source, R.id.tv_zone_z, "field 'tv_zoneZ'");
    target.tv_zoneZ = finder.castView(view, R.id.tv_zone_z, "field 'tv_zoneZ'");
    view = finder.findRequiredView(source, R.id.tv_delay_time, "field 'tv_delay_time'");
    target.tv_delay_time = finder.castView(view, R.id.tv_delay_time, "field 'tv_delay_time'");
    view = finder.findRequiredView(source, R.id.tv_node, "field 'tv_node'");
    target.tv_node = finder.castView(view, R.id.tv_node, "field 'tv_node'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tv_note'");
    target.tv_note = finder.castView(view, R.id.tv_note, "field 'tv_note'");
    view = finder.findRequiredView(source, R.id.tv_build, "field 'tv_build'");
    target.tv_build = finder.castView(view, R.id.tv_build, "field 'tv_build'");
    view = finder.findRequiredView(source, R.id.tv_unit, "field 'tv_unit'");
    target.tv_unit = finder.castView(view, R.id.tv_unit, "field 'tv_unit'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'tv_floor'");
    target.tv_floor = finder.castView(view, R.id.tv_floor, "field 'tv_floor'");
  }

  @Override public void unbind(T target) {
    // Nulling each field drops the dialog's references to the views once it is torn down.
    // DiskViewDialog unregisters its handler right after this, in onDestroyView().
    target.tv_host = null;
    target.tv_loop = null;
    target.tv_address = null;
    target.tv_title = null;
    target.cb_on_off = null;
    target.cb_disable = null;
    target.cb_mul = null;
    target.cb_pulse = null;
    target.tv_pro_type = null;
    target.tv_zoneX = null;
    target.tv_zoneY = null;
    target.tv_zoneZ = null;
    target.tv_delay_time = null;
    target.tv_node = null;
    target.tv_note = null;
    target.tv_build = null;
    target.tv_unit = null;
    target.tv_floor = null;
  }
}
