/*
 * Robolectric tests of smaller shared parts: how NetException sorts failures, the action bar,
 * BasePager overlays, the timed top message and the loading dialog. They also cover GlideManager's
 * folder, image loading and saving, and the query strings OneWhereBean and TwoWhereBean build.
 * Most tests host the part in a BrowserActivity opened on a blank page, so no page content is
 * fetched.
 */
package com.jallanix.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jallanix.my.base.ActionBarBean;
import com.jallanix.my.other.config.I;
import com.jallanix.my.other.exception.NetException;
import com.jallanix.my.other.image.GlideManager;
import com.jallanix.my.other.mvp.BasePager;
import com.jallanix.my.ui.BrowserActivity;
import com.jallanix.my.ui.views.OneWhereBean;
import com.jallanix.my.ui.views.TwoWhereBean;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PartsTest extends Served {

    private static BrowserActivity page(String title) {
        Intent intent = new Intent().putExtra(BrowserActivity.ACTION_KEY_TITLE, title)
                .putExtra(BrowserActivity.ACTION_KEY_URL, "about:blank");
        return Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
    }

    @Test
    public void netExceptionSortsErrors() throws Exception {
        final List<Integer> types = new ArrayList<>();
        // The subclass records the type each error is sorted into, in the order of the accept
        // calls.
        NetException sorter = new NetException() {
            @Override
            public void onError(Throwable e, int type) {
                types.add(type);
            }
        };
        sorter.accept(new UnknownHostException());
        sorter.accept(new SocketTimeoutException());
        // Only the timeout case is checked for its toast text, which ends in a space.
        assertEquals("链接超时 ", ShadowToast.getTextOfLatestToast());
        sorter.accept(new IllegalStateException());
        // An unknown host counts as NET_ERR, a socket timeout as NET_TIMEOUT, and anything else as
        // OTHER_ERR.
        assertEquals(Arrays.asList(I.NET.NET_ERR, I.NET.NET_TIMEOUT, I.NET.OTHER_ERR), types);
    }

    @Test
    public void actionBarTakesTheIntentTitleShowsRightTextAndGoesBack() {
        BrowserActivity activity = page("标题");
        ActionBarBean bar = activity.getActionBarBean();
        assertEquals("标题", bar.getTvTitle().getText().toString());
        // The right text stays hidden until setRightText gives it something to show.
        assertEquals(View.GONE, bar.getTvRight().getVisibility());
        bar.setRightText("保存");
        assertEquals(View.VISIBLE, bar.getTvRight().getVisibility());
        assertEquals("保存", bar.getTvRight().getText().toString());
        // The back icon finishes the activity.
        bar.getIvBack().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void basePagerShowsOneOverlayAndErrorTapReloads() {
        BrowserActivity activity = page("t");
        final int[] reloads = {0};
        // The second argument is the pager whose reLoadData the error overlay calls; the inner
        // pager's own second argument is null.
        BasePager pager = new BasePager(activity, new BasePager(activity, null) {
            @Override
            public void reLoadData() {
                reloads[0]++;
            }
        });
        FrameLayout frame = new FrameLayout(activity);
        pager.showLoadingPage(frame);
        pager.showEmptyPage(frame);
        pager.showErrorPage(frame);
        // Loading, empty and error replace one another, leaving a single overlay in the frame.
        assertEquals(1, frame.getChildCount());
        // Tapping the error overlay reloads once, through the inner pager.
        frame.getChildAt(0).performClick();
        assertEquals(1, reloads[0]);
        pager.closeAllPage();
        assertEquals(0, frame.getChildCount());

        LinearLayout column = new LinearLayout(activity);
        View content = new View(activity);
        column.addView(content);
        // In a LinearLayout, the overlay goes in front of the existing child at index 0 and takes
        // the first number as its top margin; the second number is not checked.
        pager.showLoadingPage(column, 10, 20);
        assertSame(content, column.getChildAt(1));
        assertEquals(10, ((ViewGroup.MarginLayoutParams) column.getChildAt(0).getLayoutParams()).topMargin);
    }

    @Test
    public void topMessageShowsAndHidesAfterItsTime() throws Exception {
        BrowserActivity activity = page("t");
        activity.showMessage("已保存", 2000);
        TextView text = activity.getWindow().getDecorView().findViewById(R.id.tv_msg);
        View banner = (View) text.getParent();
        assertEquals("已保存", text.getText().toString());
        assertEquals(View.VISIBLE, banner.getVisibility());
        // At 1900 ms of the 2000 ms the banner is still shown; it hides only after that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(View.VISIBLE, banner.getVisibility());
        until(() -> banner.getVisibility() == View.GONE);
    }

    @Test
    public void loadingDialogShowsAndClosesCancelableAsSet() {
        BrowserActivity activity = page("t");
        activity.showLoading(false);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // showLoading(false) makes the dialog non-cancelable; showLoading(true) later shows this
        // same dialog object again as cancelable.
        assertFalse(shadowOf(dialog).isCancelable());
        activity.closeLoading();
        assertFalse(dialog.isShowing());
        activity.showLoading(true);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf(dialog).isCancelable());
    }

    @Test
    public void glideManagerKeepsItsCacheFolderAndLoadsImages() throws Exception {
        BrowserActivity activity = page("t");
        File dir = new File(GlideManager.getGlideCacheDir());
        // The Glide folder is a glide subfolder of the app cache, and it already exists once the
        // activity is up.
        assertEquals(new File(activity.getCacheDir(), "glide"), dir);
        assertTrue(dir.isDirectory());
        // getSaveFile returns null until a file with that name exists in the folder, and then
        // returns that file.
        assertNull(GlideManager.getSaveFile("a.png"));
        assertTrue(new File(dir, "a.png").createNewFile());
        assertEquals(new File(dir, "a.png"), GlideManager.getSaveFile("a.png"));

        ImageView image = new ImageView(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(image, new FrameLayout.LayoutParams(50, 50));
        Glide.tearDown(); // Glide is one per JVM: start it again in this test's folders
        GlideManager.loadImage(activity, "http://img.test/a.png", image);
        until(() -> !requests("GET http://img.test/a.png ").isEmpty());
        // A journal file in the folder shows that the disk cache configured by GlideCacheModule
        // lives there.
        assertTrue(new File(dir, "journal").isFile());

        // A 404 and a three-byte body; only the successful download should leave a file.
        serve("/b.png ", new MockResponse().setResponseCode(404).setBody("missing"));
        serve("/c.png ", new MockResponse().setBody("png"));
        GlideManager.savePicture("b.png", "http://img.test/b.png");
        until(() -> !requests("/b.png ").isEmpty());
        GlideManager.savePicture("c.png", "http://img.test/c.png");
        // c.png ends up with the 3 bytes served, while b.png, checked after that, has no file.
        until(() -> new File(dir, "c.png").length() == 3);
        assertNull(GlideManager.getSaveFile("b.png"));
    }

    @Test
    public void whereBeansBuildTheQueryAndClear() {
        OneWhereBean one = new OneWhereBean();
        one.target = 1;
        // Two nextPage calls starting from page 0 give page 2.
        one.nextPage().nextPage();
        assertEquals("?page=2&target=1&tpoint=0&course_difficulty=0&_loader=1&_from=ajax", one.toString());
        // The name joins the query after the fixed parameters.
        one.setName("abs").setLoadMore(true);
        assertEquals("?page=2&target=1&tpoint=0&course_difficulty=0&_loader=1&_from=ajax&name=abs", one.toString());
        one.clear();
        // clear returns to page 1, sets every filter to 0 and drops the name.
        assertEquals("?page=1&target=0&tpoint=0&course_difficulty=0&_loader=1&_from=ajax", one.toString());

        TwoWhereBean two = new TwoWhereBean();
        two.muscle = 9;
        two.setName("abs");
        // TwoWhereBean appends the name after setName alone.
        assertEquals("?page=0&equipment=0&muscle=9&training_diffculty=0&_loader=1&_from=ajax&name=abs", two.toString());
        two.clear();
        assertEquals("?page=1&equipment=0&muscle=0&training_diffculty=0&_loader=1&_from=ajax", two.toString());
    }
}
