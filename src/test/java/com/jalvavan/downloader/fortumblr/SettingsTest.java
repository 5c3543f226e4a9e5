/*
 * Checks that settings saved through statemanager come back after freshProcess, and that the
 * chkautodownload box stores autodownload, flips starter._xuly, stops or starts starter, and
 * cancels or posts notification 190024. It also checks that a running starter turns a copied post
 * link into a frmgetmedia launch. Robolectric only records started services, so the clipboard
 * tests build starter themselves from the intent main queued. The post test serves its blog from
 * TumblrStandIn, which is stopped in finally.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import standin.TumblrStandIn;

/** Settings (statemanager), the auto-detect switch and its notification, clipboard auto-detect (starter). */
public class SettingsTest extends AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Reads through statemanager with null as the first argument, so the checks see the app's own
     * lookup, including "" for a missing key.
     */
    private String setting(String key) throws Exception {
        return statemanager._getsetting(null, key);
    }

    /**
     * Takes the next recorded start or stop intent off the shadow's queue, so each call consumes
     * one; it fails when the queue is empty or the intent names a service other than starter.
     */
    private Intent nextService(boolean started) {
        ShadowApplication a = shadowOf(app);
        Intent in = started ? a.getNextStartedService() : a.getNextStoppedService();
        assertNotNull(in);
        assertEquals(starter.class.getName(), in.getComponent().getClassName());
        return in;
    }

    /** Settings survive a new process; an unknown key gives "". */
    @Test
    public void settingsSurviveANewProcess() throws Exception {
        main m = startMain();
        assertEquals("", setting("no-such-key"));
        view(m, "cmdcloseguide").performClick();          // saves "daxem"
        ((CheckBox) view(m, "chkautodownload")).performClick(); // saves "autodownload" = "false"
        statemanager._setsetting(null, "darate", "true");  // as frmgetmedia's rate prompt does
        statemanager._savesettings(null);

        // Every check after this can only pass if the values saved above were loaded again: the
        // box unticked, no notification, and the guide panel hidden.
        freshProcess();
        m = startMain();
        idleFor(100);                                      // main waits for its layout
        assertFalse(((CheckBox) view(m, "chkautodownload")).isChecked());
        assertNull(shadowOf(nm).getNotification(190024));
        assertEquals(android.view.View.GONE, view(m, "pnlguide").getVisibility());
        assertEquals("false", setting("autodownload"));
        assertEquals("true", setting("darate"));
    }

    /** The switch is on by default; unticking and ticking it save, stop/start starter and the notification. */
    @Test
    public void autoDetectSwitch() throws Exception {
        main m = startMain();
        CheckBox box = view(m, "chkautodownload");
        assertTrue(box.isChecked());
        nextService(true);
        // Drops the start recorded while main opened, so the later nextService(true) can only
        // match the start caused by ticking the box.
        shadowOf(app).clearStartedServices();

        // Unticking must save false, clear _xuly, record a stop of starter and cancel the
        // notification.
        box.performClick();
        idle();
        assertEquals("false", setting("autodownload"));
        assertFalse(starter._xuly);
        nextService(false);
        assertNull(shadowOf(nm).getNotification(190024));

        box.performClick();
        idle();
        assertEquals("true", setting("autodownload"));
        assertTrue(starter._xuly);
        nextService(true);
        // Ticking again posts notification 190024 on channel MyChannelId1, and its content intent
        // opens main.
        Notification n = shadowOf(nm).getNotification(190024);
        assertEquals("Downloader for Tumblr", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Please share Tumblr link to me to download....", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("MyChannelId1", n.getChannelId());
        assertNotNull(nm.getNotificationChannel("MyChannelId1"));
        assertEquals(main.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** With the switch on, a copied post link opens frmgetmedia on that post. */
    @Test
    public void copiedPostLinkOpensThePost() throws Exception {
        TumblrStandIn s = TumblrStandIn.start();
        try {
            s.blog("myblog", "My Blog");
            s.post("myblog", "123456", "photo", "photos", List.of(TumblrStandIn.photo("https://media.tumblr.com/p/a.jpg", 1280, 960)));
            startMain();
            // Clears the activities started so far, so the next one read is the launch caused by
            // the clipboard.
            shadowOf(app).clearNextStartedActivities();
            // Starts starter from the intent main queued, with flags 0 and start id 1, so that it
            // begins reacting to clipboard changes.
            Robolectric.buildService(starter.class, nextService(true)).create().startCommand(0, 1);
            ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
            // The link sits inside other text and carries post id 123456, the post served above.
            cb.setPrimaryClip(ClipData.newPlainText("", "see https://myblog.tumblr.com/post/123456/slug"));
            idle();
            Intent in = shadowOf(app).getNextStartedActivity();
            assertEquals(frmgetmedia.class.getName(), in.getComponent().getClassName());
            frmgetmedia f = Robolectric.buildActivity(frmgetmedia.class, in).setup().get();
            TextView title = view(f, "lbltitleget");
            // Polls up to 500 times with 20 ms sleeps (about 10 s), running queued main-thread
            // work in between so that results from other threads can reach the title; it stops as
            // soon as the title mentions media found.
            for (int i = 0; i < 500 && !title.getText().toString().contains("media found"); i++) {
                idle();
                Thread.sleep(20);
            }
            assertEquals("myblog\n1 media found!", title.getText().toString());
        } finally {
            s.stop();
        }
    }

    /** Clipboard auto-detect's branches: other text, or the switch off, opens nothing; a destroyed starter stops listening. */
    @Test
    public void otherCopiesOpenNothing() throws Exception {
        main m = startMain();
        ServiceController<starter> sc = Robolectric.buildService(starter.class, nextService(true)).create();
        shadowOf(app).clearNextStartedActivities();
        ClipboardManager cb = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        cb.setPrimaryClip(ClipData.newPlainText("", "just some text"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        CheckBox box = view(m, "chkautodownload");
        box.performClick();                               // _xuly off (the built service lives on)
        cb.setPrimaryClip(ClipData.newPlainText("", "https://myblog.tumblr.com/post/1/a"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        // The box is ticked again first, so the last check shows that destroying starter by itself
        // stops a copied link from opening anything.
        box.performClick();
        sc.destroy();
        cb.setPrimaryClip(ClipData.newPlainText("", "https://myblog.tumblr.com/post/2/b"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
