/*
 * Covers the station picker on its own and within sign-in. The first test feeds the dialog lists
 * directly and checks whether the list or its empty text is visible. The second signs in an
 * account with three stations against a stub sign-in service and relay, then picks one. It checks
 * that the session, the next screen and the stored alarm pushes all use the picked project ID.
 */
package com.ixradex.alarm.net;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.HistoryController;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.fragment.dialog.SystemListPickDialog;
import com.ixradex.alarm.model.HistoryMsgGetRule;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.state.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import stubs.Accounts;
import stubs.RelayServer;
import stubs.SignInService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationPickerTest {

    @Test
    public void pickerShowsTheListOnceAnUpdateFillsIt() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting with an empty list leaves the list view hidden until updateProducts fills it.
        SystemListPickDialog picker = SystemListPickDialog.newInstance(new ArrayList<ProductInfo>());
        picker.show(a.getFragmentManager(), "SystemPickDialog");
        a.getFragmentManager().executePendingTransactions();
        View list = picker.getView().findViewById(R.id.list_view), empty = picker.getView().findViewById(R.id.text_empty);
        assertEquals(View.GONE, list.getVisibility());

        List<ProductInfo> stations = new ArrayList<>();
        stations.add(new ProductInfo("", "", 52));
        // One station is enough to swap the empty text for the list, and an empty update then
        // swaps them back.
        picker.updateProducts(stations);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        picker.updateProducts(new ArrayList<ProductInfo>());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void severalStationsOpenThePickerAndThePickIsTheLinksStation() throws Exception {
        LoginActivity a = LoginTest.open();
        Accounts accounts = new Accounts("three:pw3:52:A1B2C3D4E5F6,53:0A0B0C0D0E0F,57:0F0E0D0C0B0A");
        // Port 0 lets the relay take a free port, which the sign-in service then hands to the app
        // as the relay to link to.
        RelayServer relay = new RelayServer(0, accounts, "x");
        SignInService signIn = new SignInService(0, accounts, "127.0.0.1", relay.port());
        // Points the app's sign-in at the stub service so the login below goes through it.
        AppPreferences.getInstance().preferences.edit().putString("login_url", signIn.loginUrl()).commit();
        LoginTest.login(a, "three", "pw3");
        // The picker is awaited rather than assumed, since the account lists more than one station
        // and the answer arrives asynchronously.
        TestSupport.waitFor(() -> a.getFragmentManager().findFragmentByTag("SystemPickDialog") != null, 30000);
        SystemListPickDialog picker = (SystemListPickDialog) a.getFragmentManager().findFragmentByTag("SystemPickDialog");
        ListView list = picker.getView().findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(View.GONE, picker.getView().findViewById(R.id.btn_add).getVisibility()); // stations are stored offline only

        // Position 1 is the second of the three stations, and its project ID is 53.
        list.performItemClick(null, 1, 1);
        assertEquals(53, UserSession.getInstance().getSelectedProduct().project_ID);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // the relay takes the station from the app's requests: its pushes then name the picked one
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        relay.log = new PrintStream(log, true);
        // A history request with endTime 1 makes the app send the relay a request, logged as 1209,
        // so the relay learns the picked station before it pushes.
        HistoryMsgGetRule rule = new HistoryMsgGetRule();
        rule.endTime = 1;
        HistoryController.getInstance().requestHistory(a, rule);
        TestSupport.waitFor(() -> log.toString().contains("-> 1209"), 15000);
        relay.raiseAlarm(1, 2, 3, 25, 1);
        // The push arrives asynchronously and is stored in the database, so exactly one stored
        // push shows the alarm raised here was saved once.
        TestSupport.waitFor(() -> DatabaseHelper2.getInstance(a).queryPushInfos(null, null).size() == 1, 15000);
        assertEquals(53, DatabaseHelper2.getInstance(a).queryPushInfos(null, null).get(0).proId);
    }
}
