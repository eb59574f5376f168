// Stands in for the app's backend: sign-in and account endpoints (login host /app/**, user profile,
// passwords, app switches and version on /ajax/**) and the SMS stand-in GET /stub/sms?phone=P.
package server;

import server.Db.Sms;
import server.Db.User;
import server.StubServer.Req;

import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.on;

final class Account {
    private Account() {
    }

    static void routes() {
        on("GET", "/app/sms", false, Account::sendSms);
        on("POST", "/app/register", false, Account::register);
        on("POST", "/app/login", false, Account::login);
        on("POST", "/app/refreshToken", false, r -> {
            Db.Token old = r.db.tokens.get(r.any("token"));
            if (old == null || !old.user.phone.equals(r.any("phone"))) throw fail(3001, "登录已失效");
            return r.db.issueToken(old.user); // the old one stays: requests failing together each refresh it
        });
        on("POST", "/app/authTicket", false, r -> {
            if (r.db.userOf(r.any("token")) == null) throw fail(3001, "登录已失效");
            r.need("redirectURL", 8002, "参数错误");
            return "ST-" + Db.random(24);
        });
        on("POST", "/ajax/user/todayLogin", true, r ->
                String.valueOf(r.db.pointsToday(r.user, 1) ? 0 : r.db.points(r.user, 1, "login", null)));
        on("POST", "/ajax/app/version/funcSwitch", false, r -> {
            app(r);
            return r.db.seed.switches;
        });
        on("POST", "/ajax/app/version/update", false, r -> {
            Db.App a = app(r);
            if (num(a.vCode) <= num(r.any("vCode"))) return null;
            return map("downloadUrl", a.downloadUrl, "vCode", a.vCode, "vName", a.vName, "checksum", a.checksum,
                    "appId", a.appId, "forceUpdate", a.forceUpdate, "vDesc", a.vDesc);
        });
        on("GET", "/ajax/message/unreadCount", true, r -> {
            int n = 0;
            for (Db.Message m : r.user.messages) if (m.read == 0) n++;
            return String.valueOf(n);
        });
        on("GET", "/ajax/user/profile", true, r -> profile(r.db, r.user));
        on("GET", "/ajax/user/center/profile", true, r -> profile(r.db, r.user));

        on("POST", "/ajax/user/reset/password", true, r -> {
            if (!r.user.pwd.equals(r.any("oldPwd"))) throw fail(6006, "用户密码错误");
            if (r.user.pwd.equals(r.need("pwd", 6002, "密码格式不正确"))) throw fail(6021, "新密码与旧密码一致");
            return newPassword(r, r.user);
        });
        on("POST", "/ajax/user/phone/passwd", false, r -> {
            String phone = phone(r.any("phone"));
            User u = r.db.user(phone);
            if (u == null || u.pwd == null) throw fail(6005, "用户不存在");
            r.need("pwd", 6002, "密码格式不正确");
            checkCode(r, phone, "forgotpwd");
            return newPassword(r, u);
        });

        on("GET", "/stub/sms", false, r -> {
            String phone = r.need("phone", 8002, "phone?"), purpose = r.any("purpose");
            for (int i = r.db.sms.size() - 1; i >= 0; i--) {
                Sms s = r.db.sms.get(i);
                if (s.phone.equals(phone) && (purpose.isEmpty() || purpose.equals(s.purpose))) return s.code;
            }
            throw fail(404, "no code sent to " + phone);
        });
        on("POST", "/stub/token/expire", false, r -> { // stands in for the passing of time
            int n = 0;
            for (Db.Token t : r.db.tokens.values()) {
                if (t.user.phone.equals(r.any("phone")) && t.expires > 0) {
                    t.expires = 0;
                    n++;
                }
            }
            return n;
        });
        on("POST", "/stub/version", false, r -> { // stands in for publishing a new app version
            Db.App a = r.db.seed.app;
            a.vCode = r.need("vCode", 8002, "vCode?");
            a.vName = r.any("vName", "vCode");
            if (!r.any("downloadUrl").isEmpty()) a.downloadUrl = r.any("downloadUrl");
            a.vDesc = r.any("vDesc");
            a.forceUpdate = r.b("forceUpdate");
            return a.vCode;
        });
    }

    private static Object sendSms(Req r) {
        String phone = phone(r.any("phone"));
        String purpose = r.any("purpose");
        if (!purpose.matches("login|register|forgotpwd|resetpwd|addkinsfolk")) throw fail(8002, "参数错误：purpose");
        Sms s = new Sms();
        s.reqId = Db.random(20);
        s.phone = phone;
        s.purpose = purpose;
        s.code = String.format("%06d", Db.RND.nextInt(1_000_000));
        s.expires = System.currentTimeMillis() + r.db.seed.smsTtlMinutes * 60_000L;
        r.db.sms.add(s);
        // The code is never texted to the phone; it is only printed here and kept in memory, where
        // GET /stub/sms reads it back.
        System.out.println("[stub sms] phone=" + phone + " purpose=" + purpose + " code=" + s.code);
        return s.reqId;
    }

    /** Checks and uses up the SMS code sent (reqId, yzm) to the phone for the purpose; 6004 otherwise. */
    static void checkCode(Req r, String phone, String purpose) {
        for (Sms s : r.db.sms) {
            if (s.reqId.equals(r.any("reqId")) && s.phone.equals(phone) && s.purpose.equals(purpose)
                    && s.code.equals(r.any("yzm")) && !s.used && s.expires >= System.currentTimeMillis()) {
                s.used = true;
                return;
            }
        }
        throw fail(6004, "短信验证码不正确");
    }

    static String phone(String phone) {
        if (phone == null || phone.isEmpty()) throw fail(6015, "电话不能为空");
        if (!phone.matches("1\\d{10}")) throw fail(6001, "手机号格式不正确");
        return phone;
    }

    private static Object register(Req r) {
        int type = r.i("type", 1);
        if (type != 1 && type != 3) throw fail(6042, "注册方式不支持");
        String phone = phone(r.any("phone")), pwd = r.need("pwd", 6002, "密码格式不正确");
        String bind = type == 3 ? r.need("thirdLoginType", 8002, "参数错误") + ":" + r.any("openid", "accessToken") : null;
        if (bind != null && (bind.endsWith(":") || r.db.thirdParty.containsKey(bind))) throw fail(6044, "用户已绑定OPENID");
        User u = r.db.user(phone);
        if (u != null && u.pwd != null && type == 1) throw fail(6036, "用户已注册");
        checkCode(r, phone, "register");
        if (u == null) u = r.db.newUser(phone);
        if (u.pwd == null) {
            u.pwd = pwd;
            r.db.message(u, 0, "欢迎使用", "注册成功，欢迎使用居家养老服务");
        }
        if (bind != null) r.db.thirdParty.put(bind, u);
        return u.userId;
    }

    private static Object login(Req r) {
        int type = r.i("type", 1);
        User u;
        if (type == 3) {
            u = r.db.thirdParty.get(r.any("thirdLoginType") + ":" + r.any("openid", "accessToken"));
            if (u == null) throw fail(6041, "用户未绑定手机号");
        } else {
            String phone = phone(r.any("phone"));
            u = r.db.user(phone);
            if (type == 2) checkCode(r, phone, "login");
            if (u == null || u.pwd == null) throw fail(6005, "用户不存在");
            if (type == 1 && !u.pwd.equals(r.any("pwd"))) throw fail(6006, "用户密码错误");
            if (type != 1 && type != 2) throw fail(8002, "参数错误：type");
        }
        return r.db.issueToken(u);
    }

    /** Sets the password and ends the user's sessions (the app logs out after it). */
    private static Object newPassword(Req r, User u) {
        u.pwd = r.any("pwd");
        r.db.tokens.values().removeIf(t -> t.user == u);
        return u.userId;
    }

    private static Db.App app(Req r) {
        Db.App a = r.db.seed.app;
        if (!a.appId.equals(r.any("appId"))) throw fail(8028, "appId不存在");
        return a;
    }

    private static int num(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** PersonInfoData: camelCase and snake_case names both, as the profile screens read either. */
    static Map<String, Object> profile(Db db, User u) {
        Db.Group g = db.groups.get(u.groupId);
        String groupName = g == null ? "" : g.groupName;
        int sum = 0;
        for (Db.Point p : u.points) sum += Math.max(0, p.integral);
        return map("onlineStatus", u.onlineStatus, "userId", u.userId, "phone", u.phone, "sumIntegral", sum,
                "groupId", u.groupId, "groupName", groupName, "sex", u.sex, "birthday", u.birthday,
                "growth", String.valueOf(u.card == null ? 0 : u.card.growth), "integral", db.integral(u),
                "avatarUrl", u.avatarUrl, "avatar_url", u.avatarUrl, "group_name", groupName, "real_name", u.realName,
                "realName", u.realName, "id_number", u.idNumber, "idNumber", u.idNumber, "role_name", "家属");
    }
}
