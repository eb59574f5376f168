// Stand-in for the youth5201314 Banner library's com.youth.banner.listener.OnBannerListener (not
// served here): told the position of a tapped banner image.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
