// Stand-in for the AMap map SDK's com.amap.api.maps.LocationSource (not usable here): the app's
// provider of my-location fixes to the map, activated when my-location is turned on.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
