// Stands in for the app's backend: the service tab's endpoints (organisations, the catalog, staff and
// their service items, comments and likes, favourites, booking).
package server;

import com.google.gson.JsonObject;

import server.Db.Cata;
import server.Db.Comment;
import server.Db.Item;
import server.Db.Staff;
import server.StubServer.Req;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.StubServer.GSON;
import static server.StubServer.fail;
import static server.StubServer.map;
import static server.StubServer.on;

final class Services {
    private Services() {
    }

    static void routes() {
        on("GET", "/ajax/user/group", false, r -> {
            List<Object> out = new ArrayList<>();
            for (Db.Group g : r.db.groups.values()) out.add(map("id", g.id, "groupName", g.groupName));
            return out;
        });
        on("GET", "/ajax/user/item/catalog", false, r -> GSON.toJson(catalog(r.db, r.any("groupId"))));
        on("GET", "/ajax/user/item/list", false, r -> {
            String groupId = r.any("groupId"), type = r.any("type");
            List<Item> found = new ArrayList<>();
            for (Item it : r.db.items.values()) {
                if ((groupId.isEmpty() || groupId.equals(it.staff.groupId)) && inCata(r.db, it, r.any("cataId"))) found.add(it);
            }
            found.sort("2".equals(type) ? Comparator.comparingDouble((Item it) -> -it.price)
                    : "3".equals(type) ? Comparator.comparingDouble((Item it) -> it.price)
                    : Comparator.comparingLong((Item it) -> -it.updateTime));
            return StubServer.page(items(r.db, found), r);
        });
        on("GET", "/ajax/trade/item/comment/tag", false, r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Comment c : r.db.comments) {
                if (c.target.equals(r.any("targetId"))) for (String t : c.tag) counts.merge(t, 1, Integer::sum);
            }
            List<Object> out = new ArrayList<>();
            counts.forEach((t, n) -> out.add(map("tag", t, "tagCount", String.valueOf(n))));
            return out;
        });
        on("GET", "/ajax/trade/item/comment", false, r -> {
            List<Comment> found = new ArrayList<>();
            for (Comment c : r.db.comments) {
                if (c.target.equals(r.any("targetId")) && (r.any("tag").isEmpty() || c.tag.contains(r.any("tag")))) found.add(c);
            }
            return StubServer.page(comments(found, r.user), r);
        });
        on("POST", "/ajax/trade/item/comment/like", true, r -> {
            for (Comment c : r.db.comments) {
                if (c.id.equals(r.any("commentId"))) {
                    if (!c.likers.add(r.user.userId)) throw fail(8005, "已经点赞");
                    return String.valueOf(++c.likeCount);
                }
            }
            throw fail(8004, "目标ID错误");
        });
        on("POST", "/ajax/user/collect", true, r -> {
            r.user.favourites.add(item(r.db, r.any("itemId")).itemId);
            return "true";
        });
        on("POST", "/ajax/user/collect/del", true, r -> String.valueOf(r.user.favourites.remove(r.any("itemId"))));
        on("GET", "/ajax/user/collect/flag", true, r -> String.valueOf(r.user.favourites.contains(r.any("itemId"))));
        on("GET", "/ajax/user/collect/list", true, r -> {
            List<Item> found = new ArrayList<>();
            for (String id : r.user.favourites) {
                Item it = r.db.items.get(id);
                if (it != null && inCata(r.db, it, r.any("cataId"))) found.add(it);
            }
            return StubServer.page(items(r.db, found), r);
        });
        on("POST", "/ajax/user/demand/appoint", true, r -> Orders.create(r, true));
        on("POST", "/ajax/user/demand/assign", true, r -> Orders.create(r, false));
    }

    static Item item(Db db, String itemId) {
        Item it = db.items.get(itemId);
        if (it == null) throw fail(6040, "商品ID错误");
        return it;
    }

    /** "" or "-999" (the app's "all" entry) match every item; a top-level id matches its children's items. */
    private static boolean inCata(Db db, Item it, String cataId) {
        Cata c = db.catas.get(it.cataId);
        return cataId.isEmpty() || "-999".equals(cataId) || cataId.equals(c.id) || cataId.equals(c.parent.id);
    }

    /** The catalog trees (CatalogData); for an organisation only the items it offers. */
    private static List<Object> catalog(Db db, String groupId) {
        Db.Group g = groupId.isEmpty() ? null : db.groups.get(groupId);
        if (!groupId.isEmpty() && g == null) throw fail(6035, "机构不存在");
        List<Object> out = new ArrayList<>();
        for (Cata top : db.seed.catalog) {
            List<Object> children = new ArrayList<>();
            for (Cata c : top.children) if (g == null || g.offers.contains(c.id)) children.add(node(c, g, new ArrayList<>()));
            if (g == null || !children.isEmpty()) out.add(node(top, g, children));
        }
        return out;
    }

    private static Map<String, Object> node(Cata c, Db.Group g, List<Object> children) {
        String parent = c.parent == null ? "0" : c.parent.id;
        return map("id", c.id, "parentId", parent, "status", "1", "name", c.name, "label", c.name, "pid", parent,
                "cataDesc", c.cataDesc, "price", c.price, "groupId", g == null ? "" : g.id,
                "groupName", g == null ? "" : g.groupName, "children", children);
    }

    private static List<Object> items(Db db, List<Item> items) {
        List<Object> out = new ArrayList<>();
        for (Item it : items) out.add(serviceUser(db, it));
        return out;
    }

    /** ServiceUserData: a staff member's service item. */
    static Map<String, Object> serviceUser(Db db, Item it) {
        Staff s = it.staff;
        Db.Group g = db.groups.get(s.groupId);
        int served = 0;
        for (Db.Order o : db.orders) if (o.staff == s && (o.status == 4 || o.status == 17)) served++;
        String cataName = db.catas.get(it.cataId).name;
        return map("id", Integer.parseInt(it.itemId), "groupId", Integer.parseInt(s.groupId), "cataName", cataName,
                "itemName", cataName, "provideName", s.realName, "onlineStatus", s.onlineStatus, "serviceConfirmStat", served,
                "provideAvatarUrl", s.avatarUrl, "itemDesc", it.desc, "sex", s.sex, "price", it.price,
                "cataId", Integer.parseInt(it.cataId), "updateTime", String.valueOf(it.updateTime), "providePhone", s.phone,
                "provideId", s.userId, "itemId", it.itemId, "provideSkill", s.skills == null ? null : GSON.toJson(s.skills),
                "groupName", g.groupName, "itemImage", s.avatarUrl);
    }

    /** CommentData, newest first, with "like" for the asking user and anonymous authors hidden. */
    static List<Object> comments(List<Comment> list, Db.User viewer) {
        List<Comment> sorted = new ArrayList<>(list);
        sorted.sort(Comparator.comparingLong((Comment c) -> -c.createTime));
        List<Object> out = new ArrayList<>();
        for (Comment c : sorted) {
            JsonObject o = GSON.toJsonTree(c).getAsJsonObject();
            o.addProperty("like", viewer != null && c.likers.contains(viewer.userId));
            if (c.nonymous == 1 && (viewer == null || !viewer.userId.equals(c.publishUserId))) o.addProperty("realName", "匿名用户");
            out.add(o);
        }
        return out;
    }
}
