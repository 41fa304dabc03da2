/*
 * Background service started by the application. Its event handler takes the connect and send
 * requests that controllers and screens post as events and hands them to ConnectionController;
 * the keep-alive alarm's intent (action.keep.alive) sends one heartbeat.
 */
package com.ixradex.alarm.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixradex.alarm.controller.ConnectionController;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.event.service.EventConnectServer;
import com.ixradex.alarm.packet.OutgoingPacket;

public class CoreService extends Service {

    private CoreEventHandler eventHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The handler lives from onCreate to onDestroy, so the connect and send events are handled
        // only while the service exists.
        eventHandler = new CoreEventHandler(this);
        eventHandler.register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service; that start, like a start
        // with any other action, sends no heartbeat.
        if (intent != null && "action.keep.alive".equals(intent.getAction())) {
            ConnectionController.getInstance().sendKeepAlive();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which is when
        // the null intent above arrives.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        eventHandler.unregister();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it only runs as a started service.
        return null;
    }

    /**
     * The class is static, so it keeps no reference to the service, and all its work goes to the
     * ConnectionController singleton.
     */
    private static class CoreEventHandler extends EventHandler implements EventConnectServer, EventSendPacket {

        CoreEventHandler(Context context) {
            super(context);
        }

        @Override
        public void doConnectWork(String ip, int port, int loginType) {
            ConnectionController.getInstance().connectServer(ip, port, loginType);
        }

        @Override
        public void sendPacket(OutgoingPacket packet) {
            ConnectionController.getInstance().sendRequest(packet);
        }
    }
}
