/*
 * Lets the user build one batch edit for a range of device addresses on a host and loop, using
 * paired check and change inputs for device type, switch, shield, pulse, compound, zone, node and
 * volume, plus a note that can be typed or dictated. onCreate binds the views and registers
 * ConfigResultListener. Pressing sync opens AddressBatchConfigDialog, whose onConfirm callback
 * copies the form into a TxtBatchAddConfigRule and hands it to AddressService.batchSetConfig. The
 * outcome comes back through ConfigResultListener.onConfigureResult as a toast. Picking a change
 * type in onItemSelected shows or hides the volume panel and unlocks or locks the compound and
 * pulse spinners. Statistics opens StatisticsActivity with a StatRule built from the filter.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.ixradex.alarm.R;
import com.ixradex.alarm.a.SpeechConfig;
import com.ixradex.alarm.a.SpeechManager;
import com.ixradex.alarm.controller.AddressService;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.fragment.dialog.AddressBatchConfigDialog;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.ByteValue;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.OtherValue;
import com.ixradex.alarm.model.StatRule;
import com.ixradex.alarm.model.TxtBatchAddConfigRule;
import com.ixradex.alarm.model.ZeroValue;
import com.ixradex.alarm.view.FlatImageView;

import java.util.ArrayList;
import java.util.List;

public class TxtBatchConfigActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, AddressBatchConfigDialog.IndexRangeListener {
	/**
	 * Host and loop numbers come from the launching intent's mCurrentHostId and mCurrentLoopId
	 * extras, and are 0 when absent. onConfirm copies them into every rule it builds, and the
	 * title shows them.
	 */
	private int currentHostId, currentLoopId;

	/**
	 * Registered in initialize and unregistered in onDestroy. It is the only route by which batch
	 * results reach this screen.
	 */
	private ConfigResultListener eventListener;
	private AddressService configManager;
	/**
	 * Created on the first sync click and reused afterwards, so its callback is set only once.
	 */
	private AddressBatchConfigDialog batchConfigDialog;
	/**
	 * The bound view fields stay package-private because TxtBatchConfigActivity$$ViewBinder
	 * assigns them directly from the same package. They are null until ButterKnife.bind runs in
	 * onCreate.
	 */
	@Bind(R.id.btn_back)
	FlatImageView btn_back;
	@Bind(R.id.batch_title)
	TextView batch_title;
	@Bind(R.id.btn_sync)
	Button btn_sync;
	@Bind(R.id.btn_statistics)
	Button btn_statistics;
	@Bind(R.id.btn_speek)
	ImageView btn_speek;// 语音
	@Bind(R.id.sp_check_pro_type)
	Spinner sp_check_pro_type; // 设备类型Spinner
	@Bind(R.id.sp_check_onoff)
	Spinner sp_check_onoff; // 开关状态Spinner
	@Bind(R.id.sp_check_shield)
	Spinner sp_check_shield; // 屏蔽Spinner
	@Bind(R.id.sp_check_pulse)
	Spinner sp_check_pulse; // 脉冲Spinner
	@Bind(R.id.sp_check_mul)
	Spinner sp_check_mul; // 复合Spinner
	@Bind(R.id.sp_change_pro_type)
	Spinner sp_change_pro_type; // 更改设备类型Spinner
	@Bind(R.id.sp_change_onoff)
	Spinner sp_change_onoff; // 更改开关状态Spinner
	@Bind(R.id.sp_change_shield)
	Spinner sp_change_shield; // 更改屏蔽Spinner
	@Bind(R.id.sp_change_pulse)
	Spinner sp_change_pulse; // 更改脉冲Spinner
	@Bind(R.id.sp_change_mul)
	Spinner sp_change_mul; // 更改复合Spinner
	@Bind(R.id.et_check_zone_x)
	EditText et_check_zone_x; // 校验区域X值
	@Bind(R.id.et_change_zone_x)
	EditText et_change_zone_x; // 更改区域X值
	@Bind(R.id.et_check_zone_y)
	EditText et_check_zone_y; // 校验区域Y值
	@Bind(R.id.et_change_zone_y)
	EditText et_change_zone_y; // 更改区域Y值
	@Bind(R.id.et_check_zone_z)
	EditText et_check_zone_z; // 校验区域Z值
	@Bind(R.id.et_change_zone_z)
	EditText et_change_zone_z; // 更改区域Z值
	@Bind(R.id.et_check_delay_time)
	EditText et_check_delay_time; // 校验延时时间
	@Bind(R.id.et_change_delay_time)
	EditText et_change_delay_time; // 更改延时时间
	@Bind(R.id.et_check_node)
	EditText et_check_node; // 校验节点
	@Bind(R.id.et_change_node)
	EditText et_change_node; // 更改节点
	@Bind(R.id.et_check_build)
	EditText et_check_build; // 校验楼号
	@Bind(R.id.et_change_build)
	EditText et_change_build; // 更改楼号
	@Bind(R.id.et_check_unit)
	EditText et_check_unit; // 校验单元
	@Bind(R.id.et_change_unit)
	EditText et_change_unit; // 更改单元
	@Bind(R.id.et_check_storey)
	EditText et_check_storey; // 校验层号
	@Bind(R.id.et_change_storey)
	EditText et_change_storey; // 更改层号
	@Bind(R.id.edit_modify_value_note)
	EditText edit_modify_value_note; // 备注
	// 识别结果监听
	private DialogRecognitionListener recognitionListener;

	/**
	 * Null until the first voice request. startVoiceRecognition replaces it on each new request
	 * unless the current one is still showing.
	 */
	private BaiduASRDigitalDialog asrDialog = null;
	// 语音资源
	private SpeechManager resourceHolder;
	// 百度语音识别Dialog的主题
	private int dialogTheme = SpeechConfig.appId;
	// 音量设置
	@Bind(R.id.batch_volume)
	LinearLayout batch_volume;
	@Bind(R.id.et_check_volume)
	EditText et_check_volume;
	@Bind(R.id.et_change_volume)
	EditText et_change_volume;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_batch_config_txt);
		// Must follow setContentView, because binding looks the views up in the inflated layout
		// and initialize then uses them.
		ButterKnife.bind(this);
		eventListener = new ConfigResultListener(this);
		initialize();
	}

	private void initialize() {
		eventListener.register();
		configManager = AddressService.getInstance();

		// Each type list copies Const.Device_TypeStr_list and prepends a no-check or no-change
		// entry. Spinner position 0 therefore means skip, and position n maps to list index n-1.
		// For example, the third type in the list sits at position 3, and onConfirm sends that raw
		// position.
		List<String> check_TypeStr_list = new ArrayList<String>();
		List<String> change_TypeStr_list = new ArrayList<String>();
		check_TypeStr_list.addAll(Const.Device_TypeStr_list);
		change_TypeStr_list.addAll(Const.Device_TypeStr_list);
		check_TypeStr_list.add(0, getString(R.string.no_check));
		change_TypeStr_list.add(0, getString(R.string.no_change));

		// The switch-style spinners share these three-entry lists: 0 is skip, 1 is on, 2 is off.
		// onItemSelected relies on index 2 to force off.
		List<String> check_List = new ArrayList<String>();
		List<String> change_List = new ArrayList<String>();
		check_List.add(getString(R.string.no_check));
		check_List.add(getString(R.string.on));
		check_List.add(getString(R.string.off));

		change_List.add(getString(R.string.no_change));
		change_List.add(getString(R.string.on));
		change_List.add(getString(R.string.off));

		ArrayAdapter<String> check_adapter = new ArrayAdapter<String>(this, R.layout.item_menu_list, check_List);
		ArrayAdapter<String> change_adapter = new ArrayAdapter<String>(this, R.layout.item_menu_list, change_List);
		ArrayAdapter<String> check_stype_adapter = new ArrayAdapter<String>(this, R.layout.item_menu_list, check_TypeStr_list);
		ArrayAdapter<String> change_stype_adapter = new ArrayAdapter<String>(this, R.layout.item_menu_list,
				change_TypeStr_list);
		check_stype_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		change_stype_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		check_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		change_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_check_pro_type.setAdapter(check_stype_adapter);
		sp_change_pro_type.setAdapter(change_stype_adapter);
		// One adapter instance backs all four check spinners and another backs all four change
		// spinners, so editing either list changes every spinner that uses it.
		sp_check_onoff.setAdapter(check_adapter);
		sp_change_onoff.setAdapter(change_adapter);
		sp_check_shield.setAdapter(check_adapter);
		sp_change_shield.setAdapter(change_adapter);
		sp_check_pulse.setAdapter(check_adapter);
		sp_change_pulse.setAdapter(change_adapter);
		sp_check_mul.setAdapter(check_adapter);
		sp_change_mul.setAdapter(change_adapter);

		currentHostId = getIntent().getIntExtra("mCurrentHostId", 0);
		currentLoopId = getIntent().getIntExtra("mCurrentLoopId", 0);
		batch_title.setText(getString(R.string.batch_title_host_loop, currentHostId, currentLoopId));

		btn_back.setOnClickListener(this);
		btn_sync.setOnClickListener(this);
		btn_statistics.setOnClickListener(this);
		btn_speek.setOnClickListener(this); // 小语音监听

		// Only the change-type spinner gets the selection listener, which is why onItemSelected
		// reads that spinner directly and ignores its arguments.
		sp_change_pro_type.setOnItemSelectedListener(this);

		// 初始化语音资源
		resourceHolder = new SpeechManager(this);
		// Fills the note with the first recognition candidate. Null or empty result lists are
		// ignored.
		recognitionListener = new DialogRecognitionListener() {
			@Override
			public void onResults(Bundle results) {
				ArrayList<String> candidates = results != null ? results.getStringArrayList("results_recognition") : null;
				if(candidates != null && candidates.size() > 0) {

					setNoteText(candidates.get(0));
				}
			}
		};

	}

	// 检查音量的设置
	private boolean isVolumeValid() {
		// An empty volume box is left out; each filled box is range-tested on its own through
		// CommonUtils.isOutOfRange with argument 4. The first box it flags shows tip_max_volume
		// and returns false.
		if(!et_check_volume.getText().toString().equals("") && CommonUtils.isOutOfRange(et_check_volume,4)){
			CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_max_volume));
			return false;
		}
		if(!et_change_volume.getText().toString().equals("") && CommonUtils.isOutOfRange(et_change_volume,4)){
			CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_max_volume));
			return false;
		}
		return true;
	}

	@Override
	public boolean onConfirm(int startId, int endId) {
		// Volume validation runs only when the selected change type's text contains 131. A false
		// return means no rule is built or sent.
		if( sp_change_pro_type.getSelectedItem().toString().contains("131") ){ // 更改音量设置界面
			if(!isVolumeValid()) {
				return false; // 进行音量的校验
			}
		}
		// Spinner values are stored as positions, so 0 in any of them means the skip entry. Text
		// boxes are stored as raw, unparsed strings, possibly empty.
		TxtBatchAddConfigRule rule = new TxtBatchAddConfigRule();
		rule.hostId = currentHostId;
		rule.loopId = currentLoopId;
		rule.startId = startId;
		rule.endId = endId;
		rule.check_devType = sp_check_pro_type.getSelectedItemPosition(); // 设备类型
		rule.change_devType = sp_change_pro_type.getSelectedItemPosition();
		rule.check_onoff = sp_check_onoff.getSelectedItemPosition(); // 开关状态
		rule.change_onoff = sp_change_onoff.getSelectedItemPosition();
		rule.check_shield = sp_check_shield.getSelectedItemPosition(); // 屏蔽
		rule.change_shield = sp_change_shield.getSelectedItemPosition();
		rule.check_pulse = sp_check_pulse.getSelectedItemPosition(); // 脉冲
		rule.change_pulse = sp_change_pulse.getSelectedItemPosition();
		rule.check_mul = sp_check_mul.getSelectedItemPosition(); // 复合
		rule.change_mul = sp_change_mul.getSelectedItemPosition();
		rule.check_zoneX = et_check_zone_x.getText().toString(); // 区域X
		rule.change_zoneX = et_change_zone_x.getText().toString();
		rule.check_zoneY = et_check_zone_y.getText().toString(); // 区域Y
		rule.change_zoneY = et_change_zone_y.getText().toString();
		rule.check_zoneZ = et_check_zone_z.getText().toString(); // 区域Z
		rule.change_zoneZ = et_change_zone_z.getText().toString();
		rule.check_node = et_check_node.getText().toString(); // 节点
		rule.change_node = et_change_node.getText().toString();
		rule.check_delay = et_check_delay_time.getText().toString(); // 延时
		rule.change_delay = et_change_delay_time.getText().toString();
		rule.check_build = et_check_build.getText().toString(); // 楼号
		rule.change_build = et_change_build.getText().toString();
		rule.check_unit = et_check_unit.getText().toString(); // 单元
		rule.change_unit = et_change_unit.getText().toString();
		rule.check_storey = et_check_storey.getText().toString(); // 层号
		rule.change_storey = et_change_storey.getText().toString();
		rule.change_note = edit_modify_value_note.getText().toString(); // 备注
		rule.check_volume = et_check_volume.getText().toString();
		rule.change_volume = et_change_volume.getText().toString();
		// The reply is reported later through ConfigResultListener.onConfigureResult, not through
		// the value returned to the dialog.
		configManager.batchSetConfig(this, rule);
		return true;
	}

	// 用语音识别结果设置备注
	public void setNoteText(String result) {
		edit_modify_value_note.setText(result);
	}

	/**
	 * The statistics rule takes the filters it has places for: on/off, shield and pulse as flags,
	 * the device type id and the delay as values.
	 */
	private StatRule buildStatRule() {
		StatRule rule = new StatRule();
		rule.hostId = currentHostId;
		rule.loopId = currentLoopId;
		rule.zeroMatchModel = new ZeroValue();
		rule.otherMatchModel = new OtherValue();
		setFlagMatch(rule.zeroMatchModel.value1, sp_check_onoff.getSelectedItemPosition());
		setFlagMatch(rule.zeroMatchModel.value2, sp_check_shield.getSelectedItemPosition());
		setFlagMatch(rule.zeroMatchModel.value4, sp_check_pulse.getSelectedItemPosition());
		int type = sp_check_pro_type.getSelectedItemPosition();
		setValueMatch(rule.otherMatchModel.value2, type == 0 ? "" : Const.Device_TypeIndex_list.get(type - 1));
		setValueMatch(rule.otherMatchModel.value5, et_check_delay_time.getText().toString());
		return rule;
	}

	// Position 0 leaves the flag out; 1 (on) asks for 1 and 2 (off) for 0.
	private void setFlagMatch(ByteValue match, int position) {
		match.isUse = position != 0;
		match.value = (byte) (position == 1 ? 1 : 0);
	}

	private void setValueMatch(ByteValue match, String value) {
		match.isUse = !value.equals("");
		if (match.isUse) match.value = (byte) Integer.parseInt(value);
	}

	// 释放资源
	@Override
	public void finish() {
		// Releasing here covers leaving through the back button. onDestroy calls release again.
		if (resourceHolder != null) {
			resourceHolder.release();
		}
		super.finish();
	}

	public void startVoiceRecognition() {
		dialogTheme = SpeechConfig.appId;
		// A dialog already on screen blocks a second one. A hidden leftover is dismissed and
		// replaced by a fresh dialog built from new params.
		if (asrDialog != null) {
			if (asrDialog.isShowing()) {
				return;
			} else {
				asrDialog.dismiss();
			}
		}

		Bundle params = new Bundle();
		/**
		 *  添加您申请的app key和app secret
		 */
		params.putString("open_api_key", "YOUR_API_KEY");
		params.putString("open_secret_key", "YOUR_SECRET_KEY");
		params.putInt("BaiduASRDigitalDialog_theme", SpeechConfig.appId);

		asrDialog = new BaiduASRDigitalDialog(this, params);
		// The listener created in initialize routes the first result to setNoteText.
		asrDialog.setDialogRecognitionListener(recognitionListener);

		// Further options are written into the dialog's own params bundle after construction and
		// before show.
		asrDialog.getParams().putInt("prop", SpeechConfig.timeout);
		asrDialog.getParams().putString("language", SpeechConfig.getLanguage());
		Log.e("DEBUG", "Config.PLAY_START_SOUND = " + SpeechConfig.enableOnline);
		asrDialog.getParams().putBoolean("start_tone_enable", SpeechConfig.enableOnline);
		asrDialog.getParams().putBoolean("end_tone_enable", SpeechConfig.enableCache);
		asrDialog.getParams().putBoolean("tips_tone_enable", SpeechConfig.enableRetry);

		asrDialog.show();
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed here so it does not stay attached to a destroyed activity.
		if (asrDialog != null) {
			asrDialog.dismiss();
		}
		if (resourceHolder != null) {
			resourceHolder.release();
		}
		super.onDestroy();
		// Pairs with the register call in initialize; every screen instance registers and
		// unregisters once.
		eventListener.unregister();
	}

	/**
	 * ErrorCode.OK shows the success string resource; any other code shows its errorInfo text.
	 */
	public void showConfigResult(ErrorCode result) {
		if (result == ErrorCode.OK) {
			showToastRes(R.string.tip_updata_config_success);
		} else {
			showToast(result.errorInfo);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_sync:
			if (batchConfigDialog == null) {
				batchConfigDialog = new AddressBatchConfigDialog();
				batchConfigDialog.setCallback(this);
			}
			batchConfigDialog.show(getSupportFragmentManager(), "settingDialog");
			break;
		case R.id.btn_speek:
			startVoiceRecognition();
			break;
		case R.id.btn_statistics:
			startActivity(new Intent(this, StatisticsActivity.class).putExtra("statistics_rule", buildStatRule()));
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// Entries other than no-change must read as a number, then '-', then a name. Text without
		// '-' makes substring throw, and a non-numeric prefix makes parseInt throw.
		String type = sp_change_pro_type.getSelectedItem().toString();
		// Choosing no change returns early, leaving the volume panel and the compound and pulse
		// spinners as the last type set them.
		if( type.equals(getString(R.string.no_change))){
			return;
		}
		// 取 "-" 之前的类型编号
		String deviceType = type.substring(0, type.indexOf("-"));
		// Both branches clear the two volume boxes, so volumes typed for one type never carry over
		// to another.
		if( type.substring(0, type.indexOf("-")).equals("131") ){ // 更改音量设置界面
			batch_volume.setVisibility(View.VISIBLE);
			et_check_volume.setText("");
			et_change_volume.setText("");
		}else{
			batch_volume.setVisibility(View.GONE);
			et_check_volume.setText("");
			et_change_volume.setText("");
		}
		// Prefixes 128 to 191 unlock compound and pulse and reset them to skip (position 0). Any
		// other prefix, for example 200, forces both to off (position 2) and disables them, so the
		// rule then always carries off for them.
		if(Integer.parseInt(deviceType) >= 128 && Integer.parseInt(deviceType) < 192) { // 类型在128到191之间时可设置复合和脉冲
			sp_change_mul.setEnabled(true);
			sp_change_pulse.setEnabled(true);
			sp_change_mul.setSelection(0);
			sp_change_pulse.setSelection(0);
		}else {
			sp_change_mul.setSelection(2); // 设置为关
			sp_change_pulse.setSelection(2);
			sp_change_mul.setEnabled(false);
			sp_change_pulse.setEnabled(false);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * 配置结果事件监听器
	 */
	private class ConfigResultListener extends ReconnectHandler implements EventReconnectResult, EventTCPDisconnect,
			EventConfigureResult {
		public ConfigResultListener(Context context) {
			super(context);
		}

		/**
		 * Hides the loading indicator before showing the outcome, for success and failure alike.
		 */
		@Override
		public void onConfigureResult(ErrorCode result) {
			hideLoading();
			showConfigResult(result);
		}
	}
}
