/*
 * Manages DiskConfig rows, each tying a host, disk and disk address to a loop address, and keeps
 * the bound address's node fields in step with them. It also loads the related data for display.
 * Every method queues its work on the shared pool and answers with an event, and several loaders
 * post nothing when their query returns null. bindDisk and unbindDisk end by calling
 * loadDiskConfigs, which queues a further task that reposts the refreshed list as
 * EventDiskConfigLoad.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.os.SystemClock;

import com.ixradex.alarm.R;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.event.Setting.EventBindAddressLoad;
import com.ixradex.alarm.event.Setting.EventConfigListLoad;
import com.ixradex.alarm.event.Setting.EventDiskAddressLoad;
import com.ixradex.alarm.event.Setting.EventDiskBindFixedSpinner;
import com.ixradex.alarm.event.Setting.EventDiskConfigLoad;
import com.ixradex.alarm.event.Setting.EventDiskDialogNotice;
import com.ixradex.alarm.event.Setting.EventLoadLoopAndAddress;
import com.ixradex.alarm.model.CommonModel;
import com.ixradex.alarm.model.DiskModel;
import com.ixradex.alarm.model.ErrorCode;
import com.ixradex.alarm.model.config.AddressConfig;
import com.ixradex.alarm.model.config.AllAddressConfig;
import com.ixradex.alarm.model.config.DiskConfig;
import com.ixradex.alarm.packet.DiskConfigPacket;
import com.ixradex.alarm.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端: 输出控制模块相关事件处理
 */
public class DiskService extends BaseService {

  private static DiskService instance;

  private DiskService() {
  }

  public static DiskService getInstance() {
    if (instance == null) {
      instance = new DiskService();
    }
    return instance;
  }



  public void loadDiskConfigs(final Context context, final int hostNode, final int loopNode) {

    runAsync(new Runnable() {

      @Override
      public void run() {
        SystemClock.sleep(100);
        // Runs after a 100 ms pause; the list is posted as returned, with no error code.
        ArrayList<DiskModel> models = DatabaseHelper2.getInstance(context).queryDiskModels(hostNode, loopNode);
        postEvent(EventDiskConfigLoad.class, models);
      }
    });
  }

  /**
   * 加载控制盘配置
   */
  public void loadDiskAddress(final Context context, final int hostNode, final int loopNode, final int address) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        AddressConfig model = DatabaseHelper2.getInstance(context).queryAddressConfig(hostNode, loopNode, address);
        // Posted without a null check, unlike loadBindAddresses and loadDiskConfigByAddress.
        postEvent(EventDiskAddressLoad.class, model);
      }
    });
  }


  public void loadDiskAddressByNode(final Context context, final int hostNode, final int loopNode, final int node) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        AddressConfig model = DatabaseHelper2.getInstance(context).queryAddressConfigByNode(hostNode, loopNode, node);
        postEvent(EventDiskAddressLoad.class, model);
      }
    });
  }


  public void loadBindAddresses(final Context context, final int hostNode, final int loopNode) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        AllAddressConfig models = DatabaseHelper2.getInstance(context).queryAllAddressConfigs(hostNode, loopNode);
        // Nothing is posted when the query returns null, so a listener waiting on
        // EventBindAddressLoad gets no reply.
        if (models != null) {
          postEvent(EventBindAddressLoad.class, models);
        }
      }
    });
  }

  /**
   * 绑定控制模块配置: the disk address gets the loop address, whose node then names this disk
   * address (the grid reads the nodes); an address that held it before is cleared. Reloads the grid.
   */
  public void bindDisk(final Context context, final DiskConfig diskModel) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        DatabaseHelper2 db = DatabaseHelper2.getInstance(context);
        AddressConfig old = db.queryAddressConfigByNode(diskModel.hostid, diskModel.diskid, diskModel.disk_addressid);
        // First clears the address that currently holds this disk key. If that is the address
        // being bound, it is cleared and then rewritten by the next step.
        if (!old.node.equals("")) {
          saveNode(db, old, "", "", "");
        }
        // The new node joins padCode3 of the host, padCode2 of the disk and padCode3 of the disk
        // address, in that order, through saveNode.
        saveNode(db, db.queryAddressConfig(diskModel.hostid, diskModel.loop, diskModel.add), CommonUtils.padCode3("" + diskModel.hostid),
                CommonUtils.padCode2("" + diskModel.diskid), CommonUtils.padCode3("" + diskModel.disk_addressid));
        // The notice reflects only insertDiskConfig's result; the address writes before it report
        // nothing.
        postEvent(EventDiskDialogNotice.class, context.getResources().getString(db.insertDiskConfig(diskModel) ? R.string.save_success : R.string.save_fail));
        // Queues a separate task, so the reload runs after this one has handed it off, with its
        // own 100 ms delay.
        loadDiskConfigs(context, diskModel.hostid, diskModel.diskid);
      }
    });
  }

  /**
   * Rewrites the whole AddressConfig with addressType 0 and positionX 0. The node is the plain
   * concatenation of the three parts, so passing three empty parts clears it.
   */
  private void saveNode(DatabaseHelper2 db, AddressConfig address, String host, String disk, String key) {
    address.node_hostId = host;
    address.node_diskId = disk;
    address.node_key = key;
    address.node = host + disk + key;
    db.insertAddressConfig(address.hostId, address.loopId, address.addressId, address, 0, 0);
  }

  /**
   * 删除控制模块配置, clears the address's node and reloads the grid.
   */
  public void unbindDisk(final Context context, final DiskConfig diskModel) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        DatabaseHelper2 db = DatabaseHelper2.getInstance(context);
        // Read before the delete, so the stored loop and address can still be compared with the
        // request.
        DiskConfig bound = db.queryDiskConfig(diskModel.hostid, diskModel.diskid, diskModel.disk_addressid);
        db.deleteDiskConfig(diskModel);
        // The delete has already run either way; the address node is cleared and success reported
        // only when the stored row named the same loop and address.
        if (bound != null && bound.loop == diskModel.loop && bound.add == diskModel.add) {
          saveNode(db, db.queryAddressConfig(diskModel.hostid, diskModel.loop, diskModel.add), "", "", "");
          postEvent(EventDiskDialogNotice.class, context.getResources().getString(R.string.unbind_success));
        } else {
          postEvent(EventDiskDialogNotice.class, context.getResources().getString(R.string.unbind_fail));
        }
        loadDiskConfigs(context, diskModel.hostid, diskModel.diskid);
      }
    });
  }

  public void loadDiskConfigByAddress(final Context context, final int hostNode, final int loopNode, final int address) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        DiskConfig model = DatabaseHelper2.getInstance(context).queryDiskConfig(hostNode, loopNode, address);
        if (model != null) {
          postEvent(EventLoadLoopAndAddress.class, model);
        }
      }
    });
  }

  /**
   * 发送模块
   *
   * @param hostNode 主机节点的ID
   * @param loopNode 回路号
   */
  public void sendDiskConfigs(final Context context, final int hostNode, final int loopNode) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // Every disk config of the host and loop goes into one packet.
        ArrayList<DiskConfig> disks = DatabaseHelper2.getInstance(context).queryDiskConfigs(hostNode, loopNode);
        DiskConfigPacket packet = new DiskConfigPacket(disks);
        postEvent(EventSendPacket.class, packet);
      }
    });
  }


  /**
   * 加载模块表格
   */
  public void loadConfigList(final Context context, final int hostNode) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        List<CommonModel> cardModels = DatabaseHelper2.getInstance(context).queryCardCommonModels(hostNode);
        // The card models are posted with ErrorCode.OK whatever the query returned.
        postEvent(EventConfigListLoad.class, ErrorCode.OK, cardModels, 3);
      }
    });
  }

  /**
   * 固定的控制盘
   */
  public void loadBindFixedDisk(final Context context, final int hostNode, final int loopNode, final int address) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        DiskConfig diskConfig = DatabaseHelper2.getInstance(context).queryDiskConfig(hostNode, loopNode, address);
        // Nothing is posted when no disk config matches.
        if (diskConfig != null) {
          postEvent(EventDiskBindFixedSpinner.class, diskConfig);
        }
      }
    });
  }
}
