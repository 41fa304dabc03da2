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
        postEvent(EventDiskAddressLoad.class, model);
      }
    });
  }


  public void loadDiskAddressAlt(final Context context, final int hostNode, final int loopNode, final int node) {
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
        if (models != null) {
          postEvent(EventBindAddressLoad.class, models);
        }
      }
    });
  }

  /**
   * 删除控制模块配置
   */
  public void unbindDisk(final Context context, final DiskConfig diskModel) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        if (DatabaseHelper2.getInstance(context).deleteDiskConfig(diskModel)) {
          postEvent(EventDiskDialogNotice.class, context.getResources().getString(R.string.unbind_success));
        } else {
          postEvent(EventDiskDialogNotice.class, context.getResources().getString(R.string.unbind_fail));
        }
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
        List<CommonModel> m2List = DatabaseHelper2.getInstance(context).queryCardCommonModels(hostNode);
        postEvent(EventConfigListLoad.class, ErrorCode.OK, m2List, 3);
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
        if (diskConfig != null) {
          postEvent(EventDiskBindFixedSpinner.class, diskConfig);
        }
      }
    });
  }
}
