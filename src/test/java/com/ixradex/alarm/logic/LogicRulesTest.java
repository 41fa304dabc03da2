/*
 * Drives the logic-rule screen under Robolectric against the shared database. Before each test the
 * LOGIC_CONFIG table is emptied, two rules are stored for host 4, and LogicConfigActivity is
 * built. Helpers click through the host picker, the add dialog and the confirm dialog, and read
 * rows back from the RecyclerView after idling the main looper and laying the list out by hand.
 * One test covers picking a host, switching the row view, a refused addition, an accepted addition
 * and a deletion. One runs a table of inputs through the expression check. One uploads a single
 * rule and then all rules to a stub relay and checks the frames it received.
 */
package com.ixradex.alarm.logic;

import android.app.DialogFragment;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LogicConfigActivity;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.config.LogicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubs.RelayServer;

import static com.ixradex.alarm.TestSupport.waitFor;
import static org.junit.Assert.*;

/** Logic rules of host 4: index 0 "D1;" and index 1 "D2+K3;". */
@RunWith(RobolectricTestRunner.class)
public class LogicRulesTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private DatabaseHelper2 db;
    private LogicConfigActivity activity;
    private RecyclerView list;

    @Before
    public void start() {
        db = DatabaseHelper2.getInstance(ctx);
        // Emptying the table before inserting leaves indexes 0 and 1 as the only rows for host 4,
        // which the counts of 2 and 3 below depend on.
        db.getWritableDatabase().delete("LOGIC_CONFIG", null, null); // the store outlives a test
        rule(0, "D1;");
        rule(1, "D2+K3;");
        // setup() runs create, start and resume. The screen opens on host 0, which has no rows
        // here, so the host-4 rules are listed only after pickHost4.
        activity = Robolectric.buildActivity(LogicConfigActivity.class,
                LogicConfigActivity.createIntent(ctx)).setup().get();
        list = activity.findViewById(R.id.recyclerView);
    }

    /**
     * Stores one host-4 rule; the assertTrue stops the setup at once if insertLogicConfig reports
     * false.
     */
    private void rule(int index, String logic) {
        LogicConfig l = new LogicConfig();
        l.hostId = 4;
        l.index = index;
        l.logic = logic;
        assertTrue(db.insertLogicConfig(l));
    }

    /**
     * Robolectric lays nothing out by itself, so the looper is idled to flush adapter changes and
     * the list is measured and laid out in a 1080 by 1920 frame. findViewByPosition gives null for
     * a position that is not bound.
     */
    private View row(int position) {
        ShadowLooper.idleMainLooper();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /**
     * The host picker is a support-library fragment, unlike the add dialog, which lives in the
     * platform FragmentManager. After submit, the helper waits up to 15 s for the adapter to hold
     * both host-4 rules.
     */
    private void pickHost4() {
        activity.findViewById(R.id.text_host_index).performClick();
        ShadowLooper.idleMainLooper();
        View picker = ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("HostPicker")).getView();
        ((NumberPicker) picker.findViewById(R.id.number_picker)).setValue(4);
        picker.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2, 15000);
    }

    /** Opens the add dialog, submits the text and returns the toast, or null when none shows. */
    private String submit(String logic) {
        // Clearing earlier toasts makes a null result mean that no toast appeared during this
        // submit.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper();
        View dialog = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("LogicDialog")).getView();
        ((EditText) dialog.findViewById(R.id.edit_logic)).setText(logic);
        dialog.findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A refused submit leaves the dialog open, so it is cancelled before the next submit looks the
     * dialog up by its tag again.
     */
    private void cancel() {
        activity.getFragmentManager().findFragmentByTag("LogicDialog").getView()
                .findViewById(R.id.btn_cancel).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickHostSwitchViewAddAndDelete() {
        pickHost4();
        assertEquals(activity.getString(R.string.host_logic_index, 4),
                ((TextView) activity.findViewById(R.id.text_host_index)).getText().toString());
        // Position 1 holds the rule stored with index 1.
        assertEquals("1", text(1, R.id.text_index));
        assertEquals("D2+K3;", text(1, R.id.text_logic));

        // The first click switches the rows to the view with text_id, which reads 1 for the second
        // row. The second click switches back, so row 0 again has a text_logic view.
        activity.findViewById(R.id.btn_show).performClick();
        assertEquals("1", text(1, R.id.text_id));
        activity.findViewById(R.id.btn_show).performClick();
        assertNotNull(row(0).findViewById(R.id.text_logic));

        // refused: the dialog's message, nothing stored
        assertEquals(activity.getString(R.string.logic_not_letter_error, 3), submit("D1+X2;"));
        // The refused text is not stored: host 4 still has its two rules.
        assertEquals(2, db.queryLogicConfigs(4).size());
        cancel();

        // accepted: stored under the next index and listed
        assertNull(submit("D129200;"));
        // The accepted rule takes index 2, the one after the existing 0 and 1.
        waitFor(() -> list.getAdapter().getItemCount() == 3, 15000);
        assertEquals("D129200;", text(2, R.id.text_logic));
        assertEquals("2", text(2, R.id.text_index));
        // The stored list is read by position, so its order must follow the index.
        List<LogicConfig> stored = db.queryLogicConfigs(4);
        assertEquals("D129200;", stored.get(2).logic);
        assertEquals(2, stored.get(2).index);

        // Deleting "D1;" leaves "D2+K3;" first, still with index 1: the remaining indexes are not
        // renumbered.
        row(0).findViewById(R.id.btn_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2, 15000);
        assertEquals("D2+K3;", text(0, R.id.text_logic));
        assertEquals(1, db.queryLogicConfigs(4).get(0).index);
    }

    @Test
    public void expressionCheck() {
        // Each pair is an input and the toast expected for it. The format argument is a position
        // in the text; for "D1+;" it is 2, where the '+' with nothing after it stands.
        String[][] cases = {
                {"", "输入字符过短"},
                {"D1", "必须以;结尾"},
                {"1D1;", activity.getString(R.string.logic_not_num, 0)},
                {"(D1;", activity.getString(R.string.logic_left_right, 0)},
                {"D1+;", activity.getString(R.string.logic_input_fault, 2)},
                {"D001~2;", activity.getString(R.string.logic_input_too_short, 4)},
                {"D001~02;", activity.getString(R.string.logic_not_good, 5)},
                {"D01~005;", activity.getString(R.string.logic_overflow, 3)},
                {"D010~005;", activity.getString(R.string.logic_add_overflow, 4)},
                {"D300;", activity.getString(R.string.logic_add_overflow, 0)},
                {"D3300;", activity.getString(R.string.logic_add_overflow, 0)},
                {"D32200;", activity.getString(R.string.logic_loop_overflow, 0)},
                // six and seven digits at the end: host, loop (2 digits) and address (3 digits)
                {"D132000;", activity.getString(R.string.logic_loop_overflow, 0)},
                {"D1232200;", activity.getString(R.string.logic_loop_overflow, 0)},
                {"D12831255;", activity.getString(R.string.logic_host_overflow, 0)},
        };
        // The input doubles as the assertion message, so a failure names its case.
        for (String[] c : cases) {
            assertEquals(c[0], c[1], submit(c[0]));
            cancel();
        }
        // valid ones are stored for the current host (0) and the dialog closes
        assertNull(submit("(D001~255+K1231200)&L3200;"));
        // One row, because the current host 0 had no rules before.
        waitFor(() -> list.getAdapter().getItemCount() == 1, 15000);
        assertNull(activity.getFragmentManager().findFragmentByTag("LogicDialog"));
    }

    /**
     * Idles the looper so the confirmation dialog is attached, then presses its confirm button,
     * which uploadOneAndAll does after each upload request.
     */
    private void confirm() {
        ShadowLooper.idleMainLooper();
        ((android.support.v4.app.DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(""))
                .getView().findViewById(R.id.btn_confirm).performClick();
    }

    /** Frame: int16 length of the rest, host, format 0x02, 0, int16 index*128, int16 128, the padded text. */
    private static void assertFrame(byte[] frame, int index, String logic) {
        // Reads big-endian, ByteBuffer's default. The text fills the 128 bytes from offset 9
        // (2+1+1+1+2+2) and is trimmed, so padding of spaces or control characters is ignored.
        ByteBuffer b = ByteBuffer.wrap(frame);
        assertEquals(frame.length - 2, b.getShort());
        assertEquals(4, b.get());
        assertEquals(2, b.get());
        assertEquals(0, b.get());
        // For index 1 this is 128.
        assertEquals(index * 128, b.getShort());
        assertEquals(128, b.getShort());
        assertEquals(logic, new String(frame, 9, 128, StandardCharsets.UTF_8).trim());
    }

    @Test
    public void uploadOneAndAll() {
        // TestSupport.online() supplies the RelayServer stub that receives the uploads.
        RelayServer relay = TestSupport.online();
        pickHost4();
        // Clicking a row asks to upload that one rule; after confirm, the relay should have
        // exactly one frame for host 4.
        row(1).performClick();
        confirm();
        waitFor(() -> activity.getString(R.string.tip_updata_config_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(1, relay.uploads(4).size());
        assertFrame(relay.uploads(4).get(0).frame, 1, "D2+K3;");

        ShadowToast.reset();
        // Upload-all adds one frame per rule to the relay's list, in index order, so there are 3
        // frames after the single one sent earlier.
        activity.findViewById(R.id.btn_upload).performClick();
        confirm();
        waitFor(() -> activity.getString(R.string.tip_updata_config_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        List<RelayServer.Upload> all = relay.uploads(4);
        assertEquals(3, all.size());
        assertFrame(all.get(1).frame, 0, "D1;");
        assertFrame(all.get(2).frame, 1, "D2+K3;");
    }
}
