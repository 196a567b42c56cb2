/*
 * Tests the government hall tab of MainActivity and the screens it leads to. They cover the grid's
 * gates for each test account, the information disclosure pages, the service hall forms with their
 * web pages, and the message board with its new-message screen. Helpers open the hall tab, tap
 * grid cells through clickItem, read dialog messages, and follow started intents into
 * DoThingWebAcitivity to check its title and loaded URL. The board tests publish through the
 * server, then reopen the board and expect the new message in row 0.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.suoang.community.activity.DoThingAcitivity;
import com.example.suoang.community.activity.DoThingIntroduceActivity;
import com.example.suoang.community.activity.DoThingWebAcitivity;
import com.example.suoang.community.activity.InformationDisclosureActivity;
import com.example.suoang.community.activity.InteractionActivity;
import com.example.suoang.community.activity.LoginActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.activity.RecordActivity;
import com.example.suoang.community.activity.ShowMainActivity;
import com.example.suoang.community.adapter.MessageAdapter;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GovernmentHallTest extends AppTest {

    @Before
    public void noUpdate() {
        server.setLatestVersionCode(1);
    }

    private static MainActivity openHall() {
        MainActivity main = start(MainActivity.class);
        // Tab 1 holds the hall fragment; the one-pass waitFor lets the tab switch attach it before
        // its grid is read.
        main.mTabHost.setCurrentTab(1);
        waitFor(() -> true);
        return main;
    }

    private static void tapHall(MainActivity main, int position) {
        // The fragment is found by tag and its grid by id. Per the tests below, position 0 is
        // online service, 1 is the interaction board and 2 is information disclosure.
        View hall = main.getSupportFragmentManager().findFragmentByTag("政务大厅").getView();
        clickItem((GridView) hall.findViewById(R.id.goverment_grid), position);
    }

    private static AlertDialog dialogSaying(String message) {
        AlertDialog dialog = latestDialog();
        // android.R.id.message is the AlertDialog's message text view.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    private static void assertWebPage(Activity from, String title, String url) {
        // Consumes the next web screen started from the given screen, builds it, and then checks
        // its header title and the URL its WebView loaded.
        DoThingWebAcitivity web = start(DoThingWebAcitivity.class, waitForStart(from, DoThingWebAcitivity.class));
        assertTitle(web, title);
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.dothing_webview)).getLastLoadedUrl());
    }

    @Test
    public void hallGatesFollowTheUserState() {
        MainActivity main = openHall();
        // Signed out, both cells answer with a dialog; the online-service dialog's positive button
        // starts LoginActivity.
        tapHall(main, 1);
        dialogSaying("需要通过登录才可以查看互动大厅哦");
        tapHall(main, 0);
        dialogSaying("需要通过登录才可以在线办理哦").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(main, LoginActivity.class);

        // An unverified user gets a toast for the board. For online service, the dialog's positive
        // button opens the authentication web page with id=3 as its query.
        signIn(UNVERIFIED);
        main = openHall();
        tapHall(main, 1);
        assertEquals("需要认证才可以查看互动大厅哦", toast());
        tapHall(main, 0);
        dialogSaying("需要通过认证才可以进行办理哦").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertWebPage(main, "用户认证", Macro.userAuthentication + "?id=3");

        signIn(PENDING);
        // The audit status is changed only on the locally stored user. Both 0 and -1 produce the
        // same review toast and dialog, and no screen is started before a button is pressed.
        for (int audit : new int[]{0, -1}) {
            UserDataManager.getInstance().getUser().setAuditStatus(audit);
            ShadowToast.reset();
            main = openHall();
            tapHall(main, 1);
            assertEquals("需要通过审核才可以查看互动大厅哦", toast());
            tapHall(main, 0);
            dialogSaying("需要通过认证才可以进行办理哦");
            assertNull(shadowOf(main).getNextStartedActivity());
        }

        // A resident passes both gates and goes straight to DoThingAcitivity and
        // InteractionActivity.
        signIn(RESIDENT);
        main = openHall();
        tapHall(main, 0);
        waitForStart(main, DoThingAcitivity.class);
        tapHall(main, 1);
        waitForStart(main, InteractionActivity.class);
    }

    @Test
    public void infoDisclosurePicturesOpenTheirPages() {
        MainActivity main = openHall();
        tapHall(main, 2);
        InformationDisclosureActivity info = start(InformationDisclosureActivity.class,
                waitForStart(main, InformationDisclosureActivity.class));
        // Each picture opens the web screen with its own fixed page URL and title.
        info.findViewById(R.id.power_introduce).performClick();
        assertWebPage(info, "党支部简介", "https://v.xiumi.us/board/v5/3furL/91684013");
        info.findViewById(R.id.cu_introduce).performClick();
        assertWebPage(info, "社区简介", "https://v.xiumi.us/board/v5/3furL/91697472");
    }

    private static DoThingAcitivity openServiceHall() {
        // Signs in as a resident and opens the service hall, which must list exactly two forms in
        // a fixed order.
        signIn(RESIDENT);
        MainActivity main = openHall();
        tapHall(main, 0);
        DoThingAcitivity hall = start(DoThingAcitivity.class, waitForStart(main, DoThingAcitivity.class));
        RecyclerView forms = hall.findViewById(R.id.dothinf_recy);
        // Rows come from the server, so the test waits until the RecyclerView has laid out at
        // least one child.
        waitFor(() -> forms.getChildCount() > 0);
        assertEquals(2, forms.getChildCount());
        assertEquals("居住证办理", text(forms.getChildAt(0), R.id.dothinf_txt));
        assertEquals("低保申请", text(forms.getChildAt(1), R.id.dothinf_txt));
        return hall;
    }

    private static ShowMainActivity openForm(DoThingAcitivity hall, int row) {
        RecyclerView forms = hall.findViewById(R.id.dothinf_recy);
        // Clicking the row's dothing_all view starts ShowMainActivity for that form.
        forms.getChildAt(row).findViewById(R.id.dothing_all).performClick();
        ShowMainActivity form = start(ShowMainActivity.class, waitForStart(hall, ShowMainActivity.class));
        assertTitle(form, "事项办理");
        return form;
    }

    @Test
    public void serviceHallFormOpensItsDetailsAndTheirPages() {
        ShowMainActivity form = openForm(openServiceHall(), 0);
        // Grid cell 0 opens the details screen, whose title is the form name followed by a suffix.
        clickItem((GridView) form.findViewById(R.id.main_grid), 0);
        DoThingIntroduceActivity details = start(DoThingIntroduceActivity.class,
                waitForStart(form, DoThingIntroduceActivity.class));
        assertTitle(details, "居住证办理详情");
        details.findViewById(R.id.img_need_page).performClick();
        // Both detail pages are served under the API base URL with formId=1 for the first form.
        assertWebPage(details, "居住证办理所需资料", Macro.getApiUrl() + "web/data.html?formId=1");
        details.findViewById(R.id.img_dothing_info).performClick();
        assertWebPage(details, "居住证办理办理流程", Macro.getApiUrl() + "web/handler.html?formId=1");
    }

    @Test
    public void applyOpensTheOnlineFormOrSaysItIsNotOpen() {
        DoThingAcitivity hall = openServiceHall();
        ShowMainActivity form = openForm(hall, 0);
        clickItem((GridView) form.findViewById(R.id.main_grid), 1);
        // Cell 1 of the first form opens its online form page with id=2. For the second form the
        // same cell only shows a toast and starts nothing.
        assertWebPage(form, "居住证办理", Macro.getApiUrl() + "web/form1.html?id=2");

        form = openForm(hall, 1);
        clickItem((GridView) form.findViewById(R.id.main_grid), 1);
        assertEquals("暂未开放在线申领哦。", toast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static InteractionActivity openBoard() {
        InteractionActivity board = start(InteractionActivity.class);
        assertTitle(board, "互动大厅");
        ListView list = board.findViewById(R.id.mListView);
        // Messages load from the server, so the test waits until the adapter has at least one
        // item.
        waitFor(() -> list.getAdapter().getCount() > 0);
        return board;
    }

    private static View row(InteractionActivity board, int position) {
        ListView list = board.findViewById(R.id.mListView);
        // Builds a fresh row view from the adapter for the given position.
        return list.getAdapter().getView(position, null, list);
    }

    private static int pictures(View row) {
        GridView grid = row.findViewById(R.id.four_gridview);
        // A row whose picture grid has no adapter counts as zero pictures.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    private static RecordActivity newMessage(InteractionActivity board, boolean longPress) {
        View button = board.findViewById(R.id.public_head_in);
        assertEquals("留言", ((TextView) button).getText().toString());
        if (longPress) {
            // Either press finishes the board and starts RecordActivity. A plain click leaves the
            // picture list visible, while a long press hides it, as the tests check.
            NeighbourhoodTest.longPress(button);
        } else {
            button.performClick();
        }
        assertTrue(board.isFinishing());
        Intent intent = waitForStart(board, RecordActivity.class);
        // Exactly one screen is started, and nothing remains queued after RecordActivity.
        assertNull(shadowOf(board).getNextStartedActivity());
        RecordActivity record = start(RecordActivity.class, intent);
        assertTitle(record, "新建留言");
        return record;
    }

    @Test
    public void boardListsMessagesAndShowsOneWithAPictureAfterPublishing() throws Exception {
        signIn(RESIDENT);
        InteractionActivity board = openBoard();
        // The seeded board holds three messages; row 0 has no picture and row 1 has one.
        assertEquals(3, ((ListView) board.findViewById(R.id.mListView)).getAdapter().getCount());
        View first = row(board, 0);
        assertEquals("赵待审", text(first, R.id.item_name));
        assertEquals("感谢社区组织的义诊活动！", text(first, R.id.item_title));
        assertEquals("2024-05-05", text(first, R.id.item_time));
        assertEquals(0, pictures(first));
        assertEquals("B区东门的路灯坏了，麻烦物业看一下。", text(row(board, 1), R.id.item_title));
        assertEquals(1, pictures(row(board, 1)));

        RecordActivity record = newMessage(board, false);
        RecyclerView photos = record.findViewById(R.id.addview_recycler_view);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // Tapping the first cell of the photo list starts a picker for a result; its request
        // intent is kept so it can be answered.
        photos.getChildAt(0).findViewById(R.id.photo_image).performClick();
        Intent pick = shadowOf(record).getNextStartedActivityForResult().intent;
        // Writes a real 8x8 PNG into the cache directory so the picked path points to a readable
        // image file.
        File picture = new File(record.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // Answers the picker with RESULT_OK and the file's path in the SELECTED_PHOTOS list.
        shadowOf(record).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        type(record, R.id.edittext_record, "A区南门的台阶有点松动");
        record.findViewById(R.id.public_head_in).performClick();
        // Publishing finishes the screen after the server answers, so the test waits for
        // isFinishing.
        waitFor(record::isFinishing);

        // A newly opened board shows the new message in row 0, with the signed-in resident's name
        // and one picture.
        View mine = row(openBoard(), 0);
        assertEquals("李邻居", text(mine, R.id.item_name));
        assertEquals("A区南门的台阶有点松动", text(mine, R.id.item_title));
        assertEquals(1, pictures(mine));
        String url = (String) ((GridView) mine.findViewById(R.id.four_gridview)).getAdapter().getItem(0);
        // The stored picture URL is Macro.picUrl followed by m, digits, _0 and an extension, for
        // example picUrl plus m17_0.png.
        assertTrue(url, url.matches(Pattern.quote(Macro.picUrl) + "m\\d+_0\\.\\w+"));
    }

    @Test
    public void boardRowBoundAgainToAMessageWithoutPicturesShowsNone() {
        signIn(RESIDENT);
        InteractionActivity board = openBoard();
        MessageAdapter adapter = (MessageAdapter) ((ListView) board.findViewById(R.id.mListView)).getAdapter();
        assertEquals(1, pictures(row(board, 1)));
        // notisData swaps the first two messages, moving the pictured message to position 0 and a
        // message without pictures to position 1. The counts then check that each row follows the
        // new order.
        adapter.notisData(Arrays.asList(adapter.getItem(1), adapter.getItem(0), adapter.getItem(2)));
        assertEquals(0, pictures(row(board, 1)));
        assertEquals(1, pictures(row(board, 0)));
    }

    @Test
    public void textOnlyMessageRefusesEmptyTextThenPublishesTheText() {
        signIn(RESIDENT);
        RecordActivity record = newMessage(openBoard(), true);
        // Opened by long press, the screen hides the picture list.
        assertEquals(View.GONE, record.findViewById(R.id.addview_recycler_view).getVisibility());
        // Publishing with empty text only shows a toast: the screen stays open and the progress
        // layout stays gone.
        record.findViewById(R.id.public_head_in).performClick();
        assertEquals("请输入文字哦", toast());
        assertFalse(record.isFinishing());
        assertEquals(View.GONE, record.findViewById(R.id.layout_progress).getVisibility());

        type(record, R.id.edittext_record, "希望多组织亲子活动");
        record.findViewById(R.id.public_head_in).performClick();
        waitFor(record::isFinishing);
        InteractionActivity board = openBoard();
        // The board now holds four messages, with the new text-only one in row 0.
        assertEquals(4, ((ListView) board.findViewById(R.id.mListView)).getAdapter().getCount());
        assertEquals("希望多组织亲子活动", text(row(board, 0), R.id.item_title));
        assertEquals(0, pictures(row(board, 0)));
    }
}
