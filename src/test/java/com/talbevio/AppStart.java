package com.talbevio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user opens it, from the launcher WelcomeActivity on, in Robolectric: skips the
 * welcome slides with Next and the last slide's Start, prints what the main screen shows and saves a PNG of it as target/app-start.png.
 * Run it with `mvn -B test -Dtest=AppStart` (its name keeps it out of the test run).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup runs create, start and resume, so the views are laid out before they are clicked
        // or printed.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(welcome);
        // Next through the slides, then the last slide's Start.
        View next = welcome.findViewById(R.id.btn_next);
        while (next.getVisibility() == View.VISIBLE) next.performClick();
        // Once next is hidden, the last slide shows this button, and clicking it starts the main
        // screen.
        welcome.findViewById(R.id.btn_skip).performClick();
        Intent started = shadowOf(welcome).getNextStartedActivity();
        // Building the main screen from the captured intent hands it whatever extras the welcome
        // screen set.
        Activity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        print(main);
        View root = main.getWindow().getDecorView();
        // Drawing real pixels needs the native graphics mode set on the class. A decor view with
        // zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is not VISIBLE is skipped together with its whole subtree; empty texts are
        // not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
