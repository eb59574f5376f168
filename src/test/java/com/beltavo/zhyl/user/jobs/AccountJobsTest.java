/*
 * Runs the account flows through real screens built by Robolectric while a local server answers:
 * first launch, password and SMS login, registration, password reset and change, logout and token
 * refresh. Most tests call startServer, then login() for a registered phone, then setUser(null),
 * so the screens see a logged-out app whose user exists on the server. A screen's started intent
 * is read with next() or built into the next screen with open(), which records it in opened for
 * stopCountdowns. Answers are awaited with await, and settle drains pending requests so none
 * reaches the next test.
 */
package com.beltavo.zhyl.user.jobs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.beltavo.zhyl.user.R;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.view.GuideActivity;
import com.beltavo.zhyl.user.view.LoginActivity;
import com.beltavo.zhyl.user.view.MainActivity;
import com.beltavo.zhyl.user.view.RegisterActivity;
import com.beltavo.zhyl.user.view.my.ForgetPswActivity;
import com.beltavo.zhyl.user.view.my.ModifyPswActivity;
import com.beltavo.zhyl.user.view.my.SettingActivity;
import com.beltavo.zhyl.user.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static com.beltavo.zhyl.user.AppTestSupport.await;
import static com.beltavo.zhyl.user.AppTestSupport.http;
import static com.beltavo.zhyl.user.AppTestSupport.login;
import static com.beltavo.zhyl.user.AppTestSupport.startApp;
import static com.beltavo.zhyl.user.AppTestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of issue 7: start, sign-in and account, run through the app's own screens against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /** Screens a test opened; Robolectric never destroys them, so their code countdown Timers would run on. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /**
     * Only the three screens with a code countdown are taken through pause, stop and destroy.
     * Clearing the static list keeps one test's controllers out of the next test's teardown.
     */
    @After
    public void stopCountdowns() {
        for (ActivityController<? extends Activity> c : opened) {
            Activity a = c.get();
            if (a instanceof LoginActivity || a instanceof RegisterActivity || a instanceof ForgetPswActivity) c.pause().stop().destroy();
        }
        opened.clear();
    }


    @Test
    public void job1_firstRunGuideThenTabsLoginGateBadgeAndBack() throws Exception {
        startServer();
        // setup takes the screen through create, start and resume, so the splash delay is already
        // posted.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // At 2900 ms the splash image is still up and the pager is hidden; another 200 ms, 3100 in
        // all, passes the splash.
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofMillis(2900)); // the splash
        assertEquals(View.VISIBLE, guide.findViewById(R.id.index_img).getVisibility());
        assertFalse(pages.getVisibility() == View.VISIBLE);
        shadowOf(guide.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, pages.getVisibility());
        assertEquals(3, pages.getAdapter().getCount());
        // The next button shows only on the last of the three pages, index 2.
        assertEquals(View.GONE, guide.findViewById(R.id.bt_next).getVisibility());
        pages.setCurrentItem(2, false);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.bt_next).getVisibility());
        click(guide, R.id.bt_next);
        Activity main = open(guide);
        assertTrue(main instanceof MainActivity);
        // Leaving the guide stores 1 under isFrist in the Guide preferences, the mark that the
        // guide has been seen.
        assertEquals(1, guide.getSharedPreferences("Guide", Context.MODE_PRIVATE).getInt("isFrist", 0));

        click(main, R.id.tab_order); // logged out: the Order and My tabs ask for login
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        click(main, R.id.tab_my);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // The login gate blocks the tab switch, so Home stays selected.
        assertEquals(R.id.tab_home, ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        ActivityController<GuideActivity> left = Robolectric.buildActivity(GuideActivity.class).setup();
        left.get().onBackPressed(); // before the 3 s splash ends
        left.pause().stop().destroy();
        // Idling past the splash on a destroyed screen shows that leaving early cancels the
        // delayed start: no screen is opened.
        shadowOf(left.get().getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(next(left.get()));

        login(); // the new user has the welcome message unread
        Activity again = startApp();
        TextView badge = again.findViewById(R.id.tv_msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        // Only one back press is sent, so the test ends at the first press's toast and the process
        // is not exited.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing()); // a second back within 2 s ends the process (System.exit)
    }

    @Test
    public void job2_passwordLoginRemembersThePassword() throws Exception {
        startServer();
        String phone = login();
        // The user login() made stays on the server, and these tests type 123456 as its password.
        UserManager.get().setUser(null);
        Activity main = startApp();
        click(main, R.id.tab_my);
        Activity login = open(main);
        type(login, R.id.et_psw_phone, phone);
        type(login, R.id.et_psw, "123456");
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        click(login, R.id.btn_login);
        // Login answers asynchronously, so the started screen is awaited rather than read at once.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals(phone, UserManager.get().getPhone());

        // No value in the Guide preferences equals the plain password.
        assertFalse(login.getSharedPreferences("Guide", Context.MODE_PRIVATE).getAll().containsValue("123456"));
        UserManager.get().setUser(null);
        // A new login screen fills in the remembered phone and ticks the box, and a click with no
        // typing logs in with what was stored.
        Activity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(next, R.id.et_psw_phone));
        assertTrue(((CheckBox) next.findViewById(R.id.cb)).isChecked());
        click(next, R.id.btn_login); // the remembered password, as it is
        await(() -> shadowOf(next).peekNextStartedActivity() != null);
        assertEquals(phone, UserManager.get().getPhone());
    }

    @Test
    public void job2_passwordLoginChecksTheFormAndTheServersAnswer() throws Exception {
        startServer();
        String phone = login();
        UserManager.get().setUser(null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_psw_phone, "");
        type(login, R.id.et_psw, "");
        // The form is checked in this order: phone, password, then password length, where a
        // two-character password gets the psw_length text.
        assertToast(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.et_psw_phone, phone);
        assertToast(login, R.id.btn_login, "请输入密码");
        type(login, R.id.et_psw, "12");
        assertToast(login, R.id.btn_login, login.getString(R.string.psw_length));
        // A valid form with a wrong password reaches the server, whose error text becomes the
        // toast; the unknown phone below does the same.
        type(login, R.id.et_psw, "654321");
        click(login, R.id.btn_login);
        await(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_psw_phone, "13000000000");
        click(login, R.id.btn_login);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // No failed attempt leaves a token behind.
        assertNull(UserManager.get().getToken());
    }

    @Test
    public void job3_smsCodeLoginWithCountdown() throws Exception {
        startServer();
        String phone = login();
        UserManager.get().setUser(null);
        Activity main = startApp();
        click(main, R.id.tab_order);
        Activity login = open(main);
        // The radio button swaps to the SMS form, whose panel must now be visible.
        click(login, R.id.rb_code_login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_code_login).getVisibility());
        type(login, R.id.et_phone, phone);
        click(login, R.id.btn_send_code);
        TextView send = login.findViewById(R.id.btn_send_code);
        await(() -> send.getText().toString().startsWith("重新获取("));
        assertEquals("发送成功，请查看手机", ShadowToast.getTextOfLatestToast());
        // purpose=login reads the code sent for login, not a registration code.
        String code = http("GET", "/stub/sms?phone=" + phone + "&purpose=login", null);
        click(login, R.id.btn_send_code); // ignored while counting down
        assertEquals(code, http("GET", "/stub/sms?phone=" + phone + "&purpose=login", null));
        // The label must count down to a value from 50 to 58, which shows the countdown ticks
        // after the send.
        await(() -> send.getText().toString().matches("重新获取\\(5[0-8]\\)"));
        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
        assertEquals(phone, UserManager.get().getPhone());
    }

    @Test
    public void job3_smsLoginChecksTheFormAndTheCode() throws Exception {
        startServer();
        String phone = login();
        UserManager.get().setUser(null);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Switching to SMS mode means the phone and code checks below come from the SMS form.
        click(login, R.id.rb_code_login);
        type(login, R.id.et_phone, "");
        assertToast(login, R.id.btn_send_code, "请输入手机号");
        assertToast(login, R.id.btn_login, "请输入手机号");
        type(login, R.id.et_phone, phone);
        assertToast(login, R.id.btn_login, "请输入手机验证码");
        type(login, R.id.et_code, "000000"); // no code sent: reqId "0"
        click(login, R.id.btn_login);
        // The server answers the unsent code with its wrong-code text, which becomes the toast.
        await(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.get().getToken());
    }

    @Test
    public void job4_wechatAndQqSignInUnavailableShowFailure() throws Exception {
        startServer();
        UserManager.get().setUser(null);
        Activity main = startApp();
        click(main, R.id.tab_my);
        Activity login = open(main);
        for (int button : new int[]{R.id.btn_wechat, R.id.btn_qq}) {
            // Resetting before each button keeps the previous button's failure toast from
            // satisfying the wait.
            ShadowToast.reset();
            click(login, button);
            await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        }
        // Neither sign-in opens a screen or stores a token.
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertNull(UserManager.get().getToken());
        // WeChat's answer to a sign-in comes to the same entry screen as its pay answers
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(new SendAuth.Resp());
    }

    @Test
    public void job5_registerThenLogIn() throws Exception {
        startServer();
        UserManager.get().setUser(null);
        Activity main = startApp();
        click(main, R.id.tab_my);
        Activity login = open(main);
        // The register link opens RegisterActivity from the login screen, which stays underneath
        // for the login at the end.
        click(login, R.id.tv_register);
        Activity register = open(login);
        assertTrue(register instanceof RegisterActivity);
        String phone = newPhone();
        type(register, R.id.et_phone, phone);
        click(register, R.id.btn_phone);
        await(() -> text(register, R.id.btn_phone).startsWith("重新获取("));
        // Registration codes are read from /stub/sms without a purpose.
        type(register, R.id.et_phone_code, http("GET", "/stub/sms?phone=" + phone, null));
        type(register, R.id.et_psw, "abc123");
        type(register, R.id.et_sure_psw, "abc123");
        click(register, R.id.btn_sure);
        // The register screen finishes on success, which returns the user to the login screen kept
        // in login.
        await(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_psw_phone, phone);
        type(login, R.id.et_psw, "abc123");
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(phone, UserManager.get().getPhone());
    }

    @Test
    public void job5_registerChecksTheFormCodeAndExistingPhone() throws Exception {
        startServer();
        String known = login();
        UserManager.get().setUser(null);
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Register checks run in this order: phone, SMS code, password, confirmation, match, then
        // length, where three characters get the psw_length text.
        assertToast(register, R.id.btn_phone, "请输入手机号");
        assertToast(register, R.id.btn_sure, "请输入手机号");
        String phone = newPhone();
        type(register, R.id.et_phone, phone);
        assertToast(register, R.id.btn_sure, "请输入手机验证码");
        // No code was sent, so 000000 passes the form check and fails at the server.
        type(register, R.id.et_phone_code, "000000");
        assertToast(register, R.id.btn_sure, "请输入密码");
        type(register, R.id.et_psw, "abc123");
        assertToast(register, R.id.btn_sure, "请输入确认密码");
        type(register, R.id.et_sure_psw, "abc124");
        assertToast(register, R.id.btn_sure, "输入的两次密码不一致，请确认");
        type(register, R.id.et_psw, "abc");
        type(register, R.id.et_sure_psw, "abc");
        assertToast(register, R.id.btn_sure, register.getString(R.string.psw_length));
        type(register, R.id.et_psw, "abc123");
        type(register, R.id.et_sure_psw, "abc123");
        click(register, R.id.btn_sure);
        await(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // With a known phone the server answers that the user is registered, and the screen stays
        // open.
        type(register, R.id.et_phone, known);
        click(register, R.id.btn_sure);
        await(() -> "用户已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
    }

    @Test
    public void job6_resetForgottenPasswordThenLogIn() throws Exception {
        startServer();
        String phone = login();
        UserManager.get().setUser(null);
        Activity main = startApp();
        click(main, R.id.tab_my);
        Activity login = open(main);
        click(login, R.id.tv_forget_psw);
        Activity forget = open(login);
        assertTrue(forget instanceof ForgetPswActivity);
        type(forget, R.id.et_phone, phone);
        click(forget, R.id.btn_phone);
        await(() -> text(forget, R.id.btn_phone).startsWith("重新获取("));
        // Reset codes are kept under purpose=forgotpwd.
        type(forget, R.id.et_phone_code, http("GET", "/stub/sms?phone=" + phone + "&purpose=forgotpwd", null));
        type(forget, R.id.et_psw, "new123");
        type(forget, R.id.et_sure_psw, "new123");
        click(forget, R.id.btn_sure);
        // On success the reset screen finishes and returns to the login screen, where the new
        // password must work.
        await(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_psw_phone, phone);
        type(login, R.id.et_psw, "new123");
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(phone, UserManager.get().getPhone());
    }

    @Test
    public void job6_resetChecksCodeAndUserAndEndsOnLoginFromModify() throws Exception {
        startServer();
        String phone = login();
        UserManager.get().setUser(null);
        // Built directly, the screen has no modify extra, so the phone field is editable and typed
        // by hand.
        Activity forget = Robolectric.buildActivity(ForgetPswActivity.class).setup().get();
        type(forget, R.id.et_phone, phone);
        type(forget, R.id.et_phone_code, "000000");
        type(forget, R.id.et_psw, "new123");
        type(forget, R.id.et_sure_psw, "new123");
        click(forget, R.id.btn_sure);
        await(() -> "短信验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A phone the server does not know gets the unknown-user answer.
        type(forget, R.id.et_phone, "13000000000");
        click(forget, R.id.btn_sure);
        await(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(forget.isFinishing());

        login(); // from Settings > change password > forgot: the phone is fixed, the end is LoginActivity
        // The controller is kept, unlike in the other tests, so the screen can be paused and
        // resumed after the reset.
        org.robolectric.android.controller.ActivityController<ModifyPswActivity> modify =
                Robolectric.buildActivity(ModifyPswActivity.class).setup();
        click(modify.get(), R.id.tv_forget_psw);
        Intent toForget = next(modify.get());
        // Change password hands the reset screen a true modify extra, which fixes the phone to the
        // user's own.
        assertTrue(toForget.getBooleanExtra("modify", false));
        ActivityController<ForgetPswActivity> resetScreen = Robolectric.buildActivity(ForgetPswActivity.class, toForget).setup();
        // Registered in opened so stopCountdowns ends its code countdown.
        opened.add(resetScreen);
        Activity reset = resetScreen.get();
        String own = UserManager.get().getPhone();
        assertEquals(own, text(reset, R.id.et_phone));
        // In modify mode the phone is prefilled with the account's phone and the field is
        // disabled.
        assertFalse(reset.findViewById(R.id.et_phone).isEnabled());
        click(reset, R.id.btn_phone);
        await(() -> text(reset, R.id.btn_phone).startsWith("重新获取("));
        type(reset, R.id.et_phone_code, http("GET", "/stub/sms?phone=" + own + "&purpose=forgotpwd", null));
        type(reset, R.id.et_psw, "new123");
        type(reset, R.id.et_sure_psw, "new123");
        click(reset, R.id.btn_sure);
        await(reset::isFinishing);
        // A reset from this path logs the user out.
        assertNull(UserManager.get().getToken());
        // On its way back to the foreground the change-password screen, now logged out, starts
        // LoginActivity and finishes.
        modify.pause().resume();
        assertEquals(LoginActivity.class.getName(), next(modify.get()).getComponent().getClassName());
        assertTrue(modify.get().isFinishing());
    }

    @Test
    public void job7_changePasswordInSettingsLogsOut() throws Exception {
        startServer();
        String phone = login();
        Activity main = startApp();
        click(main, R.id.tab_my);
        // The My tab's content may come later than the click, so its settings icon is awaited.
        await(() -> main.findViewById(R.id.img_setting) != null);
        click(main, R.id.img_setting);
        Activity settings = open(main);
        assertTrue(settings instanceof SettingActivity);
        click(settings, R.id.rl_modify_psw);
        Activity modify = open(settings);
        type(modify, R.id.et_old_psw, "123456");
        type(modify, R.id.et_psw, "654321");
        type(modify, R.id.et_sure_psw, "654321");
        click(modify, R.id.btn_sure);
        await(modify::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change clears the token, and the change screen itself opened the login
        // screen.
        assertNull(UserManager.get().getToken());
        Activity login = open(modify);
        assertTrue(login instanceof LoginActivity);
        type(login, R.id.et_psw_phone, phone);
        type(login, R.id.et_psw, "654321");
        click(login, R.id.btn_login);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(phone, UserManager.get().getPhone());
    }

    @Test
    public void job7_changePasswordChecksTheFormAndTheOldPassword() throws Exception {
        startServer();
        login();
        Activity modify = Robolectric.buildActivity(ModifyPswActivity.class).setup().get();
        // Change password checks old, new and confirmation in order, then that they match.
        assertToast(modify, R.id.btn_sure, "请输入原密码");
        type(modify, R.id.et_old_psw, "111111");
        assertToast(modify, R.id.btn_sure, "请输入新密码");
        type(modify, R.id.et_psw, "654321");
        assertToast(modify, R.id.btn_sure, "请输入确认新密码");
        type(modify, R.id.et_sure_psw, "654322");
        assertToast(modify, R.id.btn_sure, "输入的两次密码不一致");
        type(modify, R.id.et_sure_psw, "654321");
        // 111111 is not the old password, so the server rejects the change.
        click(modify, R.id.btn_sure);
        await(() -> "用户密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.et_old_psw, "123456");
        type(modify, R.id.et_psw, "123456");
        type(modify, R.id.et_sure_psw, "123456");
        // A new password equal to the old one is refused, and the user stays logged in with the
        // screen open.
        click(modify, R.id.btn_sure);
        await(() -> "新密码与旧密码一致".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        assertTrue(UserManager.get().getToken() != null);
    }

    @Test
    public void job8_logOutFromMyAndFromSettings() throws Exception {
        startServer();
        login();
        Activity main = startApp();
        click(main, R.id.tab_my);
        // Logout in the My tab clears the token and opens the login screen.
        click(main, R.id.logout);
        assertNull(UserManager.get().getToken());
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());

        login();
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // A secret is stored first so the settings logout can be seen to blank it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Guide", Context.MODE_PRIVATE)
                .edit().putString("codeSecret", "S").commit();
        click(settings, R.id.rl_logout);
        assertNull(UserManager.get().getToken());
        assertEquals(LoginActivity.class.getName(), next(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // The key is kept with an empty value, not removed, since the read with a null default
        // returns the empty string.
        assertEquals("", settings.getSharedPreferences("Guide", Context.MODE_PRIVATE).getString("codeSecret", null));
    }

    @Test
    public void job9_expiredTokenIsRefreshedThroughRefreshToken() throws Exception {
        startServer();
        String phone = login();
        String old = UserManager.get().getToken();
        http("POST", "/stub/token/expire", "phone=" + phone); // as two hours would
        Activity main = startApp(); // several requests fail with 3001 at once
        // The refresh ran in the background: a new live token of the same phone, and no login
        // screen opened.
        awaitRefresh(phone, old);
        assertNull(shadowOf(main).peekNextStartedActivity());
        TextView badge = startApp().findViewById(R.id.tv_msg_count); // the new token is accepted
        await(() -> badge.getVisibility() == View.VISIBLE);

        old = UserManager.get().getToken();
        http("POST", "/stub/token/expire", "phone=" + phone); // a paged list meets the expiry
        // The Order tab's list is the request that meets the second expiry.
        click(main, R.id.tab_order);
        awaitRefresh(phone, old);
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void job9_expiredTokenWithoutPhoneOrUnknownToServerLogsOut() throws Exception {
        startServer();
        String phone = login();
        http("POST", "/stub/token/expire", "phone=" + phone);
        // With no phone in the account the refresh cannot run, so the expired token ends in
        // logout.
        UserManager.Account noPhone = UserManager.get().getAccount();
        noPhone.phone = null;
        UserManager.get().setUser(noPhone);
        Activity main = startApp();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // showedToast looks at every toast shown, not just the latest, since several failing
        // requests may post toasts.
        assertTrue(ShadowToast.showedToast("登录失效，请重新登录"));
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        assertNull(UserManager.get().getToken());

        phone = login();
        Activity again = startApp();
        TextView badge = again.findViewById(R.id.tv_msg_count);
        await(() -> badge.getVisibility() == View.VISIBLE);
        click(again, R.id.tab_my);
        // The My tab's requests finish under the valid token before the server drops it.
        settle();
        // the password was reset elsewhere: the server dropped the token
        String reqId = new com.google.gson.JsonParser().parse(http("GET", "/app/sms?phone=" + phone
                + "&sign=s&timestamp=1&purpose=forgotpwd", null)).getAsJsonObject().get("respBody").getAsString();
        // Resetting the password through the server's own endpoint drops every token of the phone.
        http("POST", "/ajax/user/phone/passwd", "phone=" + phone + "&pwd=x&reqId=" + reqId + "&yzm="
                + http("GET", "/stub/sms?phone=" + phone + "&purpose=forgotpwd", null));
        while (next(again) != null) ; // the logins the first start's failing requests opened
        // The comments screen's one request, and the refresh it sets off, both fail.
        click(again, R.id.rl_comment);
        Activity comments = open(again); // its one request meets the dropped token, and so does the refresh
        await(() -> shadowOf(comments).peekNextStartedActivity() != null);
        settle();
        assertTrue(ShadowToast.showedToast("登录失效，请重新登录"));
        assertEquals(LoginActivity.class.getName(), next(comments).getComponent().getClassName());
        // The second read pops nothing, so the login screen was opened just once despite two
        // failures.
        assertNull(next(comments)); // once
        assertNull(UserManager.get().getToken());
    }

    // ---- helpers ----

    /** Waits for a live token of the phone other than the old one, then for the answers to settle. */
    private static void awaitRefresh(String phone, String old) throws Exception {
        // The token must be present and differ from the old one; null counts as not yet refreshed.
        await(() -> UserManager.get().getToken() != null && !old.equals(UserManager.get().getToken()));
        settle();
        assertEquals(phone, UserManager.get().getPhone());
        // The token is looked up in the server's own table: it must belong to the phone and expire
        // in the future.
        server.Db.Token t = server.StubServer.db().tokens.get(UserManager.get().getToken());
        assertTrue(t.user.phone.equals(phone) && t.expires > System.currentTimeMillis());
    }

    /**
     * Lets every request still on its way answer, and every token refresh those answers set off, so
     * that none lands in the next test: a late refresh would store its token in the next test's account.
     */
    private static void settle() throws Exception {
        // An idle of one second first runs delayed posts that may start more requests.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> {
            // A scheduler thread that is neither WAITING nor TIMED_WAITING is still running a
            // request, so the wait goes on.
            for (Thread t : Thread.getAllStackTraces().keySet()) { // the io threads the requests run on
                if (t.getName().startsWith("RxCachedThreadScheduler")
                        && t.getState() != Thread.State.WAITING && t.getState() != Thread.State.TIMED_WAITING) return false;
            }
            // The main looper must be idle too, so answers posted back have run.
            return shadowOf(android.os.Looper.getMainLooper()).isIdle(); // their answers have been handled
        });
    }

    private static String newPhone() {
        // Same scheme as ServerSessionTest: for a non-negative nanoTime a remainder of 12345 gives
        // 13710012345.
        return "137" + (10000000 + (int) (System.nanoTime() % 89999999));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, such as toasts and started
        // screens, before the caller checks them.
        shadowOf(a.getMainLooper()).idle();
    }

    /**
     * No idle here: text is set directly and read only on the next click.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void assertToast(Activity a, int id, String toast) {
        // Clearing first means a toast left from an earlier step cannot pass; if the click shows
        // none, the latest toast is null and the assertion fails.
        ShadowToast.reset();
        click(a, id);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static Intent next(Activity a) {
        // getNextStartedActivity pops the intent, so repeated calls walk through successive starts
        // and return null when none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    /** The activity the given one started, as the system would create it. */
    @SuppressWarnings("unchecked")
    private static Activity open(Activity from) throws Exception {
        // The caller must have made the screen start one, since a null intent fails at
        // getComponent; the same intent is passed on so its extras reach the new screen.
        Intent i = next(from);
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(i.getComponent().getClassName()), i).setup();
        opened.add(c);
        return c.get();
    }
}
