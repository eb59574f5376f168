// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocationClient (not usable here:
// no device position, no AMap service). The position comes from system properties:
//   amap.latitude, amap.longitude            the fix (both needed)
//   amap.province, amap.city, amap.district  the region names a fix carries (default "")
// Once started it reports, on the main thread, a fix built from them, or error code 13 when
// amap.latitude/amap.longitude are unset; then again every interval unless once-location is set,
// until stopped. The properties are read at each report.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(locate());
            }
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        started = true;
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        String lat = System.getProperty("amap.latitude");
        String lng = System.getProperty("amap.longitude");
        if (lat == null || lng == null) {
            location.errorCode = 13;
            location.errorInfo = "定位失败：没有可用的位置（未设置 amap.latitude / amap.longitude）";
            return location;
        }
        location.setLatitude(Double.parseDouble(lat));
        location.setLongitude(Double.parseDouble(lng));
        location.setTime(System.currentTimeMillis());
        if (option.needAddress) {
            location.province = System.getProperty("amap.province", "");
            location.city = System.getProperty("amap.city", "");
            location.district = System.getProperty("amap.district", "");
        }
        return location;
    }
}
