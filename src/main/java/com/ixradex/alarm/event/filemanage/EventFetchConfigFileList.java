/*
 * Callback delivering the fetched list of TreeNode nodes that FileManageFragment turns into its tree.
 */
package com.ixradex.alarm.event.filemanage;

import com.unnamed.b.atv.model.TreeNode;
import com.ixradex.alarm.event.Event;

import java.util.List;

public interface EventFetchConfigFileList extends Event {

    void onFetchListDone(List<TreeNode> fileList);
}
