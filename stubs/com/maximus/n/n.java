// Stand-in for the maximus "n" library: a video file's thumbnail frame.
package com.maximus.n;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class n {
    /** A frame of the video at path, or null when none can be read. */
    @SuppressWarnings("deprecation")
    public static Bitmap CreateVideoThumb(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
