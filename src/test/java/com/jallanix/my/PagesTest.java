/*
 * Robolectric tests of the other home pages and the browser helpers: the course list on tab 2, the
 * personal page on tab 3, the scripts MeView.hideTag injects for each address, and I.startBrowser
 * opening BrowserActivity. mainOnTab starts MainActivity and taps a tab, which moves the pager to
 * the page under test.
 */
package com.jallanix.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jallanix.my.other.config.I;
import com.jallanix.my.ui.BrowserActivity;
import com.jallanix.my.ui.MainActivity;
import com.jallanix.my.ui.YdBrowserActivity;
import com.jallanix.my.ui.views.ThreeView;
import com.jallanix.my.ui.views.me.MeView;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends Served {

    private MainActivity mainOnTab(int tab) {
        // setup drives the activity to its resumed, visible state before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(tab).performClick();
        return main;
    }

    @Test
    public void starCoursesShowTheirAnchorsAndOpenOne() throws Exception {
        MainActivity main = mainOnTab(2);
        RecyclerView list = find(find(main.findViewById(R.id.vp_main), ThreeView.class), RecyclerView.class);
        // The test waits until rows are laid out before reading them.
        until(() -> list.getChildCount() > 0);
        // 21 courses are expected; tapping the first opens YdBrowserActivity with the page's title
        // and that course's url.
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("Focus T25", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(YdBrowserActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("明星操课", intent.getStringExtra(YdBrowserActivity.ACTION_KEY_TITLE));
        assertEquals("http://m.hiyd.com/bb/496.html", intent.getStringExtra(YdBrowserActivity.ACTION_KEY_URL));
    }

    @Test
    public void meViewLoadsThePersonalPage() throws Exception {
        MainActivity main = mainOnTab(3);
        MeView me = find(main.findViewById(R.id.vp_main), MeView.class);
        // Moving to tab 3 also sets the action bar title from that tab's text.
        assertEquals("http://m.hiyd.com/personal/index/", me.getWebView().getUrl());
        assertEquals("我的", ((TextView) main.findViewById(R.id.tv_action_bar_title)).getText().toString());
    }

    @Test
    public void hideTagBuildsItsScriptByPage() {
        final List<String> loaded = new ArrayList<>();
        // Overriding loadUrl records every address and script handed to the view, in order, while
        // still passing each one on.
        WebView web = new WebView(Robolectric.buildActivity(Activity.class).setup().get()) {
            @Override
            public void loadUrl(String url) {
                loaded.add(url);
                super.loadUrl(url);
            }
        };
        String[] pages = {"http://m.hiyd.com/user/login", "http://m.hiyd.com/tools/healthyCalculator", "http://m.hiyd.com/user/settings"};
        String[] scripts = new String[3];
        for (int i = 0; i < 3; i++) {
            loaded.clear();
            web.loadUrl(pages[i]);
            MeView.hideTag(web);
            // For each page, call 0 is the page itself, call 1 defines hideBottom and call 2 runs
            // it.
            assertEquals("javascript:hideBottom();", loaded.get(2));
            // Only the part before setInterval is compared, since it holds the page-specific
            // removals.
            scripts[i] = loaded.get(1).substring(0, loaded.get(1).indexOf("setInterval"));
            assertTrue(scripts[i].startsWith("javascript:function hideBottom() { "));
        }
        // Each address gets its own removals: the login page hides account-third elements, the
        // calculator hides pos-bottom, and settings removes accountBindWx, and none of them mixes
        // in another page's.
        assertTrue(scripts[0].contains("getElementsByClassName('account-third')") && !scripts[0].contains("pos-bottom"));
        assertTrue(scripts[1].contains("getElementsByClassName('pos-bottom')") && !scripts[1].contains("account-third"));
        assertTrue(scripts[2].contains("$('#accountBindWx').remove();") && !scripts[2].contains("pos-bottom"));
    }

    @Test
    public void startBrowserOpensTheNativeBrowserOnTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        I.startBrowser(host, "T", "http://m.hiyd.com/a.html");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // The native browser uses the platform WebView, whose Robolectric shadow records the last
        // loaded url.
        android.webkit.WebView web = find(browser.getWindow().getDecorView(), android.webkit.WebView.class);
        assertEquals("http://m.hiyd.com/a.html", shadowOf(web).getLastLoadedUrl());
    }
}
