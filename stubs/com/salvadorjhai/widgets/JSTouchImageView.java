// Stand-in for the JSTouchImageView designer view over an ImageView (no pinch zoom).
package com.salvadorjhai.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

import anywheresoftware.b4a.objects.ViewWrapper;

public class JSTouchImageView extends ViewWrapper<ImageView> {
    public void SetImageBitmap(Bitmap bitmap) {
        getObject().setImageBitmap(bitmap);
    }
}
