/*
 * Connects a project-settings form to SystemConfigController: it loads the stored configuration,
 * shows it for editing, checks field lengths and hands the edited values back for saving or
 * sending. The first display asks the controller to load, and the loaded config comes back through
 * ProjectEventListener, which fills the form on success or clears it on failure. The Save and
 * Upload buttons both run validateInputs and then collectConfig before calling the controller. The
 * listener is registered only while the fragment is visible. Eye-icon buttons switch each password
 * field between masked and plain text.
 */
package com.ixradex.alarm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.SystemConfigController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Setting.EventProjectFragmentNotice;
import com.ixradex.alarm.event.Setting.EventSystemConfigLoad;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.SystemConfig;
import com.ixradex.alarm.view.MaterialEditText;
import com.ixradex.alarm.view.printview.PrintView;

/**
 * 工程参数Fragment
 */

public class ProjectDetailFragment extends BaseFragment {

	/**
	 * Filled from DeviceInfo.getProjectId rather than from a loaded config, in both fillForm and
	 * clearForm, so it shows the project id even after a failed load.
	 */
	@Bind(R.id.text_project_id)
	TextView mTextProjectId;

	@Bind(R.id.edit_tag)
	EditText mEditTag;

	@Bind(R.id.edit_level0)
	MaterialEditText mEditLevel0;

	@Bind(R.id.edit_level1)
	MaterialEditText mEditLevel1;

	@Bind(R.id.edit_level2)
	MaterialEditText mEditLevel2;

	@Bind(R.id.edit_level3)
	MaterialEditText mEditLevel3;

	@Bind(R.id.edit_remote_pwd)
	MaterialEditText mEditRemotePwd;

	@Bind(R.id.edit_super_pwd)
	MaterialEditText mEditSuperPwd;

	@Bind(R.id.edit_name)
	EditText mEditName;

	@Bind(R.id.edit_phone)
	EditText mEditPhone;

	@Bind(R.id.edit_debug_name)
	EditText mEditDebugName;

	@Bind(R.id.edit_debug_phone)
	EditText mEditDebugPhone;

	@Bind(R.id.edit_project_name)
	EditText mEditProjectName;

	@Bind(R.id.edit_project_address)
	EditText mEditProjectAddress;

	/**
	 * Each eye-icon button's current icon text also records whether its paired field is masked.
	 * togglePasswordVisibility reads that text to decide which way to switch.
	 */
	@Bind(R.id.btn_level0_hide)
	PrintView mBtnLevel0;

	@Bind(R.id.btn_level1_hide)
	PrintView mBtnLevel1;

	@Bind(R.id.btn_level2_hide)
	PrintView mBtnLevel2;

	@Bind(R.id.btn_level3_hide)
	PrintView mBtnLevel3;


	@Bind(R.id.btn_remote_hide)
	PrintView mBtnRemote;

	@Bind(R.id.btn_super_hide)
	PrintView mBtnSuper;

	/**
	 * Holds the numeric Net_id as text. collectConfig turns empty text into 0.
	 */
	@Bind(R.id.edit_net_id)
	MaterialEditText mEdit_net_id;

	@Bind(R.id.edit_at_mac)
	MaterialEditText mEdit_at_mac;

	@Bind(R.id.edit_at_app_wifi)
	MaterialEditText mEdit_at_app_wifi;

	@Bind(R.id.edit_at_app_sock)
	MaterialEditText mEdit_at_app_sock;
	@Bind(R.id.edit_at_remote_wifi)
	MaterialEditText mEdit_at_remote_wifi;
	@Bind(R.id.edit_at_auth_sock)
	MaterialEditText mEdit_at_auth_sock;
	@Bind(R.id.edit_at_m2m_sock)
	MaterialEditText mEdit_at_m2m_sock;

	@Bind(R.id.edit_app_auth_code0)
	MaterialEditText mEdit_app_auth_code0;

	@Bind(R.id.edit_app_auth_code1)
	MaterialEditText mEdit_app_auth_code1;

	@Bind(R.id.edit_zj_id)
	MaterialEditText mEdit_zj_id;

	/**
	 * The selected positions are stored directly as config.Lang and config.Link_mode, so the order
	 * of entries in R.array.sp_lang and R.array.sp_link_mode defines the stored numbers.
	 */
	@Bind(R.id.sp_lang)
	Spinner sp_lang;

	@Bind(R.id.sp_link_mode)
	Spinner sp_link_mode;



	/**
	 * Shared controller instance that performs every load and save the form starts.
	 */
	private SystemConfigController configManager = SystemConfigController.getInstance();
	/**
	 * Receives config-load, configure-result and notice events. It is registered and
	 * unregistered with the fragment's visibility, so events that arrive while the fragment is
	 * hidden reach none of its callbacks.
	 */
	private ProjectEventListener eventListener = new ProjectEventListener(getContext());

	/**
	 * Object that collectConfig writes into. It is created on the first collect and reused
	 * afterwards. Configs that are loaded are passed to fillForm and are never stored here.
	 */
	private SystemConfig config;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_project_detail, container, false);
		// Binding has to come before the adapter setup below, because sp_lang and sp_link_mode
		// stay null until ButterKnife.bind assigns them.
		ButterKnife.bind(this, rootView);
		 ArrayAdapter<CharSequence> langAdapter = ArrayAdapter.createFromResource(getContext(),R.array.sp_lang, R.layout.item_menu_list);
		 ArrayAdapter<CharSequence> linkModeAdapter = ArrayAdapter.createFromResource(getContext(),R.array.sp_link_mode, R.layout.item_menu_list);

		// The closed spinner shows items with item_menu_list, and the open list uses the
		// platform's standard dropdown row.
		langAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		linkModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		 sp_lang.setAdapter(langAdapter);
		 sp_link_mode.setAdapter(linkModeAdapter);
		return rootView;
	}



	/**
	 * Copies each config field into its widget, and leaves the form unchanged when the config is
	 * null. Numeric ids are shown as decimal text, so Net_id 3 appears as "3", which collectConfig
	 * later parses back to 3.
	 */
	private void fillForm(SystemConfig config) {
		if (config == null) {
			return;
		}

		mTextProjectId.setText(getString(R.string.project_id, DeviceInfo.getProjectId()));
		mEditTag.setText(config.Project_String);
		mEditLevel0.setText(config.Op_Level0);
		mEditLevel1.setText(config.Op_Level1);
		mEditLevel2.setText(config.Op_Level2);
		mEditLevel3.setText(config.Op_Level3);
		mEditRemotePwd.setText(config.Remote_PW);
		mEditSuperPwd.setText(config.Super_PW);
		mEditName.setText(config.Contact_Name);
		mEditPhone.setText(config.Contact_Tel);
		mEditDebugName.setText(config.Debugger);
		mEditDebugPhone.setText(config.Debugger_Tel);
		mEditProjectName.setText(config.Project_Name);
		mEditProjectAddress.setText(config.Project_Address);
		mEdit_net_id.setText(""+config.Net_id);
		mEdit_zj_id.setText(""+config.Zj_id);
		// The stored value is used as a list position, so Lang and Link_mode must fall within the
		// entry count of their spinner arrays.
		sp_lang.setSelection(config.Lang);
		sp_link_mode.setSelection(config.Link_mode);

		mEdit_at_mac.setText(config.At_mac);
		mEdit_at_app_wifi.setText(config.At_app_wifi);
		mEdit_at_app_sock.setText(config.At_app_sock);
		mEdit_at_remote_wifi.setText(config.At_remote_wifi);
		mEdit_at_auth_sock.setText(config.At_auth_sock);
		mEdit_at_m2m_sock.setText(config.At_m2m_sock);
		mEdit_app_auth_code0.setText(config.App_auth_code0);
		mEdit_app_auth_code1.setText(config.App_auth_code1);
	}

	/**
	 * Used after a failed load. Every text field is emptied and both spinners go back to position
	 * 0, while the project id line is still refreshed from DeviceInfo.
	 */
	private void clearForm() {
		mTextProjectId.setText(getString(R.string.project_id, DeviceInfo.getProjectId()));
		mEditTag.setText("");
		mEditLevel0.setText("");
		mEditLevel1.setText("");
		mEditLevel2.setText("");
		mEditLevel3.setText("");
		mEditRemotePwd.setText("");
		mEditSuperPwd.setText("");
		mEditName.setText("");
		mEditPhone.setText("");
		mEditDebugName.setText("");
		mEditDebugPhone.setText("");
		mEditProjectName.setText("");
		mEditProjectAddress.setText("");
		mEdit_net_id.setText("");
		mEdit_zj_id.setText("");
		sp_lang.setSelection(0);
		sp_link_mode.setSelection(0);


		mEdit_at_mac.setText("");
		mEdit_at_app_wifi.setText("");
		mEdit_at_app_sock.setText("");
		mEdit_at_remote_wifi.setText("");
		mEdit_at_auth_sock.setText("");
		mEdit_at_m2m_sock.setText("");
		mEdit_app_auth_code0.setText("");
		mEdit_app_auth_code1.setText("");

	}

	/**
	 * Reads every widget back into the config object and returns that same instance, so two calls
	 * return one object holding the latest form values. Project_ID always comes from DeviceInfo
	 * and not from the form.
	 */
	private SystemConfig collectConfig() {
		if (config == null) {
			config = new SystemConfig();
		}
		config.Project_ID = DeviceInfo.getProjectId();
		config.Project_String = mEditTag.getText().toString();
		config.Op_Level0 = mEditLevel0.getText().toString();
		config.Op_Level1 = mEditLevel1.getText().toString();
		config.Op_Level2 = mEditLevel2.getText().toString();
		config.Op_Level3 = mEditLevel3.getText().toString();
		config.Remote_PW = mEditRemotePwd.getText().toString();
		config.Super_PW = mEditSuperPwd.getText().toString();
		config.Contact_Name = mEditName.getText().toString();
		config.Contact_Tel = mEditPhone.getText().toString();
		config.Debugger = mEditDebugName.getText().toString();
		config.Debugger_Tel = mEditDebugPhone.getText().toString();
		config.Project_Name = mEditProjectName.getText().toString();
		config.Project_Address = mEditProjectAddress.getText().toString();

		// Empty text becomes 0, and anything else is parsed as decimal: "" gives 0 and "7" gives
		// 7. Text that Integer.parseInt cannot read throws NumberFormatException out of this
		// method.
		config.Net_id = mEdit_net_id.getText().toString().equals("") ? 0:Integer.parseInt(mEdit_net_id.getText().toString());

		// Applies the same empty-means-0 rule as Net_id, with the condition written the other way
		// round.
		config.Zj_id = !mEdit_zj_id.getText().toString().equals("") ? Integer.parseInt(mEdit_zj_id.getText().toString()):0;

        // Stores list positions, so picking the second entry stores 1.
        config.Lang = sp_lang.getSelectedItemPosition();
        config.Link_mode= sp_link_mode.getSelectedItemPosition();


		config.At_mac = mEdit_at_mac.getText().toString();
		config.At_app_wifi = mEdit_at_app_wifi.getText().toString();
		config.At_app_sock = mEdit_at_app_sock.getText().toString();
		config.At_remote_wifi = mEdit_at_remote_wifi.getText().toString();
		config.At_auth_sock = mEdit_at_auth_sock.getText().toString();
		config.At_m2m_sock = mEdit_at_m2m_sock.getText().toString();
		config.App_auth_code0 = mEdit_app_auth_code0.getText().toString();
		config.App_auth_code1 = mEdit_app_auth_code1.getText().toString();

		return config;
	}

	@Override
	protected void onVisible() {
		// Pairs with onInvisible so that the listener is registered exactly while the fragment is
		// visible.
		eventListener.register();
	}

	@Override
	protected void onInvisible() {
		eventListener.unregister();
	}

	@Override
	protected void onFirstDisplay() {
		// Only starts the load. The result comes back asynchronously through
		// ProjectEventListener.onSystemConfigLoad.
		configManager.loadSystemConfig(getContext());
	}

	/**
	 * One handler serves three buttons, and the view id chooses the branch. Each branch validates
	 * first, so a rejected click never reaches collectConfig and the config object stays as it
	 * was.
	 */
	@OnClick({R.id.btn_save, R.id.btn_upload, R.id.btn_synchrouzied})
	public void onClickEvent(View view) {
		switch (view.getId()) {
			case R.id.btn_save:
				if (!validateInputs()) return;

				// Passes true as the last argument. The listener's onConfigureResult makes the
				// same call with false.
				configManager.saveProject(view.getContext(), collectConfig(),0,0,true);
				break;
			case R.id.btn_upload:
				if (!validateInputs()) return;
				// Sends the collected config through saveSystemConfig with the current context.
				configManager.saveSystemConfig(getContext(), collectConfig());
				break;
		}
	}

	@OnClick(R.id.btn_level0_hide)
	public void level0Click() {
		togglePasswordVisibility(mEditLevel0, mBtnLevel0);
	}

	@OnClick(R.id.btn_level1_hide)
	public void level1Click() {
		togglePasswordVisibility(mEditLevel1, mBtnLevel1);
	}

	@OnClick(R.id.btn_level2_hide)
	public void level2Click() {
		togglePasswordVisibility(mEditLevel2, mBtnLevel2);
	}

	@OnClick(R.id.btn_level3_hide)
	public void level3Click() {
		togglePasswordVisibility(mEditLevel3, mBtnLevel3);
	}


	@OnClick(R.id.btn_super_hide)
	public void superClick() {
		togglePasswordVisibility(mEditSuperPwd, mBtnSuper);
	}

	@OnClick(R.id.btn_remote_hide)
	public void remoteClick() {
		togglePasswordVisibility(mEditRemotePwd, mBtnRemote);
	}

	/**
	 * Switches one field according to its button's current icon. If the icon text equals
	 * ic_pwd_hide, the field is masked and the icon becomes ic_pwd_show. Otherwise the field shows
	 * plain text and the icon becomes ic_pwd_hide. Clicking twice therefore returns the field to
	 * its starting state.
	 */
	private void togglePasswordVisibility(EditText editText, PrintView iconBtn) {
		if (getString(R.string.ic_pwd_hide).equals(iconBtn.getIconText())) {
			editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

			iconBtn.setIconText(R.string.ic_pwd_show);
		} else {
			editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			iconBtn.setIconText(R.string.ic_pwd_hide);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbind every bound widget field is null, so form methods must not run once this
		// has completed.
		ButterKnife.unbind(this);
	}

	/**
	 * Inner listener that sends controller events back into the fragment's form. Every callback
	 * first dismisses the loading indicator, then reports success or failure.
	 */
	private class ProjectEventListener extends EventHandler implements EventConfigureResult, EventProjectFragmentNotice, EventSystemConfigLoad {

		public ProjectEventListener(Context context) {
			super(context);
		}

		@Override
		public void onSystemConfigLoad(ErrorCode code, SystemConfig systemConfig) {
			dismissLoading();

			if (code == ErrorCode.OK && systemConfig != null) {
				fillForm(systemConfig);
			} else {
				showError(code);
				clearForm();
			}
		}

		@Override
		public void onConfigureResult(ErrorCode code) {
			dismissLoading();

			if (code == ErrorCode.OK) {
				CommonUtils.showToast(getActivity(),getString(R.string.tip_updata_config_success));
				// Collects the form again and stores it through saveProject, with false as the
				// last argument in place of the Save button's true.
				configManager.saveProject(getContext(), collectConfig(),0,0,false);
			} else {
				// On failure nothing is stored, and only the failure tip text is passed on.
				CommonUtils.showToast(getActivity(),getString(R.string.tip_updata_config_fail));
			}
		}

		@Override
		public void notice(String content) {
			CommonUtils.showToast(getActivity(),content);

		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first one that CommonUtils.isTextTooLong
	 * rejects for its limit. It shows that field's own tip and returns false, so at most one
	 * message appears per click.
	 */
	private boolean validateInputs() {
		if (CommonUtils.isTextTooLong(mEditTag, 16)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_pro_tag_length_error);
			return false;
		}

		// The four level fields share one limit and one message, so the tip does not say which
		// level failed.
		if (CommonUtils.isTextTooLong(mEditLevel0, 8) ||
				CommonUtils.isTextTooLong(mEditLevel1, 8) ||
				CommonUtils.isTextTooLong(mEditLevel2, 8) ||
				CommonUtils.isTextTooLong(mEditLevel3, 8)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_level_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditRemotePwd, 16) ||
				CommonUtils.isTextTooLong(mEditSuperPwd, 16)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_pwd_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditName, 64)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_name_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditPhone, 64)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_phone_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditDebugName, 64)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_debug_name_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditDebugPhone, 64)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_debug_phone_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditProjectName, 128)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_name_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEditProjectAddress, 128)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_address_length_error);
			return false;
		}

		// Both ids have a limit of 1, which is passed to isTextTooLong like any other length
		// limit.
		if (CommonUtils.isTextTooLong(mEdit_net_id, 1)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_net_id_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_zj_id, 1)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_zj_id_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_mac, 44)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_mac_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_app_wifi, 92)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_app_wifi_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_app_sock, 128)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_app_sock_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_remote_wifi, 92)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_remote_wifi_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_auth_sock, 128)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_auth_sock_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_at_m2m_sock, 128)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_at_m2m_sock_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_app_auth_code0, 12)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_app_auth_code0_length_error);
			return false;
		}

		if (CommonUtils.isTextTooLong(mEdit_app_auth_code1, 12)) {

			CommonUtils.showToastRes(getContext(), R.string.tip_project_app_auth_code1_length_error);
			return false;
		}

		return true;
	}


}
