// Stand-in for the AMap map SDK's com.amap.api.maps.AMap (not usable here: the real map renders
// with native libraries): the state of a MapView. It keeps the camera (centre and zoom, reported
// to the OnCameraChangeListener on every move) and the my-location marker; turning my-location on
// activates the LocationSource, and each fix it hands back moves the marker and centres the map.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    final MapView view;
    /** Camera; AMap opens on Beijing at zoom 10. */
    LatLng target = new LatLng(39.90923, 116.397428);
    float zoom = 10;
    /** The my-location marker, null until a fix arrives. */
    LatLng myLocation;
    private LocationSource locationSource;
    private OnCameraChangeListener cameraListener;
    private OnMapLoadedListener loadedListener;
    private boolean locationActive;

    AMap(MapView view) {
        this.view = view;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    /** The marker is drawn one way only. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (locationSource == null || enabled == locationActive) {
            return;
        }
        locationActive = enabled;
        if (enabled) {
            locationSource.activate(this::onMyLocation);
        } else {
            locationSource.deactivate();
        }
    }

    private void onMyLocation(Location location) {
        myLocation = new LatLng(location.getLatitude(), location.getLongitude());
        moveCamera(CameraUpdateFactory.changeLatLng(myLocation));
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void moveCamera(CameraUpdate update) {
        if (update.target != null) {
            target = update.target;
        }
        if (!Float.isNaN(update.zoom)) {
            zoom = update.zoom;
        }
        view.invalidate();
        if (cameraListener != null) {
            CameraPosition position = new CameraPosition(target, zoom);
            cameraListener.onCameraChange(position);
            cameraListener.onCameraChangeFinish(position);
        }
    }

    double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, zoom));
    }

    void loaded() {
        if (loadedListener != null) {
            loadedListener.onMapLoaded();
        }
    }
}
