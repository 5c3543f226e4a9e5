// Stand-in for B4A's designer-script helpers: scaling and right / bottom anchors of the loaded views, orientation and screen size.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Keeps a view with a right or bottom anchor at its anchor distance from that edge of its parent. */
    public static void anchor(View v) {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) v.getLayoutParams();
        if (lp.right >= 0) lp.left = ViewWrapper.sizeOf((View) v.getParent(), true) - lp.right - lp.width;
        if (lp.bottom >= 0) lp.top = ViewWrapper.sizeOf((View) v.getParent(), false) - lp.bottom - lp.height;
        v.setLayoutParams(lp);
    }

    /** Multiplies position, anchor distances, size and text size by 1 + rate * ((width + height in dp) / 800 - 1). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics m = metrics();
        double s = 1 + scaleRate * ((m.widthPixels + m.heightPixels) / m.density / 800.0 - 1);
        for (ViewWrapperAndAnchor a : views.values()) {
            View v = (View) a.vw.getObject();
            ViewGroup.LayoutParams p = v.getLayoutParams();
            if (p instanceof BALayout.LayoutParams) {
                BALayout.LayoutParams lp = (BALayout.LayoutParams) p;
                lp.left = (int) (lp.left * s);
                lp.top = (int) (lp.top * s);
                if (lp.width >= 0) lp.width = (int) (lp.width * s);
                if (lp.height >= 0) lp.height = (int) (lp.height * s);
                if (lp.right >= 0) lp.right = (int) (lp.right * s);
                if (lp.bottom >= 0) lp.bottom = (int) (lp.bottom * s);
                anchor(v);
            }
            if (v instanceof TextView)
                ((TextView) v).setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (((TextView) v).getTextSize() * s));
        }
    }

    public static boolean isPortrait() {
        DisplayMetrics m = metrics();
        return m.heightPixels >= m.widthPixels;
    }

    /** Approximate diagonal in inches. */
    public static double getScreenSize() {
        DisplayMetrics m = metrics();
        return Math.sqrt((double) m.widthPixels * m.widthPixels + (double) m.heightPixels * m.heightPixels) / (160 * m.density);
    }
}
