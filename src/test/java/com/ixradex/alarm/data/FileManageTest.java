/*
 * Builds a small export tree on external storage, moves the main pager to page 4 and checks its
 * file browser. The top level must show the c7 folder and Vnet.cfg. Ticking the folder selects the
 * two files inside it, and check_all toggles every file on and then off. Upload shows a toast. The
 * selected paths are read through the page's private getSelectedFilePaths by reflection. A detach
 * and attach must still leave the tree filled again on the next listing.
 */
package com.ixradex.alarm.data;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixradex.alarm.R;
import com.ixradex.alarm.TestSupport;
import com.ixradex.alarm.activity.MainActivity;
import com.ixradex.alarm.fragment.FileManageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

/** File page (page 4): the exported files as a tree with check boxes; the selection names the files. */
@RunWith(RobolectricTestRunner.class)
public class FileManageTest {

    /**
     * Collects the text of every text_value view depth first, so the list follows the order of the
     * tree's rows.
     */
    private static void texts(View v, List<String> out) {
        if (v.getId() == R.id.text_value) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void treeListsFilesAndSelectionNamesThem() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = new File(Environment.getExternalStorageDirectory(), "ixradex/config/0");
        File loop = new File(root, "c7/03");
        assertTrue(loop.mkdirs());
        File net = new File(root, "Vnet.cfg"), cfg = new File(loop, "Vloop-c7-03.cfg"), dat = new File(loop, "Vloop-c7-03.dat");
        // Each file gets eight zero bytes, since only the names and the folder layout matter to
        // the tree.
        for (File f : new File[]{net, cfg, dat}) Files.write(f.toPath(), new byte[8]);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(4);
        // The pager creates the page, so the test finds it among the activity's fragments by type.
        FileManageFragment page = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof FileManageFragment) page = (FileManageFragment) f;
        ViewGroup tree = page.getView().findViewById(R.id.file_browser_container);
        // The listing fills the tree asynchronously, and the test waits up to 15 s for the first
        // row.
        TestSupport.waitFor(() -> tree.getChildCount() > 0, 15000);
        List<String> shown = new ArrayList<>();
        texts(tree, shown);
        // Only two labels are shown: the c7 folder and Vnet.cfg. The files inside c7 are not among
        // the shown rows.
        assertEquals(List.of("c7", "Vnet.cfg"), shown);

        // Ticking the folder selects the files under it, each named once.
        ViewGroup folderRow = (ViewGroup) ((View) tree.findViewById(R.id.check_node).getParent());
        folderRow.findViewById(R.id.check_node).performClick();
        List<String> selected = ReflectionHelpers.callInstanceMethod(page, "getSelectedFilePaths");
        // Sorted because the order of the selection is not under test.
        Collections.sort(selected);
        assertEquals(List.of(cfg.getAbsolutePath(), dat.getAbsolutePath()), selected);

        // check_all, after the folder tick, selects all three files, Vnet.cfg included.
        page.getView().findViewById(R.id.check_all).performClick();
        selected = ReflectionHelpers.callInstanceMethod(page, "getSelectedFilePaths");
        assertEquals(3, selected.size());
        assertTrue(selected.contains(net.getAbsolutePath()));

        page.getView().findViewById(R.id.btn_upload).performClick();
        assertEquals("upload", ShadowToast.getTextOfLatestToast());
        // A second check_all clears the whole selection.
        page.getView().findViewById(R.id.check_all).performClick();
        assertTrue(((List<?>) ReflectionHelpers.callInstanceMethod(page, "getSelectedFilePaths")).isEmpty());

        // The pager drops and recreates the page's view; the next list still fills the tree.
        main.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The old rows are removed by hand so the wait proves the reattached page filled the tree
        // anew. setUserVisibleHint(true) starts the listing the way the pager marks a page
        // visible.
        tree.removeAllViews();
        page.setUserVisibleHint(true);
        TestSupport.waitFor(() -> tree.getChildCount() > 0, 15000);
    }
}
