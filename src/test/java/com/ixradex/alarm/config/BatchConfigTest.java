/*
 * Robolectric tests of the batch address screen and of the store's batch update. The screen
 * filters the rows of one host and loop by check fields and an address range typed into a dialog.
 * It writes the change fields to the matching rows and sends one batch upload. A bad range or an
 * out-of-bounds volume leaves the dialog open. The last test calls batchUpdateAddressConfigs
 * directly with a rule object, without the screen.
 */
package com.ixradex.alarm.config;

import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.TxtBatchConfigActivity;
import com.ixradex.alarm.model.TxtBatchAddConfigRule;
import com.ixradex.alarm.model.config.AddressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.RelayServer;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BatchConfigTest {

    /**
     * The host and loop reach the screen only as the intent extras mCurrentHostId and
     * mCurrentLoopId.
     */
    static TxtBatchConfigActivity openBatch(int host, int loop) {
        return Robolectric.buildActivity(TxtBatchConfigActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TxtBatchConfigActivity.class)
                        .putExtra("mCurrentHostId", host).putExtra("mCurrentLoopId", loop)).setup().get();
    }

    /** Sends the range through the screen's range dialog. */
    static DialogFragment sendRange(TxtBatchConfigActivity screen, String up, String down) {
        // The range dialog exists only after the sync button's posted work runs, hence the idle
        // before the tag lookup.
        screen.findViewById(R.id.btn_sync).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment range = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("settingDialog");
        range.getView().<android.widget.EditText>findViewById(R.id.edit_add_index_up).setText(up);
        range.getView().<android.widget.EditText>findViewById(R.id.edit_add_index_down).setText(down);
        range.getView().findViewById(R.id.btn_submit).performClick();
        // Idling after submit lets the validation toast or dialog and the dismissal happen before
        // the caller checks them.
        ShadowLooper.idleMainLooper();
        // The dialog is returned so callers can test isAdded(): still added means the range or
        // values were refused.
        return range;
    }

    @Test
    public void filteredRangeChangesInTheStoreAndGoesToTheHost() {
        RelayServer relay = TestSupport.online();
        // On host 1, loop 2: address 0 is on with zone 4, addresses 1 and 5 are off with zone 4,
        // and address 2 is off with zone 5.
        db().insertAddressConfig(1, 2, 0, address(true, "4"), 0, 0);
        db().insertAddressConfig(1, 2, 1, address(false, "4"), 0, 0);
        db().insertAddressConfig(1, 2, 2, address(false, "5"), 0, 0);
        db().insertAddressConfig(1, 2, 5, address(false, "4"), 0, 0);
        TxtBatchConfigActivity screen = openBatch(1, 2);
        // Position 2 filters for rows that are off, sent below as _onoff 0.
        select(screen, R.id.sp_check_onoff, 2);
        type(screen, R.id.et_check_zone_x, "4");
        select(screen, R.id.sp_change_shield, 1);
        type(screen, R.id.et_change_zone_y, "30");
        type(screen, R.id.et_change_delay_time, "7");
        type(screen, R.id.et_change_build, "B9");
        type(screen, R.id.et_change_unit, "U1");
        type(screen, R.id.et_change_storey, "F8");
        type(screen, R.id.edit_modify_value_note, "Batch");

        // A start of 5 above an end of 1 is refused with a toast, and nothing is sent.
        sendRange(screen, "5", "1");
        assertEquals("Invalid range", ShadowToast.getTextOfLatestToast());
        DialogFragment range = sendRange(screen, "0", "3");
        // An accepted range dismisses the dialog.
        assertFalse(range.isAdded());
        waitFor(() -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        RelayServer.Upload sent = relay.uploads(1).get(relay.uploads(1).size() - 1);
        // Host 1, loop 2, then range start 0 and end 3.
        assertEquals("1,2,0,3", sent.value("hlaa"));
        // Check filters travel as keys with a leading underscore; change values use plain keys
        // such as storey and note.
        assertEquals("0", sent.value("_onoff"));
        assertEquals("4", sent.value("_zoneX"));
        assertEquals("F8", sent.value("storey"));
        assertEquals("Batch", sent.value("note"));

        // Only address 1 passes every filter: address 0 is on, address 2 has zone 5, and address 5
        // lies outside 0 to 3.
        waitFor(() -> db().findAddressConfig(1, 2, 1).noteString.equals("Batch"));
        AddressConfig changed = db().findAddressConfig(1, 2, 1);
        assertTrue(changed.fds_Disable);
        assertEquals("30", changed.zoneY);
        assertEquals(7, changed.delay_Time);
        assertEquals("B9", changed.buildId);
        assertEquals("U1", changed.unitId);
        assertEquals("F8", changed.storeyId);
        // The rows that were filtered out keep an empty note.
        assertEquals("", db().findAddressConfig(1, 2, 0).noteString);
        assertEquals("", db().findAddressConfig(1, 2, 2).noteString);
        assertEquals("", db().findAddressConfig(1, 2, 5).noteString);
    }

    @Test
    public void volumeOutOfBoundsIsRefused() {
        TxtBatchConfigActivity screen = openBatch(3, 0);
        // typePosition adds one to skip the no-check entry at the top of the spinner.
        select(screen, R.id.sp_change_pro_type, typePosition("131"));
        type(screen, R.id.et_check_volume, "1");
        // A change volume of 9 exceeds 3, so the range dialog stays and an error dialog appears.
        type(screen, R.id.et_change_volume, "9");
        DialogFragment range = sendRange(screen, "0", "0");
        assertEquals("Volume must be 0 to 3", dialogTitle(screen));
        assertTrue(range.isAdded());
        // A refused batch writes no row.
        assertNull(db().findAddressConfig(3, 0, 0));

        TxtBatchConfigActivity changeOnly = openBatch(3, 1); // no check volume
        select(changeOnly, R.id.sp_change_pro_type, typePosition("131"));
        type(changeOnly, R.id.et_change_volume, "9");
        // The change volume is bounded even when no check volume is entered.
        assertTrue(sendRange(changeOnly, "0", "0").isAdded());
        assertEquals("Volume must be 0 to 3", dialogTitle(changeOnly));
    }

    @Test
    public void batchUpdateMatchesFlagsAndWritesValues() {
        AddressConfig shielded = address(true, "");
        shielded.fds_Disable = true;
        db().insertAddressConfig(4, 1, 0, shielded, 0, 0);
        // Both rows are on and of type 1, so the shield filter alone separates them.
        db().insertAddressConfig(4, 1, 1, address(true, ""), 0, 0);
        TxtBatchAddConfigRule rule = new TxtBatchAddConfigRule();
        rule.hostId = 4;
        rule.loopId = 1;
        rule.endId = 1;
        rule.check_onoff = 1;
        // Check value 2 matches rows that are not shielded, which leaves out address 0.
        rule.check_shield = 2;
        rule.check_pulse = 2;
        rule.check_mul = 2;
        rule.check_devType = typePosition("1");
        // Change value 2 writes off and change value 1 writes on, as the assertions below show for
        // on/off and mul.
        rule.change_onoff = 2;
        rule.change_mul = 1;
        rule.change_devType = typePosition("131");
        // Runs straight against the store with the rule's host, loop and endId, without the screen
        // or an upload.
        db().batchUpdateAddressConfigs(rule);

        AddressConfig changed = db().findAddressConfig(4, 1, 1);
        assertFalse(changed.fds_On_Off);
        assertTrue(changed.fds_Mul);
        assertEquals(131, changed.pro_type);
        // Address 0 failed the shield filter, so it stays on.
        assertTrue(db().findAddressConfig(4, 1, 0).fds_On_Off);
    }
}
