// Stand-in for DonManfred's UIL options wrapper: builds Universal Image Loader DisplayImageOptions.
package de.donmanfred;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import anywheresoftware.b4a.BA;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class uilOptions {
    private DisplayImageOptions.Builder b;

    public void Initialize(BA ba) { b = new DisplayImageOptions.Builder(); }
    public uilOptions bitmapConfig565() { b.bitmapConfig(Bitmap.Config.RGB_565); return this; }
    public uilOptions cacheInMemory(boolean v) { b.cacheInMemory(v); return this; }
    public uilOptions cacheOnDisc(boolean v) { b.cacheOnDisk(v); return this; }
    public uilOptions delayBeforeLoading(int ms) { b.delayBeforeLoading(ms); return this; }
    public uilOptions showImageForEmptyUri(Drawable d) { b.showImageForEmptyUri(d); return this; }
    public uilOptions showImageOnLoading(Drawable d) { b.showImageOnLoading(d); return this; }
    public uilOptions showImageOnFail(Drawable d) { b.showImageOnFail(d); return this; }
    public uilOptions RoundedBitmapDisplayer(int cornerRadius, int margin) {
        b.displayer(new com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer(cornerRadius, margin));
        return this;
    }
    public DisplayImageOptions build() { return b.build(); }
}
