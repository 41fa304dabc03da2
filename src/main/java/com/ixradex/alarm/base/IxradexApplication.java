/*
 * Bootstraps the process: on creation it installs the crash handler, initializes the connection,
 * preference and base-service singletons, registers the push notifier and starts CoreService. It
 * then starts a repeating tick and loads the device type table from the Devtype.txt asset into the
 * shared Const lists and map. PushNotifier receives this object as its context and later casts it
 * back to read isForeground, so it must be built here with the application itself. The activity
 * lifecycle callbacks are registered on this object, but only activity destruction acts, by
 * stopping the tick.
 */
package com.ixradex.alarm.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.BaseService;
import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.model.Const;
import com.ixradex.alarm.model.DeviceType;
import com.ixradex.alarm.service.CoreService;
import com.ixradex.alarm.state.AppPreferences;
import com.ixradex.alarm.util.CommonUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.channels.SocketChannel;

public class IxradexApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private PushNotifier pushNotifier;
    /**
     * Self-rescheduling loop: each run sends message 1 to the shared handler and posts itself
     * again 5000 ms later. After the first 1000 ms delay set in onCreate it fires every 5 seconds
     * until removeCallbacks stops it.
     */
    private Runnable tickTask = new Runnable() {

        public void run() {
            IxradexApplication.handler.sendEmptyMessage(1);
            handler.postDelayed(this, 5000L);
        }

    };
    /**
     * Static, so the tick task and every instance share one handler; created without an explicit
     * Looper, it binds to the thread that loads this class.
     */
    private static Handler handler = new Handler();
    public static SocketChannel socketChannel = null;
    public static IxradexApplication instance;
    /**
     * Only changed through setForeground; none of the lifecycle callbacks below touch it, so it
     * stays false until a caller sets it.
     */
    private boolean foreground;


    public IxradexApplication() {
    }

    public void onCreate() {
        super.onCreate();
        instance = this;

        // 设置未捕获异常处理
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Installed before every later step, so failures during the rest of this initialization
        // are also caught and reported.
        crashHandler.init(getApplicationContext());

        ConnectionController.getInstance().init(this);
        AppPreferences.getInstance().init(this);
        registerActivityLifecycleCallbacks(IxradexApplication.this);

        BaseService.initialize(this);

        // 初始化消息通知监听器
        pushNotifier = new PushNotifier(IxradexApplication.this);
        pushNotifier.register();

        // 初始化核心服务
        startService(new Intent(IxradexApplication.this, CoreService.class));

        //当前系统语言Chinese/English
        String  language = getResources().getConfiguration().locale.getLanguage();
        System.out.println("----------------------------------------" + language);

        handler.postDelayed(tickTask,1000);


        // load Device type info from file;
        try {
            // Lines are read in order as comma-separated fields: id, icon code, work mode and
            // Chinese name, with the English name taken from after the fourth comma. Lines
            // containing a semicolon are skipped entirely.
            InputStream is = getAssets().open("Devtype.txt");
            if (null != is) {
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = br.readLine()) != null) {
                    // handle the split function
                    if (!line.contains(";")) {
                        // indexOf returns -1 when a comma is missing, which makes the substring
                        // calls throw and ends loading through the catch below.
                        int firstComma = line.indexOf(",");
                        String id = line.substring(0, firstComma);
                        int start_1 = firstComma + 1;
                        int secondComma = line.indexOf(",", start_1);
                        int start_2 = secondComma + 1;
                        int thirdComma = line.indexOf(",", start_2);
                        int start_3 = thirdComma + 1;
                        int fourthComma = line.indexOf(",", start_3);
                        String icon = line.substring(start_1, secondComma);
                        String workmode = line.substring(start_2, thirdComma);
                        String cnName = line.substring(start_3, fourthComma);
                        String enName = line.substring(fourthComma + 1, line.length() - firstComma - 1);

                        DeviceType  deviceType  = new DeviceType();
                        {
                            deviceType.dev_id =id;
                            deviceType.icon= CommonUtils.mapCodeToChar(icon);
                            deviceType.work_mode=workmode;
                            deviceType.dev_type_cn=id+"-"+cnName;
                            deviceType.dev_type_en =id+"-"+enName;
                            deviceType.strLine=line;
                        }

                        // 中英文语言定义
                        switch (language) {
                            case "zh":// 中文
                                Const.Device_TypeStr_list.add(deviceType.dev_type_cn);
                                // Ids fall into four bands by numeric value: below 64 alarm, 64 to
                                // 127 supervise, 128 to 191 model, 192 and up other. For example
                                // id "70" is added only to Device_Supervise, as "70-" plus the
                                // Chinese name. A non-numeric id throws NumberFormatException and
                                // stops loading.
                                if ((Integer.parseInt(id)) < 64)
                                    Const.Device_Alarm.add(id+"-"+cnName);
                                if ((Integer.parseInt(id) >= 64) && (Integer.parseInt(id) < 128))
                                    Const.Device_Supervise.add(id+"-"+cnName);
                                if ((Integer.parseInt(id) >= 128) && (Integer.parseInt(id) < 192))
                                    Const.Device_Model.add(id+"-"+cnName);
                                if ((Integer.parseInt(id) >= 192))
                                    Const.Device_Other.add(id+"-"+cnName);
                                break;
                            case "en":// English
                                Const.Device_TypeStr_list.add(deviceType.dev_type_en);
                                if ((Integer.parseInt(id)) < 64)
                                    Const.Device_Alarm.add(id+"-"+enName);
                                if ((Integer.parseInt(id) >= 64) && (Integer.parseInt(id) < 128))
                                    Const.Device_Supervise.add(id+"-"+enName);
                                if ((Integer.parseInt(id) >= 128) && (Integer.parseInt(id) < 192))
                                    Const.Device_Model.add(id+"-"+enName);
                                if ((Integer.parseInt(id) >= 192))
                                    Const.Device_Other.add(id+"-"+enName);
                                break;
                        }

                        // Appended in file order together with Device_Icon_list, so entries at the
                        // same position describe the same device type.
                        Const.Device_TypeIndex_list.add(id);
                        Const.Device_Icon_list.add(deviceType.icon);

                        // save data
                        Const.Map_Devices.put(id,deviceType);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure stops reading at that line. Entries already added from earlier lines
            // stay in Const, and the user only sees a short toast.
            Toast.makeText(this, getText(R.string.read_dev_error),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Stops the tick and detaches the notifier registered in onCreate.
        handler.removeCallbacks(tickTask);
        pushNotifier.unregister();
    }


    /**
     * true:XXXActivity处于栈顶
     */
    public boolean isForeground() {
        // Read by PushNotifier to choose between refreshing the open list screen and posting a
        // system notification.
        return foreground;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }

    /** The info page and the search screen are the list screens a push refreshes in place. */
    public void setAllInfoVisible(boolean visible) {
        setForeground(visible);
    }

    public void setSearchActive(boolean active) {
        setForeground(active);
    }

    /** True while the socket that TcpConnection opened is connected. */
    public boolean isConnected() {
        return socketChannel != null && socketChannel.isConnected();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }


    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying any activity stops the tick loop, and nothing in this class posts it again.
        handler.removeCallbacks(tickTask);
    }
}
