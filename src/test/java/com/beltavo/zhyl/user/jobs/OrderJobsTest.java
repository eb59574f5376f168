/*
 * Robolectric tests that drive the order tab's screens against the local HTTP test server from
 * AppTestSupport, then check the views, toasts, started intents and the server's in-memory Db.
 * setUp starts the server, logs in and saves a default address before each test. Each test then
 * creates orders through order(), which books an appointment and advances it through the given
 * statuses, and opens screens either from the app's bottom bar or directly with Robolectric
 * controllers. Screens load their data asynchronously, so checks go through await, and click idles
 * the main looper before every tap.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.beltavo.zhyl.user.view.dialog.CancelOrderDialog;
import com.beltavo.zhyl.user.view.dialog.ConfirmDialog;
import com.beltavo.zhyl.user.view.dialog.PayPswDialog;
import com.beltavo.zhyl.user.view.dialog.RelationPhoneDialog;
import com.beltavo.zhyl.user.view.dialog.TakePhotoDialog;
import com.beltavo.zhyl.user.view.my.MyCommentActivity;
import com.beltavo.zhyl.user.view.order.CancelOrderActivity;
import com.beltavo.zhyl.user.view.order.OrderDetailActivity;
import com.beltavo.zhyl.user.view.order.OrderFragment;
import com.beltavo.zhyl.user.view.order.PaySuccessActivity;
import com.beltavo.zhyl.user.view.order.SendCommentActivity;
import com.beltavo.zhyl.user.view.order.ServiceTrackActivity;
import com.beltavo.zhyl.user.view.order.SurePayActivity;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.view.service.ServiceAllCommentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.http;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the order tab: list, detail, cancel, delete, confirm, pay, result, track, comment, re-order. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    /**
     * Static so the static helper api can build URLs; setUp assigns it again before every test.
     * api drops the leading slash of each path, so this value has to end with a separator.
     */
    private static String base;
    /**
     * The logged-in user's phone, which user() uses to find that user's Db.User record.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        // The server has to be running before login, and login has to come before any api call,
        // because api sends the token that login stores.
        base = com.beltavo.zhyl.user.AppTestSupport.startServer();
        phone = com.beltavo.zhyl.user.AppTestSupport.login();
        // Saves a default address for every test; the detail test later expects this exact text in
        // its address line.
        api("POST", "/ajax/user/address", "{\"contactPerson\":\"张三\",\"phone\":\"13900001111\",\"province\":\"浙江省\","
                + "\"city\":\"杭州市\",\"district\":\"西湖区\",\"address\":\"文三路1号\",\"lat\":30.26,\"lng\":120.13,\"isdefault\":true}");
        // Clears earlier toasts so that the latest toast in a test comes from that test.
        ShadowToast.reset();
    }

    @Test
    public void orderListByStatusTabs() throws Exception {
        // Four orders at four points of progress: one only created, one accepted (3), one taken
        // through 3 and 4, and one set to 5.
        order("11", "20001");
        order("21", "20001", 3);
        order("13", "20002", 3, 4);
        order("31", "20003", 5);
        AppCompatActivity main = orderTab();
        // rows returns -1 until the visible page has an adapter, so this waits for the
        // asynchronous load to finish.
        await(() -> rows(main) == 4);
        // newest first; each status shows its own action bar
        assertEquals("删除订单 重新下单", visibleButtons(row(main, 0)));
        assertEquals("删除订单 再来一单 评价", visibleButtons(row(main, 1)));
        assertEquals("跟踪服务 完成服务", visibleButtons(row(main, 2)));
        assertEquals("取消工单", visibleButtons(row(main, 3)));
        assertEquals("已完成", text(row(main, 0), R.id.tv_order_status));
        assertEquals("已接单", text(row(main, 2), R.id.tv_order_status));
        assertEquals("￥120.0", text(row(main, 2), R.id.tv_price));
        // Expected row counts for tabs 1, 2 and 3. Tab 0 is the full list already checked above,
        // and tab 3 holds both the 3→4 order and the status 5 order.
        int[] expected = {1, 1, 2};
        for (int tab = 1; tab <= 3; tab++) {
            // The tab layout's first child is the strip that holds the tab views, so
            // getChildAt(tab) selects the tab at that index.
            click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(tab));
            // The count is copied into an effectively final local so the lambda can capture it.
            int n = expected[tab - 1];
            await(() -> rows(main) == n);
        }
        // On tab 3 the older of its two orders, the one finished through 3 and 4, is row 1.
        assertEquals("已完成", text(row(main, 1), R.id.tv_order_status));
    }

    @Test
    public void orderDetailTimelineCopyAndCalls() throws Exception {
        String id = order("21", "20001", 3);
        AppCompatActivity main = orderTab();
        await(() -> rows(main) == 1);
        click(row(main, 0));
        // start waits until the list row has queued an intent for the detail screen, then builds
        // that screen from the intent.
        OrderDetailActivity detail = start(main, OrderDetailActivity.class);
        await(() -> id.equals(text(detail, R.id.tv_order_id)));
        assertEquals("已接单", text(detail, R.id.tv_order_status));
        LinearLayout timeline = detail.findViewById(R.id.data_list_layout);
        // An accepted order has two timeline entries: child 0 is the creation entry and child 1
        // the accepted entry.
        assertEquals(2, timeline.getChildCount());
        assertEquals("已接单", text(timeline.getChildAt(1), R.id.tv_status));
        assertEquals("工单已创建", text(timeline.getChildAt(0), R.id.tv_status_2));
        assertEquals("服务地址：浙江省杭州市西湖区文三路1号", text(detail, R.id.tv_address));
        click(detail.findViewById(R.id.btn_copy));
        // Copying puts the plain order id on the clipboard and shows a success toast.
        assertEquals(id, ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(detail.findViewById(R.id.tv_call_service));
        Dialog call = dialog(RelationPhoneDialog.class);
        assertEquals("13800020001", text(call.getWindow().getDecorView(), R.id.tv_phone));
        click(call.findViewById(R.id.tv_sure));
        // Confirming the service-call dialog starts a dial intent whose data is a tel: URI holding
        // the phone the dialog showed.
        assertEquals("tel:13800020001", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id.tv_call_group));
        View group = dialog(RelationPhoneDialog.class).getWindow().getDecorView();
        assertEquals("是否拨打机构电话？", text(group, R.id.tv_text));
        assertFalse(text(group, R.id.tv_phone).isEmpty());
    }

    @Test
    public void cancelOrderWithReason() throws Exception {
        String id = order("11", "20001");
        // The controller is kept so the test can later pause and resume the detail screen.
        ActivityController<OrderDetailActivity> shown = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("workId", id)).setup();
        OrderDetailActivity detail = shown.get();
        await(() -> id.equals(text(detail, R.id.tv_order_id)));
        click(detail.findViewById(R.id.btn_processing_cancel));
        Intent next = shadowOf(detail).getNextStartedActivity();
        CancelOrderActivity cancel = Robolectric.buildActivity(CancelOrderActivity.class, next).setup().get();
        click(cancel.findViewById(R.id.btn_sure));
        // With no reason checked, sending is refused with a toast and nothing reaches the server.
        assertEquals("请选择取消理由", ShadowToast.getTextOfLatestToast());
        AbsListView reasons = cancel.findViewById(R.id.gd_reason);
        // Checks the reason at grid position 4; its text is stored as the remark of the order's
        // second process entry.
        click(item(reasons, 4).findViewById(R.id.cb));
        click(cancel.findViewById(R.id.btn_sure));
        click(dialog(CancelOrderDialog.class).findViewById(R.id.tv_sure));
        assertTrue(cancel.isFinishing());
        // After the confirm dialog, the server holds the order at status 5 and the cancel screen
        // finishes.
        assertEquals(5, find(id).status);
        assertEquals("接单太慢了", find(id).process.get(1).get("remark"));
        shown.pause().resume(); // back on the detail screen, it reloads
        await(() -> "已完成".equals(text(detail, R.id.tv_order_status)));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cancel).getVisibility());
        // the staff accepts while the user is choosing: the server refuses the cancel
        String other = order("11", "20001");
        // The cancel screen opens while the order is still only created; the status moves to 3 on
        // the server before the user sends.
        CancelOrderActivity late = Robolectric.buildActivity(CancelOrderActivity.class,
                new Intent().putExtra("workId", other)).setup().get();
        http("POST", "/stub/order/advance", "workId=" + other + "&status=3");
        click(item(late.findViewById(R.id.gd_reason), 0).findViewById(R.id.cb));
        click(late.findViewById(R.id.btn_sure));
        toast("当前任务不能取消");
        // The refused cancel leaves the order at status 3.
        assertEquals(3, find(other).status);
    }

    @Test
    public void deleteOrders() throws Exception {
        String cancelled = order("11", "20001", 5);
        String finished = order("13", "20002", 3, 4);
        AppCompatActivity main = orderTab();
        await(() -> rows(main) == 2);
        // The newer finished order is row 0, so row 1 is the cancelled one; the ConfirmDialog has
        // to be confirmed before anything is deleted.
        click(row(main, 1).findViewById(R.id.btn_del_order));
        click(dialog(ConfirmDialog.class).findViewById(R.id.tv_confirm));
        await(() -> rows(main) == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting only sets a flag on the server record; the order stays in Db.orders, and the
        // list stops showing it.
        assertTrue(find(cancelled).deleted);
        OrderDetailActivity detail = detail(finished);
        click(detail.findViewById(R.id.btn_finish_del));
        click(dialog(ConfirmDialog.class).findViewById(R.id.tv_confirm));
        // Deleting from the detail screen closes that screen.
        await(detail::isFinishing);
        assertTrue(find(finished).deleted);
    }

    @Test
    public void confirmServiceUnpaidOpensPaymentPaidFinishes() throws Exception {
        String id = order("11", "20001", 3);
        AppCompatActivity main = orderTab();
        await(() -> rows(main) == 1);
        click(row(main, 0).findViewById(R.id.btn_finish_service));
        // An order that has not been paid gets no confirm; the app opens the pay screen for it and
        // the status stays 3.
        Intent pay = started(main, SurePayActivity.class);
        assertEquals(id, pay.getStringExtra("workId"));
        assertEquals(3, find(id).status);
        // paid with a coupon that covers it, the confirm goes through
        String coupon = claimCoupons()[1];
        // Pays through the API with the order number, which is "NO" followed by the work id, and
        // attaches the coupon.
        body(api("POST", "/ajax/trade/pay", "{\"orderNo\":\"NO" + id + "\",\"payMethod\":\"2\",\"zhylCouponNo\":\"" + coupon + "\"}"));
        OrderDetailActivity detail = detail(id);
        click(detail.findViewById(R.id.btn_finish_service));
        await(() -> "已完成".equals(text(detail, R.id.tv_order_status)));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_finish).getVisibility());
    }

    @Test
    public void payByMemberCardWithPayPassword() throws Exception {
        String id = order("22", "20002", 3); // 600 yuan: the card asks for the pay password
        // An empty cardNo claims a new member card of type 1 for the user.
        body(api("POST", "/ajax/member/claim", "{\"cardNo\":\"\",\"cardType\":\"1\"}"));
        // The server stores the pay password as the MD5Utils digest; payWithPassword later types
        // only the plain PIN into the dialog.
        body(api("POST", "/ajax/user/password/setPayPassword", "{\"password\":\"" + MD5Utils.encryptMD5("123456{PAY_PASSWORD_SALT}") + "\"}"));
        SurePayActivity pay = Robolectric.buildActivity(SurePayActivity.class, new Intent().putExtra("workId", id)).setup().get();
        await(() -> ("订单编号 NO" + id).equals(text(pay, R.id.tv_order_info)));
        assertEquals("实际付款：600.00元", text(pay, R.id.tv_pay_count));
        // The new card holds no money, so a correct PIN still fails on the balance.
        assertEquals("余额不足", payWithPassword(pay, "123456"));
        // Starts a recharge of 1000 and gets back the trade id that the next line marks as paid.
        String trade = body(api("POST", "/ajax/member/deposit", "{\"amount\":\"1000.0\",\"cardNo\":\"" + user().card.cardNo
                + "\",\"cardType\":1,\"payMethod\":3,\"remark\":\"\"}"));
        StubServer.db().trades.get(trade).paid = true; // test code only: the recharge was paid
        assertEquals("支付密码错误", payWithPassword(pay, "654321"));
        assertEquals("支付成功", payWithPassword(pay, "123456"));
        Intent done = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), done.getComponent().getClassName());
        // payType 5 is the value the success screen labels as member card payment.
        assertEquals(5, done.getIntExtra("payType", 0));
        assertEquals(600.0, done.getDoubleExtra("totalPrice", 0), 0.001);
        assertTrue(find(id).paid);
        // 1000 recharged minus the 600 order leaves 400 on the card.
        assertEquals(400.0, user().card.balance, 0.001);
    }

    @Test
    public void payWithCouponsWeChatAndAlipayLeaveOrderUnpaid() throws Exception {
        String id = order("12", "20003", 3); // 50 yuan
        claimCoupons();
        // Work id "0" matches no order, so loading its info fails with a toast, but the pay button
        // can still be tapped.
        SurePayActivity gone = Robolectric.buildActivity(SurePayActivity.class, new Intent().putExtra("workId", "0")).setup().get();
        toast("工单不存在"); // no such order: its info is refused, pay is still tapped
        click(gone.findViewById(R.id.rl_pay));
        toast("您还没有可用的会员卡，请领取会员卡后再进行支付");
        ShadowToast.reset();
        SurePayActivity pay = Robolectric.buildActivity(SurePayActivity.class, new Intent().putExtra("workId", id)).setup().get();
        await(() -> text(pay, R.id.tv_order_info).startsWith("订单编号"));
        click(pay.findViewById(R.id.rl_discount));
        AbsListView coupons = pay.findViewById(R.id.listview);
        // Both coupons claimed above are offered in the discount list.
        assertEquals(2, coupons.getAdapter().getCount());
        click(item(coupons, 0)); // the 20 yuan coupon
        // 50 minus the 20 coupon gives 30.00 to pay, with 20.00 shown as the discount.
        assertEquals("实际付款：30.00元", text(pay, R.id.tv_pay_count));
        assertEquals("优惠折扣：20.00元", text(pay, R.id.tv_coupon_count));
        // The card channel is selected by default, and this user has no card, so paying is
        // refused.
        click(pay.findViewById(R.id.rl_pay)); // member card is the default channel
        toast("您还没有可用的会员卡，请领取会员卡后再进行支付");
        // Unchecking the coupon sets the discount back to 0.00 and the amount back to the full
        // 50.00.
        click(pay.findViewById(R.id.cb_coupon)); // use no coupon
        assertEquals("0.00 实际付款：50.00元", text(pay, R.id.tv_discount) + " " + text(pay, R.id.tv_pay_count));
        click(pay.findViewById(R.id.rl_wechat));
        assertEquals("实际付款：50.00元", text(pay, R.id.tv_pay_count));
        click(pay.findViewById(R.id.rl_pay));
        // No WeChat app is installed in the Robolectric environment, so this channel fails at
        // once.
        toast("支付失败"); // WeChat is not installed
        ShadowToast.reset();
        click(pay.findViewById(R.id.rl_ali));
        click(pay.findViewById(R.id.rl_pay));
        // The Alipay attempt records exactly one trade for this order with payMethod 3 before the
        // failure toast appears.
        await(() -> StubServer.db().trades.values().stream().filter(t -> id.equals(t.workorderId) && t.payMethod == 3).count() == 1);
        toast("支付失败"); // Alipay's answer: not paid
        // None of the failed attempts change the order: it stays unpaid at its full price with no
        // coupon attached, and the pay screen stays open.
        assertFalse(find(id).paid);
        assertEquals(50.0, find(id).price, 0.001);
        assertTrue(find(id).coupons.isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void paySuccessShowsResultAndOpensOrder() throws Exception {
        // The success screen gets all its data from the intent extras; no server call is involved.
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, new Intent()
                .putExtra("payType", 5).putExtra("totalPrice", 120.0).putExtra("workId", "2026121801")).setup().get();
        assertEquals("支付方式 会员卡支付", text(done, R.id.tv_pay_type));
        assertEquals("支付金额 ￥120.0", text(done, R.id.tv_pay_amount));
        // "Look at order" opens the detail screen for the same work id and closes the success
        // screen.
        click(done.findViewById(R.id.tv_look_order));
        Intent next = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2026121801", next.getStringExtra("workId"));
        assertTrue(done.isFinishing());
        PaySuccessActivity noOrder = Robolectric.buildActivity(PaySuccessActivity.class, new Intent()
                .putExtra("payType", 2).putExtra("workId", "00000")).setup().get();
        // Started with work id "00000" and no totalPrice, the screen hides the look-order button
        // but keeps its space (INVISIBLE).
        assertEquals(View.INVISIBLE, noOrder.findViewById(R.id.tv_look_order).getVisibility());
    }

    @Test
    public void trackStaffDuringService() throws Exception {
        OrderDetailActivity detail = detail(order("11", "20001", 3));
        click(detail.findViewById(R.id.btn_track_service));
        Intent next = shadowOf(detail).getNextStartedActivity();
        // The track button passes the assigned staff member's id as userId.
        assertEquals("20001", next.getStringExtra("userId"));
        ServiceTrackActivity track = Robolectric.buildActivity(ServiceTrackActivity.class, next).setup().get();
        // The distance text appears only after the screen has loaded the staff position, so the
        // test waits for its prefix.
        await(() -> text(track, R.id.tv_distance).startsWith("服务人员距您约"));
        assertEquals("服务人员距您约111米", text(track, R.id.tv_distance));
    }

    @Test
    public void commentFinishedOrder() throws Exception {
        String id = order("11", "20001", 3, 4);
        AppCompatActivity main = orderTab();
        await(() -> rows(main) == 1);
        click(row(main, 0).findViewById(R.id.btn_comment));
        Intent next = started(main, SendCommentActivity.class);
        SendCommentActivity send = Robolectric.buildActivity(SendCommentActivity.class, next).setup().get();
        // The comment screen shows the assigned staff member's name, taken from the intent it was
        // started with.
        assertEquals("王秀兰", text(send, R.id.tv_name));
        click(send.findViewById(R.id.rl_send));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());
        // A tap at 70% of the star bar's width gives a rating of 4 points.
        tap(send.findViewById(R.id.sv_attitude), 0.7f);
        assertEquals("4分", text(send, R.id.tv_attitude_point));
        click(send.findViewById(R.id.rb_medium));
        AbsListView tags = send.findViewById(R.id.gd_comment_tag);
        // performItemClick on grid position 2 selects the tag that the stored comment later shows.
        tags.performItemClick(item(tags, 2), 2, 2);
        ((EditText) send.findViewById(R.id.et_content)).setText("准时又细心");
        click(send.findViewById(R.id.cb));
        // The first cell of the image grid is the add button; choosing the album option in the
        // dialog starts a picker for a result.
        click(item(send.findViewById(R.id.gd_img), 0).findViewById(R.id.btn_add));
        click(dialog(TakePhotoDialog.class).findViewById(R.id.tv_bluam));
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Returns the temporary file as the picked image's URI, as a gallery app would.
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The picked photo and the add cell make two grid items.
        assertEquals(2, ((AbsListView) send.findViewById(R.id.gd_img)).getAdapter().getCount());
        click(send.findViewById(R.id.rl_send));
        await(send::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        Db.Comment c = StubServer.db().comments.get(StubServer.db().comments.size() - 1);
        // All stored fields are joined into one string, so a single failure shows every value at
        // once.
        assertEquals("20001 准时又细心 [准时守约] 1 5.0 4.0 3.0 1", c.target + " " + c.content + " " + c.tag + " " + c.nonymous + " "
                + c.commentAbilityLevel + " " + c.commentServiceLevel + " " + c.commentUserLevel + " " + c.mediaContent.size());
        // A newly opened detail screen labels the comment button as already commented.
        assertEquals("已评价", text(detail(id), R.id.btn_comment));
        MyCommentActivity mine = Robolectric.buildActivity(MyCommentActivity.class).setup().get();
        await(() -> listed(mine, "准时又细心"));
        ServiceAllCommentActivity staff = Robolectric.buildActivity(ServiceAllCommentActivity.class,
                new Intent().putExtra("provideId", "20001").putExtra("commentTotal", 3)).setup().get();
        await(() -> listed(staff, "准时又细心"));
        // The staff list is sorted newest first, so row 0 is the comment just sent, with today's
        // ISO date at the start of its time.
        View newest = row((RecyclerView) staff.findViewById(R.id.recycler_view), 0); // newest first, dated today
        assertTrue(text(newest, R.id.tv_info).contains("准时又细心"));
        assertTrue(text(newest, R.id.tv_time).startsWith(java.time.LocalDate.now().toString()));
        // a second comment on the same order is refused
        SendCommentActivity again = Robolectric.buildActivity(SendCommentActivity.class, next).setup().get();
        ((EditText) again.findViewById(R.id.et_content)).setText("再评一次");
        click(again.findViewById(R.id.rl_send));
        toast("该服务已经评论");
    }

    @Test
    public void reorderPastService() throws Exception {
        order("11", "20001", 3, 4);
        AppCompatActivity main = orderTab();
        await(() -> rows(main) == 1);
        click(row(main, 0).findViewById(R.id.btn_order_again));
        Intent next = started(main, RequirementActivity.class);
        RequirementActivity form = Robolectric.buildActivity(RequirementActivity.class, next).setup().get();
        assertEquals("王秀兰", text(form, R.id.tv_service_name));
        // New orders are appended, so after sending, the one at index before is the re-order.
        int before = StubServer.db().orders.size();
        click(form.findViewById(R.id.rl_requirement));
        await(form::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        Db.Order o = StubServer.db().orders.get(before);
        // The re-order keeps the past order's category, starts at status 0, and the payment lookup
        // gives "NO" followed by its work id as the order number.
        assertEquals("11 0 NO" + o.workorderId, o.cataId + " " + o.status + " " + body(api("GET", "/ajax/trade/pay?workerId=" + o.workorderId, null), "orderNo"));
        assertTrue(body(api("GET", "/ajax/user/getWorkById?workorderId=" + o.workorderId, null), "yg_name").equals("王秀兰"));
    }

    // ---- helpers ----

    /** A tap in a later frame than the last one (ButterKnife drops a second click within a frame). */
    private static void click(View v) {
        // Running pending main-looper work first makes each tap land in a later frame than the
        // previous one.
        ShadowLooper.idleMainLooper();
        v.performClick();
    }

    private static void toast(String expected) throws Exception {
        // Waits for the toast; if the wait times out, the assertEquals below reports the expected
        // and actual text instead of a bare timeout.
        try {
            await(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** The app's start, then the order tab of the bottom bar. */
    private static AppCompatActivity orderTab() throws Exception {
        // startApp gives the main screen; tapping the order tab makes the OrderFragment visible
        // for list().
        AppCompatActivity main = (AppCompatActivity) com.beltavo.zhyl.user.AppTestSupport.startApp();
        click(main.findViewById(R.id.tab_order));
        return main;
    }

    private static OrderDetailActivity detail(String id) throws Exception {
        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("workId", id)).setup().get();
        // Returns only once the asynchronous load has shown the order id.
        await(() -> id.equals(text(d, R.id.tv_order_id)));
        return d;
    }

    /** The screen the activity started next, set up from the intent it built. */
    private static <T extends Activity> T start(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, started(from, type)).setup().get();
    }

    private static Intent started(Activity from, Class<?> type) throws Exception {
        // peekNextStartedActivity leaves the intent queued so polling can repeat; if a different
        // screen was queued first, it blocks the match until the wait times out.
        await(() -> {
            Intent i = shadowOf(from).peekNextStartedActivity();
            return i != null && type.getName().equals(i.getComponent().getClassName());
        });
        // Takes the intent off the queue, so later checks see only newer intents.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The shown row of a list or grid, laid out as on a tall screen. */
    private static View item(AbsListView list, int position) {
        // Lays the list out on a 1080×4000 area so its rows exist as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Child views are indexed from the first visible row, so the position is shifted by it.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tap(View v, float fraction) {
        long t = SystemClock.uptimeMillis();
        // Example: a 500-pixel view with fraction 0.7 is touched at x = 350, halfway down its
        // height.
        float x = v.getWidth() * fraction, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, count as a single tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Whether a paged list of the screen holds a row with the text. */
    private static boolean listed(Activity a, String content) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Serialises the adapter's rows to JSON and searches the text, so a match in any field of
        // any row counts.
        return new com.google.gson.Gson().toJson(((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()).contains(content);
    }

    private static <T extends Dialog> T dialog(Class<T> type) throws Exception {
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Waits until the newest dialog is of the wanted class and is showing.
            return type.isInstance(d) && d.isShowing();
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    /** Pays with the card in SurePayActivity, typing the PIN into PayPswDialog; returns the toast. */
    private static String payWithPassword(SurePayActivity pay, String pin) throws Exception {
        // Reset so that waiting for a non-null toast catches this payment's answer and not an
        // earlier one.
        ShadowToast.reset();
        // Picks the card channel before paying, since the PIN dialog belongs to card payment.
        click(pay.findViewById(R.id.rl_card));
        click(pay.findViewById(R.id.rl_pay));
        Dialog d = dialog(PayPswDialog.class);
        ((EditText) d.findViewById(R.id.pay_psw)).setText(pin);
        click(d.findViewById(R.id.btn_ok));
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private Db.User user() {
        return StubServer.db().user(phone);
    }

    private static Db.Order find(String id) {
        // Returns null when no order has the id, and callers read fields straight from the result.
        for (Db.Order o : StubServer.db().orders) if (o.workorderId.equals(id)) return o;
        return null;
    }

    /** Claims the new user's coupons (20 and 50 yuan) as the coupon screen does; returns their numbers. */
    private String[] claimCoupons() throws Exception {
        // The numbers come back in the order of the user's coupon list; per the class comment,
        // index 0 is the 20 yuan coupon and index 1 the 50 yuan one.
        String[] nos = new String[user().coupons.size()];
        for (int i = 0; i < nos.length; i++) nos[i] = body(api("GET", "/ajax/trade/claimCoupon?id=" + user().coupons.get(i).id, null));
        return nos;
    }

    /** The list of the order tab the user sees. */
    private static RecyclerView list(AppCompatActivity main) {
        // Takes the visible OrderFragment, then the child fragment whose user-visible hint is set
        // and whose view exists, which is the tab page shown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof OrderFragment) || !f.isVisible()) continue;
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c.getUserVisibleHint() && c.getView() != null) return c.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    private static int rows(AppCompatActivity main) {
        RecyclerView rv = list(main);
        // -1 for a missing list keeps any count comparison false until the page is ready.
        return rv == null ? -1 : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size();
    }

    private static View row(AppCompatActivity main, int position) {
        return row(list(main), position);
    }

    private static View row(RecyclerView rv, int position) {
        // Lays the RecyclerView out on a 20000-pixel-tall area so that every row gets a view
        // holder; an unbound position gives null and fails here.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Texts of the shown buttons of a row's action bars, in layout order. */
    private static String visibleButtons(View row) {
        StringBuilder b = new StringBuilder();
        collect(row, b);
        // Each button text is followed by a space, so the final trim removes only the last one.
        return b.toString().trim();
    }

    private static void collect(View v, StringBuilder b) {
        // A hidden view ends the walk for its whole subtree, so buttons inside a hidden bar are
        // left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.widget.Button) b.append(((TextView) v).getText()).append(' ');
        // The walk is depth-first in child order, so texts come out in layout order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), b);
    }

    /** An appointment as RequirementActivity sends it, moved by the staff stand-in through the statuses. */
    private static String order(String cataId, String ygId, int... statuses) throws Exception {
        // The appointment starts one hour (3,600,000 ms) from now and ends one hour after that.
        long begin = System.currentTimeMillis() + 3600_000L;
        String id = body(api("POST", "/ajax/user/demand/appoint", "{\"cataId\":\"" + cataId + "\",\"ygId\":\"" + ygId
                + "\",\"begintime\":\"" + begin + "\",\"endtime\":\"" + (begin + 3600_000L) + "\",\"content\":\"请准时\"}"));
        // Each status is applied through the server's advance endpoint in the order given, so 3, 4
        // first accepts and then finishes.
        for (int s : statuses) http("POST", "/stub/order/advance", "workId=" + id + "&status=" + s);
        return id;
    }

    /** A call with the logged-in user's token, as DataManager sends it. */
    private static String api(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        // Sends the token that login stored, so every call acts as the logged-in user.
        c.setRequestProperty("Authorization", UserManager.get().getToken());
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream o = c.getOutputStream()) {
                o.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // HttpURLConnection throws on an error status here, so a failing call fails the test.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // read returns -1 at end of stream, which ends the loop.
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    private static String body(String envelope) {
        JsonObject o = new JsonParser().parse(envelope).getAsJsonObject();
        // The envelope must carry respStatus 1; on failure the whole envelope becomes the
        // assertion message.
        assertEquals(envelope, 1, o.get("respStatus").getAsInt());
        // A primitive body, such as an id or a trade number, comes back as its bare string; an
        // object or array comes back as JSON text.
        return o.get("respBody").isJsonPrimitive() ? o.get("respBody").getAsString() : o.get("respBody").toString();
    }

    private static String body(String envelope, String field) {
        // Reads one field from an object respBody without checking respStatus.
        return new JsonParser().parse(envelope).getAsJsonObject().getAsJsonObject("respBody").get(field).getAsString();
    }
}
