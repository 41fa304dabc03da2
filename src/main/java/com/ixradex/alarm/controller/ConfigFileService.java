/*
 * Builds a tree of the folders and files in the configuration directory and delivers it as an
 * EventFetchConfigFileList event. loadConfigFileList lists the directory on a pool thread, and
 * collectFiles walks it recursively into TreeNode objects. The top-level list is posted even when
 * it is empty. Each node gets a SelectableHeaderHolder built from the caller's context, and file
 * nodes also record their absolute path and last-modified time.
 */
package com.ixradex.alarm.controller;

import android.content.Context;
import android.text.TextUtils;

import com.unnamed.b.atv.model.TreeNode;
import com.ixradex.alarm.R;
import com.ixradex.alarm.event.filemanage.EventFetchConfigFileList;
import com.ixradex.alarm.holder.SelectableHeaderHolder;
import com.ixradex.alarm.model.IconTreeItem;
import com.ixradex.alarm.util.ConfigFiles;

import java.io.File;
import java.util.LinkedList;

/**
 * 客户端: 配置文件相关事件处理
 */
public class ConfigFileService extends BaseService {

  /**
   * Built eagerly when the class loads, unlike the services that create their instance on first
   * use.
   */
  private static ConfigFileService instance = new ConfigFileService();

  private ConfigFileService() {super();}

  public static ConfigFileService getInstance() {
    return instance;
  }


  public void loadConfigFileList(final Context context) {
    runAsync(new Runnable() {

      @Override
      public void run() {
        final File[] files = listConfigFiles();
        final LinkedList<TreeNode> nodes = new LinkedList<>();
        // A missing or empty directory leaves nodes empty, and that empty list is still posted, so
        // listeners always get a reply.
        if (files != null && files.length > 0) {
          collectFiles(files, null, context, nodes);
        }

        postEvent(EventFetchConfigFileList.class, nodes);
      }
    });
  }


  /**
   * A null rootNode means the top level, whose nodes go into rootNodes; otherwise children attach
   * to rootNode. The guard also covers listFiles returning null for a folder that cannot be read.
   */
  private void collectFiles(final File[] files, final TreeNode rootNode, final Context context,
      final LinkedList<TreeNode> rootNodes) {
    if (files == null || files.length == 0) {
      return;
    }
    for (File file : files) {
      if (file.isDirectory()) {
        final TreeNode folderNode = buildFolderNode(file.getName(), context);
        if (rootNode != null) {
          rootNode.addChild(folderNode);
        } else {
          // Top-level folders go to the front and top-level files to the back. Folders therefore
          // come first, but in reverse listing order: a listing of a/, b.txt, c/ gives c, a,
          // b.txt.
          rootNodes.addFirst(folderNode);
        }
        // Recurses with folderNode as the parent, so nested entries keep their listing order under
        // it.
        collectFiles(file.listFiles(), folderNode, context, rootNodes);
      } else if (file.isFile()) {
        if (rootNode != null) {
          rootNode.addChild(buildFileNode(file, context));
        } else {
          rootNodes.addLast(buildFileNode(file, context));
        }
      }
    }
  }





  private TreeNode buildFolderNode(String name, final Context context) {
    return new TreeNode(new IconTreeItem(R.string.ic_folder, name)).setViewHolder(new SelectableHeaderHolder(context));
  }

  private TreeNode buildFileNode(File file, final Context context) {
    IconTreeItem item = new IconTreeItem(R.string.ic_file, file.getName(), file.lastModified());
    // Only file nodes carry a path; folder nodes are built without one.
    item.path = file.getAbsolutePath();
    return new TreeNode(item).setViewHolder(new SelectableHeaderHolder(context));
  }

  private String getConfigDirectory() {
    final File file = new File(ConfigFiles.getConfigDir());
    if (file.exists()) {
      return file.getAbsolutePath();
    }
    // The empty string stands for a missing directory; listConfigFiles turns it into null.
    return "";
  }


  private File[] listConfigFiles() {
    final String dir = getConfigDirectory();
    if(TextUtils.isEmpty(dir)) {
      return null;
    }

    File folder = new File(dir);
    if(!folder.exists()) {
      return null;
    }
    return folder.listFiles();
  }
}
