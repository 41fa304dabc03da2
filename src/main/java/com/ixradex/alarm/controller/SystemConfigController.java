/*
 * Loads and saves the system configuration. Saving the live config sends a SystemSetPacket, while
 * project settings are written to the database. Loads and project saves post their outcome as
 * events, and readSystemConfig offers the same database read synchronously.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.R;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.Setting.EventProjectFragmentNotice;
import com.ixradex.alarm.event.Setting.EventSystemConfigLoad;
import com.ixradex.alarm.packet.SystemSetPacket;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.SystemConfig;
import com.ixradex.alarm.util.Logger;

public class SystemConfigController extends BaseService {

    private static SystemConfigController instance = null;

    public static SystemConfigController getInstance()
    {
        if(instance == null) {
            instance = new SystemConfigController();
        }

        return instance;
    }

    private SystemConfigController() {}

    /**
     * A null systemConfig sends nothing. Unlike HostController.saveHostConfig, the packet is built
     * and sent inside runAsync.
     */
    public void saveSystemConfig(final Context ctx, final SystemConfig systemConfig) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                if(systemConfig!=null) {
                    SystemSetPacket ssp = new SystemSetPacket(ctx, systemConfig);
                    sendPacket(ssp);
                }
            }
        });

    }

    public void loadSystemConfig(final Context ctx) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                // A null result and a thrown exception both post CONFIG_FILE_NOT_EXIST with null.
                // Only the exception is logged.
                try {
                    SystemConfig sc = readSystemConfig(ctx);
                    if(sc!=null) {
                        postEvent(EventSystemConfigLoad.class, ErrorCode.OK, sc);
                    }else {
                        postEvent(EventSystemConfigLoad.class, ErrorCode.CONFIG_FILE_NOT_EXIST, null);
                    }
                }catch(Exception e) {
                    Logger.errorWithStack("load system config ", e);
                    postEvent(EventSystemConfigLoad.class, ErrorCode.CONFIG_FILE_NOT_EXIST, null);
                }
            }
        });

    }

    /**
     * A thrown exception is reported the same as a false insert. When isShow is false, no event is
     * posted either way.
     */
    public void saveProject(final Context ctx, final SystemConfig cfg, final int configType, final int addressIndex, final boolean isShow) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                try {
                    DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);
                    if(helper.insertSystemConfig(cfg, configType, addressIndex)) {
                        if(isShow) {
                            postEvent(EventProjectFragmentNotice.class,ctx.getString(R.string.save_success));
                        }
                    }else {
                        if(isShow) {
                            postEvent(EventProjectFragmentNotice.class, ctx.getString(R.string.save_fail));
                        }
                    }
                }catch(Exception e) {
                    if(isShow) {
                        postEvent(EventProjectFragmentNotice.class, ctx.getString(R.string.save_fail));
                    }
                }
            }
        });
    }

    /**
     * Runs the query on the caller's thread. loadSystemConfig calls it from inside runAsync.
     */
    public SystemConfig readSystemConfig(Context ctx) {
        DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

        return helper.querySystemConfig();
    }
}
