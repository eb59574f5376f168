// Stand-in for the AMap search SDK's com.amap.api.services.core.LatLonPoint (not usable here): the
// point of a search; the stand-in search does not look at it.
package com.amap.api.services.core;

public class LatLonPoint {
    public LatLonPoint(double latitude, double longitude) {
    }
}
