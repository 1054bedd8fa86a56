package com.zennomex.baselibrary.utils;

import android.graphics.Bitmap;

/**
 * Told how an image load by ImageLoadUtils ended. Returning true from a Glide request listener
 * callback means the result was handled and Glide does not set it on the view itself.
 */
public interface ImageLoaderListener {

    boolean onException(Exception e);

    boolean onResourceReady(Bitmap resource);
}
