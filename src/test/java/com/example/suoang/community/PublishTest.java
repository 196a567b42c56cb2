/*
 * Drives the post-publishing form end to end under Robolectric: each test opens the form from the
 * neighbours list header, fills it in through its views, submits it and then checks the list
 * screen that the form starts. form() and publish() link the two activities by waiting for the
 * started intent and then starting it as a real activity, so each result is read from the reloaded
 * list. The picture tests write small image files into a temporary folder and hand their paths
 * back as the picker's result. They then download the uploaded pictures from the URLs that the
 * list passes to the pager.
 */
package com.example.suoang.community;

import static com.example.suoang.community.NeighbourhoodTest.P3;
import static com.example.suoang.community.NeighbourhoodTest.P5;
import static com.example.suoang.community.NeighbourhoodTest.loaded;
import static com.example.suoang.community.NeighbourhoodTest.pictures;
import static com.example.suoang.community.NeighbourhoodTest.reload;
import static com.example.suoang.community.NeighbourhoodTest.row;
import static com.example.suoang.community.NeighbourhoodTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.example.suoang.community.activity.ImagePagerActivity;
import com.example.suoang.community.activity.MyNeiAcitivity;
import com.example.suoang.community.activity.RecordActivity;
import com.example.suoang.community.until.Macro;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowActivity;

public class PublishTest extends AppTest {
    /**
     * Image bytes written into every picked file, so each path in the picker result points at real
     * image content for loading and upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /**
     * Gives each test a fresh folder that is removed afterwards, so picked files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void textFormStoresTheCategoryAndAreaAndTheListShowsThePost() {
        RecordActivity record = form(true);
        assertTitle(record, "新建邻居们");
        // The text form hides the photo grid; the picture form opened by form(false) shows it, as
        // the picture test checks.
        assertEquals(View.GONE, record.findViewById(R.id.addview_recycler_view).getVisibility());
        type(record, R.id.edittext_record, "周六去爬山");
        // These two clicks pick the post's category and area; the two filter reloads below show
        // what was stored.
        record.findViewById(R.id.game).performClick();
        record.findViewById(R.id.com).performClick();
        MyNeiAcitivity nei = publish(record);
        // Row 0 is the newest post, and its name is the signed-in resident's.
        assertEquals("周六去爬山", text(row(nei, 0), R.id.item_title));
        assertEquals("李邻居", text(row(nei, 0), R.id.item_name));
        // The first filter lists the new post ahead of P3, while the second lists P5 and P3
        // without it, so the chosen values decide which filters match the post.
        reload(nei, nei.findViewById(R.id.look_game)::performClick);
        assertEquals(Arrays.asList("周六去爬山", P3), shown(nei));
        reload(nei, nei.findViewById(R.id.cou_info_btn)::performClick);
        assertEquals(Arrays.asList(P5, P3), shown(nei));
    }

    @Test
    public void emptyTextIsRefusedAndTheFormStaysUsable() {
        RecordActivity record = form(true);
        record.findViewById(R.id.public_head_in).performClick();
        // A condition that holds at once, used here as a pause before the toast is read.
        waitFor(() -> true);
        assertEquals("请输入文字哦", toast());
        // A refused submit keeps the form open and leaves the progress overlay hidden.
        assertFalse(record.isFinishing());
        assertEquals(View.GONE, record.findViewById(R.id.layout_progress).getVisibility());
    }

    @Test
    public void chosenPicturesAreShownPreviewedDeletedAndUploadedWithThePost() throws Exception {
        RecordActivity record = form(false);
        RecyclerView photos = record.findViewById(R.id.addview_recycler_view);
        assertEquals(View.VISIBLE, photos.getVisibility());
        // An empty picture form has a single cell, the add cell.
        assertEquals(1, photos.getAdapter().getItemCount());
        cell(photos, 0).findViewById(R.id.photo_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(record).getNextStartedActivityForResult();
        // The add cell starts the picker with request code 233, which the receiveResult call below
        // answers.
        assertEquals(233, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ArrayList<String> chosen = new ArrayList<>();
        for (String name : new String[] {"a.png", "b.png", "c.png"}) {
            File file = folder.newFile(name);
            Files.write(file.toPath(), PNG);
            chosen.add(file.getPath());
        }
        // The result carries the three paths under SELECTED_PHOTOS, so the grid grows from 1 to 4:
        // three pictures plus the add cell.
        shadowOf(record).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        assertEquals(4, photos.getAdapter().getItemCount());
        ImageView first = cell(photos, 0).findViewById(R.id.photo_image);
        // Waits until the picture has finished loading into the first cell: the second layer of
        // the transition is Glide's bitmap drawable.
        waitFor(() -> first.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) first.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
        // The add cell stays last, after the three pictures.
        assertEquals(View.VISIBLE, cell(photos, 3).findViewById(R.id.photo_add_text).getVisibility());
        // Deleting a.png drops the count from 4 to 3 and moves b.png into cell 0.
        cell(photos, 0).findViewById(R.id.photo_delete).performClick();
        assertEquals(3, photos.getAdapter().getItemCount());
        cell(photos, 0).findViewById(R.id.photo_image).performClick();
        ShadowActivity.IntentForResult preview = shadowOf(record).getNextStartedActivityForResult();
        // Tapping a picture starts a preview with request code 666, and its data is b.png (chosen
        // index 1), which shows that the deletion shifted the cells.
        assertEquals(666, preview.requestCode);
        assertEquals(Uri.fromFile(new File(chosen.get(1))), preview.intent.getData());

        type(record, R.id.edittext_record, "樱花");
        MyNeiAcitivity nei = publish(record);
        assertEquals("樱花", text(row(nei, 0), R.id.item_title));
        // Tapping the first picture in the posted row starts the pager with the post's picture
        // URLs.
        clickItem(pictures(row(nei, 0)), 0);
        List<String> shown = shadowOf(nei).getNextStartedActivity()
                .getStringArrayListExtra(ImagePagerActivity.KEY_IMAGE_LIST);
        // Two URLs, for b.png and c.png; the deleted a.png was not uploaded.
        assertEquals(2, shown.size());
        for (String url : shown) {
            // Each URL must start with Macro.picUrl, with its dots escaped for the regex, and end
            // in a name like m<digits>_<digit>.jpg.
            assertTrue(url, url.matches(Macro.picUrl.replace(".", "\\.") + "m\\d+_\\d\\.jpg"));
            // Reading each URL back shows that the server holds a non-empty file for it.
            try (InputStream in = new URL(url).openStream()) {
                assertTrue(in.readAllBytes().length > 0);
            }
        }
    }

    @Test
    public void pictureFormWithoutPicturePublishesTheText() {
        RecordActivity record = form(false);
        type(record, R.id.edittext_record, "只有文字");
        MyNeiAcitivity nei = publish(record);
        assertEquals("只有文字", text(row(nei, 0), R.id.item_title));
        // A picture form sent with no picture still posts, and the row's picture grid is empty.
        assertEquals(0, pictures(row(nei, 0)).getAdapter().getCount());
    }

    @Test
    public void headerBackAndBackKeyAskBeforeLeaving() {
        RecordActivity record = form(false);
        record.findViewById(R.id.public_head_back).performClick();
        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only closes the dialog; the form stays open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !dialog.isShowing());
        assertFalse(record.isFinishing());
        // The back key brings up the same dialog instance that the header back button showed.
        record.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        // Confirming opens the neighbours list and finishes the form.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForStart(record, MyNeiAcitivity.class);
        assertTrue(record.isFinishing());
    }

    /** Opens the form from the header of 邻居们: a long press for text, a tap for pictures. */
    private static RecordActivity form(boolean text) {
        // Signed in as RESIDENT; the header's long press opens the text form and a plain tap opens
        // the picture form.
        MyNeiAcitivity nei = NeighbourhoodTest.neighbours(RESIDENT);
        View header = nei.findViewById(R.id.public_head_in);
        if (text) {
            NeighbourhoodTest.longPress(header);
        } else {
            header.performClick();
        }
        assertTrue(nei.isFinishing());
        Intent intent = waitForStart(nei, RecordActivity.class);
        assertNull(shadowOf(nei).getNextStartedActivity());
        return start(RecordActivity.class, intent);
    }

    /**
     * The form's submit button shares the header id public_head_in; loaded() returns the list
     * screen once its data has arrived.
     */
    private static MyNeiAcitivity publish(RecordActivity record) {
        record.findViewById(R.id.public_head_in).performClick();
        return loaded(start(MyNeiAcitivity.class, waitForStart(record, MyNeiAcitivity.class)));
    }

    /**
     * Waits until a holder is bound at the position and no layout is pending, because adapter
     * changes rebind cells on a later pass; reading a cell earlier could return a stale or missing
     * view.
     */
    private static View cell(RecyclerView photos, int position) {
        waitFor(() -> photos.findViewHolderForAdapterPosition(position) != null
                && !photos.isLayoutRequested());
        return photos.findViewHolderForAdapterPosition(position).itemView;
    }
}
