package com.ixradex.alarm;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.service.CoreService;
import com.ixradex.alarm.state.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import stubs.Accounts;
import stubs.RelayServer;
import stubs.SignInService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the stand-in servers, a real sign-in, and waits for work on the app's own threads. */
public final class TestSupport {

    public static final String USER = "operator";
    public static final String PASSWORD = "secret1";
    public static final String HOST_PASSWORD = "host-pass";

    private static RelayServer relay;
    private static SignInService signIn;

    private TestSupport() {
    }

    /** Runs the main looper until the condition holds; fails after the given time. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not met in " + millis + " ms");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Starts the stand-ins on 127.0.0.1 (once per JVM), points the app's sign-in setting at them and
     * creates the CoreService that the application started (Robolectric only records the start).
     */
    public static RelayServer standIns() {
        try {
            if (relay == null) {
                Accounts accounts = new Accounts(USER + ":" + PASSWORD + ":1:A1B2C3D4E5F6");
                relay = new RelayServer(0, accounts, HOST_PASSWORD);
                signIn = new SignInService(0, accounts, "127.0.0.1", relay.port());
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        AppPreferences.getInstance().preferences.edit().putString("login_url", signIn.loginUrl()).commit();
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null) {
            Robolectric.buildService(CoreService.class, started).create().startCommand(0, 1);
        }
        return relay;
    }

    /** Signs in through the sign-in screen (remote mode) and waits until it opens the main screen. */
    public static RelayServer online() {
        standIns();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_username)).setText(USER);
        ((EditText) login.findViewById(R.id.edit_pwd)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> {
            Intent next = shadowOf(login).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }, 15000);
        return relay;
    }
}
