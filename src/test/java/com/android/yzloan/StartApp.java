/*
 * Starts the app from its launcher intent with the loan server, gateway and collector running, and
 * saves screenshots of the first screen and, after skipping the guide, of the main screen. It uses
 * the same connect wiring as the screen tests, warms up native image decoding on the main thread
 * before any screen loads pictures, and lets each screen settle for a fixed time before drawing it
 * into a bitmap.
 */
package com.android.yzloan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;

import com.android.yzloan.view.GuideScreen;
import com.android.yzloan.view.MainScreen;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import loanserver.LoanServer;
import standin.PayGateway;
import standin.StatsCollector;

/**
 * The start command (README, "Start"): starts the app from its launcher with the stand-in servers
 * running and saves what shows as target/start.png; skipping the guide, the main screen as
 * target/start-main.png. Not a test of its own: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LoanServer server = LoanServer.start();
        PayGateway gateway = new PayGateway();
        StatsCollector collector = new StatsCollector();
        // The server and the others are stopped in the finally block below, so nothing is left
        // running if a screen fails to start.
        ServerScreenTest.connect(server, gateway, collector);
        // Has to run before the first screen, whose image loaders would otherwise decode first on
        // their own threads.
        warmUp();
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher intent is passed to GuideScreen so that it starts as it would from the
            // home screen.
            Activity first = Robolectric.buildActivity(GuideScreen.class, launcher).setup().get();
            settle();
            save(first, "target/start.png");

            first.findViewById(R.id.hint).performClick();
            // The intent the guide started when skipped; it is used to build MainScreen as the
            // system would.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(MainScreen.class, next).setup().get();
            settle();
            save(main, "target/start-main.png");
        } finally {
            server.stop();
            gateway.stop();
            collector.stop();
        }
    }

    /**
     * Decodes a picture file once on the main thread: the native graphics then set up their JNI
     * tables here, not first on an image loader's thread (where that aborts the JVM).
     */
    private static void warmUp() throws Exception {
        File file = new File("target/start-warmup.png");
        FileOutputStream out = new FileOutputStream(file);
        // A 1×1 PNG is enough to make the decoder run once.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        try {
            BitmapFactory.decodeFile(file.getPath());
        } catch (RuntimeException e) {
            // the file is decoded; only closing it may fail under the JDK's module rules
        }
        // Deleted again, leaving only the two screenshots in target.
        file.delete();
    }

    /** Lets the screen's requests come back from the server and be shown. */
    private static void settle() throws InterruptedException {
        // Waits a fixed 20 rounds of 50 ms, about 1 s, instead of a condition, since different
        // screens send different requests; a final idle runs anything posted in the last sleep.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // With the qualifiers w360dp-h640dp-xhdpi (2 px per dp) this gives 720 by 1280 pixels.
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // Measuring and laying out at exactly the display size makes the drawing match the full
        // screen even when the window has not been laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(path);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
