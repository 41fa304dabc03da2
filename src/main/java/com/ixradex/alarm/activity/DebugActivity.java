/*
 * Debug screen that shows incoming and outgoing log lines in two lists fed through MessageQueue.
 * LogArriveHandler adds each line to the adapter for its direction, asks the queue for the next
 * line in that direction and scrolls that list. The queue's busy flag is forced true while the
 * activity is paused or the settings dialog is open; otherwise it follows the user's pause choice.
 * sendPending is called after the flag is restored. The settings dialog applies one cache size to
 * both adapters.
 */
package com.ixradex.alarm.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixradex.alarm.R;
import com.ixradex.alarm.adapter.LogAdapter;
import com.ixradex.alarm.cache.MessageQueue;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.debug.EventLogArrive;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.view.CustomDialog;
import com.ixradex.alarm.view.MaterialEditText;

public class DebugActivity extends BaseActivity {

    private LogAdapter receiveAdapter;
    private RecyclerView receiveList;
    private LogAdapter sendAdapter;
    private RecyclerView sendList;
    private CustomDialog settingsDialog;
    private Button pauseButton;
    /**
     * Shared queue instance; this screen enables it in initViews and resets it in onDestroy.
     */
    private MessageQueue logManager;
    private LogArriveHandler logHandler;
    /**
     * The user's pause choice; busy follows it except while the activity is paused or the settings
     * dialog is open.
     */
    private boolean paused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy.
        logHandler = new LogArriveHandler(this);
        logHandler.register();
        setContentView(R.layout.activity_debug);
        initViews();
    }

    public void initViews() {
        logManager = MessageQueue.getInstance();
        logManager.setEnabled(true);
        LinearLayoutManager receiveLayoutManager = new LinearLayoutManager(this);
        LinearLayoutManager sendLayoutManager = new LinearLayoutManager(this);
        receiveList = (RecyclerView) findViewById(R.id.lv_receive);
        sendList = (RecyclerView) findViewById(R.id.lv_send);
        pauseButton = (Button) findViewById(R.id.btn_pause);
        receiveList.setLayoutManager(receiveLayoutManager);
        sendList.setLayoutManager(sendLayoutManager);
        receiveAdapter = new LogAdapter();
        sendAdapter = new LogAdapter();
        receiveList.setAdapter(receiveAdapter);
        sendList.setAdapter(sendAdapter);

        // Starts from the queue's current busy state rather than assuming the screen is not
        // paused.
        paused = logManager.isBusy();
    }

    /**
     * Handles the back, pause and cache-setting buttons by view id.
     */
    public void doClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pause:
                paused = !paused;
                // The button shows the action that undoes the new state: keep while paused, pause
                // while running.
                pauseButton.setText(getString(paused ? R.string.keep : R.string.pause));
                logManager.setBusy(paused);
                // Called after setBusy, so the queue sees the new state when it handles pending
                // lines.
                logManager.sendPending();
                break;
            case R.id.btn_cache_setting:
                // The dialog is built on first use and reused after that.
                if (settingsDialog == null) {
                    createSettingDialog();
                }
                // Busy is forced true while the dialog is open; its dismiss listener restores the
                // pause choice.
                logManager.setBusy(true);
                settingsDialog.show();
                break;
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, DebugActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the pause choice on return, because onPause forced busy to true.
        logManager.setBusy(paused);
        logManager.sendPending();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Busy is always true while the activity is paused, whatever the pause choice.
        logManager.setBusy(true);
    }

    private void createSettingDialog() {
        settingsDialog = CommonUtils.createCustomDialog(this, R.layout.dialog_debug_setting);
        final MaterialEditText cacheSizeEdit = (MaterialEditText) settingsDialog.findViewById(R.id.et_cache_size);
        View.OnClickListener submitCache = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String cacheNumStr = cacheSizeEdit.getText().toString();
                // An empty field is refilled with 10, and that 10 is applied.
                if (TextUtils.isEmpty(cacheNumStr)) {
                    cacheSizeEdit.setText("10");
                    cacheNumStr = "10";
                }
                int num;
                try {
                    num = Integer.parseInt(cacheNumStr);
                } catch (NumberFormatException e) {
                    // Non-numeric input, e.g. "abc", leaves the dialog open with no message.
                    return;
                }
                // Both adapters are given the value even if the first rejects it. The dialog
                // closes only when both accept; otherwise a toast is shown and the dialog stays
                // open.
                boolean receiveSettingsOK = receiveAdapter.setCacheSize(num);
                boolean sendSettingsOk = sendAdapter.setCacheSize(num);
                if (receiveSettingsOK && sendSettingsOk) {
                    settingsDialog.dismiss();
                } else {
                    showToastRes(R.string.tip_error_cache_num);
                }
            }
        };
        settingsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal by any path restores busy to the pause choice, then lines queued while
                // the dialog was open are sent on, as in onResume.
                logManager.setBusy(paused);
                logManager.sendPending();
            }
        });
        settingsDialog.setSubmitListener(submitCache);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared queue is reset when the screen is destroyed, and log events stop afterwards.
        logManager.reset();
        logHandler.unregister();
    }

    @Override
    public void onBackPressed() {
        // Skips BaseActivity's double-press exit, so back leaves at once.
        finish();
    }

    private class LogArriveHandler extends EventHandler implements EventLogArrive {

        public LogArriveHandler(Context context) {
            super(context);
        }

        @Override
        public void onLogArrive(boolean in, String content) {
            // in picks the direction: true goes to the receive list, false to the send list.
            if (in) {
                receiveAdapter.addLog(content);
                // After a line is added, the next incoming line is requested, so each delivery
                // leads to the next one.
                logManager.sendNextIn();
                receiveList.smoothScrollToPosition(0);
            } else {
                sendAdapter.addLog(content);
                // Same step for the outgoing direction: once the line is shown, the next outgoing
                // line is requested.
                logManager.sendNextOut();
                sendList.smoothScrollToPosition(0);
            }

        }
    }
}
