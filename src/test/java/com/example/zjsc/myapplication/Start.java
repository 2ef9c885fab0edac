package com.example.zjsc.myapplication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: runs the screen named by -Dscreen (MainActivity when not given) on a landscape TV-size
 * screen, lets its clock tick, prints the texts it shows and writes it to target/SCREEN.png.
 * mvn -B test -Dtest=Start -Dscreen=MovieActivity
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // MainActivity when no -Dscreen is given.
        String screen = System.getProperty("screen", "MainActivity");
        // a TV box is driven by a remote, not by touch
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // The name is resolved in this test's package; an unknown name throws
        // ClassNotFoundException, and a non-activity class throws ClassCastException.
        Activity activity = Robolectric.buildActivity(
                Class.forName(getClass().getPackage().getName() + "." + screen).asSubclass(Activity.class)).setup().get();
        // Lets the clock tick once so the texts hold the time.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root);
        // At mdpi one dp is one pixel, so the qualifiers give a root of about 1280 by 720 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/" + screen + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/" + screen + ".png");
    }

    private static void print(View view) {
        // Empty texts are skipped; a TextView with text is printed and not searched further.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // A printed TextView needs a resource id for its name to be looked up.
            System.out.println(view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
