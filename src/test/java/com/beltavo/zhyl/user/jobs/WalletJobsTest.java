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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        org.robolectric.shadows.ShadowLog.stream = System.out;
        startServer();
        login();
        Activity main = startApp();
        click(main.findViewById(R.id.tab_my));
        await(() -> main.findViewById(R.id.ll_wallet) != null && main.findViewById(R.id.ll_wallet).isShown());
        return main;
    }

    /** Clicks a view and starts the activity it asks for. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        click(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** A tap; ButterKnife takes the next one only after the main looper has run. */
    private static void click(View v) {
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The member card screen with a freshly claimed card. */
    private static MemberActivity claimedCard() throws Exception {
        MemberActivity member = open(myTab(), R.id.rl_card, MemberActivity.class);
        await(() -> shown(member, R.id.ll_add_member));
        click(member.findViewById(R.id.tv_add_member));
        await(() -> shown(member, R.id.ll_charge) && member.getRightText().getText().length() > 0);
        return member;
    }

    /** Whether a toast with this text showed since the last check, which forgets all toasts. */
    private static boolean toast(String text) {
        boolean shown = ShadowToast.showedToast(text);
        if (shown) ShadowToast.reset();
        return shown;
    }

    /** Picks WeChat or Alipay in the pay type dialog that is showing. */
    private static void payWith(int checkBox) {
        Dialog d = ShadowDialog.getLatestDialog();
        ((CheckBox) d.findViewById(checkBox)).setChecked(true);
        click(d.findViewById(R.id.btn_ok));
    }

    /** A recharge of the user's card, paid as only test code may mark it. */
    private static void paidRecharge(String phone, double amount) {
        Db db = StubServer.db();
        synchronized (db) {
            Db.Trade t = new Db.Trade();
            t.tradeNo = "TEST" + System.nanoTime();
            t.userId = db.user(phone).userId;
            t.kind = "deposit";
            t.payMethod = 3;
            t.amount = amount;
            t.paid = true;
            db.trades.put(t.tradeNo, t);
        }
    }

    @Test
    public void memberCardIsClaimedAndShowsLevelAmountsAndBenefits() throws Exception {
        MemberActivity member = claimedCard();
        assertTrue(toast("操作成功"));
        assertEquals("普通会员", text(member, R.id.tv_level));
        assertEquals("0.0", text(member, R.id.tv_card_balance));
        assertEquals("0.0", text(member, R.id.tv_accumulated_amount));
        click(member.findViewById(R.id.rb_level));
        assertTrue(shown(member, R.id.sl_level) && !shown(member, R.id.sl_privilege));
        click(member.findViewById(R.id.tv_order_card));
        assertEquals(1, shadowOf(member).getNextStartedActivity().getIntExtra("index", 0));
    }

    @Test
    public void rechargeAsksForAPayPasswordFirstAndBillingLeavesTheBalance() throws Exception {
        RechargeActivity recharge = open(claimedCard(), R.id.tv_charge, RechargeActivity.class);
        EditText money = recharge.findViewById(R.id.edit_money);
        money.setText("12.345");
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("12.34", money.getText().toString());
        assertEquals("合计金额： 12.34元", text(recharge, R.id.tv_pay_count));

        click(recharge.findViewById(R.id.tv_pay));
        payWith(R.id.cb_ali);
        await(() -> toast("未设置会员卡支付密码"));
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.pay_psw)).setText("123456");
        ((EditText) pwd.findViewById(R.id.pay_sure_psw)).setText("123456");
        click(pwd.findViewById(R.id.btn_ok));
        await(() -> toast("操作成功"));

        for (int box : new int[]{R.id.cb_ali, R.id.cb_wechat}) {
            click(recharge.findViewById(R.id.tv_pay));
            payWith(box);
            await(() -> toast("支付失败"));
        }
        Db.User u = StubServer.db().user(UserManager.get().getPhone());
        assertEquals(0, u.card.balance, 0);
        assertEquals(2, StubServer.db().trades.values().stream().filter(t -> t.userId.equals(u.userId) && !t.paid).count());
    }

    @Test
    public void rechargeChecksCardAndAmount() throws Exception {
        startServer();
        login();
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("您还没领取会员卡，请领取后再充值"));

        recharge = Robolectric.buildActivity(RechargeActivity.class, new Intent().putExtra("cardNo", "6688")).setup().get();
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("请输入充值金额"));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("0");
        click(recharge.findViewById(R.id.tv_pay));
        assertTrue(toast("输入的金额必须大于0"));
        ((EditText) recharge.findViewById(R.id.edit_money)).setText("5");
        click(recharge.findViewById(R.id.tv_pay));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok));
        assertTrue(toast("请选择支付方式"));
    }

    @Test
    public void rechargeRecordsShowTheMonthsDeposits() throws Exception {
        claimedCard();
        paidRecharge(UserManager.get().getPhone(), 1200);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        await(() -> "铜牌会员".equals(text(member, R.id.tv_level)));
        assertEquals("1200.0", text(member, R.id.tv_card_balance));
        RechargeRecordActivity records = open(member, R.id.tv_title_right, RechargeRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 1 && list.findViewById(R.id.tv_amount) != null);
        assertEquals("+1200.0", text(list, R.id.tv_amount));
        assertEquals("支付宝充值", text(list, R.id.tv_title));

        click(records.findViewById(R.id.tv_time));
        Dialog months = ShadowDialog.getLatestDialog();
        WheelView month = months.findViewById(R.id.wv_2);
        month.setCurrentItem(month.getCurrentItem() - 1);
        click(months.findViewById(R.id.tv_sure));
        await(() -> list.findViewById(R.id.tv_amount) == null);
    }
}
