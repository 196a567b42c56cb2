/*
 * Drives the privacy screen seen on a first run. Its agreement checkbox gates the start button,
 * the start button shows a popup list of communities, and only the first community leads on to
 * registration. The registration screen's skip button then opens the main screen. The popup is
 * read as the application's latest popup window.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.PrivacyActivity;
import com.example.suoang.community.activity.RegisterActivity;
import com.example.suoang.community.until.Macro;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class FirstRunTest extends AppTest {

    private static PopupWindow popup() {
        // Latest popup shown anywhere in the application; the second test expects null here before
        // any popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView communities(PopupWindow popup) {
        return popup.getContentView().findViewById(R.id.switch_listview);
    }

    @Test
    public void agreeChooseTheFirstCommunityThenSkipRegistration() {
        server.setLatestVersionCode(1);
        PrivacyActivity privacy = start(PrivacyActivity.class);
        WebView page = privacy.findViewById(R.id.frivacy_webView);
        // The agreement page loads the URL held in Macro.Frivacy.
        assertEquals(Macro.Frivacy, shadowOf(page).getLastLoadedUrl());

        // Clicking the surrounding row toggles the checkbox, as the check that follows confirms.
        privacy.findViewById(R.id.check_lin).performClick();
        assertTrue(((CheckBox) privacy.findViewById(R.id.is_choose)).isChecked());
        privacy.findViewById(R.id.begin_btn).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        ListView list = communities(popup);
        // Lays out the rows so that getChildAt returns row views for the name checks below.
        shadowOf(list).populateItems();
        String[] names = {"浐灞半岛社区", "恒大名都社区", "御锦城社区", "罗马花园社区", "绿地生态城社区"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], text(list.getChildAt(i), R.id.simple_text));
        }

        // Position 0 is the only community that moves on, and the privacy screen finishes itself
        // as it starts registration.
        clickItem(list, 0);
        Intent next = waitForStart(privacy, RegisterActivity.class);
        assertTrue(privacy.isFinishing());
        RegisterActivity register = start(RegisterActivity.class, next);
        // On this start the header shows a skip button in place of the back button, which is gone.
        View skip = register.findViewById(R.id.public_head_in);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", text(register.getWindow().getDecorView(), R.id.public_head_in));
        assertEquals(View.GONE, register.findViewById(R.id.public_head_back).getVisibility());
        skip.performClick();
        // Skipping lands on MainActivity with the home tab current.
        MainActivity main = start(MainActivity.class, waitForStart(register, MainActivity.class));
        assertEquals("首页", main.mTabHost.getCurrentTabTag());
    }

    @Test
    public void startNeedsTheTickAndOnlyTheFirstCommunityGoesOn() {
        PrivacyActivity privacy = start(PrivacyActivity.class);
        privacy.findViewById(R.id.begin_btn).performClick();
        // Without the tick, start only shows a toast and opens no popup.
        assertEquals("请先仔细阅读软件保密条例哦", toast());
        assertNull(popup());

        // Two clicks toggle the box on and then off, leaving it clear. A third click ticks it so
        // start can open the popup.
        privacy.findViewById(R.id.check_lin).performClick();
        privacy.findViewById(R.id.check_lin).performClick();
        assertFalse(((CheckBox) privacy.findViewById(R.id.is_choose)).isChecked());
        privacy.findViewById(R.id.check_lin).performClick();
        privacy.findViewById(R.id.begin_btn).performClick();
        ListView list = communities(popup());
        for (int i = 1; i < 5; i++) {
            // The toast is reset on each pass so every position has to raise its own toast.
            ShadowToast.reset();
            clickItem(list, i);
            assertEquals("该社区资料正在对接中，目前只能选择半岛社区哦", toast());
        }
        // Positions 1 to 4 start nothing and leave the privacy screen open.
        assertNull(shadowOf(privacy).getNextStartedActivity());
        assertFalse(privacy.isFinishing());
    }
}
