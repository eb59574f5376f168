package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.view.dialog.AppellationDialog;
import com.beltavo.zhyl.user.view.dialog.ChooseTimeDialog;
import com.beltavo.zhyl.user.view.dialog.ConfirmationOrderDialog;
import com.beltavo.zhyl.user.view.dialog.OrganizationPhoneDialog;
import com.beltavo.zhyl.user.view.dialog.RelationPhoneDialog;
import com.beltavo.zhyl.user.view.dialog.SelectServiceTypeDialog;
import com.beltavo.zhyl.user.view.order.OrderChildFragment;
import com.beltavo.zhyl.user.view.service.ImgPreviewActivity;
import com.beltavo.zhyl.user.view.service.RequirementActivity;
import com.beltavo.zhyl.user.view.service.ServiceAllCommentActivity;
import com.beltavo.zhyl.user.view.service.ServiceStaffDetailActivity;
import com.beltavo.zhyl.user.widget.wheelView.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    private TimeZone zone;
    private AppCompatActivity main;
    private String phone;

    /** The app sends times with a fixed +08:00: a device in China. */
    @Before
    public void chinaTime() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void restoreTime() {
        TimeZone.setDefault(zone);
    }

    /** Logged in, from the app's start to the Service tab with its first page shown. */
    private Fragment serviceTab() throws Exception {
        startServer();
        phone = login();
        main = (AppCompatActivity) startApp();
        click(main.findViewById(R.id.tab_service));
        idle(0);
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("service");
        await(() -> rows(tab) > 0);
        return tab;
    }

    /** A tap; the looper runs after it, as between a user's taps (ButterKnife ignores a second tap before that). */
    private static void click(View v) {
        v.performClick();
        idle(0);
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static int rows(Fragment f) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list(f.getView()).getAdapter()).getData().size();
    }

    private static View row(View root, int row) {
        return list(root).getLayoutManager().findViewByPosition(row);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The latest shown dialog of a type. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /** Turns a wheel as the user would, then waits out the dialog's 100 ms refresh. */
    private static void wheel(Dialog d, int id, int item) {
        ((WheelView) d.findViewById(id)).setCurrentItem(item);
        idle(200);
    }

    /** A pull on the list: what SwipeRefreshLayout does once its release animation ends (not drawn here). */
    private static void pull(View layout) throws Exception {
        java.lang.reflect.Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout) layout).setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static com.beltavo.zhyl.user.data.model.service.ServiceUserData staff() {
        com.beltavo.zhyl.user.data.model.service.ServiceUserData s = new com.beltavo.zhyl.user.data.model.service.ServiceUserData();
        s.provideId = "20001";
        s.provideName = "王秀兰";
        s.cataId = 11;
        s.cataName = "助餐";
        s.groupId = 101;
        s.groupName = "西湖颐养服务中心";
        return s;
    }

    private void defaultAddress() {
        Db.Address a = new Db.Address();
        a.id = "A1";
        a.contactPerson = "测试";
        a.phone = phone;
        a.province = "浙江省";
        a.city = "杭州市";
        a.district = "西湖区";
        a.address = "文三路1号";
        a.lat = 30.27;
        a.lng = 120.13;
        a.isdefault = true;
        StubServer.db().user(phone).addresses.add(a);
    }

    @Test
    public void browseStaffWithFilters() throws Exception {
        Fragment tab = serviceTab();
        View root = tab.getView();
        System.out.println("ROWS " + rows(tab) + " first " + text(row(root, 0), R.id.tv_name));
        click(root.findViewById(R.id.tv_time));
        Dialog sort = dialog(SelectServiceTypeDialog.class);
        wheel(sort, R.id.wv_1, 2);
        click(sort.findViewById(R.id.tv_sure));
        await(() -> text(row(root, 0), R.id.tv_pirce).equals("￥28.0"));
        assertEquals("价格由低到高", text(root, R.id.tv_time));

        click(root.findViewById(R.id.tv_group));
        Dialog group = dialog(SelectServiceTypeDialog.class);
        wheel(group, R.id.wv_1, 2);
        click(group.findViewById(R.id.tv_sure));
        await(() -> rows(tab) == 9);
        assertEquals("滨江居家养老服务站", text(root, R.id.tv_group));

        idle(100);
        click(root.findViewById(R.id.tv_cata));
        Dialog cata = dialog(SelectServiceTypeDialog.class);
        wheel(cata, R.id.wv_1, 3);
        wheel(cata, R.id.wv_2, 1);
        click(cata.findViewById(R.id.tv_sure));
        await(() -> rows(tab) == 3);
        assertEquals("黄国庆", text(row(root, 2), R.id.tv_name));
        assertEquals("陪同就医", text(root, R.id.tv_cata));
    }

    @Test
    public void staffListLoadsMoreAndRefreshes() throws Exception {
        Fragment tab = serviceTab();
        assertEquals(20, rows(tab));
        RecyclerView rv = list(tab.getView());
        rv.scrollToPosition(20);
        list(tab.getView());
        await(() -> rows(tab) == 21);
        rv.scrollToPosition(0);
        list(tab.getView());
        pull(tab.getView().findViewById(R.id.refresh_layout));
        await(() -> rows(tab) == 20 && !((android.support.v4.widget.SwipeRefreshLayout) tab.getView().findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void phoneTheOrganisation() throws Exception {
        Fragment tab = serviceTab();
        await(() -> UserManager.get().getPhoneData() != null);
        click(tab.getView().findViewById(R.id.tv_phone));
        click(dialog(OrganizationPhoneDialog.class).findViewById(R.id.tv_tel_phone));
        RelationPhoneDialog call = dialog(RelationPhoneDialog.class);
        assertEquals("13900000101", text(call.getWindow().getDecorView(), R.id.tv_phone));
        click(call.findViewById(R.id.tv_sure));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
        click(dialog(ConfirmationOrderDialog.class).findViewById(R.id.tv_sure));
        Intent req = shadowOf(main).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), req.getComponent().getClassName());
        assertEquals(null, req.getSerializableExtra("serviceUserData"));
    }

    @Test
    public void staffProfile() throws Exception {
        Fragment tab = serviceTab();
        click(row(tab.getView(), 0));
        Intent open = shadowOf(main).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(ServiceStaffDetailActivity.class, open).setup().get();
        idle(0);
        System.out.println("STATUS " + text(a.getWindow().getDecorView(), R.id.tv_status) + " NAME " + text(a.getWindow().getDecorView(), R.id.tv_name));
        click(a.findViewById(R.id.img_collect));
        await(() -> "收藏成功".equals(toast()));
        click(a.findViewById(R.id.img_collect));
        await(() -> "取消收藏成功".equals(toast()));
        click(a.findViewById(R.id.btn_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(0);
        await(() -> "操作失败".equals(toast()));
        click(a.findViewById(R.id.btn_call));
        click(dialog(RelationPhoneDialog.class).findViewById(R.id.tv_sure));
        assertEquals("tel:13800020001", shadowOf(a).getNextStartedActivity().getDataString());
        defaultAddress();
        click(a.findViewById(R.id.rb_map));
        idle(0);
        await(() -> text(a.getWindow().getDecorView(), R.id.tv_address).contains("公里"));
        System.out.println("MAP " + text(a.getWindow().getDecorView(), R.id.tv_address));
        click(a.findViewById(R.id.btn_reservations));
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), req.getComponent().getClassName());
    }

    @Test
    public void allComments() throws Exception {
        Fragment tab = serviceTab();
        click(row(tab.getView(), 0));
        Activity a = Robolectric.buildActivity(ServiceStaffDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(a.findViewById(R.id.rb_commment));
        idle(0);
        await(() -> text(a.getWindow().getDecorView(), R.id.tv_comment_count).contains("2"));
        click(a.findViewById(R.id.tv_look_all));
        Activity all = Robolectric.buildActivity(ServiceAllCommentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View root = all.getWindow().getDecorView();
        GridView tags = all.findViewById(R.id.gv_comment_tag);
        await(() -> tags.getAdapter() != null && list(root).getAdapter().getItemCount() > 1);
        System.out.println("TAGS " + tags.getAdapter().getCount());
        click(row(root, 0).findViewById(R.id.rl_like));
        await(() -> "1".equals(text(row(root, 0), R.id.tv_like_count)));
        tags.performItemClick(null, 2, 2);
        await(() -> list(root).getAdapter().getItemCount() == 2);
    }

    @Test
    public void commentPhotos() throws Exception {
        Fragment tab = serviceTab();
        click(row(tab.getView(), 0));
        Activity a = Robolectric.buildActivity(ServiceStaffDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(a.findViewById(R.id.rb_commment));
        View root = a.getWindow().getDecorView();
        await(() -> list(root).getAdapter().getItemCount() > 1);
        GridView photos = row(root, 0).findViewById(R.id.gv_img);
        assertEquals(2, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        Activity preview = Robolectric.buildActivity(ImgPreviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(preview.getWindow().getDecorView(), R.id.tv_index));
        ((android.support.v4.view.ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(0);
        assertEquals("1/2", text(preview.getWindow().getDecorView(), R.id.tv_index));
    }

    /** Order tab, "all" page: the rows' status labels once loaded. */
    private java.util.List<String> orderTab() throws Exception {
        click(main.findViewById(R.id.tab_order));
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("order");
        java.util.List<String> out = new java.util.ArrayList<>();
        await(() -> {
            for (Fragment f : orders.getChildFragmentManager().getFragments()) {
                if (f instanceof OrderChildFragment && f.getUserVisibleHint() && rows(f) > 0) {
                    for (int i = 0; i < rows(f); i++) out.add(text(row(f.getView(), i), R.id.tv_order_status));
                    return true;
                }
            }
            return false;
        });
        return out;
    }

    /** Opens a time picker, turns its wheels ({id, item} pairs) and confirms. */
    private static void pickTime(Activity a, int row, int... wheels) {
        click(a.findViewById(row));
        ChooseTimeDialog d = dialog(ChooseTimeDialog.class);
        for (int i = 0; i < wheels.length; i += 2) wheel(d, wheels[i], wheels[i + 1]);
        click(d.findViewById(R.id.tv_sure));
    }

    @Test
    public void bookChosenStaff() throws Exception {
        Fragment tab = serviceTab();
        defaultAddress();
        click(row(tab.getView(), 0).findViewById(R.id.btn_place_order));
        Activity a = Robolectric.buildActivity(RequirementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = a.getWindow().getDecorView();
        assertEquals("王秀兰", text(root, R.id.tv_service_name));
        assertEquals("助餐", text(root, R.id.tv_project_name));
        pickTime(a, R.id.rl_start_time, R.id.wv_year, 1);
        pickTime(a, R.id.rl_end_time, R.id.wv_year, 1, R.id.wv_day, 1);
        ((EditText) a.findViewById(R.id.edit_introduction)).setText("中午送餐");
        click(a.findViewById(R.id.rl_requirement));
        await(a::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(java.util.Arrays.asList("待受理"), orderTab());
    }

    @Test
    public void bookingTimesAreChecked() throws Exception {
        startServer();
        phone = login();
        Intent intent = new Intent().putExtra("serviceUserData", staff());
        Activity a = Robolectric.buildActivity(RequirementActivity.class, intent).setup().get();
        pickTime(a, R.id.rl_start_time, R.id.wv_month, 0, R.id.wv_hour, 0);
        assertEquals("不能小时当前时间", toast());
    }

    @Test
    public void dispatchWithoutStaff() throws Exception {
        startServer();
        phone = login();
        defaultAddress();
        Activity a = Robolectric.buildActivity(RequirementActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        await(() -> true);
        click(a.findViewById(R.id.rl_requirement));
        assertEquals("请选择机构", toast());
        click(a.findViewById(R.id.ll_group));
        ListView orgs = dialog(AppellationDialog.class).findViewById(R.id.lv_items);
        orgs.performItemClick(null, 1, 1);
        assertEquals("滨江居家养老服务站", text(root, R.id.tv_organization_name));
        click(a.findViewById(R.id.rl_requirement));
        assertEquals("请选择服务项目", toast());
        await(() -> true);
        click(a.findViewById(R.id.ll_cata));
        SelectServiceTypeDialog cata = dialog(SelectServiceTypeDialog.class);
        wheel(cata, R.id.wv_1, 2);
        wheel(cata, R.id.wv_2, 1);
        click(cata.findViewById(R.id.tv_sure));
        assertEquals("陪同就医", text(root, R.id.tv_project_name));
        click(a.findViewById(R.id.rl_requirement));
        await(a::isFinishing);
        assertEquals("操作成功", toast());
    }
}
