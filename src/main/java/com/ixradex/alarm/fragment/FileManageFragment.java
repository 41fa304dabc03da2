/*
 * Shows configuration files as a selectable tree. Each time the page becomes visible,
 * FileListHandler is registered and ConfigFileService is asked for the list. The result comes back
 * through onFetchListDone, which rebuilds treeView and rootNode and swaps the tree's view into
 * mContainer. The check-all box and the upload action work on that current tree, so both do
 * nothing useful before the first result arrives. Compare and download only show a toast.
 */
package com.ixradex.alarm.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.ixradex.alarm.R;
import com.ixradex.alarm.controller.ConfigFileService;
import com.ixradex.alarm.event.EventHandler;
import com.ixradex.alarm.event.filemanage.EventFetchConfigFileList;
import com.ixradex.alarm.model.IconTreeItem;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileManageFragment extends BaseFragment {
    private AndroidTreeView treeView;
    private TreeNode rootNode;
    private ConfigFileService fileLoader;
    private FileListHandler fileListHandler;
    /**
     * Bound by FileManageFragment$$ViewBinder and nulled again on unbind, so it is only usable
     * between createContentView and onDestroy. The view is cached and shown again each time the
     * pager recreates the page, so it stays bound across onDestroyView.
     */
    @Bind(R.id.file_browser_container)
    RelativeLayout mContainer;

    public FileManageFragment() {
        fileLoader = ConfigFileService.getInstance();
        fileListHandler = new FileListHandler(getActivity());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        View contentView = inflater.inflate(R.layout.fragment_file_manage, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onVisible() {
        // The handler is registered before the load is requested, so the result event cannot
        // arrive before anyone is listening.
        fileListHandler.register();
        fileLoader.loadConfigFileList(getActivity());
    }

    @Override
    protected void onInvisible() {
        fileListHandler.unregister();
    }

    /**
     * BaseFragment calls this right after the first onVisible, so the first display requests the
     * list twice.
     */
    @Override
    protected void onFirstDisplay() {
        fileLoader.loadConfigFileList(getActivity());
    }

    @OnCheckedChanged(value = R.id.check_all)
    public void checkChanged(CompoundButton buttonView, boolean isChecked) {
        // Before the first list arrives treeView is null and the toggle is ignored. Otherwise
        // checked calls selectAll(true) and unchecked calls deselectAll().
        if (treeView != null) {
            if (isChecked) {
                treeView.selectAll(true);
            } else {
                treeView.deselectAll();
            }
        }
    }

    @OnClick(R.id.btn_upload)
    public void upload() {
        getSelectedFilePaths();
        this.showToast("upload");
    }

    @OnClick(R.id.btn_compare)
    public void compare() {
        this.showToast("compare");
    }

    @OnClick(R.id.btn_download)
    public void download() {
        this.showToast("download");
    }

    /**
     * Returns null while no tree exists. Otherwise it returns the absolute paths of regular files
     * reachable from the nodes that getSelected() returns, which may be an empty list.
     */
    private ArrayList<String> getSelectedFilePaths() {
        if (treeView == null) {
            return null;
        }
        List<TreeNode> selectedNodes = treeView.getSelected();
        ArrayList<String> filePaths = new ArrayList<>();
        collectFilePaths(selectedNodes, filePaths);
        return filePaths;
    }

    /**
     * Walks the nodes depth first. A node's IconTreeItem path is added only if it names an existing
     * regular file not yet listed. Its getChildren() list is then walked as well, so directories
     * contribute their descendant files. Example: a node "/cfg" holding child "/cfg/a.xml" adds
     * only a.xml's absolute path, once.
     */
    private void collectFilePaths(List<TreeNode> nodes, ArrayList<String> fileList) {
        if (nodes != null && nodes.size() > 0) {
            for (TreeNode node : nodes) {
                Log.d("test", "node.getLevel()" + node.getLevel());
                Log.d("test", "node.getValue()" + node.getValue());
                File element = new File(String.valueOf(((IconTreeItem) node.getValue()).path));
                if (element.exists() && element.isFile() && !fileList.contains(element.getAbsolutePath())) {
                    fileList.add(element.getAbsolutePath());
                }
                if (node.getChildren() != null) {
                    collectFilePaths(node.getChildren(), fileList);
                }
            }
        }
    }

    /**
     * Each call builds a fresh root and tree widget bound to the current activity and drops the
     * previous tree, so earlier selections are lost.
     */
    private void buildTree(List<TreeNode> roots) {
        rootNode = TreeNode.root();
        rootNode.addChildren(roots);
        treeView = new AndroidTreeView(getActivity(), rootNode);
        treeView.setDefaultAnimation(true);
        treeView.setSelectionModeEnabled(true);
        treeView.setDefaultContainerStyle(R.style.TreeNodeStyleCustom);
    }

    private class FileListHandler extends EventHandler implements EventFetchConfigFileList {

        public FileListHandler(Context context) {
            super(context);
        }

        /**
         * A null list is ignored and the old tree stays on screen. The container is cleared first
         * so only the newest tree view is shown.
         */
        @Override
        public void onFetchListDone(List<TreeNode> fileList) {
            if (fileList != null) {
                buildTree(fileList);
                mContainer.removeAllViews();
                mContainer.addView(treeView.getView());
            }
        }
    }
}
