/*
 * Tests the statistics screen that the batch page opens with its current filter of on/off state
 * and address type. The screen lists matching addresses one loop at a time. Its title gives the
 * host, the loop, the matches on that loop and the matches over all loops. The previous and next
 * buttons wrap around the loops, and a show button switches the list to a grid.
 */
package com.ixradex.alarm.config;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.StatisticsActivity;
import com.ixradex.alarm.activity.TxtBatchConfigActivity;
import com.ixradex.alarm.adapter.BaseHolderAdapter;
import com.ixradex.alarm.model.config.AddressConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * Every stored address is on host 1 with zone "14", which the first cell's zone line then
     * shows.
     */
    private static void store(int loop, int address, boolean on, int type) {
        AddressConfig config = address(on, "14");
        config.pro_type = type;
        db().insertAddressConfig(1, loop, address, config, 0, 0);
    }

    @Test
    public void batchFilterListsMatchesPerLoop() {
        // Loop 0 holds two matches, 3 and 6, because 4 is off and 2 has type 1. Loop 31 holds the
        // third match, so the titles read "2 of 3" and "1 of 3".
        store(0, 3, true, 131);
        store(0, 6, true, 131);
        store(0, 4, false, 131);
        store(0, 2, true, 1);
        store(31, 0, true, 131);
        TxtBatchConfigActivity batch = BatchConfigTest.openBatch(1, 0);
        // On/off position 1 and the spinner position for type "131" form the filter that reaches
        // StatisticsActivity through the started intent.
        select(batch, R.id.sp_check_onoff, 1);
        select(batch, R.id.sp_check_pro_type, typePosition("131"));
        batch.findViewById(R.id.btn_statistics).performClick();
        Intent started = shadowOf(batch).getNextStartedActivity();
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class, started).setup().get();
        TextView title = stats.findViewById(R.id.text_add_title);
        RecyclerView list = stats.findViewById(R.id.recyclerView);

        // The list fills asynchronously, so the test polls the title before any assertion reads
        // the list.
        waitFor(() -> title.getText().toString().equals("Host 1, loop 0: 2 of 3"));
        assertEquals(List.of(3, 6), shownAddresses(list));
        assertEquals("131-Sounder beacon", ((TextView) cell(list, 0).findViewById(R.id.text_pro_type)).getText());
        assertEquals("Zone: 14", ((TextView) cell(list, 0).findViewById(R.id.text_zone)).getText().toString());
        // Previous from loop 0 wraps to loop 31. Two nexts then go 31 → 0 → 1, where nothing
        // matches but the total stays 3.
        stats.findViewById(R.id.btn_previous).performClick();
        assertEquals("Host 1, loop 31: 1 of 3", title.getText().toString());
        assertEquals(List.of(0), shownAddresses(list));
        stats.findViewById(R.id.btn_next).performClick();
        stats.findViewById(R.id.btn_next).performClick();
        assertEquals("Host 1, loop 1: 0 of 3", title.getText().toString());

        // After switching to a grid layout, paging must still refill the adapter: going back from
        // loop 1 shows loop 0's 3 and 6 again.
        stats.findViewById(R.id.btn_show).performClick();
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        stats.findViewById(R.id.btn_previous).performClick();
        assertEquals(List.of(3, 6), shownAddresses(list));
    }

    @Test
    public void withoutRuleTheScreenCloses() {
        // Built without the batch page's intent there is no filter rule, and the screen finishes
        // at once.
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertTrue(stats.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> shownAddresses(RecyclerView list) {
        List<Integer> ids = new ArrayList<>();
        for (AddressConfig config : ((BaseHolderAdapter<AddressConfig>) list.getAdapter()).getItems()) ids.add(config.addressId);
        return ids;
    }
}
