/*
 * Every call has an empty body, whereas the real SDK starts and pauses its push service.
 */
package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push SDK, which no registry serves and whose push server is not
 * reachable here. It keeps the calls the app makes and does nothing with them.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static void onPause(Context context) {
    }
}
