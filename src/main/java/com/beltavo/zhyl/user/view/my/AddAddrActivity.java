/*
 * Lets the user create an address, or edit the one passed in as "addressData", and posts the form
 * to the server. Enabling my-location on the map makes AMap call activate, which requests one
 * high-accuracy fix. Every outcome of that fix calls initOptionData. That method reads the
 * province, city and area tables on a background thread into parallel lists, then posts to
 * mHandler, which fills the three-level picker on the main thread and dismisses the blocking
 * progress dialog. Each finished camera move stores the map centre as the coordinates and
 * reverse-geocodes it into the address field. OnSave collects the fields into a map and submits
 * it.
 */
package com.beltavo.zhyl.user.view.my;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bigkoo.pickerview.OptionsPickerView;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.cityDB.AreaBean;
import com.beltavo.zhyl.user.cityDB.CityBean;
import com.beltavo.zhyl.user.cityDB.DBManager;
import com.beltavo.zhyl.user.cityDB.ProvinceBean;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.my.AddressData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.SpeechTools;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.view.base.BaseTitleActivity;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.dialog.Dialogs;
import com.beltavo.zhyl.user.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One instance serves as location source, location listener, camera listener, reverse-geocode
 * listener and map-loaded listener, so every map callback reads and writes the same fields below.
 */
public class AddAddrActivity extends BaseTitleActivity implements LocationSource,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        GeocodeSearch.OnGeocodeSearchListener,
        AMap.OnMapLoadedListener {
    private final String TAG = AddAddrActivity.class.getSimpleName();
    private AMap aMap;
    private MapView mapView;
    private AddressData addressData;
    /**
     * Region names sent on save. They start from addressData when editing, are replaced by the
     * location fix only for a new address, and are replaced by any picker confirmation.
     */
    private String cityStr;
    private String provinceStr;
    private String districtStr;
    /**
     * Coordinates sent on save. They start from addressData and are replaced on each camera move
     * that onCameraChangeFinish does not skip.
     */
    private double latitude;
    private double longitude;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private LocationSource.OnLocationChangedListener mListener;
    private GeocodeSearch geocodeSearch;
    private OptionsPickerView pvOptions;
    private SpeechTools speechTools;
    @BindView(R.id.btn_default)
    SwitchButton switchButton;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_addr)
    EditText etAddr;
    private Dialog dialog;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    // 选项1
    private ArrayList<ProvinceBean> options1Items = new ArrayList<>();
    // 选项2
    private ArrayList<ArrayList<CityBean>> options2Items = new ArrayList<>();
    // 选项3
    private ArrayList<ArrayList<ArrayList<AreaBean>>> options3Items = new ArrayList<>();

    /**
     * Name-only mirrors of options1Items, options2Items and options3Items with the same index
     * layout: the picker displays these, while the bean lists supply the chosen names.
     */
    private ArrayList<String> Provincestr = new ArrayList<>();//省份数据
    private ArrayList<ArrayList<String>> Citystr = new ArrayList<>();//地级市数据
    private ArrayList<ArrayList<ArrayList<String>>> Areastr = new ArrayList<>();//区县数据

    /**
     * Shared by the nested loops in initOptionData: provinceCursor walks provinces, cityCursor walks one
     * province's cities, and areaCursor walks one city's areas.
     */
    private Cursor provinceCursor, cityCursor, areaCursor;
    //数据库类
    private SQLiteDatabase db;
    /**
     * initData assigns these from addressData and a picker choice from the chosen region; location
     * fixes leave them alone, so a new address that is not picked sends 0 for each.
     */
    private int cityCode = 0;
    private int provinceCode = 0;
    private int districtCode = 0;
    /**
     * When editing, the first onCameraChangeFinish is skipped so the saved coordinates and address
     * text survive; the flag is cleared by that skip.
     */
    private boolean isFirst = true;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_add_address;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, even though it starts with text
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setTitleText("添加地址");
        addressData = (AddressData) getIntent().getSerializableExtra("addressData");
        // Runs before the map listeners are set, so the edit values are in place before any
        // location or camera callback reads them.
        initData();

        mapView = findViewById(R.id.mapView);
        // MapView needs the activity lifecycle forwarded: this call first, then onResume, onPause,
        // onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // Not cancelable and dismissed only in mHandler, so the screen stays blocked until the
        // picker data has loaded; every branch of onLocationChanged leads there.
        dialog = Dialogs.progress(mActivity);
        dialog.setCancelable(false);
        dialog.show();
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapLoadedListener(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        // Turning this on makes AMap call activate with its own OnLocationChangedListener.
        aMap.setMyLocationEnabled(true);
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        speechTools = new SpeechTools(mActivity);
    }

    /**
     * 处理数据
     */
    private void initData() {
        pvOptions = new OptionsPickerView(mActivity);
        if (addressData != null) {
            cityStr = addressData.city;
            provinceStr = addressData.province;
            districtStr = addressData.district;
            latitude = addressData.lat;
            longitude = addressData.lng;
            switchButton.setChecked(addressData.isdefault);
            cityCode = addressData.cityCode;
            provinceCode = addressData.provinceCode;
            districtCode = addressData.districtCode;

            etName.setText(addressData.contactPerson);
            etPhone.setText(addressData.phone);
            etAddr.setText(addressData.address);

            // Plain concatenation with no separator: "ProvA", "CityB", "DistC" show as
            // "ProvACityBDistC".
            tvArea.setText(provinceStr + cityStr + districtStr);
            setTitleText("编辑地址");
        } else {
            // A new address starts with the logged-in user's real name and phone as the contact.
            etName.setText(UserManager.get().getRealName());
            etPhone.setText(UserManager.get().getPhone());
        }
    }

    //解析数据
    private void initOptionData(final String province, final String city, final String area) {
        // The lists are read once; a later fix (the map activates again on resume) keeps them, so
        // nothing is added twice or changed while the picker reads them.
        if (!options1Items.isEmpty()) {
            return;
        }
        // Runs off the main thread because the queries are nested: one city query per province and
        // one area query per city.
        new Thread(new Runnable() {
            @Override
            public void run() {

                db = DBManager.getdb(getApplication());
                //查询省份
                provinceCursor = db.query("province", null, null, null, null, null, null);
                while (provinceCursor.moveToNext()) {
                    int pro_id = provinceCursor.getInt(0);
                    String pro_code = provinceCursor.getString(1);
                    String pro_name = provinceCursor.getString(2);
                    String pro_short_name = provinceCursor.getString(3);

                    // Rows are appended in cursor order, so the cursor position of the matching
                    // province is its index in the picker's first column. An empty name never
                    // matches, which leaves provincePosition at 0.
                    if (!TextUtils.isEmpty(province) && pro_name.equals(province)){
                        provincePosition = provinceCursor.getPosition();
                        MyLog.i(TAG, "下标：" + provinceCursor.getPosition());
                    }
                    ProvinceBean provinceBean = new ProvinceBean(pro_id, pro_code, pro_name, pro_short_name);
                    options1Items.add(provinceBean);
                    Provincestr.add(provinceCursor.getString(2));

                    cityCursor = db.query("city", null, "province_id=?", new String[]{pro_id + ""}, null, null, null);
                    ArrayList<CityBean> cityBeanList = new ArrayList<>(); //该省份所有城市列表
                    ArrayList<String> cityStr = new ArrayList<>(); //该省份所有城市名称列表

                    ArrayList<ArrayList<AreaBean>> options3Items_03 = new ArrayList<>(); //该省份各城市的区县列表
                    ArrayList<ArrayList<String>> options3Items_str = new ArrayList<>(); //该省份各城市的区县名称列表

                    while (cityCursor.moveToNext()) {
                        int cityid = cityCursor.getInt(0);
                        int province_id = cityCursor.getInt(1);
                        String code = cityCursor.getString(2);
                        String name = cityCursor.getString(3);
                        String provincecode = cityCursor.getString(4);

                        if (!TextUtils.isEmpty(city) && name.equals(city) && pro_name.equals(province)){
                            // Position within the matched province's city cursor; a city of the
                            // same name in another province doesn't count.
                            cityPosition = cityCursor.getPosition();
                            MyLog.i(TAG, "下标1：" + cityCursor.getPosition());
                        }

                        CityBean cityBean = new CityBean(cityid, province_id, code, name, provincecode);
                        cityBeanList.add(cityBean);
                        cityStr.add(cityCursor.getString(3));

                        areaCursor = db.query("area", null, "city_id=?", new String[]{cityid + ""}, null, null, null);
                        ArrayList<AreaBean> areaBeanList = new ArrayList<>();  //该城市所有区县列表
                        ArrayList<String> areaBeanstr = new ArrayList<>();  //该城市所有区县列表

                        while (areaCursor.moveToNext()) {
                            int areaid = areaCursor.getInt(0);
                            int city_id = areaCursor.getInt(1);
                            String areacode = areaCursor.getString(2);
                            String areaname = areaCursor.getString(3);
                            String citycode = areaCursor.getString(4);

                            if (!TextUtils.isEmpty(area) && areaname.equals(area) && name.equals(city) && pro_name.equals(province)){
                                areaPosition = areaCursor.getPosition();
                                MyLog.i(TAG, "下标2：" + areaCursor.getPosition());
                            }
                            AreaBean areaBean = new AreaBean(areaid, city_id, areacode, areaname, citycode);
                            areaBeanList.add(areaBean);
                            areaBeanstr.add(areaCursor.getString(3));
                        }
                        // The inner lists are added in lockstep, so options3Items[i][j] and
                        // Areastr[i][j] both hold the areas of city j in province i.
                        options3Items_str.add(areaBeanstr);
                        options3Items_03.add(areaBeanList);
                        if (areaCursor != null)
                            areaCursor.close();
                    }
                    options2Items.add(cityBeanList);
                    Citystr.add(cityStr);
                    options3Items.add(options3Items_03);
                    Areastr.add(options3Items_str);
                    if (cityCursor != null)
                        cityCursor.close();
                }
                if (provinceCursor != null)
                    provinceCursor.close();
                // The empty message only signals that all lists are complete; mHandler then does
                // the picker setup on the thread that created it.
                mHandler.sendMessage(new Message());
            }
        }).start();
    }

    /**
     * Initial picker indices found by name in initOptionData; they stay 0 when nothing matches.
     */
    private int provincePosition = 0;
    private int cityPosition = 0;
    private int areaPosition = 0;
    /**
     * A Handler built without a Looper binds to the thread running the field initialiser, here the
     * activity's main thread, so handleMessage may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //条件选择器初始化
            pvOptions.setPicker(Provincestr, Citystr, Areastr,true);
            pvOptions.setTitle("选择城市");
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(provincePosition,cityPosition,areaPosition);
            //监听确定选择按钮
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int options3) {
                            //返回的分别是三个级别的选中位置
                            //使用下面的代码，可以取出省市区的信息来
                            cityStr = options2Items.get(options1).get(option2).getName();
                            provinceStr = options1Items.get(options1).getPro_name();
                            districtStr = options3Items.get(options1).get(option2).get(options3).getName();
                            cityCode = Integer.parseInt(options2Items.get(options1).get(option2).getCode());
                            provinceCode = Integer.parseInt(options1Items.get(options1).getPro_code());
                            districtCode = Integer.parseInt(options3Items.get(options1).get(option2).get(options3).getCode());
                        tvArea.setText(provinceStr + cityStr + districtStr);
                        }
                    }
            );
            if (dialog != null)
                dialog.dismiss();
        }
    };

    @OnClick(R.id.btn_name_voice)
    void OnBtnName() {
        // Both voice buttons feed speechTools; they differ only in the target field and the
        // setNoEdit flag, which is false here and true for the phone.
        speechTools.setNoEdit(false);
        speechTools.startSpeech(etName);
    }

    @OnClick(R.id.btn_phone_voice)
    void OnBtnPhone() {
        speechTools.setNoEdit(true);
        speechTools.startSpeech(etPhone);
    }

    @OnClick(R.id.rl_area)
    void OnClick() {
        pvOptions.show();
    }

    /**
     * 保存地址
     */
    @OnClick(R.id.rl_add_address)
    void OnSave() {
        // Keys are the server's field names. Text is trimmed; names, codes, coordinates and the
        // default flag are sent as currently held.
        Map<String, Object> map = new HashMap<>();
        map.put("address", etAddr.getText().toString().trim());
        map.put("city", cityStr);
        map.put("contactPerson", etName.getText().toString().trim());
        map.put("district", districtStr);
        map.put("isdefault", switchButton.isChecked());
        map.put("lat", latitude);
        map.put("lng", longitude);
        map.put("phone", etPhone.getText().toString().trim());
        map.put("cityCode", cityCode);
        map.put("districtCode", districtCode);
        map.put("province", provinceStr);
        map.put("provinceCode", provinceCode);
        // Only an edit carries the id.
        if (addressData != null)
            map.put("id", addressData.id);
        saveAddress(map);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client and clears mListener. Because mlocationClient
        // ends up null, a later activate builds a fresh client.
        deactivate();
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
        speechTools.onDestroy();
        // The client is usually already null here because onPause deactivated it.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // All three branches call initOptionData, which is what finally dismisses the progress
        // dialog. On a successful fix only a new address takes the fix's names; an edit keeps its
        // saved names for the preselection.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                if (addressData == null) {
                    provinceStr = amapLocation.getProvince();
                    cityStr = amapLocation.getCity();
                    districtStr = amapLocation.getDistrict();
                    tvArea.setText(amapLocation.getProvince() + amapLocation.getCity() + amapLocation.getDistrict());
                }
                initOptionData(provinceStr, cityStr, districtStr);
                MyLog.e(TAG, "provinceStr:" + provinceStr);
                MyLog.e(TAG, "cityStr:" + cityStr);
                MyLog.e(TAG, "districtStr:" + districtStr);
                // Handing the fix to the map's listener draws the current-location marker.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                // Empty names match nothing, so the picker opens at 0, 0, 0.
                if (addressData == null)
                    initOptionData( "","","");
                else
                    initOptionData(provinceStr, cityStr, districtStr);
                MyLog.e("AmapErr", errText);
            }
        }else {
            if (addressData == null)
                initOptionData( "","","");
            else
                initOptionData(provinceStr, cityStr, districtStr);
        }

    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // A client is built only when none exists. setOnceLocation(true) means each client
        // delivers a single fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            // 开始单次定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // With mListener null, any late location callback takes the outer else branch.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Skips only the first finish while editing; for a new address every finished move updates
        // the coordinates and reverse-geocodes them.
        if (!(addressData != null && isFirst)) {
            LatLng pt = getMapCenterPoint();
            latitude = pt.latitude;
            longitude = pt.longitude;
            // 第一个参数表示经纬度点，第二参数表示范围多少米，第三个参数表示坐标系
            LatLonPoint latLonPoint = new LatLonPoint(pt.latitude, pt.longitude);
            // Searches within 500 m of the point, using AMap's coordinate system.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);// 异步逆地理编码请求
        } else
            isFirst = false;
    }

    /**
     * Returns the LatLng under the MapView's centre: x = getX() + width/2. For example, left 0,
     * right 1080 and getX() 0 give x = 540; y is found the same way, and the projection turns the
     * point into coordinates.
     */
    public LatLng getMapCenterPoint() {
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();

        // 地图中心的屏幕坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        Projection projection = aMap.getProjection();
        return projection.fromScreenLocation(new Point(x, y));
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int errorCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errorCode) {
        // 1000 is success; on a failure the address the user has stays.
        if (errorCode != 1000 || regeocodeResult == null) {
            return;
        }
        // Only the formatted address is used, and it replaces whatever the user typed in etAddr.
        RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
        String formatAddress = regeocodeAddress.getFormatAddress();
        MyLog.i(TAG, "查询得到的地址为：" + formatAddress);
        etAddr.setText(formatAddress);
    }

    private void saveAddress(Map<String, Object> map) {
        // On success it shows a toast, sets the static AddressManageActivity.IS_RESUME flag and
        // closes this screen.
        DataManager.get().saveAddress(map)
                .compose(UIFunctions.requestWithDlg(mActivity))
                .subscribe(new MyObserver<ResultMsg>(mActivity) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);
                        ToastTool.showToast(mActivity, R.string.successful_operation);
                        AddressManageActivity.IS_RESUME = true;
                        finish();
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        // Back first closes an open picker and consumes the key; otherwise the base class handles
        // it.
        if (keyCode == KeyEvent.KEYCODE_BACK && pvOptions != null && pvOptions.isShowing()){
            pvOptions.dismiss();
            handled = true;
        }else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onMapLoaded() {
        // Edits centre on the saved coordinates at zoom 12. isFirst in onCameraChangeFinish keeps
        // the first finished move from overwriting those coordinates and the address text.
        if (addressData != null) {
            LatLng marker1 = new LatLng(addressData.lat, addressData.lng);
            // One move, so its one finish is the one that is skipped.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker1, 12));
        }
    }
}
