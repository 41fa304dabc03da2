package com.ixradex.alarm.config;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.activity.AddressConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.ixradex.alarm.config.ConfigFixtures.findFirst;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SpeechNoteTest {

    @Test
    public void spokenNoteBecomesTheNote() {
        AddressConfigActivity screen = Robolectric.buildActivity(AddressConfigActivity.class,
                AddressConfigActivity.createIntent(RuntimeEnvironment.getApplication(), 0, 0, 0)).setup().get();
        screen.findViewById(R.id.btn_speek).performClick();
        Dialog recogniser = ShadowDialog.getLatestDialog();
        findFirst(recogniser.getWindow().getDecorView(), EditText.class).setText("Stairwell 2");
        findFirst(recogniser.getWindow().getDecorView(), Button.class).performClick();
        assertEquals("Stairwell 2", ((TextView) screen.findViewById(R.id.edit_note)).getText().toString());
    }
}
