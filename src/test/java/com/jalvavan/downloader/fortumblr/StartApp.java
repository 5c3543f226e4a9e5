/*
 * Opens main on a 1080 x 1920 px phone screen, lets the main looper go idle, and prints the
 * visible view tree with each view's resource name and text. It then draws the decor view into
 * target/screen.png, and native graphics mode makes that drawing produce real pixels.
 */
package com.jalvavan.downloader.fortumblr;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start example: runs main in its host, prints what the screen shows and writes target/screen.png. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi") // a phone: 1080 x 1920 px
public class StartApp {
    @Test
    public void start() throws Exception {
        main activity = Robolectric.buildActivity(main.class).setup().visible().get();
        // Runs the work posted during setup so the layout is complete before printing and drawing.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png (" + root.getWidth() + "x" + root.getHeight() + ")");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        // Only ids whose top byte is 0x7f, the app's own resources, are named. Framework ids and
        // NO_ID (-1, whose top byte is 0xff) give "", so getResourceEntryName is never asked about
        // them.
        String name = (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        if (!name.isEmpty() || !text.isEmpty())
            System.out.println(indent + v.getClass().getSimpleName() + " " + name + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
