// Stand-in for the youth5201314 Banner library's com.youth.banner.loader.ImageLoader (not served
// here): the app's subclass puts one banner image (path) into the ImageView the Banner made.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
