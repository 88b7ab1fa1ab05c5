/*
 * Stands in for the goods detail endpoints of the app's mall back end, served by the stand-in
 * server (MallServer) over the catalogue: one goods' detail (pictures, store, specifications, SKUs
 * with their prices, the default SKU, whether the user follows it), the goods' comments (newest
 * first, paged), the comment a user writes on a goods of a finished order, and following a goods.
 */
package mallserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Goods {

    /** A goods comment as the server keeps it. */
    public static final class Comment {
        final int id;
        final MallUser user;
        final String specifications;
        public final int ordersId;
        public final int goodsGrade;
        public final int storeGrade;
        public final String content;
        final String created;

        Comment(int id, MallUser user, String specifications, int ordersId, int goodsGrade, int storeGrade, String content) {
            this.id = id;
            this.user = user;
            this.specifications = specifications;
            this.ordersId = ordersId;
            this.goodsGrade = goodsGrade;
            this.storeGrade = storeGrade;
            this.content = content;
            this.created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        }
    }

    private final MallServer server;
    /** Each goods' comments, oldest first. */
    private final Map<Integer, List<Comment>> comments = new HashMap<>();
    /** Each user's followed goods ids, in the order followed. */
    private final Map<MallUser, List<Integer>> follows = new HashMap<>();
    private int commentIds;

    Goods(MallServer server) {
        this.server = server;
        server.endpoint("goods/detail", this::detail);
        server.endpoint("goodsComment/list", this::commentList);
        server.endpoint("user/goodsComment/addVo", this::addComment);
        server.endpoint("user/goods/attentGoods", this::follow);
    }

    // ---- for tests ----

    /** The goods' comments, oldest first. */
    public List<Comment> comments(int goodsId) {
        synchronized (server) {
            return new ArrayList<>(of(goodsId));
        }
    }

    /** The ids of the goods the user follows, in the order followed. */
    public List<Integer> followed(String mobile) {
        synchronized (server) {
            return new ArrayList<>(follows(server.user(mobile)));
        }
    }

    // ---- endpoints ----

    /** The GoodsDetail record; isAttent for a logged-in caller. */
    private Object detail(Call call) {
        Catalog.Goods goods = need(call.number("id"));
        MallUser user = null;
        if (call.token() != null) {
            try {
                user = server.loggedIn(call);
            } catch (Call.Failure notLoggedIn) {
                user = null;
            }
        }
        List<Map<String, Object>> specs = new ArrayList<>();
        for (Catalog.Spec spec : goods.specs) {
            List<Map<String, Object>> entries = new ArrayList<>();
            for (Catalog.SpecEntry entry : spec.entries) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", entry.id);
                item.put("value", entry.value);
                // The app drops an entry whose isSelected is false, as deleted.
                item.put("isSelected", true);
                entries.add(item);
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", spec.name);
            item.put("selected", true);
            item.put("entries", entries);
            specs.add(item);
        }
        List<Map<String, Object>> products = new ArrayList<>();
        for (Catalog.Sku sku : goods.skus) {
            products.add(product(sku));
        }
        Catalog.Store store = server.catalog.store(goods.storeId);
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("id", store.id);
        shop.put("name", store.name);
        shop.put("bigPic", store.bigPic);
        shop.put("qq", store.qq);

        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("id", goods.id);
        detail.put("name", goods.name);
        detail.put("image", goods.image);
        detail.put("smallPic", goods.smallPic);
        detail.put("buyCount", goods.buyCount);
        detail.put("purchase", goods.purchase);
        detail.put("description", goods.description);
        detail.put("introduction", goods.introduction.replace("src=\"img/", "src=\"" + server.baseUrl() + "static/img/"));
        detail.put("store", shop);
        detail.put("specificationItems", specs);
        detail.put("productList", products);
        detail.put("defaultProduct", product(goods.skus.get(0)));
        detail.put("isAttent", user != null && follows(user).contains(goods.id) ? 1 : 0);
        return detail;
    }

    /** One page of the goods' Comment records, newest first. */
    private Object commentList(Call call) {
        List<Comment> all = of(need(call.number("goodsId")).id);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            Comment c = all.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", c.id);
            item.put("userName", c.user.nickName != null ? c.user.nickName : c.user.mobile);
            item.put("userMobile", c.user.mobile);
            item.put("userHeadImage", c.user.headImage);
            item.put("goodsCommentGrade", c.goodsGrade);
            item.put("storeCommentGrade", c.storeGrade);
            item.put("goodsCommentContent", c.content);
            item.put("specifications", c.specifications);
            item.put("created", c.created);
            list.add(item);
        }
        return Messages.page(call, list);
    }

    /** Keeps the user's comment on a goods of one of its finished orders, once per order line. */
    private Object addComment(Call call) {
        MallUser user = server.loggedIn(call);
        Catalog.Goods goods = need(call.number("goodsId"));
        String content = call.need("goodsCommentContent").trim();
        int goodsGrade = call.number("goodsCommentGrade");
        int storeGrade = call.number("storeCommentGrade");
        if (goodsGrade < 1 || goodsGrade > 5 || storeGrade < 1 || storeGrade > 5) {
            throw Call.fail(MallServer.FAILED, "评分应为1到5星");
        }
        int ordersId = call.number("ordersId");
        Orders.Line line = server.orders.toComment(user, ordersId, goods.id, call.number("productId"));
        line.commented = true;
        of(goods.id).add(new Comment(++commentIds, user, spec(goods, line.sku), ordersId, goodsGrade, storeGrade, content));
        return null;
    }

    private Object follow(Call call) {
        List<Integer> mine = follows(server.loggedIn(call));
        int goodsId = need(call.number("goodsId")).id;
        if (mine.contains(goodsId)) {
            throw Call.fail(MallServer.FAILED, "您已收藏该商品");
        }
        mine.add(goodsId);
        return null;
    }

    // ---- for the other endpoints ----

    /** The user's followed goods ids, in the order followed (unfollowing removes from it). */
    List<Integer> follows(MallUser user) {
        return follows.computeIfAbsent(user, u -> new ArrayList<>());
    }

    /** The goods that has the SKU (product) id, or null. */
    Catalog.Goods goodsOf(int productId) {
        for (Catalog.Goods goods : server.catalog.goods) {
            if (sku(goods, productId) != null) {
                return goods;
            }
        }
        return null;
    }

    static Catalog.Sku sku(Catalog.Goods goods, int productId) {
        for (Catalog.Sku sku : goods.skus) {
            if (sku.id == productId) {
                return sku;
            }
        }
        return null;
    }

    /** The SKU's spec values, e.g. "30包 姜味". */
    static String spec(Catalog.Goods goods, Catalog.Sku sku) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < sku.specIds.length; i++) {
            for (Catalog.SpecEntry entry : goods.specs.get(i).entries) {
                if (entry.id == sku.specIds[i]) {
                    text.append(text.length() == 0 ? "" : " ").append(entry.value);
                }
            }
        }
        return text.toString();
    }

    // ---- helpers ----

    /** The GoodsSkuDefault record: the price map key is the spec entry ids joined by ",". */
    private static Map<String, Object> product(Catalog.Sku sku) {
        StringBuilder ids = new StringBuilder();
        for (int id : sku.specIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", sku.id);
        item.put("price", sku.price);
        item.put("exchangePoint", sku.exchangePoint);
        item.put("specificationValueIdsStr", ids.toString());
        item.put("specificationValueIds", sku.specIds);
        return item;
    }

    private Catalog.Goods need(int id) {
        Catalog.Goods goods = server.catalog.goods(id);
        if (goods == null) {
            throw Call.fail(MallServer.FAILED, "商品不存在");
        }
        return goods;
    }

    private List<Comment> of(int goodsId) {
        return comments.computeIfAbsent(goodsId, id -> new ArrayList<>());
    }
}
