/*
 * Stands in for the mall home and goods-list endpoints of the app's mall back end, served by the
 * stand-in server (MallServer) over the catalogue: banners, activity areas, the category grid and
 * the full category list, recommended goods, the goods list (filtered by store, category or name,
 * sorted and paged), the scrolling notices and the search hot keys (ranked by the goods searches).
 */
package mallserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Mall {

    /** How many categories the home grid shows besides "all categories". */
    private static final int INDEX_CATEGORIES = 9;
    private static final int HOT_KEYS = 10;

    private final MallServer server;
    /** Goods search name to how often it was searched. */
    private final Map<String, Integer> searches = new LinkedHashMap<>();

    Mall(MallServer server) {
        this.server = server;
        server.endpoint("banner/list", this::banners);
        server.endpoint("activity/list", this::activities);
        server.endpoint("category/indexList", this::indexCategories);
        server.endpoint("category/list", this::categories);
        server.endpoint("goods/recommendList", this::recommended);
        server.endpoint("goods/list", this::goodsList);
        server.endpoint("pushMessage/scrollList", this::scrollList);
        server.endpoint("search/hotKeys", this::hotKeys);
    }

    /** The Banner records, a type 1 banner's url absolute. */
    private Object banners(Call call) {
        List<Map<String, Object>> banners = new ArrayList<>();
        for (Catalog.Banner banner : server.catalog.banners) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("type", banner.type);
            item.put("image", banner.image);
            item.put("url", banner.url.isEmpty() ? "" : server.baseUrl() + banner.url);
            item.put("objectId", banner.objectId);
            banners.add(item);
        }
        return banners;
    }

    /** The ActivityArea records of the asked type. */
    private Object activities(Call call) {
        int type = call.number("type");
        List<Map<String, Object>> areas = new ArrayList<>();
        for (Catalog.Activity activity : server.catalog.activities) {
            if (activity.type == type) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", activity.id);
                item.put("name", activity.name);
                item.put("goodsId", activity.goodsId);
                item.put("image", activity.image);
                areas.add(item);
            }
        }
        return areas;
    }

    /** The first categories by sort, then the "all categories" entry (id 0). */
    private Object indexCategories(Call call) {
        List<Catalog.Category> categories = sorted();
        List<Catalog.Category> grid = new ArrayList<>(categories.subList(0, Math.min(INDEX_CATEGORIES, categories.size())));
        for (Catalog.Category category : server.catalog.categories) {
            if (category.id == 0) {
                grid.add(category);
            }
        }
        return grid;
    }

    /** Every category by sort. */
    private Object categories(Call call) {
        return sorted();
    }

    /** The recommended goods as Goods records. */
    private Object recommended(Call call) {
        List<Map<String, Object>> goods = new ArrayList<>();
        for (Catalog.Goods g : server.catalog.goods) {
            if (g.recommend) {
                goods.add(record(g));
            }
        }
        return goods;
    }

    /**
     * One page of Goods records of the store (if given), the category ("0" or none for all) and
     * the name (part of the goods name, if given), in the asked order: saleD most sold, recommendD
     * recommended first, priceA/priceD by price, idD newest; none keeps the catalogue's order.
     */
    private Object goodsList(Call call) {
        String storeId = call.field("storeId");
        String categoryId = call.field("categoryId");
        String name = call.field("name");
        if (name != null && !name.trim().isEmpty()) {
            name = name.trim();
            if (call.field("orderBy") == null && "1".equals(call.field("page"))) { // a search's first answer, not a re-sort
                searches.merge(name, 1, Integer::sum);
            }
        }
        List<Catalog.Goods> found = new ArrayList<>();
        for (Catalog.Goods g : server.catalog.goods) {
            if ((storeId == null || storeId.isEmpty() || storeId.equals(String.valueOf(g.storeId)))
                    && (categoryId == null || categoryId.isEmpty() || categoryId.equals("0") || categoryId.equals(String.valueOf(g.categoryId)))
                    && (name == null || name.isEmpty() || g.name.contains(name))) {
                found.add(g);
            }
        }
        Comparator<Catalog.Goods> order = order(call.field("orderBy"));
        if (order != null) {
            found.sort(order);
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Catalog.Goods g : found) {
            records.add(record(g));
        }
        return Messages.page(call, records);
    }

    /**
     * The platform's notices as ScrollMessage records, newest first; a logged-in caller gets the
     * ids of its own copies, which the message page opens.
     */
    private Object scrollList(Call call) {
        List<Messages.Message> mine = null;
        if (call.token() != null) {
            try {
                mine = server.messages.of(server.loggedIn(call));
            } catch (Call.Failure notLoggedIn) {
                mine = null;
            }
        }
        List<Catalog.Notice> notices = server.catalog.notices;
        List<Map<String, Object>> scroll = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", mine == null ? 0 : mine.get(i).id);
            item.put("type", notices.get(i).target);
            item.put("title", notices.get(i).title);
            item.put("created", notices.get(i).created);
            scroll.add(item);
        }
        return scroll;
    }

    /** The catalogue's hot keys of the type and, for goods, the searched names, most searched first. */
    private Object hotKeys(Call call) {
        int type = call.number("type");
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<String> seeds = server.catalog.hotKeys.get(String.valueOf(type));
        if (seeds != null) {
            for (String key : seeds) {
                counts.put(key, 0);
            }
        }
        if (type == 1) {
            for (Map.Entry<String, Integer> search : searches.entrySet()) {
                counts.merge(search.getKey(), search.getValue(), Integer::sum);
            }
        }
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort(Comparator.comparing(counts::get, Comparator.reverseOrder()));
        return keys.subList(0, Math.min(HOT_KEYS, keys.size()));
    }

    private List<Catalog.Category> sorted() {
        List<Catalog.Category> categories = new ArrayList<>();
        for (Catalog.Category category : server.catalog.categories) {
            if (category.id != 0) {
                categories.add(category);
            }
        }
        categories.sort(Comparator.comparingInt(c -> c.sort));
        return categories;
    }

    private static Comparator<Catalog.Goods> order(String orderBy) {
        if (orderBy == null || orderBy.isEmpty()) {
            return null;
        }
        switch (orderBy) {
            case "saleD":
                return Comparator.comparingInt((Catalog.Goods g) -> g.buyCount).reversed();
            case "recommendD":
                return Comparator.comparing((Catalog.Goods g) -> g.recommend).reversed();
            case "priceA":
                return Comparator.comparingDouble(Mall::price);
            case "priceD":
                return Comparator.comparingDouble(Mall::price).reversed();
            case "idD":
                return Comparator.comparingInt((Catalog.Goods g) -> g.id).reversed();
            default:
                throw Call.fail(MallServer.FAILED, "排序参数错误");
        }
    }

    /** The lowest price of the goods' SKUs. */
    private static double price(Catalog.Goods g) {
        return Collections.min(g.skus, Comparator.comparingDouble(s -> s.price)).price;
    }

    /** The Goods record the lists show: its lowest price and points. */
    private static Map<String, Object> record(Catalog.Goods g) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", g.id);
        item.put("name", g.name);
        item.put("smallPic", g.smallPic);
        item.put("productPrice", price(g));
        item.put("productExchangePoint", Collections.min(g.skus, Comparator.comparingDouble(s -> s.exchangePoint)).exchangePoint);
        item.put("buyCount", g.buyCount);
        item.put("purchase", g.purchase);
        return item;
    }
}
