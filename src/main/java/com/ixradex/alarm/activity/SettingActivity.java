/*
 * Settings screen with one button whose action depends on the DeviceInfo connection state, checked
 * on every tap. In state 2 the tap resets DeviceInfo and opens the login task at once. In any
 * other state it asks for confirmation through a CommonDialog, whose onSubmit does the same reset
 * and restart.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.fragment.dialog.CommonDialog;
import com.ixradex.alarm.state.DeviceInfo;

public class SettingActivity extends BaseActivity {

  @Bind(R.id.btn_login_out)
  Button mBtnLoginOut;
  @Bind(R.id.toolbar)
  Toolbar mToolbar;

  private CommonDialog logoutDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_setting);
    ButterKnife.bind(this);
    initToolbar();
  }

  private void initToolbar() {
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    setTitle(R.string.menu_item_setting);
    mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // In state 2 the button reads as login; otherwise it keeps its label from the layout.
    if (isOfflineMode()) {
      mBtnLoginOut.setText(R.string.login);
    }
  }

  @OnClick(R.id.btn_login_out)
  public void loginOut(View view) {
    if (isOfflineMode()) {
      DeviceInfo.reset();
      Intent intent = LoginActivity.createNewTaskIntent(this);
      startActivity(intent);
    } else {
      // createLogoutDialog only builds the dialog and sets this activity as its listener. The dialog
      // is created once, then shown here on every tap.
      if (logoutDialog == null) {
        createLogoutDialog();
      }
      logoutDialog.show(getFragmentManager(), "LoginOut");
    }
  }

  @Override public void onBackPressed() {
    finish();
  }

  private boolean isOfflineMode() {
    // Network mode 2, offline, is the only value that counts here.
    return DeviceInfo.getNetMode() == 2;
  }

  private void createLogoutDialog() {
    logoutDialog = CommonDialog.newInstance(getString(R.string.tip_login_out), true);
    logoutDialog.setListener(this);
  }

  public static Intent createIntent(Context context) {
    return new Intent(context, SettingActivity.class);
  }

  @Override
  public void onSubmit() {
    // Same reset and restart as the logged-in branch of loginOut.
    DeviceInfo.reset();
    Intent intent = LoginActivity.createNewTaskIntent(this);
    startActivity(intent);
  }

  @Override
  public void onCancel() {
    // nothing to do
  }
}
