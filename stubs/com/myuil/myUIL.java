// Stand-in for the myUIL library: shows a URL in an ImageView with UIL and raises <ev>_OnLoadingComplete(url, bitmap).
package com.myuil;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import de.donmanfred.UniversalImageLoader;

public class myUIL {
    public boolean diskcache, memcache;
    private BA ba;
    private String ev;

    public void init(BA ba, String event) {
        this.ba = ba;
        ev = event.toLowerCase();
        UniversalImageLoader.loader(ba.context);
    }

    /** Loads url into view; when done raises <ev>_onloadingcomplete with this very url string and the bitmap,
     *  always through the Looper (UIL calls back at once for a cached image, before the caller is done). */
    public void ShowImage(Object view, String url) {
        DisplayImageOptions o = new DisplayImageOptions.Builder().cacheInMemory(memcache).cacheOnDisk(diskcache).build();
        UniversalImageLoader.loader(ba.context).displayImage(url, (ImageView) view, o, new SimpleImageLoadingListener() {
            @Override public void onLoadingComplete(String uri, View v, Bitmap bmp) {
                CanvasWrapper.BitmapWrapper w = new CanvasWrapper.BitmapWrapper();
                w.setObject(bmp);
                ba.raiseEventFromUI(myUIL.this, ev + "_onloadingcomplete", url, w);
            }
        });
    }
}
