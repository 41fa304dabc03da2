/*
 * Handles the configuration of single addresses: it reads and writes rows through DatabaseHelper2,
 * builds outgoing packets, and reports results as events. Every public method except
 * saveBatchConfig queues its work on the shared pool from BaseService and returns at once. Results
 * therefore arrive only as posted events (EventAddressSettingLoad, EventSaveAddressConfig,
 * EventConfigureResult), and packets go out as EventSendPacket. A batch setting writes the
 * database first and sends the request only after that write has returned.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.os.SystemClock;

import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.event.Setting.EventAddressSettingLoad;
import com.ixradex.alarm.event.Setting.EventConfigureResult;
import com.ixradex.alarm.event.Setting.EventSaveAddressConfig;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.TxtBatchAddConfigRule;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.packet.AddressGetPacket;
import com.ixradex.alarm.packet.AddressSetPacket;
import com.ixradex.alarm.packet.TxtBatchAddRequest;
import com.ixradex.alarm.util.Logger;

public class AddressService extends BaseService {

  /**
   * Created by getInstance on its first call and returned on every later call; the private
   * constructor keeps other classes from making their own instance.
   */
  private static AddressService instance;

  private AddressService() {
  }

  public static AddressService getInstance() {
    if (instance == null) {
      instance = new AddressService();
    }
    return instance;
  }


  public void loadAddressConfigSync(final Context context,
                                    final int hostNode,
                                    final int loop,
                                    final int address) {
    // The class lock covers only the hand-off to loadAddressConfig; the query itself runs later on
    // a pool thread, outside the lock.
    synchronized (AddressService.class) {
      loadAddressConfig(context, hostNode, loop, address);
    }
  }


  public void batchSetConfig(final Context context, final TxtBatchAddConfigRule rule) {
    runAsync(new Runnable() {
      @Override
      public void run() {
        try {
          // Order matters: the rule is stored before the request is built, so a database exception
          // skips the send and ends in the CONFIG_DATA_UPDATE_ERROR event below.
          saveBatchConfig(context, rule);
          TxtBatchAddRequest packet = new TxtBatchAddRequest(context, rule);
          sendPacket(packet);
        } catch (Exception e) {
          // Any exception from the save, the packet build or the send is logged with its stack and
          // reported the same way.
          Logger.errorWithStack("batchSettingConfig :", e);
          postEvent(EventConfigureResult.class, ErrorCode.CONFIG_DATA_UPDATE_ERROR);
        }
      }
    });
  }


  public void sendAddressConfig(final Context context,
                                final int hostNode,
                                final int loopNode,
                                final int address,
                                final AddressConfig oldConfig,
                                final AddressConfig newConfig) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // The packet is given both the previous and the new configuration for the address; nothing
        // is written to the database here.
        AddressSetPacket packet = new AddressSetPacket(context, hostNode, loopNode, address, oldConfig, newConfig);
        postEvent(EventSendPacket.class, packet);
      }
    });
  }

  public void sendAddressClear(final Context context, final int hostNode, final int loopNode, final int address) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // Builds an AddressGetPacket for the given host, loop and address and posts it for
        // sending; no local data is changed.
        AddressGetPacket packet = new AddressGetPacket(context, hostNode, loopNode, address);
        postEvent(EventSendPacket.class, packet);
      }
    });
  }


  public void saveAddressConfig(final Context context,
                                final int hostNode,
                                final int loopNode,
                                final int address,
                                final AddressConfig config,
                                final int addressType,
                                final int positionX,
                                final boolean needTips) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // insertAddressConfig's boolean picks the outcome. When needTips is false, neither outcome
        // is posted, so a silent save gives callers no event at all.
        if (DatabaseHelper2.getInstance(context).insertAddressConfig(hostNode, loopNode, address, config, addressType, positionX)) {
          if (needTips) {
            // Success carries an empty string as its message, while the failure branch passes
            // null.
            postEvent(EventSaveAddressConfig.class, ErrorCode.OK, "");
          }
        } else {
          if (needTips) {
            postEvent(EventSaveAddressConfig.class, ErrorCode.SAVE_CONFIG_FILE_ERROR, null);
          }
        }
      }
    });
  }

  public void loadAddressConfig(final Context context, final int hostNode, final int loopNode, final int address) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // The task waits 100 ms on the pool thread before querying, so the event comes at least
        // that late.
        SystemClock.sleep(100);
        AddressConfig config = DatabaseHelper2.getInstance(context).queryAddressConfig(hostNode, loopNode, address);
        if (config != null) {
          // The event always carries ErrorCode.OK; a missing row shows only as a freshly built
          // AddressConfig in place of a stored one.
          postEvent(EventAddressSettingLoad.class, ErrorCode.OK, config);
        } else {
          postEvent(EventAddressSettingLoad.class, ErrorCode.OK, new AddressConfig());//避免空指针
        }
      }
    });
  }


  /**
   * Runs on the caller's thread, unlike the other entry points; batchSetConfig calls it from
   * inside its pool task.
   */
  public void saveBatchConfig(final Context context, TxtBatchAddConfigRule rule) {

    DatabaseHelper2.getInstance(context).batchUpdateAddressConfigs(rule);
  }

}
