/*
 * Finds the activity that the package manager's launch intent names, as a launcher would, and
 * builds it through Robolectric's full lifecycle. It then prints its class, the API base URL, the
 * web view's last loaded URL and the text on its screen. The checks require the launcher to be
 * PrivacyActivity and its screen to contain "开始".
 */
package com.example.suoang.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.suoang.community.activity.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): the stand-in server, then the
 * manifest's launcher activity as the host starts it, printing what its screen shows.
 */
public class StartApp extends AppTest {

    @Test
    public void launcherOpensThePrivacyPage() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent, so the manifest decides which screen is built
        // rather than the test.
        Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so its layout and
        // web view exist before they are read.
        Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
        WebView page = activity.findViewById(R.id.frivacy_webView);
        String shown = screenText(activity.getWindow().getDecorView());
        System.out.println("== " + screen.getSimpleName() + " (server at " + com.example.suoang.community.until.Macro.getApiUrl() + ")");
        System.out.println("[web page] " + shadowOf(page).getLastLoadedUrl());
        System.out.println(shown);
        assertEquals(PrivacyActivity.class, screen);
        assertTrue(shown.contains("开始"));
    }
}
