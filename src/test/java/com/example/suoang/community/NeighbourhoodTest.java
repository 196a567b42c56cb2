/*
 * Tests the neighbourhood tab and the neighbours post list. The tab's grid either shows a toast,
 * asks for login or opens a screen, depending on which user is signed in. The post list is checked
 * for content, category and area filters, pull to refresh and load-more, recovery from failures,
 * likes, comments, deletion, shielding an author and the picture viewer. Most actions reload from
 * the stub server, so each test waits on the adapter's data-change callback or on the progress
 * overlay going away before it reads rows. Rows are read by adapter position and compared by the
 * first five characters of their text.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.suoang.community.activity.ImagePagerActivity;
import com.example.suoang.community.activity.LoginActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.MyNeiAcitivity;
import com.example.suoang.community.activity.VolunteerShowActivity;
import com.example.suoang.community.until.Macro;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommunityServer;

public class NeighbourhoodTest extends AppTest {
    // The first five characters of each seeded post of community 1, as the list shows them.
    static final String P1 = "谁家有梯子", P2 = "今天小区里", P3 = "周末有一起", P4 = "提醒:A区",
            P5 = "出闲置婴儿", P6 = "求推荐靠谱";

    @Test
    public void modulesInDevelopmentToastAndNeighboursAndVolunteersAskForLogin() {
        MainActivity main = mainOnNeighbourhood();
        AdapterView<?> grid = grid(main);
        // Positions 0 and 3 to 7 are all expected to show the same in-development toast, and
        // clearing toasts first makes toast() read only this click's one.
        for (int module : new int[] {0, 3, 4, 5, 6, 7}) {
            ShadowToast.reset();
            clickItem(grid, module);
            assertEquals("该模块正在开发，敬请期待", toast());
        }
        // Without a signed-in user, both the volunteer and neighbour modules show a dialog instead
        // of opening.
        clickItem(grid, 2);
        assertEquals("需要通过登录才可以查看志愿者模块哦", dialogMessage());
        clickItem(grid, 1);
        assertEquals("需要通过登录才可以查看邻居们哦", dialogMessage());
        // Accepting the most recent dialog, the neighbour one, opens the login screen.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(main, LoginActivity.class);
    }

    @Test
    public void neighboursNeedVerifyAndAuditWhileVolunteersNeedOnlyLogin() {
        // Each step signs in a different user and opens a new main screen, so the access check
        // uses that user's state.
        signIn(UNVERIFIED);
        clickItem(grid(mainOnNeighbourhood()), 1);
        assertEquals("需要认证才可以查看邻居们哦", toast());
        signIn(PENDING);
        MainActivity main = mainOnNeighbourhood();
        clickItem(grid(main), 1);
        assertEquals("需要通过审核才可以查看邻居们哦", toast());
        // A user still waiting for audit is kept out of the neighbour list but may open the
        // volunteer screen.
        clickItem(grid(main), 2);
        waitForStart(main, VolunteerShowActivity.class);
        signIn(RESIDENT);
        main = mainOnNeighbourhood();
        clickItem(grid(main), 1);
        waitForStart(main, MyNeiAcitivity.class);
    }

    @Test
    public void pageOneShowsAuthorsTimesTextsPicturesLikesRepliesAndOwnActions() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        // Page one shows five posts, newest first, and P1 only arrives with the second page.
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2), shown(nei));
        // Row 4 is P2, the post with two pictures, two likes and two comments, whose texts are
        // joined by a newline in the row.
        View post2 = row(nei, 4);
        assertEquals("李邻居", text(post2, R.id.item_name));
        assertEquals("2024-05-02", text(post2, R.id.item_time));
        assertEquals(2, pictures(post2).getAdapter().getCount());
        assertEquals("2人觉得很赞", text(post2, R.id.item_good_username));
        assertTrue(screenText(post2).contains("张志愿：真漂亮！\n赵待审：同感，周末去拍照"));
        assertTrue(screenText(row(nei, 0)).contains("张志愿：社区门口的王师傅不错"));
        assertEquals(0, pictures(row(nei, 0)).getAdapter().getCount());
        // Row 4 shows delete and no shield, while row 0 shows the reverse; the two rows are posts
        // by different authors.
        assertEquals(View.VISIBLE, post2.findViewById(R.id.item_layoutdelete).getVisibility());
        assertEquals(View.GONE, post2.findViewById(R.id.item_layout_shield).getVisibility());
        assertEquals(View.GONE, row(nei, 0).findViewById(R.id.item_layoutdelete).getVisibility());
        assertEquals(View.VISIBLE, row(nei, 0).findViewById(R.id.item_layout_shield).getVisibility());
    }

    @Test
    public void categoriesAndAreasReloadTheList() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        int[] radios = {R.id.look_help, R.id.look_share, R.id.look_game, R.id.look_warning, R.id.look_all};
        List<List<String>> lists = Arrays.asList(Arrays.asList(P6, P1), Arrays.asList(P5, P2),
                Arrays.asList(P3), Arrays.asList(P4), Arrays.asList(P6, P5, P4, P3, P2));
        for (int i = 0; i < radios.length; i++) {
            reload(nei, nei.findViewById(radios[i])::performClick);
            // The radio buttons are clicked in order help, share, game, warning, all, and (i + 1)
            // % 5 maps them to messageClass 1, 2, 3, 4 and then 0.
            assertEquals((i + 1) % 5, nei.messageClass);
            assertEquals(lists.get(i), shown(nei));
            if (i == 1) {
                // In the share list, row 1 is P2 with its two pictures.
                assertEquals(2, pictures(row(nei, 1)).getAdapter().getCount());
            }
            if (i == 4) { // row 0 held the picture post P4 just before
                assertEquals(0, pictures(row(nei, 0)).getAdapter().getCount());
            }
        }
        // Switching to the other area narrows the posts to P5 and P3, and adding the share filter
        // leaves only P5.
        reload(nei, nei.findViewById(R.id.cou_info_btn)::performClick);
        assertEquals(Arrays.asList(P5, P3), shown(nei));
        reload(nei, nei.findViewById(R.id.look_share)::performClick);
        assertEquals(Arrays.asList(P5), shown(nei));
        reload(nei, nei.findViewById(R.id.comm_info_btn)::performClick);
        // Returning to the community area shows all five posts again, so the share filter chosen
        // before does not carry over.
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2), shown(nei));
    }

    @Test
    public void pullDownReloadsPageOneAndPullUpAppendsThePageAfterIt() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        SmartRefreshLayout refresh = nei.findViewById(R.id.friend_refreshLayout);
        View progress = nei.findViewById(R.id.layout_progress);
        drag(refresh, 200);
        // Pulling down 200 pixels starts a refresh and shows the progress overlay until page one
        // is loaded again.
        assertTrue(refresh.isRefreshing());
        assertEquals(View.VISIBLE, progress.getVisibility());
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2), shown(nei));
        // Two seconds of looper time let the refresh animation end, and the test expects it to
        // have stopped.
        shadowOf(nei.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(refresh.isRefreshing());
        ListView list = nei.findViewById(R.id.mListView);
        // Selecting the last row scrolls the list to its end, which lets a pull-up load the next
        // page.
        list.setSelection(4);
        waitFor(() -> true);
        reload(nei, () -> drag(refresh, -200));
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2, P1), shown(nei));
        shadowOf(nei.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reloading page one and pulling up again gives the same six posts, so the page count
        // starts over after a reload instead of going on to a third page.
        reload(nei, nei.findViewById(R.id.comm_info_btn)::performClick);
        list.setSelection(4);
        waitFor(() -> true);
        reload(nei, () -> drag(refresh, -200));
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2, P1), shown(nei));
    }

    @Test
    public void failedLoadsUncoverTheListAndAFailedPageIsAskedForAgain() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        SmartRefreshLayout refresh = nei.findViewById(R.id.friend_refreshLayout);
        int port = server.getPort();
        server.stop();
        drag(refresh, 200);
        assertEquals(View.VISIBLE, nei.findViewById(R.id.layout_progress).getVisibility());
        // A failed refresh still hides the progress overlay.
        waitForToast("网络可能有问题哦~");
        assertEquals(View.GONE, nei.findViewById(R.id.layout_progress).getVisibility());

        ShadowToast.reset();
        shadowOf(nei.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((ListView) nei.findViewById(R.id.mListView)).setSelection(4);
        waitFor(() -> true);
        drag(refresh, -200);
        // The load-more fails too, and once the server is back, the next pull-up asks for that
        // same page and appends P1.
        waitForToast("网络可能有问题哦~");
        server = CommunityServer.start(port);
        shadowOf(nei.getMainLooper()).idleFor(Duration.ofSeconds(2));
        reload(nei, () -> drag(refresh, -200));
        assertEquals(Arrays.asList(P6, P5, P4, P3, P2, P1), shown(nei));
    }

    @Test
    public void likeRaisesTheCountTurnsTheHeartOnAndIsKeptForTheUser() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        // The like reaches the server and the list reloads, raising P6 from no likes to one and
        // showing the filled heart.
        reload(nei, row(nei, 0).findViewById(R.id.item_layout_praise)::performClick);
        assertLiked(row(nei, 0), "1人觉得很赞");
        row(nei, 0).findViewById(R.id.item_layout_praise).performClick();
        // A second like from the same user gets a toast, not another count.
        assertEquals("您已经点过赞了哟", toast());
        // A freshly started list still shows the like, so it is stored on the server for this
        // user.
        assertLiked(row(loaded(start(MyNeiAcitivity.class)), 0), "1人觉得很赞");
    }

    @Test
    public void commentIsSentFromTheInputViewAndShownAfterTheReload() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        View input = nei.findViewById(R.id.inputview_show);
        row(nei, 0).findViewById(R.id.item_layout_comment).performClick();
        assertEquals(View.VISIBLE, input.getVisibility());
        nei.findViewById(R.id.send).performClick();
        // Sending with an empty input leaves the input view open.
        assertEquals(View.VISIBLE, input.getVisibility());
        type(nei, R.id.input_edit, "我也想知道");
        nei.findViewById(R.id.send).performClick();
        assertEquals(View.GONE, input.getVisibility());
        // After a comment is sent the screen restarts itself, finishing the old instance, and the
        // new one shows the comment under P6.
        MyNeiAcitivity reloaded = loaded(start(MyNeiAcitivity.class, waitForStart(nei, MyNeiAcitivity.class)));
        assertTrue(nei.isFinishing());
        assertTrue(screenText(row(reloaded, 0)).contains("李邻居：我也想知道"));
    }

    @Test
    public void ownPostIsDeleted() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        row(nei, 1).findViewById(R.id.item_layoutdelete).performClick();
        MyNeiAcitivity reloaded = loaded(start(MyNeiAcitivity.class, waitForStart(nei, MyNeiAcitivity.class)));
        assertTrue(nei.isFinishing());
        // Row 1 is P5; once it is deleted, P1 moves up into page one, so there are again five
        // posts.
        assertEquals(Arrays.asList(P6, P4, P3, P2, P1), shown(reloaded));
    }

    @Test
    public void shieldingHidesEveryPostOfThatAuthor() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        // The help filter shows P6 and P1, and row 0 is P6.
        reload(nei, nei.findViewById(R.id.look_help)::performClick);
        reload(nei, row(nei, 0).findViewById(R.id.item_layout_shield)::performClick);
        assertEquals(0, nei.messageClass);
        // Shielding P6's author switches the filter back to all, and P3 disappears as well, so it
        // shares that author. A fresh list still hides both.
        assertEquals(Arrays.asList(P5, P4, P2, P1), shown(nei));
        assertEquals(Arrays.asList(P5, P4, P2, P1), shown(neighbours(RESIDENT)));
    }

    @Test
    public void pictureOpensTheViewerOnItAndBackReturnsResult11() {
        MyNeiAcitivity nei = neighbours(RESIDENT);
        // The second picture of P2 opens the viewer for result with request code 11. It passes the
        // full addresses of both pictures, built from Macro.picUrl.
        clickItem(pictures(row(nei, 4)), 1);
        ShadowActivity.IntentForResult opened = shadowOf(nei).getNextStartedActivityForResult();
        assertEquals(ImagePagerActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals(11, opened.requestCode);
        assertEquals(Arrays.asList(Macro.picUrl + "p1.png", Macro.picUrl + "p2.png"),
                opened.intent.getStringArrayListExtra(ImagePagerActivity.KEY_IMAGE_LIST));
        ImagePagerActivity viewer = start(ImagePagerActivity.class, opened.intent);
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens on the tapped picture, index 1.
        assertEquals(1, pager.getCurrentItem());
        viewer.onBackPressed();
        assertTrue(viewer.isFinishing());
        assertEquals(11, shadowOf(viewer).getResultCode());
    }

    /**
     * Signs in the given user and returns a newly started list once its first load is done.
     */
    static MyNeiAcitivity neighbours(String tel) {
        signIn(tel);
        return loaded(start(MyNeiAcitivity.class));
    }

    /**
     * Loading counts as done once the progress overlay is hidden.
     */
    static MyNeiAcitivity loaded(MyNeiAcitivity nei) {
        waitFor(() -> nei.findViewById(R.id.layout_progress).getVisibility() == View.GONE);
        return nei;
    }

    /** Runs the action and waits until the list's adapter reports new data. */
    static void reload(MyNeiAcitivity nei, Runnable action) {
        ListView list = nei.findViewById(R.id.mListView);
        boolean[] changed = new boolean[1];
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        };
        list.getAdapter().registerDataSetObserver(observer);
        action.run();
        waitFor(() -> changed[0]);
        list.getAdapter().unregisterDataSetObserver(observer);
    }

    /**
     * Inflates a fresh row for the position, independent of what the ListView has on screen.
     */
    static View row(MyNeiAcitivity nei, int position) {
        ListView list = nei.findViewById(R.id.mListView);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Text shorter than five characters is kept whole.
     */
    static List<String> shown(MyNeiAcitivity nei) {
        List<String> out = new ArrayList<>();
        ListView list = nei.findViewById(R.id.mListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            String title = text(row(nei, i), R.id.item_title);
            out.add(title.substring(0, Math.min(5, title.length())));
        }
        return out;
    }

    static AdapterView<?> pictures(View row) {
        return row.findViewById(R.id.nine_gridview);
    }

    /**
     * The heart must have been created from the friend_is_good mipmap, which shows that the row
     * displays the liked state.
     */
    private static void assertLiked(View row, String count) {
        assertEquals(count, text(row, R.id.item_good_username));
        ImageView heart = row.findViewById(R.id.item_good);
        assertEquals(R.mipmap.friend_is_good, shadowOf(heart.getDrawable()).getCreatedFromResId());
    }

    /** Holds a finger on the view past the long-press time, then lifts it. */
    static void longPress(View view) {
        // The down and up events are a second of looper time apart, long enough to be a long
        // press.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(view.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor(() -> true);
    }

    /**
     * Starts at the centre of the view and moves in ten equal steps, 10 ms apart, with the lift at
     * 200 ms. For dy 200 the steps go y+20, y+40 and so on up to y+200; a positive dy pulls down
     * and a negative one pulls up.
     */
    private static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /**
     * Opens the main screen with no update prompt and switches to tab 2, the neighbourhood tab.
     */
    private static MainActivity mainOnNeighbourhood() {
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        main.mTabHost.setCurrentTab(2);
        waitFor(() -> true);
        return main;
    }

    private static AdapterView<?> grid(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("街坊").getView()
                .findViewById(R.id.neighborhood_grid);
    }

    /**
     * Reads the message text of the most recent dialog.
     */
    private static String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
