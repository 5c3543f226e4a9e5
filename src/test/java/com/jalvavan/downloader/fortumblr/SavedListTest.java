/*
 * Creates files under Tumblr-Downloader/<type>/ in external storage with fixed modification times,
 * then opens main's Saved tab and checks the listed rows and the actions on each row. act queues a
 * pick on the action list before tapping a row, so the modal list is answered as soon as it shows.
 * nextActivity polls for the Intent that the chosen action starts. The tests cover newest-first
 * order, rows being filled lazily, Open and Share through the provider, Rename, Delete with
 * confirmation, and the Link type's own actions.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Saved tab's list and the actions on its rows. */
public class SavedListTest extends AppHost {
    /**
     * The shadow of this application records the services and activities that main starts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by openSaved; the helpers below read views from it, so openSaved must run before them.
     */
    private main m;

    static File saved(String type, String name, String content, long time) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), "Tumblr-Downloader/" + type + "/" + name);
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), content);
        // Sets the modification time that the list sorts by and prints; the values are
        // milliseconds since the epoch.
        f.setLastModified(time);
        return f;
    }

    /** Starts main and its starter (from the Intent main sent), then shows the Saved tab. */
    private void openSaved() {
        m = startMain();
        // Robolectric only records a started service, so the starter is built from the recorded
        // Intent and created here.
        Robolectric.buildService(starter.class, shadowOf(app).getNextStartedService()).create();
        // Descends two levels into tabstrip1 to reach the row of tab headers; child 1 is the Saved
        // tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) ((ViewGroup) view(m, "tabstrip1")).getChildAt(0)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        idle();
        // Clears the activities started so far so that nextActivity sees only those launched by
        // the actions under test.
        shadowOf(app).clearNextStartedActivities();
    }

    private void pick(int type) {
        ((Spinner) view(m, "spnloai")).setSelection(type);
        idle();
    }

    /**
     * lvdownload holds a scrolling view whose first child holds the rows, one child per listed
     * file.
     */
    private ViewGroup rows() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) view(m, "lvdownload")).getChildAt(0)).getChildAt(0);
    }

    private ViewGroup row(int i) {
        return (ViewGroup) rows().getChildAt(i);
    }

    private String text(int i) {
        // The label holds the file name, a newline, then the time and date.
        return ((TextView) row(i).findViewById(R.id.lbltieudenho)).getText().toString();
    }

    /** Taps row i and picks action a (0 Open, 1 Share, 2 Rename, 3 Delete) in the modal list. */
    private void act(int i, int a, Runnable then) {
        // Posted before the tap: tapping the row shows the list dialog, and when idle runs this
        // runnable picks item a from it.
        new Handler(Looper.getMainLooper()).post(() -> {
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            d.getListView().performItemClick(null, a, a);
            // then is posted rather than run directly, so it runs after the dialog that the chosen
            // action opens.
            if (then != null)
                new Handler(Looper.getMainLooper()).post(then);
        });
        row(i).findViewById(R.id.lbltrongsuot).performClick();
        idle();
    }

    private Intent nextActivity() throws Exception {
        // Polls up to 500 times, 20 ms apart (about 10 seconds), running the looper each time
        // because the activity may start only after background work.
        for (int i = 0; i < 500; i++) {
            Intent in = shadowOf(app).getNextStartedActivity();
            if (in != null)
                return in;
            idle();
            Thread.sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    /** The Saved tab lists the spinner's type newest first, filling rows as they come into view. */
    @Test
    public void savedTabListsNewestFirst() throws Exception {
        // Four .mp4 files at 1e9 through 4e9 ms, so v4 is the newest.
        for (int i = 1; i <= 4; i++)
            saved("Video", "v" + i + ".mp4", "x", i * 1000000000L);
        // This file is newer than all four but does not appear in the four rows, so its extension
        // is not listed under Video.
        saved("Video", "short.ts", "x", 9000000000L);
        // A Link entry must not appear under the default type.
        saved("Link", "1.txt", "https://myblog.tumblr.com/post/1", 1000000000L);
        openSaved();
        assertEquals(4, rows().getChildCount());
        // The expected label formats the time, then the date, in the default time zone.
        String when = new SimpleDateFormat("HH:mm:ss").format(new Date(4000000000L)) + " - "
                + new SimpleDateFormat("MM/dd/yyyy").format(new Date(4000000000L));
        assertEquals("v4.mp4\n" + when, text(0));
        assertTrue(text(1).startsWith("v3.mp4\n"));
        assertEquals(0, row(3).getChildCount());          // not yet in view
        ((ViewGroup) view(m, "lvdownload")).getChildAt(0).scrollTo(0, 100000);
        // The idle after scrolling to the end lets the last row come into view and be filled.
        idle();
        assertTrue(text(3).startsWith("v1.mp4\n"));

        // Spinner position 4 is the Link type; the other tests use position 1 for Photo.
        pick(4);
        assertEquals(1, rows().getChildCount());
        assertTrue(text(0).startsWith("https://myblog.tumblr.com/post/1\n"));
        // A link row still gets a thumbnail drawable.
        assertNotNull(((ImageView) row(0).findViewById(R.id.imganhnho)).getDrawable());
    }

    /** Open copies the file into the shared folder and views it through the app's FileProvider. */
    @Test
    public void openViewsTheFileThroughTheProvider() throws Exception {
        saved("Photo", "a.jpg", "jpeg bytes", 1000000000L);
        openSaved();
        pick(1);
        act(0, 0, null);
        Intent in = nextActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        // The copy is exposed under the provider's shared path with the same file name.
        assertEquals("content://com.jalvavan.downloader.fortumblr.provider/shared/a.jpg", in.getData().toString());
        assertEquals("image/*", in.getType());
        // The flag is masked so that any other flags set on the Intent do not affect the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, in.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Reading through the content resolver proves that the copy holds the file's bytes.
        try (InputStream s = app.getContentResolver().openInputStream(in.getData())) {
            assertEquals("jpeg bytes", new String(s.readAllBytes()));
        }

        act(0, 1, null);
        in = nextActivity();
        assertEquals(Intent.ACTION_SEND, in.getAction());
        assertEquals(Uri.parse("content://com.jalvavan.downloader.fortumblr.provider/shared/a.jpg"),
                in.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Rename: spaces become "-", the extension stays, the list reloads; a blank name changes nothing. */
    @Test
    public void renameKeepsTheExtension() throws Exception {
        saved("Photo", "a.jpg", "x", 1000000000L);
        openSaved();
        pick(1);
        // A name made only of spaces leaves the file as a.jpg.
        act(0, 2, () -> answerInput("   "));
        assertTrue(text(0).startsWith("a.jpg\n"));
        act(0, 2, () -> answerInput("my clip"));
        // The space becomes a hyphen and the .jpg extension is kept.
        assertTrue(text(0).startsWith("my-clip.jpg\n"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Tumblr-Downloader/Photo/my-clip.jpg").exists());
    }

    private static void answerInput(String text) {
        // The rename dialog's view is the EditText itself, so it can be cast directly.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(d).getView()).setText(text);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Delete asks first: Cancel keeps the file, OK deletes it and reloads the list. */
    @Test
    public void deleteAsksFirst() throws Exception {
        File a = saved("Photo", "a.jpg", "x", 1000000000L);
        saved("Photo", "b.jpg", "x", 2000000000L);
        openSaved();
        pick(1);
        // Row 1 is a.jpg, the older file, because the newest is listed first.
        act(1, 3, null);
        // The neutral button is the cancel choice in this dialog.
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        idle();
        assertTrue(a.exists());
        act(1, 3, null);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertFalse(a.exists());
        assertEquals(1, rows().getChildCount());
    }

    /** A link opens in the browser, is shared as text through a chooser, is not renamed, and deleting removes its .txt. */
    @Test
    public void linkActions() throws Exception {
        File txt = saved("Link", "1.txt", "https://myblog.tumblr.com/post/1", 1000000000L);
        openSaved();
        pick(4);
        act(0, 0, null);
        Intent in = nextActivity();
        assertEquals(Intent.ACTION_VIEW, in.getAction());
        assertEquals("https://myblog.tumblr.com/post/1", in.getDataString());

        act(0, 1, null);
        in = nextActivity();
        assertEquals(Intent.ACTION_CHOOSER, in.getAction());
        Intent send = in.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://myblog.tumblr.com/post/1", send.getStringExtra(Intent.EXTRA_TEXT));

        // Counts the shown dialogs first, so the check below can tell whether Rename opened
        // another one.
        int shown = ShadowDialog.getShownDialogs().size();
        act(0, 2, null);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size()); // the list only, no rename dialog
        assertTrue(txt.exists());

        act(0, 3, null);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertFalse(txt.exists());
        // Deleting the only link leaves no rows.
        assertEquals(0, rows().getChildCount());
    }
}
