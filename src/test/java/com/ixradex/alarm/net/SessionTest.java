/*
 * Follows one session through the screens. A splash with a live relay link goes straight to the
 * main screen. Confirming the settings screen's log-out opens sign-in, clears the user and closes
 * the link. A splash started afterwards, with no link, opens sign-in once its delay has passed.
 */
package com.ixradex.alarm.net;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.activity.SettingActivity;
import com.ixradex.alarm.activity.SplashActivity;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.fragment.dialog.CommonDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubs.RelayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void splashWithALiveLinkOpensMainAndLogOutReturnsToSignIn() {
        // online() leaves a live relay link, and that decides where the splash goes first.
        RelayServer relay = TestSupport.online();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) main.findViewById(R.id.drawer_view)).getMenu().performIdentifierAction(R.id.menu_setting, 0);
        // Opening settings from the drawer menu only records the intent, and the settings screen
        // is then built from that intent.
        Intent next = shadowOf(main).getNextStartedActivity();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
        setting.findViewById(R.id.btn_login_out).performClick();
        // Idles the looper so the confirmation dialog tagged LoginOut is in place before the
        // lookup.
        ShadowLooper.idleMainLooper();
        CommonDialog confirm = (CommonDialog) setting.getFragmentManager().findFragmentByTag("LoginOut");
        confirm.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSession.getInstance().getUserInfo());
        // The link closes asynchronously, so the test waits for the relay to count zero links
        // rather than asserting at once.
        TestSupport.waitFor(() -> relay.linkCount() == 0, 10000);

        // without a link the splash goes to sign-in after its 1.5 s
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling 1500 ms of looper time runs the splash's delayed step without waiting in real
        // time.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
