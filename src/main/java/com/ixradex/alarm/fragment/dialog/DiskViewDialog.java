/*
 * Shows one disk's address configuration, read-only. When the view is created, it binds the
 * layout's views, registers an event handler and asks DiskService to load the address for
 * hostNumber, loopNumber and diskNumber. The loaded AddressConfig arrives later through the
 * handler's onAddressLoad, which copies each flag into a checkbox and each number or text into a
 * text view. The views and the handler live only between onCreateView(...) and onDestroyView(), which drops the bound
 * views and unregisters the handler.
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
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.DiskService;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventDiskAddressLoad;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.config.AddressConfig;

/**
 * 具体的某一个硬盘信息的查询对话框
 */
public class DiskViewDialog extends DialogFragment {

    DiskService diskManager;
    /**
     * Sent with hostNumber and loopNumber to the load request, and formatted into the title.
     */
    private int diskNumber;
    //硬盘的回路信息：主机号、回路号
    private int hostNumber;
    private int loopNumber;
    @Bind(R.id.tv_host)
    TextView tv_host;
    @Bind(R.id.tv_loop)
    TextView tv_loop;
    @Bind(R.id.tv_address)
    TextView tv_address;

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.cb_on_off)
    CheckBox cb_on_off;
    @Bind(R.id.cb_disable)
    CheckBox cb_disable;
    @Bind(R.id.cb_mul)
    CheckBox cb_mul;
    @Bind(R.id.cb_pulse)
    CheckBox cb_pulse;
    @Bind(R.id.tv_pro_type)
    TextView tv_pro_type;
    @Bind(R.id.tv_zone_x)
    TextView tv_zoneX;
    @Bind(R.id.tv_zone_y)
    TextView tv_zoneY;
    @Bind(R.id.tv_zone_z)
    TextView tv_zoneZ;
    @Bind(R.id.tv_delay_time)
    TextView tv_delay_time;
    @Bind(R.id.tv_node)
    TextView tv_node;
    @Bind(R.id.tv_note)
    TextView tv_note;
    @Bind(R.id.tv_build)
    TextView tv_build;
    @Bind(R.id.tv_unit)
    TextView tv_unit;
    @Bind(R.id.tv_floor)
    TextView tv_floor;


    @Override
    public void onDestroyView() {
        // super.onDestroyView() runs first. ButterKnife.unbind then sets every bound view field to null, and
        // unregistering the handler stops later load events from reaching those fields.
        super.onDestroyView();
        ButterKnife.unbind(this);
        addressHandler.unregister();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_disk_view, container, false);
        // Binding has to come before setupDialog, because setupDialog writes the title into
        // tv_title.
        ButterKnife.bind(this, v);
        setupDialog();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    AddressLoadHandler addressHandler;

    public void setHostNumber(int hostNumber) {
        this.hostNumber = hostNumber;
    }

    public void setLoopNumber(int loopNumber) {
        this.loopNumber = loopNumber;
    }

    public void setDiskNumber(int diskNumber) {
        this.diskNumber = diskNumber;
    }

    private void setupDialog() {
        // The handler is registered before the load is started, so a result delivered as soon as
        // loading finishes already has a receiver.
        addressHandler = new AddressLoadHandler(getActivity());
        addressHandler.register();
        diskManager = DiskService.getInstance();

        diskManager.loadDiskAddressByNode(getActivity(), hostNumber, loopNumber, diskNumber);

        tv_title.setText(getString(R.string.dialog_disk_config_title, diskNumber));
    }



    /**
     * Receives the loaded disk address and fills the views. As an inner class, it writes straight
     * into the outer dialog's bound fields.
     */
    private class AddressLoadHandler extends EventHandler implements EventDiskAddressLoad {

        public AddressLoadHandler(Context context) {
            super(context);
        }

        @Override
        public void onAddressLoad(final AddressConfig diskAddress) {
            // A null address leaves every view showing what the layout inflated.
            if (diskAddress != null) {
                cb_on_off.setChecked(diskAddress.fds_On_Off);
                cb_disable.setChecked(diskAddress.fds_Disable);
                cb_mul.setChecked(diskAddress.fds_Mul);
                cb_pulse.setChecked(diskAddress.fds_Pulse);

                // Each number is turned into a String by concatenation, because
                // TextView.setText(int) would treat a bare int as a string resource id.
                tv_host.setText("" + diskAddress.hostId);
                tv_loop.setText("" + diskAddress.loopId);
                tv_address.setText("" + diskAddress.addressId);

                // The type label comes from two parallel lists: the position of pro_type's decimal
                // text in Device_TypeIndex_list picks the entry at the same position in
                // Device_TypeStr_list. For example, if pro_type 5 is found as "5" at position 2,
                // the label at position 2 is shown; a type missing from the table shows none.
                int typeIndex = Const.Device_TypeIndex_list.indexOf("" + diskAddress.pro_type);
                tv_pro_type.setText(typeIndex >= 0 ? Const.Device_TypeStr_list.get(typeIndex) : "");
                tv_zoneX.setText("" + diskAddress.zoneX);
                tv_zoneY.setText("" + diskAddress.zoneY);
                tv_zoneZ.setText("" + diskAddress.zoneZ);

                tv_node.setText("" + diskAddress.node);
                tv_delay_time.setText("" + diskAddress.delay_Time);
                tv_note.setText(diskAddress.noteString);

                tv_build.setText("" + diskAddress.buildId);  //建筑编号
                tv_unit.setText("" + diskAddress.unitId);  //单元编号
                tv_floor.setText("" + diskAddress.storeyId);  //楼层号

            }
        }
    }


    /**
     * isAdded() 为真时直接返回，不显示对话框。
     *
     * @param manager the manager with which to associate the dialog
     * @param tag     the tag for this dialog
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        if (isAdded()) {
            return;
        }
        super.show(manager, tag);
    }
}
