// Stand-in for the AppCompat library's ToolbarLight designer view over android.widget.Toolbar: title, menu items and their click events.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toolbar;

import anywheresoftware.b4a.objects.ViewWrapper;

public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    /** The toolbar's menu. */
    public static class ACMenu {
        private final Menu menu;

        ACMenu(Menu menu) {
            this.menu = menu;
        }

        public int Size() {
            return menu.size();
        }

        public ACMenuItemWrapper GetItem(int index) {
            return wrap(menu.getItem(index));
        }

        /** Adds an item, shown on the bar when there is room; icon may be null. */
        public ACMenuItemWrapper Add(int itemId, int order, CharSequence title, Drawable icon) {
            MenuItem item = menu.add(Menu.NONE, itemId, order, title);
            if (icon != null)
                item.setIcon(icon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
            return wrap(item);
        }
    }

    static ACMenuItemWrapper wrap(MenuItem item) {
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(item);
        return w;
    }

    /** Raises MenuItemClick(item) and NavigationItemClick on the BA the layout was loaded with. */
    public void InitMenuListener() {
        final Toolbar t = getObject();
        t.setOnMenuItemClickListener(item -> {
            ba.raiseEvent(t, eventName + "_menuitemclick", wrap(item));
            return true;
        });
        t.setNavigationOnClickListener(v -> ba.raiseEvent(t, eventName + "_navigationitemclick"));
    }

    public void setTitle(CharSequence title) {
        getObject().setTitle(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().setSubtitle(subTitle);
    }

    public ACMenu getMenu() {
        return new ACMenu(getObject().getMenu());
    }
}
