/*
 * Checks how frmgetmedia turns a Tumblr post link into its media list. Every post, resolver page
 * and media file is served by a TumblrStandIn that is started before each test and stopped after
 * it. Tests open the screen from main's search or from an ACTION_SEND share, wait through loaded,
 * then read the title label, the file name boxes and the tag maps on the thumbnails. Failure cases
 * check the error dialog with its Save Link and Open link buttons. The last test drives httpjob_ok
 * directly through job.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.TumblrStandIn;

/** Loading a post through the network stand-in, and the HTTP jobs behind it. */
public class LoadPostTest extends AppHost {
    /**
     * The last path segment of a media URL becomes its row name, so V + "tumblr.mp4" shows as
     * tumblr.mp4.
     */
    static final String V = "https://media.tumblr.com/v/", P = "https://media.tumblr.com/p/";
    TumblrStandIn s;

    @Before public void up() throws Exception { s = TumblrStandIn.start(); }
    @After public void down() { s.stop(); }

    /** From main: Search opens frmgetmedia, whose pending batdauthuchien loads a row per photo. */
    @Test
    public void searchFromMainListsOneRowPerPhoto() throws Exception {
        // Each row is named after its photo's 1280-wide size, giving first_1280.jpg and
        // second_1280.jpg.
        s.post("myblog", "111", "photo", "photos", List.of(photo("first"), photo("second")));
        main m = startMain();
        ((EditText) view(m, "txtusername")).setText("https://myblog.tumblr.com/post/111/my-slug");
        // The Intent for frmgetmedia is only recorded, so the test builds the activity from it.
        view(m, "cmdsearch").performClick();
        idle();
        Intent in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(frmgetmedia.class.getName(), in.getComponent().getClassName());
        frmgetmedia f = loaded(Robolectric.buildActivity(frmgetmedia.class, in).setup().get());
        assertEquals("myblog\n2 media found!", title(f));
        assertEquals(List.of("first_1280.jpg", "second_1280.jpg"), texts(f, "txtfilename"));
        // the thumbnail: the middle one of the 6 alt sizes
        assertEquals(P + "second_250.jpg", ((Map<?, ?>) views(f, "imgmedia").get(1).getTag()).get("anh_thumb_se_load"));
    }

    /** From a share: video posts give a row each, the link resolved through the video's page. */
    @Test
    public void sharedVideoPostsResolveThroughTheirPages() throws Exception {
        // Each video type takes a different route: tumblr uses video_url, vimeo the id in the
        // iframe of embed_code, and dailymotion, vine and instagram their permalink pages, which s
        // serves under the ids given.
        s.post("myblog", "1", "video", "video_type", "tumblr", "video_url", V + "tumblr.mp4", "thumbnail_url", V + "t.jpg");
        s.post("myblog", "2", "video", "video_type", "vimeo", "player",
                List.of(TumblrStandIn.map("width", 250, "embed_code", "<iframe src=\"https://player.vimeo.com/video/76979871\"></iframe>")));
        s.vimeo("76979871", V + "vimeo.mp4");
        s.post("myblog", "3", "video", "video_type", "dailymotion", "permalink_url", "https://www.dailymotion.com/video/x7abc");
        s.dailymotion("x7abc", V + "daily.mp4");
        s.post("myblog", "4", "video", "video_type", "vine", "permalink_url", "https://vine.co/v/bx1");
        s.vine("bx1", V + "vine.mp4");
        s.post("myblog", "5", "video", "video_type", "instagram", "permalink_url", "https://instagram.com/p/BxYz/");
        // The query string on the Instagram video URL is left out of the row name, which is
        // insta.mp4.
        s.instagram("BxYz", "video", V + "insta.mp4?x=1");
        String[] names = {"tumblr.mp4", "vimeo.mp4", "daily.mp4", "vine.mp4", "insta.mp4"};
        // Post i + 1 pairs with names[i]; each share opens a fresh screen listing a single item.
        for (int i = 0; i < names.length; i++) {
            frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/" + (i + 1)));
            assertEquals("myblog\n1 media found!", title(f));
            assertEquals(List.of(names[i]), texts(f, "txtfilename"));
        }
    }

    /** From a share: a .gif photo (badge), a Tumblr audio (name forced to .mp3), the media in a text body. */
    @Test
    public void sharedGifAudioAndTextPosts() throws Exception {
        // The .gif photo gets the imgtypemedia badge made visible on its row.
        s.post("myblog", "6", "photo", "photos", List.of(TumblrStandIn.photo(P + "anim.gif", 500, 400)));
        // The audio URL has no extension; the row name gets .mp3 appended.
        s.post("myblog", "7", "audio", "audio_type", "tumblr", "audio_url", "https://media.tumblr.com/audio_file/myblog/7/tumblr_song");
        // Media inside a text body are listed in body order, video before image.
        s.post("myblog", "8", "text", "body", "<p><video><source src=\"" + V + "clip.mp4\"></video><img src=\"" + P + "pic.jpg\"></p>");
        frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/6"));
        assertEquals(List.of("anim.gif"), texts(f, "txtfilename"));
        assertEquals(View.VISIBLE, views(f, "imgtypemedia").get(0).getVisibility());
        assertEquals(List.of("tumblr_song.mp3"), texts(loaded(share("https://myblog.tumblr.com/post/7")), "txtfilename"));
        f = loaded(share("https://myblog.tumblr.com/post/8"));
        assertEquals("myblog\n2 media found!", title(f));
        assertEquals(List.of("clip.mp4", "pic.jpg"), texts(f, "txtfilename"));
    }

    /** A resume with the same share (after an ad, the permission dialog) keeps the list and its edits. */
    @Test
    public void resumeKeepsTheLoadedList() throws Exception {
        s.post("myblog", "6", "photo", "photos", List.of(TumblrStandIn.photo(P + "a.jpg", 500, 400)));
        ActivityController<frmgetmedia> c = Robolectric.buildActivity(frmgetmedia.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://myblog.tumblr.com/post/6")).setup();
        ((EditText) views(loaded(c.get()), "txtfilename").get(0)).setText("mine.jpg");
        // The same controller keeps the same share Intent; a rebuilt list would lose the edited
        // name that is asserted below.
        c.pause().resume();
        idle();
        // Reads the names only once the screen's progress dialog reports it is hidden.
        waitUntil(() -> !frmgetmedia.mostCurrent._myprogressdialog._isshow);
        assertEquals(List.of("mine.jpg"), texts(c.get(), "txtfilename"));
    }

    /** Resolvers: an Instagram photo gives its og:image as a photo; a Dailymotion page without mp4 an empty link. */
    @Test
    public void resolverFallbacks() throws Exception {
        s.post("myblog", "9", "video", "video_type", "instagram", "permalink_url", "https://instagram.com/p/Ph0/");
        // An Instagram page of type photo gives a row whose tag has typemedia photo and whose name
        // comes from the image URL.
        s.instagram("Ph0", "photo", P + "insta.jpg");
        s.post("myblog", "10", "video", "video_type", "dailymotion", "permalink_url", "https://www.dailymotion.com/video/x9");
        // A null link serves a Dailymotion page without an mp4; the row is still listed, with an
        // empty name.
        s.dailymotion("x9", null);
        frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/9"));
        assertEquals(List.of("insta.jpg"), texts(f, "txtfilename"));
        assertEquals("photo", ((Map<?, ?>) views(f, "imgmedia").get(0).getTag()).get("typemedia"));
        assertEquals(List.of(""), texts(loaded(share("https://myblog.tumblr.com/post/10")), "txtfilename"));
    }

    /** A post with no media shows the error dialog; "Save Link" writes Link/<id>.txt and closes. */
    @Test
    public void noMediaSaveLinkWritesPermalink() throws Exception {
        // A body with no media: the title counts 0 and the error dialog offers Save Link on its
        // negative button.
        s.post("myblog", "12", "text", "body", "<p>just words</p>");
        frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/12"));
        assertEquals("myblog\n0 media found!", title(f));
        AlertDialog d = errorDialog();
        assertEquals("Save Link", d.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // The file is named after post id 12 and holds the link as it was shared.
        File link = new File(Environment.getExternalStorageDirectory(), "Tumblr-Downloader/Link/12.txt");
        assertEquals("https://myblog.tumblr.com/post/12", Files.readString(link.toPath()));
        assertTrue(f.isFinishing() && !d.isShowing());
    }

    /** "Open link" opens the permalink and closes; an unknown post shows the dialog too. */
    @Test
    public void openLinkAndUnknownPost() throws Exception {
        // The permalink_url differs from the shared link, so the Intent below shows that Open link
        // uses the permalink.
        s.post("myblog", "13", "text", "body", "", "permalink_url", "https://myblog.tumblr.com/post/13/words");
        frmgetmedia f = loaded(share("https://myblog.tumblr.com/post/13"));
        AlertDialog d = errorDialog();
        assertEquals("Open link", d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://myblog.tumblr.com/post/13/words", browser.getDataString());
        assertTrue(f.isFinishing() && !d.isShowing());

        // the plain call fails; with a saved token the signed call runs, and fails too
        frmgetmedia._store._putsimple("AccessToken", "old");
        frmgetmedia._store._putsimple("AccessSecret", "old");
        // Clears the recorded dialogs so the wait below only sees a dialog raised for post 404.
        ShadowAlertDialog.reset();
        // Post 404 was never added to s; loaded is not used here because loading ends in the
        // dialog, and the screen must stay open.
        f = share("https://myblog.tumblr.com/post/404");
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertTrue(errorDialog().isShowing());
        assertFalse(f.isFinishing());
    }

    /** A 404 or a closed port fails with a message; a good job gives its body as string and stream. */
    @Test
    public void httpJobOutcomes() throws Exception {
        s.media("https://media.tumblr.com/f/body.txt", "hello".getBytes());
        startMain();
        httpjob_ok missing = job("https://media.tumblr.com/f/none.txt"), closed = job("https://127.0.0.1:1/x"),
                good = job("https://media.tumblr.com/f/body.txt");
        assertFalse(missing._success || closed._success);
        // The message is the HTTP reason phrase of the 404.
        assertEquals("Not Found", missing._errormessage);
        assertFalse(closed._errormessage.isEmpty());
        assertTrue(good._success);
        assertEquals("hello", good._getstring());
        // The body reads the same through the string and the stream, so reading one first does not
        // use up the other.
        assertEquals("hello", new String(good._getinputstream().getObject().readAllBytes()));
    }

    /**
     * Starts a download on a new httpjob_ok initialized with main.processBA and waits for either
     * outcome: _data set means success, a non-empty message means failure.
     */
    static httpjob_ok job(String url) throws Exception {
        httpjob_ok j = new httpjob_ok();
        j._initialize(main.processBA, "t", main.class);
        j._download(url);
        waitUntil(() -> j._data != null || !j._errormessage.isEmpty());
        return j;
    }

    /** A photo of a photo post whose sizes have their own names, as Tumblr's do: <name>_<width>.jpg. */
    static Map<String, Object> photo(String name) {
        // Six sizes from 1280 down to 75, each with height three quarters of its width (1280 gives
        // 960); the first also serves as original_size.
        List<Object> alt = new ArrayList<>();
        for (int w : new int[] {1280, 500, 400, 250, 100, 75})
            alt.add(TumblrStandIn.map("url", P + name + "_" + w + ".jpg", "width", w, "height", w * 3 / 4));
        return TumblrStandIn.map("caption", "", "original_size", alt.get(0), "alt_sizes", alt);
    }

    static String title(Activity f) {
        // The label holds the blog name, a newline, then the count, as in "myblog\n2 media
        // found!".
        return ((TextView) view(f, "lbltitleget")).getText().toString();
    }

    static AlertDialog errorDialog() {
        // Checks the latest alert dialog is the load-failure one before a test uses its buttons.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This post can not download", String.valueOf(shadowOf(d).getTitle()));
        return d;
    }
}
