// Stand-in for the FloatingActionButton designer view over an ImageButton: icon, colour, show/hide and a tag that defaults to "".
package de.amberhome.objects.floatingactionbutton;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageButton;

import anywheresoftware.b4a.objects.ViewWrapper;

public class FloatingActionButtonWrapper extends ViewWrapper<ImageButton> {
    private int hideOffset;

    public void setIcon(Drawable icon) {
        getObject().setImageDrawable(icon);
    }

    /** A round button of this colour. */
    @Override
    public void setColor(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        getObject().setBackground(d);
    }

    public void setHideOffset(int offset) {
        hideOffset = offset;
    }

    public void Show(boolean animate) {
        getObject().setTranslationY(0);
        getObject().setVisibility(View.VISIBLE);
    }

    /** Moves the button down by the hide offset and hides it. */
    public void Hide(boolean animate) {
        getObject().setTranslationY(hideOffset);
        getObject().setVisibility(View.GONE);
    }

    @Override
    public Object getTag() {
        Object tag = super.getTag();
        return tag == null ? "" : tag;
    }
}
