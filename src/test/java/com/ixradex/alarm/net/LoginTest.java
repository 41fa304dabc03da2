package com.ixradex.alarm.net;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.ProductService;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.ProductInfo;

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
        Dialog d = pickMode(a, R.id.rb_local, "");
        assertEquals("Enter the host IP address", ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.et_ip)).setText("127.0.0.1");
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.INVISIBLE, b.findViewById(R.id.edit_username).getVisibility());
        assertEquals("Host password", ((EditText) b.findViewById(R.id.edit_pwd)).getHint().toString());
        d = pickMode(b, R.id.rb_offline, "");
        assertFalse(d.isShowing());
        LoginActivity c = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("Licence", ((EditText) c.findViewById(R.id.edit_pwd)).getHint().toString());
        c.findViewById(R.id.logo).performLongClick();
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_offline)).isChecked());
        assertEquals("127.0.0.1", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_ip)).getText().toString());
    }

    @Test
    public void offlineLoginOpensMainScreenOnce() {
        LoginActivity a = open();
        ProductService.getInstance(a).saveProduct(new ProductInfo("", "", 7)); // a station stored earlier
        TestSupport.waitFor(() -> ProductService.getInstance(a).isProductBound(7), 15000);
        pickMode(a, R.id.rb_offline, "");
        login(a, "", "licence");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }
}
