// Stand-in for the UMeng share SDK's com.umeng.socialize.media.UMWeb (not served here): a web page
// to share; no platform takes it here, so its parts are not kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
