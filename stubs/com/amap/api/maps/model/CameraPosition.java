// Stand-in for the AMap map SDK's com.amap.api.maps.model.CameraPosition (not usable here): where
// the map looks (its centre) and how close.
package com.amap.api.maps.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
