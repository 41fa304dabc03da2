/*
 * Shows the stored addresses of one zone of a host as a grid. ZoneController reads them from the
 * database and posts EventZoneLoad, whose list replaces the ZoneAdapter's contents.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.ZoneAdapter;
import com.ixradex.alarm.controller.ZoneController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.Setting.EventZoneLoad;
import com.ixradex.alarm.model.ZoneModel;
import com.ixradex.alarm.view.GridSpacingDecoration;

import java.util.List;

public class ZoneActivity extends BaseActivity {

    private ZoneAdapter adapter;
    private ZoneEventHandler eventHandler;

    /**
     * Puts the host and zone ids into the HOST_ID and ZONE_ID int extras that onCreate reads back.
     */
    public static Intent createIntent(Context context, int hostId, int zoneId) {
        Intent intent = new Intent(context, ZoneActivity.class);
        intent.putExtra("HOST_ID", hostId);
        intent.putExtra("ZONE_ID", zoneId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zone);
        // An intent without these extras falls back to 0, so it loads host 0, zone 0.
        int hostId = getIntent().getIntExtra("HOST_ID", 0);
        int zoneId = getIntent().getIntExtra("ZONE_ID", 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // For host 3 and zone 5 the title reads the host string, "3", the zone string and "5",
        // separated by spaces.
        setTitle(getString(R.string.host) + " " + hostId + " " + getString(R.string.zone) + " " + zoneId);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has eight cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 8));
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, null));
        adapter = new ZoneAdapter();
        recyclerView.setAdapter(adapter);

        // The handler is registered before loadZones is called, so it is already in place when the
        // controller posts EventZoneLoad.
        eventHandler = new ZoneEventHandler(this);
        eventHandler.register();
        ZoneController.getInstance().loadZones(getApplicationContext(), hostId, zoneId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events from reaching a handler whose adapter belongs to a destroyed
        // activity.
        eventHandler.unregister();
    }

    /**
     * This is an inner class rather than a static one because it needs this activity's adapter.
     */
    private class ZoneEventHandler extends EventHandler implements EventZoneLoad {

        public ZoneEventHandler(Context context) {
            super(context);
        }

        @Override
        public void onZoneLoad(List<ZoneModel> zones) {
            // The list is cleared before the new one is added, so the new list replaces the old
            // one and a repeated load does not show each address twice.
            adapter.clear();
            adapter.addItems(zones);
            adapter.notifyDataSetChanged();
        }
    }
}
