/*
 * Uses a link to the RelayServer stub from TestSupport.online() to check that the scheduled
 * keep-alive sends a heartbeat the relay answers and that the link outlasts the request timeout.
 * It then uses the Debug screen's send and receive lists to follow live alarms, the pause button
 * and the cache-size dialog. The relay's log is captured in a byte stream, so the test can match
 * the commands it saw.
 */
package com.ixradex.alarm.net;

import android.app.AlarmManager;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DebugActivity;
import com.ixradex.alarm.service.CoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Keep-alive and the packet log (Debug screen) on a live link. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {

    @Test
    public void heartbeatIsAnsweredListedAndKeepsTheLinkPastTheRequestTimeout() {
        RelayServer relay = TestSupport.online();
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        relay.log = new PrintStream(wire, true);
        DebugActivity debug = Robolectric.buildActivity(DebugActivity.class).setup().get();
        RecyclerView.Adapter<?> sent = ((RecyclerView) debug.findViewById(R.id.lv_send)).getAdapter();
        RecyclerView.Adapter<?> received = ((RecyclerView) debug.findViewById(R.id.lv_receive)).getAdapter();

        // the keep-alive alarm the sign-in set fires CoreService's action.keep.alive
        ShadowAlarmManager alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
        // Sign-in schedules a repeating alarm every 60 s.
        ShadowAlarmManager.ScheduledAlarm keepAlive = alarms.peekNextScheduledAlarm();
        assertEquals(60000, keepAlive.getIntervalMs());
        // Starting CoreService with the alarm's saved intent does what the alarm's firing would
        // do.
        Robolectric.buildService(CoreService.class, shadowOf(keepAlive.operation).getSavedIntent()).startCommand(0, 2);
        TestSupport.waitFor(() -> sent.getItemCount() == 1 && wire.toString().contains("-> 1107"), 10000);
        // The first thing the relay received is command 1106, and 524 waited for its reply 1107.
        assertTrue(wire.toString().startsWith("relay <- 1106"));
        long end = System.currentTimeMillis() + 13000; // past the 10 s request timeout
        TestSupport.waitFor(() -> System.currentTimeMillis() > end, 14000);
        // After 13 s there is still one link, so no reconnect happened after the timeout.
        assertEquals(1, relay.linkCount());

        // a live alarm in, its acknowledgement out; paused, nothing more is listed until resumed
        relay.raiseAlarm(1, 2, 3, 25, 1);
        // One alarm is received and its acknowledgement is listed as the second sent item.
        TestSupport.waitFor(() -> received.getItemCount() == 1 && sent.getItemCount() == 2, 10000);
        Button pause = debug.findViewById(R.id.btn_pause);
        pause.performClick();
        assertEquals("Resume", pause.getText().toString());
        relay.raiseAlarm(1, 2, 4, 25, 1);
        // Three pieces mean the relay has received 1209 twice: the second acknowledgement went out
        // while the paused list stayed at one.
        TestSupport.waitFor(() -> wire.toString().split("<- 1209").length == 3, 10000);
        assertEquals(1, received.getItemCount());
        pause.performClick();
        // Resuming lists what was held back.
        TestSupport.waitFor(() -> received.getItemCount() == 2 && sent.getItemCount() == 3, 10000);

        debug.findViewById(R.id.btn_cache_setting).performClick();
        Dialog cache = ShadowDialog.getLatestDialog();
        EditText size = cache.findViewById(R.id.et_cache_size);
        cache.findViewById(R.id.btn_submit).performClick(); // empty: refilled with 10, and 10 applied
        assertEquals("10", size.getText().toString());
        assertFalse(cache.isShowing());
    }
}
