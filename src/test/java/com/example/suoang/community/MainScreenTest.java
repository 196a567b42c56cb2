package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;

import com.example.suoang.community.activity.MainActivity;

import org.junit.Test;

public class MainScreenTest extends AppTest {

    @Test
    public void fiveTabsEachShowTheirFragmentAndHideTheOthers() {
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        String[] tabs = {"首页", "政务大厅", "街坊", "党建之窗", "我的"};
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
            for (int j = 0; j < i; j++) {
                assertFalse(main.getSupportFragmentManager().findFragmentByTag(tabs[j]).isVisible());
            }
        }
    }
}
