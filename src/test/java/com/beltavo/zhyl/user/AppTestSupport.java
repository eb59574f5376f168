package com.beltavo.zhyl.user;

import android.app.Activity;
import android.content.Context;

import com.beltavo.zhyl.user.data.DataManager;
import com.beltavo.zhyl.user.data.UserManager;
import com.beltavo.zhyl.user.data.model.my.PersonInfoData;
import com.beltavo.zhyl.user.utils.MD5Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;
import server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: runs the stub server in-process, points the app's base URL settings at
 * it, and waits on the main looper for network answers as the running app would get them.
 */
public final class AppTestSupport {
    private static int port;

    private AppTestSupport() {
    }

    /** Starts the stub server with its seeded state, points the settings at it and makes DataManager read them. */
    public static synchronized String startServer() throws Exception {
        port = StubServer.start(0);
        String base = "http://127.0.0.1:" + port + "/";
        System.setProperty("zhyl.api.url", base);
        System.setProperty("zhyl.login.url", base);
        Field f = DataManager.class.getDeclaredField("sDataManager");
        f.setAccessible(true);
        f.set(null, null);
        DataManager.init(RuntimeEnvironment.getApplication());
        // A tap at the end of an earlier test left ButterKnife's click debouncing shut: the looper task
        // that opens it again went with that test.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        return base;
    }

    /** Idles the main looper until the condition holds or 10 s pass. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Plain HTTP call to the stub server (the SMS and provider stand-ins). */
    public static String http(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", form.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** A staff member's skills as the provider side keeps them (null: none). */
    public static void skills(String staffId, List<String> skills) throws Exception {
        Field all = StubServer.db().getClass().getDeclaredField("staff");
        all.setAccessible(true);
        Object staff = ((Map<?, ?>) all.get(StubServer.db())).get(staffId);
        Field f = staff.getClass().getDeclaredField("skills");
        f.setAccessible(true);
        f.set(staff, skills);
    }

    /** A new user, registered with the code from the SMS stand-in, logged in as LoginActivity stores it. */
    public static String login() throws Exception {
        String phone = "139" + (10000000 + (int) (System.nanoTime() % 89999999));
        String reqId = body(http("GET", "/app/sms?phone=" + phone + "&sign=s&timestamp=1&purpose=register", null));
        String code = http("GET", "/stub/sms?phone=" + phone, null);
        body(http("POST", "/app/register", "{\"phone\":\"" + phone + "\",\"pwd\":\"" + MD5Utils.encryptMD5("123456")
                + "\",\"yzm\":\"" + code + "\",\"reqId\":\"" + reqId + "\",\"type\":\"1\"}"));
        PersonInfoData info = new PersonInfoData();
        info.token = body(http("POST", "/app/login", "{\"phone\":\"" + phone + "\",\"pwd\":\""
                + MD5Utils.encryptMD5("123456") + "\",\"type\":\"1\"}"));
        info.phone = phone;
        UserManager.get().setUser(new UserManager.Account(info));
        return phone;
    }

    private static String body(String envelope) {
        JsonObject o = new JsonParser().parse(envelope).getAsJsonObject();
        if (o.get("respStatus").getAsInt() != 1) fail(envelope);
        return o.get("respBody").getAsString();
    }

    /** The app's start: the 3-second splash of GuideActivity on a later run runs out into MainActivity. */
    public static Activity startApp() {
        RuntimeEnvironment.getApplication().getSharedPreferences("Guide", Context.MODE_PRIVATE)
                .edit().putInt("isFrist", 1).commit();
        Activity guide = Robolectric.buildActivity(com.beltavo.zhyl.user.view.GuideActivity.class).setup().get();
        shadowOf(guide.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        return Robolectric.buildActivity(com.beltavo.zhyl.user.view.MainActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
    }
}
