/*
 * Stands in for the store endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): the store categories, the offline stores near a place (distance computed from the
 * catalogue's coordinates), the offline and online store pages, the stores' comments, each user's
 * followed stores, and the lists of followed stores and goods (the goods followed through Goods).
 */
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Stores {

    public static final class Comment {
        final MallUser user;
        public final int grade;
        public final String content;
        final int id;
        final String created;

        Comment(int id, MallUser user, int grade, String content, String created) {
            this.id = id;
            this.user = user;
            this.grade = grade;
            this.content = content;
            this.created = created;
        }
    }

    private static final double EARTH_RADIUS_METRES = 6371000;

    private final MallServer server;
    /** Each store's comments, oldest first. */
    private final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** Each user's followed store ids, in the order followed. */
    private final Map<MallUser, List<Integer>> follows = new HashMap<>();
    private int commentIds;

    Stores(MallServer server) {
        this.server = server;
        server.endpoint("store/storeCategoryList", this::categoryList);
        server.endpoint("store/offlineList", this::offlineList);
        server.endpoint("user/store/offlineDetail", this::offlineDetail);
        server.endpoint("user/store/onlineDetail", this::onlineDetail);
        server.endpoint("storeComment/list", this::commentList);
        server.endpoint("user/storeComment/add", this::addComment);
        server.endpoint("user/store/attentStore", this::follow);
        server.endpoint("user/store/unAttentStore", this::unfollow);
        server.endpoint("user/store/fansList", this::fansList);
        server.endpoint("user/goods/fansList", this::goodsFansList);
        server.endpoint("user/goods/unAttentGoods", this::unfollowGoods);
    }

    // ---- for tests ----

    /** The store's comments, oldest first. */
    public List<Comment> comments(int storeId) {
        synchronized (server) {
            return new ArrayList<>(of(storeId));
        }
    }

    /** The ids of the stores the user follows, in the order followed. */
    public List<Integer> followed(String mobile) {
        synchronized (server) {
            return new ArrayList<>(of(server.user(mobile)));
        }
    }

    // ---- endpoints ----

    /** The BusinessCategory records. */
    private Object categoryList(Call call) {
        List<Map<String, Object>> categories = new ArrayList<>();
        for (Catalog.StoreCategory category : server.catalog.storeCategories) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", category.id);
            item.put("name", category.name);
            item.put("image", category.image);
            categories.add(item);
        }
        return categories;
    }

    /**
     * One page of the NearBusiness records of the offline stores in the city (all cities when left
     * out), of the category (0 all) and whose name holds the search key, with their distance in
     * metres from the given place; nearest first (rangeA), most followed first (fansD) or newest
     * first (idD).
     */
    private Object offlineList(Call call) {
        String city = call.field("city");
        int category = call.number("categoryType");
        String name = call.field("name");
        double longitude = coordinate(call, "longitude");
        double latitude = coordinate(call, "latitude");
        String orderBy = call.field("orderBy");
        List<Catalog.Store> found = new ArrayList<>();
        for (Catalog.Store store : server.catalog.stores) {
            if (!store.online && (city == null || city.isEmpty() || city.equals(store.city))
                    && (category == 0 || category == store.category)
                    && (name == null || store.name.contains(name.trim()))) {
                found.add(store);
            }
        }
        Comparator<Catalog.Store> order;
        if ("rangeA".equals(orderBy)) {
            order = Comparator.comparingInt(s -> range(s, longitude, latitude));
        } else if ("fansD".equals(orderBy)) {
            order = Comparator.comparingInt((Catalog.Store s) -> fans(s.id)).reversed();
        } else if ("idD".equals(orderBy)) {
            order = Comparator.comparingInt((Catalog.Store s) -> s.id).reversed();
        } else {
            throw Call.fail(MallServer.FAILED, "参数错误: orderBy");
        }
        found.sort(order);
        List<Map<String, Object>> near = new ArrayList<>();
        for (Catalog.Store store : found) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("store", store(store));
            item.put("range", range(store, longitude, latitude));
            near.add(item);
        }
        return Messages.page(call, near);
    }

    /** The NearBusiness record of an offline store. */
    private Object offlineDetail(Call call) {
        server.loggedIn(call);
        Catalog.Store store = need(call.number("id"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("store", store(store));
        return detail;
    }

    /** The GoodsDetail record of a store's page: the store and whether the user follows it. */
    private Object onlineDetail(Call call) {
        MallUser user = server.loggedIn(call);
        Catalog.Store store = need(call.number("id"));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("store", store(store));
        detail.put("isAttent", of(user).contains(store.id) ? 1 : 0);
        return detail;
    }

    /** One page of the store's Comment records, newest first. */
    private Object commentList(Call call) {
        List<Comment> all = of(need(call.number("storeId")).id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment c = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("userName", c.user.nickName != null ? c.user.nickName : c.user.mobile);
            item.put("userMobile", c.user.mobile);
            item.put("userHeadImage", c.user.headImage);
            item.put("storeCommentGrade", c.grade);
            item.put("storeCommentContent", c.content);
            item.put("created", c.created);
            list.add(item);
        }
        return Messages.page(call, list);
    }

    /** Keeps the user's comment on the store: 1 to 5 stars and a text. */
    private Object addComment(Call call) {
        MallUser user = server.loggedIn(call);
        Catalog.Store store = need(call.number("storeId"));
        String content = call.need("storeCommentContent").trim();
        int grade = call.number("storeCommentGrade");
        if (grade < 1 || grade > 5) {
            throw Call.fail(MallServer.FAILED, "评分应为1到5星");
        }
        String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        of(store.id).add(new Comment(++commentIds, user, grade, content, created));
        return null;
    }

    private Object follow(Call call) {
        List<Integer> mine = of(server.loggedIn(call));
        Catalog.Store store = need(call.number("storeId"));
        if (mine.contains(store.id)) {
            throw Call.fail(MallServer.FAILED, "您已关注该商家");
        }
        mine.add(store.id);
        return null;
    }

    private Object unfollow(Call call) {
        List<Integer> mine = of(server.loggedIn(call));
        if (!mine.remove(Integer.valueOf(call.number("storeId")))) {
            throw Call.fail(MallServer.FAILED, "您未关注该商家");
        }
        return null;
    }

    /** One page of the Follow records of the stores the user follows, latest first. */
    private Object fansList(Call call) {
        List<Integer> mine = of(server.loggedIn(call));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Catalog.Store store = server.catalog.store(mine.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("sId", String.valueOf(store.id));
            item.put("sName", store.name);
            item.put("sBigPic", store.bigPic);
            item.put("sProvince", store.province);
            item.put("sCity", store.city);
            item.put("sDistrict", store.district);
            item.put("sAddress", store.address);
            list.add(item);
        }
        return Messages.page(call, list);
    }

    private Object unfollowGoods(Call call) {
        List<Integer> mine = server.goods.follows(server.loggedIn(call));
        if (!mine.remove(Integer.valueOf(call.number("goodsId")))) {
            throw Call.fail(MallServer.FAILED, "您未收藏该商品");
        }
        return null;
    }

    /** One page of the Follow records of the goods the user follows, latest first, at their lowest price. */
    private Object goodsFansList(Call call) {
        List<Integer> mine = server.goods.follows(server.loggedIn(call));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = mine.size() - 1; i >= 0; i--) {
            Catalog.Goods goods = server.catalog.goods(mine.get(i));
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("gId", String.valueOf(goods.id));
            item.put("gName", goods.name);
            item.put("gBigPic", goods.smallPic);
            item.put("productPrice", String.valueOf(Collections.min(goods.skus, Comparator.comparingDouble(s -> s.price)).price));
            item.put("productExchangePoint", String.valueOf(Collections.min(goods.skus, Comparator.comparingDouble(s -> s.exchangePoint)).exchangePoint));
            item.put("gPurchase", String.valueOf(goods.purchase));
            list.add(item);
        }
        return Messages.page(call, list);
    }

    // ---- helpers ----

    /** The Store record as the app reads it; the stars are whole. */
    private static Map<String, Object> store(Catalog.Store store) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", store.id);
        item.put("name", store.name);
        item.put("bigPic", store.bigPic);
        item.put("image", store.image);
        item.put("description", store.description);
        item.put("address", store.address);
        item.put("openTime", store.openTime);
        item.put("totalScore", (int) Math.round(store.totalScore));
        item.put("phone", store.phone);
        item.put("qq", store.qq);
        return item;
    }

    /** Great-circle distance in whole metres from the place to the store. */
    private static int range(Catalog.Store store, double longitude, double latitude) {
        double dLat = Math.toRadians(store.latitude - latitude);
        double dLon = Math.toRadians(store.longitude - longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude))
                * Math.cos(Math.toRadians(store.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return (int) Math.round(2 * EARTH_RADIUS_METRES * Math.asin(Math.sqrt(a)));
    }

    /** How many users follow the store. */
    private int fans(int storeId) {
        int count = 0;
        for (List<Integer> mine : follows.values()) {
            count += mine.contains(storeId) ? 1 : 0;
        }
        return count;
    }

    private static double coordinate(Call call, String name) {
        try {
            return Double.parseDouble(call.need(name));
        } catch (NumberFormatException e) {
            throw Call.fail(MallServer.FAILED, "参数错误: " + name);
        }
    }

    private Catalog.Store need(int id) {
        Catalog.Store store = server.catalog.store(id);
        if (store == null) {
            throw Call.fail(MallServer.FAILED, "商家不存在");
        }
        return store;
    }

    private List<Comment> of(int storeId) {
        return comments.computeIfAbsent(storeId, id -> new ArrayList<>());
    }

    private List<Integer> of(MallUser user) {
        return follows.computeIfAbsent(user, u -> new ArrayList<>());
    }
}
