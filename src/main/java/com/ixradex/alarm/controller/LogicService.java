/*
 * Loads, adds and deletes logic entries for a host in DatabaseHelper2, and uploads them to the
 * host as packets. The database methods run on the shared pool and end by posting the host's full
 * list as EventFetchLogicList with ErrorCode.OK. If anything throws, they post
 * FETCH_LOGIC_INFO_ERROR with a null list instead. Upload errors are logged and reported as
 * EventConfigureResult with ErrorCode.UNKNOWN.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.os.SystemClock;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.logic.EventFetchLogicList;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.packet.LogicConfigListPacket;
import com.ixradex.alarm.packet.LogicConfigPacket;
import com.ixradex.alarm.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class LogicService extends BaseService {

  private static LogicService instance;

  private LogicService() {
  }

  public static LogicService getInstance() {
    if (instance == null) {
      instance = new LogicService();
    }
    return instance;
  }

  /**
   * 加载联动列表
   *
   * @param hostNode 主机节点地址
   */
  public void loadLogicList(final int hostNode, final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          ArrayList<LogicConfig> logicModels = DatabaseHelper2.getInstance(context).queryLogicConfigs(hostNode);
          postEvent(EventFetchLogicList.class, ErrorCode.OK, logicModels);
        } catch (Exception e) {
          postEvent(EventFetchLogicList.class, ErrorCode.FETCH_LOGIC_INFO_ERROR, null);
        }
      }
    });
  }


  /**
   * 更新后重新加载联动列表
   *
   * @param hostNode 主机节点地址
   * @param loopNode 回路号
   */
  public void updateLogic(final Context context, final int hostNode, final int loopNode) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          // Deletes the logic config stored for this host and loop, then reloads the whole host
          // list; the 100 ms pause sits between the delete and the query.
          DatabaseHelper2.getInstance(context).deleteLogicConfig(hostNode, loopNode);
          SystemClock.sleep(100);
          ArrayList<LogicConfig> logicModels = DatabaseHelper2.getInstance(context).queryLogicConfigs(hostNode);
          postEvent(EventFetchLogicList.class, ErrorCode.OK, logicModels);
        } catch (Exception e) {
          postEvent(EventFetchLogicList.class, ErrorCode.FETCH_LOGIC_INFO_ERROR, null);
        }
      }
    });
  }


  /**
   * 添加联动: stores the logic under the host's next free index, after its highest one, then
   * reloads the list.
   */
  public void addLogic(final Context context, final int hostNode, final String logic) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          LogicConfig config = new LogicConfig();
          config.hostId = hostNode;
          config.logic = logic;
          for (LogicConfig stored : DatabaseHelper2.getInstance(context).queryLogicConfigs(hostNode)) {
            // Each stored entry raises the index to one past its own, so stored indexes 0, 3 and 1
            // give 4. With no stored entries, the index keeps the value a new LogicConfig starts
            // with.
            config.index = Math.max(config.index, stored.index + 1);
          }
          DatabaseHelper2.getInstance(context).insertLogicConfig(config);
          // Posts a fresh query, so the listener sees the new entry together with all earlier
          // ones.
          postEvent(EventFetchLogicList.class, ErrorCode.OK, DatabaseHelper2.getInstance(context).queryLogicConfigs(hostNode));
        } catch (Exception e) {
          postEvent(EventFetchLogicList.class, ErrorCode.FETCH_LOGIC_INFO_ERROR, null);
        }
      }
    });
  }

  public void uploadLogicList(final int hostNode, final List<LogicConfig> logics) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          LogicConfigListPacket packet = new LogicConfigListPacket(hostNode, logics);
          // Only exceptions thrown while building the packet or posting the event reach this
          // catch.
          sendPacket(packet);
        } catch (Exception e) {
          Logger.errorWithStack("uploadLogicList", e);
          postEvent(EventConfigureResult.class, ErrorCode.UNKNOWN);
        }
      }
    });
  }


  public void uploadLogic(final LogicConfig logic) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          LogicConfigPacket packet = new LogicConfigPacket(logic);
          sendPacket(packet);
        } catch (Exception e) {
          Logger.errorWithStack("uploadLogicList", e);
          postEvent(EventConfigureResult.class, ErrorCode.UNKNOWN);
        }
      }
    });
  }
}
