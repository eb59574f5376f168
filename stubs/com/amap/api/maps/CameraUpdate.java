// Stand-in for the AMap map SDK's com.amap.api.maps.CameraUpdate (not usable here): a camera move
// made by CameraUpdateFactory, to a new centre, a new zoom or both.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
