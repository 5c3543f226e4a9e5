// Stand-in for B4A's Activity wrapper: the activity's root BALayout, its layouts, views and starting intent.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        this.eventName = name;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) {
    }

    /**
     * Returns nothing in this stub, unlike B4A, whose Activity.LoadLayout returns the LayoutValues
     * of the variant it loaded.
     */
    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutLoader.load(getObject(), layout, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public void Finish() {
        ba.activity.finish();
    }

    public IntentWrapper GetStartingIntent() {
        IntentWrapper i = new IntentWrapper();
        i.setObject(ba.activity.getIntent());
        return i;
    }
}
