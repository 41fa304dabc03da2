/*
 * Robolectric test of the editor's upload and read-back buttons against a RelayServer stub brought
 * online by TestSupport.online(). The upload is checked both at the stub, through the newest
 * upload to host 1, and in the store. The read-back goes through a confirmation dialog and sends a
 * Get,Address request. Its answer must overwrite unsaved form edits and must not show a toast.
 */
package com.ixradex.alarm.config;

import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.AddressConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.RelayServer;

import static com.ixradex.alarm.config.ConfigFixtures.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AddressUploadTest {

    @Test
    public void uploadThenReadBackFromTheHost() {
        RelayServer relay = TestSupport.online();
        // The row sits at host 1, loop 2, address 3; the intent below passes address 3 first, then
        // host 1 and loop 2.
        db().insertAddressConfig(1, 2, 3, address(true, "12"), 0, 0);
        AddressConfigActivity screen = Robolectric.buildActivity(AddressConfigActivity.class,
                AddressConfigActivity.createIntent(RuntimeEnvironment.getApplication(), 3, 1, 2)).setup().get();
        EditText note = screen.findViewById(R.id.edit_note);
        // The test waits for the stored zoneX, so the initial load cannot overwrite the edit made
        // next.
        waitFor(() -> ((TextView) screen.findViewById(R.id.edit_zonex)).getText().toString().equals("12"));
        note.setText("Upload me");
        screen.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> "Upload succeeded".equals(ShadowToast.getTextOfLatestToast()));
        // uploads(1) lists what host 1 received, newest last.
        List<RelayServer.Upload> sent = relay.uploads(1);
        assertEquals("Upload me", sent.get(sent.size() - 1).value("note"));
        // Host 1 and loop 2, then address 3 as both range start and end.
        assertEquals("1,2,3,3", sent.get(sent.size() - 1).value("hlaa"));
        // After the upload succeeds, the note also reaches the store, asynchronously.
        waitFor(() -> "Upload me".equals(db().findAddressConfig(1, 2, 3).noteString));

        // Reading back asks the host (Get,Address) and its answer fills the form and the store.
        ShadowToast.reset();
        // These edits are never uploaded, so only the host's answer can replace them.
        note.setText("not uploaded");
        type(screen, R.id.edit_zonex, "99");
        screen.findViewById(R.id.btn_synchrouzied).performClick();
        // Draining the looper attaches the confirm dialog, which is added with an empty tag and
        // looked up by it.
        ShadowLooper.idleMainLooper();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        confirm.getView().findViewById(R.id.btn_submit).performClick();
        // The host's answer carries the uploaded note, which replaces the unsent edit.
        waitFor(() -> note.getText().toString().equals("Upload me"));
        assertEquals("12", ((TextView) screen.findViewById(R.id.edit_zonex)).getText().toString());
        assertEquals("", ((TextView) screen.findViewById(R.id.edit_zoney)).getText().toString());
        assertEquals("Get,Address", relay.uploads(1).get(relay.uploads(1).size() - 1).rule);
        // The toast was reset before the read-back, so null proves the read-back showed no toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The store still holds the uploaded note after the read-back.
        assertEquals("Upload me", db().findAddressConfig(1, 2, 3).noteString);
    }
}
