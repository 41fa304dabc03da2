/*
 * Robolectric tests of the single-address editor screen and of the parser, store and packet code
 * behind it. Each test seeds the shared store through db() and opens AddressConfigActivity with an
 * intent built from address, host and loop. It then polls visible field text, because loading and
 * saving finish asynchronously. The first test runs the whole cycle: load, host answer, edit,
 * validation, save, and stepping between addresses and loops. The others check the device type
 * tables, lookup by node code and the text body of an upload packet.
 */
package com.ixradex.alarm.config;

import android.util.Base64;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.AddressConfigActivity;
import com.ixradex.alarm.event.EventCenter;
import com.ixradex.alarm.event.Syn.EventSynSingleAddressConfig;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.packet.AddressConfigParser;
import com.ixradex.alarm.packet.AddressSetPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import org.robolectric.shadows.ShadowToast;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AddressConfigTest {

    /**
     * Every view helper below reads through this field, so open() must run before any of them.
     */
    private AddressConfigActivity screen;

    /**
     * Works for any TextView subclass, including EditText, and returns plain text so assertions
     * compare strings.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private boolean checked(int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    private void click(int id) {
        screen.findViewById(id).performClick();
    }

    /**
     * The intent factory takes address first, then host and loop, while the store methods take
     * host, loop and address in that order.
     */
    private void open(int address, int host, int loop) {
        screen = Robolectric.buildActivity(AddressConfigActivity.class,
                AddressConfigActivity.createIntent(RuntimeEnvironment.getApplication(), address, host, loop)).setup().get();
    }

    @Test
    public void loadEditSaveAndStep() {
        AddressConfig stored = address(true, "12");
        stored.noteString = "Hall";
        // Stored at host 1, loop 0, address 3, which is what open(3, 1, 0) asks for.
        db().insertAddressConfig(1, 0, 3, stored, 0, 0);
        open(3, 1, 0);
        // Waiting on zoneX proves the stored row has reached the form before the other fields are
        // checked.
        waitFor(() -> text(R.id.edit_zonex).equals("12"));
        assertEquals("Hall", text(R.id.edit_note));
        assertTrue(checked(R.id.cb_on_off));
        assertEquals("Host 1, loop 0", text(R.id.text_add_title));
        // A host answer without zones leaves the zone fields empty.
        AddressConfig answer = new AddressConfigParser(64).parseAddressConfig(Base64.encode("devType=1\nnote=From host".getBytes(), Base64.NO_WRAP));
        // Broadcasts the parsed config as a host reply. The screen replaces the form with it, so
        // the reply's missing zones clear the zone field.
        EventCenter.getInstance().notifyAll(EventSynSingleAddressConfig.class, answer);
        waitFor(() -> text(R.id.edit_note).equals("From host"));
        assertEquals("", text(R.id.edit_zonex));

        click(R.id.cb_shield);
        ((Spinner) screen.findViewById(R.id.sp_pro_type)).setSelection(Const.Device_TypeIndex_list.indexOf("131"));
        waitFor(() -> screen.findViewById(R.id.ex_volume).getVisibility() == LinearLayout.VISIBLE);
        type(R.id.edit_ex_volume, "3");
        type(R.id.edit_zoney, "7");
        type(R.id.edit_delay_time, "5");
        type(R.id.edit_note, "Lobby");
        type(R.id.edit_num_building, "B1");
        type(R.id.edit_num_unit, "U2");
        type(R.id.edit_num_floor, "F3");
        // A four-digit node breaks the eight-digit rule, so this save only shows the error dialog.
        type(R.id.edit_node, "1234");
        click(R.id.btn_save);
        assertEquals("The node must have 8 digits", dialogTitle(screen));
        type(R.id.edit_node, "00102003");
        click(R.id.btn_save);
        waitFor(() -> "Saved to the database".equals(ShadowToast.getTextOfLatestToast()));

        // An empty slot shows the defaults (device type 0, which assets/Devtype.txt must list);
        // stepping back shows what was saved.
        click(R.id.btn_add_next);
        // Address 4 has no stored row, so the form falls back to defaults: empty node and note,
        // and on/off unchecked.
        waitFor(() -> text(R.id.edit_node).isEmpty());
        // The product id reads 4, one past the address 3 that the screen opened on.
        assertEquals("4", text(R.id.edit_product_id));
        assertEquals("", text(R.id.edit_note));
        assertFalse(checked(R.id.cb_on_off));
        // Stepping back reloads address 3 from the store, so the values the form shows here are
        // the saved ones.
        click(R.id.btn_add_previous);
        waitFor(() -> text(R.id.edit_note).equals("Lobby"));
        assertEquals("3", text(R.id.edit_ex_volume));
        assertTrue(checked(R.id.cb_shield));
        assertEquals("F3", text(R.id.edit_num_floor));
        // Reading the row directly confirms the type, zoneY, delay, building and unit, which the
        // form does not assert.
        AddressConfig saved = db().findAddressConfig(1, 0, 3);
        assertEquals(131, saved.pro_type);
        assertEquals("7", saved.zoneY);
        assertEquals(5, saved.delay_Time);
        assertEquals("B1", saved.buildId);
        assertEquals("U2", saved.unitId);

        // The previous loop wraps from 0 to 31; address 3 there has no row, so the note is empty.
        click(R.id.btn_previous);
        assertEquals("Host 1, loop 31", text(R.id.text_add_title));
        waitFor(() -> text(R.id.edit_note).isEmpty());
        // Moving to the next loop wraps back to loop 0 and reloads the saved note.
        click(R.id.btn_next);
        assertEquals("Host 1, loop 0", text(R.id.text_add_title));
        waitFor(() -> text(R.id.edit_note).equals("Lobby"));
    }

    @Test
    public void deviceTypesLoadInTheDeviceLanguageWithTheirGlyphs() {
        // The lists hold "id-name" strings, so each check covers both the id and the name read for
        // the device locale.
        assertTrue(Const.Device_Alarm.contains("1-Smoke detector"));
        assertTrue(Const.Device_Model.contains("131-Sounder beacon"));
        // Map_Devices is keyed by the type id as a string and gives the glyph character drawn for
        // that type.
        assertEquals("Y", Const.Map_Devices.get("67").icon);
        assertEquals("s", Const.Map_Devices.get("131").icon);
        assertEquals("t", Const.Map_Devices.get("132").icon);
    }

    @Test
    public void nodeCodeIsHostDiskAndKey() {
        AddressConfig config = address(true, "");
        config.node = "00311099";
        // The row is stored at host 2, loop 6, address 9, while its node names a different host.
        db().insertAddressConfig(2, 6, 9, config, 0, 0);
        // The stored node is found by padded host 3, disk 11 and key 99; another node by none.
        assertEquals(9, db().queryAddressConfigByNode(3, 11, 99).addressId);
        // A node that matches no row still yields a config, here with zone 64, rather than null.
        assertEquals(64, db().queryAddressConfigByNode(3, 11, 98).zone);
    }

    @Test
    public void uploadTextCarriesTheForm() throws Exception {
        AddressConfig config = address(true, "12");
        config.pro_type = 131;
        config.volume = "2";
        config.noteString = "Hall";
        // Host 1, loop 2 and address 3; the body is a 12-byte prefix followed by Base64 text.
        byte[] body = new AddressSetPacket(RuntimeEnvironment.getApplication(), 1, 2, 3, config, null).getBody();
        // Drops the 12-byte prefix, then decodes the Base64 and reads the result as GB2312.
        String text = new String(Base64.decode(Arrays.copyOfRange(body, 12, body.length), Base64.NO_WRAP), "GB2312");
        // hlaa carries host, loop and then the address twice as range start and end, giving
        // 1,2,3,3; volume comes last because the type is 131.
        assertTrue(text, text.endsWith("rule=Post,Address\nhlaa=1,2,3,3\nonoff=1\ndisable=0\npulse=0\nonoff=1\n"
                + "devType=131\nmul=0\nnode=\nzoneX=12\nzoneY=\nzoneZ=\ndelay=0\nnote=Hall\nbuild=\nunit=\nstorey=\nvolume=2\n"));
        // With type 1 the packet leaves out the volume line, unlike with type 131.
        config.pro_type = 1;
        body = new AddressSetPacket(RuntimeEnvironment.getApplication(), 1, 2, 3, config, null).getBody();
        assertFalse(new String(Base64.decode(Arrays.copyOfRange(body, 12, body.length), Base64.NO_WRAP)).contains("volume"));
    }
}
