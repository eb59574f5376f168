// Stands in for the app's backend: the My tab's endpoints (profile edits, online status, messages,
// my comments, addresses).
package server;

import com.google.gson.JsonElement;

import server.Db.Address;
import server.Db.Message;
import server.Db.User;
import server.StubServer.Req;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static server.StubServer.fail;
import static server.StubServer.on;

final class Mine {
    private Mine() {
    }

    static void routes() {
        on("POST", "/ajax/user/profile", true, r -> {
            User u = r.user;
            String name = r.any("real_name", "realName"), id = r.any("id_number", "idNumber"), birthday = r.any("birthday");
            if (!id.isEmpty() && !id.matches("\\d{17}[\\dXx]")) throw fail(6019, "身份证号码格式不正确");
            if (!birthday.isEmpty() && Db.today().toString().compareTo(birthday) < 0) throw fail(6018, "日期不能大于当前日期");
            if (!name.isEmpty()) u.realName = name;
            if (!id.isEmpty()) u.idNumber = id;
            if (!birthday.isEmpty()) u.birthday = birthday;
            if (!r.any("sex").isEmpty()) u.sex = r.i("sex", 1);
            if (!r.any("avatarUrl", "avatar_url").isEmpty()) u.avatarUrl = r.any("avatarUrl", "avatar_url");
            return u.userId;
        });
        on("POST", "/ajax/user/avatar", true, r -> r.user.avatarUrl = r.need("filename", 8002, "参数错误"));
        on("POST", "/ajax/user/setOnlineStatus", true, r -> {
            int s = r.i("onlineStatus", -1);
            if (s < 0 || s > 3) throw fail(8002, "参数错误");
            r.user.onlineStatus = s;
            return String.valueOf(s);
        });
        on("GET", "/ajax/message/getAll", true, r -> StubServer.page(messages(r.user, r.any("type")), r));
        on("GET", "/ajax/message/all", true, r -> StubServer.page(messages(r.user, ""), r));
        on("POST", "/ajax/message/setReadAll", true, r -> {
            for (Message m : r.user.messages) m.read = 1;
            return "0";
        });
        on("POST", "/ajax/message/delete", true, r -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement e : r.arr("messageId")) ids.add(e.getAsString());
            int before = r.user.messages.size();
            r.user.messages.removeIf(m -> ids.contains(m.messageId));
            return String.valueOf(before - r.user.messages.size());
        });
        on("GET", "/ajax/trade/item/myComment", true, r -> {
            List<Db.Comment> mine = new ArrayList<>();
            for (Db.Comment c : r.db.comments) if (c.publishUserId.equals(r.user.userId)) mine.add(c);
            return StubServer.page(Services.comments(mine, r.user), r);
        });
        on("GET", "/ajax/user/address", true, r -> r.user.addresses);
        on("POST", "/ajax/user/address", true, Mine::saveAddress);
        on("POST", "/ajax/user/address/del", true, r -> {
            Address a = address(r.user, r.any("id"));
            r.user.addresses.remove(a);
            if (a.isdefault && !r.user.addresses.isEmpty()) r.user.addresses.get(0).isdefault = true;
            return a.id;
        });
    }

    private static List<Message> messages(User u, String type) {
        List<Message> out = new ArrayList<>();
        for (int i = u.messages.size() - 1; i >= 0; i--) {
            Message m = u.messages.get(i);
            if (type.isEmpty() || type.equals(String.valueOf(m.type))) out.add(m);
        }
        return out;
    }

    private static Address address(User u, String id) {
        for (Address a : u.addresses) if (a.id.equals(id)) return a;
        throw fail(6017, "联系地址不存在");
    }

    private static Object saveAddress(Req r) {
        String person = r.need("contactPerson", 6011, "真实姓名不能为空");
        String phone = r.need("phone", 6015, "电话不能为空");
        String province = r.need("province", 6014, "省市区不能为空"), city = r.need("city", 6014, "省市区不能为空"),
                district = r.need("district", 6014, "省市区不能为空");
        String detail = r.need("address", 6010, "地址不能为空");
        double lat = r.d("lat", 0), lng = r.d("lng", 0);
        if (lat == 0 || lng == 0) throw fail(6032, "用户经纬度不能为空");
        User u = r.user;
        Address a = r.any("id").isEmpty() ? new Address() : address(u, r.any("id"));
        if (a.id == null) {
            a.id = r.db.next();
            u.addresses.add(a);
        }
        a.contactPerson = person;
        a.phone = phone;
        a.province = province;
        a.city = city;
        a.district = district;
        a.address = detail;
        a.provinceCode = r.i("provinceCode", 0);
        a.cityCode = r.i("cityCode", 0);
        a.districtCode = r.i("districtCode", 0);
        a.lat = lat;
        a.lng = lng;
        a.updatetime = LocalDateTime.now(Db.ZONE).withNano(0).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        boolean other = false;
        for (Address x : u.addresses) other |= x != a && x.isdefault;
        if (r.b("isdefault") || !other) {
            for (Address x : u.addresses) x.isdefault = x == a;
        } else {
            a.isdefault = false;
        }
        return a.id;
    }
}
