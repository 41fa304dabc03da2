/*
 * Connects TxtBatchConfigActivity's annotated view fields to the views of its inflated layout, and
 * disconnects them again. ButterKnife.bind in the activity's onCreate leads to bind, which looks
 * up each id, casts the view to the field's type and stores it on the target. unbind sets the same
 * fields back to null. Both methods must cover exactly the same fields, so adding or removing a
 * view field in the activity needs an edit in both.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

/**
 * The type parameter accepts the activity or a subclass. The fields are reached directly because
 * they are package-private in the same package.
 */
public class TxtBatchConfigActivity$$ViewBinder<T extends com.ixradex.alarm.activity.TxtBatchConfigActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One temporary is reused for every lookup, so its value only matters until the next
    // findRequiredView.
    View view;
    // findRequiredView fails instead of returning null, so a layout lacking any of these ids stops
    // binding at that lookup rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btn_back'");
    // castView converts the found View to the declared field type, here FlatImageView, and fails
    // if the layout uses another class for that id.
    target.btn_back = finder.castView(view, R.id.btn_back, "field 'btn_back'");
    view = finder.findRequiredView(source, R.id.batch_title, "field 'batch_title'");
    target.batch_title = finder.castView(view, R.id.batch_title, "field 'batch_title'");
    view = finder.findRequiredView(source, R.id.btn_sync, "field 'btn_sync'");
    target.btn_sync = finder.castView(view, R.id.btn_sync, "field 'btn_sync'");
    view = finder.findRequiredView(source, R.id.btn_statistics, "field 'btn_statistics'");
    target.btn_statistics = finder.castView(view, R.id.btn_statistics, "field 'btn_statistics'");
    view = finder.findRequiredView(source, R.id.btn_speek, "field 'btn_speek'");
    target.btn_speek = finder.castView(view, R.id.btn_speek, "field 'btn_speek'");
    // The order of lookups does not matter. Each pair reads one id and writes one field,
    // independent of the others.
    view = finder.findRequiredView(source, R.id.sp_check_onoff, "field 'sp_check_onoff'");
    target.sp_check_onoff = finder.castView(view, R.id.sp_check_onoff, "field 'sp_check_onoff'");
    view = finder.findRequiredView(source, R.id.sp_change_onoff, "field 'sp_change_onoff'");
    target.sp_change_onoff = finder.castView(view, R.id.sp_change_onoff, "field 'sp_change_onoff'");
    view = finder.findRequiredView(source, R.id.sp_check_shield, "field 'sp_check_shield'");
    target.sp_check_shield = finder.castView(view, R.id.sp_check_shield, "field 'sp_check_shield'");
    view = finder.findRequiredView(source, R.id.sp_change_shield, "field 'sp_change_shield'");
    target.sp_change_shield = finder.castView(view, R.id.sp_change_shield, "field 'sp_change_shield'");
    view = finder.findRequiredView(source, R.id.sp_check_pulse, "field 'sp_check_pulse'");
    target.sp_check_pulse = finder.castView(view, R.id.sp_check_pulse, "field 'sp_check_pulse'");
    view = finder.findRequiredView(source, R.id.sp_change_pulse, "field 'sp_change_pulse'");
    target.sp_change_pulse = finder.castView(view, R.id.sp_change_pulse, "field 'sp_change_pulse'");
    view = finder.findRequiredView(source, R.id.sp_check_mul, "field 'sp_check_mul'");
    target.sp_check_mul = finder.castView(view, R.id.sp_check_mul, "field 'sp_check_mul'");
    view = finder.findRequiredView(source, R.id.sp_change_mul, "field 'sp_change_mul'");
    target.sp_change_mul = finder.castView(view, R.id.sp_change_mul, "field 'sp_change_mul'");
    // The change-type spinner bound here is the one the activity later gives its item-selected
    // listener. Its view must exist before initialize runs.
    view = finder.findRequiredView(source, R.id.sp_check_pro_type, "field 'sp_check_pro_type'");
    target.sp_check_pro_type = finder.castView(view, R.id.sp_check_pro_type, "field 'sp_check_pro_type'");
    view = finder.findRequiredView(source, R.id.sp_change_pro_type, "field 'sp_change_pro_type'");
    target.sp_change_pro_type = finder.castView(view, R.id.sp_change_pro_type, "field 'sp_change_pro_type'");
    view = finder.findRequiredView(source, R.id.et_check_zone_x, "field 'et_check_zone_x'");
    target.et_check_zone_x = finder.castView(view, R.id.et_check_zone_x, "field 'et_check_zone_x'");
    view = finder.findRequiredView(source, R.id.et_change_zone_x, "field 'et_change_zone_x'");
    target.et_change_zone_x = finder.castView(view, R.id.et_change_zone_x, "field 'et_change_zone_x'");
    view = finder.findRequiredView(source, R.id.et_check_zone_y, "field 'et_check_zone_y'");
    target.et_check_zone_y = finder.castView(view, R.id.et_check_zone_y, "field 'et_check_zone_y'");
    view = finder.findRequiredView(source, R.id.et_change_zone_y, "field 'et_change_zone_y'");
    target.et_change_zone_y = finder.castView(view, R.id.et_change_zone_y, "field 'et_change_zone_y'");
    view = finder.findRequiredView(source, R.id.et_check_zone_z, "field 'et_check_zone_z'");
    target.et_check_zone_z = finder.castView(view, R.id.et_check_zone_z, "field 'et_check_zone_z'");
    view = finder.findRequiredView(source, R.id.et_change_zone_z, "field 'et_change_zone_z'");
    target.et_change_zone_z = finder.castView(view, R.id.et_change_zone_z, "field 'et_change_zone_z'");
    // The delay, building, unit and storey fields are bound like the rest, so their ids must also
    // exist in the activity's layout or binding fails.
    view = finder.findRequiredView(source, R.id.et_check_delay_time, "field 'et_check_delay_time'");
    target.et_check_delay_time = finder.castView(view, R.id.et_check_delay_time, "field 'et_check_delay_time'");
    view = finder.findRequiredView(source, R.id.et_change_delay_time, "field 'et_change_delay_time'");
    target.et_change_delay_time = finder.castView(view, R.id.et_change_delay_time, "field 'et_change_delay_time'");
    view = finder.findRequiredView(source, R.id.et_check_node, "field 'et_check_node'");
    target.et_check_node = finder.castView(view, R.id.et_check_node, "field 'et_check_node'");
    view = finder.findRequiredView(source, R.id.et_change_node, "field 'et_change_node'");
    target.et_change_node = finder.castView(view, R.id.et_change_node, "field 'et_change_node'");
    view = finder.findRequiredView(source, R.id.et_check_build, "field 'et_check_build'");
    target.et_check_build = finder.castView(view, R.id.et_check_build, "field 'et_check_build'");
    view = finder.findRequiredView(source, R.id.et_change_build, "field 'et_change_build'");
    target.et_change_build = finder.castView(view, R.id.et_change_build, "field 'et_change_build'");
    view = finder.findRequiredView(source, R.id.et_check_unit, "field 'et_check_unit'");
    target.et_check_unit = finder.castView(view, R.id.et_check_unit, "field 'et_check_unit'");
    view = finder.findRequiredView(source, R.id.et_change_unit, "field 'et_change_unit'");
    target.et_change_unit = finder.castView(view, R.id.et_change_unit, "field 'et_change_unit'");
    view = finder.findRequiredView(source, R.id.et_check_storey, "field 'et_check_storey'");
    target.et_check_storey = finder.castView(view, R.id.et_check_storey, "field 'et_check_storey'");
    view = finder.findRequiredView(source, R.id.et_change_storey, "field 'et_change_storey'");
    target.et_change_storey = finder.castView(view, R.id.et_change_storey, "field 'et_change_storey'");
    view = finder.findRequiredView(source, R.id.edit_modify_value_note, "field 'edit_modify_value_note'");
    target.edit_modify_value_note = finder.castView(view, R.id.edit_modify_value_note, "field 'edit_modify_value_note'");
    // The volume panel and its two boxes are always bound, even while the panel is hidden, because
    // GONE views stay in the layout.
    view = finder.findRequiredView(source, R.id.batch_volume, "field 'batch_volume'");
    target.batch_volume = finder.castView(view, R.id.batch_volume, "field 'batch_volume'");
    view = finder.findRequiredView(source, R.id.et_check_volume, "field 'et_check_volume'");
    target.et_check_volume = finder.castView(view, R.id.et_check_volume, "field 'et_check_volume'");
    view = finder.findRequiredView(source, R.id.et_change_volume, "field 'et_change_volume'");
    target.et_change_volume = finder.castView(view, R.id.et_change_volume, "field 'et_change_volume'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any activity code touching the fields throws NullPointerException, so
    // unbinding belongs after the views are no longer used.
    target.btn_back = null;
    target.batch_title = null;
    target.btn_sync = null;
    target.btn_statistics = null;
    target.btn_speek = null;
    target.sp_check_onoff = null;
    target.sp_change_onoff = null;
    target.sp_check_shield = null;
    target.sp_change_shield = null;
    target.sp_check_pulse = null;
    target.sp_change_pulse = null;
    target.sp_check_mul = null;
    target.sp_change_mul = null;
    target.sp_check_pro_type = null;
    target.sp_change_pro_type = null;
    target.et_check_zone_x = null;
    target.et_change_zone_x = null;
    target.et_check_zone_y = null;
    target.et_change_zone_y = null;
    target.et_check_zone_z = null;
    target.et_change_zone_z = null;
    target.et_check_delay_time = null;
    target.et_change_delay_time = null;
    target.et_check_node = null;
    target.et_change_node = null;
    target.et_check_build = null;
    target.et_change_build = null;
    target.et_check_unit = null;
    target.et_change_unit = null;
    target.et_check_storey = null;
    target.et_change_storey = null;
    target.edit_modify_value_note = null;
    target.batch_volume = null;
    target.et_check_volume = null;
    target.et_change_volume = null;
  }
}
