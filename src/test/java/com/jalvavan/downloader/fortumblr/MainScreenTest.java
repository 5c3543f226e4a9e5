/*
 * Exercises main: entering or pasting a post link to open frmgetmedia, the sliding menu and
 * toolbar items, the double-Back exit, opening or installing the Tumblr app, and the banner and
 * interstitial ads. Tests act on views found by name or by text. They then read what the app
 * started from Robolectric's recorded activity Intents through nextStarted, along with dialogs,
 * toasts and notifications. Only the first test starts a TumblrStandIn, which its finally block
 * stops.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.TumblrStandIn;

/** Looking up a link, menus, Back, the Tumblr app, ads. */
public class MainScreenTest extends AppHost {
    /**
     * A link with blog, post id and slug; the about link used later lacks /post/ and is the
     * wrong-URL case.
     */
    private static final String LINK = "https://someblog.tumblr.com/post/123456/slug";
    /**
     * Tab titles as the tab strip shows them, icon character included; tab() matches them exactly.
     */
    private static final String DOWNLOAD = "\ud83d\udd17 Download", SAVED = "\ud83d\udcbe Saved";

    @Test
    public void searchOpensThePostScreenWithTheLink() throws Exception {
        TumblrStandIn server = TumblrStandIn.start();
        try {
            server.post("someblog", "123456", "photo", "photos", List.of(TumblrStandIn.photo("https://media.tumblr.com/p/a.jpg", 1280, 960)));
            main m = startMain();
            ((EditText) view(m, "txtusername")).setText(LINK);
            view(m, "cmdsearch").performClick();
            idle();
            Intent in = nextStarted();
            assertEquals(frmgetmedia.class.getName(), in.getComponent().getClassName());
            frmgetmedia f = Robolectric.buildActivity(frmgetmedia.class, in).setup().get();
            TextView title = view(f, "lbltitleget");
            // Up to 500 rounds 20 ms apart, idling the main looper each time so the load's
            // callbacks can run, until the title ends with found!.
            for (int i = 0; i < 500 && !title.getText().toString().endsWith("found!"); i++) {
                idle();
                Thread.sleep(20);
            }
            assertEquals("someblog\n1 media found!", title.getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void clipboardEnterPasteAndWrongUrl() {
        ActivityController<main> c = Robolectric.buildActivity(main.class).setup();
        idle();
        main m = c.get();
        EditText box = view(m, "txtusername");
        ClipboardManager cb = m.getSystemService(ClipboardManager.class);
        cb.setPrimaryClip(ClipData.newPlainText("", LINK));
        // The pause and resume make main copy the clipboard into the link box.
        c.pause().resume();
        idle();
        assertEquals(LINK, box.getText().toString());
        // The keyboard's Done action starts the search just as the Search button does.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals(frmgetmedia.class.getName(), nextStarted().getComponent().getClassName());

        String noPost = "https://someblog.tumblr.com/about";
        cb.setPrimaryClip(ClipData.newPlainText("", noPost));
        // cmdpaste fills the box from the clipboard without any resume.
        view(m, "cmdpaste").performClick();
        assertEquals(noPost, box.getText().toString());
        // Set up before Search so its Wrong url dialog gets answered; no activity may start for a
        // link without a post.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        view(m, "cmdsearch").performClick();
        idle();
        assertEquals("Wrong url", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertNull(nextStarted());
    }

    @Test
    public void navigationIconOpensTheMenuAndAnItemClosesIt() {
        main m = startMain();
        View menu = view(m, "clvmenu");
        openMenu(m);
        assertTrue(menu.isShown());
        // Choosing Rate starts the market page and also closes the menu.
        choose(m, "Rate");
        assertEquals("market://details?id=com.jalvavan.downloader.fortumblr", nextStarted().getDataString());
        assertFalse(menu.isShown());
    }

    @Test
    public void eachMenuItemAndToolbarItemDoesItsJob() throws Exception {
        main m = startMain();
        // Home starts no activity.
        choose(m, "Home");
        assertNull(nextStarted());
        choose(m, "Policy Privacy");
        assertEquals("http://privacy.example/privacy-policy/", nextStarted().getDataString());
        choose(m, "More Apps");
        assertEquals("market://search?q=pub:example-developer", nextStarted().getDataString());
        // Tokens are stored first so that Clear Saved Token can be seen emptying both keys.
        main._store._putsimple("AccessToken", "t");
        main._store._putsimple("AccessSecret", "s");
        choose(m, "Clear Saved Token");
        assertEquals("", main._store._getsimple("AccessToken"));
        assertEquals("", main._store._getsimple("AccessSecret"));
        choose(m, "Saved");
        assertTrue(tab(m, SAVED).isSelected());

        Menu bar = ((Toolbar) view(m, "actoolbarlight1")).getMenu();
        // Back to the Download tab first, so the Saved selection afterwards shows the toolbar
        // action moved it; actions are invoked by item id.
        tab(m, DOWNLOAD).performClick();
        bar.performIdentifierAction(2, 0); // Favourite
        idle();
        assertTrue(tab(m, SAVED).isSelected());
        bar.performIdentifierAction(1, 0); // Rate
        idle();
        assertEquals("market://details?id=com.jalvavan.downloader.fortumblr", nextStarted().getDataString());

        NotificationManager nm = m.getSystemService(NotificationManager.class);
        // The notification with this id is present until Exit cancels it and finishes main.
        assertNotNull(shadowOf(nm).getNotification(190024));
        choose(m, "Exit");
        assertNull(shadowOf(nm).getNotification(190024));
        assertTrue(m.isFinishing());
    }

    @Test
    public void backTwiceSoonExitsAndBackLongAfterOnlyWarns() {
        main m = startMain();
        // The first Back only shows the warning toast.
        back(m);
        assertEquals("Press Back again to exit app!", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // 3 s later a second Back counts as a first one again: one more toast and no exit.
        idleFor(3000);
        back(m);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(m.isFinishing());
        // 1 s after that a third Back exits, so the exit window lies between 1 s and 3 s.
        idleFor(1000);
        back(m);
        assertTrue(m.isFinishing());
    }

    @Test
    public void openTumblrOffersInstallOrCancelAndLaunchesItOnceInstalled() {
        main m = startMain();
        // With no launcher activity known for com.tumblr, the button shows the not-installed
        // dialog.
        view(m, "cmdopenstar").performClick();
        idle();
        assertEquals("Tumblr is not install", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        clickDialog(DialogInterface.BUTTON_NEUTRAL); // Cancel
        idle();
        assertNull(nextStarted());
        view(m, "cmdopenstar").performClick();
        idle();
        clickDialog(DialogInterface.BUTTON_POSITIVE); // Install
        idle();
        assertEquals("market://details?id=com.tumblr", nextStarted().getDataString());

        // A launcher ResolveInfo for com.tumblr makes the package resolvable, so the button now
        // starts that component directly.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.tumblr";
        ri.activityInfo.name = "com.tumblr.Main";
        shadowOf(m.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tumblr"), ri);
        view(m, "cmdopenstar").performClick();
        idle();
        assertEquals(new ComponentName("com.tumblr", "com.tumblr.Main"), nextStarted().getComponent());
    }

    @Test
    public void bannerUnderToolbarAndInterstitialOnTheSavedTab() {
        main m = startMain();
        View bar = view(m, "actoolbarlight1");
        // The banner is the TextView reading Ad, placed right under the toolbar across the full
        // window width.
        TextView banner = findText(m.getWindow().getDecorView(), "Ad");
        assertEquals(bar.getBottom(), banner.getTop());
        assertEquals(0, banner.getLeft());
        assertEquals(m.getWindow().getDecorView().getWidth(), banner.getWidth());

        // Each switch to the Saved tab brings a new interstitial: after closing the first,
        // Download then Saved shows a different dialog.
        tab(m, SAVED).performClick();
        idle();
        Dialog ad = interstitial();
        assertTrue(ad.isShowing());
        ((AlertDialog) ad).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        tab(m, DOWNLOAD).performClick();
        tab(m, SAVED).performClick();
        idle();
        assertNotSame(ad, interstitial());
        assertTrue(interstitial().isShowing());
    }

    /** The next activity Intent the app started, leaving out the host's permission requests. */
    private static Intent nextStarted() {
        Intent in;
        do
            in = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (in != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(in.getAction()));
        return in;
    }

    private static TextView tab(main m, String title) {
        // Searches only inside tabstrip1, so a menu item with the same text is not matched.
        return findText(view(m, "tabstrip1"), title);
    }

    private static void openMenu(main m) {
        Toolbar bar = view(m, "actoolbarlight1");
        // Clicks the toolbar child whose drawable is the navigation icon, since Toolbar exposes no
        // getter for that button.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton
                    && ((ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon())
                bar.getChildAt(i).performClick();
        idle();
    }

    /** Opens the sliding menu if needed and taps the item with that title. */
    private static void choose(main m, String item) {
        if (!view(m, "clvmenu").isShown())
            openMenu(m);
        View v = findText(view(m, "clvmenu"), item);
        // Climbs from the label to the first ancestor with a click listener, since the tap is
        // handled by the row, not the text.
        while (!v.hasOnClickListeners())
            v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static void back(main m) {
        // A full press, key down then key up, as a device sends it.
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /** The interstitial placeholder shown last. */
    private static Dialog interstitial() {
        Dialog ad = null;
        // Keeps the last shown AlertDialog titled Ad, so after a second Saved tap it returns the
        // newer dialog.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof AlertDialog && "Ad".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                ad = d;
        return ad;
    }
}
