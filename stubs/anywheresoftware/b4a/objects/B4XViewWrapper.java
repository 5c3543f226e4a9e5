// Stand-in for B4A's cross-platform view wrapper (B4XView) and its XUI.CreatePanel.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class B4XViewWrapper extends ViewWrapper<View> {
    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            B4XViewWrapper w = new B4XViewWrapper();
            w.setObject(new BALayout(ba.context));
            w.innerInitialize(ba, eventName, true);
            return w;
        }
    }

    public B4XViewWrapper GetView(int index) {
        B4XViewWrapper w = new B4XViewWrapper();
        w.setObject(((ViewGroup) getObject()).getChildAt(index));
        return w;
    }

    public int getNumberOfViews() {
        return ((ViewGroup) getObject()).getChildCount();
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutLoader.load((ViewGroup) getObject(), layout, ba);
    }

    public void SetColorAndBorder(int color, int borderWidth, int borderColor, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setStroke(borderWidth, borderColor);
        d.setCornerRadius(cornerRadius);
        getObject().setBackground(d);
    }

    /** Places the view at once (no animation). */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        getObject().setLayoutParams(new BALayout.LayoutParams(left, top, width, height));
    }
}
