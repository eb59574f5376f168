/*
 * Drives the member card, recharge, wallet, pay password, pay code, payment details, coupons,
 * points and welfare task screens under Robolectric against the stub server. Each test starts the
 * server and logs in, then reaches screens by clicking from the My tab or builds them directly.
 * Every activity goes through start, which records its controller in a shared list so the @After
 * method can tear down the pay code and pay password screens. Tests check on-screen texts, toasts,
 * started intents and the server's Db records through me(), and some write into Db directly to set
 * up paid trades, unpaid orders, coupon states and pay password hashes.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.view.my.member.MemberActivity;
import com.beltavo.zhyl.user.view.my.member.RechargeRecordActivity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.view.my.member.RechargeActivity;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

import java.time.Duration;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.data.model.account.CouponListData;
import com.beltavo.zhyl.user.tools.GoogleAuthenticator;
import com.beltavo.zhyl.user.tools.QRCodeTools;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.dialog.ConsumptionTimeDialog;
import com.beltavo.zhyl.user.view.dialog.ExplainDialog;
import com.beltavo.zhyl.user.view.home.WebViewActivity;
import com.beltavo.zhyl.user.view.my.integral.MyIntegralActivity;
import com.beltavo.zhyl.user.view.my.integral.SignActivity;
import com.beltavo.zhyl.user.view.my.integral.WelfareTaskActivity;
import com.beltavo.zhyl.user.view.my.myWallet.ConsumptionDetailActivity;
import com.beltavo.zhyl.user.view.my.myWallet.CouponActivity;
import com.beltavo.zhyl.user.view.my.myWallet.MyWalletActivity;
import com.beltavo.zhyl.user.view.my.myWallet.PayCodeActivity;
import com.beltavo.zhyl.user.view.my.myWallet.SettingPayPswActivity;
import com.beltavo.zhyl.user.view.order.SurePayActivity;

import java.math.BigInteger;
import java.util.Calendar;

import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Member card, wallet, pay code, coupons and points, run from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {

    /** Logged in, the app started and the My tab shown; returns the MainActivity. */
    private static Activity myTab() throws Exception {
        startServer();
        login();
        Activity main = startApp();
        // The server is started before login, and login before startApp, so the app opens signed
        // in. The wait holds until the wallet entry is laid out and visible, so callers can click
        // into it at once.
        click(main.findViewById(R.id.tab_my));
        await(() -> main.findViewById(R.id.ll_wallet) != null && main.findViewById(R.id.ll_wallet).isShown());
        return main;
    }

    /**
     * Static so the static helpers can add to it. It is filled by start and emptied by stopTimers
     * after every test, so it only holds the current test's controllers.
     */
    private static final List<ActivityController<?>> started = new ArrayList<>();

    /** Destroys the pay code and pay password screens of a test, which stops their Timer threads. */
    @After
    public void stopTimers() {
        for (ActivityController<?> c : started) {
            // setup left these activities resumed, so pause, stop and destroy run the lifecycle
            // back down in order. Controllers of other screen types are not destroyed and are only
            // dropped from the list.
            if (c.get() instanceof PayCodeActivity || c.get() instanceof SettingPayPswActivity) c.pause().stop().destroy();
        }
        started.clear();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already resumed and its views are laid out.
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        started.add(c);
        return c.get();
    }

    private static <T extends Activity> T start(Class<T> screen) {
        // With a null intent the screen gets none of the extras it reads, such as cardNo or type.
        return start(screen, null);
    }

    /** Clicks a view and starts the activity it asks for. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        click(from.findViewById(id));
        // getNextStartedActivity removes the intent from the shadow's queue, so each open consumes
        // exactly the intent its own click produced.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The screen is started with the very intent the click produced, so its extras reach the
        // new activity as they would in the app.
        return start(expected, next);
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View v) {
        v.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // Searching from the decor view finds any view in the activity's window by id.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        // Works on any view subtree, such as a single list row, as long as the id names a TextView
        // or subclass.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // Only VISIBLE counts: INVISIBLE and GONE both give false. Unlike isShown, a hidden parent
        // is not taken into account.
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The member card screen with a freshly claimed card. */
    private static MemberActivity claimedCard() throws Exception {
        // A user without a card first sees the add-member panel. Tapping it claims a card, and the
        // wait holds until the charge panel shows and the title-right text is filled in.
        MemberActivity member = open(myTab(), R.id.rl_card, MemberActivity.class);
        await(() -> shown(member, R.id.ll_add_member));
        click(member.findViewById(R.id.tv_add_member));
        await(() -> shown(member, R.id.ll_charge) && member.getRightText().getText().length() > 0);
        return member;
    }

    /** Whether a toast with this text showed since the last check, which forgets all toasts. */
    private static boolean toast(String text) {
        // Toasts are cleared only on a match. A failed check inside an await loop therefore keeps
        // earlier toasts, so the next poll can still find them.
        boolean shown = ShadowToast.showedToast(text);
        if (shown) ShadowToast.reset();
        return shown;
    }

    /** Picks WeChat or Alipay in the pay type dialog that is showing. */
    private static void payWith(int checkBox) {
        // Takes whichever dialog was shown last, so this must be called right after the tap that
        // opens the pay type dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(checkBox)).setChecked(true);
        click(d.findViewById(R.id.btn_ok));
    }

    /** An Alipay trade of the user ("deposit" to the card, or "order"), marked paid as only test code may. */
    private static void paid(String kind, String workorderId, double amount) {
        Db db = StubServer.db();
        // The trade is added while holding the Db object's lock, so the map write cannot
        // interleave with other code that locks the same object.
        synchronized (db) {
            Db.Trade t = new Db.Trade();
            // nanoTime keeps trade numbers distinct across calls within one run.
            t.tradeNo = "TEST" + System.nanoTime();
            t.userId = me().userId;
            t.kind = kind;
            t.workorderId = workorderId;
            t.payMethod = 3;
            t.amount = amount;
            t.paid = true;
            db.trades.put(t.tradeNo, t);
        }
    }

    @Test
    public void memberCardIsClaimedAndShowsLevelAmountsAndBenefits() throws Exception {
        MemberActivity member = claimedCard();
        // The success toast comes from claiming the card. A new card starts at the base level with
        // zero balance and zero accumulated amount.
        assertTrue(toast("操作成功"));
        assertEquals("普通会员", text(member, R.id.tv_level));
        assertEquals("0.0", text(member, R.id.tv_card_balance));
        assertEquals("0.0", text(member, R.id.tv_accumulated_amount));
        click(member.findViewById(R.id.rb_level));
        // The level tab shows the level layout and hides the privilege one.
        assertTrue(shown(member, R.id.sl_level) && !shown(member, R.id.sl_privilege));
        click(member.findViewById(R.id.tv_order_card));
        // getIntExtra defaults to 0 here, so the check fails if the order card tap sends no index
        // extra.
        assertEquals(1, shadowOf(member).getNextStartedActivity().getIntExtra("index", 0));
    }

    @Test
    public void rechargeAsksForAPayPasswordFirstAndBillingLeavesTheBalance() throws Exception {
        RechargeActivity recharge = open(claimedCard(), R.id.tv_charge, RechargeActivity.class);
        EditText money = recharge.findViewById(R.id.edit_money);
        money.setText("12.345");
        // Advancing the main looper 600 ms runs any delayed work the screen posts after typing.
        // "12.345" becomes "12.34": it is cut to two decimals, not rounded, since rounding would
        // give 12.35. The total line then repeats that amount.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("12.34", money.getText().toString());
        assertEquals("合计金额： 12.34元", text(recharge, R.id.tv_pay_count));

        click(recharge.findViewById(R.id.tv_pay));
        payWith(R.id.cb_ali);
        // With no pay password on the server, choosing a pay type gives this toast and opens the
        // password dialog. Entering matching digits there sets the password.
        await(() -> toast("未设置会员卡支付密码"));
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pay_psw)).setText("123456");
        ((EditText) pwd.findViewById(R.id.pay_sure_psw)).setText("123456");
        click(pwd.findViewById(R.id.btn_ok));
        await(() -> toast("操作成功"));

        // Each pay type is tried once. The stub never marks these trades paid, so each attempt
        // ends with the failure toast.
        for (int box : new int[]{R.id.cb_ali, R.id.cb_wechat}) {
            click(recharge.findViewById(R.id.tv_pay));
            payWith(box);
            await(() -> toast("支付失败"));
        }
        assertEquals(0, me().card.balance, 0);
        // Each of the two attempts leaves one unpaid trade for this user, and the card balance
        // does not move.
        assertEquals(2, StubServer.db().trades.values().stream().filter(t -> t.userId.equals(me().userId) && !t.paid).count());
    }

    @Test
    public void rechargeChecksCardAndAmount() throws Exception {
        startServer();
        login();
        RechargeActivity recharge = start(RechargeActivity.class);
        // Waits until the most recent dialog, the one shown as the screen starts, is closed before
        // tapping.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("您还没领取会员卡，请领取后再充值"));

        // Any cardNo extra passes the card check. The later checks are about the amount and the
        // pay type.
        recharge = start(RechargeActivity.class, new Intent().putExtra("cardNo", "6688"));
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("请输入充值金额"));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("0");
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("输入的金额必须大于0"));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText(".");
        click(recharge.findViewById(R.id.tv_pay));
        // "0" and "." are rejected with the same message.
        assertTrue(toast("输入的金额必须大于0"));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("5");
        click(recharge.findViewById(R.id.tv_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        // A valid amount opens the pay type dialog. Confirming it with no box checked gives this
        // toast.
        assertTrue(toast("请选择支付方式"));
    }

    @Test
    public void rechargeRecordsShowTheMonthsDeposits() throws Exception {
        claimedCard();
        // A paid deposit of 1200 is written straight into Db. Reopening the card screen reads it
        // back: the level rises and the balance shows 1200.0.
        paid("deposit", null, 1200);
        MemberActivity member = start(MemberActivity.class);
        await(() -> "铜牌会员".equals(text(member, R.id.tv_level)));
        assertEquals("1200.0", text(member, R.id.tv_card_balance));
        RechargeRecordActivity records = open(member, R.id.tv_title_right, RechargeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // One row for the one deposit. The wait also needs the row's amount view to be bound.
        await(() -> list.getChildCount() == 1 && list.findViewById(R.id.tv_amount) != null);
        assertEquals("+1200.0", text(list, R.id.tv_amount));
        assertEquals("支付宝充值", text(list, R.id.tv_title));

        click(records.findViewById(R.id.tv_time));
        Dialog months = ShadowDialog.getLatestDialog();
        WheelView year = months.findViewById(R.id.wv_1);
        year.setCurrentItem(year.getCurrentItem() - 1); // this month a year ago
        click(months.findViewById(R.id.tv_sure));
        // Moving back one year on the year wheel selects a month with no deposits, so the row
        // disappears.
        await(() -> list.findViewById(R.id.tv_amount) == null);

        // The one-element array lets the lambda write the result out. A dialog built for year 2026
        // and month 3 confirms with "2026-03", the month padded to two digits.
        String[] picked = new String[1]; // in March it opens on March, two digits as on its wheel
        ConsumptionTimeDialog march = new ConsumptionTimeDialog(records, 2026, 3);
        march.setOnSure((y, m) -> picked[0] = y + "-" + m);
        march.show();
        click(march.findViewById(R.id.tv_sure));
        assertEquals("2026-03", picked[0]);
    }

    /** The signed-in user's server record. */
    private static Db.User me() {
        // Looks the user up by the phone the client holds, so this is the live server record.
        // Tests change its fields directly to set server state.
        return StubServer.db().user(UserManager.get().getPhone());
    }

    /** The profile part LoginActivity stores with the token (user id and group). */
    private static void storeProfile() {
        // Writes the user id and group into the stored account, as signing in through
        // LoginActivity would. The pay code tests call this before opening that screen.
        UserManager.Account a = UserManager.get().getAccount();
        a.userId = me().userId;
        a.groupId = me().groupId;
        UserManager.get().setUser(a);
    }

    /** An unpaid order of the user, as booking one leaves it; returns its work order id. */
    private static String order(double price) {
        Db db = StubServer.db();
        synchronized (db) {
            Db.Order o = new Db.Order();
            // nanoTime keeps ids distinct. The order number is derived from the id, so "W42" gives
            // "NOW42".
            o.workorderId = "W" + System.nanoTime();
            o.orderNo = "NO" + o.workorderId;
            o.procName = "ylfwProcess";
            o.userId = me().userId;
            o.groupId = me().groupId;
            o.price = price;
            o.address = new Db.Address();
            o.createtime = System.currentTimeMillis();
            o.status = 11;
            db.orders.add(o);
            // The id is returned while the lock is still held, after the order has been added.
            return o.workorderId;
        }
    }

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** The texts of one view id in every row of a list, top down. */
    private static String rows(RecyclerView list, int id) {
        StringBuilder b = new StringBuilder();
        // Only rows currently attached to the list are read, and rows lacking the view are
        // skipped. For example, two claimable coupons give "立即领取|立即领取".
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) b.append(b.length() > 0 ? "|" : "").append(((TextView) v).getText());
        }
        return b.toString();
    }

    /** The status texts of each page of the pager that has a list. */
    private static String pageRows(ViewPager pager) {
        StringBuilder b = new StringBuilder();
        // Each pager child holding a list adds its rows in brackets, and an empty list adds "[]".
        // Pages without a list add nothing, so the result can be tested with contains, such as
        // "[已使用]".
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView r = pager.getChildAt(i).findViewById(R.id.recycler_view);
            if (r != null) b.append("[").append(rows(r, R.id.tv_status)).append("]");
        }
        return b.toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void walletShowsCouponsToClaimAndOpensItsScreens() throws Exception {
        MyWalletActivity wallet = open(myTab(), R.id.ll_wallet, MyWalletActivity.class);
        // With no card claimed, the balance reads "待领取" and only the set-password row is shown.
        await(() -> "待领取".equals(text(wallet, R.id.tv_balance)) && shown(wallet, R.id.rl_setting_psw));
        assertTrue(!shown(wallet, R.id.rl_modify_psw) && !shown(wallet, R.id.rl_reset_psw));
        // Each open checks that the tap asked for the expected screen and starts it. The pay code
        // screens started here are destroyed in stopTimers.
        open(wallet, R.id.tv_title_right, PayCodeActivity.class);
        open(wallet, R.id.rl_code_tv, PayCodeActivity.class);
        open(wallet, R.id.rl_detail, ConsumptionDetailActivity.class);
        open(wallet, R.id.rl_coupon, CouponActivity.class);

        SettingPayPswActivity set = open(wallet, R.id.rl_setting_psw, SettingPayPswActivity.class);
        // Type 1 is what the wallet sends for setting a password the first time.
        assertEquals(1, set.getIntent().getIntExtra("type", 0));
        type(set, R.id.new_psw, "246810");
        type(set, R.id.sure_psw, "246810");
        click(set.findViewById(R.id.btn_sure));
        await(set::isFinishing);
        assertTrue(toast("操作成功"));
        // The server keeps the MD5 of the password with a fixed suffix appended. A matching hash
        // shows that the new password reached the server.
        assertEquals(MD5Utils.encryptMD5("246810{PAY_PASSWORD_SALT}"), me().payPwd);
        // Calling onResume directly stands in for returning from the form. The wallet reloads, and
        // the modify and reset rows replace the set row.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(wallet); // back from the form
        await(() -> shown(wallet, R.id.rl_modify_psw) && shown(wallet, R.id.rl_reset_psw) && !shown(wallet, R.id.rl_setting_psw));
    }

    @Test
    public void payPasswordIsChangedAndResetWithSmsCodeAndIdCard() throws Exception {
        startServer();
        String phone = login();
        // Type 2 opens the change form, which asks for the original password.
        Intent modify = new Intent().putExtra("type", 2);
        SettingPayPswActivity change = start(SettingPayPswActivity.class, modify);
        type(change, R.id.original_psw, "111111");
        type(change, R.id.new_psw, "222222");
        type(change, R.id.sure_psw, "222222");
        // The server hash is set after the form is filled but before submitting. An original
        // password that does not match gives the error toast, and matching it on the second try
        // lets the change through.
        me().payPwd = MD5Utils.encryptMD5("999999{PAY_PASSWORD_SALT}"); // set earlier, as in the wallet job
        click(change.findViewById(R.id.btn_sure));
        await(() -> toast("支付密码错误"));
        me().payPwd = MD5Utils.encryptMD5("111111{PAY_PASSWORD_SALT}");
        click(change.findViewById(R.id.btn_sure));
        await(change::isFinishing);
        assertTrue(toast("操作成功"));
        assertEquals(MD5Utils.encryptMD5("222222{PAY_PASSWORD_SALT}"), me().payPwd);

        // The reset form compares the typed ID number with this server value.
        me().idNumber = "330106199001011234";
        SettingPayPswActivity reset = start(SettingPayPswActivity.class, new Intent().putExtra("type", 3));
        assertTrue(!shown(reset, R.id.ll_modify_psw) && shown(reset, R.id.ll_reset));
        type(reset, R.id.et_psw_phone, phone);
        click(reset.findViewById(R.id.btn_send_code));
        await(() -> toast("发送成功，请查看手机"));
        // The code the stub server recorded for this phone is read back over HTTP and typed in, as
        // if the user had received it.
        type(reset, R.id.et_code, AppTestSupport.http("GET", "/stub/sms?phone=" + phone, null));
        type(reset, R.id.new_psw, "333333");
        type(reset, R.id.sure_psw, "333333");
        type(reset, R.id.et_card, "330106199001019999");
        click(reset.findViewById(R.id.btn_sure));
        // A wrong ID number is rejected by the server, and the form stays open until the matching
        // one is entered.
        await(() -> toast("身份证号码不匹配"));
        type(reset, R.id.et_card, "330106199001011234");
        click(reset.findViewById(R.id.btn_sure));
        await(reset::isFinishing);
        assertEquals(MD5Utils.encryptMD5("333333{PAY_PASSWORD_SALT}"), me().payPwd);
    }

    @Test
    public void payPasswordFormsCheckTheirFields() throws Exception {
        startServer();
        login();
        SettingPayPswActivity set = start(SettingPayPswActivity.class);
        // The checks below are asserted right after each tap with no await, so each one fires
        // before any request is made. The order is: empty password, then mismatch; modify needs
        // the original; reset needs the phone before sending a code, then the code, the ID number
        // and the confirm field.
        click(set.findViewById(R.id.btn_sure));
        assertTrue(toast("请输入密码"));
        type(set, R.id.new_psw, "123456");
        type(set, R.id.sure_psw, "654321");
        click(set.findViewById(R.id.btn_sure));
        assertTrue(toast("输入的密码不一致，请重新输入"));

        SettingPayPswActivity modify = start(SettingPayPswActivity.class, new Intent().putExtra("type", 2));
        click(modify.findViewById(R.id.btn_sure));
        assertTrue(toast("请输入原始密码"));

        SettingPayPswActivity reset = start(SettingPayPswActivity.class, new Intent().putExtra("type", 3));
        click(reset.findViewById(R.id.btn_send_code));
        assertTrue(toast("请输入手机号"));
        type(reset, R.id.et_psw_phone, "13900000000");
        click(reset.findViewById(R.id.btn_sure));
        assertTrue(toast("请输入手机验证码"));
        type(reset, R.id.et_code, "123456");
        click(reset.findViewById(R.id.btn_sure));
        assertTrue(toast("请输入身份证"));
        type(reset, R.id.et_card, "330106199001011234");
        type(reset, R.id.new_psw, "123456");
        click(reset.findViewById(R.id.btn_sure));
        assertTrue(toast("请输入确认密码"));
    }

    /** The bar code image PayCodeActivity draws for the user and secret now. */
    private static Bitmap barcode(Activity a, String secret) throws Exception {
        // Rebuilds the image the screen should show. The current time-based code for the secret is
        // multiplied by the constant and added to the user id. For example, user id 5 and code 2
        // give 5 + 2 × the constant. The barcode is drawn at screen width minus 40 px and 80 dp
        // high. It only matches while both sides fall in the same code window.
        long otp = new GoogleAuthenticator().getCode(secret, System.currentTimeMillis());
        String code = new BigInteger(me().userId).add(BigInteger.valueOf(otp).multiply(new BigInteger("18446744082299486207"))).toString();
        android.util.DisplayMetrics dm = a.getResources().getDisplayMetrics();
        return QRCodeTools.createBarcode(code, dm.widthPixels - 40, (int) (80 * dm.density));
    }

    private static boolean showsBarcode(Activity a, String secret) throws Exception {
        android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(R.id.tx_code)).getDrawable();
        // sameAs compares pixels and configuration, so a separately drawn but identical image
        // passes.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(barcode(a, secret));
    }

    @Test
    public void payCodeFollowsTheTimeBasedCodeAndPauses() throws Exception {
        MyWalletActivity wallet = open(myTab(), R.id.ll_wallet, MyWalletActivity.class);
        storeProfile();
        PayCodeActivity pay = open(wallet, R.id.rl_code_img, PayCodeActivity.class);
        // Waits until the server has issued a secret and the drawn barcode matches it.
        await(() -> me().paySecret != null && showsBarcode(pay, me().paySecret));
        String secret = me().paySecret;
        // The screen caches the secret in the Guide preferences under codeSecret. The offline test
        // depends on this cache.
        assertEquals(secret, pay.getSharedPreferences("Guide", 0).getString("codeSecret", ""));
        assertTrue(((ImageView) pay.findViewById(R.id.qr_code)).getDrawable() != null);

        ImageView bar = pay.findViewById(R.id.tx_code);
        Bitmap first = ((BitmapDrawable) bar.getDrawable()).getBitmap();
        long drawn = System.currentTimeMillis(); // the 30-second countdown runs on a Timer thread
        // For 26 s the main looper is idled every 100 ms, so the countdown's posted updates run as
        // they come.
        while (System.currentTimeMillis() < drawn + 26000) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        Thread.sleep(5000); // the main thread held up across the count's end: its checks come late
        long end = System.currentTimeMillis() + 9000;
        // Waits up to 9 s more for a new bitmap object. The check is by reference, so any redraw
        // counts, even one with the same pixels.
        while (((BitmapDrawable) bar.getDrawable()).getBitmap() == first && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(100);
        }
        // redrawn about 29 s on, with the code of now: in one start of 30 that is still the first code
        assertTrue(((BitmapDrawable) bar.getDrawable()).getBitmap() != first && showsBarcode(pay, secret));

        // Pausing sets the server's paused flag and swaps the code for the generate button.
        // Tapping generate shows the code panel again at once.
        click(pay.findViewById(R.id.tv_temporarily_close));
        await(() -> shown(pay, R.id.tv_generate) && !shown(pay, R.id.ll_code));
        assertTrue(me().payCodePaused);
        click(pay.findViewById(R.id.tv_generate));
        assertTrue(shown(pay, R.id.ll_code));

        PayCodeActivity again = start(PayCodeActivity.class);
        // A fresh screen gets a new secret from the server, different from the first, and draws
        // the barcode for it.
        await(() -> !secret.equals(me().paySecret) && me().paySecret != null && showsBarcode(again, me().paySecret));
    }

    @Test
    public void payCodeOfflineUsesTheCachedSecret() throws Exception {
        startServer();
        login();
        storeProfile();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        SharedPreferences guide = RuntimeEnvironment.getApplication().getSharedPreferences("Guide", 0);
        // With no cached secret and no network, the screen can only show the network toast.
        guide.edit().remove("codeSecret").commit();
        PayCodeActivity none = start(PayCodeActivity.class);
        assertTrue(toast("请检测网络是否已连接"));
        guide.edit().putString("codeSecret", "JBFHX9CSUMMI2IFV").commit();
        PayCodeActivity cached = start(PayCodeActivity.class);
        // With a cached secret the barcode is drawn from it without asking the server, which is
        // why the server's paySecret stays null.
        assertTrue(showsBarcode(cached, "JBFHX9CSUMMI2IFV"));
        assertEquals(null, me().paySecret);
    }

    @Test
    public void paymentAndIncomeDetailsByMonthOpenTheOrder() throws Exception {
        MyWalletActivity wallet = open(myTab(), R.id.ll_wallet, MyWalletActivity.class);
        String workId = order(30);
        // An unpaid 30 order plus a paid trade for it gives one payment row. The total reads
        // "￥30.00" and the points column reads 30.0.
        paid("order", workId, 30);
        ConsumptionDetailActivity detail = open(wallet, R.id.rl_detail, ConsumptionDetailActivity.class);
        await(() -> "支付宝支付".equals(rows(list(detail), R.id.tv_title)) && "￥30.00".equals(text(detail, R.id.tv_amount)));
        assertEquals("30.0", rows(list(detail), R.id.tv_integral));
        // performClick without idling, so the wait polls until the row's tap has started the order
        // screen. The work order id travels in the workId extra.
        list(detail).getChildAt(0).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(workId, shadowOf(detail).getNextStartedActivity().getStringExtra("workId"));

        click(detail.findViewById(R.id.rb_income));
        // The income tab shows a zero total for this user.
        await(() -> "共收入合计：".equals(text(detail, R.id.tv_info)) && "￥0.00".equals(text(detail, R.id.tv_amount)));
        click(detail.findViewById(R.id.tv_time));
        Dialog months = ShadowDialog.getLatestDialog();
        WheelView year = months.findViewById(R.id.wv_1);
        year.setCurrentItem(year.getCurrentItem() - 1); // this month a year ago
        click(months.findViewById(R.id.tv_sure));
        click(detail.findViewById(R.id.rb_pay));
        // After moving back a year and returning to the pay tab, that month has no rows.
        await(() -> list(detail).findViewById(R.id.tv_title) == null);
    }

    @Test
    public void aDetailRowWithoutAnOrderSaysSo() throws Exception {
        startServer();
        login();
        // The first coupon is claimed (status 2) and past its end time. The details list it as an
        // expiry row that has no work order behind it.
        Db.Coupon c = me().coupons.get(0);
        c.status = 2;
        c.validEndTime = System.currentTimeMillis() - 1000;
        ConsumptionDetailActivity detail = start(ConsumptionDetailActivity.class);
        await(() -> "消费券过期".equals(rows(list(detail), R.id.tv_title)));
        list(detail).getChildAt(0).performClick();
        assertTrue(toast("非工单交易，不可查询工单详情"));
    }

    @Test
    public void couponsAreClaimedUsedAndOfferedAtPayment() throws Exception {
        CouponActivity coupons = open(myTab(), R.id.ll_coupon, CouponActivity.class);
        RecyclerView unused = coupons.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        // Two claimable coupons, 20 and 50, in the unused tab.
        await(() -> "立即领取|立即领取".equals(rows(unused, R.id.tv_status)));
        assertEquals("￥20.0|￥50.0", rows(unused, R.id.tv_amount));
        click(unused.getChildAt(0).findViewById(R.id.tv_status));
        await(() -> "立即使用|立即领取".equals(rows(unused, R.id.tv_status)));
        assertTrue(toast("操作成功"));
        // Once claimed, the same button reads "立即使用" and leads to MainActivity with index 1.
        click(unused.getChildAt(0).findViewById(R.id.tv_status));
        Intent use = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), use.getComponent().getClassName());
        assertEquals(1, use.getIntExtra("index", 0));

        // Paying a new 80 order offers only the claimed 20 coupon.
        SurePayActivity pay = start(SurePayActivity.class, new Intent().putExtra("workId", order(80)));
        ListView offered = pay.findViewById(R.id.listview);
        await(() -> offered.getAdapter() != null && offered.getAdapter().getCount() == 1);
        assertEquals(20, ((CouponListData) offered.getAdapter().getItem(0)).balance, 0);

        // The server already has it as claimed, so the tap is refused with a toast.
        me().coupons.get(1).status = 2; // claimed elsewhere meanwhile
        click(unused.getChildAt(1).findViewById(R.id.tv_status));
        await(() -> toast("消费卷已经被领取"));

        click(coupons.findViewById(R.id.tv_title_right));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExplainDialog);
        ShadowDialog.getLatestDialog().dismiss();
        ViewPager tabs = coupons.findViewById(R.id.view_pager);
        // Marking the first coupon as spent moves it to the used tab on page 1. Ending the second
        // coupon's validity moves it to the expired tab on page 2.
        me().coupons.get(0).status = 3; // spent on an order
        tabs.setCurrentItem(1);
        await(() -> pageRows(tabs).contains("[已使用]"));
        me().coupons.get(1).validEndTime = System.currentTimeMillis() - 1000;
        tabs.setCurrentItem(2);
        await(() -> pageRows(tabs).contains("[已过期]"));

    }

    @Test
    public void pointsShowBalanceHistoryAndShortcuts() throws Exception {
        MyIntegralActivity points = open(myTab(), R.id.ll_integral, MyIntegralActivity.class);
        // The login reward gives 5 points and one history row, and the month shows no sign-ins
        // yet.
        await(() -> "5 积分".equals(text(points, R.id.tv_integral_count)) && "登录送积分".equals(rows(list(points), R.id.tv_title)));
        assertEquals("+ 5", rows(list(points), R.id.tv_integral));
        assertEquals("本月已签到0次，继续加油哦", text(points, R.id.tv_sign_count));
        open(points, R.id.tv_title_right, WebViewActivity.class);
        click(points.findViewById(R.id.ll_order));
        // The order shortcut asks for MainActivity with index 1, and the other shortcuts open
        // their screens.
        assertEquals(1, shadowOf(points).getNextStartedActivity().getIntExtra("index", 0));
        open(points, R.id.ll_recharge, RechargeActivity.class);
        open(points, R.id.ll_welfare_task, WelfareTaskActivity.class);

        SignActivity sign = open(points, R.id.tv_sign, SignActivity.class);
        await(() -> "本月已签到0次，继续加油哦".equals(text(sign, R.id.tv_sign_count)));
        // This second sign screen is opened before signing, so it still offers the button. Its tap
        // later is refused by the server.
        SignActivity stale = start(SignActivity.class);
        click(sign.findViewById(R.id.tv_sign));
        await(() -> !shown(sign, R.id.tv_sign) && "本月已签到1次，继续加油哦".equals(text(sign, R.id.tv_sign_count)));
        assertTrue(toast("操作成功"));
        GridView days = sign.findViewById(R.id.gvDate);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        await(() -> {
            for (int i = 0; i < days.getAdapter().getCount(); i++) {
                TextView day = (TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.tv_day);
                // Comparing the two booleans with != acts as exclusive-or, so the check fails if
                // today's cell has no background or any other day has one. For example, if today
                // is the 14th, only cell "14" may have a background.
                if (String.valueOf(today).equals(day.getText().toString()) != (day.getBackground() != null)) return false;
            }
            return true;
        });
        click(stale.findViewById(R.id.tv_sign));
        await(() -> toast("今日已签到"));

        InstrumentationRegistry.getInstrumentation().callActivityOnResume(points); // back from signing
        // After resuming, the points read 15: the 5 from login plus the 10 from signing, and the
        // sign button reads "已签到".
        await(() -> "15 积分".equals(text(points, R.id.tv_integral_count)) && "已签到".equals(text(points, R.id.tv_sign)));
    }

    @Test
    public void welfareTasksShowDoneAndToDoAndLeadToThem() throws Exception {
        startServer();
        login();
        WelfareTaskActivity tasks = start(WelfareTaskActivity.class);
        await(() -> "去完成".equals(text(tasks, R.id.btn_finish_login)));
        int[] ids = {R.id.btn_finish_sign, R.id.btn_finish_comment, R.id.btn_finish_order, R.id.btn_finish_recharge, R.id.btn_finish_login};
        // to[i] is the screen expected for ids[i]. Both arrays are walked in step, so their orders
        // must match.
        Class<?>[] to = {SignActivity.class, MainActivity.class, MainActivity.class, RechargeActivity.class, LoginActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertEquals("去完成", text(tasks, ids[i]));
            click(tasks.findViewById(ids[i]));
            assertEquals(to[i].getName(), shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        }
        // At least one of these taps finishes the task screen.
        assertTrue(tasks.isFinishing());

        // Starting the app records today's login, so a new task screen shows the login task done
        // and disabled. Invite stays to do.
        startApp(); // today's login is booked on start
        WelfareTaskActivity again = start(WelfareTaskActivity.class);
        await(() -> "已完成".equals(text(again, R.id.btn_finish_login)));
        assertTrue(!again.findViewById(R.id.btn_finish_login).isEnabled());
        assertEquals("去完成", text(again, R.id.btn_finish_invite));
    }
}
