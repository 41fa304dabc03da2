/*
 * Base class for tests that open MainActivity, switch its pager to item 5 and read the config
 * grid. shown waits until the grid holds the expected number of items before it returns the
 * adapter's list. openConfigPage must run before the other methods, because they read main and
 * grid.
 */
package com.ixradex.alarm.config;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.adapter.BaseHolderAdapter;

import org.robolectric.Robolectric;

import java.util.List;

import static com.ixradex.alarm.config.ConfigFixtures.waitForCount;

/** Opens the config page (page 5 of MainActivity) and reads its grid. */
abstract class ConfigPageBase {

    MainActivity main;
    RecyclerView grid;

    void openConfigPage() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(5);
        grid = main.findViewById(R.id.gv_main);
    }

    @SuppressWarnings("unchecked")
    <T> List<T> shown(int count) {
        waitForCount(grid, count);
        return ((BaseHolderAdapter<T>) grid.getAdapter()).getItems();
    }

    String title() {
        return ((TextView) main.findViewById(R.id.text_add_title)).getText().toString();
    }

    void click(int id) {
        main.findViewById(id).performClick();
    }
}
