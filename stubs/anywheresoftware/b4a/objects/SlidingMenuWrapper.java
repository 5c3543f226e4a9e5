// Stand-in for the SlidingMenu library: a menu panel over the activity's edge that ShowMenu shows and HideMenus hides.
package anywheresoftware.b4a.objects;

import android.graphics.Color;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class SlidingMenuWrapper {
    public static final int LEFT = 0;
    private BALayout root, menu;
    private int mode = LEFT, behindOffset;

    public void Initialize(BA ba, String eventName) {
        root = ba.vg;
        menu = new BALayout(ba.context);
        menu.setBackgroundColor(Color.WHITE);
        menu.setClickable(true);
        menu.setVisibility(View.GONE);
        root.addView(menu, new BALayout.LayoutParams(0, 0, 0, -1));
        place();
    }

    /** The menu is as wide as the screen less the offset, at the side the mode names. */
    private void place() {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) menu.getLayoutParams();
        int width = ViewWrapper.sizeOf(root, true);
        lp.width = width - behindOffset;
        lp.left = mode == LEFT ? 0 : behindOffset;
        menu.setLayoutParams(lp);
    }

    public void setBehindOffset(int offset) {
        behindOffset = offset;
        place();
    }

    public void setMode(int mode) {
        this.mode = mode;
        place();
    }

    public PanelWrapper getMenu() {
        PanelWrapper p = new PanelWrapper();
        p.setObject(menu);
        return p;
    }

    public void ShowMenu() {
        menu.setVisibility(View.VISIBLE);
        menu.bringToFront();
    }

    public void HideMenus() {
        menu.setVisibility(View.GONE);
    }
}
