/*
 * Asks for history messages. It builds a HistoryMsgRequest from the caller's rule inside runAsync,
 * then posts it as an EventSendPacket instead of sending it directly.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.packet.HistoryMsgRequest;
import com.ixradex.alarm.model.HistoryMsgGetRule;

public class HistoryController extends BaseService {
    private static HistoryController instance = null;

    public static HistoryController getInstance()
    {
        if(instance == null) {
            instance = new HistoryController();
        }

        return instance;
    }

    private HistoryController() {}

    /**
     * Returns at once. The packet is created and posted later, inside the runnable.
     */
    public void requestHistory(final Context ctx, final HistoryMsgGetRule rule) {
        runAsync(new Runnable() {
            @Override
            public void run() {
                HistoryMsgRequest hmr = new HistoryMsgRequest(ctx, rule);

                postEvent(EventSendPacket.class, hmr);
            }
        });

    }
}
