/*
 * Robolectric tests of the plans and exercises list pages against served responses. Each test
 * queues list pages, starts MainActivity, and waits for the lists to fill. It then drives
 * spinners, the search box, pull-to-refresh, scrolling and item taps, and checks the exact request
 * lines sent and the rows shown. The helpers share the started activity in main, and responses are
 * queued before the activity is built, so they are ready for the pages' first requests.
 */
package com.jallanix.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.jallanix.my.ui.MainActivity;
import com.jallanix.my.ui.YdBrowserActivity;
import com.jallanix.my.ui.views.BaseViewPresenter;
import com.jallanix.my.ui.views.ViewOne;
import com.jallanix.my.ui.views.ViewTwo;
import com.jallanix.my.views.AppWebView;

import java.lang.reflect.Field;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTest extends Served {

    /**
     * Request-line prefix of the plans list; the query follows the question mark.
     */
    private static final String PLANS = "GET http://m.hiyd.com/bb/?";
    private static final String EXERCISES = "GET http://m.hiyd.com/dongzuo/?";

    private MainActivity main;

    /** Starts the main page with the plans and the exercises lists served, and waits for both. */
    private void startMain(int plans, int exercises) throws InterruptedException {
        serve(PLANS, listPage("bb", plans));
        serve(EXERCISES, listPage("dongzuo", exercises));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An empty list counts as shown once its adapter reports zero items, since it has no rows
        // to lay out.
        until(() -> shows(page(ViewOne.class), plans) && shows(page(ViewTwo.class), exercises));
    }

    private <T extends BaseViewPresenter> T page(Class<T> type) {
        return find(main.findViewById(R.id.vp_main), type);
    }

    private static boolean shows(BaseViewPresenter list, int items) {
        // The item count alone is not enough: rows must be laid out before tests read rv_list
        // children, except when zero items are expected.
        return list.adapter.getItemCount() == items && (items == 0 || list.rv_list.getChildCount() > 0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Served rows are expected to carry an indexed title and first tag plus the fixed tags b and
     * c, e.g. row 2 shows bb 2 and a2.
     */
    private static void assertRow(View row, String title, String firstTag) {
        assertEquals(title, text(row, R.id.tv_title));
        assertEquals(firstTag, text(row, R.id.tv_tag_1));
        assertEquals("b", text(row, R.id.tv_tag_2));
        assertEquals("c", text(row, R.id.tv_tag_3));
    }

    private String last(String part) {
        // Request lines are matched in the order sent, so the last one is the newest.
        List<String> lines = requests(part);
        return lines.get(lines.size() - 1);
    }

    private static SwipeRefreshLayout.OnRefreshListener onRefresh(BaseViewPresenter list) throws Exception {
        // SwipeRefreshLayout keeps its refresh listener in the private field mListener; reading it
        // lets a test fire the same callback a pull gesture would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        return (SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipe);
    }

    /** Loads a second page of plans, then runs query, which must replace the list with the page asked. */
    private void pageThen(Runnable query, String asked) throws InterruptedException {
        ViewOne plans = page(ViewOne.class);
        // Reaching row 19 of 20 triggers load more, which appends the next served page to make 40
        // rows.
        plans.rv_list.scrollToPosition(19);
        until(() -> plans.adapter.getItemCount() == 40);
        plans.rv_list.scrollToPosition(0);
        // Counted before the query, so the request it triggers sits at index sent.
        int sent = requests(PLANS).size();
        query.run();
        until(() -> requests(PLANS).size() > sent && !plans.swipe.isRefreshing());
        // 20, not 60: the query replaces the 40 rows instead of appending to them.
        assertEquals(20, plans.adapter.getItemCount());
        assertTrue(requests(PLANS).get(sent).contains(asked));
    }

    @Test
    public void plansListShowsTheServedItems() throws Exception {
        startMain(3, 0);
        // The first load asks page 0 with every filter at 0.
        assertEquals(PLANS + "page=0&target=0&tpoint=0&course_difficulty=0&_loader=1&_from=ajax HTTP/1.1", last(PLANS));
        ViewOne plans = page(ViewOne.class);
        assertRow(plans.rv_list.getChildAt(0), "bb 0", "a0");
        assertRow(plans.rv_list.getChildAt(2), "bb 2", "a2");
        assertFalse(plans.swipe.isRefreshing());
    }

    @Test
    public void exercisesListShowsTheServedItems() throws Exception {
        startMain(0, 2);
        assertEquals(EXERCISES + "page=0&equipment=0&muscle=0&training_diffculty=0&_loader=1&_from=ajax HTTP/1.1",
                last(EXERCISES));
        ViewTwo exercises = page(ViewTwo.class);
        assertRow(exercises.rv_list.getChildAt(1), "dongzuo 1", "a1");
        // Item urls stay relative in the adapter; they are joined to the list address only when a
        // row is opened.
        assertEquals("1.html", exercises.adapter.getData().get(1).getUrl());
    }

    @Test
    public void spinnerPicksReloadWithTheirKeys() throws Exception {
        startMain(1, 1);
        ViewOne plans = page(ViewOne.class);
        // Position 2 of spinner_mb sends target=2 with page still 0; position 5 of spinner_qd then
        // adds course_difficulty=5 and keeps the earlier target.
        plans.spinner_mb.setSelection(2);
        until(() -> requests(PLANS).size() == 2);
        assertTrue(last(PLANS).contains("?page=0&target=2&tpoint=0&"));
        plans.spinner_qd.setSelection(5);
        until(() -> requests(PLANS).size() == 3);
        assertTrue(last(PLANS).contains("?page=0&target=2&tpoint=0&course_difficulty=5&"));
        ViewTwo exercises = page(ViewTwo.class);
        exercises.spinner_bw.setSelection(2);
        until(() -> requests(EXERCISES).size() == 2);
        // Position 2 here maps to muscle=9: the query takes the choice's key, not its position.
        assertTrue(last(EXERCISES).contains("&equipment=0&muscle=9&"));
    }

    @Test
    public void searchSendsTheName() throws Exception {
        startMain(1, 1);
        ViewOne plans = page(ViewOne.class);
        plans.et_search.setText("abs");
        plans.findViewById(R.id.rl_search).performClick();
        until(() -> requests(PLANS).size() == 2);
        // The name parameter comes last, after the fixed loader parameters.
        assertTrue(last(PLANS).endsWith("&_loader=1&_from=ajax&name=abs HTTP/1.1"));
    }

    @Test
    public void pullToRefreshClearsTheFiltersAndReturnsToPageOne() throws Exception {
        startMain(1, 1);
        ViewOne plans = page(ViewOne.class);
        // Position 3 of spinner_bw sends tpoint=7, and the search then adds the name.
        plans.spinner_bw.setSelection(3);
        plans.et_search.setText("abs");
        plans.findViewById(R.id.rl_search).performClick();
        until(() -> requests(PLANS).size() == 3);
        assertTrue(last(PLANS).contains("&tpoint=7&") && last(PLANS).contains("&name=abs"));

        onRefresh(plans).onRefresh();
        until(() -> requests(PLANS).size() == 4);
        // Refresh drops the name and every filter and asks page 1, not page 0 as on the first
        // load; the spinner shows its default entry again.
        assertEquals(PLANS + "page=1&target=0&tpoint=0&course_difficulty=0&_loader=1&_from=ajax HTTP/1.1", last(PLANS));
        assertEquals("部位", plans.spinner_bw.getSelectedItem());
    }

    @Test
    public void loadMoreAppendsTheNextPageAndAShortPageEndsPaging() throws Exception {
        // Queued before startMain's own page, so the first plans request gets 20 items and the
        // load more gets 13.
        serve(PLANS, listPage("bb", 20), listPage("bb", 13));
        startMain(20, 0);
        ViewOne plans = page(ViewOne.class);
        plans.rv_list.scrollToPosition(19);
        // 20 + 13 = 33 rows; the last, index 32, is the 13th item of the second page.
        until(() -> plans.adapter.getItemCount() == 33);
        assertTrue(last(PLANS).contains("?page=1&target=0&"));
        assertEquals("bb 12", plans.adapter.getData().get(32).getTitle());
        plans.rv_list.scrollToPosition(32);
        // Reaching the end after a page shorter than 20 sends no further request, so the count
        // stays at 2.
        until(() -> plans.rv_list.findViewHolderForAdapterPosition(32) != null);
        assertEquals(2, requests(PLANS).size());
    }

    @Test
    public void searchFilterAndRefreshAfterPagingReplaceTheListFromTheFirstPage() throws Exception {
        // With startMain's page that makes seven 20-item pages: one for the first load and two for
        // each pageThen, the load more and the query.
        for (int i = 0; i < 6; i++) {
            serve(PLANS, listPage("bb", 20));
        }
        startMain(20, 0);
        ViewOne plans = page(ViewOne.class);
        plans.et_search.setText("abs");
        // Search restarts at page 0, a filter change keeps page 0 with the new target, and refresh
        // goes to page 1 with the filters cleared.
        pageThen(() -> plans.findViewById(R.id.rl_search).performClick(), "?page=0&target=0&");
        pageThen(() -> plans.spinner_mb.setSelection(2), "?page=0&target=2&");
        pageThen(onRefresh(plans)::onRefresh, "?page=1&target=0&");
    }

    @Test
    public void failedLoadMoreKeepsTheListAndMayBeRetried() throws Exception {
        // The second plans request fails with 500, and the exercises page fails on its first load.
        serve(PLANS, listPage("bb", 20), new MockResponse().setResponseCode(500));
        serve(EXERCISES, new MockResponse().setResponseCode(500));
        startMain(20, 0);
        // Both pages load at start; this waits until the failed exercises load has settled.
        until(() -> !page(ViewTwo.class).swipe.isRefreshing());
        ViewOne plans = page(ViewOne.class);
        plans.rv_list.scrollToPosition(19);
        until(() -> requests(PLANS).size() == 2 && !plans.swipe.isRefreshing());
        // The failed load more leaves the 20 rows as they were.
        assertEquals(20, plans.adapter.getItemCount());
        plans.rv_list.scrollToPosition(0);
        // Row 19 must scroll out and be recycled, so scrolling back to it counts as reaching the
        // end again.
        until(() -> plans.rv_list.findViewHolderForAdapterPosition(19) == null);
        plans.rv_list.scrollToPosition(19);
        until(() -> requests(PLANS).size() == 3);
        // The retry asks page 1 again, so the failure did not advance the page number.
        assertTrue(last(PLANS).contains("?page=1&"));
    }

    @Test
    public void itemClicksOpenTheDetailPageWithTitleAndJoinedUrl() throws Exception {
        startMain(1, 1);
        // The tap is expected to start YdBrowserActivity with the list's title and the list
        // address joined with the row's relative url.
        page(ViewOne.class).rv_list.getChildAt(0).performClick();
        Intent plan = shadowOf(main).getNextStartedActivity();
        assertEquals(YdBrowserActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals("明星 - 计划", plan.getStringExtra(YdBrowserActivity.ACTION_KEY_TITLE));
        assertEquals("http://m.hiyd.com/bb/0.html", plan.getStringExtra(YdBrowserActivity.ACTION_KEY_URL));

        page(ViewTwo.class).rv_list.getChildAt(0).performClick();
        Intent exercise = shadowOf(main).getNextStartedActivity();
        assertEquals("明星 - 动作", exercise.getStringExtra(YdBrowserActivity.ACTION_KEY_TITLE));
        assertEquals("http://m.hiyd.com/dongzuo/0.html", exercise.getStringExtra(YdBrowserActivity.ACTION_KEY_URL));

        // Starting the detail page from the captured intent checks the receiving side: the title
        // lands in the action bar and the AppWebView holds the joined url.
        YdBrowserActivity detail = Robolectric.buildActivity(YdBrowserActivity.class, plan).setup().get();
        assertEquals("明星 - 计划", ((TextView) detail.findViewById(R.id.tv_action_bar_title)).getText().toString());
        assertEquals("http://m.hiyd.com/bb/0.html", find(detail.getWindow().getDecorView(), AppWebView.class).getUrl());
    }
}
