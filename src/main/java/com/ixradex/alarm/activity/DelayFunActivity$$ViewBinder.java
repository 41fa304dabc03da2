/*
 * Connects DelayFunActivity's twelve view fields to the inflated layout. ButterKnife.bind(this) in
 * the activity's onCreate runs bind, which must therefore come after setContentView. bind finds
 * each id in source through ButterKnife's Finder, casts the view to the field's type and stores it
 * on the target, and unbind clears the same fields.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class DelayFunActivity$$ViewBinder<T extends DelayFunActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and castView fails when the view
   * has the wrong type, for example a TextView where an EditText is declared. In both cases the
   * quoted field description appears in the error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The ids and field names here must match the @Bind annotations in DelayFunActivity, so
    // renaming a field or id means changing both places.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.sp_extar_alarm_mode, "field 'sp_extar_alarm_mode'");
    target.sp_extar_alarm_mode = finder.castView(view, R.id.sp_extar_alarm_mode, "field 'sp_extar_alarm_mode'");
    view = finder.findRequiredView(source, R.id.edit_extra_stage0_s, "field 'edit_extra_stage0_s'");
    target.edit_extra_stage0_s = finder.castView(view, R.id.edit_extra_stage0_s, "field 'edit_extra_stage0_s'");
    view = finder.findRequiredView(source, R.id.edit_extra_stage1_s, "field 'edit_extra_stage1_s'");
    target.edit_extra_stage1_s = finder.castView(view, R.id.edit_extra_stage1_s, "field 'edit_extra_stage1_s'");
    view = finder.findRequiredView(source, R.id.rb_delay_output_disable, "field 'rb_delay_output_disable'");
    target.rb_delay_output_disable = finder.castView(view, R.id.rb_delay_output_disable, "field 'rb_delay_output_disable'");
    view = finder.findRequiredView(source, R.id.rb_delay_output_enable, "field 'rb_delay_output_enable'");
    target.rb_delay_output_enable = finder.castView(view, R.id.rb_delay_output_enable, "field 'rb_delay_output_enable'");
    view = finder.findRequiredView(source, R.id.rb_day_night_disable, "field 'rb_day_night_disable'");
    target.rb_day_night_disable = finder.castView(view, R.id.rb_day_night_disable, "field 'rb_day_night_disable'");
    view = finder.findRequiredView(source, R.id.rb_day_night_enable, "field 'rb_day_night_enable'");
    target.rb_day_night_enable = finder.castView(view, R.id.rb_day_night_enable, "field 'rb_day_night_enable'");
    view = finder.findRequiredView(source, R.id.edit_extra_day_hour, "field 'edit_extra_day_hour'");
    target.edit_extra_day_hour = finder.castView(view, R.id.edit_extra_day_hour, "field 'edit_extra_day_hour'");
    view = finder.findRequiredView(source, R.id.edit_extra_day_min, "field 'edit_extra_day_min'");
    target.edit_extra_day_min = finder.castView(view, R.id.edit_extra_day_min, "field 'edit_extra_day_min'");
    view = finder.findRequiredView(source, R.id.edit_extra_night_hour, "field 'edit_extra_night_hour'");
    target.edit_extra_night_hour = finder.castView(view, R.id.edit_extra_night_hour, "field 'edit_extra_night_hour'");
    view = finder.findRequiredView(source, R.id.edit_extra_night_min, "field 'edit_extra_night_min'");
    target.edit_extra_night_min = finder.castView(view, R.id.edit_extra_night_min, "field 'edit_extra_night_min'");
  }

  /**
   * Sets every reference from bind to null, so the target no longer holds its views and any later
   * read of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.sp_extar_alarm_mode = null;
    target.edit_extra_stage0_s = null;
    target.edit_extra_stage1_s = null;
    target.rb_delay_output_disable = null;
    target.rb_delay_output_enable = null;
    target.rb_day_night_disable = null;
    target.rb_day_night_enable = null;
    target.edit_extra_day_hour = null;
    target.edit_extra_day_min = null;
    target.edit_extra_night_hour = null;
    target.edit_extra_night_min = null;
  }
}
