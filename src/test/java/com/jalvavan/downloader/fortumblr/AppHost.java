package com.jalvavan.downloader.fortumblr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Assert;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Test helpers: each test starts as a new process of the app, in the Robolectric host. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public abstract class AppHost {
    private static final String[] STATEFUL = {"com.jalvavan.downloader.fortumblr.main",
            "com.jalvavan.downloader.fortumblr.frmgetmedia", "com.jalvavan.downloader.fortumblr.downloadservice",
            "com.jalvavan.downloader.fortumblr.starter", "com.jalvavan.downloader.fortumblr.statemanager",
            "com.jalvavan.downloader.fortumblr.somepublicsub", "com.jalvavan.downloader.fortumblr.httputils2service_ok",
            "anywheresoftware.b4a.BA", "anywheresoftware.b4a.Msgbox", "anywheresoftware.b4a.keywords.Common"};
    private static final Map<Field, Object> initial = new HashMap<>();

    /**
     * Puts every static of the app back to its value at class load, as a new process would have it,
     * and cancels the image loads an earlier test left running, whose events would reach this one.
     */
    @Before
    public void freshProcess() throws Exception {
        if (ImageLoader.getInstance().isInited())
            ImageLoader.getInstance().stop();
        for (String name : STATEFUL) {
            for (Field f : Class.forName(name).getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()))
                    continue;
                f.setAccessible(true);
                Object v = f.get(null);
                if (Modifier.isFinal(f.getModifiers())) {
                    if (v instanceof Collection)
                        ((Collection<?>) v).clear();
                } else if (!initial.containsKey(f)) {
                    initial.put(f, v);
                } else {
                    f.set(null, initial.get(f));
                }
            }
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    static main startMain() {
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle();
        return m;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(Activity a, String idName) {
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        return (T) a.findViewById(id);
    }

    /** Answers the next modal dialog (one that blocks the code) with the given button. */
    static void answerNextDialog(int which) {
        new Handler(Looper.getMainLooper()).post(() -> clickDialog(which));
    }

    /** Clicks a button of the dialog shown last. */
    static void clickDialog(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((AlertDialog) d).getButton(which).performClick();
    }

    /** Runs the main Looper until the condition holds (background replies arrive meanwhile); fails after ~10 s. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        Assert.assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts frmgetmedia as the app's share target gets it: a SEND text/plain Intent holding the link. */
    static frmgetmedia share(String link) {
        Intent in = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link);
        return Robolectric.buildActivity(frmgetmedia.class, in).setup().get();
    }

    /** Every view shown in the activity with that id name (e.g. one per list row), in order. */
    static List<View> views(Activity a, String idName) {
        List<View> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), a.getResources().getIdentifier(idName, "id", a.getPackageName()), out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Waits until frmgetmedia's title reports the media it found. */
    static <A extends Activity> A loaded(A f) throws InterruptedException {
        waitUntil(() -> ((TextView) view(f, "lbltitleget")).getText().toString().contains("media found"));
        return f;
    }

    /** The texts of every view with that id name, e.g. the file name of each row. */
    static List<String> texts(Activity a, String idName) {
        List<String> out = new ArrayList<>();
        for (View v : views(a, idName))
            out.add(((TextView) v).getText().toString());
        return out;
    }

    /** A new process of the app (its statics reset, as before each test), then main started again. */
    main restartProcess() throws Exception {
        freshProcess();
        main m = startMain();
        idleFor(10); // main waits for its layout in steps of 5 ms; the host clock has not moved since
        return m;
    }

    /** The first TextView under root (shown or not) whose text is text, or null. */
    static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = findText(((ViewGroup) root).getChildAt(i), text);
                if (t != null)
                    return t;
            }
        return null;
    }
}
