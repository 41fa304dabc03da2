/*
 * Works the host settings page of the main screen: the host picker, the fields saved per host, the
 * upload to the relay, the range checks, and the delay and card-type screens opened from the page.
 * Each test opens a fresh main screen on page 3 and waits until edit_3 shows 0 before acting.
 * pick, save and openFromPage then drive the page through its dialogs and child screens. Values
 * are checked by reading host configs back from DatabaseHelper2, and the delay and card tests,
 * which pick no host, read host 0.
 */
package com.ixradex.alarm.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.DelayFunActivity;
import com.ixradex.alarm.activity.HostCardConfigActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.fragment.HostSettingFragment;
import com.ixradex.alarm.model.config.HostCardConfig;
import com.ixradex.alarm.model.config.HostConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.RelayServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Host settings page (page 3) with its host picker, delay and card-type screens. */
@RunWith(RobolectricTestRunner.class)
public class HostSettingsTest {

    /**
     * The current test's main screen, through which the helpers below reach the page and its
     * dialogs.
     */
    private MainActivity main;
    private ActivityController<MainActivity> screen;

    /** Closes the main screen, so its pages stop listening before the next test. */
    @After
    public void closeMain() {
        if (screen != null) screen.pause().stop().destroy();
    }
    /**
     * Root view of the host settings page, found again on each openHostPage.
     */
    private View page;

    private void openHostPage() {
        // Destroys any earlier screen first so two pages never listen at once.
        if (screen != null) screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Keeps the view of the HostSettingFragment found among the support fragments after page 3
        // is selected.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof HostSettingFragment) page = f.getView();
        // edit_3 reading 0 is taken as the sign that the form has loaded, so no field is edited
        // before it is filled.
        TestSupport.waitFor(() -> text(R.id.edit_3).equals("0"), 15000);
    }

    private <T extends View> T v(int id) {
        return page.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /** Opens the picker from the host label; returns the value it was preset to. */
    private int pick(int host) {
        // Clicking the host label opens the picker dialog tagged HostPicker, and idling lets it be
        // added before the lookup.
        v(R.id.layout_text_host).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("HostPicker");
        NumberPicker p = d.getDialog().findViewById(R.id.number_picker);
        // The preset is the host the page currently shows, which lets the tests check that the
        // page remembers its choice.
        int preset = p.getValue();
        p.setValue(host);
        // Submitting switches the page to the new host, and the second idle lets that switch run.
        d.getDialog().findViewById(R.id.btn_submit).performClick();
        ShadowLooper.idleMainLooper();
        return preset;
    }

    /**
     * Reads a host's stored config by Hostid, or null when none is stored.
     */
    private HostConfig stored(int host) {
        return DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication()).queryHostConfig(host);
    }

    /** Text of the message dialog the page shows, or null. */
    private String message() {
        // Null until the page has shown its message dialog.
        DialogFragment d = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("");
        return d == null ? null : ((TextView) d.getDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    private void save() {
        v(R.id.btn_save).performClick();
        // A save counts as finished once the page's message dialog appears.
        TestSupport.waitFor(() -> message() != null, 15000);
    }

    private <A extends Activity> ActivityController<A> openFromPage(int button, Class<A> type) {
        v(button).performClick();
        // The click only records the intent, so the child screen is built from it and set up here.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    private void close(ActivityController<?> screen) {
        // Closing and idling must come before the page's save, since that save is what stores the
        // child screen's edits.
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickHostLoadEditSaveAndReload() {
        openHostPage();
        // A fresh page starts the picker at host 0.
        assertEquals(0, pick(5));
        assertEquals("Host 5", text(R.id.text_host));
        ((EditText) v(R.id.edit_3)).setText("42");
        ((CheckBox) v(R.id.check_2)).setChecked(true);
        save();
        assertEquals("Saved", message());
        HostConfig hc = stored(5);
        // The row is keyed by the picked host 5, with edit_3 stored as Fire_Circle and check_2 as
        // bNet_Host.
        assertEquals(5, hc.Hostid);
        assertEquals(42, hc.Fire_Circle);
        assertEquals(1, hc.bNet_Host);

        // The picker now starts at 5. Host 0, with nothing saved, shows 0 and an unchecked box
        // again before host 5 reloads its 42 and its checked box.
        assertEquals(5, pick(0));
        TestSupport.waitFor(() -> text(R.id.edit_3).equals("0"), 15000);
        assertFalse(((CheckBox) v(R.id.check_2)).isChecked());
        pick(5);
        TestSupport.waitFor(() -> text(R.id.edit_3).equals("42"), 15000);
        assertTrue(((CheckBox) v(R.id.check_2)).isChecked());
    }

    @Test
    public void uploadGoesToRelayAndIsSavedOnSuccess() {
        RelayServer relay = TestSupport.online();
        openHostPage();
        pick(9);
        // Waits until the page shows host 9 so the edits below go to that host.
        TestSupport.waitFor(() -> text(R.id.text_host).equals("Host 9"), 15000);
        ((EditText) v(R.id.edit_1)).setText("12");
        ((CheckBox) v(R.id.check_2)).setChecked(true);
        ((CheckBox) v(R.id.check_4)).setChecked(true);
        ((EditText) v(R.id.edit_tone)).setText("7");
        v(R.id.btn_upload).performClick();
        TestSupport.waitFor(() -> message() != null, 10000);
        // The success message marks the relay's acceptance, and the stored row follows later.
        assertEquals(main.getString(R.string.tip_updata_config_success), message());
        // The last entry of uploads(-1) is the upload just sent.
        RelayServer.Upload up = relay.uploads(-1).get(relay.uploads(-1).size() - 1);
        assertEquals("Post,Host", up.rule);
        assertEquals("12", up.value("bak_id"));
        // check_2 and check_4 together give the mask 0x14 that ConfigStoreTest expects for
        // bNet_Host and bNet_Show. edit_1 goes out as bak_id and is stored as Bak_Hostid.
        assertEquals("0x14", up.value("set_bits"));
        assertEquals("7", up.value("sl_tone"));
        // The row for host 9 appears only after the upload succeeds, so the test waits for it.
        TestSupport.waitFor(() -> stored(9) != null, 15000);
        assertEquals(12, stored(9).Bak_Hostid);
    }

    @Test
    public void outOfRangeValueIsRefused() {
        openHostPage();
        ((EditText) v(R.id.edit_tone)).setText("14");
        v(R.id.btn_save).performClick();
        // The check runs on click, so the toast is there without waiting, and 14 is past the tone
        // range.
        assertEquals(main.getString(R.string.tip_fail_tone_limit_error), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        ((EditText) v(R.id.edit_tone)).setText("13");
        ((EditText) v(R.id.edit_1)).setText("128");
        // Tone 13 now passes, so the next refusal comes from edit_1, where 128 is out of range.
        v(R.id.btn_save).performClick();
        assertEquals(main.getString(R.string.tip_address_limit_error), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        // No message dialog means neither click saved anything.
        assertNull(message());
    }

    @Test
    public void delayFunctionsComeBackAndAreSaved() {
        openHostPage();
        ActivityController<DelayFunActivity> delay = openFromPage(R.id.btn_delay_edit, DelayFunActivity.class);
        DelayFunActivity d = delay.get();
        ((EditText) d.findViewById(R.id.edit_extra_stage1_s)).setText("45");
        ((EditText) d.findViewById(R.id.edit_extra_night_hour)).setText("20");
        ((RadioButton) d.findViewById(R.id.rb_day_night_enable)).performClick();
        ((Spinner) d.findViewById(R.id.sp_extar_alarm_mode)).setSelection(2);
        close(delay);
        save();
        // With no host picked, the edits land on host 0, and the radio button and spinner position
        // 2 come back as extra_day_night 1 and extra_alarm_mode 2.
        HostConfig hc = stored(0);
        assertEquals(45, hc.delayconfig.extra_stage1_s);
        assertEquals(20, hc.delayconfig.extra_night_start_hour);
        assertEquals(1, hc.delayconfig.extra_day_night);
        assertEquals(2, hc.delayconfig.extra_alarm_mode);

        // Reopening the delay screen must show the stored values again.
        DelayFunActivity again = openFromPage(R.id.btn_delay_edit, DelayFunActivity.class).get();
        assertEquals("45", ((EditText) again.findViewById(R.id.edit_extra_stage1_s)).getText().toString());
        assertTrue(((RadioButton) again.findViewById(R.id.rb_day_night_enable)).isChecked());
    }

    private View slot(Activity a, int i, int id) {
        // Each slot has an id named item0, item1 and so on, looked up by name through
        // getIdentifier, and the wanted child view is found inside that slot.
        return a.findViewById(a.getResources().getIdentifier("item" + i, "id", a.getPackageName())).findViewById(id);
    }

    @Test
    public void cardTypesReserveSlotsComeBackAndAreSaved() {
        openHostPage();
        ActivityController<HostCardConfigActivity> cards = openFromPage(R.id.btn_card_edit, HostCardConfigActivity.class);
        HostCardConfigActivity c = cards.get();
        // Idling lets the screen finish filling its slots before any spinner is changed.
        ShadowLooper.idleMainLooper();
        ((Spinner) slot(c, 4, R.id.sp_card_type)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Type position 2 on slot 4 reserves the next three slots, which lose their type spinner
        // and switch, while slot 8 stays free.
        for (int i = 5; i <= 7; i++) {
            assertFalse(slot(c, i, R.id.sp_card_type).isEnabled());
            assertEquals(View.INVISIBLE, slot(c, i, R.id.switch_on_off).getVisibility());
        }
        assertTrue(slot(c, 8, R.id.sp_card_type).isEnabled());
        slot(c, 4, R.id.switch_on_off).performClick();
        // Slot 40 is outside any reservation, so its switch turns on on its own.
        slot(c, 40, R.id.switch_on_off).performClick();
        ((Spinner) slot(c, 30, R.id.sp_card_type)).setSelection(2);
        ShadowLooper.idleMainLooper();
        // Choosing type 2 at slot 30 is refused with the card-limit toast, and the spinner is put
        // back to position 0.
        assertEquals(c.getString(R.string.host_card_limit), ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        assertEquals(0, ((Spinner) slot(c, 30, R.id.sp_card_type)).getSelectedItemPosition());
        close(cards);
        save();
        // The stored list holds all 80 cards, with the spinner position stored as bTyp_attr and a
        // switched-on slot as bTyp_onoff 1.
        ArrayList<HostCardConfig> saved = stored(0).typeCard;
        assertEquals(80, saved.size());
        assertEquals(2, saved.get(4).bTyp_attr);
        assertEquals(1, saved.get(4).bTyp_onoff);
        assertEquals(1, saved.get(40).bTyp_onoff);
        assertEquals(0, saved.get(30).bTyp_attr);

        HostCardConfigActivity again = openFromPage(R.id.btn_card_edit, HostCardConfigActivity.class).get();
        ShadowLooper.idleMainLooper();
        // Reopening shows the stored type and applies the reservation again, so slot 5 is
        // disabled.
        assertEquals(2, ((Spinner) slot(again, 4, R.id.sp_card_type)).getSelectedItemPosition());
        assertFalse(slot(again, 5, R.id.sp_card_type).isEnabled());
        assertTrue(((android.widget.CompoundButton) slot(again, 40, R.id.switch_on_off)).isChecked());
    }

    @Test
    public void reservedSlotsAreSavedOffAndStayReserved() {
        openHostPage();
        ActivityController<HostCardConfigActivity> cards = openFromPage(R.id.btn_card_edit, HostCardConfigActivity.class);
        HostCardConfigActivity c = cards.get();
        ShadowLooper.idleMainLooper();
        // Slots 5 and 10 are switched on and slot 29 given a type before the reservations below
        // cover them.
        slot(c, 5, R.id.switch_on_off).performClick();
        slot(c, 10, R.id.switch_on_off).performClick();
        ((Spinner) slot(c, 29, R.id.sp_card_type)).setSelection(1);
        ShadowLooper.idleMainLooper();
        ((Spinner) slot(c, 4, R.id.sp_card_type)).setSelection(2); // reserves 5 to 7
        ((Spinner) slot(c, 9, R.id.sp_card_type)).setSelection(1); // reserves 10
        ((Spinner) slot(c, 27, R.id.sp_card_type)).setSelection(2); // reserves 28 to 30, resets 29
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        // A slot that becomes reserved loses its switch state, and slot 30 lies in the range
        // reserved from 27.
        assertFalse(((android.widget.CompoundButton) slot(c, 5, R.id.switch_on_off)).isChecked());
        assertFalse(slot(c, 30, R.id.sp_card_type).isEnabled());
        close(cards);
        save();
        ArrayList<HostCardConfig> saved = stored(0).typeCard;
        // Reserved slots are stored switched off and with attribute 0, whatever they held before.
        assertEquals(0, saved.get(5).bTyp_onoff);
        assertEquals(0, saved.get(10).bTyp_onoff);
        assertEquals(0, saved.get(29).bTyp_attr);

        HostCardConfigActivity again = openFromPage(R.id.btn_card_edit, HostCardConfigActivity.class).get();
        ShadowLooper.idleMainLooper();
        // Reservations are rebuilt from the stored types when the screen is reopened.
        assertFalse(slot(again, 30, R.id.sp_card_type).isEnabled());
    }
}
