/*
 * Opens the "index" tab inside TabIndexActivity under Robolectric and runs the main looper until
 * queued work settles. It then prints the visible texts of the tab's own window and of the tab
 * bar, and draws both into one PNG with the bar over the bottom edge.
 */
package com.example.houseworkhelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** The README's start command: opens the launcher against the running backend, prints its texts, saves a screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        TabIndexActivity tabs = Robolectric.buildActivity(TabIndexActivity.class).setup().get();
        Activity home = LauncherTest.openTab(tabs, "index");
        // Each round advances the main looper by 100 ms and sleeps 50 ms of real time, so other
        // threads can post their results; 60 rounds give 6 s of looper time.
        for (int i = 0; i < 60; i++) { // let the banner list and its pictures arrive
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View top = home.getWindow().getDecorView(), bar = tabs.findViewById(R.id.radioGroup1);
        print(top);
        print(bar);
        Bitmap shot = Bitmap.createBitmap(top.getWidth(), top.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // A new ARGB_8888 bitmap starts transparent, so white gives the PNG an opaque background.
        canvas.drawColor(Color.WHITE);
        top.draw(canvas);
        // Moves the origin so the bar ends at the bitmap's bottom; with top 1280 px and bar 120 px
        // it is drawn from y=1160.
        canvas.translate(0, top.getHeight() - bar.getHeight());
        bar.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/launcher.png");
    }

    /**
     * A view that is not VISIBLE is skipped with its whole subtree; otherwise each non-empty
     * TextView text prints depth-first in child order.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) System.out.println(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
