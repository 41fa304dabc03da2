/*
 * Edits the configuration of one alarm host chosen by logical index. It asks HostController to
 * load that host's settings, fills about forty check boxes, switches, spinners and number fields
 * from the returned HostConfig, and on upload or save validates the inputs and writes the form
 * back into the same HostConfig before passing it to the controller. Results come back
 * asynchronously through the inner SettingEventHandler, which is registered only while the
 * fragment is visible. The hostConfig field is shared state: load results replace it, card and
 * delay events patch it, and collectHostConfig mutates it in place, so separately loaded card and
 * delay data go out with the next save.
 */
package com.ixradex.alarm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.DelayFunActivity;
import com.ixradex.alarm.activity.HostCardConfigActivity;
import com.ixradex.alarm.controller.HostController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Setting.EventDelayConfigLoad;
import com.ixradex.alarm.event.Setting.EventHostCardLoad;
import com.ixradex.alarm.event.Setting.EventHostSettingFragmentNotice;
import com.ixradex.alarm.event.Setting.EventHostSettingLoad;
import com.ixradex.alarm.fragment.dialog.HostListPickDialog;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.Logger;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;
import com.ixradex.alarm.model.config.HostDelayConfig;
import com.ixradex.alarm.view.MaterialCheckBox;
import com.ixradex.alarm.view.Switch;

import java.util.ArrayList;

/**
 * Also serves as the listener of HostListPickDialog and receives the chosen host index in
 * onValueSelected.
 */
public class HostSettingFragment extends BaseFragment implements HostListPickDialog.ValueListener {

    /**
     * View fields are filled by ButterKnife.bind in createContentView and set back to null in
     * onDestroyView, so they may only be touched between those two calls.
     */
    @Bind(R.id.text_host)
    TextView mTextHid;
    @Bind(R.id.check_on_off)
    MaterialCheckBox mCheckOn;
    @Bind(R.id.check_1)
    MaterialCheckBox mCheck1;
    @Bind(R.id.check_2)
    MaterialCheckBox mCheck2;
    @Bind(R.id.check_3)
    MaterialCheckBox mCheck3;
    @Bind(R.id.check_4)
    MaterialCheckBox mCheck4;
    @Bind(R.id.check_5)
    MaterialCheckBox mCheck5;
    @Bind(R.id.check_6)
    MaterialCheckBox mCheck6;
    @Bind(R.id.check_7)
    MaterialCheckBox mCheck7;
    @Bind(R.id.edit_1)
    EditText mEdit1;
   /**
    * Zone and logic flags are shown as plain integers and read back as shorts; see
    * fillFormFromConfig and collectHostConfig.
    */
   @Bind(R.id.edit_zone) EditText edit_zone;
   @Bind(R.id.edit_logic) EditText edit_logic;
    @Bind(R.id.sp_host_type)
    Spinner mSpHostType;
    @Bind(R.id.edit_3)
    EditText mEdit3;
    @Bind(R.id.edit_4)
    EditText mEdit4;
    @Bind(R.id.edit_5)
    EditText mEdit5;
    @Bind(R.id.edit_tone)
    EditText mEdit_tone;
    @Bind(R.id.edit_6)
    EditText mEdit6;
    @Bind(R.id.edit_7)
    EditText mEdit7;
    @Bind(R.id.switch_1)
    Switch mSwitch1;
    @Bind(R.id.switch_2)
    Switch mSwitch2;
    @Bind(R.id.switch_3)
    Switch mSwitch3;
    @Bind(R.id.switch_4)
    Switch mSwitch4;
    @Bind(R.id.switch_5)
    Switch mSwitch5;
    /**
     * Unlike the neighbouring switches, this setting is a Spinner, and its selected position is
     * the stored value of bSys_Auto.
     */
    @Bind(R.id.sp_sys_auto)
    Spinner mSpSysAuto;
    @Bind(R.id.switch_7)
    Switch mSwitch7;
    @Bind(R.id.switch_8)
    Switch mSwitch8;
    @Bind(R.id.switch_9)
    Switch mSwitch9;
    @Bind(R.id.switch_10)
    Switch mSwitch10;
    @Bind(R.id.switch_11)
    Switch mSwitch11;
    @Bind(R.id.switch_12)
    Switch mSwitch12;
    @Bind(R.id.switch_13)
    Switch mSwitch13;
    @Bind(R.id.switch_14)
    Switch mSwitch14;
    @Bind(R.id.switch_15)
    Switch mSwitch15;
    @Bind(R.id.switch_16)
    Switch mSwitch16;
    @Bind(R.id.switch_17)
    Switch mSwitch17;
    @Bind(R.id.switch_18)
    Switch mSwitch18;
    @Bind(R.id.switch_19)
    Switch mSwitch19;
    @Bind(R.id.switch_20)
    Switch mSwitch20;
    @Bind(R.id.switch_21)
    Switch mSwitch21;
    @Bind(R.id.switch_22)
    Switch mSwitch22;
    @Bind(R.id.switch_23)
    Switch mSwitch23;

    /**
     * Controller that performs every load and save. It is fetched in createContentView, so it is
     * null until the view exists.
     */
    private HostController manager;
    /**
     * Logical index of the host being edited. It stays at the int default of 0 until a value is
     * picked in the dialog, and it is written to Hostid on every collect.
     */
    private int hostIndex;
    /**
     * Null until the first load result, card event or delay event arrives; the overview describes
     * which code replaces it and which patches it.
     */
    private HostConfig hostConfig;
    /**
     * Created once with the fragment and reused across visibility changes; register and unregister
     * are paired in onVisible and onInvisible.
     */
    private SettingEventHandler eventHandler = new SettingEventHandler(getHostContext());

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_host_setting, container, false);
        manager = HostController.getInstance();
        ButterKnife.bind(this, v);
        // The label is set here and again in onValueSelected, the only two places that show
        // hostIndex.
        mTextHid.setText(getStringRes(R.string.host_logic_index, hostIndex));
        return v;
    }

    @Override
    protected void onVisible() {
        eventHandler.register();
    }

    @Override
    protected void onInvisible() {
        eventHandler.unregister();
    }

    @Override
    protected void onFirstDisplay() {
        // Only the first display triggers a load. Later displays keep the form as it was, and
        // switching hosts reloads through onValueSelected.
        manager.loadHostSetting(getHostContext(), hostIndex);
    }


    /**
     * Upload sends the form through saveHostConfig. When onConfigureResult later reports OK, the
     * form is also saved through saveHostSetting with a final argument of false.
     */
    @OnClick(R.id.btn_upload)
    public void upload() {
        if (validateInputs()) {
            manager.saveHostConfig(getHostContext(), collectHostConfig());
        }
    }

    /**
     * Saves directly through saveHostSetting with a final argument of true, unlike the follow-up
     * save after an upload; completion is reported through notice.
     */
    @OnClick(R.id.btn_save)
    public void save() {
        if (validateInputs()) {
            manager.saveHostSetting(getHostContext(), collectHostConfig(), 0, 0, true);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first one CommonUtils.isOutOfRange
     * rejects, showing only that field's toast. For example, an address of 200 in mEdit1 fails the
     * 128 limit before any later field is examined.
     */
    private boolean validateInputs() {
        if (CommonUtils.isOutOfRange(mEdit1, 128)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_address_limit_error);
            return false;
        }
        if (CommonUtils.isOutOfRange(mEdit3, 100)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_fire_turns_limit_error);
            return false;
        }
        if (CommonUtils.isOutOfRange(mEdit4, 200)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_fail_turns_limit_error);
            return false;
        }
        if (CommonUtils.isOutOfRange(mEdit5, 200)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_net_turns_limit_error);
            return false;
        }
        if (CommonUtils.isOutOfRange(mEdit6, 250)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_time_limit_error);
            return false;
        }
        if (CommonUtils.isOutOfRange(mEdit_tone, 14)) {
            CommonUtils.showToastRes(getHostContext(), R.string.tip_fail_tone_limit_error);
            return false;
        }
        return true;
    }

    /**
     * Card editing needs hostConfig so its typeCard list can be handed to the activity; before any
     * load or card event it only asks the user to wait.
     */
    @OnClick(R.id.btn_card_edit)
    public void cardEdit() {
        if (hostConfig != null) {
            getHostContext().startActivity(HostCardConfigActivity.createIntent(getHostContext(), hostConfig.typeCard));
        } else {
            showToast(getStringRes(R.string.wait));
        }
    }

    @OnClick(R.id.btn_delay_edit)
    public void delayEdit() {
        if(hostConfig!=null) {
            getHostContext().startActivity(DelayFunActivity.createIntent(getHostContext(),hostConfig.delayconfig));
        }else {
            showToast(getStringRes(R.string.wait));
        }
    }

    /**
     * The dialog is created on first use and kept, then preset to the current index each time it
     * is shown.
     */
    @OnClick(R.id.layout_text_host)
    public void pickHost() {
        if (hostPickDialog == null) {
            createPickDialog();
        }
        hostPickDialog.setPickerValue(hostIndex);
        hostPickDialog.show(getFragmentManager(), "HostPicker");
    }

    private Context getHostContext() {
        return getActivity();
    }

    private String getStringRes(int resId, Object... args) {
        return args.length == 0 ? getString(resId) : getString(resId, args);
    }

    private void createPickDialog() {
        hostPickDialog = HostListPickDialog.newInstance();
        hostPickDialog.setListener(this);
    }

    /**
     * Called for every load result. A non-OK code or a null config yields a fresh default
     * HostConfig, which also discards any card list or delay config patched in earlier. Errors
     * while filling the form are logged rather than thrown, so a bad value leaves the form only
     * partly filled.
     */
    public void applyHostConfig(ErrorCode result, HostConfig conf) {
        if (result == ErrorCode.OK && conf != null) {
            hostConfig = conf;
        } else {
            hostConfig = new HostConfig();
        }
        try {
            fillFormFromConfig();
        } catch (Exception e) {
            Logger.errorWithStack("onSettingInfoLoad", e);
        }
    }

    /**
     * A null list is ignored, so an empty event does not clear an existing card list. A HostConfig
     * is created if the card list arrives before the host settings.
     */
    public void setTypeCard(ArrayList<HostCardConfig> typeCard) {
        if (typeCard == null) {
            return;
        }
        if(hostConfig==null){
            hostConfig = new HostConfig();
        }
        hostConfig.typeCard = typeCard;
    }

    private void setDelayConfig(HostDelayConfig config) {
        if (config == null) {
            return;
        }
        if(hostConfig==null){
            hostConfig = new HostConfig();
        }
        hostConfig.delayconfig = config;
    }

    /**
     * Each integer flag shows as checked only when it equals 1. A value of 0, 2 or anything else
     * shows as unchecked and is written back as 0 on the next collect.
     */
    private void fillFormFromConfig() {
        mCheckOn.setChecked(hostConfig.bNet_Register == 1);
        mCheck1.setChecked(hostConfig.bNet_Connect == 1);
        mCheck2.setChecked(hostConfig.bNet_Host == 1);
        mCheck3.setChecked(hostConfig.bNet_ctl == 1);
        mCheck4.setChecked(hostConfig.bNet_Show == 1);
        mCheck5.setChecked(hostConfig.bNet_Remote == 1);
        mCheck6.setChecked(hostConfig.bNet_BDauto == 1);
        mCheck7.setChecked(hostConfig.bNet_Dbg == 1);
        mEdit1.setText("" + hostConfig.Bak_Hostid);
        // Host_attr and bSys_Auto are used directly as spinner positions, so their values must be
        // valid indices into each spinner's entries.
        mSpHostType.setSelection(hostConfig.Host_attr, true);
        mEdit3.setText("" + hostConfig.Fire_Circle);
        mEdit4.setText("" + hostConfig.Fault_Circle);
        mEdit5.setText("" + hostConfig.Net_Circle);
        mEdit6.setText("" + hostConfig.Back_Light);
        mEdit7.setText("" + hostConfig.Language);
        mEdit_tone.setText(""+hostConfig.tone);
        mSwitch1.setChecked(hostConfig.bSys_Repeator == 1);
        mSwitch2.setChecked(hostConfig.bSys_Prn == 1);
        mSwitch3.setChecked(hostConfig.bSys_Ctl == 1);
        mSwitch4.setChecked(hostConfig.bSys_Crt == 1);
        mSwitch5.setChecked(hostConfig.bSys_Node == 1);
        mSpSysAuto.setSelection(hostConfig.bSys_Auto, true);
        mSwitch7.setChecked(hostConfig.bSys_line == 1);
        mSwitch8.setChecked(hostConfig.bPrt_Fire == 1);
        mSwitch9.setChecked(hostConfig.bPrt_Supervise == 1);
        mSwitch10.setChecked(hostConfig.bPrt_Start == 1);
        mSwitch11.setChecked(hostConfig.bPrt_Ack == 1);
        mSwitch12.setChecked(hostConfig.bPrt_Sysfault == 1);
        mSwitch13.setChecked(hostConfig.bPrt_Devfault == 1);
        mSwitch14.setChecked(hostConfig.bPrt_Op == 1);
        mSwitch15.setChecked(hostConfig.bPrt_Isolate == 1);
        mSwitch16.setChecked(hostConfig.bTr_Fire == 1);
        mSwitch17.setChecked(hostConfig.bTr_Supervise == 1);
        mSwitch18.setChecked(hostConfig.bTr_Start == 1);
        mSwitch19.setChecked(hostConfig.bTr_Ack == 1);
        mSwitch20.setChecked(hostConfig.bTr_Sysfault == 1);
        mSwitch21.setChecked(hostConfig.bTr_Devfault == 1);
        mSwitch22.setChecked(hostConfig.bTr_Op == 1);
        mSwitch23.setChecked(hostConfig.bTr_Isolate == 1);
        // The short flags are concatenated as decimal numbers, matching getShortText when they are
        // read back.
        edit_zone.setText(""+hostConfig.zone_flag);
        edit_logic.setText(""+hostConfig.logic_flag);
    }

    /**
     * Writes the current form into the existing hostConfig in place rather than building a new
     * one, so typeCard and delayconfig set by other events are kept. Hostid comes from hostIndex,
     * not from a form field.
     */
    private HostConfig collectHostConfig() {
        if (hostConfig == null) {
            hostConfig = new HostConfig();
        }
        hostConfig.Hostid = hostIndex;
        hostConfig.bNet_Register = mCheckOn.isChecked() ? 1 : 0;
        hostConfig.bNet_Connect = mCheck1.isChecked() ? 1 : 0;
        hostConfig.bNet_Host = mCheck2.isChecked() ? 1 : 0;
        hostConfig.bNet_ctl = mCheck3.isChecked() ? 1 : 0;
        hostConfig.bNet_Show = mCheck4.isChecked() ? 1 : 0;
        hostConfig.bNet_Remote = mCheck5.isChecked() ? 1 : 0;
        hostConfig.bNet_BDauto = mCheck6.isChecked() ? 1 : 0;
        hostConfig.bNet_Dbg = mCheck7.isChecked() ? 1 : 0;
        // Bak_Hostid is taken from the form, while Hostid above always comes from the picked
        // index.
        hostConfig.Bak_Hostid = CommonUtils.getIntText(mEdit1);
        hostConfig.Host_attr = mSpHostType.getSelectedItemPosition();
        hostConfig.Fire_Circle = CommonUtils.getIntText(mEdit3);
        hostConfig.Fault_Circle = CommonUtils.getIntText(mEdit4);
        hostConfig.Net_Circle = CommonUtils.getIntText(mEdit5);
        hostConfig.Back_Light = CommonUtils.getIntText(mEdit6);
        hostConfig.Language = CommonUtils.getIntText(mEdit7);
        hostConfig.tone = CommonUtils.getIntText(mEdit_tone);
        hostConfig.bSys_Repeator = mSwitch1.isChecked() ? 1 : 0;
        hostConfig.bSys_Prn = mSwitch2.isChecked() ? 1 : 0;
        hostConfig.bSys_Ctl = mSwitch3.isChecked() ? 1 : 0;
        hostConfig.bSys_Crt = mSwitch4.isChecked() ? 1 : 0;
        hostConfig.bSys_Node = mSwitch5.isChecked() ? 1 : 0;
        hostConfig.bSys_Auto = mSpSysAuto.getSelectedItemPosition();
        hostConfig.bSys_line = mSwitch7.isChecked() ? 1 : 0;
        hostConfig.bPrt_Fire = mSwitch8.isChecked() ? 1 : 0;
        hostConfig.bPrt_Supervise = mSwitch9.isChecked() ? 1 : 0;
        hostConfig.bPrt_Start = mSwitch10.isChecked() ? 1 : 0;
        hostConfig.bPrt_Ack = mSwitch11.isChecked() ? 1 : 0;
        hostConfig.bPrt_Sysfault = mSwitch12.isChecked() ? 1 : 0;
        hostConfig.bPrt_Devfault = mSwitch13.isChecked() ? 1 : 0;
        hostConfig.bPrt_Op = mSwitch14.isChecked() ? 1 : 0;
        hostConfig.bPrt_Isolate = mSwitch15.isChecked() ? 1 : 0;
        hostConfig.bTr_Fire = mSwitch16.isChecked() ? 1 : 0;
        hostConfig.bTr_Supervise = mSwitch17.isChecked() ? 1 : 0;
        hostConfig.bTr_Start = mSwitch18.isChecked() ? 1 : 0;
        hostConfig.bTr_Ack = mSwitch19.isChecked() ? 1 : 0;
        hostConfig.bTr_Sysfault = mSwitch20.isChecked() ? 1 : 0;
        hostConfig.bTr_Devfault = mSwitch21.isChecked() ? 1 : 0;
        hostConfig.bTr_Op = mSwitch22.isChecked() ? 1 : 0;
        hostConfig.bTr_Isolate = mSwitch23.isChecked() ? 1 : 0;
        hostConfig.zone_flag = CommonUtils.getShortText(edit_zone);
        hostConfig.logic_flag = CommonUtils.getShortText(edit_logic);
        return hostConfig;
    }

    /**
     * Unbinding sets every view field to null, so nothing may touch them after this call.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private HostListPickDialog hostPickDialog;

    /**
     * Switching host updates the label and reloads. The old hostConfig stays in place until the
     * new load result replaces it.
     */
    @Override
    public void onValueSelected(int value) {
        hostIndex = value;
        mTextHid.setText(getStringRes(R.string.host_logic_index, hostIndex));
        manager.loadHostSetting(getHostContext(), hostIndex);
    }

    /**
     * Routes controller events back to the fragment. Each result handler first dismisses the
     * loading indicator, while card and delay loads only patch hostConfig and leave the form
     * unchanged.
     */
    private class SettingEventHandler extends EventHandler implements
            EventConfigureResult, EventDelayConfigLoad, EventHostCardLoad, EventHostSettingFragmentNotice, EventHostSettingLoad
    {

        public SettingEventHandler(Context context) {
            super(context);
        }

        /**
         * On success the form is collected again at the moment the result arrives and then saved
         * through saveHostSetting, so any edits made since upload was pressed are included in that
         * save.
         */
        @Override
        public void onConfigureResult(ErrorCode ret) {
            dismissLoading();
            if (ret == ErrorCode.OK) {
                CommonUtils.showMessageDialog(getFragmentManager(),getStringRes(R.string.tip_updata_config_success));
                manager.saveHostSetting(getHostContext(), collectHostConfig(), 0, 0, false);
            } else {
                CommonUtils.showMessageDialog(getFragmentManager(),getStringRes(R.string.tip_updata_config_fail));
            }
        }

        @Override
        public void onCardListLoad(ArrayList<HostCardConfig> result) {
            setTypeCard(result);
        }

        @Override
        public void onHostConfigLoad(ErrorCode result, HostConfig hostConfig) {
            dismissLoading();
            applyHostConfig(result, hostConfig);
        }

        @Override
        public void notice(String msg) {
            dismissLoading();
            CommonUtils.showMessageDialog(getFragmentManager(),msg);
        }

        @Override
        public void DelayConfigLoad(HostDelayConfig config) {
            setDelayConfig(config);
        }
    }
}
