/*
 * The map tab of the provider's profile (ServiceStaffDetailActivity, tab rb_map): reads the
 * provider from the activity's "serviceUserData" extra and, when logged in, centres the map on the
 * provider's position from getUserLocation(provideId) ([lat, lng]); the text under the map names
 * the provider and the distance to the user's own position.
 */
package com.beltavo.zhyl.user.view.service;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.order.UserLocationData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.view.base.BaseFragment;

/**
 * Shows the provider on an AMap MapView, and forwards the fragment's resume, pause, save and
 * destroy calls to that MapView.
 */
public class ServiceMapFragment extends BaseFragment {
    private MapView mapView;
    private TextView tvAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_map;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mapView = rootView.findViewById(R.id.mapView);
        tvAddress = rootView.findViewById(R.id.tv_address);
        // MapView.onCreate gets the saved state before getMap is used just below.
        mapView.onCreate(savedInstanceState);
        // Zoom 15 is set before any position is known, so the map opens at that zoom even when the
        // location request is skipped or fails.
        mapView.getMap().moveCamera(CameraUpdateFactory.zoomTo(15));
        ServiceUserData serviceUserData = (ServiceUserData) getActivity().getIntent().getSerializableExtra("serviceUserData");
        // Without the extra, the map keeps its default centre and the text under it is left as the
        // layout sets it.
        if (serviceUserData == null) {
            return;
        }
        tvAddress.setText(serviceUserData.provideName);
        // The position is only given to a logged-in user.
        if (!TextUtils.isEmpty(UserManager.get().getToken())) {
            DataManager.get().getUserLocation(serviceUserData.provideId)
                    .compose(addDisposable())
                    .subscribe(new MyObserver<UserLocationData>(getActivity()) {
                        @Override
                        public void onNext(UserLocationData data) {
                            super.onNext(data);
                            // The observer uses the serviceUserData read in initView, so the name
                            // it shows is the one from the intent at that time.
                            showLocation(serviceUserData.provideName, data);
                        }
                    });
        }
    }

    /**
     * Reads both arrays as [latitude, longitude]; only dest is needed to move the camera, and src
     * is needed as well to show the distance.
     */
    private void showLocation(String name, UserLocationData data) {
        double[] dest = data.destLocation;
        double[] src = data.srcLocation;
        // With no usable destination, the camera stays where it is and the text keeps the plain
        // provider name set in initView.
        if (dest == null || dest.length < 2) {
            return;
        }
        mapView.getMap().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(dest[0], dest[1])));
        if (src != null && src.length >= 2) {
            float[] meters = new float[1];
            // distanceBetween writes the distance in metres into meters[0]; with /1000 and %.1f,
            // 2345 m shows as 2.3 km.
            Location.distanceBetween(src[0], src[1], dest[0], dest[1], meters);
            tvAddress.setText(String.format("%s距您约%.1f公里", name, meters[0] / 1000));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check lets state be saved before initView has assigned mapView.
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed before the fragment's own view teardown in super.onDestroyView.
        mapView.onDestroy();
        super.onDestroyView();
    }
}
