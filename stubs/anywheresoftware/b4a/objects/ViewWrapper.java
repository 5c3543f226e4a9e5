// Stand-in for B4A's base view wrapper: position, size, visibility, tag and colour of a view, and its click events.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    /** Hooks the events whose subs exist on ba (a hooked view becomes clickable). */
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName = eventName.toLowerCase(BA.cul);
        final String ev = eventName;
        // Only Click is hooked in this stub; B4A's view wrapper also hooks LongClick when a
        // <event>_longclick sub exists.
        if (ba.subExists(ev + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(v, ev + "_click"));
    }

    /** Size from the layout params, following parents for a view that fills its parent. */
    public static int sizeOf(View v, boolean horizontal) {
        ViewGroup.LayoutParams p = v.getLayoutParams();
        int s = p == null ? -1 : horizontal ? p.width : p.height;
        if (s >= 0)
            return s;
        if (p != null && v.getParent() instanceof View) {
            int offset = p instanceof BALayout.LayoutParams
                    ? (horizontal ? ((BALayout.LayoutParams) p).left : ((BALayout.LayoutParams) p).top) : 0;
            return sizeOf((View) v.getParent(), horizontal) - offset;
        }
        return horizontal ? v.getWidth() : v.getHeight();
    }

    private BALayout.LayoutParams absolute() {
        View v = getObject();
        ViewGroup.LayoutParams p = v.getLayoutParams();
        if (p instanceof BALayout.LayoutParams)
            return (BALayout.LayoutParams) p;
        BALayout.LayoutParams lp = new BALayout.LayoutParams(v.getLeft(), v.getTop(),
                p == null ? v.getWidth() : p.width, p == null ? v.getHeight() : p.height);
        v.setLayoutParams(lp);
        return lp;
    }

    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p != null ? p : absolute();
    }

    public int getTop() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? ((BALayout.LayoutParams) p).top : getObject().getTop();
    }

    public int getWidth() {
        return sizeOf(getObject(), true);
    }

    public int getHeight() {
        return sizeOf(getObject(), false);
    }

    public void setLeft(int left) {
        BALayout.LayoutParams lp = absolute();
        lp.left = left;
        getObject().setLayoutParams(lp);
    }

    public void setTop(int top) {
        BALayout.LayoutParams lp = absolute();
        lp.top = top;
        getObject().setLayoutParams(lp);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams p = params();
        p.width = width;
        getObject().setLayoutParams(p);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = params();
        p.height = height;
        getObject().setLayoutParams(p);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }
}
