/*
 * Checks the note form in two settings: as a dialog fragment whose submit sends an index range and
 * a note to its host activity, and inside the address screen, where text typed into the speech
 * dialog replaces the note field. The first test pairs NoteConfigPage with a bare FragmentActivity
 * that implements the submit listener and records what arrives. The second test drives the full
 * address screen and reaches the speech dialog through Robolectric's latest-dialog shadow.
 */
package com.ixradex.alarm.config;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.AddressConfigActivity;
import com.ixradex.alarm.page.NoteConfigPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static com.ixradex.alarm.config.ConfigFixtures.findFirst;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpeechNoteTest {

    public static class NoteHost extends FragmentActivity implements NoteConfigPage.NoteSubmitListener {
        /**
         * Holds the last submission as "up-down note", so one string comparison checks all three
         * arguments.
         */
        String submitted;

        @Override
        public void onSubmit(int upIndex, int downIndex, String note) {
            submitted = upIndex + "-" + downIndex + " " + note;
        }
    }

    public static class NoteForm extends DialogFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // The page builds its own view from the host activity and the fragment only returns
            // it, so the test reaches the form's fields through getView().
            return new NoteConfigPage(this).initView(getActivity());
        }
    }

    @Test
    public void shortNoteForARangeIsSubmitted() {
        NoteHost host = Robolectric.buildActivity(NoteHost.class).setup().get();
        NoteForm form = new NoteForm();
        form.show(host.getSupportFragmentManager(), "note");
        // show() commits the fragment asynchronously. Idling the main looper runs that commit, so
        // getView() is non-null by the next line.
        ShadowLooper.idleMainLooper();
        ((TextView) form.getView().findViewById(R.id.edit_add_index_up)).setText("2");
        ((TextView) form.getView().findViewById(R.id.edit_add_index_down)).setText("5");
        ((TextView) form.getView().findViewById(R.id.edit_note)).setText("Stairwell 2");
        form.getView().findViewById(R.id.btn_submit).performClick();
        // With up "2", down "5" and note "Stairwell 2", the listener flattens the submission to
        // "2-5 Stairwell 2".
        assertEquals("2-5 Stairwell 2", host.submitted);
    }

    @Test
    public void spokenNoteBecomesTheNote() {
        AddressConfigActivity screen = Robolectric.buildActivity(AddressConfigActivity.class,
                AddressConfigActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 0, 0)).setup().get();
        // The speech dialog is found as the latest shown dialog. Its first text field is filled
        // and its first button pressed, and the typed words must end up in the screen's note
        // field.
        screen.findViewById(R.id.btn_speek).performClick();
        Dialog recogniser = ShadowDialog.getLatestDialog();
        findFirst(recogniser.getWindow().getDecorView(), EditText.class).setText("Stairwell 2");
        findFirst(recogniser.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("Stairwell 2", ((TextView) screen.findViewById(R.id.edit_note)).getText().toString());
    }
}
