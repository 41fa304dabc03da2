package com.ixradex.alarm.alarm;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.search.EventSearchSystemMessage;
import com.ixradex.alarm.fragment.AllInfoFragment;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.packet.ResponsePacket;
import com.ixradex.alarm.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.RelayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmLiveTest {

    @Test
    public void alarmIsAcknowledgedStoredListedOrNotified() {
        RelayServer relay = TestSupport.online();
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Everything the relay logs is captured here, and the acknowledgements are counted from
        // it.
        relay.log = new PrintStream(log, true);
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class))
                .setTasks(Collections.singletonList(top));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        RecyclerView list = (RecyclerView) findAllInfo(main).getView();

        // in front on the info page: stored, acknowledged and listed at the top, no notification
        relay.raiseAlarm(1, 2, 3, 25, 1);
        RelayServer.Event fire = relay.raiseAlarm(1, 2, 4, 25, 1);
        // Also waits for layout, since row 0 needs a view holder before its text can be read.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(0) != null, 5000);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fire alarm[25]", text(row, R.id.text_msg_type));
        // The event time is scaled by 1000 as a long to give the milliseconds the formatter is
        // compared against.
        assertEquals(CommonUtils.formatDateTime(fire.time * 1000L), text(row, R.id.text_time));
        assertEquals("Host : 1; Loop : 2; Address : 4 ;Zone : 0 ;", text(row, R.id.text_address));
        assertEquals("Fire Alarm", text(row, R.id.text_event_type));
        // Two acknowledgements split the log into three pieces.
        TestSupport.waitFor(() -> log.toString().split("<- 1209").length == 3, 15000); // both acknowledged
        TestSupport.waitFor(() -> DatabaseHelper2.getInstance(main).queryPushInfos(null, null).size() == 2, 15000);
        List<SystemPushInfo> stored = DatabaseHelper2.getInstance(main).queryPushInfos(null, null);
        // Newest first: the second alarm, at address 4, is also the first stored row.
        assertEquals(4, stored.get(0).addId);
        assertEquals(1, stored.get(0).proId);
        NotificationManager nm = main.getSystemService(NotificationManager.class);
        assertEquals(0, shadowOf(nm).size());

        // not in front: a notification on the channel; opening it reuses the screen on the info page
        controller.pause().stop();
        relay.raiseAlarm(1, 2, 5, 20, 1);
        TestSupport.waitFor(() -> shadowOf(nm).size() == 1, 15000);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertNotNull(nm.getNotificationChannel(n.getChannelId()));
        assertEquals("Fault", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Host : 1; Loop : 2; Address : 5 ;Zone : 0 ;", n.extras.getString(Notification.EXTRA_TEXT));
        // Replays the notification's saved intent into the same activity instance, then brings
        // that instance back to the front.
        controller.newIntent(shadowOf(n.contentIntent).getSavedIntent()).restart().resume();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("Messages", main.getTitle());
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3, 15000);

        // a malformed push is acknowledged and dropped
        ResponsePacket bad = new ResponsePacket();
        bad.setCmd(1208);
        bad.setSn(4242);
        bad.setBody("not a push".getBytes());
        // Delivered as if it came in over the connection, without going through the relay.
        ConnectionController.getInstance().onRequest(bad);
        // The trailing space keeps the match to serial 4242 alone.
        TestSupport.waitFor(() -> log.toString().contains("<- 1209 sn 4242 "), 15000);
        ShadowLooper.idleMainLooper();
        // The counts stay at three, so the list, the store and the notifications got nothing from
        // the bad push.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(3, DatabaseHelper2.getInstance(main).queryPushInfos(null, null).size());
        assertEquals(1, shadowOf(nm).size());
    }

    /**
     * Stands in for a screen that listens for search results; total stays -1 until a result
     * arrives.
     */
    static class SearchTotal extends EventHandler implements EventSearchSystemMessage {
        /**
         * Volatile so that the test thread sees a write made on whichever thread delivers the
         * event.
         */
        volatile int total = -1;

        SearchTotal() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override public void onFetchMessage(ErrorCode code, ArrayList<SystemPushInfo> list, int totalCount, boolean refresh) {
            total = totalCount;
        }
    }

    @Test
    public void aSearchTotalAbove127IsReadWhole() {
        SearchTotal screen = new SearchTotal();
        screen.register();
        ResponsePacket found = new ResponsePacket(); // no records on this page, the total record says 200
        found.setCmd(1211);
        // The body is 69 bytes: byte 1 at offset 54, the short 12 at 55, five zeros, 0x30 at 62
        // and the total 200 at 63. As a signed Java byte 200 is -56, so the test passes only if
        // the reader takes the byte as unsigned.
        found.setBody(ByteBuffer.allocate(55 + 14).position(54).put((byte) 1)
                .putShort((short) 12).put(new byte[5]).put((byte) 0x30).put((byte) 200).array());
        ConnectionController.getInstance().onRequest(found);
        TestSupport.waitFor(() -> screen.total != -1, 15000);
        // Unregistering stops further deliveries to this handler.
        screen.unregister();
        assertEquals(200, screen.total);
    }

    @Test
    public void pushRowsThatFailToStoreAreReportedAndRolledBack() {
        DatabaseHelper2 db = DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication());
        SystemPushInfo first = new SystemPushInfo("rolled-back", "A1B2C3D4E5F6", 1);
        SystemPushInfo noMac = new SystemPushInfo("rolled-back", null, 1); // its bind throws
        // The second row's bind throws, so the batch reports failure.
        assertFalse(db.insertPushInfos(new ArrayList<>(java.util.Arrays.asList(first, noMac))));
        // No row with that uid remains, so the first row's insert was undone as well.
        assertEquals(0, db.queryPushInfos("UID=?", new String[]{"rolled-back"}).size());
    }

    @Test
    public void pageShownBeforeAttachDoesNotCrash() {
        // Passes as long as no exception is thrown for a fragment that has no host.
        new AllInfoFragment().setUserVisibleHint(true); // the pager's hint for a page it has only just added
    }

    static AllInfoFragment findAllInfo(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof AllInfoFragment) return (AllInfoFragment) f;
        // Null when the main screen holds no info fragment.
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
