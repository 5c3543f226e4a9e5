// Stand-in for DonManfred's Universal Image Loader wrapper: loads URLs into ImageViews with UIL 1.9.5.
package de.donmanfred;

import android.content.Context;
import android.widget.ImageView;
import anywheresoftware.b4a.BA;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class UniversalImageLoader {
    private DisplayImageOptions options;

    /** The shared UIL instance, initialized once with the default configuration. */
    public static ImageLoader loader(Context c) {
        ImageLoader il = ImageLoader.getInstance();
        if (!il.isInited()) il.init(ImageLoaderConfiguration.createDefault(c.getApplicationContext()));
        return il;
    }

    public void Initialize(BA ba, String eventName, DisplayImageOptions options) {
        this.options = options;
        loader(ba.context);
    }

    /** Loads url (http, https, file://) into the ImageView in the background. */
    public void loadimg(String url, Object imageView) {
        ImageLoader.getInstance().displayImage(url, (ImageView) imageView, options);
    }
}
