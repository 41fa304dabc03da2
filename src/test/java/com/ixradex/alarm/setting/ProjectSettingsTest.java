/*
 * Works the project settings page, page 0 of the main pager. Each test starts from an empty
 * SYSTEM_CONFIG table and a fresh main screen, and waits for the project ID text to fill before
 * touching the form. The tests cover the cleared form and its toast when nothing is stored, and
 * save and reload of the edited fields. They also cover the length checks on save and upload, the
 * field names the relay receives, and the eye buttons that mask and unmask password fields.
 */
package com.ixradex.alarm.setting;

import android.support.v4.view.ViewPager;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.SystemConfig;
import com.ixradex.alarm.state.DeviceInfo;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.RelayServer;

import static org.junit.Assert.*;

/** Project settings page (page 0 of the main pager). */
@RunWith(RobolectricTestRunner.class)
public class ProjectSettingsTest {

    private MainActivity main;
    private ActivityController<MainActivity> screen;

    /** Closes the main screen, so its pages stop listening before the next test. */
    @After
    public void closeMain() {
        if (screen != null) screen.pause().stop().destroy();
    }

    @Before
    public void emptyStore() {
        // Deleting every row before each test makes querySystemConfig return null until a test
        // saves, which the empty-form and length tests rely on.
        DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("SYSTEM_CONFIG", null, null);
    }

    private void openPage() {
        // Clearing earlier toasts keeps a toast from an earlier test or screen from satisfying the
        // checks below.
        ShadowToast.reset();
        if (screen != null) screen.pause().stop().destroy();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(0);
        // A non-empty project ID text is taken as the sign that the page has loaded.
        TestSupport.waitFor(() -> main.<TextView>findViewById(R.id.text_project_id).length() > 0, 15000);
    }

    private EditText edit(int id) {
        return main.findViewById(id);
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling after the click lets anything the click posts to the main thread run before the
        // test checks.
        ShadowLooper.idleMainLooper();
    }

    private SystemConfig stored() {
        return DatabaseHelper2.getInstance(RuntimeEnvironment.getApplication()).querySystemConfig();
    }

    @Test
    public void emptyStoreShowsClearedForm() {
        openPage();
        // With nothing stored, the page shows the CONFIG_FILE_NOT_EXIST text, leaves the fields
        // empty and keeps the link-mode spinner at position 0.
        assertEquals(ErrorCode.CONFIG_FILE_NOT_EXIST.errorInfoEn, ShadowToast.getTextOfLatestToast());
        assertEquals("", edit(R.id.edit_tag).getText().toString());
        assertEquals("", edit(R.id.edit_net_id).getText().toString());
        assertEquals(0, main.<Spinner>findViewById(R.id.sp_link_mode).getSelectedItemPosition());
    }

    @Test
    public void savedSettingsLoadIntoFormAgain() {
        openPage();
        edit(R.id.edit_tag).setText("P-7");
        edit(R.id.edit_level0).setText("1234");
        edit(R.id.edit_project_name).setText("Tower");
        edit(R.id.edit_net_id).setText("3");
        edit(R.id.edit_at_mac).setText("AT+MAC");
        main.<Spinner>findViewById(R.id.sp_link_mode).setSelection(2);
        click(R.id.btn_save);
        // Saving ends with a "Saved" toast, after which the stored row can be read.
        TestSupport.waitFor(() -> "Saved".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("Tower", stored().Project_Name);

        // Opening the page again rebuilds the screen, so the values below can only come from the
        // store.
        openPage();
        TestSupport.waitFor(() -> edit(R.id.edit_tag).getText().toString().equals("P-7"), 15000);
        assertEquals("1234", edit(R.id.edit_level0).getText().toString());
        assertEquals("Tower", edit(R.id.edit_project_name).getText().toString());
        assertEquals("3", edit(R.id.edit_net_id).getText().toString());
        assertEquals("AT+MAC", edit(R.id.edit_at_mac).getText().toString());
        assertEquals(2, main.<Spinner>findViewById(R.id.sp_link_mode).getSelectedItemPosition());
    }

    @Test
    public void tooLongFieldIsRefused() {
        openPage();
        // Seventeen characters is one too many for the tag. Sixteen is accepted, so the next
        // refusal is the level field's.
        edit(R.id.edit_tag).setText("12345678901234567");
        click(R.id.btn_save);
        assertEquals(main.getString(R.string.tip_pro_tag_length_error), ShadowToast.getTextOfLatestToast());
        edit(R.id.edit_tag).setText("1234567890123456");
        // Nine digits is too long for a level field.
        edit(R.id.edit_level2).setText("123456789");
        click(R.id.btn_save);
        assertEquals(main.getString(R.string.tip_level_length_error), ShadowToast.getTextOfLatestToast());
        // Clearing level2 lets the checks reach the auth code on upload, where 13 characters is
        // refused.
        edit(R.id.edit_level2).setText("");
        edit(R.id.edit_app_auth_code1).setText("1234567890123");
        click(R.id.btn_upload);
        assertEquals(main.getString(R.string.tip_project_app_auth_code1_length_error), ShadowToast.getTextOfLatestToast());
        // None of the refused clicks may have stored anything.
        assertNull(stored());
    }

    @Test
    public void uploadGoesToRelayAndIsSavedOnSuccess() {
        RelayServer relay = TestSupport.online();
        openPage();
        edit(R.id.edit_tag).setText("UP-1");
        edit(R.id.edit_level0).setText("1111");
        edit(R.id.edit_level3).setText("4444");
        edit(R.id.edit_name).setText("Ann");
        edit(R.id.edit_zj_id).setText("5");
        click(R.id.btn_upload);
        // The success toast follows the relay's answer, so it is awaited.
        TestSupport.waitFor(() -> main.getString(R.string.tip_updata_config_success).equals(ShadowToast.getTextOfLatestToast()), 10000);
        RelayServer.Upload up = relay.uploads(-1).get(relay.uploads(-1).size() - 1);
        assertEquals("Post,Net", up.rule);
        assertEquals("UP-1", up.value("Prj_SID"));
        // Form and upload number the levels differently: edit_level0 goes out as Level1 and
        // edit_level3 as Level4.
        assertEquals("1111", up.value("Level1"));
        assertEquals("4444", up.value("Level4"));
        assertEquals("Ann", up.value("Contact"));
        // edit_zj_id goes out as Current, and projectId is the device's project ID.
        assertEquals("5", up.value("Current"));
        assertEquals(String.valueOf(DeviceInfo.getProjectId()), up.value("projectId"));
        TestSupport.waitFor(() -> stored() != null, 15000);
        // The edited tag is stored as Project_String once the upload succeeds.
        assertEquals("UP-1", stored().Project_String);
    }

    @Test
    public void eyeButtonsShowAndHidePasswords() {
        openPage();
        EditText pwd = edit(R.id.edit_super_pwd);
        // Password fields start masked.
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(R.id.btn_super_hide);
        assertFalse(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // While the field is unmasked, the button shows the ic_pwd_hide text.
        assertEquals(main.getString(R.string.ic_pwd_hide), main.<TextView>findViewById(R.id.btn_super_hide).getText().toString());
        click(R.id.btn_super_hide);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye button acts only on its own field, so edit_level0 stays masked.
        assertTrue(edit(R.id.edit_level0).getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
