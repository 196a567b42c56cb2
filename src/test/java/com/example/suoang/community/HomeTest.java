/*
 * Covers the home tab of the main screen: the banner, the news list with its load-more, a failed
 * load that is retried, a reply without a list, a reply after the screen closed, and opening a
 * news item. openHome sets the fields home and list, and titles and the waiting lambdas read them,
 * so it has to run before those helpers are used. Setting the server's latest version code to 1
 * keeps the update dialog from opening over the home tab.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.NewsActivity;
import com.youth.banner.Banner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.CommunityServer;

public class HomeTest extends AppTest {

    private View home;
    private RecyclerView list;

    /**
     * Waits until the news list has an adapter and at least one laid-out child, so titles and
     * clicks find real rows.
     */
    private MainActivity openHome() {
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
        list = home.findViewById(R.id.home_recycleview);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return main;
    }

    /**
     * Binds every adapter position into a freshly created holder of view type 0, so it reads
     * titles even for rows that are off screen.
     */
    private List<String> titles() {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            out.add(text(holder.itemView, R.id.community_title));
        }
        return out;
    }

    /**
     * Sends a down event, then moves in 10-pixel steps, then an up event, all stamped with the
     * same time. From 230 to -800 that gives 104 moves, pulling far past the bottom so the refresh
     * layout starts a load-more.
     */
    private static void dragUp(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int y = fromY; y >= toY; y -= 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void bannerShowsThreeImagesAndLoadMoreAppendsTheSecondNewsPage() throws Exception {
        openHome();
        Banner banner = home.findViewById(R.id.banner);
        // The banner keeps its page views in a private pages list, which is read here to check
        // that each shown page received an image.
        Field pages = Banner.class.getDeclaredField("pages");
        pages.setAccessible(true);
        List<?> images = (List<?>) pages.get(banner);
        assertEquals(3, banner.getImageCount());
        for (int i = 0; i < 3; i++) {
            int shown = i;
            // For each of the three pages it waits until that page is current and has a drawable.
            // It then advances the main looper clock by five seconds so the banner can move on to
            // the next page.
            waitFor(() -> banner.getCurrentItem() == shown
                    && ((ImageView) images.get(shown)).getDrawable() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }

        List<String> page1 = Arrays.asList("社区志愿者表彰大会顺利召开", "五一假期社区服务时间安排",
                "B区绿化带补植工作完成", "防范电信诈骗知识讲座通知", "浐灞家园社区举办邻里文化节");
        // The first page holds five titles, and the second page adds four more, making nine in
        // total.
        assertEquals(page1, titles());
        RecyclerView.Adapter shown = list.getAdapter();
        dragUp(home.findViewById(R.id.home_refreshLayout), 230, -800);
        waitFor(() -> list.getAdapter().getItemCount() > 5);
        // The adapter object stays the same, so the second page is appended in place rather than
        // loaded into a new adapter.
        assertSame(shown, list.getAdapter());
        // Only one item decoration is present, so loading more does not add another one.
        assertEquals(1, list.getItemDecorationCount());
        List<String> both = new ArrayList<>(page1);
        both.addAll(Arrays.asList("社区老年食堂开始试运营", "A区地下车库照明改造完工",
                "社区垃圾分类新规四月起实施", "浐灞半岛社区开展春季义诊活动"));
        assertEquals(both, titles());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgainByTheNextOne() {
        openHome();
        View refresh = home.findViewById(R.id.home_refreshLayout);
        int port = server.getPort();
        server.stop();
        dragUp(refresh, 230, -800);
        waitForToast("网络可能有问题哦~");
        // The server restarts on the same port so the app's requests reach it again.
        server = CommunityServer.start(port);
        // Two seconds of looper time let the refresh layout leave its failed state before the next
        // drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        dragUp(refresh, 230, -800);
        waitFor(() -> list.getAdapter().getItemCount() > 5);
        // Nine rows, five plus four, means the second page that failed was requested again, not
        // skipped.
        assertEquals(9, list.getAdapter().getItemCount());
    }

    @Test
    public void newsAnsweredWithoutAListShowNoRows() {
        // The news path is answered with code 1 and no data, and the adapter is still expected to
        // be set but empty.
        server.answerAlways("CommunityNews/list", 1, null);
        server.setLatestVersionCode(1);
        MainActivity main = start(MainActivity.class);
        list = main.getSupportFragmentManager().findFragmentByTag("首页").getView().findViewById(R.id.home_recycleview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void newsArrivingAfterTheMainScreenClosedAreDropped() {
        server.setLatestVersionCode(1);
        // The main screen is torn down right away, while its news request may still be in flight.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        long end = System.currentTimeMillis() + 2000;
        // The test passes if nothing throws during the two seconds in which the late reply can
        // arrive.
        waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void tappedNewsOpensNewsActivityOnItsLink() {
        MainActivity main = openHome();
        // The second row's news item carries the link with id 8, which travels to NewsActivity as
        // the url extra and is loaded into its WebView.
        list.getChildAt(1).performClick();
        Intent intent = waitForStart(main, NewsActivity.class);
        assertEquals("https://example.com/community/news/8", intent.getStringExtra("url"));
        NewsActivity news = start(NewsActivity.class, intent);
        assertTitle(news, "新闻详情");
        WebView page = news.findViewById(R.id.news_webview);
        assertEquals("https://example.com/community/news/8", shadowOf(page).getLastLoadedUrl());
    }
}
