/*
 * Drives the home screen. It sizes the banner and weather panel from the screen size, loads banner
 * images, shows a grid of relatives, and opens login, detail, web or other-app screens from taps.
 * Each resume re-reads the login state from UserManager, refreshes the grid and avatar, and starts
 * AMap location. The first fix or error stops location, writes the city into the shared
 * Common.LOCATION and fetches that city's weather. When the user is logged in but no group phone
 * data is stored, account info is fetched and saved, then the group phone is fetched. A
 * connectivity receiver toggles an offline tip, and both the receiver and the location client are
 * released in onDestroyView.
 */
package com.beltavo.zhyl.user.view.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.common.MyObserver;
import com.beltavo.zhyl.user.data.ApiException;
import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.home.BannerData;
import com.beltavo.zhyl.user.data.model.home.HomeWeatherData;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.data.model.my.GroupPhoneData;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.tools.ToastTool;
import com.beltavo.zhyl.user.tools.ViewTools;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.base.BaseFragment;
import com.beltavo.zhyl.user.view.base.rx.UIFunctions;
import com.beltavo.zhyl.user.view.home.weather.WeatherActivity;
import com.beltavo.zhyl.user.view.my.PersonalDataActivity;
import com.beltavo.zhyl.user.widget.CircleImageView;
import com.squareup.picasso.Picasso;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements OnBannerListener {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.img_head)
    CircleImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.btn_manage)
    ImageButton btnManage;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.img_weather)
    ImageView imgWeather;
    @BindView(R.id.tv_net_tip)
    TextView tvNetTip;
    @BindView(R.id.mar_view_1)
    View marView1;
    @BindView(R.id.rl_weather)
    RelativeLayout rlWeather;
    private final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Backing list for the grid. Each adapter built here holds this same instance, and the click
     * listener indexes it by grid position, so it holds the entries the grid shows, padded with
     * blank entries up to four.
     */
    private List<RelationListData> listData = new ArrayList<>();
    private List<String> imgPaths = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Resources mResources;
    //声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption locationOption = null;
    /**
     * Both fields are assigned by the connectivity receiver on each broadcast, not in initView.
     */
    private ConnectivityManager mConnectivityManager;
    private NetworkInfo netInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        mResources = getResources();
        DisplayMetrics dm = mResources.getDisplayMetrics();
        // The banner takes 33% of the screen height at full width, e.g. a 1920 px tall screen
        // gives round(633.6) = 634 px.
        int bannerHeight = Math.round((float) (dm.heightPixels * 0.33));
        ViewTools.changeViewFrameSize(banner, dm.widthPixels, bannerHeight);

        // E.g. 1920 × 0.210356 = 403.88, rounded to 404 px.
        int rlWeatherHeight = Math.round((float) (dm.heightPixels * 0.210356));
        // The width is 56% of the screen width less 20 px, e.g. 1080 px wide gives round(1060 ×
        // 0.56) = round(593.6) = 594 px.
        int rlWeatherWidth = Math.round((float) ((dm.widthPixels - 20) * 0.56));
        ViewTools.changeViewFrameSize(rlWeather, rlWeatherWidth, rlWeatherHeight);
        // E.g. 1920 × 0.0242718 = 46.6, rounded to 47 px.
        int marView1Height = Math.round((float) (dm.heightPixels * 0.0242718));
        ViewTools.changeViewFrameSize(marView1, dm.widthPixels, marView1Height);
        getBanner();
        // The client must exist before onResume calls startLocation, which is why it is created
        // here and not on resume.
        initLocation();
        // Shows the last city stored in Common.LOCATION until a new fix replaces it.
        tvLocation.setText(Common.LOCATION);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Logged-out taps always go to login, whatever slot was tapped.
                if (TextUtils.isEmpty(UserManager.get().getToken())) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);

                } else {
                    RelationListData relationListData = listData.get(position);
                    // An entry with a non-empty real name opens its details through a serialized
                    // bundle extra. An entry with an empty real name opens the add-relative
                    // screen.
                    if (!TextUtils.isEmpty(relationListData.realName)) {
                        Intent intent = new Intent(getActivity(), RelationDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("relationListData", relationListData);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), AddRelativeActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver updates the offline tip on every connectivity broadcast until the view is
        // destroyed.
        getActivity().registerReceiver(myNetReceiver, mFilter);
    }

    private BroadcastReceiver myNetReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Compared against the filter's single action; any other intent is ignored.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                //获得ConnectivityManager对象
                mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                //获取ConnectivityManager对象对应的NetworkInfo对象
                //以太网的网络连接也需要判断
                netInfo = mConnectivityManager.getActiveNetworkInfo();
                // An available network of type WiFi, Ethernet or mobile hides the tip. An
                // available network of another type leaves the tip as it was. No active network,
                // or one that is not available, shows the tip.
                if (netInfo != null && netInfo.isAvailable()) {

                    /////////////网络连接
                    String name = netInfo.getTypeName();

                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        /////WiFi网络
                        tvNetTip.setVisibility(View.GONE);
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                        /////有线网络
                        tvNetTip.setVisibility(View.GONE);
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        /////////移动网络
                        tvNetTip.setVisibility(View.GONE);
                    }

                } else {
                    /////////////网络异常
                    tvNetTip.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so that a login or logout done in another screen shows up here.
        loadView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The next resume starts it again.
        stopLocation();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView and the client created in initLocation; both
        // live for the whole view lifetime.
        getActivity().unregisterReceiver(myNetReceiver);
        locationClient.onDestroy();
        super.onDestroyView();
    }

    private void loadView() {
        // Logs only whether a token is present, not the token itself.
        MyLog.i(TAG, "token:" + (TextUtils.isEmpty(UserManager.get().getToken()) ? "empty" : "present"));
        // Logged in: show the avatar with a placeholder chosen by sex (1 selects the grandpa icon,
        // any other value the grandma icon), show the manage button, and refresh the relatives.
        if (!TextUtils.isEmpty(UserManager.get().getToken())) {
            tvName.setVisibility(View.GONE);
            if (UserManager.get().getSex() == 1) {
                Picasso.with(getActivity()).load(UserManager.get().getAvatarUrl()).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(imgHead);
            } else {
                Picasso.with(getActivity()).load(UserManager.get().getAvatarUrl()).placeholder(R.drawable.icon_grandma).config(Bitmap.Config.RGB_565).into(imgHead);
            }
            btnManage.setVisibility(View.VISIBLE);
            getRelation();

            GroupPhoneData phoneData = UserManager.get().getPhoneData();
            // Account info is fetched only while no group phone data is stored. getInfo leads to
            // getGroupPhone storing that data, so later resumes skip this call once it succeeds.
            if (phoneData == null) {
                getInfo();
            }
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText("未登录");
            imgHead.setImageResource(R.drawable.unlogin);
            btnManage.setVisibility(View.GONE);

            // Logged out: the grid shows exactly four blank slots, and each of them leads to login
            // when tapped.
            listData.clear();
            for (int i = 0; i < 4; i++) {
                RelationListData emptyData = new RelationListData();
                listData.add(emptyData);
            }
            MyLog.i(TAG, "列表长度：" + listData.size());
            AddRelationAdapter addRelationAdapter = new AddRelationAdapter(listData, getActivity());
            gridView.setAdapter(addRelationAdapter);
        }
        // Runs in both branches; the listener stops location again after the first result.
        startLocation();
    }

    @Override
    public void OnBannerClick(int position) {

    }


    @OnClick({R.id.btn_manage, R.id.ll_login, R.id.ll_proress, R.id.rl_weather, R.id.rl_official, R.id.rl_safe, R.id.rl_health, R.id.rl_market})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_manage:
                intent = new Intent(getActivity(), RelativaActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_login:
                // The same control opens login or the personal data screen, depending on whether a
                // token is present.
                if (TextUtils.isEmpty(UserManager.get().getToken())) {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), PersonalDataActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_proress:
                intent = new Intent(getActivity(), ProgressWebView.class);
                startActivity(intent);
                break;
            case R.id.rl_official://公司官网
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("title", "公司官网");
                intent.putExtra("url", "http://www.vendor.example");
                startActivity(intent);
                break;
            case R.id.rl_safe://安全地图
                PackageManager packageManager = getActivity().getPackageManager();
                // Launch intent of a separately installed app. Null means the app is not
                // installed, so a toast is shown instead. The token is passed as an extra only
                // when logged in.
                intent = packageManager.getLaunchIntentForPackage("com.yashi.anquan.map");
                if (intent != null) {
                    if (!TextUtils.isEmpty(UserManager.get().getToken())) {
                        intent.putExtra("token", UserManager.get().getToken());
                    }
                    startActivity(intent);
                } else {
                    ToastTool.showToast(getActivity(), "没有安装示例安全应用，请下载安装");
                }

                break;
            case R.id.rl_weather:
                intent = new Intent(getActivity(), WeatherActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_market: {
                String url = "https://mall.vendor.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";
                // Logged-in users go through authTicket so the shop page opens with a ticket.
                // Others get the plain shop URL in the web view.
                if (!TextUtils.isEmpty(UserManager.get().getToken())) {
                    authTicket(url, UserManager.get().getToken());
                } else {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "示例商城");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            }
            case R.id.rl_health://安全健康
                packageManager = getActivity().getPackageManager();
                intent = packageManager.getLaunchIntentForPackage("com.ysch.platform.healthy");
                if (intent != null) {
                    if (!TextUtils.isEmpty(UserManager.get().getToken())) {
                        intent.putExtra("token", UserManager.get().getToken());
                    }
                    startActivity(intent);
                } else {
                    ToastTool.showToast(getActivity(), "没有安装示例安全健康应用，请下载安装");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Banner URLs replace imgPaths in server order before the banner starts.
     */
    private void setBannerData(List<BannerData> data) {
        // Cleared first so that a repeated load does not append to the previous images.
        imgPaths.clear();
        for (BannerData bannerData : data) {
            imgPaths.add(bannerData.url);
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        // Each image is handed to MyLoader as a String path, and autoplay advances every 3000 ms.
        banner.setImages(imgPaths).setOnBannerListener(this).start();
    }

    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast to String holds because setBannerData supplies only URL strings. RGB_565
            // uses two bytes per pixel against four for ARGB_8888.
            Picasso.with(getActivity()).load((String) path).config(Bitmap.Config.RGB_565).into(imageView);
        }
    }

    private void authTicket(final String redirectURL, String token) {
        // Exchanges the token for a ticket, with a dialog shown through
        // UIFunctions.requestWithDlg.
        DataManager.get().authTicket(redirectURL, token).compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<ResultMsg>(getActivity()) {
                    @Override
                    public void onNext(ResultMsg data) {
                        super.onNext(data);

                        // respBody is taken as the ticket string. The target URL is URL-encoded so
                        // that its own query string survives as a single parameter value.
                        String ticket = (String) data.respBody;
                        String url = "https://account.vendor.example/appweb/doRedirect?authTicket=" + ticket +
                                "&redirectURL=" + URLEncoder.encode(redirectURL);
                        MyLog.i(TAG, "地址：" + redirectURL);
                        CookieManager cookieManager = CookieManager.getInstance();
                        // Any cookies already held for the redirect address are passed along as an
                        // extra, with the title and URL, for WebViewActivity to use.
                        String cookieStr = cookieManager.getCookie(url);
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("title", "示例商城");
                        intent.putExtra("cookieStr", cookieStr);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        return super.handleApiError(e);
                    }
                });
    }

    private void getTodayWeather() {
        // Uses whatever city Common.LOCATION holds, which after a failed fix is the previous
        // value.
        DataManager.get().getTodayWeather(Common.LOCATION)
                .compose(UIFunctions.requestWithDlg(getActivity()))
                .subscribe(new MyObserver<HomeWeatherData>(getActivity()) {
                    @Override
                    public void onNext(HomeWeatherData data) {
                        super.onNext(data);
                        MyLog.i(TAG, "ok:" + data.wendu + data.type);
                        // Shows temperature then condition, e.g. wendu 25 gives "25℃ " followed by
                        // the type text.
                        tvWeather.setText(data.wendu + "℃ " + data.type);
                        // The icon is looked up by resource name at runtime, built from a fixed
                        // prefix and typeCode. Each typeCode therefore needs a drawable named with
                        // that prefix.
                        int id = getActivity().getResources().getIdentifier("weather_withe_" + data.typeCode, "drawable", getActivity().getPackageName());
                        imgWeather.setImageResource(id);
                    }

                    @Override
                    protected boolean handleApiError(ApiException e) {
                        MyLog.e(TAG, "ok:" + e.toString());
                        return super.handleApiError(e);
                    }

                    @Override
                    protected void handleError(int type, Throwable e) {
                        super.handleError(type, e);
                        MyLog.e(TAG, "ok:" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }

    private void getBanner() {
        // Fetched once per view creation from initView, not on resume, and without a dialog.
        DataManager.get().getBanner().subscribe(new MyObserver<List<BannerData>>(getActivity()) {
            @Override
            public void onNext(List<BannerData> data) {
                super.onNext(data);
                setBannerData(data);
            }

            @Override
            protected boolean handleApiError(ApiException e) {
                return super.handleApiError(e);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    /**
     * 获取亲友
     */
    private void getRelation() {
        // Requests page 1 with 4 items, matching the four grid slots.
        DataManager.get().getRelationList(1, 4).subscribe(new MyObserver<ListData<RelationListData>>(getActivity()) {
            @Override
            public void onNext(ListData<RelationListData> data) {
                super.onNext(data);
                listData.clear();
                listData.addAll(data.list);
                // Pads the list to four, e.g. 1 relative returned adds 3 blank entries. With 4 or
                // more returned, size is zero or negative and nothing is added.
                int size = 4 - listData.size();
                for (int i = 0; i < size; i++) {
                    RelationListData emptyData = new RelationListData();
                    listData.add(emptyData);
                }
                // A new adapter is set each time over the same listData.
                AddRelationAdapter addRelationAdapter = new AddRelationAdapter(listData, getActivity());
                gridView.setAdapter(addRelationAdapter);

            }

            @Override
            protected void handleError(int type, Throwable e) {
                super.handleError(type, e);
            }
        });
    }

    /**
     * 获取账户信息
     */
    private void getInfo() {
        DataManager.get().getInfo().subscribe(new MyObserver<PersonInfoData>(getActivity()) {
            @Override
            public void onNext(@NonNull PersonInfoData data) {
                super.onNext(data);
                // The profile response is given the current token before it replaces the stored
                // account, so the login state survives the update.
                data.token = UserManager.get().getToken();
                UserManager.get().setUser(new UserManager.Account(data));
                // Chains the group phone request, using the group id from the fresh profile.
                getGroupPhone(data.groupId);
            }

            @Override
            protected void handleError(int type, Throwable e) {
                super.handleError(type, e);
            }
        });
    }

    /**
     * 获取集团电话
     */
    private void getGroupPhone(String groupId) {
        DataManager.get().getGroupPhone(groupId).subscribe(new MyObserver<GroupPhoneData>(getActivity()) {
            @Override
            public void onNext(GroupPhoneData data) {
                super.onNext(data);
                // This stored value is what loadView checks to decide whether getInfo is needed.
                UserManager.get().setPhoneData(data);
            }

            @Override
            protected boolean handleApiError(ApiException e) {
                return super.handleApiError(e);
            }
        });
    }

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(getActivity());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Continuous high-accuracy mode with a 2000 ms interval and a 30000 ms network timeout.
        // The address is requested so that a result carries a city name.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(false);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so the protocol applies to every AMap client in the
        // process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A null result is ignored, and location keeps running.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    // Every occurrence of 市 is removed, e.g. "X市" is stored as "X". The value is a
                    // shared static read by the weather request and by initView.
                    Common.LOCATION = amapLocation.getCity().replace("市", "");
                    MyLog.i(TAG, "定位的城市为：" + Common.LOCATION);
                    stopLocation();
                    tvLocation.setText(Common.LOCATION);
                    getTodayWeather();
                } else {
                    //定位失败
                    StringBuffer sb = new StringBuffer();
                    // On error the details are only logged. Location still stops, and weather is
                    // fetched for the previous Common.LOCATION.
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + amapLocation.getErrorCode() + "\n");
                    sb.append("错误信息:" + amapLocation.getErrorInfo() + "\n");
                    sb.append("错误描述:" + amapLocation.getLocationDetail() + "\n");
                    MyLog.i(TAG, "定位的失败：" + sb.toString());
                    stopLocation();
                    getTodayWeather();
                }
            }
        }
    };

    //开始定位
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    // 停止定位
    private void stopLocation() {
        // Called from the listener after each result and from onPause. Stopping does not release
        // the client; onDestroyView does that.
        locationClient.stopLocation();
    }

    /**
     * Holds one row's views, stored as the row's tag so that recycled rows skip findViewById.
     */
    private class ViewHolder {
        CircleImageView imgHead;
        TextView tvName;
    }

    /**
     * Shows each entry's appellation and avatar, and labels entries without an appellation as an
     * add slot.
     */
    class AddRelationAdapter extends BaseAdapter {
        Context context;
        List<RelationListData> relationListData;
        LayoutInflater mInflater;

        public AddRelationAdapter(List<RelationListData> relationListData, Context context) {
            this.context = context;
            this.relationListData = relationListData;
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return relationListData.size();
        }

        @Override
        public Object getItem(int position) {
            return relationListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since entries carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and tags a new row only when no recycled view is given.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.item_relation_child, null);
                viewHolder.tvName = convertView.findViewById(R.id.tv_name);
                viewHolder.imgHead = convertView.findViewById(R.id.img_head);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RelationListData data = relationListData.get(position);
            // The label comes from appellation while taps test realName, so the two fields decide
            // display and navigation separately.
            if (!TextUtils.isEmpty(data.appellation)) {
                viewHolder.tvName.setText(data.appellation);
                // Sex 1 selects the grandpa placeholder and any other value the grandma one, as in
                // loadView.
                if (data.sex == 1) {
                    Picasso.with(getActivity()).load(data.avatarUrl).placeholder(R.drawable.icon_grandpa).config(Bitmap.Config.RGB_565).into(viewHolder.imgHead);
                } else {
                    Picasso.with(getActivity()).load(data.avatarUrl).placeholder(R.drawable.icon_grandma).into(viewHolder.imgHead);
                }
            } else {
                viewHolder.tvName.setText("添加");
            }
            return convertView;
        }

    }
}
