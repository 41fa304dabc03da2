/*
 * Round-trips the settings models through DatabaseHelper2 and through the upload request's text.
 * Reflection fills and compares every public field, so a field lost on the way fails by name. The
 * host-config test shows lookups go by Hostid, not hostId, with 80 cards and the delay settings
 * coming back intact, and the system-config test shows a second insert is what is read back. The
 * cache test takes away the external cache dir, checks that the config cache opens in the app's
 * internal cache folder, and checks that it can still be released when that folder cannot be used.
 * The upload test decodes the request body and checks the lines built from flags, cards and delay
 * settings.
 */
package com.ixradex.alarm.setting;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;
import android.util.Base64;

import com.ixradex.alarm.cache.ConfigCache;
import com.ixradex.alarm.controller.AddressService;
import com.ixradex.alarm.controller.BaseService;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;
import com.ixradex.alarm.model.config.HostDelayConfig;
import com.ixradex.alarm.model.config.SystemConfig;
import com.ixradex.alarm.packet.HostConfigRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

/** The settings as stored (fastjson text in SQLite) and as uploaded (text of the 1206 request). */
@RunWith(RobolectricTestRunner.class)
public class ConfigStoreTest {

    /**
     * One database helper on the Robolectric application serves every test in the class.
     */
    private final DatabaseHelper2 db = DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication());

    /** Gives every public int/short/String field of o its own value. */
    private static <T> T fill(T o, int seed) throws Exception {
        // getFields visits public fields, inherited ones too, in no fixed order, so values differ
        // per field but not in a known order, and fields of other types keep their defaults.
        // Example: fill(o, 0) gives the first field visited 1 and the next 2, and a third field
        // that is a String named x becomes "x-值3".
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            seed++;
            if (f.getType() == int.class) f.setInt(o, seed);
            else if (f.getType() == short.class) f.setShort(o, (short) seed);
            else if (f.getType() == String.class) f.set(o, f.getName() + "-值" + seed);
        }
        return o;
    }

    private static void assertSameFields(Object expected, Object actual) throws Exception {
        for (Field f : expected.getClass().getFields()) {
            // List and delay fields are compared element by element in the tests themselves, and
            // static fields are not stored state.
            if (Modifier.isStatic(f.getModifiers()) || f.getType() == ArrayList.class || f.getType() == HostDelayConfig.class) continue;
            // The field name is the failure message, so a mismatch names the field that did not
            // survive.
            assertEquals(f.getName(), f.get(expected), f.get(actual));
        }
    }

    @Test
    public void hostConfigComesBackWholeWithHostIdAndHostidApart() throws Exception {
        HostConfig hc = fill(new HostConfig(), 0);
        // hostId and Hostid get different values so the test can tell which one the store keys on.
        hc.hostId = 7;
        hc.Hostid = 3;
        hc.delayconfig = fill(new HostDelayConfig(), 100);
        hc.typeCard = new ArrayList<>();
        // Seeds step by 10, so card 0 starts its values at 201 and card 1 at 211.
        for (int i = 0; i < 80; i++) hc.typeCard.add(fill(new HostCardConfig(), 200 + i * 10));
        assertTrue(db.insertHostConfig(hc, 0, 0));

        // Asking for 7, the hostId, finds nothing, because rows are found by Hostid.
        assertNull(db.queryHostConfig(7));
        HostConfig back = db.queryHostConfig(3);
        assertEquals(7, back.hostId);
        assertEquals(3, back.Hostid);
        assertSameFields(hc, back);
        assertSameFields(hc.delayconfig, back.delayconfig);
        assertEquals(80, back.typeCard.size());
        for (int i = 0; i < 80; i++) assertSameFields(hc.typeCard.get(i), back.typeCard.get(i));
    }

    @Test
    public void systemConfigComesBackWhole() throws Exception {
        SystemConfig sc = fill(new SystemConfig(), 0);
        assertTrue(db.insertSystemConfig(sc, 0, 0));
        assertSameFields(sc, db.querySystemConfig());

        sc.Project_Name = "second";
        // The second insert is what querySystemConfig returns afterwards.
        assertTrue(db.insertSystemConfig(sc, 0, 0));
        assertEquals("second", db.querySystemConfig().Project_Name);
    }

    @Test
    public void configCacheOpensAndClearsWhereStorageFails() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Built-in storage that is not mounted: the system gives no external cache dir.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted and no external cache dir, the cache must open in the app's
        // internal cache folder checked below.
        Context unmounted = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        File dir = new File(app.getCacheDir(), "configCache");
        // Clearing the static instance makes initialize build a new cache instead of reusing one
        // from an earlier test.
        ConfigCache.instance = null;
        BaseService.initialize(unmounted);
        assertTrue(new File(dir, "journal").isFile());

        // A cache that could not be opened (a file stands where its folder goes) is released too.
        AddressService.getInstance().release();
        // Replacing the folder with a plain file makes opening the cache fail, yet initialize and
        // release must still complete without throwing.
        assertTrue(dir.delete() && dir.createNewFile());
        ConfigCache.instance = null;
        BaseService.initialize(unmounted);
        AddressService.getInstance().release();
    }

    private static String text(HostConfigRequest request) throws Exception {
        byte[] body = request.getBody();
        // Skips the first 12 bytes of the body, Base64-decodes the rest and reads it as GB2312
        // text.
        return new String(Base64.decode(Arrays.copyOfRange(body, 12, body.length), Base64.DEFAULT), "GB2312");
    }

    @Test
    public void hostUploadTextCarriesCardsAndDelay() throws Exception {
        HostConfig hc = new HostConfig();
        hc.bNet_Host = 1;
        hc.bNet_Show = 1;
        hc.bPrt_Fire = 1;
        hc.bPrt_Ack = 1;
        hc.typeCard = new ArrayList<>();
        for (int i = 0; i < 80; i++) hc.typeCard.add(new HostCardConfig());
        hc.typeCard.get(2).bTyp_onoff = 1;
        hc.typeCard.get(2).bTyp_virtual = 1;
        hc.typeCard.get(2).bTyp_attr = 2;
        hc.typeCard.get(40).bTyp_onoff = 1;
        String plain = text(new HostConfigRequest(RuntimeEnvironment.getApplication(), hc));
        // The plain text is the assertion message, so a failure prints the whole upload.
        assertTrue(plain, plain.contains("rule=Post,Host\nset_bits=0x14\n"));
        assertTrue(plain.contains("prt_bits=0x9\n"));
        // Card 40, with only its on/off flag, yields 0x80, so card 2's remaining 0x22 comes from
        // its virtual flag and attribute 2. Card 3, left at its defaults, gets no pcb line, and
        // with no delay settings the text carries ack_tm0=9.
        assertTrue(plain.contains("pcb=2,0xa2\npcb=40,0x80\nack_tm0=9\n"));
        assertFalse(plain.contains("pcb=3,"));

        hc.delayconfig = new HostDelayConfig();
        hc.delayconfig.extra_alarm_mode = 1;
        hc.delayconfig.extra_delay_output = 1;
        hc.delayconfig.extra_day_night = 1;
        hc.delayconfig.extra_stage0_s = 20;
        plain = text(new HostConfigRequest(RuntimeEnvironment.getApplication(), hc));
        // With delay settings present, ack_tm0 follows extra_stage0_s, here 20, and ack_class
        // becomes 193 with the three flags set above.
        assertTrue(plain.contains("ack_tm0=20\n"));
        assertTrue(plain.contains("ack_class=193\n"));
    }
}
