/*
 * Opens single screens directly with start instead of navigating to them, and checks their titles,
 * their back behaviour and how the tenancy publishing screen handles the province list from the
 * server. The declared helper first looks each screen up in the package manager, so a screen
 * missing from the manifest fails before it is built. The private field mProvinceBeans is read by
 * reflection to see what the publishing screen loaded.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.webkit.WebView;
import android.widget.GridView;

import com.example.suoang.community.activity.InnerPartyActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.PublishTenActivity;
import com.example.suoang.community.activity.TenInfoActivity;
import com.example.suoang.community.activity.TenementActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class DirectScreensTest extends AppTest {

    @Test
    public void tenementHeaderOpensPublishingWhichLoadsProvincesIntoItsPopup() throws Exception {
        signIn(RESIDENT);
        TenementActivity tenement = start(declared(TenementActivity.class));
        assertEquals("租房", text(tenement.getWindow().getDecorView(), R.id.head_title));
        // The header's in button starts the publishing screen, and that screen is then built from
        // the intent it started.
        tenement.findViewById(R.id.head_in).performClick();
        PublishTenActivity publish = start(PublishTenActivity.class,
                waitForStart(tenement, PublishTenActivity.class));
        assertTitle(publish, "发布租房信息");
        // The popup appears on the looper, so the test waits until it is showing before reading
        // the loaded list.
        waitFor(() -> publish.mPopWindow != null && publish.mPopWindow.isShowing());
        Field provinces = PublishTenActivity.class.getDeclaredField("mProvinceBeans");
        provinces.setAccessible(true);
        assertEquals(9, ((List<?>) provinces.get(publish)).size());
    }

    @Test
    public void provincesAnsweredWithoutAListStillOpenThePopup() throws Exception {
        // Every provinceList answer is overridden with 1 and null. The assertions below expect an
        // empty province list, not null, and the popup shown anyway.
        server.answerAlways("provinceList", 1, null);
        // No signIn here, so this screen runs signed out.
        PublishTenActivity publish = start(PublishTenActivity.class);
        waitFor(() -> publish.mPopWindow != null && publish.mPopWindow.isShowing());
        Field provinces = PublishTenActivity.class.getDeclaredField("mProvinceBeans");
        provinces.setAccessible(true);
        assertEquals(0, ((List<?>) provinces.get(publish)).size());
    }

    @Test
    public void publishingLeftBeforeTheProvincesArriveShowsNoPopup() throws Exception {
        signIn(RESIDENT);
        // Only create is run, not setup, so the screen is left and destroyed while its province
        // request may still be pending.
        ActivityController<PublishTenActivity> controller = Robolectric.buildActivity(PublishTenActivity.class).create();
        PublishTenActivity publish = controller.get();
        publish.onBackPressed();
        controller.destroy();
        Field provinces = PublishTenActivity.class.getDeclaredField("mProvinceBeans");
        provinces.setAccessible(true);
        // Waits until the province answer has been stored, then checks that the destroyed screen
        // never created its popup.
        waitFor(() -> {
            try {
                return provinces.get(publish) != null;
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        });
        assertNull(publish.mPopWindow);
    }

    @Test
    public void tenancyDetailOpensAndItsBackCloses() throws Exception {
        TenInfoActivity info = start(declared(TenInfoActivity.class));
        assertTitle(info, "租房详情");
        info.findViewById(R.id.public_head_back).performClick();
        assertTrue(info.isFinishing());
    }

    @Test
    public void partyStudyLoadsItsPageAndBackStepsThroughHistoryBeforeClosing() throws Exception {
        InnerPartyActivity party = start(declared(InnerPartyActivity.class));
        assertTitle(party, "党内学习");
        WebView page = party.findViewById(R.id.inner_webview);
        assertEquals("http://cbe.xa.gov.cn/info/iList.jsp?cat_id=10274", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());

        // With two history entries, the first back press goes back once inside the page and leaves
        // the screen open. The second press, with one entry left, finishes the screen.
        shadowOf(page).pushEntryToHistory(shadowOf(page).getLastLoadedUrl());
        shadowOf(page).pushEntryToHistory("http://cbe.xa.gov.cn/info/iDetail.jsp?id=1");
        party.findViewById(R.id.public_head_back).performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(party.isFinishing());
        party.findViewById(R.id.public_head_back).performClick();
        assertTrue(party.isFinishing());
    }

    @Test
    public void rentalCellStaysInDevelopment() {
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        // The one-pass waitFor lets the tab switch attach the fragment, whose grid is then looked
        // up by tag.
        main.mTabHost.setCurrentTab(2);
        waitFor(() -> true);
        clickItem((GridView) main.getSupportFragmentManager().findFragmentByTag("街坊").getView()
                .findViewById(R.id.neighborhood_grid), 0);
        assertEquals("该模块正在开发，敬请期待", toast());
        // The first grid cell only shows the toast and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The screen, once the manifest is known to declare it. */
    private static <T extends Activity> Class<T> declared(Class<T> screen) throws Exception {
        // getActivityInfo throws PackageManager.NameNotFoundException when the manifest does not
        // declare the screen, which fails the test before the screen is built.
        RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), screen), 0);
        return screen;
    }
}
