/*
 * Drives the Service tab end to end under Robolectric against StubServer: each test starts the
 * server, logs in a new user and launches the app, then taps views, turns dialog wheels and polls
 * with await until the screen shows the server's answers. The helpers share the main activity and
 * the logged-in phone through fields, so serviceTab, or the same startServer, login and startApp
 * steps, must run before helpers that read them, such as defaultAddress and orderTab. A tap that
 * starts an activity only records an Intent on the shadow, so tests build the next activity from
 * that Intent themselves.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.beltavo.zhyl.user.AppTestSupport;
import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.service.ServiceUserData;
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
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Db;
import server.StubServer;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Issue 9: the Service tab, staff profiles, comments and booking, from the app's start against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {
    /**
     * Set by serviceTab or by a test's own startApp call; orderTab and the tap-recorded Intents
     * read it, so it stays null in tests that build RequirementActivity without starting the app.
     */
    private AppCompatActivity main;
    /**
     * The logged-in user's phone number; defaultAddress finds the server's user record by it, so
     * it must be assigned before defaultAddress runs.
     */
    private String phone;

    // ---- helpers ----

    /** A new user logged in, from the app's start to the Service tab with its first page shown. */
    private Fragment serviceTab() throws Exception {
        startServer();
        phone = login();
        main = (AppCompatActivity) startApp();
        click(main.findViewById(R.id.tab_service));
        // The tab fragment is looked up by the tag it is added under; its view is read only after
        // the tap has been followed by a looper run.
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("service");
        // The first page arrives asynchronously; without this wait, row(..., 0) would return null
        // because the adapter has no data yet.
        await(() -> rows(tab.getView()) > 0);
        return tab;
    }

    /** The profile of the first staff member of the list, opened as a tap on the row does. */
    private Activity firstProfile() throws Exception {
        Fragment tab = serviceTab();
        click(row(tab.getView(), 0));
        // The row tap only records an Intent on main's shadow; setup() runs create, start and
        // resume with that Intent, so the profile gets its extras.
        return Robolectric.buildActivity(ServiceStaffDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** A tap; the looper runs after it, as between a user's taps (ButterKnife drops a second tap before that). */
    private static void click(View v) {
        v.performClick();
        // A zero-length idle runs only the tasks already due on the main looper, without moving
        // its clock.
        idle(0);
    }

    private static void idle(int ms) {
        // Moves the paused main looper's clock forward by ms and runs every task that falls due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the screen's requests are answered: their loading dialogs are closed. */
    private static void answered() throws Exception {
        // Loading dialogs are matched by exact class, so named subclasses left open, such as a
        // time picker, do not block. The condition also holds when no loading dialog was ever
        // shown.
        await(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.getClass() == Dialog.class && d.isShowing()));
    }

    /** The screen's list, laid out on a phone-sized area. */
    private static RecyclerView list(View root) {
        RecyclerView rv = root.findViewById(R.id.recycler_view);
        // A detached view has no size, so it is measured at exactly 480×800 and laid out; only
        // then does the layout manager create row views. Every call lays the list out again, so
        // later data is picked up.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    private static int rows(View root) {
        // Counts the adapter's data items, including rows outside the 800 px area. The cast holds
        // only for lists backed by BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list(root).getAdapter()).getData().size();
    }

    private static View row(View root, int row) {
        // Returns null for a position not laid out inside the 800 px area, so callers use low
        // indexes or scroll first.
        return list(root).getLayoutManager().findViewByPosition(row);
    }

    /** Scrolls the list to its end, as a finger does, so the next page is asked for. */
    private static void scrollToEnd(View root) {
        // Position rows(root) is one past the last data item; the second list() call lays the list
        // out at the new offset, so the end of the list is bound and the next page is requested.
        list(root).scrollToPosition(rows(root));
        list(root);
    }

    /** A pull on the list: what SwipeRefreshLayout does once its release animation ends (not drawn here). */
    private static void pull(View root) throws Exception {
        SwipeRefreshLayout layout = root.findViewById(R.id.refresh_layout);
        // The refresh listener is a private field with no getter, so it is read by reflection.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is switched on before onRefresh, as a real pull leaves it;
        // staffListLoadsMoreAndRefreshes then waits for the screen to switch it off.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    private static View screen(Activity a) {
        // The decor view is the root of the activity's whole window, so findViewById on it reaches
        // every view of the layout.
        return a.getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Returns null when no toast has been shown since the last ShadowToast.reset, which
        // aCommentIsLikedOnce relies on.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The latest shown dialog of a type. */
    private static <T extends Dialog> T dialog(Class<T> type) {
        T found = null;
        // Keeps the last matching dialog that is still showing, so a newer dialog of the same type
        // wins over older ones; the assert fails with the type's name when none matches.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    /** Turns a wheel as the user would, then waits out the dialog's 100 ms refresh of the next wheel. */
    private static void wheel(Dialog d, int id, int item) {
        ((WheelView) d.findViewById(id)).setCurrentItem(item);
        // 200 ms covers the dialog's 100 ms delayed refresh of the next wheel with some margin.
        idle(200);
    }

    /** Picks 陪同就医 (fourth category, its second entry) in the category filter once the catalog is in. */
    private static void escortCategory(View root) {
        // Lets delayed work due within 100 ms run before the filter is opened.
        idle(100);
        click(root.findViewById(R.id.tv_cata));
        SelectServiceTypeDialog cata = dialog(SelectServiceTypeDialog.class);
        // The first wheel is turned and waited out before the second, because the second wheel's
        // entries are refilled for the item chosen on the first.
        wheel(cata, R.id.wv_1, 3);
        wheel(cata, R.id.wv_2, 1);
        click(cata.findViewById(R.id.tv_sure));
    }

    /** Opens a time picker, turns its wheels ({id, item} pairs) and confirms. */
    private static void pickTime(Activity a, int row, int... wheels) {
        click(a.findViewById(row));
        ChooseTimeDialog d = dialog(ChooseTimeDialog.class);
        // The varargs are read as {id, item} pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last id.
        for (int i = 0; i < wheels.length; i += 2) wheel(d, wheels[i], wheels[i + 1]);
        click(d.findViewById(R.id.tv_sure));
    }

    /** The user's default address, the one orders are sent to (set up on the Settings screens in their own jobs). */
    private void defaultAddress() {
        // Written straight into the server's store for the user keyed by phone. Its lat and lng
        // are the position the profile's map distance is measured from.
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

    /** The Order tab's "all" page: the status label of each row, once loaded. */
    private List<String> orderTab() throws Exception {
        click(main.findViewById(R.id.tab_order));
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("order");
        List<String> out = new ArrayList<>();
        // The callback fills out and returns true only for the visible child page that has rows,
        // so the labels are collected exactly once; earlier polls add nothing.
        await(() -> {
            for (Fragment f : orders.getChildFragmentManager().getFragments()) {
                // getUserVisibleHint picks the child page the pager is showing, which is the "all"
                // page right after the tab opens.
                if (f instanceof OrderChildFragment && f.getUserVisibleHint() && rows(f.getView()) > 0) {
                    for (int i = 0; i < rows(f.getView()); i++) out.add(text(row(f.getView(), i), R.id.tv_order_status));
                    return true;
                }
            }
            return false;
        });
        return out;
    }

    // ---- 1. browse staff ----

    @Test
    public void browseStaffWithFilters() throws Exception {
        View root = serviceTab().getView();
        click(root.findViewById(R.id.tv_time));
        SelectServiceTypeDialog sort = dialog(SelectServiceTypeDialog.class);
        // Sort option at wheel index 2, whose label is asserted below.
        wheel(sort, R.id.wv_1, 2);
        click(sort.findViewById(R.id.tv_sure));
        // The list reloads asynchronously, so the test waits until the first row shows the lowest
        // price before reading the label.
        await(() -> text(row(root, 0), R.id.tv_pirce).equals("￥28.0"));
        assertEquals("价格由低到高", text(root, R.id.tv_time));

        click(root.findViewById(R.id.tv_group));
        SelectServiceTypeDialog group = dialog(SelectServiceTypeDialog.class);
        wheel(group, R.id.wv_1, 2);
        click(group.findViewById(R.id.tv_sure));
        // Group index 2 narrows the seeded staff to nine rows.
        await(() -> rows(root) == 9);
        assertEquals("滨江居家养老服务站", text(root, R.id.tv_group));

        escortCategory(root);
        // The category filter applies on top of the chosen group, narrowing nine rows to three.
        await(() -> rows(root) == 3);
        assertEquals("陪同就医", text(root, R.id.tv_cata));
        assertEquals("黄国庆", text(row(root, 2), R.id.tv_name));
    }

    @Test
    public void staffListLoadsMoreAndRefreshes() throws Exception {
        View root = serviceTab().getView();
        // The first page holds 20 rows; the seed has one more staff member, so the second page
        // adds exactly one.
        assertEquals(20, rows(root));
        scrollToEnd(root);
        await(() -> rows(root) == 21);
        list(root).scrollToPosition(0);
        assertNotNull(((GridView) row(root, 0).findViewById(R.id.gv_tag)).getAdapter());
        // Clears the first staff member's skills on the server, so the refreshed row must be bound
        // anew.
        AppTestSupport.skills(((ServiceUserData) ((BaseQuickAdapter<?, ?>) list(root).getAdapter()).getData().get(0)).provideId, null);
        pull(root); // the first staff member has cleared the skills meanwhile
        // Waits both for the refresh to replace the pages (21 rows back to 20) and for the spinner
        // to stop.
        await(() -> rows(root) == 20 && !((SwipeRefreshLayout) root.findViewById(R.id.refresh_layout)).isRefreshing());
        // A null tag adapter shows that the row was bound again without skills.
        assertNull(((GridView) row(root, 0).findViewById(R.id.gv_tag)).getAdapter());
    }

    @Test
    public void groupFilterOpenedEarlyThenAllGroupsDropsTheCategory() throws Exception {
        startServer();
        phone = login();
        main = (AppCompatActivity) startApp();
        // No looper run after the tap: executePendingTransactions attaches the fragment so its
        // view exists, while its requests have not yet been answered.
        main.findViewById(R.id.tab_service).performClick();
        main.getSupportFragmentManager().executePendingTransactions(); // the tab is up, its lists on their way
        View root = main.getSupportFragmentManager().findFragmentByTag("service").getView();
        // The group filter opens before the group list has loaded; the dialog is then cancelled.
        click(root.findViewById(R.id.tv_group)); // before the groups have come
        dialog(SelectServiceTypeDialog.class).cancel();
        await(() -> rows(root) > 0);
        escortCategory(root);
        await(() -> rows(root) == 3);

        click(root.findViewById(R.id.tv_group));
        SelectServiceTypeDialog group = dialog(SelectServiceTypeDialog.class);
        // Reaching index 2 shows that the reopened dialog now holds at least three entries.
        wheel(group, R.id.wv_1, 2); // 全部 and the two stations are there
        assertEquals(2, ((WheelView) group.findViewById(R.id.wv_1)).getCurrentItem());
        wheel(group, R.id.wv_1, 0);
        // Index 0 removes the group filter and also resets the category label, so the list returns
        // to a full first page of 20.
        click(group.findViewById(R.id.tv_sure)); // 全部
        await(() -> rows(root) == 20);
        assertEquals("全部", text(root, R.id.tv_cata));
    }

    // ---- 2. phone the organisation ----

    @Test
    public void phoneTheOrganisation() throws Exception {
        Fragment tab = serviceTab();
        // The organisation's phone data is loaded asynchronously; tapping earlier would open a
        // dialog with no number.
        await(() -> UserManager.get().getPhoneData() != null);
        click(tab.getView().findViewById(R.id.tv_phone));
        click(dialog(OrganizationPhoneDialog.class).findViewById(R.id.tv_tel_phone));
        RelationPhoneDialog call = dialog(RelationPhoneDialog.class);
        assertEquals("13900000101", text(call.getWindow().getDecorView(), R.id.tv_phone));
        click(call.findViewById(R.id.tv_sure));
        // The dial Intent is only recorded on main's shadow; no dialer runs.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000101", dial.getDataString());
        // After dialing, a confirmation dialog follows; confirming it opens RequirementActivity
        // with no staff extra, the path dispatchWithoutStaff tests.
        click(dialog(ConfirmationOrderDialog.class).findViewById(R.id.tv_sure));
        Intent req = shadowOf(main).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), req.getComponent().getClassName());
        assertNull(req.getSerializableExtra("serviceUserData"));
    }

    // ---- 3. a staff profile ----

    @Test
    public void staffProfile() throws Exception {
        Activity a = firstProfile();
        View root = screen(a);
        assertEquals("在线", text(root, R.id.tv_status));
        assertEquals("王秀兰", text(root, R.id.tv_name));
        assertEquals("13800020001", text(root, R.id.tv_phone_number));

        click(a.findViewById(R.id.img_collect));
        // The favourite call is asynchronous, so the test waits for its toast.
        await(() -> "收藏成功".equals(toast()));
        // Opened again, the heart shows what the server keeps.
        Activity again = Robolectric.buildActivity(ServiceStaffDetailActivity.class, a.getIntent()).setup().get();
        ImageView heart = again.findViewById(R.id.img_collect);
        await(() -> heart.getDrawable() != null && shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.icon_collect);
        click(again.findViewById(R.id.img_collect));
        // Removing the favourite through the second instance.
        await(() -> "取消收藏成功".equals(toast()));

        click(a.findViewById(R.id.btn_share));
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        // The share board is an AlertDialog; its first item is tapped and the test expects the
        // failure toast.
        shadowOf(board).clickOnItem(0);
        await(() -> "操作失败".equals(toast()));

        click(a.findViewById(R.id.btn_call));
        click(dialog(RelationPhoneDialog.class).findViewById(R.id.tv_sure));
        // This dial Intent is recorded on the profile activity, not on main.
        assertEquals("tel:13800020001", shadowOf(a).getNextStartedActivity().getDataString());

        // The address must exist before the map tab opens, since the distance is measured from its
        // coordinates.
        defaultAddress();
        click(a.findViewById(R.id.rb_map));
        await(() -> text(root, R.id.tv_address).equals("王秀兰距您约1.2公里"));

        click(a.findViewById(R.id.btn_reservations));
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(RequirementActivity.class.getName(), req.getComponent().getClassName());
        // The reservation button passes the profile's staff member to RequirementActivity as the
        // serviceUserData extra.
        assertEquals("20001", ((ServiceUserData) req.getSerializableExtra("serviceUserData")).provideId);
    }

    // ---- 4. all comments ----

    /** Comments the server keeps on staff member 20001 (other jobs may add some), with a tag or all (null). */
    private static int comments(String tag) {
        int n = 0;
        // The expected counts come from the server's live store, so comments added by earlier
        // tests in the same run are counted too; the tag test is list membership.
        for (Db.Comment c : StubServer.db().comments) if (c.target.equals("20001") && (tag == null || c.tag.contains(tag))) n++;
        return n;
    }

    @Test
    public void allComments() throws Exception {
        Activity a = firstProfile();
        int total = comments(null);
        click(a.findViewById(R.id.rb_commment));
        await(() -> text(screen(a), R.id.tv_comment_count).equals("服务评价（" + total + "）"));
        click(a.findViewById(R.id.tv_look_all));
        Activity all = Robolectric.buildActivity(ServiceAllCommentActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        View root = screen(all);
        GridView tags = all.findViewById(R.id.gv_comment_tag);
        // The full list's first page is capped at 20, so with fewer comments it shows them all.
        await(() -> tags.getAdapter() != null && rows(root) == Math.min(total, 20));
        List<String> labels = new ArrayList<>();
        // Tag labels are read by asking the grid's adapter for each item view.
        for (int i = 0; i < tags.getAdapter().getCount(); i++) labels.add(((TextView) tags.getAdapter().getView(i, null, tags)).getText().toString());
        assertEquals("全部（" + total + "）", labels.get(0));
        // Position of the 专业 tag, found by its label including its count.
        int tag = labels.indexOf("专业（" + comments("专业") + "）");

        int likes = Integer.parseInt(text(row(root, 0), R.id.tv_like_count));
        click(row(root, 0).findViewById(R.id.rl_like));
        // The like goes to the server; the row's count must rise by exactly one once it answers.
        await(() -> text(row(root, 0), R.id.tv_like_count).equals(String.valueOf(likes + 1)));
        assertEquals("操作成功", toast());

        tags.performItemClick(null, tag, tag);
        // Filtering by the tag reloads the list with only the comments carrying it.
        await(() -> rows(root) == comments("专业") && text(row(root, 0), R.id.tv_info).contains("专业"));
    }

    @Test
    public void aCommentIsLikedOnce() throws Exception {
        Activity a = firstProfile();
        click(a.findViewById(R.id.rb_commment));
        View tab = screen(a);
        await(() -> rows(tab) > 1);
        // Liked on the full list; the profile's tab still shows it unliked: the server refuses a second like.
        Intent intent = new Intent().putExtra("provideId", "20001").putExtra("commentTotal", comments(null));
        Activity all = Robolectric.buildActivity(ServiceAllCommentActivity.class, intent).setup().get();
        await(() -> rows(screen(all)) > 1);
        // Likes the comment in row 1 on the full list, which the profile's tab still shows as not
        // liked.
        click(row(screen(all), 1).findViewById(R.id.rl_like));
        await(() -> "操作成功".equals(toast()));
        String before = text(row(tab, 1), R.id.tv_like_count);
        click(row(tab, 1).findViewById(R.id.rl_like));
        await(() -> "已经点赞".equals(toast()));
        // The refused like leaves the tab's count as it was.
        assertEquals(before, text(row(tab, 1), R.id.tv_like_count));
        // Reloaded, the row shows it liked and a tap sends nothing.
        Activity reloaded = Robolectric.buildActivity(ServiceAllCommentActivity.class, intent).setup().get();
        await(() -> rows(screen(reloaded)) > 1);
        // Cleared so that a null toast afterwards means no new answer arrived.
        ShadowToast.reset();
        click(row(screen(reloaded), 1).findViewById(R.id.rl_like));
        // Twenty 25 ms real sleeps, each followed by a looper run, give a reply about half a
        // second to show up; a null toast then shows that no request was sent.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            idle(0);
        }
        assertNull(toast());
    }

    @Test
    public void allCommentsArePaged() throws Exception {
        startServer();
        login();
        // 25 comments: i = 0, 5, 10, 15 and 20 get 耐心, the other 20 get 准时; createTime falls by
        // one minute per i, so P0 is the newest.
        for (int i = 0; i < 25; i++) {
            Db.Comment c = new Db.Comment();
            c.id = "P" + i;
            c.publishUserId = "0";
            c.realName = "评价人" + i;
            c.content = "第" + i + "条";
            c.target = "20011";
            c.tag.add(i % 5 == 0 ? "耐心" : "准时");
            c.createTime = System.currentTimeMillis() - i * 60000L;
            StubServer.db().comments.add(c);
        }
        Intent intent = new Intent().putExtra("provideId", "20011").putExtra("commentTotal", 25);
        Activity all = Robolectric.buildActivity(ServiceAllCommentActivity.class, intent).setup().get();
        View root = screen(all);
        // The first page holds 20; scrolling to the end brings the remaining 5.
        await(() -> rows(root) == 20);
        scrollToEnd(root);
        await(() -> rows(root) == 25);
        ((GridView) all.findViewById(R.id.gv_comment_tag)).performItemClick(null, 1, 1);
        await(() -> rows(root) == 5);
    }

    // ---- 5. comment photos ----

    @Test
    public void commentPhotos() throws Exception {
        Activity a = firstProfile();
        click(a.findViewById(R.id.rb_commment));
        await(() -> rows(screen(a)) > 0);
        int withPhotos = 0; // the seed's comment with two photos, the newest unless other jobs commented since
        while (!text(row(screen(a), withPhotos), R.id.tv_info).contains("饭菜可口")) withPhotos++;
        GridView photos = row(screen(a), withPhotos).findViewById(R.id.gv_img);
        assertEquals(2, photos.getAdapter().getCount());
        // Position 1 is the second of the two photos, so the preview opens at "2/2".
        photos.performItemClick(null, 1, 1);
        Activity preview = Robolectric.buildActivity(ImgPreviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        assertEquals("2/2", text(screen(preview), R.id.tv_index));
        ((ViewPager) preview.findViewById(R.id.pager)).setCurrentItem(0);
        // The index label follows the pager's page change, read right after setCurrentItem.
        assertEquals("1/2", text(screen(preview), R.id.tv_index));
    }

    // ---- 6. book a chosen staff member ----

    @Test
    public void bookChosenStaff() throws Exception {
        Fragment tab = serviceTab();
        defaultAddress();
        // The row's order button, unlike a tap on the row, opens the booking screen directly with
        // the staff member.
        click(row(tab.getView(), 0).findViewById(R.id.btn_place_order));
        Activity a = Robolectric.buildActivity(RequirementActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        View root = screen(a);
        assertEquals("王秀兰", text(root, R.id.tv_service_name));
        assertEquals("助餐", text(root, R.id.tv_project_name));
        assertEquals("西湖颐养服务中心", text(root, R.id.tv_organization_name));
        // Year index 1 moves the start to next year; the end gets next year as well plus day index
        // 1, so it is later than the start.
        pickTime(a, R.id.rl_start_time, R.id.wv_year, 1);
        pickTime(a, R.id.rl_end_time, R.id.wv_year, 1, R.id.wv_day, 1);
        // The expected year is the year 30 minutes from now in Asia/Shanghai, plus one, so a run
        // in the last 30 minutes of a year expects the year after the coming one.
        int nextYear = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai")).plusMinutes(30).getYear() + 1;
        assertEquals(nextYear + "-", text(root, R.id.tv_start_time).substring(0, 5));
        ((EditText) a.findViewById(R.id.edit_introduction)).setText("中午送餐");
        // The voice input returns nothing here, so the typed text must remain.
        click(a.findViewById(R.id.btn_voice)); // the speech stand-in hears nothing: the typed text stays
        assertEquals("中午送餐", ((EditText) a.findViewById(R.id.edit_introduction)).getText().toString());
        click(a.findViewById(R.id.rl_requirement));
        // On success the screen finishes itself; the order then appears on the Order tab as the
        // only row, labelled 待受理.
        await(a::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(Arrays.asList("待受理"), orderTab());
    }

    @Test
    public void bookingNeedsLaterTimesAndAnAddress() throws Exception {
        startServer();
        phone = login();
        ServiceUserData staff = new ServiceUserData();
        staff.provideId = "20001";
        staff.provideName = "王秀兰";
        staff.cataId = 11;
        staff.cataName = "助餐";
        staff.groupId = 101;
        staff.groupName = "西湖颐养服务中心";
        // The staff member is built by hand and passed as the extra, without going through the
        // list.
        Activity a = Robolectric.buildActivity(RequirementActivity.class, new Intent().putExtra("serviceUserData", staff)).setup().get();
        String shown = text(screen(a), R.id.tv_start_time);
        // Month and hour at index 0 give a time before now, so the pick is refused and the shown
        // start time stays.
        pickTime(a, R.id.rl_start_time, R.id.wv_month, 0, R.id.wv_hour, 0);
        assertEquals("不能小时当前时间", toast());
        assertEquals(shown, text(screen(a), R.id.tv_start_time));
        // The refused picker stays open; it is dismissed so that the next dialog lookup finds the
        // new one.
        dialog(ChooseTimeDialog.class).dismiss();

        pickTime(a, R.id.rl_start_time, R.id.wv_year, 1);
        click(a.findViewById(R.id.rl_requirement));
        // The start is now next year while the end keeps its default, so the submit is refused.
        assertEquals("开始时间不能大于结束时间", toast());

        pickTime(a, R.id.rl_end_time, R.id.wv_year, 1, R.id.wv_day, 1);
        click(a.findViewById(R.id.rl_requirement));
        // No default address was added for this user, so the submit fails on the address and the
        // screen stays open.
        await(() -> "获取默认地址失败".equals(toast()));
        assertFalse(a.isFinishing());
    }

    // ---- 7. dispatch without a staff member ----

    @Test
    public void dispatchWithoutStaff() throws Exception {
        serviceTab();
        defaultAddress();
        // As the phone dialogs' confirmation opens it.
        Activity a = Robolectric.buildActivity(RequirementActivity.class, new Intent(main, RequirementActivity.class)).setup().get();
        View root = screen(a);
        assertEquals(View.GONE, a.findViewById(R.id.ll_service_name).getVisibility());
        // Waits for the screen's loading requests before opening the organisation list, so the
        // list has entries.
        answered();
        click(a.findViewById(R.id.ll_group));
        ListView orgs = dialog(AppellationDialog.class).findViewById(R.id.lv_items);
        orgs.performItemClick(null, 1, 1);
        assertEquals("滨江居家养老服务站", text(root, R.id.tv_organization_name));
        answered();
        click(a.findViewById(R.id.ll_cata));
        SelectServiceTypeDialog cata = dialog(SelectServiceTypeDialog.class);
        // Index 2 here reaches the same 陪同就医 item that the Service tab's filter reaches at index
        // 3.
        wheel(cata, R.id.wv_1, 2);
        wheel(cata, R.id.wv_2, 1);
        click(cata.findViewById(R.id.tv_sure));
        assertEquals("陪同就医", text(root, R.id.tv_project_name));
        click(a.findViewById(R.id.rl_requirement));
        await(a::isFinishing);
        assertEquals("操作成功", toast());
        assertEquals(Arrays.asList("待受理"), orderTab());
    }

    @Test
    public void dispatchNeedsOrganisationAndItem() throws Exception {
        startServer();
        phone = login();
        // Built with no Intent extras, so neither organisation nor service item is set.
        Activity a = Robolectric.buildActivity(RequirementActivity.class).setup().get();
        answered();
        click(a.findViewById(R.id.rl_requirement));
        // The organisation is checked first; only after one is picked does the missing service
        // item get reported.
        assertEquals("请选择机构", toast());
        click(a.findViewById(R.id.ll_group));
        ((ListView) dialog(AppellationDialog.class).findViewById(R.id.lv_items)).performItemClick(null, 0, 0);
        click(a.findViewById(R.id.rl_requirement));
        assertEquals("请选择服务项目", toast());
        assertFalse(a.isFinishing());
    }
}
