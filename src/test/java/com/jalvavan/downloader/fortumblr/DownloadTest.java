/*
 * Drives the post screen after a shared Tumblr link. Each test serves posts and media bytes from a
 * TumblrStandIn started in up() and opens the screen with sharePost. It then clicks rows, floating
 * buttons or previews, builds downloadservice from the Intent the app sent, and checks the saved
 * files, the progress notification, the darate setting and the dialogs. Dialogs that appear later
 * are answered by answerWhenShown from a background thread posting to the main looper. down()
 * stops the server and those threads; the row and item helpers read the list through
 * frmgetmedia.mostCurrent, so they work only while a screen is loaded.
 */
package com.jalvavan.downloader.fortumblr;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TumblrStandIn;

/** Download, preview and leave on a shared post. */
public class DownloadTest extends AppHost {
    /**
     * The file names in these URLs become the default row names, so a.jpg and b.gif are what the
     * tests expect on disk; no media bytes are registered for V, which is only previewed.
     */
    static final String A = "https://media.tumblr.com/p/a.jpg", B = "https://media.tumblr.com/p/b.gif", V = "https://media.tumblr.com/v/t.mp4";
    static final byte[] JPG = {1, 2, 3}, GIF = {4, 5};
    TumblrStandIn s;
    Application app;
    frmgetmedia a;

    @Before public void up() throws Exception {
        s = TumblrStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // Post 1 has two photos, so its list has two rows and the select and all buttons matter;
        // post 2 has only A, which lets the floating button download it straight away.
        s.post("blog", "1", "photo", "photos", List.of(TumblrStandIn.photo(A, 1280, 960), TumblrStandIn.photo(B, 400, 300)));
        s.post("blog", "2", "photo", "photos", List.of(TumblrStandIn.photo(A, 1280, 960)));
        s.media(A, JPG);
        s.media(B, GIF);
    }

    /**
     * One counter per answerWhenShown call; down() sets each to 99, above every which.length used
     * here, so each polling thread stops and its already-queued main-looper checks no longer
     * match.
     */
    static final List<AtomicInteger> answerers = new java.util.ArrayList<>();

    @After public void down() {
        s.stop();
        answerers.forEach(d -> d.set(99)); // ends the answerers and their queued checks
        answerers.clear();
    }

    void sharePost(String id) throws Exception {
        a = loaded(share("see https://blog.tumblr.com/post/" + id + "/x"));
    }

    /** Child k of row i's content panel: 1 download button, 2 check box, 4 file name box. */
    static View row(int i, int k) throws Exception {
        // Goes through mostCurrent, so it addresses the most recently created frmgetmedia rather
        // than the field a; the row's controls are the children of the first view in the panel.
        return ((ViewGroup) frmgetmedia.mostCurrent._clvmedia._getpanel(i).GetView(0).getObject()).getChildAt(k);
    }

    /** The next Intent the app sent (to a service or an activity) for the component named so. */
    static Intent sent(java.util.function.Supplier<Intent> next, String cls) {
        Intent in;
        // Each Intent that does not match is taken off the queue and lost; the result is null when
        // the queue runs out without a match.
        do in = next.get(); while (in != null && !in.getComponent().getClassName().endsWith(cls));
        return in;
    }

    /** Builds the download service from the Intent the app sent, as the system would. */
    void startService() {
        // Under Robolectric a started service is only recorded, so the test builds and starts it
        // itself, with no flags and start id 1.
        Robolectric.buildService(downloadservice.class, sent(shadowOf(app)::getNextStartedService, ".downloadservice")).create().startCommand(0, 1);
    }

    static File file(String dir, String name) {
        // The path the tests expect: <external storage>/Tumblr-Downloader/<dir>/<name>, with dir
        // being Photo or Gif in this file.
        return new File(android.os.Environment.getExternalStorageDirectory(), "Tumblr-Downloader/" + dir + "/" + name);
    }

    static byte[] read(File f) throws Exception { return Files.readAllBytes(f.toPath()); }

    static View item(int i) throws Exception { return (View) frmgetmedia.mostCurrent._clvmedia._getpanel(i).getObject(); }

    Notification note() {
        // Null once the progress notification with this id has been cancelled, which the tests
        // check after each finished download.
        return shadowOf((NotificationManager) app.getSystemService("notification")).getNotification(190042);
    }

    /** Clicks the buttons in turn, each on the next new dialog, whenever it shows (also inside a later idle()). */
    static AtomicInteger answerWhenShown(int... which) {
        AtomicInteger done = new AtomicInteger();
        Handler h = new Handler(Looper.getMainLooper());
        // The dialog already showing at call time is skipped; each click then records its dialog,
        // so no dialog is answered twice.
        Dialog[] last = {ShadowDialog.getLatestDialog()};
        Thread t = new Thread(() -> {
            // Up to 500 rounds 20 ms apart, about 10 s, ending early once every button has been
            // clicked. The checks run on the main looper, so they only happen while the test idles
            // it.
            for (int i = 0; i < 500 && done.get() < which.length; i++) {
                h.post(() -> {
                    Dialog d = ShadowDialog.getLatestDialog();
                    // Only a new, showing dialog whose expected button is visible is clicked, so a
                    // dialog that lacks that button is passed over while polling goes on.
                    if (done.get() < which.length && d != null && d != last[0] && d.isShowing()
                            && ((AlertDialog) d).getButton(which[done.get()]).getVisibility() == View.VISIBLE) {
                        last[0] = d;
                        // getAndIncrement advances to the next entry of which only after a click
                        // has been made.
                        clickDialog(which[done.getAndIncrement()]);
                    }
                });
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
            }
        });
        // A daemon thread cannot keep the JVM alive if it is still polling when the tests end.
        t.setDaemon(true);
        t.start();
        answerers.add(done);
        return done;
    }

    @Test public void rowDownloadButtonSavesThatRowThenRatePrompt() throws Exception {
        sharePost("1");
        ((EditText) row(0, 4)).setText("my:pic.jpg");
        // The first entry answers the rate prompt and the second the box that follows it; the wait
        // below needs both.
        AtomicInteger answered = answerWhenShown(BUTTON_POSITIVE, BUTTON_POSITIVE); // "5 stars", then the thank-you box
        synchronized (s) { // the stand-in answers only after this block
            // Because the lock is held, the media request stays unanswered, so the download is
            // still running when its notification title is read.
            row(0, 1).performClick();
            idle();
            startService();
            idle();
            assertEquals("Downloading 1/1 files", note().extras.getString(Notification.EXTRA_TITLE));
        }
        // Two clicks mean the download ended and the whole rate flow ran, which is why darate and
        // the market Intent can be checked next.
        waitUntil(() -> answered.get() == 2);
        // The colon typed into the name box is gone from the saved name, so "my:pic.jpg" becomes
        // mypic.jpg.
        assertArrayEquals(JPG, read(file("Photo", "mypic.jpg")));
        assertNull(note());
        assertEquals("roi", statemanager._getsetting(null, "darate"));
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.jalvavan.downloader.fortumblr", market.getDataString());
    }

    @Test public void floatingButtonUnfoldsAndDownloadsSelectedOneAfterAnother() throws Exception {
        sharePost("1");
        View fab = view(a, "floaddownload"), select = view(a, "floatdownloadselect"), check = view(a, "floadcheckuncheck");
        // The first click unfolds the three buttons, the second folds them, and the third unfolds
        // them again for the rest of the test.
        fab.performClick();
        assertTrue(select.isShown() && view(a, "floatdownloadall").isShown() && check.isShown());
        fab.performClick();
        assertFalse(select.isShown() || view(a, "floatdownloadall").isShown() || check.isShown());
        fab.performClick();
        // check toggles every row: all on, then all off, then on again, so both rows are selected
        // for the download.
        check.performClick();
        assertTrue(((CheckBox) row(0, 2)).isChecked() && ((CheckBox) row(1, 2)).isChecked());
        check.performClick();
        assertFalse(((CheckBox) row(0, 2)).isChecked() || ((CheckBox) row(1, 2)).isChecked());
        check.performClick();
        // The single Cancel answer is to the rate prompt, after which darate stays empty and the
        // interstitial appears.
        AtomicInteger answered = answerWhenShown(BUTTON_NEUTRAL); // "Cancel"
        select.performClick();
        idle();
        // Starting a download folds the buttons again.
        assertFalse(select.isShown());
        startService();
        waitUntil(() -> answered.get() == 1);
        assertArrayEquals(JPG, read(file("Photo", "a.jpg")));
        assertArrayEquals(GIF, read(file("Gif", "b.gif")));
        assertNull(note());
        assertEquals("", statemanager._getsetting(null, "darate"));
        waitUntil(DownloadTest::adShown);
    }

    static boolean adShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Identifies the interstitial by its message. Callers wait on it because it appears only
        // after the download has finished.
        return d != null && d.isShowing() && "Interstitial ad placeholder".equals(shadowOf((AlertDialog) d).getMessage().toString());
    }

    @Test public void singleMediumDownloadsAtOnceAndDontRemindIsKept() throws Exception {
        sharePost("2");
        AtomicInteger answered = answerWhenShown(BUTTON_NEGATIVE); // "Don't remind me again"
        // Post 2 has one medium, so the floating button downloads it at once instead of unfolding
        // the select buttons.
        view(a, "floaddownload").performClick();
        idle();
        assertFalse(view(a, "floatdownloadselect").isShown());
        startService();
        waitUntil(() -> answered.get() == 1);
        assertArrayEquals(JPG, read(file("Photo", "a.jpg")));
        assertEquals("roi", statemanager._getsetting(null, "darate"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Please rate app again"));
        ((EditText) row(0, 4)).setText("again.jpg");
        AtomicInteger guard = answerWhenShown(BUTTON_NEGATIVE);
        view(a, "floaddownload").performClick();
        waitUntil(DownloadTest::adShown); // no prompt now: the interstitial instead
        assertEquals(0, guard.get());
        assertArrayEquals(JPG, read(file("Photo", "again.jpg")));
    }

    @Test public void existingNameIsRefusedAndNothingQueued() throws Exception {
        sharePost("1");
        // A one-byte b.gif already on disk makes the all-download refuse with a toast naming it
        // and queue nothing, not even a.jpg, whose path was free.
        file("Gif", "b.gif").getParentFile().mkdirs();
        Files.write(file("Gif", "b.gif").toPath(), new byte[] {9});
        view(a, "floaddownload").performClick();
        view(a, "floatdownloadall").performClick();
        idle();
        assertEquals("File b.gif is already downloaded", ShadowToast.getTextOfLatestToast());
        assertFalse(view(a, "floatdownloadall").isShown());
        assertNull(sent(shadowOf(app)::getNextStartedService, ".downloadservice"));
        assertFalse(file("Photo", "a.jpg").exists());
    }

    @Test public void previewShowsEachKindAndDownloadsThatRow() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 200x100 TYPE_INT_RGB PNG, so the preview can size itself from the decoded image;
        // it is served under a .jpg URL.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(200, 100, 1), "png", png);
        s.media("https://media.tumblr.com/p/c.jpg", png.toByteArray());
        // Post 3 yields three items in body order: the video at 0, the photo at 1 and the gif at
        // 2, matching the item clicks below.
        s.post("blog", "3", "text", "body", "<video><source src=\"" + V + "\"></video><img src=\"https://media.tumblr.com/p/c.jpg\"><img src=\"" + B + "\">");
        // With darate already roi, the download ends in the interstitial rather than a rate
        // prompt.
        Files.write(new File(app.getFilesDir(), "settings.properties").toPath(), "darate=roi\n".getBytes()); // rated before
        sharePost("3");
        item(1).performClick(); // the photo
        idle();
        assertNotNull(findText((ViewGroup) a.getWindow().getDecorView(), "Preview..."));
        View image = view(a, "imagepreview");
        assertTrue(image.isShown() && !view(a, "wvgifpreview").isShown());
        waitUntil(() -> image.getLayoutParams().height == 170); // 200x100 fitted to 100%x - 20dip = 340
        assertEquals(340, image.getLayoutParams().width);
        view(a, "floatdownloadpreview").performClick();
        idle();
        startService();
        waitUntil(DownloadTest::adShown);
        assertArrayEquals(png.toByteArray(), read(file("Photo", "c.jpg")));
        // Dismisses the interstitial before the list is used again.
        clickDialog(BUTTON_POSITIVE);
        item(2).performClick(); // the gif
        idle();
        android.webkit.WebView web = view(a, "wvgifpreview");
        assertTrue(web.isShown() && !view(a, "imagepreview").isShown());
        // The gif preview is a WebView loaded with HTML whose image source is B's URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("src='" + B + "'"));
        item(0).performClick(); // the video
        idle();
        assertTrue(view(a, "videopreview").isShown() && !view(a, "wvgifpreview").isShown());
        anywheresoftware.b4a.objects.SimpleExoPlayerWrapper player = frmgetmedia.mostCurrent._player1;
        // The player takes V's URL as its source and is already playing when the preview opens.
        assertTrue(V.equals(player.getSource()) && player.IsPlaying());
        // The title's parent holds the close button at index 1; closing must hide the window and
        // stop the player.
        TextView title = findText((ViewGroup) a.getWindow().getDecorView(), "Preview...");
        ((ViewGroup) title.getParent()).getChildAt(1).performClick(); // the window's close button
        idle();
        assertFalse(title.isShown() || player.IsPlaying());
        assertTrue(view(a, "floaddownload").isShown());
    }

    /**
     * Depth-first, in child order: returns the first shown TextView whose text equals the given
     * one exactly, or null if none does.
     */
    static TextView findText(ViewGroup g, String text) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
            TextView t = v instanceof ViewGroup ? findText((ViewGroup) v, text) : null;
            if (t != null) return t;
        }
        return null;
    }

    @Test public void backFinishesAndSavedTurnsMainToSavedTab() throws Exception {
        sharePost("2");
        // imgback only finishes the screen.
        view(a, "imgback").performClick();
        assertTrue(a.isFinishing());
        sharePost("2");
        // imgsaved finishes the screen and starts main; main built from that Intent must show the
        // saved list's spinner instead of the link box.
        view(a, "imgsaved").performClick();
        idle();
        assertTrue(a.isFinishing());
        // sent skips Intents for other components until it finds the one for main.
        main m = Robolectric.buildActivity(main.class, sent(shadowOf(app)::getNextStartedActivity, ".main")).setup().get();
        idle();
        assertTrue(view(m, "spnloai").isShown() && !view(m, "txtusername").isShown());
    }
}
