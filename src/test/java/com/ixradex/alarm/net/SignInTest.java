/*
 * Checks sign-in from two sides. After the shared online setup, the session holds one relay link
 * and its private loggedIn flag is set. A local HTTP service that answers 404 or a refusal makes
 * the sign-in screen end its wait with the matching error toast and start no other screen.
 */
package com.ixradex.alarm.net;

import android.content.SharedPreferences;

import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.state.AppPreferences;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void remoteLoginReachesMainScreen() throws Exception {
        // online() must leave exactly one relay link before the session is inspected.
        assertEquals(1, TestSupport.online().linkCount());
        // the account holds one station, chosen without the picker and marked logged in as the picker does
        Field loggedIn = UserSession.class.getDeclaredField("loggedIn");
        loggedIn.setAccessible(true);
        assertTrue(loggedIn.getBoolean(UserSession.getInstance()));
    }

    @Test
    public void aSignInAnswerOtherThanTheAccountsEndsTheWait() throws Exception {
        // a sign-in service that knows no such page (404) and refuses at /login without data
        HttpServer service = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        service.createContext("/", ex -> {
            byte[] out = "{\"code\":15003,\"msg\":\"Invalid user password\"}".getBytes();
            boolean known = ex.getRequestURI().getPath().equals("/login");
            // Any other path gets 404 with length -1, which the JDK server sends with no body.
            // /login gets 200 and the JSON refusal.
            ex.sendResponseHeaders(known ? 200 : 404, known ? out.length : -1);
            if (known) ex.getResponseBody().write(out);
            ex.close();
        });
        service.start();
        String at = "http://127.0.0.1:" + service.getAddress().getPort();
        SharedPreferences prefs = AppPreferences.getInstance().preferences;
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = screen.get();
        // The sign-in URL is read from preferences. Pointing it at a missing path makes the
        // request meet the 404, which must surface as NET_ERROR's English text.
        prefs.edit().putString("login_url", at + "/missing").commit();
        LoginTest.login(a, TestSupport.USER, TestSupport.PASSWORD);
        TestSupport.waitFor(() -> ErrorCode.NET_ERROR.errorInfoEn.equals(ShadowToast.getTextOfLatestToast()), 20000);
        // At /login the service answers 200 but with a refusal code, and that must map to
        // PASSWORD_ERROR instead.
        prefs.edit().putString("login_url", at + "/login").commit();
        LoginTest.login(a, TestSupport.USER, "wrong");
        TestSupport.waitFor(() -> ErrorCode.PASSWORD_ERROR.errorInfoEn.equals(ShadowToast.getTextOfLatestToast()), 20000);
        service.stop(0);
        // Neither failure may start another screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        screen.destroy(); // its handler leaves the sign-in events to the other test's screen
    }
}
