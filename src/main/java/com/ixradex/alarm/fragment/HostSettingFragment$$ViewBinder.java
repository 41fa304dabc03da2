/*
 * Connects HostSettingFragment to its inflated layout for ButterKnife. bind looks up every view id
 * the fragment declares, casts each view to its field's type, stores it on the target, and then
 * attaches click listeners that call the fragment's button methods. unbind undoes only the field
 * assignments by setting them to null. Both methods must list the same ids and fields as the @Bind
 * and @OnClick annotations in the fragment; an id missing from the layout or a view of the wrong
 * class fails at bind time, and the failure message carries the quoted field or method name.
 */
package com.ixradex.alarm.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;
import com.ixradex.alarm.view.MaterialCheckBox;
import com.ixradex.alarm.view.Switch;

/**
 * The type parameter lets one binder serve subclasses of the fragment, since every assignment goes
 * through target.
 */
public class HostSettingFragment$$ViewBinder<T extends HostSettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Called from ButterKnife.bind in createContentView with the inflated root as source. One local
   * view variable is reused for every lookup, so each find must be followed directly by its own
   * cast or listener.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is not under source, so a
    // layout without text_host stops binding here before any later field is set.
    view = finder.findRequiredView(source, R.id.text_host, "field 'mTextHid'");
    // castView checks the view against the field's declared type; for instance, a plain TextView
    // bound to an EditText field would fail here.
    target.mTextHid = finder.castView(view, R.id.text_host, "field 'mTextHid'");
    view = finder.findRequiredView(source, R.id.check_on_off, "field 'mCheckOn'");
    target.mCheckOn = finder.castView(view, R.id.check_on_off, "field 'mCheckOn'");
    view = finder.findRequiredView(source, R.id.check_1, "field 'mCheck1'");
    target.mCheck1 = finder.castView(view, R.id.check_1, "field 'mCheck1'");
    view = finder.findRequiredView(source, R.id.check_2, "field 'mCheck2'");
    target.mCheck2 = finder.castView(view, R.id.check_2, "field 'mCheck2'");
    view = finder.findRequiredView(source, R.id.check_3, "field 'mCheck3'");
    target.mCheck3 = finder.castView(view, R.id.check_3, "field 'mCheck3'");
    view = finder.findRequiredView(source, R.id.check_4, "field 'mCheck4'");
    target.mCheck4 = finder.castView(view, R.id.check_4, "field 'mCheck4'");
    view = finder.findRequiredView(source, R.id.check_5, "field 'mCheck5'");
    target.mCheck5 = finder.castView(view, R.id.check_5, "field 'mCheck5'");
    view = finder.findRequiredView(source, R.id.check_6, "field 'mCheck6'");
    target.mCheck6 = finder.castView(view, R.id.check_6, "field 'mCheck6'");
    view = finder.findRequiredView(source, R.id.check_7, "field 'mCheck7'");
    target.mCheck7 = finder.castView(view, R.id.check_7, "field 'mCheck7'");
    view = finder.findRequiredView(source, R.id.edit_1, "field 'mEdit1'");
    target.mEdit1 = finder.castView(view, R.id.edit_1, "field 'mEdit1'");
    // The quoted names appear only in failure messages. The fields actually written are edit_zone
    // and edit_logic, which lack the m prefix the other fields use.
    view = finder.findRequiredView(source, R.id.edit_zone, "field 'edit_zone'");
    target.edit_zone = finder.castView(view, R.id.edit_zone, "field 'edit_zone'");
    view = finder.findRequiredView(source, R.id.edit_logic, "field 'edit_logic'");
    target.edit_logic = finder.castView(view, R.id.edit_logic, "field 'edit_logic'");
    view = finder.findRequiredView(source, R.id.sp_host_type, "field 'mSpHostType'");
    target.mSpHostType = finder.castView(view, R.id.sp_host_type, "field 'mSpHostType'");
    view = finder.findRequiredView(source, R.id.edit_3, "field 'mEdit3'");
    target.mEdit3 = finder.castView(view, R.id.edit_3, "field 'mEdit3'");
    view = finder.findRequiredView(source, R.id.edit_4, "field 'mEdit4'");
    target.mEdit4 = finder.castView(view, R.id.edit_4, "field 'mEdit4'");
    view = finder.findRequiredView(source, R.id.edit_5, "field 'mEdit5'");
    target.mEdit5 = finder.castView(view, R.id.edit_5, "field 'mEdit5'");
    view = finder.findRequiredView(source, R.id.edit_tone, "field 'mEdit_tone'");
    target.mEdit_tone = finder.castView(view, R.id.edit_tone, "field 'mEdit_tone'");
    view = finder.findRequiredView(source, R.id.edit_6, "field 'mEdit6'");
    target.mEdit6 = finder.castView(view, R.id.edit_6, "field 'mEdit6'");
    view = finder.findRequiredView(source, R.id.edit_7, "field 'mEdit7'");
    target.mEdit7 = finder.castView(view, R.id.edit_7, "field 'mEdit7'");
    view = finder.findRequiredView(source, R.id.switch_1, "field 'mSwitch1'");
    target.mSwitch1 = finder.castView(view, R.id.switch_1, "field 'mSwitch1'");
    view = finder.findRequiredView(source, R.id.switch_2, "field 'mSwitch2'");
    target.mSwitch2 = finder.castView(view, R.id.switch_2, "field 'mSwitch2'");
    view = finder.findRequiredView(source, R.id.switch_3, "field 'mSwitch3'");
    target.mSwitch3 = finder.castView(view, R.id.switch_3, "field 'mSwitch3'");
    view = finder.findRequiredView(source, R.id.switch_4, "field 'mSwitch4'");
    target.mSwitch4 = finder.castView(view, R.id.switch_4, "field 'mSwitch4'");
    view = finder.findRequiredView(source, R.id.switch_5, "field 'mSwitch5'");
    target.mSwitch5 = finder.castView(view, R.id.switch_5, "field 'mSwitch5'");
    // sp_sys_auto binds a Spinner, cast to the type of mSpSysAuto, in the sequence between
    // switch_5 and switch_7.
    view = finder.findRequiredView(source, R.id.sp_sys_auto, "field 'mSpSysAuto'");
    target.mSpSysAuto = finder.castView(view, R.id.sp_sys_auto, "field 'mSpSysAuto'");
    view = finder.findRequiredView(source, R.id.switch_7, "field 'mSwitch7'");
    target.mSwitch7 = finder.castView(view, R.id.switch_7, "field 'mSwitch7'");
    view = finder.findRequiredView(source, R.id.switch_8, "field 'mSwitch8'");
    target.mSwitch8 = finder.castView(view, R.id.switch_8, "field 'mSwitch8'");
    view = finder.findRequiredView(source, R.id.switch_9, "field 'mSwitch9'");
    target.mSwitch9 = finder.castView(view, R.id.switch_9, "field 'mSwitch9'");
    view = finder.findRequiredView(source, R.id.switch_10, "field 'mSwitch10'");
    target.mSwitch10 = finder.castView(view, R.id.switch_10, "field 'mSwitch10'");
    view = finder.findRequiredView(source, R.id.switch_11, "field 'mSwitch11'");
    target.mSwitch11 = finder.castView(view, R.id.switch_11, "field 'mSwitch11'");
    view = finder.findRequiredView(source, R.id.switch_12, "field 'mSwitch12'");
    target.mSwitch12 = finder.castView(view, R.id.switch_12, "field 'mSwitch12'");
    view = finder.findRequiredView(source, R.id.switch_13, "field 'mSwitch13'");
    target.mSwitch13 = finder.castView(view, R.id.switch_13, "field 'mSwitch13'");
    view = finder.findRequiredView(source, R.id.switch_14, "field 'mSwitch14'");
    target.mSwitch14 = finder.castView(view, R.id.switch_14, "field 'mSwitch14'");
    view = finder.findRequiredView(source, R.id.switch_15, "field 'mSwitch15'");
    target.mSwitch15 = finder.castView(view, R.id.switch_15, "field 'mSwitch15'");
    view = finder.findRequiredView(source, R.id.switch_16, "field 'mSwitch16'");
    target.mSwitch16 = finder.castView(view, R.id.switch_16, "field 'mSwitch16'");
    view = finder.findRequiredView(source, R.id.switch_17, "field 'mSwitch17'");
    target.mSwitch17 = finder.castView(view, R.id.switch_17, "field 'mSwitch17'");
    view = finder.findRequiredView(source, R.id.switch_18, "field 'mSwitch18'");
    target.mSwitch18 = finder.castView(view, R.id.switch_18, "field 'mSwitch18'");
    view = finder.findRequiredView(source, R.id.switch_19, "field 'mSwitch19'");
    target.mSwitch19 = finder.castView(view, R.id.switch_19, "field 'mSwitch19'");
    view = finder.findRequiredView(source, R.id.switch_20, "field 'mSwitch20'");
    target.mSwitch20 = finder.castView(view, R.id.switch_20, "field 'mSwitch20'");
    view = finder.findRequiredView(source, R.id.switch_21, "field 'mSwitch21'");
    target.mSwitch21 = finder.castView(view, R.id.switch_21, "field 'mSwitch21'");
    view = finder.findRequiredView(source, R.id.switch_22, "field 'mSwitch22'");
    target.mSwitch22 = finder.castView(view, R.id.switch_22, "field 'mSwitch22'");
    view = finder.findRequiredView(source, R.id.switch_23, "field 'mSwitch23'");
    target.mSwitch23 = finder.castView(view, R.id.switch_23, "field 'mSwitch23'");
    // DebouncingOnClickListener ignores further clicks for a short moment after one is handled, so
    // a quick double tap on upload starts one upload rather than two.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.upload();
      }
    });
    // save gets the same debounced wiring. The listener only forwards the click, and input checks
    // happen inside the fragment's save.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.save();
      }
    });
    // cardEdit and delayEdit are wired the same way. The listener passes no data, since each
    // method reads hostConfig from the fragment when clicked.
    view = finder.findRequiredView(source, R.id.btn_card_edit, "method 'cardEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.cardEdit();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_delay_edit, "method 'delayEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.delayEdit();
      }
    });
    // The whole host label row is clickable through layout_text_host and opens the host picker via
    // pickHost.
    view = finder.findRequiredView(source, R.id.layout_text_host, "method 'pickHost'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.pickHost();
      }
    });
  }

  /**
   * Called from ButterKnife.unbind in onDestroyView. It clears every field that bind assigned, so
   * the fragment holds no views of the destroyed layout. Click listeners are not removed here and
   * stay attached to the old views.
   */
  @Override public void unbind(T target) {
    target.mTextHid = null;
    target.mCheckOn = null;
    target.mCheck1 = null;
    target.mCheck2 = null;
    target.mCheck3 = null;
    target.mCheck4 = null;
    target.mCheck5 = null;
    target.mCheck6 = null;
    target.mCheck7 = null;
    target.mEdit1 = null;
    target.edit_zone = null;
    target.edit_logic = null;
    target.mSpHostType = null;
    target.mEdit3 = null;
    target.mEdit4 = null;
    target.mEdit5 = null;
    target.mEdit_tone = null;
    target.mEdit6 = null;
    target.mEdit7 = null;
    target.mSwitch1 = null;
    target.mSwitch2 = null;
    target.mSwitch3 = null;
    target.mSwitch4 = null;
    target.mSwitch5 = null;
    target.mSpSysAuto = null;
    target.mSwitch7 = null;
    target.mSwitch8 = null;
    target.mSwitch9 = null;
    target.mSwitch10 = null;
    target.mSwitch11 = null;
    target.mSwitch12 = null;
    target.mSwitch13 = null;
    target.mSwitch14 = null;
    target.mSwitch15 = null;
    target.mSwitch16 = null;
    target.mSwitch17 = null;
    target.mSwitch18 = null;
    target.mSwitch19 = null;
    target.mSwitch20 = null;
    target.mSwitch21 = null;
    target.mSwitch22 = null;
    // Any field added to bind must also be cleared here, or the fragment would keep a view of the
    // old layout after its view is destroyed.
    target.mSwitch23 = null;
  }
}
