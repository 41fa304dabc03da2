/*
 * Runs an address statistics query for one host. It loads the stored address configs of loops
 * 0..31, keeps those that pass a StatRule, and posts them grouped by loop along with the total
 * count. The rule has two parts, flag criteria (ZeroValue) and exact-value criteria (OtherValue).
 * Each criterion applies only when its isUse is set, and an address must pass every active one.
 * Everything runs inside runAsync, and the result arrives only through EventFetchStatResult.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.util.SparseArray;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.stat.EventFetchStatResult;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.OtherValue;
import com.ixradex.alarm.model.StatRule;
import com.ixradex.alarm.model.ZeroValue;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.AllAddressConfig;

import java.util.ArrayList;

public class StatController extends BaseService {
    private static StatController instance = null;

    public static StatController getInstance()
    {
        if(instance == null) {
            instance = new StatController();
        }

        return instance;
    }

    private StatController() {}

    public void fetchStatistics(final Context ctx, final StatRule rule) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    // Keyed by loop index 0..31, and every loop gets an entry even when its list
                    // is empty.
                    SparseArray<ArrayList<AddressConfig>> addresses = new SparseArray<>();
                    int count = 0;
                    for (int i = 0; i < 32; ++i) {
                        //load all address configs
                        AllAddressConfig aac = loadAllAddressConfig(ctx, rule.hostId, i);

                        //compare
                        ArrayList<AddressConfig> list = filterAddresses(aac, rule.zeroMatchModel, rule.otherMatchModel);
                        // count sums the matches across all loops. For example, 3 matches on loop
                        // 0 and 2 on loop 5 post count 5.
                        count += list.size();
                        addresses.put(i, list);
                    }
                    postEvent(EventFetchStatResult.class, ErrorCode.OK, addresses, count);
                }catch(Exception e) {
                    // Any exception on any loop discards the partial results, so the event carries
                    // UNKNOWN, a null map and count 0.
                    postEvent(EventFetchStatResult.class, ErrorCode.UNKNOWN, null, 0);
                }
            }
        });
    }

    /**
     * A null config or an empty Vpanels yields an empty list, never null. addressId is written
     * onto each config object as its position in Vpanels before matching, so rejected configs are
     * tagged too.
     */
    private ArrayList<AddressConfig> filterAddresses(AllAddressConfig aac, ZeroValue zv, OtherValue ov) {
        ArrayList<AddressConfig>list = new ArrayList<>();

        if(aac == null || aac.Vpanels == null || aac.Vpanels.size() == 0) {
            return list;
        }

        int size = aac.Vpanels.size();

        for(int i=0;i<size;++i) {
            AddressConfig config = aac.Vpanels.get(i);
            config.addressId = i;
            if(matchesRule(zv, ov, config)) {
                list.add(config);
            }
        }
        return list;
    }

    /**
     * With a null rule part or a null config, nothing matches. With no isUse set, every address
     * matches.
     */
    private boolean matchesRule(ZeroValue zv, OtherValue ov, AddressConfig config) {
        if(zv==null || ov==null || config==null) {
            return false;
        }

        // A flag criterion compares value==1 against the boolean field. For example, isUse=true
        // with value 1 rejects any config whose fds_On_Off is false. Any value other than 1 means
        // the flag must be false.
        if(zv.value1.isUse && ((zv.value1.value == 1) != config.fds_On_Off)) {
            return false;
        }

        if(zv.value2.isUse && ((zv.value2.value == 1) != config.fds_Disable)) {
            return false;
        }

        if(zv.value3.isUse && ((zv.value3.value == 1) != config.fds_Auto)) {
            return false;
        }

        if(zv.value4.isUse && ((zv.value4.value == 1) != config.fds_Pulse)) {
            return false;
        }

        // The value criteria need exact integer equality with the config field; the bytes are
        // read unsigned, so type 131 matches 131.
        if(ov.value1.isUse && ov.value1.value != config.pro_type_d) {
            return false;
        }

        if(ov.value2.isUse && (ov.value2.value & 0xFF) != config.pro_type) {
            return false;
        }

        if(ov.value3.isUse && ov.value3.value != config.pro_type_e) {
            return false;
        }

        if(ov.value4.isUse && ov.value4.value != config.zone) {
            return false;
        }

        if(ov.value5.isUse && (ov.value5.value & 0xFF) != config.delay_Time) {
            return false;
        }

        return true;
    }

    private AllAddressConfig loadAllAddressConfig(Context ctx, int hostID, int loopID) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);
        return helper.queryAllAddressConfigs(hostID, loopID);
    }
}
