/*
 * Robolectric tests for the My tab and the screens reached from it: account and card, profile,
 * online status, messages, comments, favourites, settings, addresses, a booking and invitations.
 * Each test calls newUser, which starts the server and logs in a new user, then edits that user's
 * Db.User record (card, coupons, messages, favourites, addresses) before any screen loads.
 * Afterwards each test checks views and toasts, and the same record for what the server stored.
 * Screens are reached through myTab and open, which taps a view and builds the started activity,
 * or are built directly. click re-arms ButterKnife's static click guard before each tap, and the
 * @After hook re-arms it and clears the amap.* properties that at() sets.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.common.Common;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
import com.beltavo.zhyl.user.view.dialog.UpdateAPKDialog;
import com.beltavo.zhyl.user.view.my.AddAddrActivity;
import com.beltavo.zhyl.user.view.my.AddressManageActivity;
import com.beltavo.zhyl.user.view.my.CollectActivity;
import com.beltavo.zhyl.user.view.my.MsgActivity;
import com.beltavo.zhyl.user.view.my.MyCommentActivity;
import com.beltavo.zhyl.user.view.my.MyMessageActivity;
import com.beltavo.zhyl.user.view.my.PersonalDataActivity;
import com.beltavo.zhyl.user.view.my.SettingActivity;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.view.service.ServiceStaffDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.http;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyJobsTest {
    /**
     * Set by myTab; stays null in tests that build their screen directly.
     */
    private Activity main;
    /**
     * The server's record for the logged-in user. Tests edit it before screens load and read it
     * afterwards to see what the server stored.
     */
    private Db.User user;

    @After
    public void restoreDevice() throws Exception {
        // The guard field is static, so a disabled state left by the last tap would otherwise
        // carry into the next test.
        rearmClicks(); // its re-arming post dies with the test's looper
        // Clears all six keys that at() sets, so later tests start with no location;
        // anAddressNeedsANameAndARegion depends on that.
        for (String k : new String[]{"latitude", "longitude", "province", "city", "district", "address"}) {
            System.clearProperty("amap." + k);
        }
    }

    /** Server up, a new user logged in (state changes go to {@link #user} before the screens load). */
    private void newUser() throws Exception {
        startServer();
        // login returns the user's phone, and db().user looks that user's record up.
        user = StubServer.db().user(login());
    }

    /** The app's start, then a tap on the My tab; returns the tab once the account has loaded. */
    private View myTab() throws Exception {
        main = startApp();
        await(() -> UserManager.get().getAppSwitchData() != null);
        click(main.findViewById(R.id.tab_my));
        // The phone field fills only once the account answer has arrived, and my() is null until
        // the fragment is added, so both are polled together.
        await(() -> my() != null && text(my(), R.id.tv_phone).length() > 0);
        return my();
    }

    private View my() {
        // Returns null rather than throwing while no fragment is tagged "my", so awaits can keep
        // polling.
        Fragment f = ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("my");
        return f == null ? null : f.getView();
    }

    /** Taps a view and starts the activity the tap asked for, as the system would. */
    private static <T extends Activity> ActivityController<T> open(Activity from, View tap, Class<T> cls) throws Exception {
        // Unlike HomeJobsTest's click, the performClick result is not checked. If the tap starts
        // nothing, next is null and the class check throws. The controller is returned so callers
        // can pause and resume the screen.
        click(tap);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup();
    }

    /** A tap; ButterKnife's once-per-frame guard is re-armed first, as the next frame would. */
    private static void click(View v) throws Exception {
        rearmClicks();
        v.performClick();
    }

    private static void rearmClicks() throws Exception {
        // The field is static, so set is passed a null receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * If await gives up with an AssertionError, assertEquals repeats the check so the failure
     * shows the expected and the last toast text.
     */
    private static void toast(String expected) throws Exception {
        try {
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The row view at a position, once the list has that item. */
    private static View row(Activity a, int position) throws Exception {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        await(() -> {
            // Each poll lays the list out at exactly 480 by 2000 px, so rows within that height
            // get view holders. A position past 2000 px never does, and the await times out.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 2000);
            // Until the answer comes, position 0 is the empty view.
            return position < count(a) && list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity a) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter();
        // Lists without swipe menus have the BaseQuickAdapter directly. The data size leaves out
        // the empty view.
        if (adapter instanceof SwipeAdapterWrapper) adapter = ((SwipeAdapterWrapper) adapter).getOriginAdapter();
        return ((BaseQuickAdapter<?, ?>) adapter).getData().size();
    }

    /**
     * Depth-first search in child order, returning the first TextView whose text matches exactly,
     * or null if none does.
     */
    private static View withText(View v, String s) {
        if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), s);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void pull(View refreshLayout) throws Exception {
        // setRefreshing(true) only shows the spinner without calling the listener. So the private
        // mListener is read by reflection and onRefresh is called by hand, as a real pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refreshLayout)).onRefresh();
    }

    private Db.Card card(double balance) {
        Db.Card c = new Db.Card();
        // The card number is "6688" plus the user id. Assigning it to user.card makes the server
        // report it, with grade 2 and 1200 accumulated.
        c.cardNo = "6688" + user.userId;
        c.groupId = user.groupId;
        c.grade = 2;
        c.balance = balance;
        c.accumulative = 1200;
        return user.card = c;
    }

    // ---- 1. account overview ----

    @Test
    public void accountOverviewShowsTheAccountAndRefreshes() throws Exception {
        newUser();
        card(88.5);
        // The new user's first coupon is marked claimed; the consumption field is expected to show
        // 20.0.
        user.coupons.get(0).status = 2; // claimed, 20 yuan
        View my = myTab();
        await(() -> text(my, R.id.tv_card_number).endsWith(user.card.cardNo));
        assertEquals(user.realName, text(my, R.id.tv_phone));
        assertEquals("20.0", text(my, R.id.tv_consumption));
        assertEquals("88.5", text(my, R.id.tv_balance));
        // Grade 2 is expected to show as 铜牌会员.
        assertEquals("铜牌会员", text(my, R.id.tv_member));
        assertEquals("1200.0", text(my, R.id.tv_accumulated_amount));
        assertEquals(View.VISIBLE, my.findViewById(R.id.ll_has_member).getVisibility());
        // A new user starts with one unread message, so the badge shows 1 even though this test
        // adds none.
        await(() -> "1".equals(text(my, R.id.tv_msg_count)));
        // Integral is the sum of the user's points records.
        await(() -> text(my, R.id.tv_integral).equals(String.valueOf(user.points.stream().mapToInt(p -> p.integral).sum())));

        // The balance is changed on the server, then a pull must update both the card balance and
        // the balance field.
        user.card.balance = 100;
        pull(my.findViewById(R.id.refresh_layout));
        await(() -> text(my, R.id.tv_card_balance).equals("100.0") && text(my, R.id.tv_balance).equals("100.0"));
    }

    @Test
    public void withoutACardTheJoinPanelShows() throws Exception {
        newUser();
        View my = myTab();
        await(() -> my.findViewById(R.id.ll_add_member).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, my.findViewById(R.id.ll_has_member).getVisibility());
    }

    // ---- 2. profile ----

    @Test
    public void profileIsEditedAndSavedAndTheAvatarUploaded() throws Exception {
        newUser();
        View my = myTab();
        PersonalDataActivity p = open(main, my.findViewById(R.id.ll_phone), PersonalDataActivity.class).get();
        // The group name arrives from the server after the screen opens.
        await(() -> text(p.getWindow().getDecorView(), R.id.tv_group).equals("西湖颐养服务中心"));
        assertEquals(user.realName, text(p.getWindow().getDecorView(), R.id.et_name));
        type(p, R.id.et_name, "张三");
        click(p.findViewById(R.id.rb_woman));
        type(p, R.id.et_id_number, "33010619500101002X");
        click(p.findViewById(R.id.tv_title_right));
        toast("保存成功");
        await(() -> "张三".equals(UserManager.get().getRealName()));
        // Picking rb_woman stores sex 2.
        assertEquals(2, user.sex);
        assertEquals("33010619500101002X", user.idNumber);

        click(p.findViewById(R.id.rl_head));
        // tv_bluam asks for a picture for result, with ACTION_PICK.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_bluam));
        Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A three-byte .jpg in a temp file is handed back as a file: Uri. The uploaded avatar URL
        // is expected to keep the file: scheme and the .jpg ending.
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        await(() -> user.avatarUrl != null && user.avatarUrl.startsWith("file:") && user.avatarUrl.endsWith(".jpg"));
    }

    @Test
    public void profileNeedsANameAndAValidIdNumber() throws Exception {
        newUser();
        PersonalDataActivity p = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        await(() -> text(p.getWindow().getDecorView(), R.id.et_name).length() > 0);
        // A name of one space is refused like an empty one.
        type(p, R.id.et_name, " ");
        click(p.findViewById(R.id.tv_title_right));
        toast("请输入姓名");
        type(p, R.id.et_name, "张三");
        type(p, R.id.et_id_number, "12345");
        click(p.findViewById(R.id.tv_title_right));
        toast("身份证号码格式不正确");
        // Neither refused save reached the server, so the ID number is still empty.
        assertEquals("", user.idNumber);
    }

    // ---- 3. online status ----

    @Test
    public void onlineStatusIsChangedFromThePopup() throws Exception {
        newUser();
        View my = myTab();
        click(my.findViewById(R.id.img_head));
        // The popup is taken from the application's shadow as the latest one shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_busy));
        toast("操作成功");
        assertEquals(1, user.onlineStatus);
        assertFalse(popup.isShowing());
        // Status 1, the popup closed, and the status icon made from icon_busy.
        assertEquals(R.drawable.icon_busy, shadowOf(((android.widget.ImageView) my.findViewById(R.id.img_status)).getDrawable()).getCreatedFromResId());
    }

    // ---- 4. messages ----

    private void message(int type, String content) {
        Db.Message m = new Db.Message();
        // nanoTime keeps message ids distinct within a test.
        m.messageId = "m" + System.nanoTime();
        m.toUserId = user.userId;
        m.type = type;
        m.title = "通知";
        m.content = content;
        m.createTime = System.currentTimeMillis();
        user.messages.add(m);
    }

    @Test
    public void messagesAreReadAndDeletedAndTheBadgeFollows() throws Exception {
        newUser();
        message(3, "会员卡充值100.00元");
        message(0, "血压偏高，请注意");
        View my = myTab();
        TextView tabBadge = (TextView) main.findViewById(R.id.bottom_navigation).findViewById(R.id.tv_msg_count);
        // The two added messages plus the one a new user starts with make 3.
        await(() -> "3".equals(tabBadge.getText().toString()));
        MsgActivity summary = open(main, my.findViewById(R.id.rl_message), MsgActivity.class).get();
        await(() -> "会员卡充值100.00元".equals(text(summary.getWindow().getDecorView(), R.id.tv_charge_content)));
        assertEquals("血压偏高，请注意", text(summary.getWindow().getDecorView(), R.id.tv_health_content));
        assertEquals(View.GONE, summary.findViewById(R.id.rl_order).getVisibility());

        MyMessageActivity list = open(summary, summary.findViewById(R.id.rl_health), MyMessageActivity.class).get();
        await(() -> count(list) == 2);
        View first = row(list, 0);
        assertEquals("血压偏高，请注意", text(first, R.id.tv_info));
        // Opening the list marks every message read on the server, and the shared MESSAGE_COUNT
        // drops to 0.
        await(() -> Common.MESSAGE_COUNT == 0);
        assertTrue(user.messages.stream().allMatch(m -> m.read == 1));

        // The title button enters edit mode, which shows the bottom delete bar.
        click(list.findViewById(R.id.img_title_right));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rl_bottom).getVisibility());
        click(row(list, 0).findViewById(R.id.cb));
        click(list.findViewById(R.id.tv_del));
        toast("操作成功");
        await(() -> count(list) == 1 && list.findViewById(R.id.rl_bottom).getVisibility() == View.GONE);
        // One of the three messages was deleted.
        assertEquals(2, user.messages.size());

        // Resuming MainActivity by hand makes it recheck the count, and at 0 the tab badge hides.
        new Instrumentation().callActivityOnResume(main);
        await(() -> tabBadge.getVisibility() == View.GONE);
    }

    @Test
    public void deletingNeedsAChosenMessage() throws Exception {
        newUser();
        // Fifteen added plus the starting message make 16.
        for (int i = 0; i < 15; i++) message(0, "提醒" + i);
        MyMessageActivity list = Robolectric.buildActivity(MyMessageActivity.class, new Intent().putExtra("type", 0)).setup().get();
        row(list, 0);
        click(list.findViewById(R.id.img_title_right));
        click(list.findViewById(R.id.tv_del));
        assertEquals("请勾选你要删除的消息", ShadowToast.getTextOfLatestToast());
        assertEquals(16, user.messages.size());

        click(row(list, 0).findViewById(R.id.cb)); // chosen, scrolled out of sight, then edit mode left
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        rv.scrollToPosition(15);
        // At 400 px high, row 0 is off screen after scrolling to 15. tv_title_right then
        // img_title_right are tapped, leaving edit mode and entering it again, so the tick must
        // not survive.
        for (int id : new int[]{R.id.tv_title_right, R.id.img_title_right}) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 480, 400);
            click(list.findViewById(id));
        }
        // The reset means the assertion below can only see a toast from the next tap.
        ShadowToast.reset();
        click(list.findViewById(R.id.tv_del));
        assertEquals("请勾选你要删除的消息", ShadowToast.getTextOfLatestToast());
    }

    // ---- 5. my comments ----

    @Test
    public void myCommentsAreListed() throws Exception {
        newUser();
        Db.Comment c = new Db.Comment();
        c.id = "c" + System.nanoTime();
        c.publishUserId = user.userId;
        c.realName = user.realName;
        c.content = "阿姨做饭很好吃";
        c.target = "20001";
        c.createTime = System.currentTimeMillis();
        // The comment goes into the server's shared list, keyed to the user by publishUserId.
        StubServer.db().comments.add(c);
        View my = myTab();
        MyCommentActivity a = open(main, my.findViewById(R.id.rl_comment), MyCommentActivity.class).get();
        assertEquals("阿姨做饭很好吃", text(row(a, 0), R.id.tv_info));
        assertEquals(1, count(a));
    }

    // ---- 6. favourites ----

    @Test
    public void favouritesAreFilteredRemovedBookedAndOpened() throws Exception {
        newUser();
        user.favourites.add("5003");
        user.favourites.add("5001");
        View my = myTab();
        CollectActivity a = open(main, my.findViewById(R.id.rl_collect), CollectActivity.class).get();
        // Waiting for row 1 means both favourites have loaded.
        row(a, 1);
        assertEquals(2, count(a));
        AppTestSupport.skills("20001", null); // the staff clear their skills, then set them again
        AppTestSupport.skills("20002", null);
        pull(a.findViewById(R.id.refresh_layout));
        // With both staff members' skills cleared, the tag grid is hidden after a refresh; once
        // skills are set again it shows.
        await(() -> row(a, 0).findViewById(R.id.gv_tag).getVisibility() == View.GONE);
        AppTestSupport.skills("20001", Arrays.asList("护理"));
        AppTestSupport.skills("20002", Arrays.asList("康复"));
        pull(a.findViewById(R.id.refresh_layout));
        await(() -> row(a, 0).findViewById(R.id.gv_tag).getVisibility() == View.VISIBLE
                && row(a, 1).findViewById(R.id.gv_tag).getVisibility() == View.VISIBLE);

        click(a.findViewById(R.id.tv_choose_type));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure)); // 生活照料 / 助餐
        await(() -> count(a) == 1 && "助餐".equals(text(a.getWindow().getDecorView(), R.id.tv_choose_type)));
        assertEquals("王秀兰", text(row(a, 0), R.id.tv_name));

        // Booking starts RequirementActivity with the provider in the serviceUserData extra;
        // tapping the row opens the staff detail.
        click(row(a, 0).findViewById(R.id.btn_place_order));
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), book.getComponent().getClassName());
        assertTrue(book.hasExtra("serviceUserData"));
        click(row(a, 0).findViewById(R.id.rl_item));
        assertEquals(ServiceStaffDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        ((SwipeMenuRecyclerView) a.findViewById(R.id.recycler_view)).smoothOpenRightMenu(0); // the swipe
        shadowOf(a.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // computeScroll applies the menu's finished scroll to the row, so its cancel item is laid
        // out. The click goes to the parent of the "取消收藏" text, the clickable menu item.
        row(a, 0).computeScroll();
        click(((View) withText(row(a, 0), "取消收藏").getParent()));
        toast("操作成功");
        await(() -> count(a) == 0);
        // Only 5003 remains, so removing 王秀兰 removed 5001.
        assertEquals("[5003]", user.favourites.toString());
    }

    // ---- 7. settings ----

    @Test
    public void settingsShowVersionClearCacheAndCheckForUpdates() throws Exception {
        newUser();
        View my = myTab();
        SettingActivity s = open(main, my.findViewById(R.id.img_setting), SettingActivity.class).get();
        assertEquals("v" + UserManager.get().getVersion(), text(s.getWindow().getDecorView(), R.id.tv_version));
        assertEquals(View.GONE, s.findViewById(R.id.rl_blacklist).getVisibility());
        File cached = new File(s.getCacheDir(), "c.bin");
        // A 4096-byte file in the cache, which clearing must delete.
        Files.write(cached.toPath(), new byte[4096]);
        click(s.findViewById(R.id.rl_clear));
        assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        click(s.findViewById(R.id.rl_version));
        toast("已是最新的版本了");
        String apk = System.getProperty("zhyl.api.url") + "stub/sms?phone=" + user.phone; // some bytes, not a package
        // The stub version endpoint now offers vCode 999, and its download URL returns bytes from
        // the SMS endpoint.
        http("POST", "/stub/version", "vCode=999&vName=9.9.9&vDesc=新功能&downloadUrl=" + URLEncoder.encode(apk, "UTF-8"));
        try {
            click(s.findViewById(R.id.rl_version));
            await(() -> ShadowDialog.getLatestDialog() instanceof UpdateAPKDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // an SD card is in
            click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_1));
            toast("下载失败"); // its signature is not the app's
            assertTrue(new File(s.getCacheDir(), "zhyl_user.apk").exists()); // kept where no other app writes
        } finally {
            // Restores version 1 even if an assertion fails, so later tests see no update.
            http("POST", "/stub/version", "vCode=1&vName=1.0.0&vDesc=首个版本");
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unopenedSettingsEntriesSayNotYetOpen() throws Exception {
        newUser();
        // The seed's private switches map is changed by reflection to turn the blacklist entry on,
        // and the finally block turns it off again.
        Field f = StubServer.db().seed.getClass().getDeclaredField("switches");
        f.setAccessible(true);
        Map<String, Boolean> switches = (Map<String, Boolean>) f.get(StubServer.db().seed);
        switches.put("blacklist", true);
        try {
            View my = myTab();
            SettingActivity s = open(main, my.findViewById(R.id.img_setting), SettingActivity.class).get();
            click(s.findViewById(R.id.rl_blacklist));
            assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, s.findViewById(R.id.rl_feedback).getVisibility());
        } finally {
            switches.put("blacklist", false);
        }
    }

    // ---- 8. addresses ----

    private static void at(String district, String address) {
        // The same coordinates for every caller; only district and address vary. The @After hook
        // clears all six.
        System.setProperty("amap.latitude", "30.2741");
        System.setProperty("amap.longitude", "120.1551");
        System.setProperty("amap.province", "浙江省");
        System.setProperty("amap.city", "杭州市");
        System.setProperty("amap.district", district);
        System.setProperty("amap.address", address);
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        newUser();
        at("西湖区", "浙江省杭州市西湖区文三路90号");
        View my = myTab();
        SettingActivity s = open(main, my.findViewById(R.id.img_setting), SettingActivity.class).get();
        ActivityController<AddressManageActivity> mc = open(s, s.findViewById(R.id.rl_address), AddressManageActivity.class);
        AddressManageActivity m = mc.get();
        await(() -> count(m) == 0);
        AddAddrActivity add = open(m, m.findViewById(R.id.btn_add), AddAddrActivity.class).get();
        Dialog loading = ShadowDialog.getLatestDialog(); // until the region picker has its data
        await(() -> !loading.isShowing());
        await(() -> "浙江省杭州市西湖区文三路90号".equals(text(add.getWindow().getDecorView(), R.id.et_addr)));
        assertEquals("浙江省杭州市西湖区", text(add.getWindow().getDecorView(), R.id.tv_area));
        click(add.findViewById(R.id.rl_area));
        Dialog picker = ShadowDialog.getLatestDialog();
        await(picker::isShowing);
        // The picker's root is two levels above the 确定 text. Its second child holds the wheels,
        // and the third wheel is the district.
        ViewGroup pickerRoot = (ViewGroup) withText(picker.getWindow().getDecorView(), "确定").getParent().getParent();
        NumberPicker areas = (NumberPicker) ((ViewGroup) pickerRoot.getChildAt(1)).getChildAt(2);
        assertEquals(2, areas.getValue()); // 西湖区
        // Value 0 picks 上城区.
        areas.setValue(0);
        click(withText(picker.getWindow().getDecorView(), "确定"));
        assertEquals("浙江省杭州市上城区", text(add.getWindow().getDecorView(), R.id.tv_area));
        type(add, R.id.et_name, "李四");
        click(add.findViewById(R.id.btn_default));
        click(add.findViewById(R.id.rl_add_address));
        toast("操作成功");
        assertTrue(add.isFinishing());
        Db.Address saved = user.addresses.get(0);
        assertEquals("上城区", saved.district);
        assertEquals("330000 330100 330102", saved.provinceCode + " " + saved.cityCode + " " + saved.districtCode);
        assertEquals(user.phone, saved.phone);
        assertTrue(saved.isdefault);
        // The latitude comes from the at() location, within 0.01.
        assertEquals(30.2741, saved.lat, 0.01);

        // Pausing and resuming makes the address list reload.
        mc.pause().resume();
        await(() -> count(m) == 1);
        click(row(m, 0).findViewById(R.id.btn_edit));
        AddAddrActivity edit = loaded(Robolectric.buildActivity(AddAddrActivity.class, shadowOf(m).getNextStartedActivity()).setup().get());
        assertEquals("李四", text(edit.getWindow().getDecorView(), R.id.et_name));
        type(edit, R.id.et_addr, "文二路1号");
        click(edit.findViewById(R.id.rl_add_address));
        await(edit::isFinishing);
        assertEquals("文二路1号", saved.address);
        assertEquals("上城区", saved.district);
        assertEquals(1, user.addresses.size());

        mc.pause().resume();
        // The label is province, city and district run together, then a space and the street
        // detail.
        await(() -> text(row(m, 0), R.id.tv_address).equals("浙江省杭州市上城区 文二路1号"));
        click(row(m, 0).findViewById(R.id.btn_del));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        await(() -> count(m) == 0);
        assertTrue(user.addresses.isEmpty());
    }

    /**
     * The form once its blocking loading dialog is gone: the worker thread has read the region
     * picker's data. Its answer would otherwise reach the picker in a later test.
     */
    private static AddAddrActivity loaded(AddAddrActivity add) throws Exception {
        // Takes the latest dialog to be the form's loading dialog, so it must be called right
        // after the form is built.
        Dialog loading = ShadowDialog.getLatestDialog();
        await(() -> !loading.isShowing());
        return add;
    }

    @Test
    public void anAddressOpenedWithoutAFixKeepsItsText() throws Exception {
        newUser();
        address("文三路90号", true);
        AddressManageActivity m = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        click(row(m, 0).findViewById(R.id.btn_edit));
        AddAddrActivity edit = loaded(Robolectric.buildActivity(AddAddrActivity.class, shadowOf(m).getNextStartedActivity()).setup().get());
        shadowOf(edit.getMainLooper()).idle(); // the map centred on the address, and any reverse geocoding
        // The text is unchanged, so nothing that ran while idling overwrote the stored address.
        assertEquals("文三路90号", text(edit.getWindow().getDecorView(), R.id.et_addr));
    }

    @Test
    public void anAddressNeedsANameAndARegion() throws Exception {
        newUser();
        AddAddrActivity add = loaded(Robolectric.buildActivity(AddAddrActivity.class).setup().get());
        type(add, R.id.et_name, "");
        click(add.findViewById(R.id.rl_add_address));
        toast("真实姓名不能为空");
        type(add, R.id.et_name, "李四");
        click(add.findViewById(R.id.rl_add_address));
        // The at() properties were never set, so the form has no region.
        toast("省市区不能为空"); // no location fix, no region chosen
        assertTrue(user.addresses.isEmpty());
    }

    private Db.Address address(String detail, boolean isDefault) {
        Db.Address a = new Db.Address();
        // nanoTime keeps ids distinct. The coordinates are fixed, near the at() location.
        a.id = "a" + System.nanoTime();
        a.contactPerson = "李四";
        a.phone = user.phone;
        a.province = "浙江省";
        a.city = "杭州市";
        a.district = "西湖区";
        a.address = detail;
        a.lat = 30.27;
        a.lng = 120.15;
        a.isdefault = isDefault;
        user.addresses.add(a);
        return a;
    }

    @Test
    public void aBookingGoesToTheDefaultAddressAndNeedsOne() throws Exception {
        newUser();
        ServiceUserData item = new ServiceUserData(); // 王秀兰's 助餐, as the provider lists pass it
        item.provideId = "20001";
        item.cataId = 11;
        item.groupId = 101;
        item.provideName = "王秀兰";
        RequirementActivity book = Robolectric.buildActivity(RequirementActivity.class,
                new Intent().putExtra("serviceUserData", item)).setup().get();
        click(book.findViewById(R.id.rl_requirement));
        // The user has no default address yet, so the booking is refused.
        toast("获取默认地址失败");

        Db.Address home = address("文三路90号", true), daughters = address("文二路1号", false);
        at("西湖区", "浙江省杭州市西湖区文二路1号");
        AddressManageActivity m = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        await(() -> count(m) == 2);
        click(row(m, 1).findViewById(R.id.btn_edit));
        AddAddrActivity edit = loaded(Robolectric.buildActivity(AddAddrActivity.class, shadowOf(m).getNextStartedActivity()).setup().get());
        // Marking the second address as default moves the flag: the server clears it on the first.
        click(edit.findViewById(R.id.btn_default));
        click(edit.findViewById(R.id.rl_add_address));
        await(edit::isFinishing);
        assertTrue(daughters.isdefault);
        assertFalse(home.isdefault);

        click(book.findViewById(R.id.rl_requirement));
        await(book::isFinishing);
        // The newest order must belong to the user and use the new default address.
        Db.Order o = StubServer.db().orders.get(StubServer.db().orders.size() - 1);
        assertEquals(user.userId, o.userId);
        assertEquals(daughters.id, o.address.id);
    }

    // ---- 9. invite friends ----

    @Test
    public void inviteFriendsSaysNotYetOpen() throws Exception {
        newUser();
        View my = myTab();
        View invite = my.findViewById(R.id.rl_invitation);
        // The entry is shown even though tapping it only says it is not open yet.
        assertEquals(View.VISIBLE, invite.getVisibility());
        click(invite);
        assertEquals("暂未开放，敬请期待", ShadowToast.getTextOfLatestToast());
    }
}
