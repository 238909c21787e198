/*
 * Launches the app's launcher screen inside Robolectric against a local test backend, prints every
 * visible text on it and saves a 480 by 800 PNG of the screen. The single test starts TestBackend
 * first and stops it in a finally block, so the backend runs only while the activity is built,
 * idled, printed and drawn. printTexts walks the view tree recursively, starting from the window's
 * decor view.
 */
package com.dornenex.sinohealth;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornenex.sinohealth.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.TestBackend;

/**
 * The start command (README): Robolectric hosts the app. Starts the backend stand-in on loopback,
 * points the app's server setting at it, launches the launcher activity with the real application
 * class, prints the texts on screen and draws the screen to target/start/main.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start(null);
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Advances the simulated main looper by two seconds so that tasks the screen posted at
            // start, for instance through BaseActivity.mHandler, run before the texts are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // Measures and lays out the decor view at exactly 480 by 800, so the drawing has a
            // fixed size that matches the bitmap.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File out = new File("target/start/main.png");
            // Creates target/start first, because opening the stream in a missing folder would
            // fail.
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("Screen written to " + out.getAbsolutePath());
        } finally {
            TestBackend.stop();
        }
    }

    private static void printTexts(View view) {
        // Skipping an INVISIBLE or GONE view also skips its whole subtree, so hidden children are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
