/*
 * Runs the sign-in screen without a relay link and provides the static helpers the other sign-in
 * tests reuse. open calls TestSupport.standIns and builds a LoginActivity, login fills both fields
 * and clicks the button, and pickMode drives the network-mode dialog. The tests cover refusal of
 * empty fields and of a wrong password, the chosen mode and IP outlasting a new activity, and
 * offline sign-in choosing from stations stored through the picker dialog.
 */
package com.ixradex.alarm.net;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.ProductService;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.fragment.dialog.SystemListPickDialog;
import com.ixradex.alarm.model.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in screen without a relay link: refused input, the network-mode dialog, offline mode. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static LoginActivity open() {
        TestSupport.standIns();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static void login(LoginActivity a, String user, String password) {
        ((EditText) a.findViewById(R.id.edit_username)).setText(user);
        ((EditText) a.findViewById(R.id.edit_pwd)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
    }

    /** Picks a mode in the dialog the logo's long press opens, with the IP for local mode. */
    static Dialog pickMode(LoginActivity a, int radio, String ip) {
        // A long press on the logo opens the network-mode dialog; the radio is clicked before the
        // IP is filled in.
        a.findViewById(R.id.logo).performLongClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(radio).performClick();
        ((EditText) d.findViewById(R.id.et_ip)).setText(ip);
        d.findViewById(R.id.btn_confirm).performClick();
        return d;
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity a = open();
        // The user name is checked first, so with both fields set only the empty password is
        // reported next.
        login(a, "", "x");
        assertEquals("User name must not be empty", ShadowToast.getTextOfLatestToast());
        login(a, TestSupport.USER, "");
        assertEquals("Password must not be empty", ShadowToast.getTextOfLatestToast());
        login(a, TestSupport.USER, "wrong");
        TestSupport.waitFor(() -> ErrorCode.PASSWORD_ERROR.errorInfoEn.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void netModeIsKeptAcrossRestarts() {
        LoginActivity a = open();
        // Local mode with an empty IP is refused with a toast and the dialog stays open.
        Dialog d = pickMode(a, R.id.rb_local, "");
        assertEquals("Enter the host IP address", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_ip)).setText("127.0.0.1");
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());

        // A new activity reads the stored mode: local mode hides the user name and changes the
        // password hint.
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.INVISIBLE, b.findViewById(R.id.edit_username).getVisibility());
        assertEquals("Host password", ((EditText) b.findViewById(R.id.edit_pwd)).getHint().toString());
        // Offline mode needs no IP, so the first confirm closes the dialog.
        d = pickMode(b, R.id.rb_offline, "");
        assertFalse(d.isShowing());
        LoginActivity c = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Licence", ((EditText) c.findViewById(R.id.edit_pwd)).getHint().toString());
        c.findViewById(R.id.logo).performLongClick();
        // The dialog shows offline and still holds the IP entered earlier.
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_offline)).isChecked());
        assertEquals("127.0.0.1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ip)).getText().toString());
    }

    @Test
    public void offlineLoginGoesThroughTheStoredStations() {
        LoginActivity a = open();
        pickMode(a, R.id.rb_offline, "");
        login(a, "", "licence"); // none stored: the empty picker opens, with its "+"
        TestSupport.waitFor(() -> a.getFragmentManager().findFragmentByTag("SystemPickDialog") != null, 15000);
        SystemListPickDialog picker = (SystemListPickDialog) a.getFragmentManager().findFragmentByTag("SystemPickDialog");
        ListView list = picker.getView().findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, picker.getView().findViewById(R.id.text_empty).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, picker.getView().findViewById(R.id.btn_add).getVisibility());
        assertNull(shadowOf(a).getNextStartedActivity());

        // 0 is refused as a project ID.
        add(picker, "0");
        assertEquals("Invalid project ID", ShadowToast.getTextOfLatestToast());
        // The first valid station replaces the empty text with the list.
        add(picker, "73");
        assertEquals(View.VISIBLE, list.getVisibility());
        add(picker, "74");
        assertEquals(2, list.getAdapter().getCount());
        ProductService products = ProductService.getInstance(a);
        TestSupport.waitFor(() -> products.isProductBound(73) && products.isProductBound(74), 15000);
        // A duplicate is refused and the count stays at 2.
        add(picker, "73");
        assertEquals("Project ID already added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getCount());

        // Position 1 is the second station added, 74.
        list.performItemClick(null, 1, 1);
        assertEquals(74, UserSession.getInstance().getSelectedProduct().project_ID);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Only one activity was started, and the sign-in screen finishes.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());

        // A fresh activity still lists both stored stations.
        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(b, "", "licence"); // the stored stations are listed
        TestSupport.waitFor(() -> b.getFragmentManager().findFragmentByTag("SystemPickDialog") != null, 15000);
        picker = (SystemListPickDialog) b.getFragmentManager().findFragmentByTag("SystemPickDialog");
        assertEquals(2, ((ListView) picker.getView().findViewById(R.id.list_view)).getAdapter().getCount());
    }

    /** Types a project id into the picker's add panel and submits it. */
    static void add(SystemListPickDialog picker, String id) {
        picker.getView().findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks take one click per main-loop pass
        ((EditText) picker.getView().findViewById(R.id.edit_product_id)).setText(id);
        picker.getView().findViewById(R.id.btn_submit).performClick();
        // Idling after submit lets the toast and the list update run before the caller checks
        // them.
        ShadowLooper.idleMainLooper();
    }
}
