/*
 * Singleton that stores pushed messages in the local database through DatabaseHelper2 and reports
 * on them by posting events. Saving and querying are handed to runAsync, so callers get no return
 * value. Query results come back as an EventSearchPushMessage carrying an ErrorCode and the list,
 * while notifyRefreshPushList posts a list the caller already holds. One DatabaseHelper2 instance,
 * taken when the singleton is first built, serves every call.
 */
package com.ixradex.alarm.controller;

import android.content.Context;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.EventFetchPushCache;
import com.ixradex.alarm.event.EventRefreshPushMessage;
import com.ixradex.alarm.event.search.EventSearchPushMessage;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.SystemPushInfo;
import com.ixradex.alarm.state.DeviceInfo;
import com.ixradex.alarm.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库 推送实体服务，将同步的配置数据转换成数据库可保存数据实体，存放到数据库中
 */
public class LocalPushCache extends BaseService{


    private DatabaseHelper2 dbHelper;

    private static LocalPushCache instance;

    // 单例处理
    private LocalPushCache(final Context context){

            dbHelper = DatabaseHelper2.getInstance(context);

    }


    // getInstance
    public static LocalPushCache getInstance(Context context){
            // Only the first call's context is used; later calls return the existing instance
            // whatever context they pass.
            if(instance == null){
                instance = new LocalPushCache(context);
            }
            return instance;
    }


    //发送数据库数据，重新刷新信息列表
    public void notifyRefreshPushList(List<SystemPushInfo> pushInfos,boolean isSuccess){

            // Posted without runAsync, unlike every other method in this class.
            postEvent(EventRefreshPushMessage.class, pushInfos, isSuccess);

    }


    public void requestFetchPushCache(){
            runAsync(new Runnable() {
                @Override
                public void run() {
                    // Only announces the request; no database access happens here.
                    // PacketSender.fetchPushCache posts the same event.
                    postEvent(EventFetchPushCache.class);
                }
            });
    }


    /**
     * 存储相关的推送配置，存储到数据库，便于后期直接读取展示。
     */
    public void savePushList(final ArrayList<SystemPushInfo> infos) {

        runAsync(new Runnable() {
            @Override
            public void run() {
                dbHelper.insertPushInfos(infos);
            }
        });

    }


    /*
    按项目和事件分组查询本地缓存的推送列表
     */
    public void fetchLocalPushList(final int index,final int eventGroup) {
        runAsync(new Runnable() {
            @Override
            public void run() {

                try {
                    // Both placeholders are bound by position from whereArgs below: first the current
                    // project id, then the event group, each turned into a string.
                    String where = "PID" + " = ? " +
                                        "AND " + "EVENT_GROUP" + " = ? ";

                    String[] whereArgs = {DeviceInfo.getProjectId()+"",eventGroup+""};

                    ArrayList<SystemPushInfo> pushInfos = dbHelper.queryPushInfos(where, whereArgs);
                    // A null result is logged as size 0 but is still posted as null with
                    // ErrorCode.OK.
                    Logger.info("local push list size is " + (pushInfos == null ? 0 : pushInfos.size()));
                    postEvent(EventSearchPushMessage.class, ErrorCode.OK, pushInfos);
                } catch (Exception e) {
                    // Any failure, from the query or from DeviceInfo, is posted as
                    // ErrorCode.UNKNOWN with a null list, so every call ends with one
                    // EventSearchPushMessage.
                    Logger.errorWithStack("fetchLocalPushCache ", e);
                    postEvent(EventSearchPushMessage.class, ErrorCode.UNKNOWN, null);
                }
            }
        });
    }



}
