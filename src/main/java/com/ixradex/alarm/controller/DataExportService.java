/*
 * Exports configuration held in DatabaseHelper2 to files at paths from ConfigFiles, backs up and
 * restores the database, and queues a host-configuration packet. Each operation reports how it
 * ended as an EventDataActivityNotice carrying the operate_success or operate_fault string. The
 * export methods run on the shared pool and scan fixed ranges of 128 hosts and 32 loops. They
 * write one file per host, or per host and loop, that has data; backupDatabase and restoreDatabase
 * run on the caller's thread instead.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.os.Environment;

import com.ixradex.alarm.R;
import com.ixradex.alarm.database.DatabaseHelper2;
import com.ixradex.alarm.event.EventSendPacket;
import com.ixradex.alarm.event.Setting.EventDataActivityNotice;
import com.ixradex.alarm.model.config.AllAddressConfig;
import com.ixradex.alarm.model.config.AllHostConfig;
import com.ixradex.alarm.model.config.DiskConfig;
import com.ixradex.alarm.model.config.HostConfigSynchronized;
import com.ixradex.alarm.model.config.LogicConfig;
import com.ixradex.alarm.model.config.SystemConfig;
import com.ixradex.alarm.packet.HostConfigPacket;
import com.ixradex.alarm.util.CommonUtils;
import com.ixradex.alarm.util.ConfigFiles;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DataExportService extends BaseService {

  private static DataExportService instance;

  private DataExportService() {
  }

  public static DataExportService getInstance() {
    if (instance == null) {
      instance = new DataExportService();
    }
    return instance;
  }


  /**
   * Runs on the caller's thread; the notice follows CommonUtils' boolean result.
   */
  public void backupDatabase(final Context context) {
    if(CommonUtils.backupDatabase(context))
      postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
    else
      postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
  }

  public void restoreDatabase(Context context) {
    if(CommonUtils.restoreDatabase(context))
      postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
    else
      postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
  }

  public void exportSystemConfig(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          SystemConfig config = DatabaseHelper2.getInstance(context).querySystemConfig();
          // A null system configuration counts as a fault, and so does any exception from the
          // query, the serialization or the file write.
          if (config != null) {
            String name = ConfigFiles.getNetConfigPath();
            ConfigFiles.saveBytesToFile(config.toBytes(), name);
            postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
          } else {
            postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
          }
        } catch (Exception e) {
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
        }
      }
    });
  }

  public void exportAllHostConfig(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          String name = ConfigFiles.getPanelConfigPath();
          AllHostConfig allHostConfig = DatabaseHelper2.getInstance(context).queryAllHostConfigs();
          // A null or empty Vpanels list is treated as a fault, so no file is written when there
          // are no host entries.
          if (allHostConfig != null && allHostConfig.Vpanels != null && allHostConfig.Vpanels.size() != 0) {
            ConfigFiles.saveBytesToFile(allHostConfig.toBytes(), name);
            postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
          } else {
            postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
          }
        } catch (Exception e) {
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
        }
      }
    });
  }

  public void exportAllAddressConfig(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        // Walks 128 × 32 = 4096 host and loop pairs; a pair without address configs is skipped and
        // gets no file.
        for (int h = 0; h < 128; h++) {
          for (int l = 0; l < 32; l++) {
            try {
              if (DatabaseHelper2.getInstance(context).hasLoopAddressConfigs(h, l)) {
                //general file name
                String name = ConfigFiles.buildFilePath(h, l, false);
                //general file name with notes
                String noteName = ConfigFiles.buildFilePath(h, l, true);
                // Each loop with data yields two files: a plain one from toBytes and an annotated
                // one from toNoteBytes.
                AllAddressConfig allAddressConfig = DatabaseHelper2.getInstance(context).queryAllAddressConfigs(h, l);
                if (allAddressConfig != null && allAddressConfig.Vpanels != null && allAddressConfig.Vpanels.size() != 0) {
                  //public file
                  ConfigFiles.saveBytesToFile(allAddressConfig.toBytes(), name);
                  System.out.println(name);
                  //file with annotation
                  ConfigFiles.saveBytesToFile(allAddressConfig.toNoteBytes(), noteName);
                  System.out.println(noteName);
                } else {
                  // The first empty result or exception ends the whole export with a fault notice.
                  // Files already written for earlier loops stay on disk, and later loops are not
                  // exported.
                  postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
                  return;
                }
              }
            } catch (Exception e) {
              postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
              return;
            }
          }
        }
        // Reached only when every pair was processed without an early return.
        postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
      }
    });
  }

  public void exportDiskConfig(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          // One 8192-byte buffer is reused for every host. Flipping it and copying exactly limit()
          // bytes takes what was put for this host, and clear resets it before the next host.
          ByteBuffer buff = ByteBuffer.allocate(8192);
          for (int h = 0; h < 128; h++) {
            if (DatabaseHelper2.getInstance(context).hasDiskConfigs(h)) {
              for (int l = 0; l < 32; l++) {
                // All 32 loops of one host are joined, in loop order, into that host's single
                // file.
                ArrayList<DiskConfig> disks = DatabaseHelper2.getInstance(context).queryDiskConfigs(h, l);
                for (DiskConfig config : disks) {
                  buff.put(config.tobytes());
                }
              }
              ((Buffer) buff).flip();
              byte[] bytes = new byte[buff.limit()];
              buff.get(bytes);
              ((Buffer) buff).clear();

              String name = ConfigFiles.getCtlConfigPath(h);
              ConfigFiles.saveBytesToFile(bytes, name);
            }
          }

          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
        } catch (Exception e) {
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
        }
      }
    });
  }

  public void exportLogicConfig(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          for (int h = 0; h < 128; h++) {
            if (DatabaseHelper2.getInstance(context).hasLogicConfigs(h)) {
              List<LogicConfig> logicList = DatabaseHelper2.getInstance(context).queryLogicConfigs(h);
              // Both the buffer and the output array are sized at 128 bytes per logic entry; flip
              // comes before get so the read starts at the beginning.
              ByteBuffer buff = ByteBuffer.allocate(logicList.size() * 128);
              for (LogicConfig config : logicList) {
                buff.put(config.toByte());
              }
              byte[] bytes = new byte[logicList.size() * 128];
              ((Buffer) buff).flip();
              buff.get(bytes);
              ((Buffer) buff).clear();
              // One file is written for each host that has logic configs.
              String name = ConfigFiles.getLogicConfigPath(h);
              ConfigFiles.saveBytesToFile(bytes, name);
            }
          }
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_success));
        } catch (Exception e) {
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
        }
      }
    });
  }

  public void importDatabaseFile(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        try {
          // Reads project.db from the root of external storage; the notice follows
          // restoreDatabase's boolean result.
          String DB_PATH = Environment.getExternalStorageDirectory() + "/project.db";
          System.out.println(DB_PATH); //数据库文件地址
          // The button imports this configuration database into the store.
          postEvent(EventDataActivityNotice.class, context.getString(CommonUtils.restoreDatabase(context, DB_PATH) ? R.string.operate_success : R.string.operate_fault));
        } catch (Exception e) {
          postEvent(EventDataActivityNotice.class, context.getString(R.string.operate_fault));
        }
      }
    });
  }


  /**
   * Only queues a HostConfigPacket describing the host, the loop and the address range from
   * addStart to addEnd; no database access takes place.
   */
  public void sendHostConfig(final int hostid, final int loop, final int addStart, final int addEnd) {

    runAsync(new Runnable() {
      @Override
      public void run() {
        HostConfigSynchronized hcs = new HostConfigSynchronized();
        hcs.hostid = hostid;
        hcs.loop = loop;
        hcs.addStart = addStart;
        hcs.addEnd = addEnd;
        HostConfigPacket packet = new HostConfigPacket(hcs);
        postEvent(EventSendPacket.class, packet);
      }
    });

  }
}
