/*
 * Singleton entry point through which callers start outgoing work by posting events rather than
 * touching the network. Each method hands its work to runAsync: sendSearchRequest wraps a
 * RecordSearch into a RecordSearchPacket inside an EventSendPacket, and fetchPushCache posts the
 * same EventFetchPushCache that LocalPushCache.requestFetchPushCache posts.
 */
package com.ixradex.alarm.controller;

import com.ixradex.alarm.event.EventFetchPushCache;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.model.RecordSearch;
import com.ixradex.alarm.packet.RecordSearchPacket;

/**
 * 发布UI界面的事件的统一入口，
 */
public class PacketSender extends BaseService {

    private static PacketSender instance;

    private PacketSender(){

    }

    public static PacketSender  getInstance(){
            if(instance == null){
                instance = new PacketSender();
            }
            return  instance;
    }

    //　发送指令接口
    public void sendSearchRequest(final RecordSearch search) {
            runAsync(new Runnable() {
                @Override
                public void run() {
                    // The packet is built inside the task, so search is read when the task runs,
                    // not when the call is made.
                    RecordSearchPacket searchPacket = new RecordSearchPacket(search);
                    postEvent(EventSendPacket.class, searchPacket);
                }
            });

    }


    /**
     * 获取当前推送列表
     */
    public void fetchPushCache() {
        runAsync(new Runnable() {
            @Override
            public void run() {
                postEvent(EventFetchPushCache.class);
            }
        });
    }





}
