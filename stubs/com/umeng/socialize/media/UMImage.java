// Stand-in for the UMeng share SDK's com.umeng.socialize.media.UMImage (not served here): an
// image for a share, here a drawable resource; no platform takes it here.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int drawableRes) {
    }
}
