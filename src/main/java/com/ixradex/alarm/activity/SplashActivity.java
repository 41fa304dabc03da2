/*
 * Full-screen splash screen. If the application instance exists and reports a connection, it opens
 * MainActivity at once; otherwise it waits 1.5 seconds and opens LoginActivity with a fade, unless
 * the splash is destroyed first. In both cases the splash finishes itself, so back does not return
 * to it.
 */
package com.ixradex.alarm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.ixradex.alarm.R;
import com.ixradex.alarm.base.IxradexApplication;
import com.ixradex.alarm.controller.LoginService;

public class SplashActivity extends BaseActivity {

  private LoginService sessionManager;
  /** Holds the delayed switch to the login screen, so onDestroy can cancel it. */
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    sessionManager = LoginService.getInstance();
    setContentView(R.layout.activity_splash);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    if (IxradexApplication.instance != null && IxradexApplication.instance.isConnected()) {
      startActivity(new Intent(this, MainActivity.class));
      finish();
    } else {
      // Posting to the main looper's handler makes the delayed switch run on the UI thread.
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          Intent intent = LoginActivity.createIntent(SplashActivity.this);
          startActivity(intent);
          SplashActivity.this.finish();
          SplashActivity.this.overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out);
        }
      }, 1500L);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A splash left before the wait ends opens no login screen.
    handler.removeCallbacksAndMessages(null);
  }
}
