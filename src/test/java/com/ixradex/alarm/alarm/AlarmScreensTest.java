/*
 * Checks the main screen's drawer and category buttons and the search screen's lists against
 * pushes delivered without a network. push builds a text push body, parses it with the app's own
 * parser and posts the result through the event center; open starts a search screen for a search
 * rule and event type. The tests cover page choice and screen launches from the drawer, the rule
 * and type each button sends, and real-time and history filtering by category. They also cover the
 * time range check and the wording of event codes.
 */
package com.ixradex.alarm.alarm;

import android.app.ActivityManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DataOperateActivity;
import com.ixradex.alarm.activity.DebugActivity;
import com.ixradex.alarm.activity.LogicConfigActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.activity.SearchInfoActivity;
import com.ixradex.alarm.activity.SettingActivity;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.event.EventCenter;
import com.ixradex.alarm.event.EventPushMessageArrive;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.packet.TextPushParser;
import com.ixradex.alarm.util.StatusFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmScreensTest {

    /** Posts a text push (records "host,loop,addr type value time") the way the connection does. */
    static void push(String... records) throws Exception {
        // Each record becomes four lines: "1,1,1 20 1 1700000003" gives hlaa=1,1,1, eventType=20,
        // eventValue=1 and timeStamp=1700000003, and total is the record count. A record with
        // fewer than four space-separated fields throws.
        StringBuilder b = new StringBuilder("uid=u\nmac=m\nprojectId=0\nrule=Post,Push\ntotal=" + records.length + "\n");
        for (String r : records) {
            String[] f = r.split(" ");
            b.append("hlaa=").append(f[0]).append("\neventType=").append(f[1]).append("\neventValue=").append(f[2])
                    .append("\ntimeStamp=").append(f[3]).append('\n');
        }
        // GB2312 bytes are Base64-encoded with no line breaks, and the parser is sized by that
        // encoded length.
        byte[] body = Base64.encode(b.toString().getBytes("GB2312"), Base64.NO_WRAP);
        ArrayList<SystemPushInfo> list = new TextPushParser(body.length).parsePushList(RuntimeEnvironment.getApplication(), body);
        EventCenter.getInstance().notifyAll(EventPushMessageArrive.class, list);
        // Runs the work the event posted on the main looper before returning.
        ShadowLooper.idleMainLooper();
    }

    static ActivityController<SearchInfoActivity> open(int rule, int type) {
        Intent intent = SearchInfoActivity.createIntent(RuntimeEnvironment.getApplication(), (byte) rule, type);
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(SearchInfoActivity.class, intent).setup();
    }

    /**
     * Reads the address of each item in adapter order, so equality checks also check the order.
     */
    static List<Integer> addresses(SearchInfoActivity screen) {
        RecyclerView list = screen.findViewById(R.id.lv_content);
        List<Integer> r = new ArrayList<>();
        for (SystemPushInfo info : ((BaseHolderAdapter<SystemPushInfo>) list.getAdapter()).getItems()) r.add(info.addId);
        return r;
    }

    @Test
    public void drawerEntriesShowPagesAndOpenScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.drawer_view);
        DrawerLayout drawer = main.findViewById(R.id.drawer);
        ViewPager pager = main.findViewById(R.id.view_pager);
        int[] pages = {R.id.menu_detail, R.id.menu_search, R.id.menu_info, R.id.menu_host_setting,
                R.id.menu_file_manage, R.id.menu_config};
        drawer.openDrawer(GravityCompat.START, false);
        // Closing with no choice leaves the pager on page 1, where it started.
        drawer.closeDrawer(GravityCompat.START, false); // closed without a choice: the page stays
        assertEquals(1, pager.getCurrentItem());
        // Going from the last entry down means each choice moves the pager off the page the
        // previous one left, starting from page 1.
        for (int i = pages.length - 1; i >= 0; i--) {
            drawer.openDrawer(GravityCompat.START, false);
            ShadowLooper.idleMainLooper();
            MenuItem item = nav.getMenu().findItem(pages[i]);
            nav.getMenu().performIdentifierAction(pages[i], 0);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            drawer.computeScroll(); // the frame that draws the drawer's last slide step
            ShadowLooper.idleMainLooper();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertEquals(i, pager.getCurrentItem());
            assertTrue(item.isChecked());
            // Each page choice checks its entry, closes the drawer and titles the screen with the
            // entry's title.
            assertEquals(item.getTitle(), main.getTitle());
        }
        int[] screens = {R.id.menu_debug, R.id.menu_setting, R.id.menu_logic, R.id.menu_data_config};
        Class<?>[] opened = {DebugActivity.class, SettingActivity.class, LogicConfigActivity.class, DataOperateActivity.class};
        // These entries start other activities and leave the pager on page 0, where the loop above
        // ended.
        for (int i = 0; i < screens.length; i++) {
            nav.getMenu().performIdentifierAction(screens[i], 0);
            assertEquals(opened[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void categoryButtonsOpenRealTimeOrHistoryLists() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        int[] buttons = {R.id.btn_efire, R.id.btn_alarm, R.id.btn_supervise, R.id.btn_hitch, R.id.btn_shield,
                R.id.btn_request, R.id.btn_delay, R.id.btn_start, R.id.btn_feedback, R.id.btn_operate};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(SearchInfoActivity.class.getName(), next.getComponent().getClassName());
            // Button i sends event type i+1, so types run from 1 to 10 in this order; with no
            // other choice made the rule is 97.
            assertEquals(i + 1, next.getIntExtra("event_type", 0));
            assertEquals(97, next.getByteExtra("search_rule", (byte) 0));
        }
        main.findViewById(R.id.rb_history).performClick();
        main.findViewById(R.id.btn_hitch).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // Choosing history switches the rule to 98; btn_hitch, type 4, opens a screen titled
        // "Fault".
        assertEquals(98, next.getByteExtra("search_rule", (byte) 0));
        SearchInfoActivity screen = Robolectric.buildActivity(SearchInfoActivity.class, next).setup().get();
        assertEquals("Fault", screen.getTitle());
    }

    @Test
    public void realTimeListShowsEachAlarmOfItsCategoryOnce() throws Exception {
        // Type 4 lists code 20 only: addresses 1 and 3 appear newest first, and the code 25 at
        // address 2 is left out.
        push("1,1,1 20 1 1700000003", "1,1,2 25 1 1700000002", "1,1,3 20 1 1700000001");
        ActivityController<SearchInfoActivity> c = open(97, 4);
        SearchInfoActivity screen = c.get();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(screen, SearchInfoActivity.class);
        shadowOf(screen.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(top));
        TestSupport.waitFor(() -> addresses(screen).equals(List.of(1, 3)), 15000);

        push("1,1,4 20 1 1700000004", "1,1,5 21 1 1700000005");
        // Address 4 goes on top; address 5, with code 21, belongs to another category.
        TestSupport.waitFor(() -> addresses(screen).equals(List.of(4, 1, 3)), 15000);
        c.pause();
        push("1,1,6 20 1 1700000006");
        c.resume(); // the alarms held so far are listed again, each once
        TestSupport.waitFor(() -> addresses(screen).equals(List.of(6, 4, 1, 3)), 15000);
    }

    @Test
    public void historyListsTheStoredAlarmsOfItsCategory() throws Exception {
        // Type 2 history lists both records with code 25, value 1 at address 6 and value 0 at
        // address 9, newest first; codes 24 and 21 are left out.
        push("2,1,6 25 1 1700000006", "2,1,7 24 1 1700000007", "2,1,8 21 1 1700000008", "2,1,9 25 0 1700000009");
        SearchInfoActivity screen = open(98, 2).get();
        TestSupport.waitFor(() -> addresses(screen).equals(List.of(9, 6)), 15000);
    }

    @Test
    public void timeRangeWithSameStartAndEndIsRefused() {
        SearchInfoActivity screen = open(98, 2).get();
        shadowOf(screen).clickMenuItem(R.id.menu_syn);
        ShadowLooper.idleMainLooper();
        DialogFragment syn = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("synPicker");
        View view = syn.getView();
        view.findViewById(R.id.rb_detailed).performClick();
        // Month 5 is June, as the field shows below, because date picker months count from zero.
        pick(view.findViewById(R.id.btn_start_time), 2024, 5, 1, 8, 30);
        pick(view.findViewById(R.id.btn_end_time), 2024, 5, 1, 8, 30);
        assertEquals("2024-06-01 08:30:00", ((TextView) view.findViewById(R.id.btn_end_time)).getText().toString());
        view.findViewById(R.id.btn_submit).performClick();
        assertEquals(screen.getString(R.string.tip_time_same), ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal.
        assertTrue(syn.isAdded());
    }

    @Test
    public void statusTextOfEventTypes() {
        SearchInfoActivity ctx = open(97, 2).get();
        assertEquals("Fire alarm[25]", StatusFormatter.describeAlarmCode(ctx, 25));
        assertEquals("Supervisory[24]", StatusFormatter.describeAlarmCode(ctx, 24));
        // An unknown code keeps only its number in brackets.
        assertEquals("[19]", StatusFormatter.describeAlarmCode(ctx, 19));
        assertEquals("Fire Alarm", StatusFormatter.describeWarningMessage(ctx, 25, 1));
        assertEquals("Alarm Remove", StatusFormatter.describeWarningMessage(ctx, 25, 0));
        assertEquals("Fault Recover", StatusFormatter.describeWarningMessage(ctx, 20, 0));
        // Value 990 is read as minutes: 990 = 16 × 60 + 30, shown as 16:30.
        assertEquals("Update Night-Time: 16:30", StatusFormatter.describeWarningMessage(ctx, 90, 990));
        Configuration zh = new Configuration(ctx.getResources().getConfiguration());
        zh.setLocale(Locale.CHINA);
        // Value 90 is read as seconds, 1 minute 30, and the context made for the China locale
        // gives the Chinese wording.
        assertEquals("预警ACK延时: 1分30秒", StatusFormatter.describeWarningMessage(ctx.createConfigurationContext(zh), 87, 90));
    }

    /** Taps a time field and sets the date, then the time, in the pickers it opens. */
    static void pick(View field, int year, int month, int day, int hour, int minute) {
        // Each step idles the looper so the next dialog is shown; the date dialog's OK opens the
        // time dialog, which is then found as the latest dialog.
        field.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month, day);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
