// Stand-in for the AMap search SDK's com.amap.api.services.geocoder.GeocodeSearch (not usable
// here: AMap's search service can't be reached). A reverse geocode is answered, on the main
// thread, from the same system properties as the AMapLocationClient stand-in: the address is
// amap.address (the formatted address of the set location, default "") with code 1000; when
// amap.latitude/amap.longitude are unset the address is "" and the code 1900 (failure).
// The point asked about is not looked at.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int errorCode);

        void onGeocodeSearched(GeocodeResult result, int errorCode);
    }

    public static final String AMAP = "autonavi";

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            boolean set = System.getProperty("amap.latitude") != null && System.getProperty("amap.longitude") != null;
            String address = set ? System.getProperty("amap.address", "") : "";
            listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(address)), set ? 1000 : 1900);
        });
    }
}
