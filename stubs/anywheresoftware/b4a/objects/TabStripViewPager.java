// Stand-in for the TabStripViewPager designer view: a scrolling strip of tab labels over pages loaded from layouts.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class TabStripViewPager extends ViewWrapper<ViewGroup> {
    private Strip tabStrip;
    private BALayout pages;

    /** The tab strip; its private tabsContainer holds one TextView per page. */
    public static class Strip extends HorizontalScrollView {
        private final LinearLayout tabsContainer;

        public Strip(Context context) {
            super(context);
            tabsContainer = new LinearLayout(context);
            addView(tabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        Context c = getObject().getContext();
        int stripHeight = (int) (48 * c.getResources().getDisplayMetrics().density);
        tabStrip = new Strip(c);
        getObject().addView(tabStrip, new BALayout.LayoutParams(0, 0, -1, stripHeight));
        pages = new BALayout(c);
        getObject().addView(pages, new BALayout.LayoutParams(0, stripHeight, -1, -1));
    }

    /** Adds a page, loads the layout into it with the view's BA, and adds its tab. */
    public void LoadLayout(String layout, CharSequence title) throws Exception {
        Context c = getObject().getContext();
        final int index = pages.getChildCount();
        BALayout page = new BALayout(c);
        page.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        pages.addView(page, new BALayout.LayoutParams(0, 0, -1, -1));
        LayoutLoader.load(page, layout, ba);
        TextView tab = new TextView(c);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSelected(index == 0);
        tab.setOnClickListener(v -> ScrollTo(index, true));
        tabStrip.tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the page (clamped to the last one) and raises PageSelected. */
    public void ScrollTo(int index, boolean smooth) {
        index = Math.min(index, pages.getChildCount() - 1);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
            tabStrip.tabsContainer.getChildAt(i).setSelected(i == index);
        }
        ba.raiseEvent(getObject(), eventName + "_pageselected", index);
    }
}
