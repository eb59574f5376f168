package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

public class StubServerTest {
    private String base;

    @Before
    public void start() throws Exception {
        base = "http://127.0.0.1:" + StubServer.start(0);
    }

    @After
    public void stop() {
        StubServer.stop();
    }

    @Test
    public void registerLoginProfileAndTokenExpiry() throws Exception {
        String phone = "13912345678";
        String reqId = body(call("GET", "/app/sms?phone=" + phone + "&sign=s&timestamp=1&purpose=register", null, null));
        String code = http("GET", "/stub/sms?phone=" + phone, null, null);
        assertEquals(1, call("POST", "/app/register", "{\"phone\":\"" + phone + "\",\"pwd\":\"md5\",\"yzm\":\"" + code
                + "\",\"reqId\":\"" + reqId + "\",\"type\":\"1\"}", null).get("respStatus").getAsInt());
        String token = body(call("POST", "/app/login", "{\"phone\":\"" + phone + "\",\"pwd\":\"md5\",\"type\":\"1\"}", null));
        JsonObject profile = call("GET", "/ajax/user/profile", null, token).getAsJsonObject("respBody");
        assertEquals(phone, profile.get("phone").getAsString());

        http("POST", "/stub/token/expire", "phone=" + phone, null);
        assertEquals(3001, call("GET", "/ajax/user/profile", null, token).get("respStatus").getAsInt());
        String fresh = body(call("POST", "/app/refreshToken", "{\"phone\":\"" + phone + "\",\"token\":\"" + token + "\"}", null));
        assertEquals(phone, call("GET", "/ajax/user/profile", null, fresh).getAsJsonObject("respBody").get("phone").getAsString());
    }

    private String body(JsonObject envelope) {
        assertEquals(envelope.toString(), 1, envelope.get("respStatus").getAsInt());
        return envelope.get("respBody").getAsString();
    }

    private JsonObject call(String method, String path, String json, String token) throws Exception {
        return new JsonParser().parse(http(method, path, json, token)).getAsJsonObject();
    }

    private String http(String method, String path, String body, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
            return new String(b.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
