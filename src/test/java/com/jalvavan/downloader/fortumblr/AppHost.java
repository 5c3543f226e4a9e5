package com.jalvavan.downloader.fortumblr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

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

    /** Puts every static of the app back to its value at class load, as a new process would have it. */
    @Before
    public void freshProcess() throws Exception {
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
