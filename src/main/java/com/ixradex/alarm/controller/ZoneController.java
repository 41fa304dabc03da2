/*
 * Loads the zone models for one zone of a host from the database inside runAsync and posts the
 * list in EventZoneLoad. Callers get the result only through that event.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.Setting.EventZoneLoad;
import com.ixradex.alarm.model.ZoneModel;

import java.util.ArrayList;

public class ZoneController extends BaseService {

    private static ZoneController instance = null;

    public static ZoneController getInstance()
    {
        if(instance == null) {
            instance = new ZoneController();
        }

        return instance;
    }

    private ZoneController() {}


    public void loadZones(final Context ctx, final int hostId, final int zone) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                DatabaseHelper2 helper = DatabaseHelper2.getInstance(ctx);

                // Whatever queryZoneModels returns is posted as it is, with no error code.
                ArrayList<ZoneModel> zmList = helper.queryZoneModels(hostId, zone);

                postEvent(EventZoneLoad.class, zmList);
            }
        });
    }
}
