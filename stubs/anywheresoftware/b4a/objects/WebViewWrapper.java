// Stand-in for B4A's WebView wrapper: loads pages inside the view and raises PageFinished(url).
package anywheresoftware.b4a.objects;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void innerInitialize(final BA ba, String eventName, boolean keepOldObject) {
        super.innerInitialize(ba, eventName, keepOldObject);
        final String ev = this.eventName + "_pagefinished";
        getObject().getSettings().setJavaScriptEnabled(true);
        getObject().setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, ev, url);
            }
        });
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }

    public void LoadHtml(String html) {
        getObject().loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /** Zooms in or out one step; false when the view cannot zoom further. */
    public boolean Zoom(boolean in) {
        return in ? getObject().zoomIn() : getObject().zoomOut();
    }
}
