// Stand-in for the AppCompat library's menu item wrapper.
package de.amberhome.objects.appcompat;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;

public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public String getTitle() {
        return String.valueOf(getObject().getTitle());
    }

    public void setIcon(Drawable icon) {
        getObject().setIcon(icon);
    }
}
