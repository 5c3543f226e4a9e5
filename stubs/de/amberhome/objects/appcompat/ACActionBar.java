// Stand-in for the AppCompat library's action bar helper, over the Toolbar in the activity's layout: the up (navigation) indicator.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toolbar;

import anywheresoftware.b4a.BA;

public class ACActionBar {
    private Toolbar toolbar;
    private boolean showUp;
    private Drawable up;

    public void Initialize(BA ba) {
        toolbar = find(ba.vg);
    }

    private static Toolbar find(View v) {
        if (v instanceof Toolbar)
            return (Toolbar) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Toolbar t = find(((ViewGroup) v).getChildAt(i));
                if (t != null)
                    return t;
            }
        return null;
    }

    public void setShowUpIndicator(boolean show) {
        showUp = show;
        toolbar.setNavigationIcon(showUp ? up : null);
    }

    public void setUpIndicatorDrawable(Drawable drawable) {
        up = drawable;
        toolbar.setNavigationIcon(showUp ? up : null);
    }
}
