/*
 * Shared base for the Robolectric UI tests. Before each test it starts the CommunityServer once
 * per JVM on the port of Macro.getApiUrl(), resets the server's data, clears the signed-in user
 * and drops ShareUtil's cached singleton. Server answers are delivered on the main looper, so
 * waitFor idles that looper in a polling loop instead of blocking. waitForToast, waitForStart and
 * signIn are built on waitFor. The other helpers start screens, type into fields, click list rows
 * and read visible text, so subclasses can drive whole flows by following each started intent into
 * the next screen.
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.suoang.community.activity.LoginActivity;
import com.example.suoang.community.activity.MainActivity;
import com.example.suoang.community.bean.User;
import com.example.suoang.community.bean.UserDataManager;
import com.example.suoang.community.until.Macro;
import com.example.suoang.community.until.ShareUtil;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.CommunityServer;

/**
 * Base of the app's tests: the stand-in server runs on the api.url setting's port with fresh seed
 * data for every test, and no user is signed in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Phone numbers that subclasses pass to signIn, which types each one with PASSWORD into
     * LoginActivity.
     */
    public static final String VOLUNTEER = "13800000001";
    public static final String RESIDENT = "13800000002";
    public static final String UNVERIFIED = "13800000003";
    public static final String PENDING = "13800000004";
    public static final String PASSWORD = "123456";

    /**
     * Static, so a single server serves the whole run: it is started only on the first freshState
     * and is reset, not restarted, for every later test.
     */
    protected static CommunityServer server;

    @Before
    public void freshState() throws Exception {
        if (server == null) {
            // The port is taken from the configured API URL so the app's requests reach this
            // server.
            server = CommunityServer.start(URI.create(Macro.getApiUrl()).getPort());
        }
        // Resetting before every test keeps data written by an earlier test, such as a published
        // message, out of the next one.
        server.reset();
        // Every test starts signed out; signIn sets the user again through the real login flow.
        UserDataManager.getInstance().setUser(null);
        // ShareUtil keeps the first Application it saw; each test has its own.
        Field single = ShareUtil.class.getDeclaredField("sSingleton");
        // setAccessible is needed because the field is private, and null is passed as the target
        // because the field is static.
        single.setAccessible(true);
        single.set(null, null);
    }

    /** Runs the main looper until the condition holds (answers from the server arrive on it). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is 15 seconds of wall-clock time. The looper is idled before each check, so
        // a condition that is already true returns after one idle pass without sleeping. That
        // makes waitFor(() -> true) a way to drain the main looper once.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // The short sleep gives background threads time to post their answers before the
                // next idle. An interrupt is rethrown unchecked so waitFor needs no throws clause.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String toast() {
        // Text of the most recent toast shown in this test.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String text) {
        // The comparison is written as text.equals so that a missing toast keeps the wait going
        // instead of throwing.
        waitFor(() -> text.equals(toast()));
    }

    /** Waits until the activity starts the given screen, and returns its intent. */
    public static Intent waitForStart(Activity from, Class<? extends Activity> screen) {
        // A one-element array lets the lambda hand the matching intent back, since captured locals
        // must be effectively final.
        Intent[] next = new Intent[1];
        waitFor(() -> {
            // The intent is peeked first so it is consumed only once it is known to target the
            // wanted screen.
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(screen.getName())) {
                next[0] = shadowOf(from).getNextStartedActivity();
                return true;
            }
            if (intent != null) {
                // Intents for other screens are popped and dropped so later ones reach the head of
                // the queue. For example, if A and then B were started and B is wanted, one pass
                // discards A and a later pass returns B.
                shadowOf(from).getNextStartedActivity();
            }
            return false;
        });
        // Reached only after waitFor succeeded, so this is not null here; a timeout fails inside
        // waitFor instead.
        return next[0];
    }

    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity has
        // its views attached and showing.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Signs in through LoginActivity, as a resident does, and returns the stored user. */
    public static User signIn(String tel) {
        // Signs in through the real login screen rather than setting the user directly, so the
        // server's login answer is what fills UserDataManager.
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.phone_login, tel);
        type(login, R.id.password_login, PASSWORD);
        login.findViewById(R.id.login_login).performClick();
        // The start of MainActivity marks a successful login. Its intent is consumed here, but
        // that screen is not built.
        waitForStart(login, MainActivity.class);
        User user = UserDataManager.getInstance().getUser();
        // If no user is stored after MainActivity starts, the test fails here.
        assertNotNull(user);
        return user;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static void clickItem(AdapterView<?> list, int position) {
        // populateItems forces a measure and layout pass so the list and its adapter are ready
        // before the click.
        shadowOf(list).populateItems();
        // A row built fresh by getView is passed as the clicked view, so positions that are not on
        // screen can be clicked as well. performItemClick calls the list's item-click listener
        // with the adapter's id for that position.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
    }

    public static android.support.v7.app.AlertDialog latestDialog() {
        // Returns the latest dialog of any kind; the cast throws ClassCastException if that dialog
        // is not a support AlertDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return (android.support.v7.app.AlertDialog) dialog;
    }

    /** Every text shown under the view, in order, one per line. */
    public static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty texts add no blank line. TextView subclasses such as Button and EditText are
            // included as well.
            if (t != null && t.length() > 0) {
                out.append(t).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static void assertTitle(Activity activity, String title) {
        // Reads the title through the decor view so the shared header is found wherever the layout
        // includes it.
        assertEquals(title, text(activity.getWindow().getDecorView(), R.id.public_head_title));
    }
}
