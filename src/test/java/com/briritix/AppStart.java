/*
 * Starts the app's launcher screen headless and saves a picture of what it draws. StandIn.server()
 * is called first, then the main looper is idled repeatedly for about three seconds, and finally
 * the decor view is drawn into a bitmap and written as a PNG.
 */
package com.briritix;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.briritix.baseui.homenewVersion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (not a test; asserts nothing): the server stand-in, then HealthApp and the
 * launcher activity as Robolectric makes them from the manifest, and a screenshot of the first
 * screen in target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Called before the activity is built, so it is already in place when setup() runs.
        StandIn.server();
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        // The deadline is wall-clock time. Each sleep lets other threads post results to the main
        // looper, and the next idle() runs them, so the loop makes about 60 rounds.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xhdpi, 1 dp is 2 px, so the 360 dp
        // width of the qualifiers comes to 720 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs() must come before the stream opens, or the stream cannot create the file. Its
        // false result when target already exists is ignored.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start.png");
    }
}
