/*
 * Robolectric tests that drive the home tab and the screens it opens (weather detail, web pages,
 * partner app launches, and adding, listing and editing relatives) against the server started
 * before each test. They check views, toasts, started intents and server answers. Most tests may
 * log in, then go through openHome or startHome, which keep MainActivity's controller and the home
 * fragment's view in fields; a few build a single screen directly. Navigation goes through follow,
 * which checks the next started intent and builds that activity. Relatives needed before a screen
 * loads are created on the server by addRelative and authed, using the logged-in user's token.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.home.RelationListData;
import com.beltavo.zhyl.user.view.GuideActivity;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.home.AddRelativeActivity;
import com.beltavo.zhyl.user.view.home.ProgressWebView;
import com.beltavo.zhyl.user.view.home.RelationDetailActivity;
import com.beltavo.zhyl.user.view.home.RelativaActivity;
import com.beltavo.zhyl.user.view.home.WebViewActivity;
import com.beltavo.zhyl.user.view.home.weather.WeatherActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab, weather, web pages and relatives, driven through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Controller of the MainActivity built by openHome. Tests pause and resume it so the home tab
     * reloads, or destroy it to close the app.
     */
    private ActivityController<MainActivity> mainCtl;
    private MainActivity main;
    /**
     * Root view of the fragment tagged "home". It stays null until openHome runs, so helpers given
     * home need openHome first.
     */
    private View home;

    @Before
    public void setUp() throws Exception {
        // The server is up and the city set to 杭州市 before every test. A test that wants another
        // city calls locate again before openHome, as the logged-out test does.
        AppTestSupport.startServer();
        locate("杭州市");
    }

    private static void locate(String city) {
        // The coordinates are fixed for every caller, so tests differ only in the city name they
        // pass.
        System.setProperty("amap.latitude", "30.25");
        System.setProperty("amap.longitude", "120.15");
        System.setProperty("amap.city", city);
    }

    /** The app from its start, on the home tab, once the located city's weather shows. */
    private void startHome() throws Exception {
        openHome();
        // The ℃ sign appears only once the weather answer for the located city has arrived. Tests
        // that don't expect a weather answer call openHome instead.
        await(() -> text(home, R.id.tv_weather).contains("℃"));
    }

    /** As AppTestSupport.startApp, keeping MainActivity's controller to bring it back to the front. */
    private void openHome() {
        // The flag is committed before GuideActivity is built, so the guide already sees it when
        // it starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("Guide", 0).edit().putInt("isFrist", 1).commit();
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Advances the guide's looper clock by four seconds, so posts the guide delayed within
        // that span run and its next started intent can be read.
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // MainActivity is built from the intent the guide started, not a bare one, so it keeps any
        // extras the guide set. setup runs create, start and resume, so the home fragment exists
        // for the next line.
        mainCtl = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup();
        main = mainCtl.get();
        // If no fragment is tagged "home", findFragmentByTag returns null and getView throws here.
        home = main.getSupportFragmentManager().findFragmentByTag("home").getView();
    }

    private static String text(View root, int id) {
        // The cast needs a TextView or a subclass such as EditText or Button, and an id missing
        // from root throws a NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A tap; ButterKnife's click debouncing re-enables clicks on the next main looper turn. */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, so the assertion also
        // checks that the view is wired.
        assertTrue(v.performClick());
        // Without this idle, a second tap in the same test would be swallowed by the debouncing
        // guard.
        ShadowLooper.idleMainLooper();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Each call takes one intent off the activity's started queue. Calling it twice for one tap
     * fails on the null check, and a wrong target fails on the class name.
     */
    private <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, next).setup();
        // Only AddRelativeActivity controllers are kept, so the @After hook can destroy them.
        if (c.get() instanceof AddRelativeActivity) countdowns.add(c);
        return c.get();
    }

    /** Robolectric never destroys a screen, so a sent code's countdown Timer would run into later tests. */
    private final List<ActivityController<?>> countdowns = new ArrayList<>();

    @After
    public void stopCountdowns() {
        // JUnit makes a new test instance for each method, so the list only holds controllers from
        // the test that just ran.
        for (ActivityController<?> c : countdowns) c.pause().stop().destroy();
    }

    /**
     * Clicks every row of the latest dialog's lv_items list whose item equals the label. If none
     * matches, nothing is clicked and the caller's next assertion fails.
     */
    private static void pick(String appellation) {
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = d.findViewById(R.id.lv_items);
        for (int i = 0; i < lv.getCount(); i++) {
            // The row view passed is null; position and id are both i.
            if (appellation.equals(lv.getItemAtPosition(i))) lv.performItemClick(null, i, i);
        }
    }

    /** The name in a grid cell, or null while the grid has no such cell (the list comes from the server). */
    private static String cell(View home, int i) {
        GridView grid = home.findViewById(R.id.gridview);
        // Returns null both while no adapter is set and while the adapter has fewer than i + 1
        // items, so an await comparing cell(...) keeps polling instead of throwing.
        if (grid.getAdapter() == null || grid.getAdapter().getCount() <= i) return null;
        // Asks the adapter for a fresh cell view, so the grid needs no layout pass to be read.
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.tv_name)).getText().toString();
    }

    /** A finger drawn from the row's right edge to its left, as a user opens the row's menu. */
    private static void swipeLeft(RecyclerView rv, View row) {
        // The finger starts 5 px from the list's right edge, at the row's vertical centre. For a
        // list 1080 px wide, x is 1075.
        float y = row.getTop() + row.getHeight() / 2f, x = rv.getWidth() - 5;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves, 10 ms apart, carry x evenly toward 5: move i is at x - i*(x-5)/10. With x
            // = 1075 each step is 107 px, and move 10 lands on 5.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * (x - 5) / 10, y, 0));
        }
        // The finger lifts at 110 ms at x = 5. One second of looper time then lets the menu finish
        // opening before the caller taps it.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 5, y, 0));
        shadowOf(rv.getContext().getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static BaseQuickAdapter<?, ?> adapter(RelativaActivity list) {
        SwipeMenuRecyclerView rv = list.findViewById(R.id.recycler_view);
        // The list's adapter is a SwipeAdapterWrapper. getOriginAdapter unwraps it to the
        // BaseQuickAdapter whose getData holds the loaded relatives.
        return (BaseQuickAdapter<?, ?>) ((SwipeAdapterWrapper) rv.getAdapter()).getOriginAdapter();
    }

    /** A relative added on the server through the SMS stand-in, as the add screen does. */
    private static String addRelative(String name, String appellation) throws Exception {
        // Each call builds a new number, "137" plus eight digits. A remainder of 12345678 gives
        // 22345678, so the phone is 13722345678. Keeping numbers apart avoids the server's
        // already-related refusal between calls.
        String phone = "137" + (10000000 + (int) (System.nanoTime() % 89999999));
        // Asks for a code whose purpose is addkinsfolk. The respBody of the answer is the request
        // id that the add call must send back as reqId.
        String reqId = AppTestSupport.http("GET", "/app/sms?phone=" + phone + "&sign=s&timestamp=1&purpose=addkinsfolk", null);
        reqId = new JsonParser().parse(reqId).getAsJsonObject().get("respBody").getAsString();
        // Reads back the code that the server recorded for this phone.
        String code = AppTestSupport.http("GET", "/stub/sms?phone=" + phone, null);
        JsonObject o = new JsonObject();
        o.addProperty("reqId", reqId);
        o.addProperty("yzm", code);
        o.addProperty("realName", name);
        o.addProperty("appellation", appellation);
        o.addProperty("phone", phone);
        // The add call is posted with the current token, so a login must come first; respStatus 1
        // means the server accepted it.
        assertTrue(authed("/ajax/user/relation/add", o.toString()).contains("\"respStatus\":1"));
        return phone;
    }

    /**
     * Posts JSON to the API with the user's token in the Authorization header. The path's leading
     * slash is dropped because the base URL is joined straight on, as other uses of zhyl.api.url
     * do.
     */
    private static String authed(String path, String json) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("zhyl.api.url") + path.substring(1)).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", UserManager.get().getToken());
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes("UTF-8"));
        // The \A delimiter makes the Scanner return the whole body as one token.
        // HttpURLConnection's getInputStream throws for error statuses, so a refused request fails
        // the test with an IOException.
        return new java.util.Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    // Job 1: home dashboard.
    @Test
    public void homeShowsBannerCityWeatherRelativesAndAccount() throws Exception {
        // Logging in before startHome means the home tab loads the account's data from its first
        // request.
        AppTestSupport.login();
        startHome();
        assertEquals("杭州", text(home, R.id.tv_location));
        // Digits, the ℃ sign, one space, then a description with no spaces.
        assertTrue(text(home, R.id.tv_weather).matches("\\d+℃ \\S+"));
        assertNotNull(((ImageView) home.findViewById(R.id.img_weather)).getDrawable());
        // The banner's first child is taken to be its ViewPager; two pages are expected once the
        // server answers.
        ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        // When logged in, the name label is hidden and the manage button shown; the logged-out
        // test checks the reverse.
        assertEquals(View.GONE, home.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_manage).getVisibility());
        // When logged in with no relatives, the add cell is first among four; when logged out it
        // is last.
        await(() -> ((GridView) home.findViewById(R.id.gridview)).getCount() == 4);
        assertEquals("添加", cell(home, 0));
        await(() -> UserManager.get().getPhoneData() != null);
        assertEquals("0571-88880101", UserManager.get().getPhoneData().phone);

        // The activity is destroyed first, so the connectivity broadcast reaches the app with the
        // screen gone. Idling then runs any receivers, and the test passes as long as nothing
        // throws.
        mainCtl.pause().stop().destroy(); // the app closed, then the network changes
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(main.getMainLooper()).idle();
    }

    @Test
    public void loggedOutHomeOffersLoginAndUnknownCityGetsServerMessage() throws Exception {
        // openHome is used, not startHome, because this test waits for the server's refusal toast
        // instead of a ℃ temperature.
        locate("纽约");
        openHome();
        await(() -> "无效的城市名称".equals(toast()));
        assertEquals("未登录", text(home, R.id.tv_name));
        assertEquals(View.GONE, home.findViewById(R.id.btn_manage).getVisibility());
        assertEquals("添加", cell(home, 3));
        GridView grid = home.findViewById(R.id.gridview);
        grid.performItemClick(null, 0, 0);
        // getNextStartedActivity removes the intent it returns, so the check after the ll_login
        // tap sees only that tap's intent.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(home.findViewById(R.id.ll_login));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    // Job 2: weather detail.
    @Test
    public void weatherShowsTodayAndForecastOfLocatedCity() throws Exception {
        startHome();
        click(home.findViewById(R.id.rl_weather));
        WeatherActivity w = follow(main, WeatherActivity.class);
        await(() -> text(w, R.id.tv_wendu).endsWith("℃"));
        assertEquals("杭州", text(w, R.id.tv_city));
        assertTrue(text(w, R.id.tv_high_low).matches("\\d+~\\d+℃"));
        assertNotNull(((ImageView) w.findViewById(R.id.img_weather)).getDrawable());
        RecyclerView list = w.findViewById(R.id.recycler_view);
        // Seven days, starting with yesterday at position 0.
        assertEquals(7, list.getAdapter().getItemCount());
        // A RecyclerView makes no child views until it is measured and laid out. Laying it out at
        // 1080 by 1920 lets getChildAt reach rows 0 and 2.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("昨天", text(list.getChildAt(0), R.id.tv_date));
        assertNotNull(((ImageView) list.getChildAt(2).findViewById(R.id.img_weather)).getDrawable());
    }

    // Job 3: official site and mall pages.
    @Test
    public void officialSiteAndMallOpenInWebView() throws Exception {
        startHome();
        click(home.findViewById(R.id.rl_official));
        WebViewActivity site = follow(main, WebViewActivity.class);
        assertEquals("公司官网", text(site, R.id.tv_title_text));
        assertEquals("http://www.vendor.example", shadowOf((WebView) site.findViewById(R.id.web_view)).getLastLoadedUrl());

        String mall = "https://mall.vendor.example/app/index.php?i=2&c=entry&m=ewei_shopv2&do=mobile";
        click(home.findViewById(R.id.rl_market));
        WebViewActivity open = follow(main, WebViewActivity.class);
        assertEquals("示例商城", text(open, R.id.tv_title_text));
        assertEquals(mall, shadowOf((WebView) open.findViewById(R.id.web_view)).getLastLoadedUrl());

        // Once logged in, the same tap first obtains a ticket from the server, so the
        // WebViewActivity intent arrives later. The one-slot array lets the lambda store the
        // intent it polled.
        AppTestSupport.login();
        click(home.findViewById(R.id.rl_market));
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        WebViewActivity sso = Robolectric.buildActivity(WebViewActivity.class, next[0]).setup().get();
        String url = shadowOf((WebView) sso.findViewById(R.id.web_view)).getLastLoadedUrl();
        // Pattern.quote keeps the encoded mall URL's characters (such as % and .) literal, so the
        // ticket part is the only free pattern.
        assertTrue(url, url.matches("https://account\\.vendor\\.example/appweb/doRedirect\\?authTicket=ST-\\w+&redirectURL="
                + java.util.regex.Pattern.quote(URLEncoder.encode(mall, "UTF-8"))));
    }

    // Job 4: partner apps: a toast when not installed, else launched with the signed-in user's token.
    @Test
    public void partnerAppsToastWhenMissingAndGetTheToken() throws Exception {
        startHome();
        click(home.findViewById(R.id.rl_safe));
        assertEquals("没有安装示例安全应用，请下载安装", toast());
        click(home.findViewById(R.id.rl_health));
        assertEquals("没有安装示例安全健康应用，请下载安装", toast());
        // Neither tap started an activity while the packages were absent.
        assertNull(shadowOf(main).getNextStartedActivity());

        AppTestSupport.login();
        String[] packages = {"com.yashi.anquan.map", "com.ysch.platform.healthy"};
        int[] entries = {R.id.rl_safe, R.id.rl_health};
        for (int i = 0; i < packages.length; i++) {
            // Registering a MAIN/LAUNCHER activity for the package in the shadow package manager
            // makes the package look installed and launchable.
            ComponentName launcher = new ComponentName(packages[i], packages[i] + ".MainActivity");
            shadowOf(main.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(main.getPackageManager()).addIntentFilterForActivity(launcher, filter);
            click(home.findViewById(entries[i]));
            Intent launched = shadowOf(main).getNextStartedActivity();
            assertEquals(packages[i], launched.getComponent().getPackageName());
            // The launch intent carries the logged-in user's token as the "token" extra.
            assertEquals(UserManager.get().getToken(), launched.getStringExtra("token"));
        }
    }

    // Job 5: the progress entry.
    @Test
    public void progressEntryOpensItsWebPage() throws Exception {
        startHome();
        click(home.findViewById(R.id.ll_proress));
        ProgressWebView p = follow(main, ProgressWebView.class);
        assertEquals("进度查询", text(p, R.id.tv_title_text));
        assertEquals("http://www.vendor.example", shadowOf((WebView) p.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    // Job 6: add a relative.
    @Test
    public void addRelativeThenItShowsOnHomeAndInList() throws Exception {
        AppTestSupport.login();
        startHome();
        // Cell 0 is the add cell while the user has no relatives.
        await(() -> ((GridView) home.findViewById(R.id.gridview)).getCount() == 4);
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        AddRelativeActivity add = follow(main, AddRelativeActivity.class);
        // The "136" prefix keeps this number apart from the "137" numbers that addRelative makes.
        String phone = "136" + (10000000 + (int) (System.nanoTime() % 89999999));
        ((EditText) add.findViewById(R.id.et_name)).setText("李桂英");
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        click(add.findViewById(R.id.tv_relative));
        pick("奶奶");
        assertEquals("奶奶", text(add, R.id.tv_relative));
        click(add.findViewById(R.id.btn_send_code));
        await(() -> "发送成功，请查看手机".equals(toast()));
        ((EditText) add.findViewById(R.id.et_code)).setText(AppTestSupport.http("GET", "/stub/sms?phone=" + phone, null));
        click(add.findViewById(R.id.rl_add));
        await(add::isFinishing);
        assertEquals("操作成功", toast());

        // Pausing and resuming MainActivity makes the home tab reload. The new relative then takes
        // cell 0, ahead of the add cell.
        mainCtl.pause().resume();
        await(() -> "奶奶".equals(cell(home, 0)));
        click(home.findViewById(R.id.btn_manage));
        RelativaActivity list = follow(main, RelativaActivity.class);
        await(() -> adapter(list).getData().size() == 1);
    }

    @Test
    public void addRelativeChecksFieldsAndServerRefusals() throws Exception {
        // login returns the account's own phone, which the refusal list later uses.
        String own = AppTestSupport.login();
        String known = addRelative("王建国", "爸爸");
        AddRelativeActivity add = Robolectric.buildActivity(AddRelativeActivity.class).setup().get();
        click(add.findViewById(R.id.btn_send_code));
        assertEquals("请输入手机号", toast());
        // Each step taps add, expects the toast naming the first empty field, then fills that
        // field. The order is name, phone, appellation, code, so each toast names the field just
        // after the one filled. tv_relative is set directly, bypassing the picker dialog, and ids
        // are looked up by name.
        String[][] steps = {{"et_name", "张三", "请输入姓名"}, {"et_phone", known, "请输入手机号"},
                {"tv_relative", "爸爸", "请选择称谓"}, {"et_code", "000000", "请输入验证码"}};
        for (String[] step : steps) {
            click(add.findViewById(R.id.rl_add));
            assertEquals(step[2], toast());
            ((TextView) add.findViewById(add.getResources().getIdentifier(step[0], "id", add.getPackageName()))).setText(step[1]);
        }
        // With every field filled, each phone draws one server refusal: a phone already related,
        // the user's own phone, and a new phone whose code 000000 doesn't match.
        String[][] refusals = {{known, "关联用户已经存在"}, {own, "不能关联自己"}, {"13500000001", "短信验证码不正确"}};
        for (String[] r : refusals) {
            ((EditText) add.findViewById(R.id.et_phone)).setText(r[0]);
            click(add.findViewById(R.id.rl_add));
            // r is a fresh variable on each pass, so the lambda can capture it.
            await(() -> r[1].equals(toast()));
        }
        assertFalse(add.isFinishing());
    }

    // Job 7: manage relatives.
    @Test
    public void relativesListPagesCallsAndDeletesWithConfirmation() throws Exception {
        AppTestSupport.login();
        // 21 relatives: 亲友0 first, then twenty more. That fills a first page of 20 and leaves one
        // for the second page.
        String first = addRelative("亲友0", "爸爸");
        for (int i = 1; i <= 20; i++) addRelative("亲友" + i, "妈妈");
        startHome();
        await(() -> "爸爸".equals(cell(home, 0)));
        click(home.findViewById(R.id.btn_manage));
        RelativaActivity list = follow(main, RelativaActivity.class);
        SwipeMenuRecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        await(() -> adapter.getData().size() == 20);
        // Scrolling to position 20 makes the list load the next page, which brings the total to 21
        // (20 + 1).
        rv.scrollToPosition(20);
        await(() -> adapter.getData().size() == 21);

        rv.scrollToPosition(0);
        // After scrolling back to the top, idling lays out row 0 so findViewByPosition can return
        // it.
        ShadowLooper.idleMainLooper();
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("亲友0", text(row, R.id.tv_name));
        // The phone button asks for confirmation; tv_sure then starts ACTION_DIAL with tel: and
        // the relative's phone.
        click(row.findViewById(R.id.btn_phone));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure));
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + first, dial.getDataString());

        swipeLeft(rv, row);
        // The first child of the swipe_right menu is the delete item. It opens a confirmation
        // dialog, and nothing is deleted until tv_confirm is tapped.
        click(((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除吗？", text(confirm.getWindow().getDecorView(), R.id.tv_info));
        click(confirm.findViewById(R.id.tv_confirm));
        await(() -> "操作成功".equals(toast()) && adapter.getData().size() == 20);
        // Once 亲友0 is deleted, the next relative added moves to the top.
        assertEquals("亲友1", ((RelationListData) adapter.getItem(0)).realName);
    }

    // Job 8: a relative's detail.
    @Test
    public void relativeDetailChangesAppellation() throws Exception {
        AppTestSupport.login();
        String phone = addRelative("赵淑芬", "妈妈");
        startHome();
        await(() -> "妈妈".equals(cell(home, 0)));
        ((GridView) home.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
        RelationDetailActivity detail = follow(main, RelationDetailActivity.class);
        assertEquals("赵淑芬", text(detail, R.id.tv_name));
        assertEquals(phone, text(detail, R.id.tv_phone));
        click(detail.findViewById(R.id.ll_relation));
        // The appellation changes from 妈妈 to 外婆 before saving.
        pick("外婆");
        click(detail.findViewById(R.id.btn_save));
        await(detail::isFinishing);
        assertEquals("修改成功", toast());
        mainCtl.pause().resume();
        await(() -> "外婆".equals(cell(home, 0)));
    }

    @Test
    public void staleRelativeIsRefusedOnSaveAndDelete() throws Exception {
        AppTestSupport.login();
        addRelative("孙立", "爷爷");
        RelativaActivity list = Robolectric.buildActivity(RelativaActivity.class).setup().get();
        SwipeMenuRecyclerView rv = list.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = adapter(list);
        await(() -> adapter.getData().size() == 1);
        View row = rv.getLayoutManager().findViewByPosition(0);
        // Tapping the name starts the detail screen. Its intent is kept and built only after the
        // relative has been deleted.
        click(row.findViewById(R.id.tv_name));
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        RelationListData rel = (RelationListData) adapter.getItem(0);
        // Deleting the relative on the server directly leaves both the detail intent and the list
        // row holding a stale id.
        assertTrue(authed("/ajax/user/relation/del", "{\"id\":\"" + rel.id + "\"}").contains("\"respStatus\":1"));

        RelationDetailActivity detail = Robolectric.buildActivity(RelationDetailActivity.class, toDetail).setup().get();
        click(detail.findViewById(R.id.btn_save));
        await(() -> "更新的关联用户不存在".equals(toast()));
        // A refused save leaves the detail screen open.
        assertFalse(detail.isFinishing());

        swipeLeft(rv, row);
        click(((ViewGroup) row.findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right)).getChildAt(0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(() -> "删除的关联用户不存在".equals(toast()));
        // A detail screen built with no intent is already finishing once setup returns.
        assertTrue(Robolectric.buildActivity(RelationDetailActivity.class).setup().get().isFinishing());
    }
}
