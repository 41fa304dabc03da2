/*
 * Signs the user in using one of three modes stored in UserSession: 0 remote, 1 local and 2
 * offline; a long press on the logo opens a dialog to change the mode. Remote login goes through
 * LoginService.login, then onLoginDone, then a connect event for the returned host and port, then
 * onConnectResult. Local mode skips the account step and connects straight to serverIp. Offline
 * mode posts an OK connect result instead of connecting. After a successful connect, a
 * single product is selected automatically, while several open a picker whose choice arrives in
 * onProductPicked; LoginEventHandler receives all results between onCreate and onDestroy.
 */
package com.ixradex.alarm.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.LoginService;
import com.ixradex.alarm.controller.UserSession;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.event.login.EventConnectResult;
import com.ixradex.alarm.event.login.EventLoginAuth;
import com.ixradex.alarm.event.service.EventConnectServer;
import com.ixradex.alarm.fragment.dialog.SystemListPickDialog;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.ProductInfo;
import com.ixradex.alarm.model.UserInfo;
import com.ixradex.alarm.view.CustomDialog;
import com.ixradex.alarm.view.MaterialRadioButton;

import java.net.SocketAddress;
import java.util.List;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnLongClickListener, SystemListPickDialog.OnProductPickListener {

    private EditText usernameEdit;
    private EditText passwordEdit;
    private EditText ipEdit;

    private LoginService connectManager;
    /**
     * Address used in local mode. It is loaded from appState and replaced when the dialog is
     * confirmed in local mode.
     */
    private String serverIp;

    private CustomDialog netModeDialog;
    private MaterialRadioButton localRadio;
    private MaterialRadioButton remoteRadio;
    private MaterialRadioButton offlineRadio;

    private String savedPassword;
    private UserSession accountManager;
    /**
     * Created on the first connect that returns several products and reused with the updated list
     * afterwards.
     */
    private SystemListPickDialog systemPickDialog;
    private LoginEventHandler loginEventHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectManager = LoginService.getInstance();
        loginEventHandler = new LoginEventHandler(this);
        // Registered before any login can start; onDestroy unregisters it.
        loginEventHandler.register();
        setContentView(R.layout.activity_login);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        loginEventHandler.unregister();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    public static Intent createNewTaskIntent(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK combined with NEW_TASK empties the existing task, so the login screen becomes
        // its only activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public void initViews() {
        accountManager = UserSession.getInstance();
        usernameEdit = (EditText) findViewById(R.id.edit_username);
        passwordEdit = (EditText) findViewById(R.id.edit_pwd);

        usernameEdit.setText("demo_account");
        passwordEdit.setText("PASSWORD_PLACEHOLDER");

        // A long press on the logo is the only way to open the network mode dialog.
        findViewById(R.id.logo).setOnLongClickListener(this);
        passwordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done on the password keyboard submits like the login button. Returning false
                // leaves the editor action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    login();
                }
                return false;
            }
        });
        // Applies the stored mode's username visibility and password hint at start.
        updateInputHint(accountManager.loadMode());
        serverIp = appState.getLocalIp();
    }

    public void onClick(View v) {
        int viewId = v.getId();
        // Only the login button id is handled; other ids do nothing.
        switch (viewId) {
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        String username = usernameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        if (validateInput(username, password)) {
            performLogin(username, password);
        }
    }

    @SuppressLint("StringFormatInvalid")
    private boolean validateInput(String username, String password) {
        // The username is required only in remote mode (0), because the local and offline modes
        // hide that field.
        if (accountManager.loadMode() == 0 &&
                TextUtils.isEmpty(username)) {
            String name = getString(R.string.hint_input_username);
            showToast(getString(R.string.tip_empty_content, name));
            return false;
        }
        // A password is required in every mode, and the toast names what the field means in that
        // mode. For example, mode 2 with an empty field shows the empty-content tip built with the
        // license hint.
        if (TextUtils.isEmpty(password)) {
            String pwd = getString(R.string.hint_input_pwd);
            if (accountManager.loadMode() == 1) {
                pwd = getString(R.string.hint_input_host_pwd);
            } else if (accountManager.loadMode() == 2) {
                pwd = getString(R.string.hint_input_license);
            }
            showToast(getString(R.string.tip_empty_content, pwd));
            return false;
        }
        return true;
    }

    private void createNetModeDialog() {
        netModeDialog = CommonUtils.createCustomDialog(this, R.layout.dialog_net_mode);
        // Not cancelable, so it closes only through the confirm button.
        netModeDialog.setCancelable(false);
        localRadio = (MaterialRadioButton) netModeDialog.findViewById(R.id.rb_local);
        remoteRadio = (MaterialRadioButton) netModeDialog.findViewById(R.id.rb_remote);
        offlineRadio = (MaterialRadioButton) netModeDialog.findViewById(R.id.rb_offline);
        ipEdit = (EditText) netModeDialog.findViewById(R.id.et_ip);
        ipEdit.setText(serverIp);

        final View localIpLayout = netModeDialog.findViewById(R.id.layout_local_ip);
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps exactly one radio checked by setting the other two false. Any callback
                // that re-enters this listener with isChecked false is skipped by this check,
                // which prevents a loop.
                if (isChecked) {
                    localRadio.setChecked((localRadio == buttonView));
                    remoteRadio.setChecked((remoteRadio == buttonView));
                    offlineRadio.setChecked((offlineRadio == buttonView));
                    // The IP row is visible only in local mode.
                    if (localRadio.isChecked()) {
                        localIpLayout.setVisibility(View.VISIBLE);
                    } else {
                        localIpLayout.setVisibility(View.GONE);
                    }
                }
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Local mode needs a non-empty IP, otherwise the dialog stays open. With an IP
                // given, both serverIp and appState take the new address before the mode is saved.
                if (localRadio.isChecked()) {
                    if (TextUtils.isEmpty(ipEdit.getText().toString())) {
                        showToastRes(R.string.tip_error_ip);
                        return;
                    }
                    serverIp = ipEdit.getText().toString();
                    appState.setLocalIp(serverIp);
                }

                // 0 = remote, 1 = local, 2 = offline
                int mode = 0;
                // Later checks override earlier ones, so with one radio checked the result is that
                // radio's code; for example, offline checked gives 2. With none checked the mode
                // stays 0.
                mode = remoteRadio.isChecked() ? 0 : mode;
                mode = localRadio.isChecked() ? 1 : mode;
                mode = offlineRadio.isChecked() ? 2 : mode;
                saveNetMode(mode);
                netModeDialog.dismiss();
            }
        };
        localRadio.setOnCheckedChangeListener(listener);
        remoteRadio.setOnCheckedChangeListener(listener);
        offlineRadio.setOnCheckedChangeListener(listener);
        netModeDialog.setConfirmListener(clickListener);
    }


    private void saveNetMode(int mode) {
        accountManager.setMode(mode);
        // The password is cleared because its meaning (account password, host password or license)
        // changes with the mode.
        updateInputHint(mode);
        passwordEdit.setText("");
    }

    /**
     * Called before each show so the dialog reflects the stored mode. Checking a radio runs the
     * listener, which unchecks the others and sets the IP row.
     */
    private void checkNetModeRadio(int mode) {
        switch (mode) {
            case 1:
                localRadio.setChecked(true);
                break;
            case 0:
                remoteRadio.setChecked(true);
                break;
            case 2:
                offlineRadio.setChecked(true);
                break;
        }
    }

    private void updateInputHint(int mode) {
        switch (mode) {
            case 1:
                // INVISIBLE rather than GONE keeps the username field's space, so the password
                // field does not move between modes.
                usernameEdit.setVisibility(View.INVISIBLE);
                passwordEdit.setHint(R.string.hint_input_host_pwd);
                break;
            case 0:
                usernameEdit.setVisibility(View.VISIBLE);
                passwordEdit.setHint(R.string.hint_input_pwd);
                break;
            case 2:
                usernameEdit.setVisibility(View.INVISIBLE);
                passwordEdit.setHint(R.string.hint_input_license);
                break;
        }
    }

    /**
     * 登录
     */
    private void performLogin(String username, String password) {
        // The loading indicator shown here is hidden by onConnectResult, by a failed onLoginDone
        // or by disconnectNotify.
        showLoading();
        switch (accountManager.loadMode()) {
            case 1:
                // In local mode the entered password is stored as the device name, and the connect
                // event targets serverIp with the arguments 5000 and 1.
                UserSession.getInstance().setDeviceName(password);
                savedPassword = password;
                connectManager.postEvent(EventConnectServer.class, serverIp, 5000, 1);
                break;
            case 0:
                // Remote mode continues in onLoginDone once the account check answers.
                connectManager.login(username, password);
                break;
            case 2:
                // Offline mode posts an OK connect result itself instead of connecting; its stations
                // are the stored ones.
                connectManager.postEvent(EventConnectResult.class, ErrorCode.OK);
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // The dialog is built once and reused on later long presses.
        if (netModeDialog == null) {
            createNetModeDialog();
        }
        checkNetModeRadio(accountManager.loadMode());
        netModeDialog.show();
        // Returning true consumes the long press.
        return true;
    }

    @Override
    public void onProductPicked(ProductInfo product) {
        UserSession.getInstance().setSelectedProduct(product);
        // The picked product is stored and the session is marked logged in before the main screen
        // opens.
        UserSession.getInstance().setLoggedIn(true);
        enterMainActivity();
    }

    private void enterMainActivity() {
        startActivity(MainActivity.createIntent(this));
        // finish removes the login screen from the back stack, and the fade transition applies
        // after startActivity and finish.
        finish();
        overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
    }

    private class LoginEventHandler extends EventHandler implements EventTCPDisconnect,
            EventConnectResult, EventLoginAuth {

        public LoginEventHandler(Context context) {
            super(context);
        }

        /* EventLoginAuth Start -------------------------------------------------------------- */

        @Override
        public void onLoginDone(ErrorCode errorCode, UserInfo userInfo) {
            if (errorCode == ErrorCode.OK) {
                if (userInfo != null) {
                    // On success with user data, the app connects to the host and port from
                    // userInfo with the last argument 0 and stores userInfo. Loading stays visible
                    // until onConnectResult.
                    connectManager.postEvent(EventConnectServer.class, userInfo.m2m_host, userInfo.m2m_port, 0);
                    UserSession.getInstance().setUserInfo(userInfo);
                }
            } else {
                showErrorInfo(errorCode);
                hideLoading();
            }
        }
        /* EventLoginAuth End -------------------------------------------------------------- */

        /* EventConnectResult Start -------------------------------------------------------------- */

        @Override
        public void onConnectResult(ErrorCode result) {
            hideLoading();
            if (result == ErrorCode.OK) {
                // The product list is read only after a successful connect. If the list is null or
                // empty, only offline mode goes on, to the picker where stations are added; the
                // loading indicator is already hidden.
                List<ProductInfo> list = UserSession.getInstance().getProductList(LoginActivity.this);
                if (list != null && (list.size() > 0 || accountManager.loadMode() == 2)) {
                    // A single product is chosen without asking the user, and the session is
                    // marked logged in as on the picker path.
                    if (list.size() == 1) {
                        UserSession.getInstance().setSelectedProduct(list.get(0));
                        UserSession.getInstance().setLoggedIn(true);
                        enterMainActivity();
                    } else {
                        // Several products, or none offline: the picker is created once as
                        // non-cancelable, and later connects refresh it with the new list.
                        if (systemPickDialog == null) {
                            systemPickDialog = SystemListPickDialog.newInstance(list);
                            systemPickDialog.setCancelable(false);
                        } else {
                            systemPickDialog.updateProducts(list);
                        }
                        systemPickDialog.show(getFragmentManager(), "SystemPickDialog");
                    }
                }
            } else {
                showErrorInfo(result);
            }
        }
        /* EventConnectResult End ------------------------------------------------------------ */

        @Override
        public boolean disconnectNotify(SocketAddress address) {
            // A disconnect during login hides the loading indicator and reports a network error.
            hideLoading();
            showErrorInfo(ErrorCode.NET_ERROR);
            System.out.println("-----------网络访问异常");
            return true;
        }
    }
}
