/*
 * Checks the main screen's tab bar and its update check. With the server's default version the
 * update dialog appears, while a latest version code of 1 keeps it away. Tab tests compare each
 * tab's tag, its indicator label and the header title of the fragment it shows. Update tests drive
 * the dialog's buttons and follow the download through its ProgressDialog, the file written under
 * FileUtil.getSDPath and the toast shown on failure.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.until.FileUtil;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class MainScreenTest extends AppTest {

    @Test
    public void fiveTabsEachShowTheirFragmentAndHideTheOthers() {
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        String[] tabs = {"首页", "政务大厅", "街坊", "党建之窗", "我的"};
        // Header titles match the tab tags except for the party-building tab, whose fragment heads
        // its page with a different title.
        String[] titles = {"首页", "政务大厅", "街坊", "党建大厅", "我的"};
        for (int i = 0; i < tabs.length; i++) {
            main.mTabHost.setCurrentTab(i);
            waitFor(() -> true);
            assertEquals(tabs[i], main.mTabHost.getCurrentTabTag());
            // Robolectric's TabHost keeps the specs without drawing the tab bar.
            View label = shadowOf(shadowOf(main.mTabHost).getSpecByTag(tabs[i])).getIndicatorAsView();
            assertEquals(tabs[i], text(label, R.id.textbtm));
            Fragment shown = main.getSupportFragmentManager().findFragmentByTag(tabs[i]);
            assertTrue(shown.isVisible());
            assertEquals(titles[i], text(shown.getView(), R.id.public_head_title));
            // Only the tabs before the current one are checked as hidden, since the later tabs'
            // fragments may not have been created yet.
            for (int j = 0; j < i; j++) {
                assertFalse(main.getSupportFragmentManager().findFragmentByTag(tabs[j]).isVisible());
            }
        }
    }

    /**
     * Waits for any alert dialog to appear and checks that it is the update prompt.
     */
    private static AlertDialog updateDialog() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你有新版本需要更新", shadowOf(dialog).getTitle().toString());
        return dialog;
    }

    @Test
    public void newerVersionDownloadsWithProgressAndDeletesAPackageNotSignedLikeTheApp() {
        MainActivity main = start(MainActivity.class);
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The package is saved under the app's name with .apk appended, in the directory
        // FileUtil.getSDPath returns.
        File apk = new File(FileUtil.getSDPath(main), main.getString(R.string.app_name) + ".apk");
        // Done means the progress dialog is closed and the file is gone again.
        waitFor(() -> !progress.isShowing() && !apk.exists());
        assertTrue(progress.getMax() > 0);
        // Progress equals max, so the whole package was received before it was removed. No
        // activity was started afterwards, and the main screen remains open.
        assertEquals(progress.getMax(), progress.getProgress());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void aDownloadThatCannotBeSavedClosesTheProgressAndSaysSo() {
        MainActivity main = start(MainActivity.class);
        // a folder stands where the package is to be written
        File apk = new File(FileUtil.getSDPath(main), main.getString(R.string.app_name) + ".apk");
        // Creating a child inside it turns the package path into a directory, so the download
        // cannot be written there.
        assertTrue(new File(apk, "in-the-way").mkdirs());
        updateDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("更新下载失败");
        assertFalse(progress.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void cancelClosesTheUpdateDialogAndACurrentVersionShowsNothing() {
        MainActivity main = start(MainActivity.class);
        AlertDialog dialog = updateDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        // Cancelling the update is expected to close the main screen.
        assertTrue(main.isFinishing());

        // Clearing the recorded dialogs makes sure the later null check is not tripped by the
        // dialog just cancelled.
        ShadowAlertDialog.reset();
        server.setLatestVersionCode(1);
        MainActivity current = start(MainActivity.class);
        RecyclerView news = current.getSupportFragmentManager().findFragmentByTag("首页").getView()
                .findViewById(R.id.home_recycleview);
        waitFor(() -> news.getAdapter() != null);
        // One extra second of wall time gives a late update prompt the chance to appear before the
        // check that none did.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
