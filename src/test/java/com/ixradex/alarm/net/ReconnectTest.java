/*
 * Drives the app against a stub relay through three link losses in one test, reading the relay's
 * log and link count to see what the app sent. A keep-alive left unanswered before a drop must end
 * in exactly one reconnect and one sign-in. A drop after connecting again to the same relay, with
 * the host password set, must be followed by a fresh reconnect. Closing the relay must end in the
 * "Reconnect failed" dialog, whose cancel button leads to sign-in. The steps share one relay and
 * one main screen, so they must run in this order.
 */
package com.ixradex.alarm.net;

import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.fragment.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import stubs.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReconnectTest {

    @Test
    public void droppedLinkReconnectsOrOffersTheWayBackToSignIn() throws Exception {
        RelayServer relay = TestSupport.online();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a heartbeat the relay doesn't answer before it drops the link: one drop, one reconnect
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        relay.log = new PrintStream(log, true);
        relay.answering = false;
        ConnectionController.getInstance().sendKeepAlive();
        // Waits until the relay has logged the 1106 line, so the drop below lands while that
        // keep-alive is still unanswered.
        TestSupport.waitFor(() -> log.toString().contains("<- 1106"), 15000);
        relay.dropLinks();
        // Answering again before the app reconnects lets the new link's requests get replies.
        relay.answering = true;
        // Both halves must hold together: the toast alone would also pass if a second link had
        // been opened.
        TestSupport.waitFor(() -> "Reconnected".equals(ShadowToast.getTextOfLatestToast()) && relay.linkCount() == 1, 30000);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog
        // Idles the main looper in real time, every 50 ms for 13 s, so any timer left by the
        // abandoned keep-alive gets its chance to run before the counts below are taken.
        for (long end = System.currentTimeMillis() + 13000; System.currentTimeMillis() < end; Thread.sleep(50))
            ShadowLooper.idleMainLooper(); // past the unanswered heartbeat's 10 s timeout
        // Counts the marker by splitting: one "<- 1100" in the log gives two pieces, so the result
        // is 1.
        assertEquals(1, log.toString().split("<- 1100").length - 1); // the reconnect's one sign-in
        assertEquals(1, relay.linkCount());

        // the same relay again (by name, so the live link is kept), now with the host password: a later
        // reconnect authorises that way
        UserSession.getInstance().setDeviceName(TestSupport.HOST_PASSWORD);
        ConnectionController.getInstance().connectServer("localhost", relay.port(), 1);
        TestSupport.waitFor(() -> log.toString().contains("-> 1105"), 15000);
        relay.dropLinks();
        // Three pieces mean the log now holds two "<- 1104" lines, and a link count of 1 shows the
        // drop ended in one new link rather than an extra one.
        TestSupport.waitFor(() -> log.toString().split("<- 1104").length == 3 && relay.linkCount() == 1, 30000);

        relay.close(); // the relay is gone: every reconnect attempt fails
        // With the relay closed, every attempt fails, so this waits until the app gives up and
        // shows its retry dialog.
        TestSupport.waitFor(() -> main.getFragmentManager().findFragmentByTag("ReconnectDialog") != null, 30000);
        CommonDialog retry = (CommonDialog) main.getFragmentManager().findFragmentByTag("ReconnectDialog");
        assertEquals("Reconnect failed", ((TextView) retry.getView().findViewById(R.id.text_add_title)).getText().toString());
        retry.getView().findViewById(R.id.btn_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
