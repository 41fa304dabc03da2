package com.ixradex.alarm.alarm;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.SearchInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubs.RelayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmHistoryFetchTest {

    @Test
    public void fetchedHistoryIsListed() {
        RelayServer relay = TestSupport.standIns();
        // Two alarms with code 25 at addresses 1 and 3 and one with code 20 at address 2; only 1
        // and 3 are expected on the type 2 list.
        relay.raiseAlarm(3, 1, 1, 25, 1);
        relay.raiseAlarm(3, 1, 2, 20, 1);
        relay.raiseAlarm(3, 1, 3, 25, 1);
        TestSupport.online();
        SearchInfoActivity screen = AlarmScreensTest.open(98, 2).get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(screen, SearchInfoActivity.class);
        // The activity manager now reports the search screen as the top activity.
        shadowOf(screen.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        assertTrue(AlarmScreensTest.addresses(screen).isEmpty());

        // a time range from the pickers, yesterday to tomorrow
        View dialog = openSyn(screen);
        dialog.findViewById(R.id.rb_detailed).performClick();
        Calendar from = Calendar.getInstance(), to = Calendar.getInstance();
        from.add(Calendar.DAY_OF_YEAR, -1);
        to.add(Calendar.DAY_OF_YEAR, 1);
        // Calendar months are zero-based and are handed to the picker unchanged, so both ends fall
        // one day from now at the current minute.
        AlarmScreensTest.pick(dialog.findViewById(R.id.btn_start_time), from.get(Calendar.YEAR), from.get(Calendar.MONTH),
                from.get(Calendar.DAY_OF_MONTH), from.get(Calendar.HOUR_OF_DAY), from.get(Calendar.MINUTE));
        AlarmScreensTest.pick(dialog.findViewById(R.id.btn_end_time), to.get(Calendar.YEAR), to.get(Calendar.MONTH),
                to.get(Calendar.DAY_OF_MONTH), to.get(Calendar.HOUR_OF_DAY), to.get(Calendar.MINUTE));
        dialog.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(screen).equals(List.of(1, 3)), 15000);

        // the last 3 days: the same alarms are answered and listed again on top
        openSyn(screen).findViewById(R.id.btn_last_days).performClick();
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(screen).equals(List.of(1, 3, 1, 3)), 15000);
    }

    @Test
    public void filterWithAnEmptyListCloses() {
        SearchInfoActivity screen = AlarmScreensTest.open(98, 10).get(); // operate events: an empty filter list
        View dialog = openSyn(screen);
        dialog.findViewById(R.id.rb_filter).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        // The dialog fragment can no longer be found once the looper has run the dismissal.
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("synPicker"));
    }

    static View openSyn(SearchInfoActivity screen) {
        // Idling commits the dialog fragment's transaction so that it can be found by its tag.
        shadowOf(screen).clickMenuItem(R.id.menu_syn);
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("synPicker")).getView();
    }
}
