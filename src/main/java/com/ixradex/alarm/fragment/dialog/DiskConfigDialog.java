/*
 * Shows and edits the binding of one disk address in a dialog. Two spinners choose a loop and an
 * address, and check boxes and labels show the chosen address's settings. Requests go out through
 * the DiskService singleton, and the answers come back through the inner DiskEventListener, which
 * fills the adapters and views. The steps run in this order: setupViews asks for the disk config.
 * Choosing a loop asks for that loop's addresses. onLoopLoad rebuilds the address list and asks
 * for the fixed binding, and onFixedSpinner moves the spinners to it. Choosing an address loads
 * its settings into onAddressLoad.
 */
package com.ixradex.alarm.fragment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.DiskService;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventBindAddressLoad;
import com.ixradex.alarm.event.Setting.EventDiskAddressLoad;
import com.ixradex.alarm.event.Setting.EventDiskBindFixedSpinner;
import com.ixradex.alarm.event.Setting.EventDiskDialogNotice;
import com.ixradex.alarm.event.Setting.EventLoadLoopAndAddress;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.AllAddressConfig;
import com.ixradex.alarm.model.config.DiskConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DiskConfigDialog extends DialogFragment
        implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    @Bind(R.id.btn_unbind)
    Button btn_unbind;
    @Bind(R.id.btn_bind)
    Button btn_bind;
    @Bind(R.id.sp_loop)
    Spinner sp_loop;
    @Bind(R.id.sp_address)
    Spinner sp_address;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.cb_on_off)
    CheckBox cb_on_off;
    @Bind(R.id.cb_disable)
    CheckBox cb_disable;
    @Bind(R.id.cb_auto)
    CheckBox cb_auto;
    @Bind(R.id.cb_pulse)
    CheckBox cb_pulse;

    @Bind(R.id.tv_pro_type)
    TextView tv_pro_type;
    @Bind(R.id.tv_pro_type_d)
    TextView tv_pro_type_d;
    @Bind(R.id.tv_pro_type_e)
    TextView tv_pro_type_e;

    @Bind(R.id.tv_zone)
    TextView tv_zone;
    @Bind(R.id.tv_delay_time)
    TextView tv_delay_time;
    @Bind(R.id.tv_note)
    TextView tv_note;

    /**
     * Identify the host, disk and disk address this dialog edits; every request sent to the
     * controller carries them.
     */
    private int hostId;
    private int diskId;
    private int diskAddressId;
    DiskService controller;
    /**
     * Parallel lists, both rebuilt in onLoopLoad: entry i of addressIds is the id shown as label i
     * in sp_address, so a spinner position maps to an address id.
     */
    ArrayList<String> addressLabels;
    ArrayList<Integer> addressIds;
    private ArrayAdapter<CharSequence> loopAdapter;
    private ArrayAdapter<CharSequence> addressAdapter;
    /**
     * Selects which protocol types onLoopLoad keeps: 0 keeps types 8 to 11, 1 keeps 12 and above,
     * and any other value keeps none.
     */
    private int protocolGroup;
    /**
     * Registered in setupViews and unregistered in onDestroyView(); it holds the callbacks that fill this
     * dialog's views.
     */
    DiskEventListener eventListener;

    /**
     * Releases the bound views and unregisters the listener, so events that arrive later no longer
     * reach views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        eventListener.unregister();
    }

    /**
     * Views are bound before setupViews runs, because setupViews sets listeners and adapters on
     * those fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_disk_setting, container, false);
        ButterKnife.bind(this, view);

        setupViews();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    /**
     * Registers the listener before any request is sent, so answers to those requests have a
     * receiver.
     */
    private void setupViews() {
        eventListener = new DiskEventListener(getActivity());
        eventListener.register();

        controller = DiskService.getInstance();

        btn_bind.setOnClickListener(this);
        btn_unbind.setOnClickListener(this);

        loopAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.item_menu_list_disk);
        addressAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.item_menu_list_disk);

        // 32 loops
        String[] loopString = new String[32];
        // Each label is the index followed by the loop string, so position i in sp_loop stands for
        // loop i; onClick and onItemSelected send the position itself as the loop number.
        for (int i = 0; i < 32; i++) {
            loopString[i] = i + getString(R.string.loop);
        }
        loopAdapter.addAll(loopString);

        sp_loop.setAdapter(loopAdapter);
        sp_address.setAdapter(addressAdapter);

        // The title is formatted with diskAddressId.
        tv_title.setText(getString(R.string.dialog_disk_config_title, diskAddressId));

        sp_loop.setOnItemSelectedListener(this);
        sp_address.setOnItemSelectedListener(this);

        //Load the disk config of this disk address
        controller.loadDiskConfigByAddress(getActivity(), hostId, diskId, diskAddressId);

    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setDiskId(int diskId) {
        this.diskId = diskId;
    }

    public void setDiskAddressId(int diskAddressId) {
        this.diskAddressId = diskAddressId;
    }

    public void setProtocolGroup(int protocolGroup) {
        this.protocolGroup = protocolGroup;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }

    /**
     * Builds a DiskConfig from the current spinner positions. add is looked up through addressIds,
     * so sp_address position 2 with addressIds [5, 7, 9] gives add 9. With no address listed (no
     * loop answer yet, or none of the loop's addresses in the group) the press does nothing.
     */
    @Override
    public void onClick(View v) {
        if (addressIds == null || sp_address.getSelectedItemPosition() < 0) {
            return;
        }
        DiskConfig param = new DiskConfig();
        param.hostid = hostId;
        param.loop = sp_loop.getSelectedItemPosition();
        param.add = addressIds.get(sp_address.getSelectedItemPosition());
        param.diskid = diskId;
        param.disk_addressid = diskAddressId;

        switch (v.getId()) {
            case R.id.btn_bind:
                //Bind the disk config; the controller then reloads the disk configs
                controller.bindDisk(getActivity(), param);
                break;
            case R.id.btn_unbind:
                //Unbind the disk config; the controller then reloads the disk configs
                controller.unbindDisk(getActivity(), param);
                break;
        }
    }

    /**
     * Both spinners share this listener and are told apart by view id. The address case reads
     * addressIds at the selected position, so it relies on onLoopLoad having filled that list for
     * the current loop.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_loop:
                //get spinner position and load address list for selected loop
                controller.loadBindAddresses(getActivity(), hostId, sp_loop.getSelectedItemPosition());
                break;
            case R.id.sp_address:
                //load the settings of the selected address
                controller.loadDiskAddress(getActivity(), hostId, sp_loop.getSelectedItemPosition(),
                        addressIds.get(sp_address.getSelectedItemPosition()));
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Receives the disk setting events and updates the dialog views.
     */
    private class DiskEventListener extends EventHandler implements EventBindAddressLoad, EventDiskDialogNotice,
            EventDiskAddressLoad, EventLoadLoopAndAddress, EventDiskBindFixedSpinner {
        public DiskEventListener(Context context) {
            super(context);
        }

        /**
         * A null address leaves every view unchanged. The protocol texts come from
         * buildProtocolMap, which picks its D and E string arrays by pro_type and indexes them
         * with pro_type_d and pro_type_e.
         */
        @Override
        public void onAddressLoad(AddressConfig address) {
            if (address != null) {
                cb_on_off.setChecked(address.fds_On_Off);
                cb_disable.setChecked(address.fds_Disable);
                cb_auto.setChecked(address.fds_Auto);
                cb_pulse.setChecked(address.fds_Pulse);

                Map<String, String> map = buildProtocolMap(address.pro_type, address.pro_type_d, address.pro_type_e);
                String protocol = map.get("protype");
                String protocolD = map.get("protype_d");
                String protocolE = map.get("protype_e");

                tv_pro_type.setText(protocol);
                tv_pro_type_d.setText(protocolD);
                tv_pro_type_e.setText(protocolE);

                // String concatenation turns the ints into text, because setText with an int
                // argument is the overload that takes a string resource id.
                tv_zone.setText(address.zoneX);
                tv_delay_time.setText(address.delay_Time + "");
                tv_note.setText(address.noteString);
            }
        }

        @Override
        public void showNotice(String msg) {
            Toast.makeText(DiskConfigDialog.this.getActivity(), msg, Toast.LENGTH_SHORT).show();
            DiskConfigDialog.this.dismiss();
        }

        /**
         * Selects the loop, and the address by its id through onFixedSpinner once the loop's
         * addresses are listed; an id that is not listed leaves sp_address as it is.
         */
        @Override
        public void LoadLoopAndAddress(DiskConfig diskConfig) {
            sp_loop.setSelection(diskConfig.loop);
            if (addressIds != null) {
                onFixedSpinner(diskConfig);
            }
        }

        /**
         * Loads the address list of the selected loop, keeping only the addresses whose
         * protocol type fits the protocol group.
         *
         * @param addressConfigs the AddressConfig list according to selected loop
         */
        @Override
        public void onLoopLoad(AllAddressConfig addressConfigs) {
            // The adapter and both lists are reset even when addressConfigs is null, which leaves
            // sp_address empty in that case.
            addressAdapter.clear();
            addressLabels = new ArrayList<>();
            addressIds = new ArrayList<>();
            if (addressConfigs != null) {
                for (AddressConfig address : addressConfigs.Vpanels) {
                    // For example, if the addresses have pro_type 7, 9 and 12, group 0 keeps only
                    // the one with 9 and group 1 keeps only the one with 12.
                    switch (protocolGroup) {
                        case 0:
                            //The protocolType is 8, 9, 10, 11.
                            if (address.pro_type >= 8 && address.pro_type <= 11) {
                                addressLabels.add(address.addressId + DiskConfigDialog.this.getString(R.string.address));
                                addressIds.add(address.addressId);
                            }
                            break;
                        case 1:
                            if (address.pro_type >= 12) {
                                addressLabels.add(address.addressId + DiskConfigDialog.this.getString(R.string.address));
                                addressIds.add(address.addressId);
                            }
                            break;
                        default:
                            break;
                    }


                }
                // The adapter is filled only after filtering. loadBindFixedDisk then asks for the
                // current binding, so that onFixedSpinner can select it in the new list.
                addressAdapter.addAll(addressLabels);

                controller.loadBindFixedDisk(DiskConfigDialog.this.getView().getContext(), hostId, diskId, diskAddressId);
            }
        }

        /**
         * Sets the loop by position and finds the address by id: with addressIds [5, 7, 9] and add
         * 7, position 1 is selected. The loop does not stop at a match, so a repeated id selects
         * its last position; with no match, sp_address keeps its current selection.
         */
        @Override
        public void onFixedSpinner(DiskConfig diskConfig) {
            int loop = diskConfig.loop;
            int addressId = diskConfig.add;

            sp_loop.setSelection(loop);
            for (int i = 0; i < addressIds.size(); i++) {
                if (addressId == addressIds.get(i)) {
                    sp_address.setSelection(i);
                }
            }
        }
    }

    /**
     * Both string arrays are chosen by type and then indexed by typeD and typeE, so an index
     * outside the chosen array throws ArrayIndexOutOfBoundsException. The map holds the keys
     * protype, protype_d and protype_e; protype is the type's name from the loaded type table,
     * empty for a type the table lacks.
     */
    public Map<String, String> buildProtocolMap(int type, int typeD, int typeE) {
        Map<String, String> protocolMap = new HashMap<>();
        String[] arrD = getResources().getStringArray(getDTypeArrayRes(type));
        String[] arrE = getResources().getStringArray(getETypeArrayRes(type));
        int typeIndex = Const.Device_TypeIndex_list.indexOf("" + type);

        protocolMap.clear();
        protocolMap.put("protype", typeIndex >= 0 ? Const.Device_TypeStr_list.get(typeIndex) : "");
        protocolMap.put("protype_d", arrD[typeD]);
        protocolMap.put("protype_e", arrE[typeE]);
        return protocolMap;

    }

    /**
     * Maps types 0 to 15 to their sub_D arrays; any other value, whether negative or above 15,
     * falls back to sub_D0_type.
     */
    public int getDTypeArrayRes(int type) {
        switch (type) {
            case 0:
                return R.array.sub_D0_type;
            case 1:
                return R.array.sub_D1_type;
            case 2:
                return R.array.sub_D2_type;
            case 3:
                return R.array.sub_D3_type;
            case 4:
                return R.array.sub_D4_type;
            case 5:
                return R.array.sub_D5_type;
            case 6:
                return R.array.sub_D6_type;
            case 7:
                return R.array.sub_D7_type;
            case 8:
                return R.array.sub_D8_type;
            case 9:
                return R.array.sub_D9_type;
            case 10:
                return R.array.sub_D10_type;
            case 11:
                return R.array.sub_D11_type;
            case 12:
                return R.array.sub_D12_type;
            case 13:
                return R.array.sub_D13_type;
            case 14:
                return R.array.sub_D14_type;
            case 15:
                return R.array.sub_D15_type;
        }
        return R.array.sub_D0_type;
    }

    /**
     * Same mapping as getDTypeArrayRes but for the sub_E arrays, again falling back to sub_E0_type
     * for types outside 0 to 15.
     */
    public int getETypeArrayRes(int type) {
        switch (type) {
            case 0:
                return R.array.sub_E0_type;
            case 1:
                return R.array.sub_E1_type;
            case 2:
                return R.array.sub_E2_type;
            case 3:
                return R.array.sub_E3_type;
            case 4:
                return R.array.sub_E4_type;
            case 5:
                return R.array.sub_E5_type;
            case 6:
                return R.array.sub_E6_type;
            case 7:
                return R.array.sub_E7_type;
            case 8:
                return R.array.sub_E8_type;
            case 9:
                return R.array.sub_E9_type;
            case 10:
                return R.array.sub_E10_type;
            case 11:
                return R.array.sub_E11_type;
            case 12:
                return R.array.sub_E12_type;
            case 13:
                return R.array.sub_E13_type;
            case 14:
                return R.array.sub_E14_type;
            case 15:
                return R.array.sub_E15_type;
        }
        return R.array.sub_E0_type;
    }
}
