/*
 * Checks the 我的 tab of the main screen for signed-in, signed-out and partly verified users, and
 * what logging out does. myTab builds a new MainActivity each time and replaces the controller
 * field, so main() always means the most recently built screen; it selects tab 4 and returns the
 * view of the fragment tagged 我的. Where a test signs in, it does so before the screen is built,
 * and each tap is judged by the screen it starts or the toast it shows.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.example.suoang.community.activity.AdminFragment;
import com.example.suoang.community.activity.DoThingWebAcitivity;
import com.example.suoang.community.activity.ExamineActivity;
import com.example.suoang.community.activity.LoginActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.UserSettingActivity;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AdminTabTest extends AppTest {

    private ActivityController<MainActivity> controller;

    private View myTab(Intent intent) {
        server.setLatestVersionCode(1);
        // setup() drives the new activity through create, start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity main = controller.get();
        // Index 4 is the tab whose fragment is tagged 我的, as the lookup below relies on.
        main.mTabHost.setCurrentTab(4);
        waitFor(() -> true);
        return ((AdminFragment) main.getSupportFragmentManager().findFragmentByTag("我的")).getView();
    }

    private View myTab() {
        return myTab(new Intent());
    }

    private MainActivity main() {
        return controller.get();
    }

    /**
     * Each flag says whether the verified or the volunteer badge is VISIBLE; gone and invisible
     * both count as false.
     */
    private static void assertBadges(View tab, boolean verified, boolean volunteer) {
        assertEquals(verified, tab.findViewById(R.id.is_verifyStatus).getVisibility() == View.VISIBLE);
        assertEquals(volunteer, tab.findViewById(R.id.is_volunteer).getVisibility() == View.VISIBLE);
    }

    @Test
    public void signedInTabShowsTheUserAndSettingsChangeTheNickname() {
        signIn(RESIDENT);
        View tab = myTab();
        assertEquals("李邻居", text(tab, R.id.text_login));
        assertBadges(tab, true, false);
        ImageView head = tab.findViewById(R.id.iv_my_acount);
        // The head picture loads asynchronously, so the test waits until Glide has set a drawable.
        waitFor(() -> head.getDrawable() instanceof GlideDrawable);

        tab.findViewById(R.id.admin_setting_lay).performClick();
        UserSettingActivity setting = start(UserSettingActivity.class, waitForStart(main(), UserSettingActivity.class));
        assertEquals("李邻居", text(setting.getWindow().getDecorView(), R.id.setting_nickname));
        // The spaces around the name are dropped: the tab and the server later both show 李大姐.
        type(setting, R.id.setting_nickname, " 李大姐 ");
        setting.findViewById(R.id.setting_save).performClick();
        waitForToast("修改成功");
        assertTrue(setting.isFinishing());
        // The tab is checked again after a pause and resume of the same screen.
        controller.pause().resume();
        assertEquals("李大姐", text(tab, R.id.text_login));
        // A fresh sign-in shows the server stored the new name too.
        assertEquals("李大姐", signIn(RESIDENT).getNickName());
    }

    @Test
    public void myMessagesListTheUsersAuditsWithTheirStatus() {
        signIn(RESIDENT);
        myTab().findViewById(R.id.mynews_layout).performClick();
        ExamineActivity examine = start(ExamineActivity.class, waitForStart(main(), ExamineActivity.class));
        assertTitle(examine, "我的消息");
        ListView list = examine.findViewById(R.id.examine_list);
        waitFor(() -> list.getAdapter() != null);
        // Lays out the list rows in Robolectric so screenText can read them; each audit gives its
        // title and then its status.
        shadowOf(list).populateItems();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("住户身份认证\n审核失败\n住户身份认证（补充房产证明）\n审核通过\n", screenText(list));
    }

    @Test
    public void auditsAnsweredWithoutAListShowNone() {
        // Every audit list request is answered with a null list, which the screen shows as an
        // empty adapter.
        server.answerAlways("auditStatus/list", 1, null);
        signIn(RESIDENT);
        ListView list = start(ExamineActivity.class).findViewById(R.id.examine_list);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void signedOutTabOnlyOpensLoginAndTheDirectory() {
        View tab = myTab();
        assertEquals("登录/注册", text(tab, R.id.text_login));
        assertBadges(tab, false, false);
        // Verification, settings, messages and logout rows all do nothing while signed out: no
        // screen starts and no toast shows.
        for (int row : new int[] {R.id.admin_verify_layout, R.id.admin_setting_lay, R.id.mynews_layout, R.id.admin_down_lay}) {
            tab.findViewById(row).performClick();
        }
        waitFor(() -> true);
        assertNull(shadowOf(main()).getNextStartedActivity());
        assertNull(toast());

        tab.findViewById(R.id.tel_layout).performClick();
        DoThingWebAcitivity directory = start(DoThingWebAcitivity.class, waitForStart(main(), DoThingWebAcitivity.class));
        assertTitle(directory, "社区通讯录");
        assertTrue(shadowOf((WebView) directory.findViewById(R.id.dothing_webview)).getLastLoadedUrl().startsWith("https://mp.weixin.qq.com/"));
        // The back button in the shared header finishes the web screen.
        directory.findViewById(R.id.public_head_back).performClick();
        assertTrue(directory.isFinishing());

        // Tapping the name line while signed out opens the login screen.
        tab.findViewById(R.id.text_login).performClick();
        waitForStart(main(), LoginActivity.class);
    }

    @Test
    public void verificationRowAndBadgesFollowTheUsersState() {
        signIn(UNVERIFIED);
        View tab = myTab();
        assertBadges(tab, false, false);
        tab.findViewById(R.id.admin_verify_layout).performClick();
        DoThingWebAcitivity verify = start(DoThingWebAcitivity.class, waitForStart(main(), DoThingWebAcitivity.class));
        assertTitle(verify, "用户认证");
        // The verification page gets the signed-in user's id, 3 for UNVERIFIED, as a query
        // parameter.
        assertEquals(Macro.userAuthentication + "?id=3",
                shadowOf((WebView) verify.findViewById(R.id.dothing_webview)).getLastLoadedUrl());

        // documents sent (verifyStatus 1) but no audit yet
        signIn(UNVERIFIED).setVerifyStatus(1);
        myTab().findViewById(R.id.admin_verify_layout).performClick();
        assertEquals("身份证在审核中，请您耐心等待哟。", toast());

        // PENDING shows no badge and gets the same waiting toast as verifyStatus 1.
        signIn(PENDING);
        tab = myTab();
        assertBadges(tab, false, false);
        tab.findViewById(R.id.admin_verify_layout).performClick();
        assertEquals("身份证在审核中，请您耐心等待哟。", toast());

        signIn(VOLUNTEER);
        tab = myTab();
        // A volunteer shows both badges, and the verify row only toasts.
        assertBadges(tab, true, true);
        tab.findViewById(R.id.admin_verify_layout).performClick();
        assertEquals("您已经通过审核了哦。", toast());
        assertNull(shadowOf(main()).getNextStartedActivity());
    }

    @Test
    public void logoutClearsTheUserClosesTheSignedInScreenAndShowsTheTabSignedOut() {
        signIn(VOLUNTEER);
        View below = myTab();
        // The first screen is paused so it stands for an older main screen left under the one
        // built next.
        ActivityController<MainActivity> belowController = controller.pause();
        // Logout runs on the second screen: the stored user is cleared, that screen finishes and
        // it starts a MainActivity, which is built from that intent below.
        myTab().findViewById(R.id.admin_down_lay).performClick();
        assertNull(UserDataManager.getInstance().getUser());
        assertTrue(main().isFinishing());
        View tab = myTab(waitForStart(main(), MainActivity.class));
        assertEquals("登录/注册", text(tab, R.id.text_login));
        assertBadges(tab, false, false);
        // The rebuilt tab is signed out, so the settings row starts nothing.
        tab.findViewById(R.id.admin_setting_lay).performClick();
        assertNull(shadowOf(main()).getNextStartedActivity());

        // an older signed-in main screen under the one that logged out comes back signed out
        belowController.resume();
        // The paused screen's tab shows signed out after resume without being rebuilt.
        assertEquals("登录/注册", text(below, R.id.text_login));
        assertBadges(below, false, false);
        below.findViewById(R.id.admin_verify_layout).performClick();
        assertNull(shadowOf(belowController.get()).getNextStartedActivity());
    }
}
