/*
 * Follows the provider of an order during the service ("跟踪服务"): the "userId" extra is the
 * provider's user id. getUserLocation answers the provider's position (destLocation) and the
 * user's (srcLocation), each as [lat, lng]; the map centres on the provider and the text under it
 * gives the distance. The position is asked again every 30 seconds while the screen is shown.
 */
package com.beltavo.zhyl.user.view.order;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.LifeCycle;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.model.order.UserLocationData;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;

public class ServiceTrackActivity extends BaseTitleActivity {
    private static final long REFRESH_MS = 30000;
    MapView mapView;
    TextView tvDistance;
    private AMap aMap;
    private String userId;
    /**
     * Created on the main thread along with the activity, so refresh runs there and may touch the
     * map and the text view.
     */
    private final Handler handler = new Handler();
    /**
     * Reposts itself after each request, so the single post from onResume starts a loop that runs
     * until onPause removes it. A new request goes out on schedule even if the previous one has
     * not answered.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            getUserLocation();
            handler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_service_track;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("跟踪服务");
        userId = getIntent().getStringExtra("userId");
        tvDistance = findViewById(R.id.tv_distance);
        mapView = findViewById(R.id.mapView);
        // MapView needs the activity's lifecycle calls forwarded, starting here with the saved
        // state. onResume, onPause, onSaveInstanceState and onDestroy below pass on the rest.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // The zoom is set once. showLocation only changes the centre, so this zoom stays unless
        // the user changes it.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
    }

    private void getUserLocation() {
        DataManager.get().getUserLocation(userId)
                .compose(bindLife(LifeCycle.DESTROY))
                .subscribe(new MyObserver<UserLocationData>(mActivity) {
                    @Override
                    public void onNext(UserLocationData data) {
                        super.onNext(data);
                        showLocation(data);
                    }
                });
    }

    private void showLocation(UserLocationData data) {
        double[] dest = data.destLocation;
        double[] src = data.srcLocation;
        // Without the provider's position nothing is updated, neither the map nor the distance
        // text.
        if (dest == null || dest.length < 2) {
            return;
        }
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(dest[0], dest[1])));
        // If only the user's position is missing, the map still recentres but the distance text
        // keeps its last value.
        if (src != null && src.length >= 2) {
            float[] meters = new float[1];
            Location.distanceBetween(src[0], src[1], dest[0], dest[1], meters);
            // Below 1000 m the distance is rounded to whole metres, e.g. 850.4 gives 约850米.
            // Otherwise it is shown in kilometres with one decimal, e.g. 2345 m gives 约2.3公里.
            tvDistance.setText(meters[0] < 1000 ? "服务人员距您约" + Math.round(meters[0]) + "米"
                    : String.format("服务人员距您约%.1f公里", meters[0] / 1000));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Asks right away on every resume, then every 30 s through refresh.
        handler.post(refresh);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Removing the callback stops the loop, so no requests go out while the screen is hidden.
        handler.removeCallbacks(refresh);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
