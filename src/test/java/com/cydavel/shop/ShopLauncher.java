/*
 * Runs the app inside Robolectric as a one-off program: starts a ShopServer, publishes its base
 * URL, builds MainActivity, pumps the main looper until the home news text arrives and the banner
 * images are drawn, then prints every visible text and renders the window to a PNG. Both waits
 * must keep idling the looper, because server replies and image loads reach the UI only as
 * messages posted to it.
 */
package com.cydavel.shop;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavel.nature.modules.MainActivity;
import com.cydavel.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric hosts the app. Starts the server stand-in, points
 * server.base.url at it, creates APP and MainActivity from the manifest, waits for the home data,
 * prints the texts on screen and writes target/home.png. Run: mvn -B test -Dtest=ShopLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShopLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 is passed unless the server.port property is set.
        ShopServer server = ShopServer.start(Integer.getInteger("server.port", 0));
        // Set before the activity is built.
        System.setProperty("server.base.url", server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView news = activity.findViewById(R.id.home_news);
        // Up to 20 seconds of real time; empty news after that does not fail the run, the screen
        // is captured as it stands.
        long end = System.currentTimeMillis() + 20000;
        while (news.getText().length() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Picasso hands images over after a delay on the simulated clock: move it on until the banners show
        ViewGroup pager = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.home_rollHeaderView)).getChildAt(0);
        end = System.currentTimeMillis() + 3000;
        while (!drawn(pager) && System.currentTimeMillis() < end) {
            // idleFor moves the simulated clock by 100 ms each pass, which plain idle does not do.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A last 300 ms of simulated time for anything posted after the banners appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View root = activity.getWindow().getDecorView();
        System.out.println("== Home screen, from " + server.baseUrl());
        print(root);
        // The decor view was laid out by setup under the 360x640 dp xhdpi qualifiers; a zero width
        // or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White fill first, so transparent areas come out white rather than clear.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== Screen written to " + png.getAbsolutePath());
        server.stop();
    }

    /**
     * True only when the pager has pages and each page's ImageView holds a drawable; every child
     * is cast to ImageView.
     */
    private static boolean drawn(ViewGroup pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((ImageView) pager.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return pager.getChildCount() > 0;
    }

    /**
     * Depth-first walk that skips a hidden view with its whole subtree and prints non-empty texts
     * in layout order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
