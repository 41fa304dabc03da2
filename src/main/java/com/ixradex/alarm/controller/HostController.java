/*
 * Handles host-level configuration: it sends host config packets, loads and saves host settings in
 * the local database, builds lists for the settings screens and deletes stored address, loop and
 * disk-card rows. Every method except saveHostConfig passes its work to runAsync. Results are not
 * returned. Each one goes out through postEvent as an event class plus values, so callers must
 * listen for that event. Every database access goes through DatabaseHelper2.getInstance(ctx), and
 * the controller itself keeps no state beyond its singleton.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.os.SystemClock;

import com.ixradex.alarm.R;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.Setting.EventConfigListLoad;
import com.ixradex.alarm.event.Setting.EventDBNotice;
import com.ixradex.alarm.event.Setting.EventDiskIsEnable;
import com.ixradex.alarm.event.Setting.EventHostSettingFragmentNotice;
import com.ixradex.alarm.event.Setting.EventHostSettingLoad;
import com.ixradex.alarm.packet.HostConfigRequest;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;

import java.util.ArrayList;
import java.util.List;

public class HostController extends BaseService {

    /**
     * Created on the first getInstance call and reused after that; the constructor is private, so
     * this is the only instance.
     */
    private static HostController instance = null;

    public static HostController getInstance()
    {
        if(instance == null) {
            instance = new HostController();
        }

        return instance;
    }

    private HostController() {}

    /**
     * A null hc sends nothing. Otherwise the packet is built and handed to sendPacket directly on
     * the calling thread, not through runAsync.
     */
    public void saveHostConfig(final Context ctx, final HostConfig hc) {
        if(hc != null) {
            HostConfigRequest hcr = new HostConfigRequest(ctx, hc);
            sendPacket(hcr);
        }
    }

    /**
     * Picks which list to load by type, and hostID is forwarded to every query except type 0. Only
     * type 2 uses loopID. The max parameter is not read here.
     */
    public void loadConfigList(final Context ctx, final int type, int max, final int hostID, final int loopID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // Waits 100 ms inside the runnable before any query runs.
                SystemClock.sleep(100);
                List<CommonModel> models = null;

                // A type outside 0..4 matches no case, so models stays null and is still posted
                // with ErrorCode.OK.
                switch (type) {
                    case 0:
                        models = fetchAllModels(ctx);
                        break;
                    case 1:
                        models = fetchHostModels(ctx, hostID);
                        break;
                    case 2:
                        models = buildAddressList(ctx, hostID, loopID);
                        break;
                    case 3:
                        models = fetchCardModels(ctx, hostID);
                        break;
                    case 4:
                        models = fetchAddressModels(ctx, hostID);
                        break;
                }

                // The type is posted with the list so a receiver can tell which of the five lists
                // arrived.
                postEvent(EventConfigListLoad.class, ErrorCode.OK, models, type);
            }
        });

    }

    private List<CommonModel> fetchAllModels(Context ctx) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);
        return helper.queryHostCommonModels();
    }

    /**
     * Receives hostID from loadConfigList (type 1) and passes it straight to
     * queryLoopCommonModels.
     */
    private List<CommonModel> fetchHostModels(Context ctx, int hostID) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);
        return helper.queryLoopCommonModels(hostID);
    }

    private List<CommonModel> fetchAddressModels(Context ctx, int hostID) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

        return helper.queryZoneCommonModels(hostID);
    }

    private List<CommonModel> fetchCardModels(Context ctx, int hostID) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

        return helper.queryCardCommonModels(hostID);
    }


    /**
     * Always returns exactly 256 models, one per address index 0..255, and queries the database
     * once per address.
     */
    private List<CommonModel> buildAddressList(Context ctx, final int hostID, final int loopID) {
        List<CommonModel> models = new ArrayList<>();

        for(int i=0;i< 256;++i) {
            CommonModel cm = new CommonModel();
            AddressConfig ac = DatabaseHelper2.getInstance(ctx).queryAddressConfig(hostID, loopID, i);
            if(ac!=null) {
                // On-and-disabled gives address_disable and on-and-enabled gives address_on. If
                // fds_On_Off is false the result is address_off whatever fds_Disable holds. For
                // example, fds_On_Off=true and fds_Disable=false gives address_on.
                if(ac.fds_On_Off && ac.fds_Disable) {
                    cm.color = R.color.address_disable;
                }

                if(ac.fds_On_Off && !ac.fds_Disable) {
                    cm.color = R.color.address_on;
                }

                if(!ac.fds_On_Off) {
                    cm.color = R.color.address_off;
                }
                // pro_type is copied only when a stored config exists.
                cm.type = ac.pro_type;
            }else {
                // no stored config for this address
                cm.type = 2;
                cm.color = R.color.address_off;
            }

            // ownId is the address index, so position in the list and ownId always agree.
            cm.ownId = i;

            models.add(cm);
        }

        return models;
    }

    /**
     * The save result goes to the fragment as a localized success or failure string. When isShow
     * is false, no event is posted in either case.
     */
    public void saveHostSetting(final Context ctx, final HostConfig hc, final int hostID, final int type, final boolean isShow) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                if(helper.insertHostConfig(hc, hostID, type)) {
                    if(isShow) {
                        postEvent(EventHostSettingFragmentNotice.class, ctx.getString(R.string.save_success));
                    }
                }else {
                    if(isShow) {
                        postEvent(EventHostSettingFragmentNotice.class, ctx.getString(R.string.save_fail));
                    }
                }
            }
        });
    }

    public void loadHostSetting(final Context ctx, final int hostID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                // A missing host config is posted as CONFIG_PARSE_ERROR with a null payload
                // instead of OK.
                HostConfig hc = helper.queryHostConfig(hostID);
                if(hc!=null) {
                    postEvent(EventHostSettingLoad.class, ErrorCode.OK, hc);
                }else {
                    postEvent(EventHostSettingLoad.class, ErrorCode.CONFIG_PARSE_ERROR, null);
                }
            }
        });
    }

    /**
     * Removes the stored address configs for the whole host. EventDBNotice carries 0 on success
     * and 1 on failure, and the next three methods use the same convention.
     */
    public void deleteHost(final Context ctx, final int hostID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                if(helper.deleteAddressConfigsForHost(hostID)) {
                    postEvent(EventDBNotice.class, 0);
                }else {
                    postEvent(EventDBNotice.class, 1);
                }

            }
        });
    }



    /**
     * Deletes the single address row for the hostID, loopID and addressID triple. It does not write a
     * new value.
     */
    public void deleteAddress(final Context ctx, final int hostID, final int loopID, final int addressID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                if(helper.deleteAddressConfig(hostID, loopID, addressID)) {
                    postEvent(EventDBNotice.class, 0);
                }else {
                    postEvent(EventDBNotice.class, 1);
                }
            }
        });
    }

    /**
     * Deletes every stored address config for one loop of the host.
     */
    public void deleteLoop(final Context ctx, final int hostID, final int loopID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                if(helper.deleteAddressConfigsForLoop(hostID, loopID)) {
                    postEvent(EventDBNotice.class, 0);
                }else {
                    postEvent(EventDBNotice.class, 1);
                }
            }
        });
    }

    /**
     * Deletes the stored disk configs for one loop of the host.
     */
    public void deleteCard(final Context ctx, final int hostID, final int loopID) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                if(helper.deleteDiskConfigsForLoop(hostID, loopID)) {
                    postEvent(EventDBNotice.class, 0);
                }else {
                    postEvent(EventDBNotice.class, 1);
                }
            }
        });
    }

    /**
     * index counts only the enabled cards in slots 32..63. For example, if only slots 32, 35 and
     * 40 are enabled, index 1 selects slot 35. typeCard needs at least 64 entries and index must
     * be below the number of enabled cards, or get throws inside the runnable. If no host config
     * exists, the method returns without posting anything.
     */
    public void enableDiskCard(final Context ctx, final int hostID, final int index) {

        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);
                HostConfig hc = helper.queryHostConfig(hostID);
                if(hc == null) {
                    return;
                }

                ArrayList<HostCardConfig> card = hc.typeCard;

                // collect the enabled cards in slots 32..63
                ArrayList<HostCardConfig> disks = new ArrayList<>();
                for(int i=32;i<64;++i) {
                    if(card.get(i).bTyp_onoff == 1) {
                        disks.add(card.get(i));
                    }
                }

                HostCardConfig hcc = disks.get(index);

                // The event carries the card's bTyp_index, the flag true and its bTyp_attr.
                if(hcc.bTyp_onoff == 1) {
                    postEvent(EventDiskIsEnable.class, hcc.bTyp_index, true, hcc.bTyp_attr);
                }
            }
        });
    }

}
