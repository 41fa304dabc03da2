package com.ixradex.alarm.net;

import android.widget.EditText;
import android.widget.ListView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.LoginActivity;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.controller.ProductService;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.fragment.dialog.SystemListPickDialog;
import com.ixradex.alarm.state.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.Accounts;
import stubs.RelayServer;
import stubs.SignInService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationPickerTest {

    @Test
    public void severalStationsOpenThePickerWhoseAddStoresOne() throws Exception {
        LoginActivity a = LoginTest.open();
        Accounts accounts = new Accounts("two:pw2:1:A1B2C3D4E5F6,2:0A0B0C0D0E0F");
        SignInService signIn = new SignInService(0, accounts, "127.0.0.1", new RelayServer(0, accounts, "x").port());
        AppPreferences.getInstance().preferences.edit().putString("login_url", signIn.loginUrl()).commit();
        LoginTest.login(a, "two", "pw2");
        TestSupport.waitFor(() -> a.getFragmentManager().findFragmentByTag("SystemPickDialog") != null, 30000);
        SystemListPickDialog picker = (SystemListPickDialog) a.getFragmentManager().findFragmentByTag("SystemPickDialog");
        ListView list = picker.getView().findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        picker.getView().findViewById(R.id.btn_add).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife's clicks take one click per main-loop pass
        ((EditText) picker.getView().findViewById(R.id.edit_product_id)).setText("9");
        picker.getView().findViewById(R.id.btn_submit).performClick();
        assertEquals(3, list.getAdapter().getCount());
        TestSupport.waitFor(() -> ProductService.getInstance(a).isProductBound(9), 15000);

        list.performItemClick(null, 1, 1);
        assertEquals(2, UserSession.getInstance().getSelectedProduct().project_ID);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
