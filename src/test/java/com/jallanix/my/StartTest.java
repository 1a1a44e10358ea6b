/*
 * Runs the splash screen against different config answers and checks where it sends the user. With
 * no config it opens the main screen. An .apk address that downloads in full opens the installer.
 * A download that is cancelled or fails opens the main screen again. Any other address opens the
 * in-app browser. Each test queues its answers with serve before building the splash, because the
 * splash requests its config while it starts, and next waits for the intent it starts.
 */
package com.jallanix.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallanix.my.ui.BrowserActivity;
import com.jallanix.my.ui.MainActivity;
import com.jallanix.my.ui.SplashActivity;
import com.jallanix.my.ui.views.ThreeView;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends Served {

    private Intent next(SplashActivity splash) throws InterruptedException {
        // Peeking first leaves the intent queued while waiting, and getNextStartedActivity then
        // takes it.
        until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    private static MockResponse config(String url) {
        // Builds a JSON body holding only a url field, shaped like {"url":"..."}.
        return new MockResponse().setHeader("Content-Type", "application/json").setBody("{\"url\":\"" + url + "\"}");
    }

    @Test
    public void launcherWithoutConfigOpensMainWithFourPagesAndTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        // Nothing is queued, so the config request gets a 404. Exactly one request line must
        // match, and the trailing space keeps longer query strings from matching.
        assertEquals(1, requests("GET http://mock-api.com/YOUR_MOCK_ID.mock//appconfig?id=ptg_yxxm_xiaomi ").size());
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(4, pager.getAdapter().getCount());
        TextView title = main.findViewById(R.id.tv_action_bar_title);
        assertEquals("计划", title.getText().toString());
        ViewGroup tabs = main.findViewById(R.id.ll_tabs);
        // Clicking the third tab must both move the pager and change the action bar title.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("明星操课", title.getText().toString());
        assertTrue(find(pager, ThreeView.class) != null);
    }

    @Test
    public void apkConfigDownloadsWithProgressAndOpensTheInstaller() throws Exception {
        serve("appconfig", config("http://m.hiyd.com/app.apk"));
        // The body is 5000 'x' characters, so the progress maximum, the final progress and the
        // saved file length all expect 5000.
        serve("app.apk", new MockResponse().setBody(new String(new char[5000]).replace('\0', 'x')));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        ProgressBar progress = splash.findViewById(R.id.pb_download);
        assertEquals(5000, progress.getMax());
        assertEquals(5000, progress.getProgress());
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals("com.jallanix.my.fileprovider", intent.getData().getAuthority());
        // The installer receives a FileProvider address whose path ends in the downloaded file's
        // name. The file itself is in the external cache directory.
        assertTrue(intent.getData().getPath().endsWith("/app.apk"));
        assertEquals(5000, new File(splash.getExternalCacheDir(), "app.apk").length());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backDuringTheDownloadStopsItAndOpensMain() throws Exception {
        serve("appconfig", config("http://m.hiyd.com/app.apk"));
        serve("app.apk", new MockResponse().setBody(new String(new char[50000]).replace('\0', 'x'))
                .throttleBody(1024, 50, TimeUnit.MILLISECONDS));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressBar progress = splash.findViewById(R.id.pb_download);
        until(() -> progress.getProgress() > 0);
        splash.onBackPressed();
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        // Progress below the full size shows that the download stopped early instead of finishing.
        assertTrue(progress.getProgress() < 50000);
    }

    @Test
    public void failedDownloadsOpenMainAndLeaveNoFile() throws Exception {
        // The three splash launches in the loop take the three config answers in order. Each
        // answer points at a file that fails differently: a dropped connection, a 404 and a body
        // cut off midway.
        serve("appconfig", config("http://m.hiyd.com/app.apk"), config("http://m.hiyd.com/b.apk"),
                config("http://m.hiyd.com/c.apk"));
        MockResponse drop = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        serve("app.apk", drop, drop, drop);
        serve("b.apk", new MockResponse().setResponseCode(404).setBody("missing"));
        serve("c.apk", new MockResponse().setBody(new String(new char[50000]).replace('\0', 'x'))
                .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        for (String name : new String[] {"app.apk", "b.apk", "c.apk"}) {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
            // A failed or partial download must leave no file of that name in the cache.
            assertFalse(new File(splash.getExternalCacheDir(), name).exists());
        }
    }

    @Test
    public void otherConfigUrlOpensTheBrowser() throws Exception {
        serve("appconfig", config("http://m.hiyd.com/news.html"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent intent = next(splash);
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://m.hiyd.com/news.html", intent.getStringExtra(BrowserActivity.ACTION_KEY_URL));
        // The browser's title extra must be the app name.
        assertEquals(splash.getString(R.string.app_name), intent.getStringExtra(BrowserActivity.ACTION_KEY_TITLE));
        assertTrue(splash.isFinishing());
    }
}
