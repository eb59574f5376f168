// Stand-in for the AMap map SDK's com.amap.api.maps.Projection (not usable here): turns a point
// on the MapView into a position, from the camera (the view's centre is the camera target) and
// a web-map scale of 256 * 2^zoom pixels around the world.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;

public class Projection {
    private final AMap map;

    Projection(AMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point point) {
        double degreesPerPixel = map.degreesPerPixel();
        return new LatLng(map.target.latitude - (point.y - map.view.getHeight() / 2.0) * degreesPerPixel,
                map.target.longitude + (point.x - map.view.getWidth() / 2.0) * degreesPerPixel);
    }
}
