/*
 * Signs in, in local mode, against a RelayServer stub on port 5000 of loopback. A wrong host
 * password gets DEVICE_AUTH_CODE_INVALID's English text and no next screen. The right password
 * opens MainActivity and selects the product with the project ID and MAC given to the stub's
 * Accounts.
 */
package com.ixradex.alarm.net;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.model.ErrorCode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.Accounts;
import stubs.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalLoginTest {

    @Test
    public void hostPasswordLogsInAtTheSetIpAndAWrongOneIsRefused() throws Exception {
        // local mode connects to port 5000 of the IP set in the network-mode dialog
        new RelayServer(5000, new Accounts("host:x:3:0A0B0C0D0E0F"), TestSupport.HOST_PASSWORD);
        LoginActivity a = LoginTest.open();
        LoginTest.pickMode(a, R.id.rb_local, "127.0.0.1");
        // The user name stays empty; local mode needs only the host password.
        LoginTest.login(a, "", "not-it");
        TestSupport.waitFor(() -> ErrorCode.DEVICE_AUTH_CODE_INVALID.errorInfoEn.equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertNull(shadowOf(a).getNextStartedActivity());

        LoginTest.login(a, "", TestSupport.HOST_PASSWORD);
        TestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null, 20000);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The 3 and the twelve hex digits given to Accounts for this account.
        assertEquals("0A0B0C0D0E0F", UserSession.getInstance().getSelectedProduct().sta_mac);
        assertEquals(3, UserSession.getInstance().getSelectedProduct().project_ID);
    }
}
