/*
 * Checks the party-building tab of the main screen. The setup method opens that tab before each
 * test, and tap clicks a cell of its grid. assertWebPage starts the web screen that was launched
 * and checks both its title and the address its WebView loaded. Grid positions 0, 3 and 4 open web
 * pages, position 2 shows a toast, and position 1 opens the study page, whose two images open web
 * pages themselves.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.example.suoang.community.activity.DoThingWebAcitivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.StudyIntroduceActivity;
import com.example.suoang.community.until.Macro;

import org.junit.Before;
import org.junit.Test;

public class PartyBuildingTest extends AppTest {

    private MainActivity main;

    @Before
    public void openPartyBuilding() {
        server.setLatestVersionCode(1);
        main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(3);
        waitFor(() -> true);
    }

    private void tap(int position) {
        // Looks up the fragment by its tab tag each time, so the grid is always the one currently
        // attached.
        View page = main.getSupportFragmentManager().findFragmentByTag("党建之窗").getView();
        clickItem((GridView) page.findViewById(R.id.party_bulid), position);
    }

    private static void assertWebPage(Activity from, String title, String url) {
        // Waits for the web activity that from started, then builds that screen from the same
        // intent.
        DoThingWebAcitivity web = start(DoThingWebAcitivity.class, waitForStart(from, DoThingWebAcitivity.class));
        assertTitle(web, title);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.dothing_webview)).getLastLoadedUrl());
    }

    @Test
    public void webItemsOpenTheirPagesAndTheUnionIsNotReady() {
        tap(0);
        assertWebPage(main, "支部风采", Macro.branchDemeanor);
        tap(3);
        assertWebPage(main, "党费缴纳", Macro.PartyFreePayment);
        tap(4);
        assertWebPage(main, "党关系转接", Macro.partChange);
        tap(2);
        assertEquals(main.getString(R.string.waining), toast());
        // Position 2 only shows the warning string and starts no activity.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void innerStudyOpensItsTitledPageWhosePicturesOpenTheChannels() {
        tap(1);
        StudyIntroduceActivity study = start(StudyIntroduceActivity.class,
                waitForStart(main, StudyIntroduceActivity.class));
        assertTitle(study, "党内学习");
        // On the study page, each image opens its channel page in the same web screen, with its
        // own title and address.
        study.findViewById(R.id.img_study).performClick();
        assertWebPage(study, "学习频道", "http://xuexi.12371.cn/");
        study.findViewById(R.id.img_special).performClick();
        assertWebPage(study, "专题频道", "http://www.12371.cn/special/mksdc200zn/");
    }
}
