/*
 * Connects ProjectDetailFragment's annotated fields and click handlers to the views in its
 * inflated layout. bind looks up each view by id with findRequiredView, casts it to the field's
 * type and assigns it to the target. For the eye-icon buttons and the three action buttons it also
 * attaches a click listener that calls the fragment's handler method. unbind sets every assigned
 * field back to null. ButterKnife.bind and ButterKnife.unbind in the fragment call this pair.
 */
package com.ixradex.alarm.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixradex.alarm.R;

/**
 * The type parameter lets the same binder serve ProjectDetailFragment and any subclass of it,
 * because all fields and handlers are reached through target.
 */
public class ProjectDetailFragment$$ViewBinder<T extends ProjectDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for each lookup in turn, and the order of lookups does not
   * matter because each one is independent.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that includes this description when the id is not
    // in the layout, so a layout missing any of these ids cannot finish binding.
    view = finder.findRequiredView(source, R.id.text_project_id, "field 'mTextProjectId'");
    // castView casts to the field's declared type, and the same description string is used if the
    // view's class does not match, as for a TextView here.
    target.mTextProjectId = finder.castView(view, R.id.text_project_id, "field 'mTextProjectId'");
    view = finder.findRequiredView(source, R.id.edit_tag, "field 'mEditTag'");
    target.mEditTag = finder.castView(view, R.id.edit_tag, "field 'mEditTag'");
    view = finder.findRequiredView(source, R.id.edit_level0, "field 'mEditLevel0'");
    target.mEditLevel0 = finder.castView(view, R.id.edit_level0, "field 'mEditLevel0'");
    view = finder.findRequiredView(source, R.id.edit_level1, "field 'mEditLevel1'");
    target.mEditLevel1 = finder.castView(view, R.id.edit_level1, "field 'mEditLevel1'");
    view = finder.findRequiredView(source, R.id.edit_level2, "field 'mEditLevel2'");
    target.mEditLevel2 = finder.castView(view, R.id.edit_level2, "field 'mEditLevel2'");
    view = finder.findRequiredView(source, R.id.edit_level3, "field 'mEditLevel3'");
    target.mEditLevel3 = finder.castView(view, R.id.edit_level3, "field 'mEditLevel3'");
    view = finder.findRequiredView(source, R.id.edit_remote_pwd, "field 'mEditRemotePwd'");
    target.mEditRemotePwd = finder.castView(view, R.id.edit_remote_pwd, "field 'mEditRemotePwd'");
    view = finder.findRequiredView(source, R.id.edit_super_pwd, "field 'mEditSuperPwd'");
    target.mEditSuperPwd = finder.castView(view, R.id.edit_super_pwd, "field 'mEditSuperPwd'");
    view = finder.findRequiredView(source, R.id.edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.edit_debug_name, "field 'mEditDebugName'");
    target.mEditDebugName = finder.castView(view, R.id.edit_debug_name, "field 'mEditDebugName'");
    view = finder.findRequiredView(source, R.id.edit_debug_phone, "field 'mEditDebugPhone'");
    target.mEditDebugPhone = finder.castView(view, R.id.edit_debug_phone, "field 'mEditDebugPhone'");
    view = finder.findRequiredView(source, R.id.edit_project_name, "field 'mEditProjectName'");
    target.mEditProjectName = finder.castView(view, R.id.edit_project_name, "field 'mEditProjectName'");
    view = finder.findRequiredView(source, R.id.edit_project_address, "field 'mEditProjectAddress'");
    target.mEditProjectAddress = finder.castView(view, R.id.edit_project_address, "field 'mEditProjectAddress'");
    // This lookup serves both a field and a handler, so its description names both, and one view
    // gets the assignment and the listener.
    view = finder.findRequiredView(source, R.id.btn_level0_hide, "field 'mBtnLevel0' and method 'level0Click'");
    target.mBtnLevel0 = finder.castView(view, R.id.btn_level0_hide, "field 'mBtnLevel0'");
    // DebouncingOnClickListener forwards a click to doClick and drops rapid repeat clicks, so one
    // tap toggles visibility only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The listener captures target, so the click calls level0Click on the bound fragment
        // instance.
        target.level0Click();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level1_hide, "field 'mBtnLevel1' and method 'level1Click'");
    target.mBtnLevel1 = finder.castView(view, R.id.btn_level1_hide, "field 'mBtnLevel1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.level1Click();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level2_hide, "field 'mBtnLevel2' and method 'level2Click'");
    target.mBtnLevel2 = finder.castView(view, R.id.btn_level2_hide, "field 'mBtnLevel2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.level2Click();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_level3_hide, "field 'mBtnLevel3' and method 'level3Click'");
    target.mBtnLevel3 = finder.castView(view, R.id.btn_level3_hide, "field 'mBtnLevel3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.level3Click();
      }
    });
    // The remote and super buttons follow the same pattern, each calling its own handler, which
    // toggles its own password field.
    view = finder.findRequiredView(source, R.id.btn_remote_hide, "field 'mBtnRemote' and method 'remoteClick'");
    target.mBtnRemote = finder.castView(view, R.id.btn_remote_hide, "field 'mBtnRemote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.remoteClick();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_super_hide, "field 'mBtnSuper' and method 'superClick'");
    target.mBtnSuper = finder.castView(view, R.id.btn_super_hide, "field 'mBtnSuper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.superClick();
      }
    });
    // The id fields, spinners and parameter fields that follow are field-only, with no listener
    // attached.
    view = finder.findRequiredView(source, R.id.edit_net_id, "field 'mEdit_net_id'");
    target.mEdit_net_id = finder.castView(view, R.id.edit_net_id, "field 'mEdit_net_id'");
    view = finder.findRequiredView(source, R.id.edit_zj_id, "field 'mEdit_zj_id'");
    target.mEdit_zj_id = finder.castView(view, R.id.edit_zj_id, "field 'mEdit_zj_id'");
    // The spinner fields are assigned here, and the fragment attaches their adapters only after
    // bind returns.
    view = finder.findRequiredView(source, R.id.sp_lang, "field 'sp_lang'");
    target.sp_lang = finder.castView(view, R.id.sp_lang, "field 'sp_lang'");
    view = finder.findRequiredView(source, R.id.sp_link_mode, "field 'sp_link_mode'");
    target.sp_link_mode = finder.castView(view, R.id.sp_link_mode, "field 'sp_link_mode'");
    view = finder.findRequiredView(source, R.id.edit_at_mac, "field 'mEdit_at_mac'");
    target.mEdit_at_mac = finder.castView(view, R.id.edit_at_mac, "field 'mEdit_at_mac'");
    view = finder.findRequiredView(source, R.id.edit_at_app_wifi, "field 'mEdit_at_app_wifi'");
    target.mEdit_at_app_wifi = finder.castView(view, R.id.edit_at_app_wifi, "field 'mEdit_at_app_wifi'");
    view = finder.findRequiredView(source, R.id.edit_at_app_sock, "field 'mEdit_at_app_sock'");
    target.mEdit_at_app_sock = finder.castView(view, R.id.edit_at_app_sock, "field 'mEdit_at_app_sock'");
    view = finder.findRequiredView(source, R.id.edit_at_remote_wifi, "field 'mEdit_at_remote_wifi'");
    target.mEdit_at_remote_wifi = finder.castView(view, R.id.edit_at_remote_wifi, "field 'mEdit_at_remote_wifi'");
    view = finder.findRequiredView(source, R.id.edit_at_auth_sock, "field 'mEdit_at_auth_sock'");
    target.mEdit_at_auth_sock = finder.castView(view, R.id.edit_at_auth_sock, "field 'mEdit_at_auth_sock'");
    view = finder.findRequiredView(source, R.id.edit_at_m2m_sock, "field 'mEdit_at_m2m_sock'");
    target.mEdit_at_m2m_sock = finder.castView(view, R.id.edit_at_m2m_sock, "field 'mEdit_at_m2m_sock'");
    view = finder.findRequiredView(source, R.id.edit_app_auth_code0, "field 'mEdit_app_auth_code0'");
    target.mEdit_app_auth_code0 = finder.castView(view, R.id.edit_app_auth_code0, "field 'mEdit_app_auth_code0'");
    view = finder.findRequiredView(source, R.id.edit_app_auth_code1, "field 'mEdit_app_auth_code1'");
    target.mEdit_app_auth_code1 = finder.castView(view, R.id.edit_app_auth_code1, "field 'mEdit_app_auth_code1'");
    // Save, upload and the third button all call the same onClickEvent with the clicked view,
    // which then chooses the branch by view id.
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickEvent(view);
      }
    });
    // The upload button is wired the same way, so both action buttons get the same debouncing.
    view = finder.findRequiredView(source, R.id.btn_upload, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickEvent(view);
      }
    });
    // The third button is bound like the other two, and onClickEvent receives its view.
    view = finder.findRequiredView(source, R.id.btn_synchrouzied, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickEvent(view);
      }
    });
  }

  /**
   * Sets every bound field to null. Listeners already set on views are not removed here, so they
   * stay attached to views that may still exist.
   */
  @Override
  public void unbind(T target) {
    // After this point any fragment method that reads a widget field would get null.
    target.mTextProjectId = null;
    target.mEditTag = null;
    target.mEditLevel0 = null;
    target.mEditLevel1 = null;
    target.mEditLevel2 = null;
    target.mEditLevel3 = null;
    target.mEditRemotePwd = null;
    target.mEditSuperPwd = null;
    target.mEditName = null;
    target.mEditPhone = null;
    target.mEditDebugName = null;
    target.mEditDebugPhone = null;
    target.mEditProjectName = null;
    target.mEditProjectAddress = null;
    // The button fields are cleared like the others, and their listeners stay attached to the
    // views.
    target.mBtnLevel0 = null;
    target.mBtnLevel1 = null;
    target.mBtnLevel2 = null;
    target.mBtnLevel3 = null;
    target.mBtnRemote = null;
    target.mBtnSuper = null;
    target.mEdit_net_id = null;
    target.mEdit_zj_id = null;
    // Clears the spinner fields, which fillForm, clearForm and collectConfig all use.
    target.sp_lang = null;
    target.sp_link_mode = null;
    target.mEdit_at_mac = null;
    target.mEdit_at_app_wifi = null;
    target.mEdit_at_app_sock = null;
    target.mEdit_at_remote_wifi = null;
    target.mEdit_at_auth_sock = null;
    target.mEdit_at_m2m_sock = null;
    // Clears the two auth-code fields, the last entries bind assigned.
    target.mEdit_app_auth_code0 = null;
    target.mEdit_app_auth_code1 = null;
  }
}
