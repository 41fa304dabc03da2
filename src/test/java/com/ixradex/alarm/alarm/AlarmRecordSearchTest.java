/*
 * Checks record search paging on a history screen. The relay holds 25 fire alarms, one fault and
 * one each of two other codes, and the search dialog is submitted with its defaults. The list is
 * then watched as the first page loads and as a drag at the end brings the next page. A further
 * drag reports the end, and a pull to refresh reloads the first page.
 */
package com.ixradex.alarm.alarm;

import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.SearchInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubs.RelayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmRecordSearchTest {

    /**
     * 360 dp at xxhdpi, which is 3 px per dp, gives 1080 px.
     */
    @Test @Config(qualifiers = "w360dp-h640dp-xxhdpi") // 1080 px wide
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void searchListsPagesOnAndRefreshes() throws Exception {
        RelayServer relay = TestSupport.standIns();
        for (int a = 1; a <= 25; a++) relay.raiseAlarm(0, 1, a, 25, 1);
        relay.raiseAlarm(0, 1, 26, 20, 1);
        relay.raiseAlarm(0, 1, 77, 2, 1); // Disabled
        relay.raiseAlarm(0, 1, 78, 1, 1); // Operation
        TestSupport.online();
        SearchInfoActivity screen = AlarmScreensTest.open(98, 2).get();
        RecyclerView list = screen.findViewById(R.id.lv_content);

        search(screen);
        // range(25, 6) runs from 25 down to 6, the newest 20 fire alarms; the fault at 26 is not
        // of this type.
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(screen).equals(range(25, 6)), 15000);
        assertEquals("Fire alarm  共(25)条", screen.getTitle());
        ArrayList<View> title = new ArrayList<>();
        screen.findViewById(R.id.toolbar).findViewsWithText(title, screen.getTitle(), View.FIND_VIEWS_WITH_TEXT);
        // No ellipsized characters on the first line means the whole title fits in the toolbar.
        assertEquals(0, ((TextView) title.get(0)).getLayout().getEllipsisCount(0)); // not cut

        scrollToEnd(list);
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(screen).equals(range(25, 1)), 15000);
        scrollToEnd(list);
        // Every record is already loaded, so a further drag only shows the toast.
        assertEquals("No more records", ShadowToast.getTextOfLatestToast());

        SwipeRefreshLayout refresh = screen.findViewById(R.id.refresh_layout);
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        drag(refresh, 600); // pulled far enough: the spinner starts
        assertTrue(refresh.isRefreshing());
        // Robolectric runs the spinner's animation but not the view's end callback, which tells the listener
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        // The layout's second child is the view whose animation end is delivered by hand here.
        end.invoke(refresh.getChildAt(1));
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(screen).equals(range(25, 6)), 15000);
        assertFalse(refresh.isRefreshing());

        // each category finds its own event types
        SearchInfoActivity disabled = AlarmScreensTest.open(98, 5).get();
        search(disabled);
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(disabled).equals(List.of(77)), 15000);
        SearchInfoActivity operation = AlarmScreensTest.open(98, 10).get();
        search(operation);
        TestSupport.waitFor(() -> AlarmScreensTest.addresses(operation).equals(List.of(78)), 15000);
    }

    /**
     * Opens the record search dialog from the menu and submits it with its default settings.
     */
    static void search(SearchInfoActivity screen) {
        shadowOf(screen).clickMenuItem(R.id.menu_record_search);
        ShadowLooper.idleMainLooper();
        DialogFragment search = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("searchPicker");
        search.getView().findViewById(R.id.btn_submit).performClick();
    }

    /**
     * Inclusive and descending; the list is empty when from is less than to.
     */
    static List<Integer> range(int from, int to) {
        List<Integer> r = new ArrayList<>();
        for (int i = from; i >= to; i--) r.add(i);
        return r;
    }

    /** A finger drag up the list that comes to rest at its end. */
    static void scrollToEnd(RecyclerView list) {
        // Scrolling to the last item and idling lays it out first, so the drag starts with the end
        // in view; a negative byY moves the finger up.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        drag(list, -100);
    }

    /**
     * Sends a down event at the view's centre, then ten moves 10 ms apart, each adding a tenth of
     * byY (60, 120, up to 600 px for byY 600). An up follows at the full offset at 200 ms, then
     * the looper runs for a second so that settling animations and posted work finish.
     */
    static void drag(View view, int byY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, y + byY * i / 10f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + byY, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
