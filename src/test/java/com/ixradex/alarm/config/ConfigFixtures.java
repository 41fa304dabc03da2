/*
 * Static helpers shared by the config tests through static import: store access, view lookup and
 * input, spinner positions of device types, a default AddressConfig, polling waits, grid cell
 * layout and reading of MessageDialog. The helpers that touch spinners or dialogs drain the
 * Robolectric main looper first, so posted work and fragment transactions land before views are
 * read.
 */
package com.ixradex.alarm.config;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.fragment.dialog.MessageDialog;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.config.AddressConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.function.BooleanSupplier;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;

/** Shared steps of the config tests. */
final class ConfigFixtures {

    private ConfigFixtures() {
    }

    static DatabaseHelper2 db() {
        // This is the same singleton store the app uses, so rows inserted here are the ones the
        // screens load.
        return DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth first: returns the view itself if it matches, otherwise the first match among its
     * children in order, or null if there is none.
     */
    static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = findFirst(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void select(Activity screen, int id, int position) {
        ((Spinner) screen.findViewById(id)).setSelection(position);
        // Idling runs the selection listener before the test's next step.
        ShadowLooper.idleMainLooper();
    }

    /** The spinner position of a device type on the batch screen, after its no-check entry. */
    static int typePosition(String id) {
        // A type at list index 10 sits at position 11. An unknown id gives -1 from indexOf and so
        // position 0.
        return Const.Device_TypeIndex_list.indexOf(id) + 1;
    }

    /**
     * Sets only on/off, type 1 and zoneX; every other field keeps the AddressConfig default.
     */
    static AddressConfig address(boolean on, String zoneX) {
        AddressConfig config = new AddressConfig();
        config.fds_On_Off = on;
        config.pro_type = 1;
        config.zoneX = zoneX;
        return config;
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls for up to 15000 ms, the limit passed to TestSupport.waitFor.
        TestSupport.waitFor(condition, 15000);
    }

    static void waitForCount(RecyclerView list, int count) {
        // The adapter can still be null while the page loads, so it is checked before its count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The view of one grid cell, laid out as on a phone screen. */
    static View cell(RecyclerView list, int position) {
        // The scroll followed by a forced measure and layout at 1080 by 1920 creates the holder
        // for the position; without them findViewHolderForAdapterPosition finds nothing.
        ShadowLooper.idleMainLooper();
        list.scrollToPosition(position);
        list.measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(1920, EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static MessageDialog lastMessage(FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Searches from the end, so the most recently added MessageDialog wins.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof MessageDialog) return (MessageDialog) fragments.get(i);
        }
        return null;
    }

    static String dialogTitle(FragmentActivity activity) {
        MessageDialog dialog = lastMessage(activity);
        // Returns null when no dialog is showing, which lets tests compare a title without
        // checking first.
        return dialog == null ? null : ((TextView) dialog.getView().findViewById(R.id.tv_title)).getText().toString();
    }

    static void confirm(FragmentActivity activity) {
        // A MessageDialog must be showing, or lastMessage returns null here.
        lastMessage(activity).getView().findViewById(R.id.btn_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void waitForDialog(FragmentActivity activity, String title) {
        waitFor(() -> title.equals(dialogTitle(activity)));
    }
}
