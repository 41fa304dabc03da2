/*
 * Callback delivering the fetched list of a_2 nodes that FileManageFragment turns into its tree.
 */
package com.ixradex.alarm.event.filemanage;

import com.d.a.a.b.a_2;
import com.ixradex.alarm.event.Event;

import java.util.List;

public interface EventFetchConfigFileList extends Event {

    void onFetchListDone(List<a_2> fileList);
}
