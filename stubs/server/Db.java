// Stands in for the app's backend (its database): the stub server's in-memory state, seeded from
// stubs/server/seed.json. Fields are public so that a test may mark a trade paid (Trade.paid), the
// one thing no client call can do; WeChat and Alipay trades are never marked paid here.
package server;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Db {
    public static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
    static final SecureRandom RND = new SecureRandom();

    // ---- seed ----
    public static class Seed {
        int tokenTtlMinutes = 120, smsTtlMinutes = 10;
        String defaultGroupId;
        public App app;
        Map<String, Boolean> switches;
        Map<String, Integer> points;
        List<Group> groups;
        List<Cata> catalog;
        List<Staff> staff;
        List<SeedComment> comments;
        List<Map<String, String>> banners;
        Map<String, String> weatherTypes;
        Map<String, City> weather;
        List<Plan> couponPlans;
        List<Level> cardLevels;
    }

    /** The current app version; /stub/version publishes a newer one. */
    public static class App {
        public String appId, os, vCode, vName, downloadUrl, checksum, vDesc;
        public boolean forceUpdate;
    }

    static class Group {
        String id, groupName, phone, telephone;
        List<String> offers;
    }

    static class Cata {
        String id, name, cataDesc;
        double price;
        List<Cata> children;
        transient Cata parent;
    }

    static class Staff {
        String userId, realName, phone, groupId, avatarUrl;
        int sex, onlineStatus;
        double lat, lng;
        List<String> skills;
        List<Item> items;
    }

    static class Item {
        String itemId, cataId, desc;
        double price;
        transient Staff staff;
        transient long updateTime;
    }

    static class SeedComment {
        String target, author, content;
        List<String> tag, photos;
        float ability, service, user;
        int daysAgo;
    }

    static class City {
        int base;
        String shidu, aqi, quality, sunrise, sunset;
        List<String> types;
    }

    static class Plan {
        String id;
        double amount;
        int validDays;
    }

    static class Level {
        int grade, from;
        String name;
    }

    // ---- state ----
    public static class User {
        public String userId, phone, groupId, pwd, payPwd, avatarUrl, realName = "", birthday = "", idNumber = "";
        public int sex = 1, onlineStatus;
        public final List<Address> addresses = new ArrayList<>();
        public final List<Relation> relations = new ArrayList<>();
        public final Set<String> favourites = new LinkedHashSet<>();
        public final List<Message> messages = new ArrayList<>();
        public final List<Point> points = new ArrayList<>();
        public final List<Sign> signs = new ArrayList<>();
        public final List<Coupon> coupons = new ArrayList<>();
        public final List<PayDetail> payDetails = new ArrayList<>();
        public final List<Deposit> deposits = new ArrayList<>();
        public Card card;
        public String paySecret;
        public boolean payCodePaused;
    }

    public static class Token {
        public User user;
        public long expires;
    }

    public static class Sms {
        public String reqId, phone, purpose, code;
        public long expires;
        public boolean used;
    }

    /** AddressData. */
    public static class Address {
        public String id, contactPerson, province, city, district, address, phone, updatetime;
        public int provinceCode, cityCode, districtCode;
        public double lat, lng;
        public boolean isdefault;
    }

    /** RelationListData. */
    public static class Relation {
        public String realName, id, avatarUrl, createTime, ownerUserId, idNumber, relationUserId, birthday, phone,
                updateTime, appellation;
        public int sex;
    }

    /** MessageData. */
    public static class Message {
        public String fromUserId = "0", toUserId, title, content, messageId;
        public long createTime;
        public int read, type;
    }

    /** IntegralDetailData. */
    public static class Point {
        public int businessType, integral;
        public long createTime;
        public Object extra;
    }

    /** MonthSignData. */
    public static class Sign {
        public int id;
        public String userId, sysType = "app", signRule = "daily";
        public long createTime;
    }

    /** CouponListData. */
    public static class Coupon {
        public String couponNo, id;
        public double amount, balance;
        public long validStartTime, validEndTime;
        public int status;
    }

    /** PayDetailData; io "1" payment, "2" income. */
    public static class PayDetail {
        public int type, tradeType;
        public String tradeId;
        public double amount;
        public long createTime;
        public transient String io;
    }

    /** DepositRecordData. */
    public static class Deposit {
        public double amount, balance;
        public long time;
        public String type;
    }

    /** CardInfoData. */
    public static class Card {
        public String cardNo, cardName;
        public transient String groupId;
        public int cardType = 1, grade = 1, growth, status = 1;
        public double accumulative, balance;
    }

    /** A pending or settled payment through a channel: kind "deposit" or "order". */
    public static class Trade {
        public String tradeNo, userId, kind, workorderId, cardNo, body;
        public double amount;
        public int payMethod;
        public long createTime;
        /** Set by the server for its own channels (card, coupon); otherwise only by test code. */
        public volatile boolean paid;
        boolean settled;
    }

    public static class Order {
        public String workorderId, orderNo, procName, userId, cataId, cataName, content, groupId, groupName;
        public int status;
        public long createtime, begintime, endtime;
        public double price;
        public boolean commentFlag, paid, deleted;
        public int pointsGranted;
        public Staff staff;
        public Item item;
        public Address address;
        public final Map<String, String> timeFlow = new LinkedHashMap<>();
        public final List<Map<String, Object>> process = new ArrayList<>();
        public final List<Map<String, Object>> coupons = new ArrayList<>();
    }

    public static class Comment {
        public String id, publishUserId, content, target, realName;
        public long createTime;
        public List<Map<String, Object>> mediaContent = new ArrayList<>();
        public List<String> tag = new ArrayList<>();
        public int nonymous, likeCount;
        public float commentAbilityLevel, commentServiceLevel, commentUserLevel;
        public transient Set<String> likers = new LinkedHashSet<>();
        public transient String workorderId;
    }

    public final Seed seed;
    public final long started = System.currentTimeMillis();
    public final Map<String, User> users = new LinkedHashMap<>();          // by phone
    public final Map<String, Token> tokens = new HashMap<>();
    public final Map<String, User> thirdParty = new HashMap<>();           // "wx:openid" -> user
    public final List<Sms> sms = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final Map<String, Trade> trades = new LinkedHashMap<>();
    public final List<Comment> comments = new ArrayList<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final Map<String, Cata> catas = new LinkedHashMap<>();
    final Map<String, Staff> staff = new LinkedHashMap<>();
    final Map<String, Item> items = new LinkedHashMap<>();
    private long seq = 1000;

    Db(Seed seed) {
        this.seed = seed;
        for (Group g : seed.groups) groups.put(g.id, g);
        for (Cata c : seed.catalog) {
            catas.put(c.id, c);
            for (Cata ch : c.children) {
                ch.parent = c;
                catas.put(ch.id, ch);
            }
        }
        long hour = 3600_000L;
        for (Staff s : seed.staff) {
            staff.put(s.userId, s);
            for (Item it : s.items) {
                it.staff = s;
                it.updateTime = started - (items.size() + 1) * hour;
                items.put(it.itemId, it);
            }
        }
        for (SeedComment sc : seed.comments) {
            Comment c = new Comment();
            c.id = next();
            c.publishUserId = "0";
            c.realName = sc.author;
            c.content = sc.content;
            c.target = sc.target;
            c.tag.addAll(sc.tag);
            if (sc.photos != null) for (String url : sc.photos) c.mediaContent.add(StubServer.map("type", 1, "url", url));
            c.commentAbilityLevel = sc.ability;
            c.commentServiceLevel = sc.service;
            c.commentUserLevel = sc.user;
            c.createTime = started - sc.daysAgo * 24 * hour;
            comments.add(c);
        }
    }

    static Db load(Path file) throws IOException {
        try (Reader r = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            return new Db(new Gson().fromJson(r, Seed.class));
        }
    }

    synchronized String next() {
        return String.valueOf(++seq);
    }

    static String random(int hexChars) {
        StringBuilder b = new StringBuilder();
        while (b.length() < hexChars) b.append(Integer.toHexString(RND.nextInt(16)));
        return b.toString();
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    public User user(String phone) {
        return users.get(phone);
    }

    User userById(String userId) {
        for (User u : users.values()) if (u.userId.equals(userId)) return u;
        return null;
    }

    /** A user record for a phone, made on first use (register, or a relative added by phone). */
    User newUser(String phone) {
        User u = new User();
        u.userId = String.valueOf(10000 + users.size() + 1);
        u.phone = phone;
        u.groupId = seed.defaultGroupId;
        u.realName = "用户" + phone.substring(phone.length() - 4);
        users.put(phone, u);
        long now = System.currentTimeMillis();
        for (Plan p : seed.couponPlans) {
            Coupon c = new Coupon();
            c.id = next();
            c.couponNo = "C" + c.id;
            c.amount = c.balance = p.amount;
            c.validStartTime = now;
            c.validEndTime = now + p.validDays * 24L * 3600_000L;
            c.status = 1;
            u.coupons.add(c);
        }
        return u;
    }

    String issueToken(User u) {
        Token t = new Token();
        t.user = u;
        t.expires = System.currentTimeMillis() + seed.tokenTtlMinutes * 60_000L;
        String token = random(32);
        tokens.put(token, t);
        return token;
    }

    /** The user of a live token, or null. */
    User userOf(String token) {
        Token t = token == null ? null : tokens.get(token);
        return t == null || t.expires < System.currentTimeMillis() ? null : t.user;
    }

    void message(User u, int type, String title, String content) {
        Message m = new Message();
        m.messageId = next();
        m.toUserId = u.userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createTime = System.currentTimeMillis();
        u.messages.add(m);
    }

    /** Adds points of a business type (seed key) once; returns the points given. */
    int points(User u, int businessType, String rule, Object extra) {
        Integer n = seed.points.get(rule);
        return n == null ? 0 : points(u, businessType, n, extra);
    }

    int points(User u, int businessType, int n, Object extra) {
        Point p = new Point();
        p.businessType = businessType;
        p.integral = n;
        p.createTime = System.currentTimeMillis();
        p.extra = extra;
        u.points.add(p);
        return n;
    }

    boolean pointsToday(User u, int businessType) {
        for (Point p : u.points) if (p.businessType == businessType && day(p.createTime).equals(today())) return true;
        return false;
    }

    int integral(User u) {
        int n = 0;
        for (Point p : u.points) n += p.integral;
        return n;
    }

    PayDetail detail(User u, String io, int type, int tradeType, String tradeId, double amount) {
        PayDetail d = new PayDetail();
        d.io = io;
        d.type = type;
        d.tradeType = tradeType;
        d.tradeId = tradeId;
        d.amount = amount;
        d.createTime = System.currentTimeMillis();
        u.payDetails.add(d);
        return d;
    }

    /** Coupons past their end turn expired (5); a remaining balance shows as an expired payment row. */
    void expireCoupons(User u) {
        long now = System.currentTimeMillis();
        for (Coupon c : u.coupons) {
            if ((c.status == 1 || c.status == 2 || c.status == 4) && c.validEndTime < now) {
                if (c.status != 1 && c.balance > 0) detail(u, "1", 2, 3, c.couponNo, c.balance);
                c.status = 5;
            }
        }
    }

    void grade(Card c) {
        for (Level l : seed.cardLevels) {
            if (c.accumulative >= l.from) {
                c.grade = l.grade;
                c.cardName = l.name;
            }
        }
    }

    Trade trade(User u, String kind, double amount, int payMethod) {
        Trade t = new Trade();
        t.tradeNo = "T" + next() + random(6);
        t.userId = u.userId;
        t.kind = kind;
        t.amount = amount;
        t.payMethod = payMethod;
        t.createTime = System.currentTimeMillis();
        trades.put(t.tradeNo, t);
        return t;
    }

    /** Books every trade that was marked paid and is not booked yet (balance, records, points, messages). */
    void settlePaid() {
        for (Trade t : trades.values()) {
            if (!t.paid || t.settled) continue;
            t.settled = true;
            User u = userById(t.userId);
            String channel = t.payMethod == 2 ? "微信" : t.payMethod == 3 ? "支付宝" : t.payMethod == 5 ? "会员卡" : "线下";
            int detailType = t.payMethod == 2 ? 3 : t.payMethod == 3 ? 4 : t.payMethod == 5 ? 5 : 1;
            if ("deposit".equals(t.kind) && u.card != null) {
                Card c = u.card;
                c.balance += t.amount;
                c.accumulative += t.amount;
                c.growth += (int) t.amount;
                grade(c);
                Deposit d = new Deposit();
                d.amount = t.amount;
                d.balance = c.balance;
                d.time = System.currentTimeMillis();
                d.type = channel + "充值";
                u.deposits.add(d);
                detail(u, "2", detailType, 2, t.tradeNo, t.amount);
                points(u, 5, "recharge", t.tradeNo);
                message(u, 3, "充值成功", "会员卡" + c.cardNo + "充值" + money(t.amount) + "元，余额" + money(c.balance) + "元");
            } else if ("order".equals(t.kind)) {
                for (Order o : orders) {
                    if (o.workorderId.equals(t.workorderId)) {
                        o.paid = true;
                        detail(u, "1", detailType, 1, t.tradeNo, t.amount);
                        message(u, 1, "支付成功", "订单" + o.workorderId + channel + "支付" + money(t.amount) + "元");
                    }
                }
            }
        }
    }

    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }
}
