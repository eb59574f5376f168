// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.RegeocodeQuery (not usable
// here): a reverse geocode of a point within a radius (metres), in a coordinate system.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
    }
}
