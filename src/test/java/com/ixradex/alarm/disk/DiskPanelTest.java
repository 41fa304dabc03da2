/*
 * Each test stores addresses 10 and 11 on host 1, loop 3, then opens the disk screen for host 1,
 * disk 2. The grid has one cell per bound disk address. A click opens the edit dialog with bind
 * and unbind, and a long click opens a read-only view. waitForDialog treats the newest fragment
 * with a view as the open dialog. The upload test reads the frame the relay stub received and
 * checks it byte by byte.
 */
package com.ixradex.alarm.disk;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DiskConfigActivity;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.DiskConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.util.List;

import stubs.RelayServer;

import static com.ixradex.alarm.TestSupport.waitFor;
import static org.junit.Assert.*;

/** Disk panel of host 1, disk 2: address 3:10 sits on disk address 5, set as the address page sets it (the node); 3:11 is free. */
@RunWith(RobolectricTestRunner.class)
public class DiskPanelTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private DatabaseHelper2 db;

    @Before
    public void store() {
        db = DatabaseHelper2.getInstance(ctx);
        // Address 10 has type 8 and node parts "001", "02", "005". Address 11 has type 9 and empty
        // node parts.
        address(10, 8, "001", "02", "005");
        address(11, 9, "", "", "");
    }

    private void address(int add, int type, String host, String disk, String key) {
        AddressConfig a = new AddressConfig();
        a.fds_On_Off = true;
        a.pro_type = type;
        a.node_hostId = host;
        a.node_diskId = disk;
        a.node_key = key;
        // The node joins the three parts, so "001"+"02"+"005" gives "00102005" and three empty
        // parts give "".
        a.node = host + disk + key;
        a.noteString = "note " + add;
        a.zoneX = "14";
        db.insertAddressConfig(1, 3, add, a, 0, 0);
    }

    /**
     * Builds the host 1, disk 2 row that deleteDiskConfig is given, to remove the row the bind
     * step created.
     */
    private static DiskConfig disk(int slot, int loop, int add) {
        DiskConfig d = new DiskConfig();
        d.hostid = 1;
        d.diskid = 2;
        d.disk_addressid = slot;
        d.loop = loop;
        d.add = add;
        return d;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView grid, int position) {
        // Measures and lays out the grid at 1080x1920 so the layout manager has attached views.
        // findViewByPosition returns null for positions that are not laid out.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void gridViewBindAndUnbind() {
        DiskConfigActivity activity = Robolectric.buildActivity(DiskConfigActivity.class,
                DiskConfigActivity.createIntent(ctx, 1, 2, 0)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_disk);
        waitFor(() -> grid.getAdapter().getItemCount() == 1, 15000);
        // The single cell shows disk address 5 and its binding 3:10.
        assertEquals("5", text(cell(grid, 0), R.id.text_id));
        assertEquals("3:10", text(cell(grid, 0), R.id.tv_loop_add));

        // long click: the read-only view of the bound address
        cell(grid, 0).performLongClick();
        Fragment view = waitForDialog(activity);
        waitFor(() -> text(view.getView(), R.id.tv_note).equals("note 10"), 15000);
        assertEquals("10", text(view.getView(), R.id.tv_address));
        ((android.support.v4.app.DialogFragment) view).dismiss();

        // click: the edit dialog comes up on loop 3, address 10; bind 3:11 instead
        cell(grid, 0).performClick();
        Fragment edit = waitForDialog(activity);
        Spinner loop = edit.getView().findViewById(R.id.sp_loop);
        Spinner address = edit.getView().findViewById(R.id.sp_address);
        // The edit dialog fills asynchronously. The loop spinner moves to 3, the address spinner
        // lists 10 and 11 with 10 selected, and zone "14" appears.
        waitFor(() -> loop.getSelectedItemPosition() == 3 && address.getCount() == 2
                && "10".equals(label(address)) && "14".equals(text(edit.getView(), R.id.tv_zone)), 5000);
        // Position 1 is address 11. Binding moves disk address 5 to 3:11 and empties address 10's
        // node.
        address.setSelection(1);
        edit.getView().findViewById(R.id.btn_bind).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 1
                && "3:11".equals(text(cell(grid, 0), R.id.tv_loop_add)), 5000);
        assertEquals(ctx.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(11, db.queryDiskConfig(1, 2, 5).add);
        assertEquals("", db.queryAddressConfig(1, 3, 10).node);

        // click again: unbind empties the disk address, also when only the node holds the binding
        assertTrue(db.deleteDiskConfig(disk(5, 3, 11)));
        // After the disk row is deleted, the cell still opens and the dialog selects 11.
        cell(grid, 0).performClick();
        Fragment edit2 = waitForDialog(activity);
        Spinner address2 = edit2.getView().findViewById(R.id.sp_address);
        waitFor(() -> "11".equals(label(address2)), 15000);
        edit2.getView().findViewById(R.id.btn_unbind).performClick();
        waitFor(() -> grid.getAdapter().getItemCount() == 0, 15000);
        assertEquals(ctx.getString(R.string.unbind_success), ShadowToast.getTextOfLatestToast());
        // Unbind removes the cell, and no disk row remains at address 5.
        assertNull(db.queryDiskConfig(1, 2, 5));
    }

    @Test
    public void dialogsNameTheAddressType() {
        DiskConfigActivity activity = Robolectric.buildActivity(DiskConfigActivity.class,
                DiskConfigActivity.createIntent(ctx, 1, 2, 0)).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rv_disk);
        waitFor(() -> grid.getAdapter().getItemCount() == 1, 15000);
        cell(grid, 0).performClick();
        Fragment edit = waitForDialog(activity);
        // Type 8 is shown with its name from the type table.
        waitFor(() -> "8-Manual call point".equals(text(edit.getView(), R.id.tv_pro_type)), 15000);
        ((android.support.v4.app.DialogFragment) edit).dismiss();

        // a type the type table lacks: the read-only view shows no type name and the rest
        address(10, 300, "001", "02", "005");
        cell(grid, 0).performLongClick();
        Fragment view = waitForDialog(activity);
        waitFor(() -> text(view.getView(), R.id.tv_note).equals("note 10"), 15000);
        // The note still loads while the type name stays empty.
        assertEquals("", text(view.getView(), R.id.tv_pro_type));
    }

    @Test
    public void bindWithNoAddressListedDoesNothing() {
        // protocol group 1 lists none of loop 3's addresses
        DiskConfigActivity group1 = Robolectric.buildActivity(DiskConfigActivity.class,
                DiskConfigActivity.createIntent(ctx, 1, 2, 1)).setup().get();
        RecyclerView grid1 = group1.findViewById(R.id.rv_disk);
        waitFor(() -> grid1.getAdapter().getItemCount() == 1, 15000);
        cell(grid1, 0).performClick();
        Fragment edit1 = waitForDialog(group1);
        // The first bind click comes before the loop spinner reaches 3. After that, a second click
        // with an empty address list must leave the disk row pointing at address 10.
        edit1.getView().findViewById(R.id.btn_bind).performClick();
        waitFor(() -> ((Spinner) edit1.getView().findViewById(R.id.sp_loop)).getSelectedItemPosition() == 3, 15000);
        edit1.getView().findViewById(R.id.btn_bind).performClick();
        assertEquals(0, ((Spinner) edit1.getView().findViewById(R.id.sp_address)).getCount());
        assertEquals(10, db.queryDiskConfig(1, 2, 5).add);
    }

    private static String label(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        // Strips every non-digit so only the address number is compared. Returns null when nothing
        // is selected.
        return item == null ? null : item.toString().replaceAll("\\D", "");
    }

    private static Fragment waitForDialog(DiskConfigActivity activity) {
        // A one-element array lets the lambda hand back the fragment it found.
        Fragment[] shown = new Fragment[1];
        waitFor(() -> {
            List<Fragment> all = activity.getSupportFragmentManager().getFragments();
            // Waiting until the newest fragment has a view means its onCreateView has run.
            shown[0] = all.isEmpty() ? null : all.get(all.size() - 1);
            return shown[0] != null && shown[0].getView() != null;
        }, 5000);
        return shown[0];
    }

    @Test
    public void uploadPanel() {
        RelayServer relay = TestSupport.online();
        DiskConfigActivity activity = Robolectric.buildActivity(DiskConfigActivity.class,
                DiskConfigActivity.createIntent(ctx, 1, 2, 0)).setup().get();
        activity.findViewById(R.id.btn_disk_upload).performClick();
        waitForDialog(activity).getView().findViewById(R.id.btn_upload).performClick();
        // The "success" toast marks the end of the upload.
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // one frame: int16 length of the rest, host, format 0x04, 0, int16 0, int16 256, 128 x (loop, address)
        ByteBuffer frame = ByteBuffer.wrap(relay.uploads(1).get(0).frame);
        // 7 + 256: seven header bytes follow the length (host, format, 0, int16, int16), then 128
        // slots of two bytes each.
        assertEquals(7 + 256, frame.getShort());
        assertEquals(1, frame.get());
        assertEquals(4, frame.get());
        assertEquals(0, frame.get());
        assertEquals(0, frame.getShort());
        assertEquals(256, frame.getShort());
        for (int slot = 0; slot < 128; slot++) {
            // an empty disk address goes as loop 128, address 256 cut to a byte
            assertEquals(slot == 5 ? 3 : 128, frame.get() & 0xFF);
            // Bytes are read with & 0xFF, so loop 128 reads as 128 rather than -128. Address 256 &
            // 0xFF is 0, which is why empty slots read 0.
            assertEquals(slot == 5 ? 10 : 0, frame.get() & 0xFF);
        }
    }
}
