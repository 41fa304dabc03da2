/*
 * Runs each button of the data screen through run(): click, wait for a confirm dialog, confirm,
 * wait for the result notice and return its title. Each test clears DatabaseHelper2's static
 * instance and gets a fresh helper. It also marks external storage as mounted, so backups, imports
 * and exports resolve against its root. The tests cover a backup and restore round trip, import
 * from project.db, failures when files are absent, and the byte layouts of the exported files,
 * checked at fixed offsets.
 */
package com.ixradex.alarm.data;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DataOperateActivity;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.HostConfig;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.model.config.SystemConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.*;

/** Data screen: back up, restore, import and export, each through its button and confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class DataOperateTest {
    private Context ctx;
    private DatabaseHelper2 db;
    private ActivityController<DataOperateActivity> screen;
    private DataOperateActivity activity;
    /**
     * The external storage root against which every backup, import and export path in these tests
     * is resolved.
     */
    private final File ext = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        // Set first, so the storage the screen uses reads as mounted before the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ctx = RuntimeEnvironment.getApplication();
        // Statics outlive a test within this JVM: a fresh helper for this test's file, empty schema builders.
        ReflectionHelpers.setStaticField(DatabaseHelper2.class, "instance", null);
        // Must follow the reset of the static field; otherwise getInstance would return the
        // previous test's helper.
        db = DatabaseHelper2.getInstance(ctx);
        screen = Robolectric.buildActivity(DataOperateActivity.class).setup();
        activity = screen.get();
    }

    @After
    public void tearDown() {
        // Ends the screen's lifecycle so no activity carries over into the next test.
        screen.destroy();
    }

    /** Clicks the button, confirms, and returns the result message the screen then shows. */
    private String run(int buttonId) {
        // The dialog shown before the click is remembered, so each wait detects a new dialog
        // rather than one left from an earlier call.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(buttonId).performClick();
        // The screen's work is asynchronous. The test allows up to 15 s for the confirm dialog and
        // 10 s for the result notice.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != before, 15000);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != confirm, 10000);
        Dialog notice = ShadowDialog.getLatestDialog();
        // The text is read before the notice's own confirm button is pressed.
        String text = ((TextView) notice.findViewById(R.id.tv_title)).getText().toString();
        notice.findViewById(R.id.btn_confirm).performClick();
        return text;
    }

    private void storeHost(int id) {
        HostConfig h = new HostConfig();
        h.Hostid = id;
        // Only Hostid is set. The insert must report success or the test stops here.
        assertTrue(db.insertHostConfig(h, 0, 0));
    }

    @Test
    public void backupThenRestoreLoadsTheBackup() {
        storeHost(5);
        // Backup writes ixradex/ixradex.db. Host 6, stored after the backup, must be gone after
        // restore, while host 5 remains.
        assertEquals("Done", run(R.id.btn_sql_to_sd));
        assertTrue(new File(ext, "ixradex/ixradex.db").isFile());
        storeHost(6);
        assertEquals("Done", run(R.id.btn_sd_to_sql));
        assertNotNull(db.queryHostConfig(5));
        assertNull(db.queryHostConfig(6));
        // A write after restore shows the restored store still accepts inserts.
        storeHost(9);
        assertNotNull("store still writable", db.queryHostConfig(9));
    }

    @Test
    public void importReadsTheProjectDatabase() throws Exception {
        storeHost(3);
        // The helper is closed before the file is copied to project.db. Host 4, stored after the
        // copy, must vanish once that copy is imported.
        db.close();
        Files.copy(new File(DatabaseHelper2.databaseFilePath(ctx)).toPath(), new File(ext, "project.db").toPath());
        storeHost(4);
        assertEquals("Done", run(R.id.btn_config_db_import));
        assertNotNull(db.queryHostConfig(3));
        assertNull(db.queryHostConfig(4));
    }

    @Test
    public void restoreAndImportWithoutFileFailAndKeepTheStore() {
        storeHost(5);
        // Neither a backup nor project.db exists in this test, so both actions report "Failed" and
        // host 5 stays stored.
        assertEquals("Failed", run(R.id.btn_sd_to_sql));
        assertEquals("Failed", run(R.id.btn_config_db_import));
        assertNotNull(db.queryHostConfig(5));
    }

    @Test
    public void exportsWithNothingStored() {
        // With an empty store, the project export fails. The host config and logic exports report
        // "Done" but create neither Vnet.cfg nor a c7 folder.
        assertEquals("Failed", run(R.id.btn_project_export));
        assertEquals("Done", run(R.id.btn_host_config_export));
        assertEquals("Done", run(R.id.btn_logic_export));
        assertFalse(new File(ext, "ixradex/config/0/Vnet.cfg").exists());
        assertFalse(new File(ext, "ixradex/config/0/c7").exists());
    }

    @Test
    public void exportsWriteTheirFileLayouts() throws Exception {
        SystemConfig sc = new SystemConfig();
        // Every public String field except TAG starts as "", so no string column is stored as
        // null.
        for (Field f : SystemConfig.class.getFields()) if (f.getType() == String.class && !f.getName().equals("TAG")) f.set(sc, "");
        // 258 is 0x0102, which the first four bytes of Vnet.cfg hold as 0, 0, 1, 2.
        sc.Project_ID = 258;
        sc.Project_Name = "Tower";
        sc.Project_Address = "地".repeat(50); // 150 bytes for a 128-byte slot
        assertTrue(db.insertSystemConfig(sc, 0, 0));
        storeHost(1);
        storeHost(127);
        AddressConfig a = new AddressConfig();
        a.fds_On_Off = true;
        a.noteString = "Lobby";
        // Address 3:255 on host 127 is on with note "Lobby". Address 254 gets a note longer than
        // its slot.
        db.insertAddressConfig(127, 3, 255, a, 0, 0);
        AddressConfig hall = new AddressConfig();
        hall.noteString = "大".repeat(14); // 42 bytes for a 40-byte slot
        db.insertAddressConfig(127, 3, 254, hall, 0, 0);
        AddressConfig key = new AddressConfig();
        key.node = "01202005"; // 3:7 on disk 2, key 5, set on the address page
        db.insertAddressConfig(12, 3, 7, key, 0, 0);
        for (int i = 0; i < 2; i++) {
            LogicConfig l = new LogicConfig();
            l.hostId = 12; l.index = i; l.logic = i == 0 ? "A1" : "B2";
            assertTrue(db.insertLogicConfig(l));
        }
        // The five exports run in this order against the same store, each expected to report
        // "Done".
        for (int id : new int[]{R.id.btn_project_export, R.id.btn_host_export, R.id.btn_host_config_export,
                R.id.btn_disk_export, R.id.btn_logic_export}) {
            assertEquals("Done", run(id));
        }
        File root = new File(ext, "ixradex/config/0");

        byte[] net = Files.readAllBytes(new File(root, "Vnet.cfg").toPath());
        // Vnet.cfg has a fixed size of 1239 bytes. The project name starts at byte 340 and the
        // project address fills the 128-byte slot at 468–595.
        assertEquals(1239, net.length);
        assertArrayEquals(new byte[]{0, 0, 1, 2}, java.util.Arrays.copyOf(net, 4));
        assertEquals("Tower", new String(net, 340, 5, "UTF-8"));
        // The 150-byte address keeps only its first 128 bytes. 128 is 42 three-byte characters
        // plus 2 bytes, so the last character is cut through.
        assertArrayEquals("cut to its slot", java.util.Arrays.copyOf(sc.Project_Address.getBytes("UTF-8"), 128), java.util.Arrays.copyOfRange(net, 468, 596));

        byte[] panel = Files.readAllBytes(new File(root, "Vpanel.cfg").toPath());
        // 32768 bytes hold 256 records of 128 bytes each. The record for host n starts with n, so
        // host 1 is at byte 128 and host 127 at byte 16256.
        assertEquals(32768, panel.length);
        assertEquals(1, panel[128]);
        assertEquals(127, panel[127 * 128]);

        byte[] loop = Files.readAllBytes(new File(root, "c7/03/Vloop-c7-03.cfg").toPath());
        // Loop 3 of host 127 has 8 bytes per address, 256 addresses in 2048 bytes. Address 255,
        // stored on, has 0x80 as its first byte.
        assertEquals(2048, loop.length);
        assertEquals((byte) 0x80, loop[255 * 8]);
        byte[] notes = Files.readAllBytes(new File(root, "c7/03/Vloop-c7-03.dat").toPath());
        // Notes take 40-byte slots, 256 of them (10240 bytes). "Lobby" is followed by a zero byte,
        // and the 42-byte note keeps its first 40 bytes.
        assertEquals(10240, notes.length);
        assertEquals("Lobby", new String(notes, 255 * 40, 5, "UTF-8"));
        assertEquals(0, notes[255 * 40 + 5]);
        assertArrayEquals(java.util.Arrays.copyOf(hall.noteString.getBytes("UTF-8"), 40), java.util.Arrays.copyOfRange(notes, 254 * 40, 255 * 40));

        byte[] ctl = Files.readAllBytes(new File(root, "Vctl-12.cfg").toPath());
        // Vctl-12.cfg holds 4096 two-byte entries. Disk 2, key 5 is entry 2*128+5 = 261 at byte
        // 522 and holds loop 3 and address 7.
        assertEquals(8192, ctl.length);
        assertArrayEquals(new byte[]{3, 7}, java.util.Arrays.copyOfRange(ctl, (2 * 128 + 5) * 2, (2 * 128 + 5) * 2 + 2));

        byte[] logic = Files.readAllBytes(new File(root, "12/Vlogic12.cfg").toPath());
        // Two 128-byte logic slots: "A1" ends in a zero byte and "B2" starts at byte 128.
        assertEquals(256, logic.length);
        assertEquals("A1", new String(logic, 0, 2, "UTF-8"));
        assertEquals(0, logic[2]);
        assertEquals("B2", new String(logic, 128, 2, "UTF-8"));
    }
}
