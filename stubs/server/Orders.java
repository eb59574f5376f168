// Stands in for the app's backend: work orders (booking, list, detail, cancel, delete, confirm,
// tracking, comments), order payment, and the provider-side stand-in POST /stub/order/advance.
// curTaskStatus: appointment ("yyProcess") 0 created, 1 pending, 2 refused, 3 accepted, 6 in service,
// 4 finished, 5 cancelled; dispatch ("ylfwProcess") 11 created, 14 dispatched, 15 staff confirmed,
// 16 in service, 17 finished, 12 cancelled, 13 refused. The user may confirm in 3, 14, 15 (also 6, 16).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import server.Db.Coupon;
import server.Db.Order;
import server.Db.Staff;
import server.Db.Trade;
import server.Db.User;
import server.StubServer.Req;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.on;

final class Orders {
    private static final Map<Integer, String> TASK = new HashMap<>();
    private static final List<Integer> OPEN = Arrays.asList(0, 1, 11), CONFIRMABLE = Arrays.asList(3, 6, 14, 15, 16),
            CLOSED = Arrays.asList(2, 4, 5, 12, 13, 17);
    private static final Pattern TIME = Pattern.compile(
            "(\\d{4})-(\\d{1,2})-(\\d{1,2})[T ](\\d{1,2}):(\\d{1,2})(?::(\\d{1,2}))?(Z|[+-]\\d{2}:?\\d{2})?");

    static {
        String[] names = {"待受理", "待受理", "已拒绝", "已接单", "已完成", "已取消", "服务中"};
        for (int i = 0; i < names.length; i++) TASK.put(i, names[i]);
        String[] dispatch = {"待派单", "已取消", "已拒绝", "已派单", "员工已确认", "服务中", "已完成"};
        for (int i = 0; i < dispatch.length; i++) TASK.put(11 + i, dispatch[i]);
    }

    private Orders() {
    }

    static void routes() {
        on("GET", "/ajax/user/worker/old", true, r -> {
            String tab = r.any("status");
            List<Integer> want = "1".equals(tab) ? Arrays.asList(0, 1, 2, 11) : "2".equals(tab) ? Arrays.asList(3, 6, 14, 15, 16)
                    : "4".equals(tab) ? Arrays.asList(4, 5, 12, 13, 17) : null;
            List<Object> out = new ArrayList<>();
            for (int i = r.db.orders.size() - 1; i >= 0; i--) {
                Order o = r.db.orders.get(i);
                if (o.userId.equals(r.user.userId) && !o.deleted && (want == null || want.contains(o.status))) {
                    out.add(view(r.db, o, r.b("needProcess")));
                }
            }
            return StubServer.page(out, r);
        });
        on("GET", "/ajax/user/getWorkById", true, r -> view(r.db, mine(r, r.any("workorderId")), true));
        on("POST", "/ajax/user/staff/remove", true, r -> {
            Order o = mine(r, r.any("workerId"));
            String reason = r.need("reason", 6510, "请选择取消理由");
            if (!OPEN.contains(o.status)) throw fail(6505, "当前任务不能取消");
            move(r.db, o, o.status >= 11 ? 12 : 5, reason);
            if (o.pointsGranted > 0) r.db.points(r.user, 7, -o.pointsGranted, o.workorderId);
            o.pointsGranted = 0;
            return o.workorderId;
        });
        on("POST", "/ajax/user/worker/del", true, r -> {
            Order o = mine(r, r.any("workerId"));
            if (!CLOSED.contains(o.status)) throw fail(6505, "当前任务不能取消");
            o.deleted = true;
            return o.workorderId;
        });
        on("POST", "/ajax/user/worker/confirm", true, r -> {
            Order o = mine(r, r.any("workerId"));
            if (!CONFIRMABLE.contains(o.status)) throw fail(6503, "工单还没被认领,请先认领任务再操作");
            if (o.price > 0 && !o.paid) throw fail(8017, "工单未支付");
            move(r.db, o, o.status >= 11 ? 17 : 4, "用户确认完成");
            return o.workorderId;
        });
        on("POST", "/ajax/user/queryTwoUserLocation", true, r -> {
            Staff s = r.db.staff.get(r.any("destUserId"));
            Db.Address a = defaultAddress(r.user);
            if (s == null || a == null || a.lat == 0) throw fail(7001, "用户实时位置不存在");
            return map("destLocation", new double[]{s.lat, s.lng}, "srcLocation", new double[]{a.lat, a.lng});
        });
        on("POST", "/ajax/trade/item/comment/add", true, Orders::comment);
        on("GET", "/ajax/trade/pay", true, r -> {
            Order o = payable(mine(r, r.any("workerId")));
            return map("couponList", o.coupons, "orderNo", o.orderNo, "orderType", 1, "totalPrice", o.price);
        });
        on("POST", "/ajax/trade/pay", true, Orders::pay);
        on("POST", "/ajax/payment/alipay/appPay", true, r -> {
            Trade t = pending(r, r.any("tradeNo"));
            // The order string has no sign or sign_type field and its values are not URL-encoded,
            // both of which Alipay's app payment expects. The Alipay SDK therefore cannot start a
            // real payment with it.
            return "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + t.tradeNo
                    + "&total_amount=" + Db.money(t.amount) + "&subject=" + t.body + "&timestamp=" + t.createTime;
        });
        on("POST", "/ajax/payment/weixin/preparePay/app", true, r -> {
            Trade t = pending(r, r.any("tradeNo").replaceAll("-\\d+$", ""));
            String nonce = Db.random(16);
            // paySign and sign are random strings rather than signatures computed over the other
            // fields, and appid and partnerid are fixed values. WeChat Pay checks these, so the
            // WeChat SDK cannot complete a real payment with them.
            return map("appid", "YOUR_WX_APP_ID", "noncestr", nonce, "partnerid", "stub-partner", "payPackage", "Sign=WXPay",
                    "paySign", Db.random(32), "prepayid", "wx" + t.tradeNo, "sign", Db.random(32),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        });
        on("POST", "/stub/order/advance", false, r -> { // stands in for the staff's side (another app)
            Order o = null;
            for (Order x : r.db.orders) if (x.workorderId.equals(r.any("workId", "workorderId", "workerId"))) o = x;
            if (o == null) throw fail(6506, "工单不存在");
            int status = r.i("status", -1);
            if (!TASK.containsKey(status)) throw fail(6507, "参数错误：status");
            if (o.staff == null && status >= 14 && status != 17) { // dispatch: the named or the first fitting staff
                for (Db.Item it : r.db.items.values()) {
                    boolean named = it.staff.userId.equals(r.any("ygId"));
                    if ((o.staff == null || o.item == null && named) && (named || r.any("ygId").isEmpty()
                            && it.staff.groupId.equals(o.groupId) && it.cataId.equals(o.cataId))) {
                        o.staff = it.staff;
                        o.item = it.cataId.equals(o.cataId) ? it : o.item;
                    }
                }
                if (o.staff == null) throw fail(6060, "无法指派");
            }
            move(r.db, o, status, r.any("remark"));
            return o.status;
        });
    }

    /** appoint (a chosen staff member's item) or assign (the organisation dispatches later). */
    static Object create(Req r, boolean appoint) {
        Db db = r.db;
        Db.Cata cata = db.catas.get(r.need("cataId", 6016, "服务项不能为空"));
        if (cata == null || cata.parent == null) throw fail(6040, "商品ID错误");
        long begin = time(r.need("begintime", 6507, "参数错误")), end = time(r.need("endtime", 6507, "参数错误"));
        if (begin < System.currentTimeMillis()) throw fail(6022, "需求时间需大于当前时间");
        if (end <= begin) throw fail(6020, "结束时间需大于开始时间");
        Db.Address address = defaultAddress(r.user);
        if (address == null) throw fail(6050, "获取默认地址失败");
        Order o = new Order();
        if (appoint) {
            o.staff = db.staff.get(r.need("ygId", 6029, "关联用户不存在"));
            if (o.staff == null) throw fail(6029, "关联用户不存在");
            if (o.staff.phone.equals(r.user.phone)) throw fail(6059, "不能下单给自己");
            for (Db.Item it : o.staff.items) if (it.cataId.equals(cata.id)) o.item = it;
            if (o.item == null) throw fail(6040, "商品ID错误");
            o.groupId = o.staff.groupId;
            o.price = o.item.price;
        } else {
            Db.Group g = db.groups.get(r.any("groupId"));
            if (g == null) throw fail(6035, "机构不存在");
            if (!g.offers.contains(cata.id)) throw fail(6040, "商品ID错误");
            o.groupId = g.id;
            o.price = cata.price;
        }
        o.groupName = db.groups.get(o.groupId).groupName;
        o.workorderId = LocalDate.now(Db.ZONE).toString().replace("-", "") + db.next();
        o.orderNo = "NO" + o.workorderId;
        o.procName = appoint ? "yyProcess" : "ylfwProcess";
        o.userId = r.user.userId;
        o.cataId = cata.id;
        o.cataName = cata.name;
        o.content = r.any("content");
        o.begintime = begin;
        o.endtime = end;
        o.address = GSON.fromJson(GSON.toJson(address), Db.Address.class); // as it was when ordered
        o.createtime = System.currentTimeMillis();
        o.status = appoint ? 0 : 11;
        o.timeFlow.put("create", String.valueOf(o.createtime));
        db.orders.add(o);
        log(db, o, "工单已创建");
        db.message(r.user, 1, "订单已提交", "您预约的" + cata.name + "服务已提交，订单号" + o.workorderId);
        o.pointsGranted = db.points(r.user, 4, "order", o.workorderId);
        return o.workorderId;
    }

    /** Sets the status as the staff or the user did, stamping timeFlow and telling the user. */
    private static void move(Db db, Order o, int status, String remark) {
        o.status = status;
        String now = String.valueOf(System.currentTimeMillis());
        List<String> stamps = status == 2 || status == 13 ? Arrays.asList("jujue", "end")
                : status == 3 ? Arrays.asList("jiedan") : status == 14 ? Arrays.asList("paidan", "jiedan")
                : status == 15 ? Arrays.asList("ygqr") : status == 4 || status == 17 ? Arrays.asList("userqr", "end")
                : status == 5 || status == 12 ? Arrays.asList("quxiao", "end") : new ArrayList<>();
        for (String k : stamps) o.timeFlow.put(k, now);
        log(db, o, remark);
        db.message(db.userById(o.userId), 1, "订单" + TASK.get(status), "订单" + o.workorderId + "：" + TASK.get(status)
                + (remark.isEmpty() ? "" : "（" + remark + "）"));
    }

    private static void log(Db db, Order o, String remark) {
        User u = db.userById(o.userId);
        o.process.add(map("resultCode", String.valueOf(o.status), "taskName", TASK.get(o.status), "remark", remark,
                "resultDesc", TASK.get(o.status), "userId", u.userId, "userName", u.realName,
                "createTime", String.valueOf(System.currentTimeMillis())));
    }

    /** OrderData. */
    static Map<String, Object> view(Db db, Order o, boolean process) {
        Staff s = o.staff;
        Db.Address a = o.address;
        Map<String, Object> flow = new HashMap<>();
        for (String k : new String[]{"ygqr", "userqr", "end", "jujue", "jiedan", "quxiao", "paidan", "create"}) {
            flow.put(k, o.timeFlow.getOrDefault(k, ""));
        }
        String params = GSON.toJson(map("province", a.province, "city", a.city, "district", a.district, "address", a.address,
                "groupName", o.groupName, "groupId", o.groupId, "cataId", o.cataId, "cataName", o.cataName,
                "content", o.content, "begintime", o.begintime, "endtime", o.endtime));
        int n = o.process.size();
        return map("procName", o.procName, "workorderId", o.workorderId, "status", o.status,
                "curTaskName", TASK.get(o.status), "lstProcessInfo", process ? o.process : null, "curTaskStatus", o.status,
                "contactPerson", a.contactPerson, "contactPhone", a.phone, "yg_id", s == null ? null : s.userId,
                "yg_name", s == null ? null : s.realName, "userAvatarUrl", s == null ? null : s.avatarUrl,
                "commentFlag", o.commentFlag, "createtime", o.createtime, "paramsJsonStr", params,
                "userName", db.userById(o.userId).realName, "ygPhone", s == null ? null : s.phone,
                "serviceId", s == null ? 0 : Integer.parseInt(s.userId), "userId", o.userId, "timeFlow", flow,
                "treadeItemDetailBo", o.item == null ? null : Services.serviceUser(db, o.item), "price", o.price,
                "preTaskName", n > 1 ? o.process.get(n - 2).get("taskName") : "");
    }

    private static Order mine(Req r, String workorderId) {
        for (Order o : r.db.orders) {
            if (o.workorderId.equals(workorderId) && !o.deleted) {
                if (!o.userId.equals(r.user.userId)) throw fail(8039, "下单人不匹配");
                return o;
            }
        }
        throw fail(6506, "工单不存在");
    }

    static Db.Address defaultAddress(User u) {
        for (Db.Address a : u.addresses) if (a.isdefault) return a;
        return null;
    }

    /** Epoch ms of "yyyy-M-dTH:mm[:ss][+08:00]" (UTC+8 when no offset is given) or of a number. */
    static long time(String s) {
        if (s.matches("\\d{10,}")) return Long.parseLong(s);
        Matcher m = TIME.matcher(s);
        if (!m.find()) throw fail(6507, "参数错误：" + s);
        String off = m.group(7) == null ? "+08:00" : m.group(7).replaceAll("^([+-]\\d{2})(\\d{2})$", "$1:$2");
        return OffsetDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                Integer.parseInt(m.group(4)), Integer.parseInt(m.group(5)), m.group(6) == null ? 0 : Integer.parseInt(m.group(6)),
                0, ZoneOffset.of(off)).toInstant().toEpochMilli();
    }

    private static Object comment(Req r) {
        Order o = mine(r, r.any("workorderId", "workerId", "workId", "orderId"));
        if (o.status != 4 && o.status != 17) throw fail(6505, "当前任务不能评价");
        if (o.commentFlag) throw fail(8003, "该服务已经评论");
        Db.Comment c = new Db.Comment();
        c.id = r.db.next();
        c.workorderId = o.workorderId;
        c.createTime = System.currentTimeMillis();
        c.publishUserId = r.user.userId;
        c.realName = r.user.realName;
        c.target = o.staff == null ? r.any("target", "targetId", "yg_id", "ygId") : o.staff.userId;
        c.content = r.any("content");
        for (JsonElement e : r.arr("tag")) c.tag.add(e.getAsString());
        JsonArray media = r.arr("mediaContent").size() > 0 ? r.arr("mediaContent") : r.arr("images");
        for (JsonElement e : media) {
            c.mediaContent.add(e.isJsonObject() ? map("type", e.getAsJsonObject().get("type").getAsInt(),
                    "url", e.getAsJsonObject().get("url").getAsString()) : map("type", 1, "url", e.getAsString()));
        }
        c.nonymous = r.b("nonymous") || r.b("anonymous") ? 1 : 0;
        c.commentAbilityLevel = (float) r.d("commentAbilityLevel", 5);
        c.commentServiceLevel = (float) r.d("commentServiceLevel", 5);
        c.commentUserLevel = (float) r.d("commentUserLevel", (c.commentAbilityLevel + c.commentServiceLevel) / 2);
        r.db.comments.add(c);
        o.commentFlag = true;
        r.db.points(r.user, 3, "comment", o.workorderId);
        return c.id;
    }

    private static Order payable(Order o) {
        if (o.paid) throw fail(8020, "订单已支付");
        if (o.price <= 0) throw fail(8021, "订单不需要支付");
        return o;
    }

    private static Trade pending(Req r, String tradeNo) {
        Trade t = r.db.trades.get(tradeNo);
        if (t == null || t.paid || !t.userId.equals(r.user.userId)) throw fail(8026, "待支付记录不存在");
        return t;
    }

    /** Coupons and the member card are paid here; WeChat, Alipay and offline leave a pending trade. */
    private static Object pay(Req r) {
        Db db = r.db;
        Order o = null;
        for (Order x : db.orders) if (x.orderNo.equals(r.any("orderNo")) && !x.deleted) o = x;
        if (o == null) throw fail(8019, "订单不存在");
        if (!o.userId.equals(r.user.userId)) throw fail(8039, "下单人不匹配");
        payable(o);
        int method = r.i("payMethod", 0);
        if (method == 0) throw fail(8018, "请选择支付方式");
        if (method < 2 || method > 5) throw fail(8022, "不支持的支付方式");
        double due = o.price;
        for (Map<String, Object> applied : o.coupons) due -= (Double) applied.get("payAmount");
        db.expireCoupons(r.user);
        List<Coupon> use = new ArrayList<>();
        for (JsonElement e : r.arr("zhylCouponNo")) {
            Coupon found = null;
            for (Coupon c : r.user.coupons) if (c.couponNo.equals(e.getAsString())) found = c;
            if (found == null || (found.status != 2 && found.status != 4) || found.balance <= 0) throw fail(8024, "存在不可用的消费券");
            use.add(found);
        }
        Db.Card card = null;
        if (method == 5) {
            card = r.user.card;
            if (card == null || !card.cardNo.equals(r.any("memberCardNo"))) throw fail(8029, "会员卡不存在");
            if (card.status != 1) throw fail(8030, "不可用的会员卡");
            double cardDue = due;
            for (Coupon c : use) cardDue -= Math.min(c.balance, Math.max(0, cardDue));
            if (cardDue >= 500) { // the app asks for the pay password from 500 yuan on
                if (r.user.payPwd == null) throw fail(6064, "支付密码未设置");
                if (!r.user.payPwd.equals(r.any("payPassword"))) throw fail(6065, "支付密码错误");
            }
            if (card.balance < cardDue) throw fail(8027, "余额不足");
        }
        for (Coupon c : use) {
            if (due <= 0) break;
            double part = Math.min(c.balance, due);
            c.balance -= part;
            c.status = c.balance <= 0 ? 3 : 4;
            due -= part;
            o.coupons.add(map("couponAmount", c.amount, "couponBalance", c.balance, "couponNo", c.couponNo, "payAmount", part, "type", 2));
            Trade t = db.trade(r.user, "order", part, 0);
            t.workorderId = o.workorderId;
            t.paid = t.settled = true;
            db.detail(r.user, "1", 2, 1, t.tradeNo, part);
        }
        due = Math.round(due * 100) / 100.0;
        String body = o.cataName + "服务费";
        if (due <= 0) {
            o.paid = true;
            return map("body", body, "fee", 0, "payMethod", method, "tradeNo", o.orderNo);
        }
        Trade t = db.trade(r.user, "order", due, method);
        t.workorderId = o.workorderId;
        t.body = body;
        if (card != null) {
            card.balance -= due;
            t.paid = true;
            db.settlePaid();
            return map("body", body, "fee", 0, "payMethod", method, "tradeNo", t.tradeNo);
        }
        return map("body", body, "fee", (int) Math.round(due * 100), "payMethod", method, "tradeNo", t.tradeNo);
    }
}
