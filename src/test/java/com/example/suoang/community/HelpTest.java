/*
 * Exercises the help-request screens against a stub server, with the user signed in before each
 * test. tap clicks a grid item and hands back the intent the screen fired, so start can build the
 * next screen from it. Two tests check the rows the list renders, and the publish test also checks
 * the field values the server received. stored reads the server's private help list by reflection,
 * and the tests use its size and indexes to see what a publish did or did not add.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.example.suoang.community.activity.HelpChooseActivity;
import com.example.suoang.community.activity.RecordActivity;
import com.example.suoang.community.activity.SOSInfoActivity;
import com.example.suoang.community.activity.VolunteerShowActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.CommunityServer;

public class HelpTest extends AppTest {

    @Test
    public void helpListShowsTheCommunitysRequests() {
        signIn(VOLUNTEER);
        VolunteerShowActivity show = start(VolunteerShowActivity.class);
        // Position 4 of the volunteer screen's grid leads to the choice screen, whose own grid is
        // then tapped to reach the list.
        HelpChooseActivity choose = start(HelpChooseActivity.class, tap(show, 4, HelpChooseActivity.class));
        assertTitle(choose, "支援求助");
        SOSInfoActivity sos = start(SOSInfoActivity.class, tap(choose, 0, SOSInfoActivity.class));
        // The choice screen is expected to finish itself as soon as it launches the list.
        assertTrue(choose.isFinishing());
        ListView list = waitForRows(sos, 2);

        // A null convertView makes the adapter inflate and bind a fresh row for that position,
        // whatever the ListView currently has laid out.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("张伟", text(first, R.id.item_name));
        assertEquals("楼道里有积水，需要人帮忙清理。", text(first, R.id.item_title));
        assertEquals("2024-05-06 18:00", text(first, R.id.item_time));
        assertEquals("电话：13800000001", text(first, R.id.item_tel));
        // Only the first seeded request carries a picture; pictures returns 0 both for an empty
        // grid and for one with no adapter set.
        assertEquals(1, pictures(first));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("李娜", text(second, R.id.item_name));
        assertEquals(0, pictures(second));
    }

    @Test
    public void publishedRequestCarriesTheUsersDetailsAndIsListed() throws Exception {
        signIn(VOLUNTEER);
        HelpChooseActivity choose = start(HelpChooseActivity.class);
        RecordActivity record = start(RecordActivity.class, tap(choose, 1, RecordActivity.class));
        assertTitle(record, "发布求助信息");
        type(record, R.id.edittext_record, "电梯停了，需要帮忙把米扛上楼");
        record.findViewById(R.id.public_head_in).performClick();
        // Publishing counts as accepted once the record screen finishes.
        waitFor(record::isFinishing);

        // Three requests are already stored before this publish, so the new one sits at index 3.
        // Its name, sex, phone and address come from the signed-in profile, because only the text
        // was typed.
        JSONObject stored = stored().get(3);
        assertEquals("张伟", stored.getString("name"));
        assertEquals("男", stored.getString("sex"));
        assertEquals("13800000001", stored.getString("tel"));
        assertEquals("A区3栋1单元101", stored.getString("address"));
        assertEquals("", stored.getString("img"));

        ListView list = waitForRows(start(SOSInfoActivity.class), 3);
        // The list puts the newest request first, so position 0 holds the one just published.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("电梯停了，需要帮忙把米扛上楼", text(newest, R.id.item_title));
        assertEquals("张伟", text(newest, R.id.item_name));
        assertEquals(0, pictures(newest));
    }

    @Test
    public void emptyRequestIsRefusedAndTheScreenStays() throws Exception {
        signIn(RESIDENT);
        // The extras are supplied directly here, without going through the choice screen that
        // would otherwise build this intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecordActivity.class)
                .putExtra("type", 0).putExtra("maxPic", 4).putExtra("activityName", "发布求助信息");
        RecordActivity record = start(RecordActivity.class, intent);
        record.findViewById(R.id.public_head_in).performClick();
        // Sending with no text brings up the network toast instead of a publish. The screen stays
        // open and the store keeps its three entries.
        waitForToast("网络可能有问题哦~");
        assertFalse(record.isFinishing());
        assertEquals(3, stored().size());
    }

    /**
     * Clicks the given cell of the screen's main_grid and waits for the activity of class next to
     * be started from it, returning that intent.
     */
    private static Intent tap(Activity screen, int position, Class<? extends Activity> next) {
        clickItem((GridView) screen.findViewById(R.id.main_grid), position);
        return waitForStart(screen, next);
    }

    /**
     * Waits until the adapter reports exactly the expected number of rows. It then checks that the
     * progress overlay is hidden, so the counted rows are the loaded ones.
     */
    private static ListView waitForRows(SOSInfoActivity sos, int rows) {
        ListView list = sos.findViewById(R.id.mListView);
        waitFor(() -> list.getAdapter().getCount() == rows);
        assertEquals(View.GONE, sos.findViewById(R.id.layout_progress).getVisibility());
        return list;
    }

    /**
     * Counts the pictures in a row's four_gridview, treating a grid without an adapter as having
     * none.
     */
    private static int pictures(View row) {
        GridView grid = row.findViewById(R.id.four_gridview);
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> stored() throws Exception {
        Field field = CommunityServer.class.getDeclaredField("helps");
        field.setAccessible(true);
        return (List<JSONObject>) field.get(server);
    }
}
