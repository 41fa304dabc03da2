/*
 * Connects the annotated view fields of AddressConfigActivity to views in its content layout. bind
 * finds each view by id and casts it to the field's type, and unbind sets the same fields back to
 * null. It runs when the activity calls ButterKnife.bind, which must come after setContentView so
 * the ids exist. The activity's bound fields are package-private because this class assigns them
 * directly.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

/**
 * The type parameter accepts AddressConfigActivity or any subclass as the target.
 */
public class AddressConfigActivity$$ViewBinder<T extends AddressConfigActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The quoted text names the field so that a missing id or wrong view
   * type reports which field failed. The order of lookups does not matter; one view variable is
   * reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_add_title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_add_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.btn_batch, "field 'btn_batch'");
    target.btn_batch = finder.castView(view, R.id.btn_batch, "field 'btn_batch'");
    view = finder.findRequiredView(source, R.id.edit_product_id, "field 'mEditAdd'");
    target.mEditAdd = finder.castView(view, R.id.edit_product_id, "field 'mEditAdd'");
    view = finder.findRequiredView(source, R.id.cb_on_off, "field 'cb_on_off'");
    target.cb_on_off = finder.castView(view, R.id.cb_on_off, "field 'cb_on_off'");
    view = finder.findRequiredView(source, R.id.cb_shield, "field 'cb_shield'");
    target.cb_shield = finder.castView(view, R.id.cb_shield, "field 'cb_shield'");
    view = finder.findRequiredView(source, R.id.cb_mul, "field 'cb_mul'");
    target.cb_mul = finder.castView(view, R.id.cb_mul, "field 'cb_mul'");
    view = finder.findRequiredView(source, R.id.cb_pulse, "field 'cb_pulse'");
    target.cb_pulse = finder.castView(view, R.id.cb_pulse, "field 'cb_pulse'");
    view = finder.findRequiredView(source, R.id.sp_pro_type, "field 'mSpProduct'");
    target.mSpProduct = finder.castView(view, R.id.sp_pro_type, "field 'mSpProduct'");
    view = finder.findRequiredView(source, R.id.edit_zonex, "field 'mEditZoneX'");
    target.mEditZoneX = finder.castView(view, R.id.edit_zonex, "field 'mEditZoneX'");
    view = finder.findRequiredView(source, R.id.edit_zoney, "field 'mEditZoneY'");
    target.mEditZoneY = finder.castView(view, R.id.edit_zoney, "field 'mEditZoneY'");
    view = finder.findRequiredView(source, R.id.edit_zonez, "field 'mEditZoneZ'");
    target.mEditZoneZ = finder.castView(view, R.id.edit_zonez, "field 'mEditZoneZ'");
    view = finder.findRequiredView(source, R.id.edit_delay_time, "field 'mEditDelayTime'");
    target.mEditDelayTime = finder.castView(view, R.id.edit_delay_time, "field 'mEditDelayTime'");
    view = finder.findRequiredView(source, R.id.edit_note, "field 'edit_note'");
    target.edit_note = finder.castView(view, R.id.edit_note, "field 'edit_note'");
    view = finder.findRequiredView(source, R.id.edit_num_building, "field 'edit_num_buildId'");
    target.edit_num_buildId = finder.castView(view, R.id.edit_num_building, "field 'edit_num_buildId'");
    view = finder.findRequiredView(source, R.id.edit_num_unit, "field 'edit_num_unitId'");
    target.edit_num_unitId = finder.castView(view, R.id.edit_num_unit, "field 'edit_num_unitId'");
    view = finder.findRequiredView(source, R.id.edit_num_floor, "field 'edit_num_storeyId'");
    target.edit_num_storeyId = finder.castView(view, R.id.edit_num_floor, "field 'edit_num_storeyId'");
    view = finder.findRequiredView(source, R.id.btn_speek, "field 'btn_speek'");
    target.btn_speek = finder.castView(view, R.id.btn_speek, "field 'btn_speek'");
    view = finder.findRequiredView(source, R.id.edit_node, "field 'mEditNode'");
    target.mEditNode = finder.castView(view, R.id.edit_node, "field 'mEditNode'");
    // The layout element with this id must be a LinearLayout, since the field type decides the
    // cast.
    view = finder.findRequiredView(source, R.id.ex_volume, "field 'ex_volume'");
    target.ex_volume = finder.castView(view, R.id.ex_volume, "field 'ex_volume'");
    view = finder.findRequiredView(source, R.id.edit_ex_volume, "field 'edit_volume'");
    target.edit_volume = finder.castView(view, R.id.edit_ex_volume, "field 'edit_volume'");
  }

  /**
   * Clears exactly the fields bound above, so activity code touching any of these views after
   * unbind would meet null.
   */
  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.btn_batch = null;
    target.mEditAdd = null;
    target.cb_on_off = null;
    target.cb_shield = null;
    target.cb_mul = null;
    target.cb_pulse = null;
    target.mSpProduct = null;
    target.mEditZoneX = null;
    target.mEditZoneY = null;
    target.mEditZoneZ = null;
    target.mEditDelayTime = null;
    target.edit_note = null;
    target.edit_num_buildId = null;
    target.edit_num_unitId = null;
    target.edit_num_storeyId = null;
    target.btn_speek = null;
    target.mEditNode = null;
    target.ex_volume = null;
    target.edit_volume = null;
  }
}
