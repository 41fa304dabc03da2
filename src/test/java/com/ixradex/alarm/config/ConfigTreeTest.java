/*
 * Robolectric tests of browsing the config page grid: hosts, then loops of a host, then addresses
 * of a loop. They cover the title text, wrapping of the previous and next buttons, the loop picker
 * and opening the address editor. A cell shows the on colour when the store holds a row under it.
 * The first test checks that a page view built again through initView still gets a layout manager
 * on its grid.
 */
package com.ixradex.alarm.config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.NumberPicker;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.AddressConfigActivity;
import com.ixradex.alarm.adapter.ModelAdapter;
import com.ixradex.alarm.adapter.SettingPagerAdapter;
import com.ixradex.alarm.fragment.SettingConfigFragment;
import com.ixradex.alarm.model.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigTreeTest extends ConfigPageBase {

    @Test
    public void pageViewBuiltAgainGetsItsGrid() {
        openConfigPage();
        Fragment settings = null;
        // Finds the SettingConfigFragment among the attached fragments to reach its inner pager.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof SettingConfigFragment) settings = f;
        ViewPager pager = settings.getView().findViewById(R.id.view_pager);
        // Builds page 0's view a second time; its grid must still receive a layout manager.
        View again = ((SettingPagerAdapter) pager.getAdapter()).getPage(0).initView(main);
        assertNotNull(((RecyclerView) again.findViewById(R.id.gv_main)).getLayoutManager());
    }

    @Test
    public void browseHostsLoopsAndAddresses() {
        // Rows at address 7 of loops 5 and 0 on host 0, so host 0 is on and host 1 is off.
        db().insertAddressConfig(0, 5, 7, address(true, "12"), 0, 0);
        db().insertAddressConfig(0, 0, 7, address(true, "12"), 0, 0);
        openConfigPage();
        assertEquals(R.color.address_on, this.<CommonModel>shown(128).get(0).color);
        assertEquals(R.color.address_off, this.<CommonModel>shown(128).get(1).color);

        cell(grid, 0).performClick();
        assertEquals(R.color.address_on, this.<CommonModel>shown(32).get(5).color);
        // The host-level title ends with a space where a loop number would follow.
        assertEquals("Host 0 ", title());
        click(R.id.btn_previous);
        // Previous wraps host 0 round to 127.
        assertEquals("Host 127 ", title());
        click(R.id.btn_next);
        assertEquals("Host 0 ", title());

        cell(grid, 5).performClick();
        assertEquals(R.color.address_on, this.<CommonModel>shown(256).get(7).color);
        assertEquals("Host 0 Loop 5", title());
        click(R.id.btn_next);
        assertEquals("Host 0 Loop 6", title());

        // The title opens the loop picker; its pick is the loop shown, and only that loop's cells.
        ModelAdapter loops = (ModelAdapter) grid.getAdapter();
        // Loop 6 has no rows, so cell 7 turning off shows that the switch has finished.
        waitFor(() -> loops.getItems().get(7).color == R.color.address_off);
        List<Integer> shownColors = new ArrayList<>();
        loops.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Records cell 7's colour on every refresh that publishes a 256-item list, so
                // stale loads of another loop show up as extra entries.
                if (loops.getItemCount() == 256) shownColors.add(loops.getItems().get(7).color);
            }
        });
        click(R.id.text_add_title);
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(0);
        picker.findViewById(R.id.btn_submit).performClick();
        assertEquals("Host 0 Loop 0", title());
        // After picking loop 0, the test waits half a second more so that late refreshes can
        // arrive.
        waitFor(() -> !shownColors.isEmpty());
        long settled = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > settled);
        // Exactly one refresh is expected, showing loop 0's cell 7 on; a stale loop 6 load would
        // add address_off.
        assertEquals(Collections.singletonList(R.color.address_on), shownColors);
        click(R.id.btn_previous);
        // Previous wraps loop 0 round to 31; two nexts then go through 0 to 1.
        assertEquals("Host 0 Loop 31", title());
        click(R.id.btn_next);
        click(R.id.btn_next);
        assertEquals("Host 0 Loop 1", title());

        // An address opens its editor, and the loop it comes back with is shown.
        cell(grid, 7).performClick();
        // The address cell starts the editor for a result, with address, host and loop as the
        // extras ADD_ID, HOST_ID and LOOP_ID.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AddressConfigActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(7, started.getIntExtra("ADD_ID", -1));
        assertEquals(0, started.getIntExtra("HOST_ID", -1));
        assertEquals(1, started.getIntExtra("LOOP_ID", -1));
        AddressConfigActivity editor = Robolectric.buildActivity(AddressConfigActivity.class, started).setup().get();
        // The editor's next button moves it to loop 2, and back returns that loop in the result
        // intent.
        editor.findViewById(R.id.btn_next).performClick();
        editor.onBackPressed();
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The main screen follows the loop the editor returned.
        assertEquals("Host 0 Loop 2", title());
    }
}
