/*
 * Lets the user edit the configuration of one address on one loop of one host. The host, loop and
 * address numbers come from the launching intent. AddressService is asked to load that address,
 * and the result arrives through the inner event handler, which fills the form. The previous and
 * next buttons step through loops 0–31 and addresses 0–255 with wraparound, and each step triggers
 * a fresh load. Save passes the collected form to saveAddressConfig; upload passes it to
 * sendAddressConfig together with the last loaded config, and an OK configure result saves it
 * again. currentConfig and loadedConfig are shared between the click handlers and the event
 * callbacks.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import com.ixradex.alarm.event.Setting.EventAddressSettingLoad;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Setting.EventSaveAddressConfig;
import com.ixradex.alarm.event.Syn.EventSynSingleAddressConfig;
import com.ixradex.alarm.fragment.dialog.SynchrouizedDialog;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.view.MaterialCheckBox;
import com.ixradex.alarm.view.MaterialEditText;
import com.ixradex.alarm.view.printview.PrintView;

import java.util.ArrayList;

public class AddressConfigActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener, SynchrouizedDialog.SubmitCallback {

    /**
     * Opens the speech dialog; its click listener is set in initViews, not handled in doClick.
     */
    @Bind(R.id.btn_speek)
    ImageView btn_speek;
    @Bind(R.id.text_add_title)
    TextView mTextTitle;//标题
    @Bind(R.id.btn_batch)
    PrintView btn_batch;
    @Bind(R.id.edit_product_id)
    EditText mEditAdd;//编号ID
    @Bind(R.id.cb_on_off)
    MaterialCheckBox cb_on_off;//使能
    @Bind(R.id.cb_shield)
    MaterialCheckBox cb_shield;//屏蔽
    @Bind(R.id.cb_mul)
    MaterialCheckBox cb_mul;//联控分组
    @Bind(R.id.cb_pulse)
    MaterialCheckBox cb_pulse;//脉冲输出
    @Bind(R.id.sp_pro_type)
    Spinner mSpProduct;//设备类型
    //编辑区域信息
    @Bind(R.id.edit_zonex)
    MaterialEditText mEditZoneX;//编辑区域X
    @Bind(R.id.edit_zoney)
    MaterialEditText mEditZoneY;//编辑区域Y
    @Bind(R.id.edit_zonez)
    MaterialEditText mEditZoneZ;//编辑区域Z
    @Bind(R.id.edit_delay_time)
    MaterialEditText mEditDelayTime;//延时

    @Bind(R.id.edit_note)
    MaterialEditText edit_note;//备注
    @Bind(R.id.edit_num_building)
    MaterialEditText edit_num_buildId;//楼号
    @Bind(R.id.edit_num_unit)
    MaterialEditText edit_num_unitId;//单元号
    @Bind(R.id.edit_num_floor)
    MaterialEditText edit_num_storeyId;//层号
    @Bind(R.id.edit_node)
    MaterialEditText mEditNode;//控制节点
    @Bind(R.id.ex_volume)
    LinearLayout ex_volume;
    @Bind(R.id.edit_ex_volume)
    MaterialEditText edit_volume;//音量
    /**
     * Address number edited on screen, 0–255. The step buttons keep it in step with mEditAdd, and
     * it is reread from that field before save, upload and clear, so a typed value wins.
     */
    private int addId;
    /**
     * Loop number, wrapped to 0–31 by the previous/next buttons and handed back to the caller in
     * finishWithResult.
     */
    private int loopId;
    /**
     * Only set from the intent, so it stays fixed for the life of the activity.
     */
    private int hostId;
    private AddressService configManager;
    private AddressEventHandler eventHandler;
    private SynchrouizedDialog syncDialog;
    /**
     * Object that collectConfig fills and returns. After a load it is a separate copy of the
     * loaded config, so editing the form never changes loadedConfig.
     */
    private AddressConfig currentConfig;
    /**
     * Config exactly as the last load event delivered it. It is an empty AddressConfig when the
     * load returned nothing or failed, and null until the first load event arrives.
     */
    private AddressConfig loadedConfig;
    /**
     * Set by a read-back and cleared by an upload: the read's OK answer saves nothing, since the
     * host's answer fills the form and the store.
     */
    private boolean readingBack;
    private SpeechManager resourceHelper;

    private BaiduASRDigitalDialog voiceDialog = null;
    private int voiceTheme = SpeechConfig.appId;
    /**
     * Created once in initViews and attached to every new voice dialog.
     */
    private DialogRecognitionListener recognitionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventHandler = new AddressEventHandler(this);
        configManager = AddressService.getInstance();
        setContentView(R.layout.activity_address_setting);
        // Views must be bound and the ids read before initViews, which writes addId and the title
        // into those views.
        ButterKnife.bind(this);
        readIntentExtras();
        initViews();
    }

    /**
     * Registers before requesting the load so the handler is subscribed when onAddressLoad is
     * delivered. Because the load repeats on every resume, coming back from the batch screen
     * refreshes the form.
     */
    @Override
    protected void onResume() {
        super.onResume();
        eventHandler.register();
        showLoading();
        configManager.loadAddressConfigSync(this, hostId, loopId, addId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        eventHandler.unregister();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    /**
     * Reuses the launching intent, so only LOOP_ID reflects changes made here; ADD_ID and HOST_ID
     * go back with the values the caller sent.
     */
    private void finishWithResult() {
        Intent returnIntent = getIntent().putExtra("LOOP_ID", loopId);
        setResult(RESULT_OK, returnIntent);
        finish();

    }

    /**
     * Missing extras default to 0; the keys match those written by createIntent.
     */
    public void readIntentExtras() {
        Intent intent = getIntent();
        addId = intent.getIntExtra("ADD_ID", 0);
        loopId = intent.getIntExtra("LOOP_ID", 0);
        hostId = intent.getIntExtra("HOST_ID", 0);
    }

    public void initViews() {
        mTextTitle.setText(this.buildTitle());
        mEditAdd.setText(String.valueOf(addId));
        // Each entry must contain a '-' with the numeric device type before it, because
        // onItemSelected, validateInputs and collectConfig all parse that prefix. For example, an
        // entry starting "131-" yields type 131.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_menu_list, Const.Device_TypeStr_list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpProduct.setAdapter(adapter);
        // Android reports the initial selection to this listener after layout, so the volume row
        // and checkbox states are set for the first entry as well.
        mSpProduct.setOnItemSelectedListener(this);
        btn_batch.setIconColor(R.color.blue);
        cb_on_off.setOnClickListener(this);
        syncDialog = new SynchrouizedDialog();
        syncDialog.setCallback(this);

        // 语音输入初始化
        resourceHelper = new SpeechManager(this);
        recognitionListener = new DialogRecognitionListener() {
            @Override
            public void onResults(Bundle results) {
                // Only the first candidate is used; a null bundle or an empty list leaves the note
                // unchanged.
                ArrayList<String> candidates = results != null ? results.getStringArrayList("results_recognition") : null;
                if (candidates != null && candidates.size() > 0) {

                    setNoteFromSpeech(candidates.get(0));
                }
            }
        };
        btn_speek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startVoiceInput();
            }

        });

    }

    /**
     * Every button here that changes loop or address reloads the config for the new position, and
     * the result arrives later in onAddressLoad. Save and upload both validate first and abort
     * silently after the message dialog.
     */
    public void doClick(View v) {
        int addTemp;
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_previous:
                // Example: loopId 0 becomes -1 and wraps to 31. The title is rebuilt because it
                // shows host and loop.
                loopId--;
                if (loopId < 0) {
                    loopId = 31;
                }
                mTextTitle.setText(this.buildTitle());
                configManager.loadAddressConfigSync(this, hostId, loopId, addId);
                break;
            case R.id.btn_next:
                loopId++;
                if (loopId > 31) {
                    loopId = 0;
                }
                mTextTitle.setText(this.buildTitle());
                configManager.loadAddressConfigSync(this, hostId, loopId, addId);
                break;
            case R.id.btn_add_previous:
                // Steps from the number currently typed, not from addId. For example, 0 becomes -1
                // and wraps to 255.
                addTemp = CommonUtils.getIntText(mEditAdd);
                addTemp--;
                addId = addTemp < 0 ? 255 : addTemp;
                mEditAdd.setText(String.valueOf(addId));
                configManager.loadAddressConfigSync(this, hostId, loopId, addId);
                break;
            case R.id.btn_add_next:
                nextAddress();
                break;
            case R.id.btn_batch:
                Intent batchIntent = new Intent(this, TxtBatchConfigActivity.class);
                // The batch screen receives host and loop under its own extra keys, not
                // HOST_ID/LOOP_ID.
                batchIntent.putExtra("mCurrentHostId", hostId);
                batchIntent.putExtra("mCurrentLoopId", loopId);
                startActivity(batchIntent);
                break;
            case R.id.btn_save:
                if (!validateInputs()) {
                    return;
                }
                addId = CommonUtils.getIntText(mEditAdd);
                // The final argument is true here and false in handleConfigureResult; the two
                // zeros are passed unchanged.
                configManager.saveAddressConfig(this, hostId, loopId, addId, collectConfig(), 0, 0, true);
                break;
            case R.id.btn_synchrouzied:
                syncDialog.showDialog(getSupportFragmentManager(), "");
                break;
            case R.id.btn_upload:
                if (!validateInputs()) {
                    return;
                }
                addId = CommonUtils.getIntText(mEditAdd);
                readingBack = false;
                // The device's reply comes back through onConfigureResult, which on OK saves the
                // form again.
                configManager.sendAddressConfig(this, hostId, loopId, addId, collectConfig(), loadedConfig);
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false. Each
     * zone must pass isIntegerText and then, if not empty, be below 512. The node must be empty or
     * at least 8 characters long. Volume is checked only for type 131.
     */
    private boolean validateInputs() {
        if (!CommonUtils.isIntegerText(mEditZoneX)) {
            CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_x));
            return false;
        }
        if (!CommonUtils.isIntegerText(mEditZoneY)) {
            CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_y));
            return false;
        }
        if (!CommonUtils.isIntegerText(mEditZoneZ)) {
            CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_z));
            return false;
        }

        // An empty zone skips the range check. For example, 511 passes and 512 is rejected, the
        // same bound ConnectionController.handleAddressConfig uses to blank values.
        if (!mEditZoneX.getText().toString().equals("")) {
            if (Integer.parseInt(mEditZoneX.getText().toString()) >= 512) {
                CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_x));
                return false;
            }
        }
        if (!mEditZoneY.getText().toString().equals("")) {
            if (Integer.parseInt(mEditZoneY.getText().toString()) >= 512) {
                CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_y));
                return false;
            }
        }
        if (!mEditZoneZ.getText().toString().equals("")) {
            if (Integer.parseInt(mEditZoneZ.getText().toString()) >= 512) {
                CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_zone_not_legal_z));
                return false;
            }
        }
        // collectConfig cuts a non-empty node at positions 3, 5 and 8, so anything shorter must be
        // stopped here.
        if (mEditNode.getText().toString().length() < 8 && !mEditNode.getText().toString().equals("")) {
            CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_node_must_8));
            return false;
        }
        // Type 131 is the same type for which onItemSelected shows the volume row; isOutOfRange is
        // given the limit 4.
        if (mSpProduct.getSelectedItem().toString().substring(0, mSpProduct.getSelectedItem().toString().indexOf("-")).equals("131")) {
            if (CommonUtils.isOutOfRange(edit_volume, 4)) {
                CommonUtils.showMessageDialog(getSupportFragmentManager(), getString(R.string.tip_max_volume));
                return false;
            }
        }
        return true;
    }

    private String buildTitle() {
        return getString(R.string.title_host_loop, hostId, loopId);
    }

    /**
     * Overwrites only the fields shown on the form. Fields copied in by copyConfig but not on
     * screen, such as fds_Auto or zone, keep their loaded values. The same object is returned on
     * every call.
     */
    private AddressConfig collectConfig() {
        if (null == currentConfig) {
            currentConfig = new AddressConfig();
        }
        currentConfig.fds_On_Off = cb_on_off.isChecked();
        currentConfig.fds_Disable = cb_shield.isChecked();
        currentConfig.fds_Pulse = cb_pulse.isChecked();
        currentConfig.fds_Mul = cb_mul.isChecked();

        String typeStr = mSpProduct.getSelectedItem().toString();
        // Parses the spinner prefix: "131-..." gives pro_type 131.
        currentConfig.pro_type = Integer.parseInt(typeStr.substring(0, typeStr.indexOf("-")));

        currentConfig.zoneX = mEditZoneX.getText().toString();
        currentConfig.zoneY = mEditZoneY.getText().toString();
        currentConfig.zoneZ = mEditZoneZ.getText().toString();

        currentConfig.delay_Time = CommonUtils.getIntText(mEditDelayTime);

        currentConfig.noteString = edit_note.getText().toString();

        currentConfig.storeyId = edit_num_storeyId.getText().toString();
        currentConfig.buildId = edit_num_buildId.getText().toString();
        currentConfig.unitId = edit_num_unitId.getText().toString();
        currentConfig.node = mEditNode.getText().toString();
        currentConfig.volume = edit_volume.getText().toString();
        // 控制节点由主机号(3位)、盘号(2位)、键号(3位)组成
        if (!currentConfig.node.equals("")) {
            currentConfig.node_hostId = currentConfig.node.substring(0, 3);
            currentConfig.node_diskId = currentConfig.node.substring(3, 5);
            currentConfig.node_key = currentConfig.node.substring(5, 8);
        }

        return currentConfig;
    }

    /**
     * Reverses collectConfig. The spinner position comes from looking up pro_type as text in
     * Device_TypeIndex_list, so that list must line up index-for-index with Device_TypeStr_list.
     * The resulting selection change reaches onItemSelected, which may reset volume and the
     * mul/pulse checkboxes for the chosen type.
     */
    private void fillForm(AddressConfig config) {
        cb_on_off.setChecked(config.fds_On_Off);
        cb_shield.setChecked(config.fds_Disable);
        cb_pulse.setChecked(config.fds_Pulse);
        cb_mul.setChecked(config.fds_Mul);
        int index = Const.Device_TypeIndex_list.indexOf(config.pro_type + "");
        mSpProduct.setSelection(index);
        mEditDelayTime.setText(config.delay_Time + "");
        edit_note.setText(config.noteString);
        mEditZoneX.setText(config.zoneX);
        mEditZoneY.setText(config.zoneY);
        mEditZoneZ.setText(config.zoneZ);
        edit_num_buildId.setText(config.buildId);
        edit_num_unitId.setText(config.unitId);
        edit_num_storeyId.setText(config.storeyId);

        mEditNode.setText(config.node);
        edit_volume.setText(config.volume);
    }

    /**
     * Argument order is addId, hostId, loopId; the extra keys match those read by
     * readIntentExtras.
     */
    public static Intent createIntent(Context context, int addId, int hostId, int loopId) {
        Intent intent = new Intent(context, AddressConfigActivity.class);
        intent.putExtra("ADD_ID", addId);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("LOOP_ID", loopId);
        return intent;
    }

    /**
     * Applies results and sync pushes from the service layer to this activity's form and config
     * fields. It is registered only between onResume and onPause.
     */
    private class AddressEventHandler extends ReconnectHandler implements EventReconnectResult, EventTCPDisconnect, EventAddressSettingLoad, EventConfigureResult, EventSaveAddressConfig,
            EventSynSingleAddressConfig {

        public AddressEventHandler(Context context) {
            super(context);
        }

        /**
         * There are three outcomes. OK with data fills the form and keeps the original as
         * loadedConfig and a copy as currentConfig. OK with null leaves the form and currentConfig
         * as they were and resets loadedConfig. An error shows its message, rebuilds currentConfig
         * from the form, and resets loadedConfig.
         */
        @Override
        public void onAddressLoad(ErrorCode result, AddressConfig config) {
            hideLoading();
            if (result == ErrorCode.OK) {
                if (null != config) {
                    Logger.info("onAddressLoad result" + config);
                    fillForm(config);
                    currentConfig = copyConfig(config);
                    loadedConfig = config;
                } else {
                    loadedConfig = new AddressConfig();
                }
            } else {
                showErrorInfo(result);
                currentConfig = collectConfig();
                loadedConfig = new AddressConfig();
            }
        }

        @Override
        public void onConfigureResult(ErrorCode result) {
            hideLoading();
            handleConfigureResult(result);
        }

        @Override
        public void onWorkDone(ErrorCode result, String message) {
            if (result == ErrorCode.OK) {
                showToastRes(R.string.tip_save_config_sql);
            } else {
                showToast(result.errorInfo);
            }
        }

        @Override
        public void synSingleAddressConfig(AddressConfig config) {
            cb_on_off.setChecked(config.fds_On_Off);
            cb_shield.setChecked(config.fds_Disable);
            cb_pulse.setChecked(config.fds_Pulse);
            cb_mul.setChecked(config.fds_Mul);
            int index = Const.Device_TypeIndex_list.indexOf(config.pro_type + "");
            mSpProduct.setSelection(index);

            mEditDelayTime.setText(config.delay_Time + "");
            edit_note.setText(config.noteString);
            // Zones of 512 and above come already blanked by ConnectionController.handleAddressConfig.
            mEditZoneX.setText(config.zoneX);
            mEditZoneY.setText(config.zoneY);
            mEditZoneZ.setText(config.zoneZ);
            edit_num_buildId.setText(config.buildId);
            edit_num_unitId.setText(config.unitId);
            edit_num_storeyId.setText(config.storeyId);
            mEditNode.setText(config.node);
            edit_volume.setText(config.volume);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String typeStr = mSpProduct.getSelectedItem().toString();
        String type = typeStr.substring(0, typeStr.indexOf("-"));
        if (type.equals("131")) {
            ex_volume.setVisibility(View.VISIBLE);
        } else {
            ex_volume.setVisibility(View.GONE);
            edit_volume.setText("0");
        }
        if (Integer.parseInt(type) >= 128 && Integer.parseInt(type) < 192) {
            cb_mul.setEnabled(true);
            cb_pulse.setEnabled(true);
        } else {
            cb_mul.setChecked(false);
            cb_pulse.setChecked(false);
            cb_mul.setEnabled(false);
            cb_pulse.setEnabled(false);
        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_on_off:
                if (!cb_on_off.isChecked()) {
                    cb_shield.setChecked(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Mirror of the previous-address step: 255 becomes 256 and wraps to 0, then the new address is
     * loaded.
     */
    public void nextAddress() {
        int addTemp = CommonUtils.getIntText(mEditAdd);
        addTemp++;
        addId = addTemp > 255 ? 0 : addTemp;
        mEditAdd.setText(String.valueOf(addId));
        configManager.loadAddressConfigSync(this, hostId, loopId, addId);
    }

    /**
     * Field-by-field copy, including fields the form never shows, so currentConfig carries them
     * into save and upload while loadedConfig stays as loaded.
     */
    private AddressConfig copyConfig(AddressConfig config) {
        AddressConfig result = new AddressConfig();
        result.fds_On_Off = config.fds_On_Off;
        result.fds_Disable = config.fds_Disable;
        result.fds_Auto = config.fds_Auto;
        result.fds_Pulse = config.fds_Pulse;
        result.pro_type_d = config.pro_type_d;
        result.pro_type = config.pro_type;
        result.pro_type_e = config.pro_type_e;
        result.zone = config.zone;
        result.delay_Time = config.delay_Time;
        result.num_floor = config.num_floor;
        result.num_building = config.num_building;
        result.num_index = config.num_index;
        result.fds_Mul = config.fds_Mul;
        result.zoneX = config.zoneX;
        result.zoneY = config.zoneY;
        result.zoneZ = config.zoneZ;
        result.buildId = config.buildId;
        result.storeyId = config.storeyId;
        result.unitId = config.unitId;
        result.addressId = config.addressId;
        result.loopId = config.loopId;
        result.hostId = config.hostId;
        result.noteString = config.noteString;
        result.node = config.node;
        result.volume = config.volume;
        return result;
    }

    @Override
    public boolean canSubmit() {
        addId = CommonUtils.getIntText(mEditAdd);
        readingBack = true;
        configManager.sendAddressClear(this, hostId, loopId, addId);
        syncDialog.dismissDialog();
        return false;
    }

    public void handleConfigureResult(ErrorCode result) {
        if (result == ErrorCode.OK && readingBack) {
            return;
        }
        if (result == ErrorCode.OK) {
            // The form is collected at this moment, so edits made after the upload are included in
            // the save.
            configManager.saveAddressConfig(this, hostId, loopId, addId, collectConfig(), 0, 0, false);
            showToastRes(R.string.tip_updata_config_success);
        } else {
            showToast(result.errorInfo);
        }
    }

    public void setNoteFromSpeech(String txt) {
        edit_note.setText(txt);
    }

    @Override
    public void finish() {
        // The speech helper is also released in onDestroy.
        if (resourceHelper != null) {
            resourceHelper.release();
        }
        super.finish();
    }

    /**
     * Does nothing while a dialog is already showing. Otherwise it dismisses any old dialog and
     * builds a new one with fresh parameters read from SpeechConfig, so changes there apply on the
     * next open. The same recognitionListener is reused.
     */
    public void startVoiceInput() {
        voiceTheme = SpeechConfig.appId;
        if (voiceDialog != null) {
            if (voiceDialog.isShowing()) {
                return;
            }

            voiceDialog.dismiss();
        }

        Bundle params = new Bundle();
        params.putString("open_api_key", "YOUR_BAIDU_API_KEY");
        params.putString("open_secret_key", "YOUR_BAIDU_SECRET_KEY");
        params.putInt("BaiduASRDigitalDialog_theme", SpeechConfig.appId);
        voiceDialog = new BaiduASRDigitalDialog(this, params);

        voiceDialog.setDialogRecognitionListener(recognitionListener);
        voiceDialog.getParams().putInt("prop", SpeechConfig.timeout);
        voiceDialog.getParams().putString("language", SpeechConfig.getLanguage());
        Log.e("DEBUG", "Config.PLAY_START_SOUND = " + SpeechConfig.enableOnline);
        voiceDialog.getParams()
                .putBoolean("start_tone_enable", SpeechConfig.enableOnline);
        voiceDialog.getParams().putBoolean("end_tone_enable", SpeechConfig.enableCache);
        voiceDialog.getParams()
                .putBoolean("tips_tone_enable", SpeechConfig.enableRetry);
        voiceDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any voice dialog so it does not outlive the activity's window.
        if (voiceDialog != null) voiceDialog.dismiss();
        if (resourceHelper != null) {
            resourceHelper.release();
        }
        super.onDestroy();
    }

}
