/*
 * Covers zone mode on the config page and the zone screen it opens. Zones are built from stored
 * addresses per host. The zone screen lists that host's addresses in the zone with "loop:address"
 * labels and marks disabled ones with the address_off colour. The second test opens the zone
 * screen directly for an address whose type is absent from the type table.
 */
package com.ixradex.alarm.config;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.ZoneActivity;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.ZoneModel;
import com.ixradex.alarm.model.config.AddressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZoneTest extends ConfigPageBase {

    @Test
    public void zoneListsItsAddresses() {
        // Host 0 holds zone 40 and zone 9 (twice, one of them off). Host 5's zone 77 belongs to
        // another host, so two zones are expected and the second has id 9.
        db().insertAddressConfig(0, 1, 5, address(true, "40"), 0, 0);
        db().insertAddressConfig(0, 3, 6, address(false, "9"), 0, 0);
        db().insertAddressConfig(0, 4, 8, address(true, "9"), 0, 0);
        db().insertAddressConfig(5, 0, 1, address(true, "77"), 0, 0);
        openConfigPage();
        click(R.id.btn_mode_zone);
        List<CommonModel> zones = shown(2);
        assertEquals(9, zones.get(1).ownId);

        // Clicking zone 9 only records a started intent. The test builds ZoneActivity from that
        // intent itself, because Robolectric does not launch started activities.
        cell(grid, 1).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class, started).setup().get();
        assertEquals("Host 0 Zone 9", zone.getTitle().toString());
        RecyclerView list = zone.findViewById(R.id.recyclerView);
        // Two rows are expected: 3:6, stored off and so coloured address_off, then 4:8.
        waitForCount(list, 2);
        List<ZoneModel> models = ((BaseHolderAdapter<ZoneModel>) list.getAdapter()).getItems();
        assertEquals("3:6", ((TextView) cell(list, 0).findViewById(R.id.tv_loop_add)).getText().toString());
        assertEquals(R.color.address_off, models.get(0).color);
        assertEquals(8, models.get(1).address);
    }

    @Test
    public void addressOfATypeMissingFromTheTableIsListed() {
        AddressConfig unknown = address(true, "9");
        // Type 300 is not in the type table. The address on host 7, zone 9 must still appear,
        // labelled 4:8.
        unknown.pro_type = 300;
        db().insertAddressConfig(7, 4, 8, unknown, 0, 0);
        ZoneActivity zone = Robolectric.buildActivity(ZoneActivity.class,
                ZoneActivity.createIntent(RuntimeEnvironment.getApplication(), 7, 9)).setup().get();
        RecyclerView list = zone.findViewById(R.id.recyclerView);
        waitForCount(list, 1);
        assertEquals("4:8", ((TextView) cell(list, 0).findViewById(R.id.tv_loop_add)).getText().toString());
    }
}
