/*
 * Replacement for the youth Banner library's (1.4.x API) ImageLoader: the registries here serve only the
 * 2.x library, whose API differs. The app subclasses it to load each banner image into its view.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Loads the image at path (whatever the app put in Banner.setImages) into the view. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view that shows one image of the banner. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
