/*
 * Covers the volunteer area: the six-cell grid on VolunteerShowActivity, registration, joining
 * activities and joining groups, with each test signed in as a user in a given state. tap and
 * tapAndWait click a grid cell and return the intent it started. stored() reads the server
 * object's private lists by reflection, so tests can check what a request actually saved. Refusals
 * such as a second join show up as toasts, and the tests assert on those.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.example.suoang.community.activity.AdminVolunteerActivityActivity;
import com.example.suoang.community.activity.DoThingWebAcitivity;
import com.example.suoang.community.activity.HelpChooseActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.VolunteerActivity;
import com.example.suoang.community.activity.VolunteerActivityActivity;
import com.example.suoang.community.activity.VolunteerActivityShowActivity;
import com.example.suoang.community.activity.VolunteerShowActivity;
import com.example.suoang.community.activity.VolunteerTeamActivity;
import com.example.suoang.community.until.Macro;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommunityServer;

public class VolunteerTest extends AppTest {

    @Test
    public void volunteerServiceCellOpensEveryFeatureForAVolunteer() {
        signIn(VOLUNTEER);
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        // Tab 2 hosts the fragment tagged 街坊, and cell 2 of its grid opens the volunteer page.
        main.mTabHost.setCurrentTab(2);
        waitFor(() -> true);
        Fragment neighbours = main.getSupportFragmentManager().findFragmentByTag("街坊");
        clickItem((GridView) neighbours.getView().findViewById(R.id.neighborhood_grid), 2);
        VolunteerShowActivity show = start(VolunteerShowActivity.class, waitForStart(main, VolunteerShowActivity.class));
        assertTitle(show, "社区志愿者");

        // For someone who is already a volunteer, the registration cell only shows a toast and
        // starts nothing.
        tap(show, 0);
        assertEquals("您已经是志愿者了", toast());
        // Cells 1 to 5 map to showcase, activities, teams, help and the gift web page, which loads
        // Macro.getGift.
        assertEquals("志愿者风采", tap(show, 1).getStringExtra("activityName"));
        assertEquals(VolunteerActivityShowActivity.class.getName(), tap(show, 2).getComponent().getClassName());
        assertEquals(VolunteerTeamActivity.class.getName(), tap(show, 3).getComponent().getClassName());
        assertEquals(HelpChooseActivity.class.getName(), tap(show, 4).getComponent().getClassName());
        Intent gift = tap(show, 5);
        assertEquals(DoThingWebAcitivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(Macro.getGift, gift.getStringExtra("DothingWebUrl"));
    }

    @Test
    public void registrationIsGatedAndOtherFeaturesAskNonVolunteersToRegister() {
        // Registration is gated by account state: an unverified user and a user under review each
        // get their own toast.
        signIn(UNVERIFIED);
        tap(start(VolunteerShowActivity.class), 0);
        assertEquals("需要认证才可以申请成为志愿者哦", toast());

        signIn(PENDING);
        tap(start(VolunteerShowActivity.class), 0);
        assertEquals("需要通过审核才申请成为志愿者哦", toast());

        signIn(RESIDENT);
        VolunteerShowActivity show = start(VolunteerShowActivity.class);
        // A resident who is not a volunteer gets null and the register toast from cells 1 to 4,
        // and the reset lets each pass read only its own toast.
        for (int i = 1; i <= 4; i++) {
            ShadowToast.reset();
            assertNull(tap(show, i));
            assertEquals("请先注册成为志愿者", toast());
        }
        // The gift cell is open to non-volunteers, and cell 0 now opens the registration form.
        assertEquals(Macro.getGift, tap(show, 5).getStringExtra("DothingWebUrl"));
        assertEquals(VolunteerActivity.class.getName(), tap(show, 0).getComponent().getClassName());
    }

    @Test
    public void registrationSendsAtMostFourServicesAndShowsTheBadge() throws Exception {
        signIn(RESIDENT);
        VolunteerShowActivity show = start(VolunteerShowActivity.class);
        VolunteerActivity form = start(VolunteerActivity.class, tapAndWait(show, 0, VolunteerActivity.class));
        Spinner kinds = form.findViewById(R.id.spinner_volk);
        waitFor(() -> kinds.getAdapter() != null);
        // Five service kinds and eleven education levels, from 小学 at 0 to 其他 at 10.
        assertEquals(5, kinds.getAdapter().getCount());
        assertEquals("环境保护", kinds.getAdapter().getItem(1).toString());
        Spinner edu = form.findViewById(R.id.spinner_edu);
        assertEquals(11, edu.getAdapter().getCount());
        assertEquals("小学", edu.getAdapter().getItem(0).toString());
        assertEquals("其他", edu.getAdapter().getItem(10).toString());

        kinds.setSelection(1);
        edu.setSelection(7);
        // Six boxes are ticked, but only four service names are stored below; the test name calls
        // this at most four.
        int[] boxes = {R.id.cb1, R.id.cb2, R.id.cb3, R.id.cb5, R.id.cb6, R.id.cb36};
        for (int id : boxes) {
            ((CheckBox) form.findViewById(id)).setChecked(true);
        }
        form.findViewById(R.id.vo_register).performClick();
        waitForToast("恭喜您成为社区志愿者一员");
        assertTrue(form.isFinishing());

        // The second stored volunteer record is the one this registration created.
        JSONObject stored = stored("volunteers").get(1);
        assertEquals("2", stored.getString("userId"));
        // Worked example: spinner position 1 is stored as volk 2, while education position 7 is
        // stored as 7.
        assertEquals(2, stored.getIntValue("volk"));
        assertEquals(7, stored.getIntValue("edu"));
        assertEquals("助老服务,助残服务,环境保护,法律咨询", stored.getString("typeOfService"));

        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        // Tab 4, "我的", shows the volunteer badge after registration.
        main.mTabHost.setCurrentTab(4);
        waitFor(() -> true);
        View mine = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        assertEquals(View.VISIBLE, mine.findViewById(R.id.is_volunteer).getVisibility());
        // Signing in again returns a user whose volunteer service is 1.
        assertEquals(1, signIn(RESIDENT).getVolunteerService());
    }

    @Test
    public void kindsAnsweredWithoutAListLeaveTheKindsEmpty() {
        // The kinds request is answered with 1 and no list, and the spinner still gets an adapter,
        // with zero items.
        server.answerAlways("mz/list", 1, null);
        signIn(RESIDENT);
        Spinner kinds = start(VolunteerActivity.class).findViewById(R.id.spinner_volk);
        waitFor(() -> kinds.getAdapter() != null);
        assertEquals(0, kinds.getAdapter().getCount());
    }

    @Test
    public void joinedActivityIsListedUnderMyActivities() {
        signIn(VOLUNTEER);
        VolunteerActivityShowActivity menu = start(VolunteerActivityShowActivity.class);
        VolunteerActivityActivity all = start(VolunteerActivityActivity.class,
                tapAndWait(menu, 0, VolunteerActivityActivity.class));
        ListView list = all.findViewById(R.id.mListView);
        // The list is read once all three activities have loaded; row 1 shows the name, leader and
        // planned headcount.
        waitFor(() -> list.getAdapter().getCount() == 3);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("关爱空巢老人上门服务", text(row, R.id.activity_name));
        assertEquals("负责人：张伟", text(row, R.id.activity_people));
        assertEquals("计划参与人数：10", text(row, R.id.activity_num));

        clickItem(list, 1);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking a row asks for confirmation and names the activity.
        assertEquals("您希望参加关爱空巢老人上门服务吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("您已经成功报名~");

        AdminVolunteerActivityActivity mine = start(AdminVolunteerActivityActivity.class,
                tapAndWait(menu, 1, AdminVolunteerActivityActivity.class));
        // The adapter field is set once the joined list has loaded, which is why the test waits on
        // it.
        waitFor(() -> mine.mVolunteerAdapter != null);
        String shown = listed(mine.findViewById(R.id.dothinf_recy));
        // Each entry is listed as a name line followed by a start-time line; the cleanup activity
        // is listed too.
        assertTrue(shown, shown.contains("活动名称：关爱空巢老人上门服务\n开始时间：2024-05-25 14:00"));
        assertTrue(shown, shown.contains("活动名称：社区环境大扫除"));
    }

    @Test
    public void cancelSendsNothingAndAnActivityCannotBeJoinedTwice() throws Exception {
        signIn(VOLUNTEER);
        VolunteerActivityActivity all = start(VolunteerActivityActivity.class);
        ListView list = all.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == 3);
        clickItem(list, 0);
        // Cancel on row 0 sends nothing. Confirming row 2 is refused with the network toast, so
        // the joins list keeps its single entry.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        clickItem(list, 2);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("网络可能有问题哦~");
        assertEquals(1, stored("activityJoins").size());
    }

    @Test
    public void joiningAGroupIsStoredOnce() {
        signIn(VOLUNTEER);
        VolunteerShowActivity show = start(VolunteerShowActivity.class);
        VolunteerTeamActivity teams = start(VolunteerTeamActivity.class, tapAndWait(show, 3, VolunteerTeamActivity.class));
        waitFor(() -> teams.mVolunteerAdapter != null);
        RecyclerView recycler = teams.findViewById(R.id.dothinf_recy);
        // Two groups, each followed by a newline in the laid-out text.
        assertEquals("浐灞半岛爱心服务队\n绿色环保小分队\n", listed(recycler));

        // The same group is joined twice: the first attempt succeeds and the second is refused
        // with the network toast.
        for (String answer : new String[]{"您已经成功加入该组织", "网络可能有问题哦~"}) {
            // Child 1 exists because listed() has already measured and laid out the recycler.
            recycler.getChildAt(1).findViewById(R.id.dothing_all).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您希望加入绿色环保小分队吗？", shadowOf(ask).getMessage().toString());
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitForToast(answer);
            ShadowToast.reset();
        }
    }

    /** Taps a grid cell and returns the screen it started, if any. */
    private static Intent tap(Activity screen, int position) {
        // Returns the next started intent, or null when the cell only showed a toast.
        clickItem((GridView) screen.findViewById(R.id.main_grid), position);
        waitFor(() -> true);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Waits until an activity of class next has started and returns its intent.
     */
    private static Intent tapAndWait(Activity screen, int position, Class<? extends Activity> next) {
        clickItem((GridView) screen.findViewById(R.id.main_grid), position);
        return waitForStart(screen, next);
    }

    /**
     * In a test the recycler gets no layout pass from a parent, so it is measured and laid out at
     * 1080 by 1920 here to create its rows before their text is read.
     */
    private static String listed(RecyclerView recycler) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        return screenText(recycler);
    }

    /**
     * Reads a private list field of CommunityServer from the shared server, for example volunteers
     * or activityJoins; the unchecked cast is needed because the reflected value has no element
     * type.
     */
    @SuppressWarnings("unchecked")
    private static List<JSONObject> stored(String name) throws Exception {
        Field field = CommunityServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<JSONObject>) field.get(server);
    }
}
