// Stand-in for the AMap map SDK's com.amap.api.maps.model.MyLocationStyle (not usable here): how
// the my-location marker is shown. The stand-in map draws it one way and takes fixes only from
// the app's LocationSource, so the interval the app sets is not used.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle interval(long interval) {
        return this;
    }
}
