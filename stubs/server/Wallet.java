// Stands in for the app's backend: member card and recharge, wallet, coupons, payment details, pay
// password, pay code, points and daily sign-in. Recharges through WeChat or Alipay stay pending.
package server;

import server.Db.Card;
import server.Db.Coupon;
import server.Db.PayDetail;
import server.Db.User;
import server.StubServer.Req;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.on;

final class Wallet {
    private static final Pattern DAY = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})");

    private Wallet() {
    }

    static void routes() {
        on("POST", "/ajax/member/list", true, r -> {
            Card c = r.user.card;
            List<Object> out = new ArrayList<>(); // Gson can't build java.util's private list classes on Java 17
            if (c != null && (r.any("groupId").isEmpty() || r.any("groupId").equals(c.groupId))) {
                out.add(map("cardNo", c.cardNo, "cardType", c.cardType, "cardName", c.cardName));
            }
            return out;
        });
        on("POST", "/ajax/member/claim", true, r -> {
            if (r.i("cardType", 1) != 1) throw fail(8030, "不可用的会员卡");
            if (r.user.card == null) {
                Card c = new Card();
                c.cardNo = "6688" + r.user.userId + String.format("%04d", Db.RND.nextInt(10000));
                c.groupId = r.user.groupId;
                r.db.grade(c);
                r.user.card = c;
            }
            return r.user.card;
        });
        on("POST", "/ajax/member/info", true, r -> card(r));
        on("POST", "/ajax/member/deposit", true, r -> {
            if (r.user.payPwd == null) throw fail(6064, "支付密码未设置");
            Card c = card(r);
            double amount = r.d("amount", 0);
            if (amount <= 0) throw fail(8035, "金额不为正数");
            int method = r.i("payMethod", 0);
            if (method != 2 && method != 3) throw fail(8022, "不支持的支付方式");
            Db.Trade t = r.db.trade(r.user, "deposit", amount, method);
            t.cardNo = c.cardNo;
            t.body = "会员卡充值";
            return t.tradeNo;
        });
        on("POST", "/ajax/member/deposit/list", true, r -> {
            card(r);
            LocalDate from = day(r.any("begin")), to = day(r.any("end"));
            List<Db.Deposit> out = new ArrayList<>();
            for (int i = r.user.deposits.size() - 1; i >= 0; i--) {
                Db.Deposit d = r.user.deposits.get(i);
                LocalDate at = Db.day(d.time);
                if (!at.isBefore(from) && !at.isAfter(to)) out.add(d);
            }
            return out;
        });
        on("GET", "/ajax/trade/myWalletAmount", true, r -> {
            double coupons = 0;
            for (Coupon c : usable(r)) coupons += c.balance;
            return map("availableAmount", r.user.card == null ? 0 : r.user.card.balance, "availableZhylCoupon", coupons);
        });
        on("GET", "/ajax/trade/pageCouponList", true, r -> {
            r.db.expireCoupons(r.user);
            String type = r.any("type");
            List<Coupon> out = new ArrayList<>();
            for (Coupon c : r.user.coupons) {
                if ("1".equals(type) ? c.status <= 2 : "2".equals(type) ? c.status == 3 || c.status == 4 : c.status == 5) out.add(c);
            }
            return StubServer.page(out, r);
        });
        on("GET", "/ajax/trade/claimCoupon", true, r -> {
            r.db.expireCoupons(r.user);
            for (Coupon c : r.user.coupons) {
                if (c.id.equals(r.any("id"))) {
                    if (c.status == 5) throw fail(8008, "消费卷已经过期");
                    if (c.status != 1) throw fail(8016, "消费卷已经被领取");
                    c.status = 2;
                    return c.couponNo;
                }
            }
            throw fail(8014, "消费卷不存在");
        });
        on("GET", "/ajax/trade/mayCoupon", true, Wallet::usable);
        on("GET", "/ajax/trade/pagePayDetailList", true, r -> {
            List<PayDetail> out = details(r);
            Collections.reverse(out);
            return StubServer.page(out, r);
        });
        on("GET", "/ajax/trade/payOrIncomeCount", true, r -> {
            double sum = 0;
            for (PayDetail d : details(r)) sum += d.amount;
            return Db.money(sum);
        });
        on("GET", "/ajax/trade/getWorkIdByTradeId", true, r -> {
            Db.Trade t = r.db.trades.get(r.any("tradeId"));
            return t == null || t.workorderId == null || !t.userId.equals(r.user.userId) ? "" : t.workorderId;
        });
        on("GET", "/ajax/user/password/checkExistsPassword", true, r -> String.valueOf(r.user.payPwd != null));
        on("POST", "/ajax/user/password/setPayPassword", true, r -> {
            if (r.user.payPwd != null) throw fail(6066, "支付密码已设置");
            return setPayPwd(r.user, r.need("password", 8002, "参数错误"));
        });
        on("POST", "/ajax/user/password/updatePayPassword", true, r -> {
            if (r.user.payPwd == null) throw fail(6064, "支付密码未设置");
            if (!r.user.payPwd.equals(r.any("oldPassword"))) throw fail(6065, "支付密码错误");
            return setPayPwd(r.user, r.need("newPassword", 8002, "参数错误"));
        });
        on("POST", "/ajax/user/password/resetPayPassword", true, r -> {
            if (!r.user.phone.equals(r.any("phone"))) throw fail(6067, "当前登录用户与手机号不匹配");
            if (r.user.idNumber.isEmpty() || !r.user.idNumber.equalsIgnoreCase(r.any("idCard"))) throw fail(6068, "身份证号码不匹配");
            Account.checkCode(r, r.user.phone, "resetpwd");
            return setPayPwd(r.user, r.need("newPassword", 8002, "参数错误"));
        });
        on("POST", "/ajax/paycode/getSecret", true, r -> {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 16; i++) b.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".charAt(Db.RND.nextInt(32)));
            r.user.payCodePaused = false;
            return r.user.paySecret = b.toString();
        });
        on("POST", "/ajax/paycode/check", true, r -> String.valueOf(r.user.paySecret == null || r.user.payCodePaused));
        on("POST", "/ajax/paycode/pauseCode", true, r -> String.valueOf(r.user.payCodePaused = true));
        on("GET", "/ajax/user/myIntegral", true, r -> map("signFlag", signedToday(r.user), "integral", r.db.integral(r.user),
                "monthSignNumber", signs(r.user, YearMonth.now(Db.ZONE)).size()));
        on("GET", "/ajax/user/pageIntegralDetailList", true, r -> {
            List<Db.Point> out = new ArrayList<>(r.user.points);
            Collections.reverse(out);
            return StubServer.page(out, r);
        });
        on("POST", "/ajax/user/todaySign", true, r -> {
            if (signedToday(r.user)) throw fail(6061, "今日已签到");
            Db.Sign s = new Db.Sign();
            s.id = Integer.parseInt(r.db.next());
            s.userId = r.user.userId;
            s.createTime = System.currentTimeMillis();
            r.user.signs.add(s);
            return String.valueOf(r.db.points(r.user, 2, "sign", null));
        });
        on("GET", "/ajax/user/todaySignFlag", true, r -> String.valueOf(signedToday(r.user)));
        on("GET", "/ajax/user/monthSign", true, r -> signs(r.user, YearMonth.from(day(r.any("time")))));
        on("GET", "/ajax/user/todayTask", true, r -> map("memberRecharge", r.db.pointsToday(r.user, 5),
                "comment", r.db.pointsToday(r.user, 3), "invite", r.db.pointsToday(r.user, 6), "order", r.db.pointsToday(r.user, 4),
                "login", r.db.pointsToday(r.user, 1), "sign", r.db.pointsToday(r.user, 2)));
    }

    private static Card card(Req r) {
        Card c = r.user.card;
        if (c == null || !r.any("cardNo").isEmpty() && !r.any("cardNo").equals(c.cardNo)) throw fail(8029, "会员卡不存在");
        return c;
    }

    private static List<Coupon> usable(Req r) {
        r.db.expireCoupons(r.user);
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : r.user.coupons) if ((c.status == 2 || c.status == 4) && c.balance > 0) out.add(c);
        return out;
    }

    /** The payment ("1") or income ("2") rows of the month of "time", oldest first. */
    private static List<PayDetail> details(Req r) {
        r.db.expireCoupons(r.user);
        YearMonth month = YearMonth.from(day(r.any("time")));
        List<PayDetail> out = new ArrayList<>();
        for (PayDetail d : r.user.payDetails) {
            if (d.io.equals(r.any("type")) && YearMonth.from(Db.day(d.createTime)).equals(month)) out.add(d);
        }
        return out;
    }

    private static Object setPayPwd(User u, String pwd) {
        u.payPwd = pwd;
        return "true";
    }

    private static boolean signedToday(User u) {
        for (Db.Sign s : u.signs) if (Db.day(s.createTime).equals(Db.today())) return true;
        return false;
    }

    private static List<Db.Sign> signs(User u, YearMonth month) {
        List<Db.Sign> out = new ArrayList<>();
        for (Db.Sign s : u.signs) if (YearMonth.from(Db.day(s.createTime)).equals(month)) out.add(s);
        return out;
    }

    /** "2024-3-31+0800" and the like; a day past the month's end means its last day. */
    static LocalDate day(String s) {
        Matcher m = DAY.matcher(s);
        if (!m.find()) throw fail(8002, "参数错误：" + s);
        YearMonth ym = YearMonth.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)));
        return ym.atDay(Math.max(1, Math.min(Integer.parseInt(m.group(3)), ym.lengthOfMonth())));
    }
}
