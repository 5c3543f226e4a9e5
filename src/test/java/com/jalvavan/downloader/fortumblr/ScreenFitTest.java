/*
 * Walks the view trees of main and frmgetmedia in several states and asserts that each shown view
 * lies inside the window, with scroll views ending at its bottom edge. screensFit visits the
 * guide, the Download tab, the Saved tab with six rows and the side menu. It then visits a loaded
 * post with three images, its unfolded download buttons and the preview. The three tests run it
 * under portrait, landscape and large-screen qualifiers.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.TumblrStandIn;

/** main and frmgetmedia keep every shown view inside the window, in portrait, landscape and on a large screen. */
public class ScreenFitTest extends AppHost {
    @Test public void portrait() throws Exception { screensFit(); }

    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    @Test public void landscape() throws Exception { screensFit(); }

    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    @Test public void largeScreen() throws Exception { screensFit(); }

    void screensFit() throws Exception {
        // Six saved videos fill the Saved tab that is checked below.
        for (int i = 1; i <= 6; i++)
            SavedListTest.saved("Video", "v" + i + ".mp4", "x", i * 1000000000L);
        main m = startMain(); // a first start: the guide shows
        fits(m);
        view(m, "cmdcloseguide").performClick();
        fits(m); // the Download tab
        ((ViewGroup) ((ViewGroup) ((ViewGroup) view(m, "tabstrip1")).getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        fits(m); // the Saved tab, six rows
        main.mostCurrent._sm.ShowMenu();
        fits(m);
        TumblrStandIn s = TumblrStandIn.start();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A blank 400x100 image, where type 1 is BufferedImage.TYPE_INT_RGB, is written as PNG
            // and served for each of the three image links.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(400, 100, 1), "png", png);
            StringBuilder body = new StringBuilder();
            for (int i = 1; i <= 3; i++) {
                s.media("https://media.tumblr.com/p/w" + i + ".png", png.toByteArray());
                body.append("<img src=\"https://media.tumblr.com/p/w").append(i).append(".png\">");
            }
            s.post("blog", "1", "text", "body", body.toString());
            frmgetmedia f = loaded(share("https://blog.tumblr.com/post/1"));
            fits(f);
            view(f, "floaddownload").performClick(); // unfolds the three buttons and their labels
            fits(f);
            view(f, "floaddownload").performClick();
            DownloadTest.item(0).performClick(); // the preview
            idle();
            View image = view(f, "imagepreview");
            // Waits until the preview has a layout height above 0 and below 400 before checking
            // it.
            waitUntil(() -> image.getLayoutParams().height > 0 && image.getLayoutParams().height < 400);
            fits(f);
        } finally {
            s.stop();
        }
    }

    /** Every shown view lies inside the window; each list ends at the window's bottom edge. */
    static void fits(Activity a) {
        idle();
        View root = a.getWindow().getDecorView();
        // The walk starts at the decor view, using the window's size with vertical bounds checked.
        check(root, root.getWidth(), root.getHeight(), true);
    }

    private static void check(View v, int w, int h, boolean vertical) {
        // A hidden view and all its children are skipped.
        if (!v.isShown())
            return;
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // App views, whose ids have 0x7f as their top byte, are named by resource entry and others
        // by class, so a failure names the offending view.
        String where = (v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName())
                + " at " + at[0] + "," + at[1] + " + " + v.getWidth() + "x" + v.getHeight() + " in " + w + "x" + h;
        assertTrue(where, at[0] >= 0 && at[0] + v.getWidth() <= w);
        // Content inside a scroll view may extend past the window, so vertical bounds are dropped
        // for its descendants.
        assertTrue(where, !vertical || at[1] >= 0 && at[1] + v.getHeight() <= h);
        // This uses equality, not containment: a scroll view must reach exactly the window's
        // bottom edge.
        if (v instanceof ScrollView)
            assertTrue("list ends at the bottom: " + where, at[1] + v.getHeight() == h);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                check(((ViewGroup) v).getChildAt(i), w, h, vertical && !(v instanceof ScrollView));
    }
}
