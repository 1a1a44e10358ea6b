/*
 * Builds the launcher activity, then keeps polling for about three seconds and builds each
 * activity that the current one starts, so it ends on the last one reached. It then renders that
 * activity's window into a PNG file. Served supplies the local server, and no responses are queued
 * here.
 */
package com.jallanix.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.jallanix.my.ui.SplashActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app from its launcher under Robolectric, as Android would, with every address it
 * asks for answered 404 by a local server (so no config answers), follows the started activities
 * and writes the screen reached to target/screen.png. Run with: mvn test -Dtest=Run
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Run extends Served {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The 300 rounds of a 10 ms sleep give background threads about three seconds of real time
        // to post their results. The loop never exits early, even after the final activity has
        // started.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("started " + next.getComponent().getClassName());
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Only the newest activity is kept from here on. Earlier ones are not finished or
                // destroyed by this loop.
                activity = Robolectric.buildActivity(type, next).setup().get();
            }
        }
        View screen = activity.getWindow().getDecorView();
        // This uses the decor view's laid-out size. A zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen of " + activity.getClass().getName() + " written to target/screen.png");
    }
}
