/*
 * Checks the first launch path under Robolectric: the splash screen, once its timed work has run,
 * starts the sign-in screen. That screen, built from the very intent the splash sent, then
 * inflates the user name, password and sign-in controls.
 */
package com.ixradex.alarm;

import android.content.Intent;

import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void splashLeadsToSignInScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper by 1500 ms so that any work the splash posts with a
        // delay of up to that long runs here.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.edit_username));
        assertNotNull(login.findViewById(R.id.edit_pwd));
        assertNotNull(login.findViewById(R.id.btn_login));
    }
}
