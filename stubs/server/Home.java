// Stands in for the app's backend: the home tab's endpoints (banner, weather made from the seed's
// city table, relatives, the organisation's phone).
package server;

import server.Db.Relation;
import server.Db.User;
import server.StubServer.Req;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.on;

final class Home {
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private Home() {
    }

    static void routes() {
        on("GET", "/ajax/yanglao/home/banner/imges", false, r -> r.db.seed.banners);
        on("GET", "/ajax/weather/get", false, r -> {
            Map<String, Object> d = day(r, Db.today());
            return map("typeCode", d.get("dayTypeCode"), "type", d.get("dayType"), "wendu", d.get("wendu"));
        });
        on("GET", "/ajax/weather/all", false, r -> {
            LocalDate today = Db.today();
            List<Object> futures = new ArrayList<>();
            for (int i = 1; i <= 5; i++) futures.add(day(r, today.plusDays(i)));
            return map("today", day(r, today), "futures", futures, "yesterday", day(r, today.minusDays(1)));
        });
        on("GET", "/ajax/user/getGroupPhoneById", false, r -> {
            Db.Group g = r.db.groups.get(r.any("groupId"));
            if (g == null) throw fail(6035, "机构不存在");
            return map("phone", g.phone, "telephone", g.telephone, "groupId", g.id);
        });
        on("GET", "/ajax/user/relation", true, r -> StubServer.page(r.user.relations, r));
        on("POST", "/ajax/user/relation/add", true, Home::addRelation);
        on("POST", "/ajax/user/relation/update", true, r -> {
            Relation rel = relation(r.user, r.any("id"), 6028, "更新的关联用户不存在");
            rel.appellation = r.need("appellation", 6024, "称谓不能为空");
            if (!r.any("realName").isEmpty()) rel.realName = r.any("realName");
            rel.updateTime = String.valueOf(System.currentTimeMillis());
            return rel.id;
        });
        on("POST", "/ajax/user/relation/del", true, r -> {
            r.user.relations.remove(relation(r.user, r.any("id"), 6027, "删除的关联用户不存在"));
            return r.any("id");
        });
    }

    private static Object addRelation(Req r) {
        String appellation = r.need("appellation", 6024, "称谓不能为空");
        String realName = r.need("realName", 6011, "真实姓名不能为空");
        String phone = Account.phone(r.any("phone"));
        if (phone.equals(r.user.phone)) throw fail(6045, "不能关联自己");
        for (Relation x : r.user.relations) if (x.phone.equals(phone)) throw fail(6025, "关联用户已经存在");
        Account.checkCode(r, phone, "addkinsfolk");
        User other = r.db.user(phone);
        if (other == null) {
            other = r.db.newUser(phone);
            other.realName = realName;
        }
        Relation rel = new Relation();
        rel.id = r.db.next();
        rel.realName = realName;
        rel.appellation = appellation;
        rel.phone = phone;
        rel.avatarUrl = r.any("avatarUrl").isEmpty() ? other.avatarUrl : r.any("avatarUrl");
        rel.ownerUserId = r.user.userId;
        rel.relationUserId = other.userId;
        rel.sex = other.sex;
        rel.idNumber = other.idNumber;
        rel.birthday = other.birthday;
        rel.createTime = rel.updateTime = String.valueOf(System.currentTimeMillis());
        r.user.relations.add(rel);
        return rel.id;
    }

    private static Relation relation(User u, String id, int code, String desc) {
        for (Relation x : u.relations) if (x.id.equals(id)) return x;
        throw fail(code, desc);
    }

    /** One day's weather of the city, the same for the same city and date (TodayData's fields). */
    private static Map<String, Object> day(Req r, LocalDate date) {
        String name = r.any("strCity").replaceAll("市$", "");
        Db.City c = r.db.seed.weather.get(name);
        if (c == null) throw fail(10502, "无效的城市名称");
        long k = Math.abs((long) name.hashCode()) + date.toEpochDay();
        String dayCode = c.types.get((int) (k % c.types.size())), nightCode = c.types.get((int) ((k + 1) % c.types.size()));
        int high = c.base + (int) ((k * 7) % 6), low = high - 7;
        String dayType = r.db.seed.weatherTypes.get(dayCode);
        return map("updateTime", java.time.LocalTime.now(Db.ZONE).withNano(0).withSecond(0).toString(),
                "date", date.format(DateTimeFormatter.ISO_LOCAL_DATE), "week", WEEK[date.getDayOfWeek().ordinal()],
                "wendu", String.valueOf((high + low) / 2), "highWendu", String.valueOf(high), "lowWendu", String.valueOf(low),
                "shidu", c.shidu, "quality", c.quality, "aqi", c.aqi, "fengli", "3级", "dayFengLi", "3级", "nightFengLi", "2级",
                "sunrise", c.sunrise, "sunset", c.sunset, "dayType", dayType, "dayTypeCode", dayCode,
                "nightType", r.db.seed.weatherTypes.get(nightCode), "nightTypeCode", nightCode,
                "suggest", dayType.contains("雨") ? "有雨，外出请带伞" : "天气不错，适宜外出散步");
    }
}
