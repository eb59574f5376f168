/*
 * Builds the app's one network gateway and exposes one method per server endpoint. It is created
 * once from an application context and sets up two Retrofit clients over OkHttp that share one
 * Gson. The verification code, register, login, token refresh and auth ticket calls go to the
 * second client, and all other calls go to the first. Each public method forwards its arguments to
 * a generated API interface, sometimes packing them into a map or hashing them first, then passes
 * the Observable through RxFunction transformers. Both clients add the same headers, read from
 * UserManager and MyApplication, and copy any Set-Cookie value into Common.SESSION; init must run
 * before get returns non-null.
 */
package com.beltavo.zhyl.user.data;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.DeviceUtils;
import com.beltavo.zhyl.user.MyApplication;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.data.api.AccountApi;
import com.beltavo.zhyl.user.data.api.HomeApi;
import com.beltavo.zhyl.user.data.api.OrderApi;
import com.beltavo.zhyl.user.data.api.OtherServiceApi;
import com.beltavo.zhyl.user.data.api.ServiceApi;
import com.beltavo.zhyl.user.data.gsonconverter.DoubleConverter;
import com.beltavo.zhyl.user.data.gsonconverter.FloatConverter;
import com.beltavo.zhyl.user.data.gsonconverter.IntConverter;
import com.beltavo.zhyl.user.data.model.ListData;
import com.beltavo.zhyl.user.data.model.ResultMsg;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.data.model.account.DepositRecordData;
import com.beltavo.zhyl.user.data.model.account.PayDetailData;
import com.beltavo.zhyl.user.data.model.account.UpdateData;
import com.beltavo.zhyl.user.data.model.home.BannerData;
import com.beltavo.zhyl.user.data.model.home.HomeWeatherData;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.data.model.home.WeatherData;
import com.beltavo.zhyl.user.data.model.my.AddressData;
import com.beltavo.zhyl.user.data.model.my.AppSwitchData;
import com.beltavo.zhyl.user.data.model.my.CardInfoData;
import com.beltavo.zhyl.user.data.model.my.CardListData;
import com.beltavo.zhyl.user.data.model.my.CommentData;
import com.beltavo.zhyl.user.data.model.my.GroupData;
import com.beltavo.zhyl.user.data.model.my.GroupPhoneData;
import com.beltavo.zhyl.user.data.model.my.IntegralData;
import com.beltavo.zhyl.user.data.model.my.IntegralDetailData;
import com.beltavo.zhyl.user.data.model.my.MessageData;
import com.beltavo.zhyl.user.data.model.my.MonthSignData;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.data.model.my.TodayTaskData;
import com.beltavo.zhyl.user.data.model.my.WalletAmountData;
import com.beltavo.zhyl.user.data.model.order.OrderData;
import com.beltavo.zhyl.user.data.model.order.PayData;
import com.beltavo.zhyl.user.data.model.order.UserLocationData;
import com.beltavo.zhyl.user.data.model.order.WechatPayData;
import com.beltavo.zhyl.user.data.model.pay.OrderPayData;
import com.beltavo.zhyl.user.data.model.service.CommentTagData;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.data.requestData.AddRelationRequest;
import com.beltavo.zhyl.user.data.requestData.RequirementRequestData;
import com.beltavo.zhyl.user.data.rx.RxFunction;
import com.beltavo.zhyl.user.tools.MyLog;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers reach the one instance through get() after init; the private constructor keeps anyone
 * else from building one.
 */
public class DataManager {
    /**
     * This is static because the static interceptors built in getClient also log with it.
     */
    private static final String TAG = DataManager.class.getSimpleName();

    private static final String ARG_PAGE = "pageNumber";
    private static final String ARG_SIZE = "pageSize";

    /**
     * Holds the application context that init passes in, not the caller's own context, so the
     * singleton never keeps an Activity alive.
     */
    private Context mContext;
    /**
     * init sets this once and get reads it; it stays null until init has run.
     */
    private static DataManager sDataManager;

    /**
     * The constructor creates these five API proxies and nothing reassigns them. The first four
     * come from mRetrofit, and mOtherServiceApi comes from mOtherRetrofit.
     */
    private AccountApi mAccountApi;
    private HomeApi mHomeApi;
    private ServiceApi mServiceApi;
    private OrderApi mOrderApi;
    private OtherServiceApi mOtherServiceApi;

    /**
     * Retrofit client for the general API host.
     */
    private Retrofit mRetrofit;
    /**
     * Retrofit client for the login host; only OtherServiceApi is created from it.
     */
    private Retrofit mOtherRetrofit;

    /**
     * Builds the singleton on the first call only, and later calls do nothing even if they pass
     * another context. synchronized stops two threads from each building a DataManager. Once init
     * has returned, get is non-null for the rest of the process.
     */
    public static synchronized void init(Context context) {
        if (sDataManager == null) sDataManager = new DataManager(context.getApplicationContext());
    }

    /**
     * Returns the instance without creating one. Called before init, it returns null, and the
     * caller's next method call throws NullPointerException.
     */
    public static final DataManager get() {
        return sDataManager;
    }

    private DataManager(Context context) {
        mContext = context;
        // Both clients share this one Gson. Dates parse with the fixed pattern, and float, double
        // and int fields go through the custom converters for both primitive and boxed types.
        // Registering only float.class would leave Float fields on Gson's default handling.
        // serializeNulls makes Gson write null fields instead of dropping them.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .registerTypeAdapter(float.class, new FloatConverter())
                .registerTypeAdapter(Float.class, new FloatConverter())
                .registerTypeAdapter(double.class, new DoubleConverter())
                .registerTypeAdapter(Double.class, new DoubleConverter())
                .registerTypeAdapter(int.class, new IntConverter())
                .registerTypeAdapter(Integer.class, new IntConverter())
                .serializeNulls()
                .create();
        // The base URL comes from the system property when it is set, or else from the built-in
        // default. Retrofit needs a base URL that ends in "/", so an override must keep one.
        // validateEagerly(false) checks each interface method only when it is first called, so a
        // bad annotation fails at that call and not during construction.
        mRetrofit = new Retrofit.Builder()
                .client(getClient(0))
                .baseUrl(System.getProperty("zhyl.api.url", "https://api.healthcare.example/"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(false)
                .build();
        // Set up the same way as mRetrofit, but it points at the login host and uses its own
        // OkHttpClient (type 1). The two clients therefore have separate connection pools, with
        // the same interceptors and timeouts.
        mOtherRetrofit = new Retrofit.Builder()
                .client(getClient(1))
                .baseUrl(System.getProperty("zhyl.login.url", "https://login.healthcare.example"))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(false)
                .build();
        // Retrofit.create returns a dynamic proxy; these first four APIs all use the general host.
        mAccountApi = mRetrofit.create(AccountApi.class);
        mHomeApi = mRetrofit.create(HomeApi.class);
        mServiceApi = mRetrofit.create(ServiceApi.class);
        mOrderApi = mRetrofit.create(OrderApi.class);
        // This is the only interface bound to the login host.
        mOtherServiceApi = mOtherRetrofit.create(OtherServiceApi.class);
    }

    /**
     * Builds a new OkHttpClient with two application interceptors and fixed timeouts. type appears
     * only in the MAC log line, so clients 0 and 1 behave the same. Application interceptors run
     * in the order they were added. The cookie interceptor is outermost: its proceed call runs the
     * header interceptor, which sends the request, and the response then passes back out through
     * the cookie interceptor.
     */
    private static OkHttpClient getClient(int type) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // Reads the session cookie from each response and leaves the request alone; the header
        // interceptor added after it is what decorates outgoing calls.
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                // All Set-Cookie values are joined in the order they arrive, with no separator, so
                // the headers "a=1" and "b=2" give "a=1b=2".
                String cookieStr = "";
                List<String> cookie = response.headers("Set-Cookie");
                // A response without Set-Cookie leaves Common.SESSION unchanged, so the last
                // session seen survives later responses without cookies. Both clients add this
                // interceptor, so whichever host set a cookie most recently decides the shared
                // value.
                if (cookie != null && cookie.size() > 0) {
                    for (int i = 0; i < cookie.size(); i++) {
                        cookieStr = cookieStr + cookie.get(i);
                    }
                    // This is a global static field, written on OkHttp's worker threads.
                    Common.SESSION = cookieStr;
                    // The log line masks the cookie value.
                    MyLog.i(TAG, "cookieStr:***");
                }
                return response;
            }
        });
        // Adds identifying headers to each outgoing request. It reads UserManager and
        // MyApplication at call time, so a token stored after login applies to the next request
        // without rebuilding the client.
        builder.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // An OkHttp Request cannot be changed, so this edits a builder copy and sends that
                // copy on.
                Request.Builder request = chain.request().newBuilder();
                // addHeader appends and does not replace, so if an API annotation already set a
                // header with the same name, both values are sent.
                request.addHeader("source", "zhyl_user-android-app");
                request.addHeader("v", UserManager.get().getVersion());
                // The MAC address is looked up once and cached on MyApplication; whenever the
                // cached value is empty, the next request looks it up again.
                if (TextUtils.isEmpty(MyApplication.get().macAddress)) {
                    MyApplication.get().macAddress = DeviceUtils.getMacAddress();
                    // DeviceUtils returns this text when Wi-Fi is off. Storing an empty value
                    // instead keeps the text out of the header and makes the next request try the
                    // lookup again.
                    if ("please open wifi".equals(MyApplication.get().macAddress)) {
                        MyApplication.get().macAddress = "";
                    }
                }
                // The "a" header goes out only when an address was found.
                if (!TextUtils.isEmpty(MyApplication.get().macAddress)) {
                    MyLog.i(TAG, type + "----mac地址：" + MyApplication.get().macAddress);
                    request.addHeader("a", MyApplication.get().macAddress);
                }
                // The token from UserManager is sent as is, with no scheme prefix added here. When
                // there is no token, for example before login, the header is left out.
                if (!TextUtils.isEmpty(UserManager.get().getToken())) {
                    request.addHeader("Authorization", UserManager.get().getToken());
                    MyLog.i(TAG, "Authorization：***");
                }
                // The "b" header carries UserManager's brand/model value and is added only when
                // that value is non-empty.
                if (!TextUtils.isEmpty(UserManager.get().getBrandModel())) {
                    request.addHeader("b", UserManager.get().getBrandModel());
                }
                // Sends on the rebuilt request; the response then returns through the cookie
                // interceptor.
                return chain.proceed(request.build());
            }
        });
        // 设置超时
        builder.connectTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        // Connecting and writing may each take up to 30 s, and reading up to 15 s. Going past a
        // limit fails the call with an IOException, which reaches the subscriber as an error.
        builder.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS);
        builder.readTimeout(15 * 1000, TimeUnit.MILLISECONDS);
        return builder.build();
    }

    /**
     * Asks the login host to send a verification code. Like every method here, it returns a cold
     * Observable: Retrofit sends the request only on subscription, and sends it again for each new
     * subscriber. Methods that return ResultMsg pass through RxFunction.loadData only.
     */
    public Observable<ResultMsg> sendCode(String phone, String sign, String time, String purpose) {
        return mOtherServiceApi.sendCode(phone, sign, time, purpose)
                .compose(RxFunction.loadData());
    }

    /**
     * The map goes to the API unchanged, so the caller chooses the keys and encodes the values; no
     * hashing happens here, unlike in modifyPsw.
     */
    public Observable<ResultMsg> register(Map<String, Object> map) {
        return mOtherServiceApi.register(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> login(Map<String, Object> map) {
        return mOtherServiceApi.login(map)
                .compose(RxFunction.loadData());
    }

    /**
     * The refresh goes to the login host and carries whatever token UserManager holds at that
     * moment in the Authorization header.
     */
    public Observable<ResultMsg> refreshToken(Map<String, Object> map) {
        return mOtherServiceApi.refreshToken(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> authTicket(String redirectURL, String token) {
        return mOtherServiceApi.authTicket(redirectURL, token)
                .compose(RxFunction.loadData());
    }

    /**
     * Methods that return a model compose loadData and then errorIfNullData, always in that order.
     */
    public Observable<List<BannerData>> getBanner() {
        return mHomeApi.getBanner()
                .compose(RxFunction.<List<BannerData>>loadData())
                .compose(RxFunction.<List<BannerData>>errorIfNullData());
    }

    /**
     * Weather lookups take a city name; getTodayWeather below returns a different model from
     * another endpoint.
     */
    public Observable<WeatherData> getAllWeather(String cityName) {
        return mHomeApi.getAllWeather(cityName)
                .compose(RxFunction.<WeatherData>loadData())
                .compose(RxFunction.<WeatherData>errorIfNullData());
    }

    public Observable<HomeWeatherData> getTodayWeather(String cityName) {
        return mHomeApi.getTodayWeather(cityName)
                .compose(RxFunction.<HomeWeatherData>loadData())
                .compose(RxFunction.<HomeWeatherData>errorIfNullData());
    }

    /**
     * page and size go straight to the API, with no default or bounds check here.
     */
    public Observable<ListData<RelationListData>> getRelationList(int page, int size) {
        return mHomeApi.getRelationList(page, size)
                .compose(RxFunction.<ListData<RelationListData>>loadData())
                .compose(RxFunction.<ListData<RelationListData>>errorIfNullData());
    }

    /**
     * Removes a relation by its oid; addRelation and updateRelation below also return ResultMsg
     * only.
     */
    public Observable<ResultMsg> delRelation(String oid) {
        return mHomeApi.delRelation(oid)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> addRelation(AddRelationRequest addRelationRequest) {
        return mHomeApi.addRelation(addRelationRequest)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> updateRelation(String appellation, String id, String realName) {
        return mHomeApi.updateRelation(appellation, id, realName)
                .compose(RxFunction.loadData());
    }

    /**
     * All five filters are forwarded exactly as the caller gives them.
     */
    public Observable<ListData<ServiceUserData>> getServiceList(String cataId,
                                                                String groupId, String type, int page, int size) {
        return mServiceApi.getServiceList(cataId, groupId, type, page, size)
                .compose(RxFunction.<ListData<ServiceUserData>>loadData())
                .compose(RxFunction.<ListData<ServiceUserData>>errorIfNullData());
    }

    /**
     * The catalog comes back inside ResultMsg and not as a typed model.
     */
    public Observable<ResultMsg> getCatalog(String groupId) {
        return mServiceApi.getCatalog(groupId)
                .compose(RxFunction.loadData());
    }

    //zhyl_user端预约
    public Observable<ResultMsg> appoint(RequirementRequestData requirementRequestData) {
        // appoint and assign send the same request type to different endpoints; the caller decides
        // which to use.
        return mServiceApi.appoint(requirementRequestData)
                .compose(RxFunction.loadData());
    }

    //平台派单
    public Observable<ResultMsg> assign(RequirementRequestData requirementRequestData) {
        return mServiceApi.assign(requirementRequestData)
                .compose(RxFunction.loadData());
    }

    /**
     * The caller builds the like map, and it is forwarded unchanged.
     */
    public Observable<ResultMsg> like(Map<String, Object> map) {
        return mServiceApi.like(map)
                .compose(RxFunction.loadData());
    }

    public Observable<List<CommentTagData>> getCommentTag(String targetId) {
        return mServiceApi.getCommentTag(targetId)
                .compose(RxFunction.<List<CommentTagData>>loadData())
                .compose(RxFunction.<List<CommentTagData>>errorIfNullData());
    }

    /**
     * tag comes first and targetId last, unlike getCommentTag, which takes only targetId.
     */
    public Observable<ListData<CommentData>> getCommentList(String tag, int page, int size, String targetId) {
        return mServiceApi.getCommentList(tag, page, size, targetId)
                .compose(RxFunction.<ListData<CommentData>>loadData())
                .compose(RxFunction.<ListData<CommentData>>errorIfNullData());
    }

    /**
     * The fixed "zhyl_user" argument is added after status on every call, so callers cannot change
     * it.
     */
    public Observable<ListData<OrderData>> getOrderList(boolean needProcess, int page, int size, String status) {
        return mOrderApi.getOrderList(needProcess, page, size, status, "zhyl_user")
                .compose(RxFunction.<ListData<OrderData>>loadData())
                .compose(RxFunction.<ListData<OrderData>>errorIfNullData());
    }

    public Observable<OrderData> getWorkById(String id) {
        return mOrderApi.getWorkById(id)
                .compose(RxFunction.<OrderData>loadData())
                .compose(RxFunction.<OrderData>errorIfNullData());
    }

    /**
     * Cancelling maps to the API's removeOrder, with reason first and then workId; delOrder below
     * is a separate endpoint.
     */
    public Observable<ResultMsg> cancelOrder(String reason, String workId) {
        return mOrderApi.removeOrder(reason, workId)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> delOrder(String id) {
        return mOrderApi.delOrder(id)
                .compose(RxFunction.loadData());
    }

    /**
     * Builds the map here from the two ids; a null id stays in the map as a null value.
     */
    public Observable<ResultMsg> confirmService(String ygId, String workerId) {
        Map<String, Object> map = new HashMap<>();
        map.put("ygId", ygId);
        map.put("workerId", workerId);
        return mOrderApi.confirmService(map)
                .compose(RxFunction.loadData());
    }

    /**
     * Wraps the single id in a one-key map.
     */
    public Observable<UserLocationData> getUserLocation(String destUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("destUserId", destUserId);
        return mOrderApi.getUserLocation(map)
                .compose(RxFunction.<UserLocationData>loadData())
                .compose(RxFunction.<UserLocationData>errorIfNullData());
    }

    public Observable<ResultMsg> addComment(Map<String, Object> map) {
        return mOrderApi.addComment(map)
                .compose(RxFunction.loadData());
    }

    /**
     * The unread count comes back inside ResultMsg, so errorIfNullData is not applied.
     */
    public Observable<ResultMsg> unreadCount() {
        return mAccountApi.unreadCount()
                .compose(RxFunction.loadData());
    }

    /**
     * getInfo and getCenterInfo both return PersonInfoData, from different endpoints.
     */
    public Observable<PersonInfoData> getInfo() {
        return mAccountApi.getInfo()
                .compose(RxFunction.<PersonInfoData>loadData())
                .compose(RxFunction.<PersonInfoData>errorIfNullData());
    }

    public Observable<PersonInfoData> getCenterInfo() {
        return mAccountApi.getCenterInfo()
                .compose(RxFunction.<PersonInfoData>loadData())
                .compose(RxFunction.<PersonInfoData>errorIfNullData());
    }

    public Observable<ListData<MessageData>> getMessageList(int page, int size) {
        return mAccountApi.getMessageList(page, size)
                .compose(RxFunction.<ListData<MessageData>>loadData())
                .compose(RxFunction.<ListData<MessageData>>errorIfNullData());
    }

    /**
     * Same result type as getMessageList, plus a type filter.
     */
    public Observable<ListData<MessageData>> getAllMsg(int type, int page, int pageSize) {
        return mAccountApi.getAllMsg(type, page, pageSize)
                .compose(RxFunction.<ListData<MessageData>>loadData())
                .compose(RxFunction.<ListData<MessageData>>errorIfNullData());
    }

    /**
     * The whole list goes under the single "messageId" key, so one call deletes several messages;
     * an empty list is sent as is.
     */
    public Observable<ResultMsg> delMessage(List<String> list) {
        Map<String, Object> map = new HashMap<>();
        map.put("messageId", list);
        return mAccountApi.delMessage(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> isCollect(String itemId) {
        return mAccountApi.isCollect(itemId)
                .compose(RxFunction.loadData());
    }

    /**
     * addCollect and cancelCollect build the same one-key map but call different endpoints.
     */
    public Observable<ResultMsg> addCollect(String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        return mAccountApi.addCollect(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> cancelCollect(String itemId) {
        Map<String, Object> map = new HashMap<>();
        map.put("itemId", itemId);
        return mAccountApi.cancelCollect(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ListData<ServiceUserData>> getCollectList(String cataId, int page, int size) {
        return mAccountApi.getCollectList(cataId, page, size)
                .compose(RxFunction.<ListData<ServiceUserData>>loadData())
                .compose(RxFunction.<ListData<ServiceUserData>>errorIfNullData());
    }

    /**
     * Both passwords are MD5-hashed with no suffix before sending, so the server only receives
     * hashes. The pay-password methods below add a suffix, and this method does not.
     */
    public Observable<ResultMsg> modifyPsw(String oldPsw, String newPsw) {
        oldPsw = MD5Utils.encryptMD5(oldPsw);
        newPsw = MD5Utils.encryptMD5(newPsw);
        return mAccountApi.modifyPsw(oldPsw, newPsw)
                .compose(RxFunction.loadData());
    }

    /**
     * Only the new password is hashed; phone, reqId and yzm are sent as given.
     */
    public Observable<ResultMsg> forgetPsw(String phone, String toPsw, String reqId, String yzm) {
        toPsw = MD5Utils.encryptMD5(toPsw);
        return mAccountApi.forgetPsw(phone, toPsw, reqId, yzm)
                .compose(RxFunction.loadData());
    }

    public Observable<ListData<CommentData>> getMyCommentList(int page, int size) {
        return mAccountApi.getMyCommentList(page, size)
                .compose(RxFunction.<ListData<CommentData>>loadData())
                .compose(RxFunction.<ListData<CommentData>>errorIfNullData());
    }

    /**
     * Only the file name is passed here, not the file's contents.
     */
    public Observable<ResultMsg> upLoad(String fileName) {
        return mAccountApi.upLoad(fileName)
                .compose(RxFunction.loadData());
    }

    public Observable<List<GroupData>> getGroup() {
        return mAccountApi.getGroup()
                .compose(RxFunction.<List<GroupData>>loadData())
                .compose(RxFunction.<List<GroupData>>errorIfNullData());
    }

    /**
     * The profile map is forwarded unchanged.
     */
    public Observable<ResultMsg> saveProfile(Map<String, Object> map) {
        return mAccountApi.saveProfile(map)
                .compose(RxFunction.loadData());
    }

    public Observable<GroupPhoneData> getGroupPhone(String groupId) {
        return mAccountApi.getGroupPhone(groupId)
                .compose(RxFunction.<GroupPhoneData>loadData())
                .compose(RxFunction.<GroupPhoneData>errorIfNullData());
    }

    public Observable<List<AddressData>> getAddList() {
        return mAccountApi.getAddList()
                .compose(RxFunction.<List<AddressData>>loadData())
                .compose(RxFunction.<List<AddressData>>errorIfNullData());
    }

    /**
     * saveAddress takes a map built by the caller, and delAddress below takes only the oid.
     */
    public Observable<ResultMsg> saveAddress(Map<String, Object> map) {
        return mAccountApi.saveAddress(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> delAddress(String oid) {
        return mAccountApi.delAddress(oid)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> readAll() {
        return mAccountApi.readAll()
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> changeStatus(Map<String, Object> map) {
        return mAccountApi.changeStatus(map)
                .compose(RxFunction.loadData());
    }

    /**
     * memberInfo and claim build the same two-key map but call different endpoints and both return
     * CardInfoData.
     */
    public Observable<CardInfoData> memberInfo(String cardNo, String cardType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("cardType", cardType);
        return mAccountApi.memberInfo(map)
                .compose(RxFunction.<CardInfoData>loadData())
                .compose(RxFunction.<CardInfoData>errorIfNullData());
    }

    /**
     * Wraps groupId in a map, and the result is a plain list, not paged ListData.
     */
    public Observable<List<CardListData>> cardList(String groupId) {
        Map<String, Object> map = new HashMap<>();
        map.put("groupId", groupId);
        return mAccountApi.cardList(map)
                .compose(RxFunction.<List<CardListData>>loadData())
                .compose(RxFunction.<List<CardListData>>errorIfNullData());
    }

    public Observable<WalletAmountData> myWalletAmount() {
        return mAccountApi.myWalletAmount()
                .compose(RxFunction.<WalletAmountData>loadData())
                .compose(RxFunction.<WalletAmountData>errorIfNullData());
    }

    public Observable<IntegralData> myIntegral() {
        return mAccountApi.myIntegral()
                .compose(RxFunction.<IntegralData>loadData())
                .compose(RxFunction.<IntegralData>errorIfNullData());
    }

    public Observable<ResultMsg> todaySignFlag() {
        return mAccountApi.todaySignFlag()
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> todayLogin() {
        return mAccountApi.todayLogin()
                .compose(RxFunction.loadData());
    }

    /**
     * Fills in the API's single argument itself, so callers pass nothing.
     */
    public Observable<ResultMsg> todaySign() {
        return mAccountApi.todaySign("")
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> claimCoupon(String id) {
        return mAccountApi.claimCoupon(id)
                .compose(RxFunction.loadData());
    }

    /**
     * The pay password has a fixed suffix appended before MD5, so "123456" is sent as the MD5 of
     * "123456" followed by that suffix. updatePayPassword, resetPayPassword and pay all append the
     * same suffix. If it were changed in only one of them, those hashes would stop matching the
     * rest.
     */
    public Observable<ResultMsg> setPayPassword(String password) {
        Map<String, Object> map = new HashMap<>();
        map.put("password", MD5Utils.encryptMD5(password + "{PAY_PASSWORD_SALT}"));
        return mAccountApi.setPayPassword(map)
                .compose(RxFunction.loadData());
    }

    /**
     * Old and new values are both hashed with the same suffix rule as setPayPassword.
     */
    public Observable<ResultMsg> updatePayPassword(String oldPassword, String newPassword) {
        Map<String, Object> map = new HashMap<>();
        map.put("newPassword", MD5Utils.encryptMD5(newPassword + "{PAY_PASSWORD_SALT}"));
        map.put("oldPassword", MD5Utils.encryptMD5(oldPassword + "{PAY_PASSWORD_SALT}"));
        return mAccountApi.updatePayPassword(map)
                .compose(RxFunction.loadData());
    }

    /**
     * Only newPassword is hashed; idCard, phone, reqId and yzm are sent as given.
     */
    public Observable<ResultMsg> resetPayPassword(String idCard, String newPassword, String phone,
                                                  String reqId, String yzm) {
        Map<String, Object> map = new HashMap<>();
        map.put("idCard", idCard);
        map.put("newPassword", MD5Utils.encryptMD5(newPassword + "{PAY_PASSWORD_SALT}"));
        map.put("phone", phone);
        map.put("reqId", reqId);
        map.put("yzm", yzm);
        return mAccountApi.resetPayPassword(map)
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> checkExistsPassword() {
        return mAccountApi.checkExistsPassword()
                .compose(RxFunction.loadData());
    }

    /**
     * time and type are forwarded as strings, and the totals come back inside ResultMsg.
     */
    public Observable<ResultMsg> payOrIncomeCount(String time, String type) {
        return mAccountApi.payOrIncomeCount(time, type)
                .compose(RxFunction.loadData());
    }

    public Observable<ListData<CouponListData>> pageCouponList(String type, int page, int size) {
        return mAccountApi.pageCouponList(type, page, size)
                .compose(RxFunction.<ListData<CouponListData>>loadData())
                .compose(RxFunction.<ListData<CouponListData>>errorIfNullData());
    }

    /**
     * type and time come before the paging arguments, unlike pageCouponList, which has no time
     * filter.
     */
    public Observable<ListData<PayDetailData>> pagePayDetailList(String type, String time, int page, int size) {
        return mAccountApi.pagePayDetailList(type, time, page, size)
                .compose(RxFunction.<ListData<PayDetailData>>loadData())
                .compose(RxFunction.<ListData<PayDetailData>>errorIfNullData());
    }

    public Observable<ResultMsg> getWorkIdByTradeId(String tradeId) {
        return mAccountApi.getWorkIdByTradeId(tradeId)
                .compose(RxFunction.loadData());
    }

    /**
     * All four filters go into the map even when null, and the result is a plain list rather than
     * paged ListData.
     */
    public Observable<List<DepositRecordData>> depositList(String begin, String end, String cardNo, String cardType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardType", cardType);
        map.put("begin", begin);
        map.put("end", end);
        map.put("cardNo", cardNo);
        return mAccountApi.depositList(map)
                .compose(RxFunction.<List<DepositRecordData>>loadData())
                .compose(RxFunction.<List<DepositRecordData>>errorIfNullData());
    }

    public Observable<ListData<IntegralDetailData>> integralDetailList(int page, int size) {
        return mAccountApi.integralDetailList(page, size)
                .compose(RxFunction.<ListData<IntegralDetailData>>loadData())
                .compose(RxFunction.<ListData<IntegralDetailData>>errorIfNullData());
    }

    public Observable<List<MonthSignData>> monthSign(String time) {
        return mAccountApi.monthSign(time)
                .compose(RxFunction.<List<MonthSignData>>loadData())
                .compose(RxFunction.<List<MonthSignData>>errorIfNullData());
    }

    public Observable<List<CouponListData>> mayCoupon() {
        return mAccountApi.mayCoupon()
                .compose(RxFunction.<List<CouponListData>>loadData())
                .compose(RxFunction.<List<CouponListData>>errorIfNullData());
    }

    public Observable<TodayTaskData> todayTask() {
        return mAccountApi.todayTask()
                .compose(RxFunction.<TodayTaskData>loadData())
                .compose(RxFunction.<TodayTaskData>errorIfNullData());
    }

    /**
     * The payment details come back as OrderPayData for the given workerId.
     */
    public Observable<OrderPayData> payInfo(String workerId) {
        return mAccountApi.payInfo(workerId)
                .compose(RxFunction.<OrderPayData>loadData())
                .compose(RxFunction.<OrderPayData>errorIfNullData());
    }

    /**
     * Builds the payment body, where only payPassword is transformed, by the same suffix-then-MD5
     * rule. A null password becomes the text "null" before hashing, because Java string
     * concatenation writes null that way. A null coupon number stays a null value in the map.
     */
    public Observable<PayData> pay(String cardType, String memberCardNo, String orderNo, String payMethod,
                                   String password, String zhylCouponNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardType", cardType);
        map.put("memberCardNo", memberCardNo);
        map.put("orderNo", orderNo);
        map.put("payMethod", payMethod);
        map.put("payPassword", MD5Utils.encryptMD5(password + "{PAY_PASSWORD_SALT}"));
        map.put("zhylCouponNo", zhylCouponNo);
        return mAccountApi.pay(map)
                .compose(RxFunction.<PayData>loadData())
                .compose(RxFunction.<PayData>errorIfNullData());
    }

    public Observable<ResultMsg> appPay(String tradeNo) {
        return mAccountApi.appPay(tradeNo)
                .compose(RxFunction.loadData());
    }

    /**
     * A "-" and a fixed digit string are appended to tradeNo, so "T100" is sent as "T100-"
     * followed by those digits and the server gets a longer id than the caller passed. fee stays a
     * string.
     */
    public Observable<WechatPayData> appWechatPay(String attach, String body, String fee, String tradeNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("attach", attach);
        map.put("body", body);
        map.put("fee", fee);
        map.put("tradeNo", tradeNo + "-" + "12585247635");
        return mAccountApi.appWechatPay(map)
                .compose(RxFunction.<WechatPayData>loadData())
                .compose(RxFunction.<WechatPayData>errorIfNullData());
    }

    /**
     * checkSecret, getSecret and pauseCode take no arguments and return ResultMsg only.
     */
    public Observable<ResultMsg> checkSecret() {
        return mAccountApi.checkSecret()
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> getSecret() {
        return mAccountApi.getSecret()
                .compose(RxFunction.loadData());
    }

    public Observable<ResultMsg> pauseCode() {
        return mAccountApi.pauseCode()
                .compose(RxFunction.loadData());
    }

    /**
     * amount stays a String while cardType and payMethod are autoboxed to Integer, so Gson writes
     * a mix of strings and numbers.
     */
    public Observable<ResultMsg> deposit(String amount, String cardNo, int cardType, int payMethod, String remark) {
        Map<String, Object> map = new HashMap<>();
        map.put("amount", amount);
        map.put("cardNo", cardNo);
        map.put("cardType", cardType);
        map.put("payMethod", payMethod);
        map.put("remark", remark);
        return mAccountApi.deposit(map)
                .compose(RxFunction.loadData());
    }

    /**
     * The version code goes under the "vCode" key.
     */
    public Observable<UpdateData> update(String appId, String os, String vCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("os", os);
        map.put("vCode", vCode);
        return mAccountApi.update(map)
                .compose(RxFunction.<UpdateData>loadData())
                .compose(RxFunction.<UpdateData>errorIfNullData());
    }

    public Observable<CardInfoData> claim(String cardNo, String cardType) {
        Map<String, Object> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("cardType", cardType);
        return mAccountApi.claim(map)
                .compose(RxFunction.<CardInfoData>loadData())
                .compose(RxFunction.<CardInfoData>errorIfNullData());
    }

    /**
     * The v parameter is sent under "vCode", the same key update uses, so both calls report the
     * version in the same field.
     */
    public Observable<AppSwitchData> funcSwitch(String appId, String os, String v) {
        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("os", os);
        map.put("vCode", v);
        return mAccountApi.funcSwitch(map)
                .compose(RxFunction.<AppSwitchData>loadData())
                .compose(RxFunction.<AppSwitchData>errorIfNullData());
    }

}
