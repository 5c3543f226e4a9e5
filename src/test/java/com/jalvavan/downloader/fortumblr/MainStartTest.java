/*
 * Drives the main activity through the AppHost helpers and checks its first screen: the toolbar,
 * the two tabs, the side-menu entries, the banner and the guide panel. The guide test clicks next
 * and back past both ends to show the step stays between 1 and 4. It also checks that closing the
 * guide is still in effect on a main obtained from restartProcess. The permission test delivers a
 * denial and accepts the explanation dialog, then expects a fresh write-storage request; after a
 * grant it expects no further dialog or request.
 */
package com.jalvavan.downloader.fortumblr;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

/** main as it starts, the guide, the storage permission. */
public class MainStartTest extends AppHost {
    /**
     * This is the full permission name that main must request, both at start and again after a
     * denial.
     */
    private static final String WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Test
    public void startShowsToolbarTabsMenuBannerAndGuide() {
        main m = startMain();
        Toolbar bar = view(m, "actoolbarlight1");
        assertEquals("Downloader for Tumblr", bar.getTitle().toString());
        assertNotNull(bar.getNavigationIcon());
        View tabs = view(m, "tabstrip1");
        assertTrue(findText(tabs, "\ud83d\udd17 Download").isShown());
        assertTrue(findText(tabs, "\ud83d\udcbe Saved").isShown());
        // texts walks the menu's whole view tree depth-first, so this list fixes both the entries
        // and their order; any added, removed or reordered entry fails the check.
        assertEquals(List.of("Home", "Saved", "Clear Saved Token", "Policy Privacy", "Rate", "More Apps", "Exit"),
                texts(view(m, "clvmenu"), new ArrayList<>()));
        assertTrue(findText(m.getWindow().getDecorView(), "Ad").isShown());
        assertTrue(view(m, "pnlguide").isShown());
        assertEquals("STEP 1:", ((TextView) view(m, "lblguidenho")).getText().toString());
        // The comparison is by pixels, not by drawable object: shows decodes the bundled asset and
        // compares it with Bitmap.sameAs.
        assertTrue(shows(m, "i1.png"));
    }

    @Test
    public void guideStepsStayWithinOneToFourAndCloseIsRemembered() throws Exception {
        main m = startMain();
        TextView step = view(m, "lblguidenho");
        View next = view(m, "cmdnext"), back = view(m, "cmdbackguide");
        // Pressing back on step 1 must not go below it, so the label stays STEP 1.
        back.performClick();
        assertEquals("STEP 1:", step.getText().toString());
        next.performClick();
        assertEquals("STEP 2:", step.getText().toString());
        assertTrue(shows(m, "i2.png"));
        // Four more clicks from step 2 would reach step 6 without a limit, so the label stopping
        // at STEP 4 proves the upper bound.
        for (int i = 0; i < 4; i++)
            next.performClick();
        assertEquals("STEP 4:", step.getText().toString());
        assertTrue(shows(m, "i4.png"));
        back.performClick();
        assertEquals("STEP 3:", step.getText().toString());
        assertTrue(shows(m, "i3.png"));

        view(m, "cmdcloseguide").performClick();
        assertFalse(view(m, "pnlguide").isShown());
        // The guide stays hidden on the main returned by restartProcess, so the close is kept
        // beyond the closed activity's own views.
        main again = restartProcess();
        assertFalse(view(again, "pnlguide").isShown());
    }

    @Test
    public void deniedStoragePermissionIsExplainedAndAskedAgain() {
        main m = startMain();
        PermissionsRequest first = shadowOf(m).getLastRequestedPermission();
        assertArrayEquals(new String[] {WRITE}, first.requestedPermissions);

        m.onRequestPermissionsResult(first.requestCode, first.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        // This is set up before the denial is delivered, because the explanation dialog appears as
        // a result of that denial.
        answerNextDialog(DialogInterface.BUTTON_POSITIVE);
        idle();
        AlertDialog why = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Allow app to save file", shadowOf(why).getTitle().toString());
        // The positive answer dismisses the dialog, but it remains the latest dialog, which the
        // later assertSame relies on.
        assertFalse(why.isShowing());
        PermissionsRequest again = shadowOf(m).getLastRequestedPermission();
        // assertNotSame proves that a new request was made, rather than the first one still being
        // reported.
        assertNotSame(first, again);
        assertArrayEquals(new String[] {WRITE}, again.requestedPermissions);

        m.onRequestPermissionsResult(again.requestCode, again.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        idle();
        // After the grant, neither a new dialog nor a new permission request appears.
        assertSame(why, ShadowDialog.getLatestDialog());
        assertSame(again, shadowOf(m).getLastRequestedPermission());
    }

    /**
     * Adds the text of every non-empty TextView, depth-first, to out and returns that same list,
     * so callers pass an empty list.
     */
    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).length() > 0)
            out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /** Whether the guide image shows the given asset. */
    private static boolean shows(main m, String asset) {
        try {
            Bitmap shown = ((BitmapDrawable) ((ImageView) view(m, "imganhguide")).getDrawable()).getBitmap();
            return shown.sameAs(BitmapFactory.decodeStream(m.getAssets().open(asset)));
        } catch (java.io.IOException e) {
            // A missing or unreadable asset becomes a test failure instead of a checked exception
            // that callers would have to declare.
            throw new AssertionError(e);
        }
    }
}
