/*
 * Gives each test a fresh MockWebServer, started before the test and shut down after it, and sends
 * plain HTTP to it by setting the JVM proxy properties. Tests queue responses by address fragment
 * with serve, and afterwards read what arrived with requests. until, find and listPage are helpers
 * for waiting on the main looper, searching a view tree and building list-page bodies. The answer
 * map and the request log are both guarded by the answers lock, because the dispatcher runs on the
 * server's own threads.
 */
package com.jallanix.my;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Test base: the app's fixed hosts reach a local server through the JVM's proxy settings. Each
 * address part answers with its queued responses in turn, anything else with 404.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Served {
    private final MockWebServer server = new MockWebServer();
    /**
     * Insertion order matters. A request that matches several keys takes from the first key that
     * still has responses queued.
     */
    private final Map<String, Queue<MockResponse>> answers = new LinkedHashMap<>();
    private final List<String> requests = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                synchronized (answers) {
                    // Every request is logged before matching, so requests also reports lines that
                    // were answered with 404.
                    requests.add(request.getRequestLine());
                    for (Map.Entry<String, Queue<MockResponse>> answer : answers.entrySet()) {
                        // Matching is a plain substring test on the whole request line, which
                        // through a proxy holds the full address. For example, "GET <address
                        // ending in app.apk> HTTP/1.1" matches the key app.apk. An emptied queue
                        // stays in the map and is simply skipped.
                        if (request.getRequestLine().contains(answer.getKey()) && !answer.getValue().isEmpty()) {
                            return answer.getValue().poll();
                        }
                    }
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Only the http.* properties are set, so https requests are not routed to this server. The
        // properties are JVM-wide and stay set after shutdown.
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    protected void serve(String part, MockResponse... responses) {
        synchronized (answers) {
            // Calling this again for the same part appends to its existing queue rather than
            // replacing it.
            answers.computeIfAbsent(part, k -> new ArrayDeque<>()).addAll(Arrays.asList(responses));
        }
    }

    /** The request lines received so far that contain part. */
    protected List<String> requests(String part) {
        List<String> found = new ArrayList<>();
        synchronized (answers) {
            for (String line : requests) {
                if (line.contains(part)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    /** Runs the main looper, as the io threads post to it, until done holds. */
    protected static void until(BooleanSupplier done) throws InterruptedException {
        // Each of the 1000 rounds advances the main looper clock by 10 ms and then sleeps 10 ms of
        // real time for background threads, so the wait lasts about 10 s or more before failing.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** The first view of the given type under root. */
    protected static <T> T find(View root, Class<T> type) {
        // The search is depth-first. The root itself is checked first, then each child subtree in
        // index order. The result is null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A list page as the site serves it: a script block, then one li per item. */
    protected static MockResponse listPage(String dir, int count) {
        // A leading menu list and a script come before the item list. For example, dir a with
        // count 2 gives items linking /a/0.html and /a/1.html, with images 0.jpg and 1.jpg and
        // headings "a 0" and "a 1".
        StringBuilder html = new StringBuilder("<ul><li>menu</li></ul><script>var a;</script><ul>");
        for (int i = 0; i < count; i++) {
            html.append("<li><a href=\"/").append(dir).append('/').append(i).append(".html\"><img src=\"http://img.test/")
                    .append(i).append(".jpg\"><h3>").append(dir).append(' ').append(i)
                    .append("</h3><em>a").append(i).append("</em><em>b</em><em>c</em></a></li>");
        }
        return new MockResponse().setBody(html.append("</ul>").toString());
    }
}
