/*
 * Fills the eleven view fields of a list-row ViewHolder from its row view. The holder's bindViews
 * passes the row to ButterKnife.bind, which uses this binder. For each id, bind requires the view
 * to exist, casts it to the field's type and assigns it, and unbind sets every field back to null.
 */
package com.ixradex.alarm.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ixradex.alarm.R;

public class StatisticsActivity$StatListAdapter$ViewHolder$$ViewBinder<T extends StatisticsActivity.StatListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string given with each lookup names the field it is for, so a failure from a
   * missing view or a wrong type points at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups follow the field declaration order, and castView converts to each field's declared
    // type: CheckBox for the four checks and TextView for the rest.
    view = finder.findRequiredView(source, R.id.check_on_off, "field 'mCheckOn'");
    target.mCheckOn = finder.castView(view, R.id.check_on_off, "field 'mCheckOn'");
    view = finder.findRequiredView(source, R.id.check_shield, "field 'mCheckShield'");
    target.mCheckShield = finder.castView(view, R.id.check_shield, "field 'mCheckShield'");
    view = finder.findRequiredView(source, R.id.check_auto, "field 'mCheckAuto'");
    target.mCheckAuto = finder.castView(view, R.id.check_auto, "field 'mCheckAuto'");
    view = finder.findRequiredView(source, R.id.check_pulse, "field 'mCheckPulse'");
    target.mCheckPulse = finder.castView(view, R.id.check_pulse, "field 'mCheckPulse'");
    view = finder.findRequiredView(source, R.id.text_index, "field 'mTextIndex'");
    target.mTextIndex = finder.castView(view, R.id.text_index, "field 'mTextIndex'");
    view = finder.findRequiredView(source, R.id.text_zone, "field 'mTextZone'");
    target.mTextZone = finder.castView(view, R.id.text_zone, "field 'mTextZone'");
    view = finder.findRequiredView(source, R.id.text_note, "field 'mTextNote'");
    target.mTextNote = finder.castView(view, R.id.text_note, "field 'mTextNote'");
    view = finder.findRequiredView(source, R.id.text_delay_time, "field 'mTextDelayTime'");
    target.mTextDelayTime = finder.castView(view, R.id.text_delay_time, "field 'mTextDelayTime'");
    view = finder.findRequiredView(source, R.id.text_pro_type, "field 'mTextProType'");
    target.mTextProType = finder.castView(view, R.id.text_pro_type, "field 'mTextProType'");
    view = finder.findRequiredView(source, R.id.text_sub_pro_type, "field 'mTextSubPro'");
    target.mTextSubPro = finder.castView(view, R.id.text_sub_pro_type, "field 'mTextSubPro'");
    view = finder.findRequiredView(source, R.id.text_dev_type, "field 'mTextDevType'");
    target.mTextDevType = finder.castView(view, R.id.text_dev_type, "field 'mTextDevType'");
  }

  /**
   * Nulling every field drops the references to the row's views, so the holder must be bound again
   * before bindData touches them.
   */
  @Override public void unbind(T target) {
    target.mCheckOn = null;
    target.mCheckShield = null;
    target.mCheckAuto = null;
    target.mCheckPulse = null;
    target.mTextIndex = null;
    target.mTextZone = null;
    target.mTextNote = null;
    target.mTextDelayTime = null;
    target.mTextProType = null;
    target.mTextSubPro = null;
    target.mTextDevType = null;
  }
}
