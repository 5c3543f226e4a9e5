/*
 * Checks three app parts separately, after startMain has set up the process. The first is
 * keyvaluestore's typed put and get, removal and key listing. The second is the link and text
 * helpers in somepublicsub and class_tumblr, including file sizes read from URLs registered with
 * TumblrStandIn. The third is the layout that the designer scripts produce for main and for two
 * loaded row layouts. The layout numbers depend on the Robolectric screen qualifiers, so the
 * landscape and large-screen tests run checkToolbar again with their own toolbar height and gap.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

import standin.TumblrStandIn;

/** The key-value store, the helpers and the designer scripts. */
public class PartsTest extends AppHost {

    @Test public void keyValueStoreKeepsEachKindAndItsRules() throws Exception {
        // startMain must run first so that main.processBA exists for the store's initialize call.
        startMain();
        keyvaluestore kvs = new keyvaluestore();
        // The store gets its own name, kvtest, so the keys listed later are only the ones this
        // test puts.
        kvs._initialize(main.processBA, File.getDirInternal(), "kvtest");
        assertTrue(kvs._putsimple("token", "abc"));
        assertEquals("abc", kvs._getsimple("token"));
        Map m = new Map();
        m.Initialize();
        m.Put("n", 5);
        // The list mixes a string, a double, a boolean and a byte array, so the round trip shows
        // each element type survives.
        m.Put("l", Arrays.asList("x", 2.5, true, new byte[] {7}));
        assertTrue(kvs._putobject("obj", m.getObject()));
        java.util.Map<?, ?> back = (java.util.Map<?, ?>) kvs._getobject("obj");
        List<?> l = (List<?>) back.get("l");
        assertEquals(5, back.get("n"));
        // The first three elements compare by equals; the byte array needs assertArrayEquals
        // because arrays compare by identity.
        assertEquals(Arrays.asList("x", 2.5, true), l.subList(0, 3));
        assertArrayEquals(new byte[] {7}, (byte[]) l.get(3));
        assertFalse(kvs._putobject("obj", new Object())); // cannot be written: the old value stays
        // Confirms that the failed put left the earlier map in place, with n still 5.
        assertEquals(5, ((java.util.Map<?, ?>) kvs._getobject("obj")).get("n"));
        assertTrue(kvs._putencryptedobject("secret", Arrays.asList("s", 1), "pw"));
        assertEquals(Arrays.asList("s", 1), kvs._getencryptedobject("secret", "pw"));
        // Reading with the wrong password makes the call throw.
        assertThrows(Exception.class, () -> kvs._getencryptedobject("secret", "wrong"));
        CanvasWrapper.BitmapWrapper bmp = new CanvasWrapper.BitmapWrapper();
        bmp.setObject(Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888));
        assertTrue(kvs._putbitmap("bmp", bmp));
        // The bitmap comes back as an initialized wrapper whose 6x4 size matches what was stored.
        CanvasWrapper.BitmapWrapper bmp2 = kvs._getbitmap("bmp");
        assertTrue(bmp2.IsInitialized());
        assertEquals(6, bmp2.getWidth());
        assertEquals(4, bmp2.getHeight());
        File.InputStreamWrapper in = new File.InputStreamWrapper();
        in.InitializeFromBytesArray(new byte[] {1, 2, 3}, 0, 3);
        assertTrue(kvs._putinputstream("stream", in));
        assertArrayEquals(new byte[] {1, 2, 3}, kvs._getinputstream("stream").getObject().readAllBytes());
        // The keys are compared as sets so the check does not depend on the order that listkeys
        // returns.
        assertEquals(new HashSet<>(Arrays.asList("token", "obj", "secret", "bmp", "stream")), new HashSet<>(kvs._listkeys().getObject()));
        assertTrue(kvs._containskey("bmp"));
        kvs._remove("bmp");
        assertFalse(kvs._containskey("bmp"));
        // After remove, each getter returns its empty form instead of throwing: an empty string,
        // null, or an uninitialized wrapper.
        assertEquals("", kvs._getsimple("bmp"));
        assertNull(kvs._getobject("bmp"));
        assertFalse(kvs._getbitmap("bmp").IsInitialized());
        assertFalse(kvs._getinputstream("bmp").IsInitialized());
        kvs._deleteall();
        assertEquals(0, kvs._listkeys().getSize());
    }

    @Test public void linkAndTextHelpers() throws Exception {
        startMain();
        // The helpers take the activity's BA, which exists only once main has started.
        BA ba = main.mostCurrent.activityBA;
        // Each row holds the input, the expected blog host and the expected post id. Inputs
        // without a tumblr post link expect both to be empty, so their joined result reads "/".
        String[][] posts = {{"https://myblog.tumblr.com/post/123456/some-slug", "myblog.tumblr.com", "123456"},
                {"http://myblog.tumblr.com/post/77", "myblog.tumblr.com", "77"},
                {"look: https://a-b.tumblr.com/post/9/x?y=1 nice", "a-b.tumblr.com", "9"},
                {"https://example.com/page", "", ""}, {"no link here", "", ""}};
        for (String[] p : posts) {
            somepublicsub._idpostget r = somepublicsub._returnidpost(ba, p[0]);
            // Joining the host and the id checks both at once, and the assertion message names the
            // input that failed.
            assertEquals(p[0], p[1] + "/" + p[2], r.blogname + "/" + r.id);
        }
        // The uppercase HTTP link is returned ahead of the later https one, so scheme matching
        // ignores case and the first link wins.
        assertEquals("HTTP://x.y/z", somepublicsub._extracturl(ba, "see HTTP://x.y/z and https://q.r"));
        assertEquals("", somepublicsub._extracturl(ba, "nothing"));
        // Only a path segment containing an underscore counts; a plain number such as 12 gives an
        // empty string.
        assertEquals("12_34", somepublicsub._travegiaitriint(ba, "https://h/c/12_34/p.jpg"));
        assertEquals("", somepublicsub._travegiaitriint(ba, "https://h/c/12/p.jpg"));
        class_tumblr t = new class_tumblr();
        t._initialize(ba, "https://myblog.tumblr.com/post/1");
        // Returns the text between the two markers; if the end marker is missing the result is
        // empty, not the rest of the string.
        assertEquals("1", t._laychuoigiua("a,X:1,Y:2", ",X:", ",Y:"));
        assertEquals("", t._laychuoigiua("a,X:1", ",X:", ",Y:"));
        assertEquals("x7abc", t._getiddailyfromdash("https://www.dailymotion.com/video/x7abc"));
        // A trailing slash is not part of the returned id.
        assertEquals("x7abd", t._getiddailyfromdash("http://www.dailymotion.com/video/x7abd/"));
        assertEquals("BxYz", t._getidinstagramfromdash("https://instagram.com/p/BxYz/"));
        assertEquals("bx1", t._getidvinefromdash("https://vine.co/v/bx1"));
        assertEquals("76979871", t._getidvimeofromdash("<iframe src=\"https://player.vimeo.com/video/76979871\"></iframe>"));
        // Only the player iframe form yields an id; the plain page URL gives an empty string.
        assertEquals("", t._getidvimeofromdash("https://vimeo.com/76979871"));
        TumblrStandIn s = TumblrStandIn.start();
        try {
            s.media("https://media.tumblr.com/f/k.bin", new byte[1536]);
            s.media("https://media.tumblr.com/f/m.bin", new byte[3 * 1024 * 1024]);
            // 1536 / 1024 = 1.5 KB and 3 * 1024 * 1024 bytes give 3 MB, so both units use 1024 and
            // a whole number is shown without ".0".
            assertEquals(1536, somepublicsub.getFileSize("https://media.tumblr.com/f/k.bin"));
            assertEquals("1.5 KB", t._getfilesizekb("https://media.tumblr.com/f/k.bin"));
            assertEquals("3 MB", t._getfilesizemb("https://media.tumblr.com/f/m.bin"));
            // A URL with no registered media makes getFileSize throw instead of returning a size.
            assertThrows(RuntimeException.class, () -> somepublicsub.getFileSize("https://media.tumblr.com/f/none.bin"));
        } finally {
            // Stopped in finally so that a failed assertion does not leave it running.
            s.stop();
        }
    }

    static BALayout.LayoutParams lp(View v) { return (BALayout.LayoutParams) v.getLayoutParams(); }

    /** Portrait 360x640 dp: scale 1 + 0.3 * ((360 + 640) / 800 - 1) = 1.075. */
    @Test public void designerScriptsScaleCentreAndSquare() throws Exception {
        main m = startMain();
        View close = view(m, "cmdcloseguide"), star = view(m, "cmdopenstar");
        assertEquals(107, lp(close).width); // 100dp scaled
        assertEquals(460, lp(close).top);  // 428dp scaled
        // Centred on the 360-wide screen with integer division: 180 - 53 = 127.
        assertEquals(360 / 2 - 107 / 2, lp(close).left);
        assertEquals(360 / 2 - 215 / 2, lp(star).left); // centred in its tab page, which spans the screen
        // Portrait expects a 56 toolbar followed by a 50 gap before the tabs.
        checkToolbar(m, 56, 50);
        PanelWrapper row = new PanelWrapper();
        // The row panel is added to the content view with 300x400 layout params before loading, so
        // the layouts below are placed within 300 width.
        row.Initialize(main.mostCurrent.activityBA, "");
        ((android.view.ViewGroup) m.getWindow().getDecorView().findViewById(android.R.id.content)).addView((View) row.getObject(), new BALayout.LayoutParams(0, 0, 300, 400));
        row.LoadLayout("frmitemmedia", main.mostCurrent.activityBA);
        View dl = view(m, "cmddownloadmedia"), type = view(m, "imgtypemedia");
        assertEquals(129, lp(dl).width);
        // The button is centred in the 300-wide panel: 150 - 64 = 86.
        assertEquals(150 - 129 / 2, lp(dl).left);
        assertEquals(150 - 60 / 2, lp(type).left);
        row.LoadLayout("singleitem", main.mostCurrent.activityBA);
        View img = view(m, "imganhnho");
        // The square image fills the width minus 2 on each side, 300 - 2 - 2 = 296, and its height
        // equals that width.
        assertEquals(2, lp(img).left);
        assertEquals(296, lp(img).width);
        assertEquals(296, lp(img).height);
        // The title starts directly under the image, with no gap.
        assertEquals(lp(img).top + 296, lp(view(m, "lbltieudenho")).top);
    }

    /**
     * toolbar and gap are the height and spacing expected for the current screen; the tabs must
     * also reach the bottom of their parent.
     */
    static void checkToolbar(main m, int toolbar, int gap) {
        View bar = view(m, "actoolbarlight1"), tabs = view(m, "tabstrip1");
        assertEquals(toolbar, lp(bar).height);
        assertEquals(lp(bar).top + toolbar + gap, lp(tabs).top);
        assertEquals(((View) tabs.getParent()).getHeight(), lp(tabs).top + lp(tabs).height);
    }

    /**
     * For a 640x360 landscape screen, the expected toolbar is 48 and the gap is 32.
     */
    @Config(qualifiers = "w640dp-h360dp-land-mdpi")
    @Test public void designerFrmmainLandscape() throws Exception {
        checkToolbar(startMain(), 48, 32);
    }

    /**
     * A large 800x1280 screen expects a taller toolbar, 64, and a wider gap, 90.
     */
    @Config(qualifiers = "w800dp-h1280dp-mdpi")
    @Test public void designerFrmmainLargeScreen() throws Exception {
        checkToolbar(startMain(), 64, 90);
    }
}
