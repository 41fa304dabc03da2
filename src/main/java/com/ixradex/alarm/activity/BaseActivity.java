/*
 * Shared base for the app's screens, with helpers for loading, toast, snackbar and error messages,
 * and the reconnect flow. When a ReconnectHandler gets a TCP disconnect, it reconnects behind the
 * loading dialog if there is a network; with no network it shows the fail dialog. The reconnect
 * result hides loading, then either toasts success or shows the reconnect dialog. That dialog's
 * submit retries the reconnect. Its cancel, like the fail dialog's submit, resets DeviceInfo and
 * opens LoginActivity in a new task.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.EventReconnectResult;
import com.ixradex.alarm.event.EventTCPDisconnect;
import com.ixradex.alarm.fragment.dialog.CommonDialog;
import com.ixradex.alarm.fragment.dialog.LoadingDialog;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.state.AppPreferences;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.CommonUtils;

import java.net.SocketAddress;

/**
 * 基础activity
 */
public class BaseActivity extends AppCompatActivity implements CommonDialog.ActionListener {

    protected AppPreferences appState;
    /**
     * Epoch milliseconds of the last back press; it starts at zero, so the first press always
     * shows the exit hint.
     */
    protected long lastBackPressTime;
    /**
     * Each dialog is built lazily once and then reused; later calls only update its title.
     */
    private CommonDialog reconnectDialog;
    private CommonDialog failDialog;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appState = AppPreferences.getInstance();
    }

    protected void showLoading() {
        // Created on first use and kept, so repeated calls never stack loading dialogs.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.Factory.create(this);
        }
        // Return when it is already visible so show() is not called a second time.
        if (loadingDialog.isShowing()) return;
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing if showLoading was never called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    protected void showReconnectDialog(int resId) {
        if (reconnectDialog == null) {
            // This activity is the listener, so its onSubmit retries and its onCancel returns to
            // login; being non-cancelable forces one of those two choices.
            reconnectDialog = CommonDialog.newInstance(getString(resId), true);
            reconnectDialog.setListener(this);
            reconnectDialog.setCancelable(false);
        }
        reconnectDialog.setTitle(resId);
        // The add is skipped when the fragment is already attached, so the same instance is never
        // added twice. commitAllowingStateLoss does not throw if the activity's state has already
        // been saved, e.g. when a disconnect arrives while it is in the background.
        if (!reconnectDialog.isVisible() && !reconnectDialog.isAdded()) {
            getFragmentManager().beginTransaction().add(reconnectDialog, "ReconnectDialog").commitAllowingStateLoss();
        }
    }

    protected void showFailDialog(int resId) {
        if (failDialog == null) {
            failDialog = CommonDialog.newInstance(getString(resId), false);
            failDialog.setCancelable(false);
            // Unlike the reconnect dialog, this one has its own listener: submit goes back to
            // login, and cancel does nothing.
            failDialog.setListener(new CommonDialog.ActionListener() {
                @Override
                public void onSubmit() {
                    // Stored device info is cleared before LoginActivity starts in a new task.
                    DeviceInfo.reset();
                    startActivity(LoginActivity.createNewTaskIntent(BaseActivity.this));
                }

                @Override
                public void onCancel() {

                }
            });
        }
        failDialog.setTitle(resId);
        if (!failDialog.isVisible() && !failDialog.isAdded()) {
            getFragmentManager().beginTransaction().add(failDialog, "FailDialog").commitAllowingStateLoss();
        }
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void showErrorInfo(ErrorCode code) {
        // Chooses the Chinese or English text of the error code by the device locale.
        if (CommonUtils.isChineseLocale(this)) {
            CommonUtils.showToast(this, code.errorInfo);
        } else {
            CommonUtils.showToast(this, code.errorInfoEn);
        }
    }

    protected void showToastRes(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showSnackbar(int resId) {
        Snackbar.make(getWindow().getDecorView(), resId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Reconnect-dialog confirm. The loading dialog shown here is hidden by
     * ReconnectHandler.onReconnectResult when the controller reports back.
     */
    @Override
    public void onSubmit() {
        showLoading();
        ConnectionController.getInstance().reconnectServer();
    }

    /**
     * Reconnect-dialog cancel gives up on the server and returns to login, the same steps as the
     * fail dialog's submit.
     */
    @Override
    public void onCancel() {
        DeviceInfo.reset();
        startActivity(LoginActivity.createNewTaskIntent(BaseActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms exit. With presses at t=0 and t=1500 the activity finishes.
        // With presses at t=0 and t=2500 the second press only shows the hint again and starts a
        // new window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
        } else {
            showSnackbar(R.string.tip_exit);
            lastBackPressTime = System.currentTimeMillis();
        }
    }

    /**
     * Overrides the two-argument persistable form with an empty body, so its super call does not
     * run; the one-argument onSaveInstanceState is not overridden here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    /**
     * 内部通讯事件处理类
     */
    protected class ReconnectHandler extends EventHandler implements EventReconnectResult, EventTCPDisconnect {

        public ReconnectHandler(Context context) {
            super(context);
        }

        @Override
        public boolean disconnectNotify(SocketAddress address) {
            // With a network, a reconnect starts at once behind the loading dialog. Without one,
            // nothing is retried, and the user can only go back to login through the fail dialog.
            if (CommonUtils.isNetworkConnected(BaseActivity.this)) {
                showToastRes(R.string.tip_connect_error_reconnect);
                showLoading();
                ConnectionController.getInstance().reconnectServer();
            } else {
                showFailDialog(R.string.tip_connect_error);
            }
            // Returns true on both branches.
            return true;
        }

        @Override
        public void onReconnectResult(ErrorCode code) {
            // Loading is hidden for every result, before the follow-up is chosen.
            hideLoading();
            if (code == ErrorCode.OK) {
                showToastRes(R.string.tip_reconnect_success);
            } else {
                // On failure the user can retry (submit) or go back to login (cancel) through this
                // activity's listener methods.
                showReconnectDialog(R.string.tip_reconnect_fail);
            }
        }
    }
}
