/*
 * Places two addresses on host 2, loop 1 of the relay stub through AddressService, leaving the
 * local store empty. The test then runs host config sync from the data screen over range positions
 * 5 to 20 and checks the local store. Address 10 arrives with its on flag, type and note, while
 * address 40 stays out. All the traffic, uploads and sync alike, goes over one relay link.
 */
package com.ixradex.alarm.data;

import android.app.Dialog;
import android.content.Context;
import android.widget.Spinner;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DataOperateActivity;
import com.ixradex.alarm.controller.AddressService;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.config.AddressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.RelayServer;

import static org.junit.Assert.*;

/** Host configuration sync: the chosen range goes to the relay server and its addresses are stored. */
@RunWith(RobolectricTestRunner.class)
public class HostSyncTest {

    @Test
    public void syncStoresTheRangeTheServerHolds() {
        RelayServer relay = TestSupport.online();
        Context ctx = RuntimeEnvironment.getApplication();
        // Sending through AddressService fills the relay's copy; the assertNull below shows the
        // local store does not hold address 10 yet.
        for (int addr : new int[]{10, 40}) { // what the host holds: two addresses uploaded earlier
            AddressConfig c = new AddressConfig();
            c.fds_On_Off = true;
            c.pro_type = 131;
            c.noteString = "Hall" + addr;
            AddressService.getInstance().sendAddressConfig(ctx, 2, 1, addr, c, c);
        }
        // Both uploads must reach the relay before the sync starts, or the sync could return fewer
        // addresses.
        TestSupport.waitFor(() -> relay.uploads(2).size() == 2, 15000);
        DatabaseHelper2 db = DatabaseHelper2.getInstance(ctx);
        assertNull(db.findAddressConfig(2, 1, 10));

        DataOperateActivity screen = Robolectric.buildActivity(DataOperateActivity.class).setup().get();
        screen.findViewById(R.id.btn_host_config_synchronized).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null, 15000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.sp_host)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.sp_loop)).setSelection(1);
        ((Spinner) dialog.findViewById(R.id.sp_add_start)).setSelection(5);
        ((Spinner) dialog.findViewById(R.id.sp_add_end)).setSelection(20);
        dialog.findViewById(R.id.btn_confirm).performClick();

        TestSupport.waitFor(() -> db.findAddressConfig(2, 1, 10) != null, 10000);
        AddressConfig got = db.findAddressConfig(2, 1, 10);
        assertTrue(got.fds_On_Off);
        assertEquals(131, got.pro_type);
        assertEquals("Hall10", got.noteString);
        // zoneX was never set on the upload, and the synced copy comes back with an empty zone.
        assertEquals("no zone", "", got.zoneX);
        assertNull("outside the range", db.findAddressConfig(2, 1, 40));
        // Confirming closes the dialog. The relay counts one link for the uploads and the sync
        // together.
        assertFalse(dialog.isShowing());
        assertEquals(1, relay.linkCount());
    }
}
