/*
 * Robolectric test of long-press deletion on the config page grid at three levels: a whole host, a
 * single address and a card. Each delete asks for confirmation, shows a Done dialog when it
 * finishes and removes rows from the store. Afterwards the grid recolours the deleted cell as off.
 */
package com.ixradex.alarm.config;

import com.ixradex.alarm.R;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ConfigDeleteTest extends ConfigPageBase {

    @Test
    public void longPressDeletesAfterConfirm() {
        // Host 0, loop 4 gets addresses 9 and 10, and address 10 is bound to card 3 through its
        // node.
        db().insertAddressConfig(0, 4, 9, address(true, ""), 0, 0);
        AddressConfig bound = address(true, "");
        bound.node = "00003001"; // card 3, key 1
        db().insertAddressConfig(0, 4, 10, bound, 0, 0);
        // Host 6 gets rows in two loops, 0 and 31, which are both removed by the host delete.
        db().insertAddressConfig(6, 0, 200, address(true, ""), 0, 0);
        db().insertAddressConfig(6, 31, 5, address(true, ""), 0, 0);
        HostConfig host = new HostConfig();
        host.typeCard = new ArrayList<>();
        // 64 card slots, of which only slot 35 is enabled.
        for (int i = 0; i < 64; i++) {
            HostCardConfig card = new HostCardConfig();
            card.bTyp_index = i;
            card.bTyp_onoff = i == 35 ? 1 : 0;
            host.typeCard.add(card);
        }
        db().insertHostConfig(host, 0, 0);
        openConfigPage();
        // The top level lists 128 hosts.
        shown(128);
        cell(grid, 6).performLongClick();
        assertEquals("Delete the config of host 6?", dialogTitle(main));
        confirm(main);
        waitForDialog(main, "Done");
        // The second confirm closes the Done dialog.
        confirm(main);
        assertNull(db().findAddressConfig(6, 0, 200));
        assertNull(db().findAddressConfig(6, 31, 5));
        // With its rows gone, host 6's cell turns off.
        waitFor(() -> this.<CommonModel>shown(128).get(6).color == R.color.address_off);

        // Host 0 opens 32 loops, and loop 4 opens 256 addresses.
        cell(grid, 0).performClick();
        shown(32);
        cell(grid, 4).performClick();
        shown(256);
        cell(grid, 9).performLongClick();
        assertEquals("Delete the config of host 0, loop 4, address 9?", dialogTitle(main));
        confirm(main);
        waitForDialog(main, "Done");
        confirm(main);
        assertNull(db().findAddressConfig(0, 4, 9));
        // Only address 9 is removed; its neighbour 10 stays.
        assertNotNull(db().findAddressConfig(0, 4, 10));
        waitFor(() -> this.<CommonModel>shown(256).get(9).color == R.color.address_off);

        // The only card in use is card 3 (slot 35); its long press deletes card 3's bindings.
        click(R.id.btn_mode_disk);
        // Disk mode lists a single card, whose ownId is 3.
        assertEquals(3, this.<CommonModel>shown(1).get(0).ownId);
        cell(grid, 0).performLongClick();
        assertEquals("Delete card 3 of host 0?", dialogTitle(main));
        confirm(main);
        waitForDialog(main, "Done");
        // Deleting card 3 clears host 0's disk configs; address 10's binding was the only one.
        assertFalse(db().hasDiskConfigs(0));
    }
}
