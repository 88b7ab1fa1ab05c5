/*
 * Stands in for the stored data of the app's mall back end: the catalogue the stand-in server
 * (MallServer) is seeded from, read with Gson from catalogue.json beside this class (from the class
 * path, else from stubs/mallserver/ under the working directory).
 */
package mallserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Catalog {

    Version version;
    /** H5 page path to its title. */
    Map<String, String> pages;
    List<Share> shares;
    List<Goods> goods;
    /** Goods categories; id 0 is the home grid's "all categories" entry. */
    List<Category> categories;
    List<Banner> banners;
    /** The mall home's activity areas (type 1) and today's flash sale (type 2). */
    List<Activity> activities;
    /** Search type (1 goods, 2 shops) to its hot keys. */
    Map<String, List<String>> hotKeys;
    List<Help> helps;
    List<MessageCategory> messageCategories;
    /** The messages every new user starts with. */
    List<Notice> notices;
    /** Provinces (parentId "0"), their cities and the cities' districts. */
    List<Area> areas;
    /** Store categories of the Near tab; id 0 stands for all. */
    List<StoreCategory> storeCategories;
    /** Online and offline stores with their coordinates. */
    List<Store> stores;
    /** The banks a card can be bound at, as bankCard/bankList answers them. */
    List<Bank> banks;
    /** Every image path the data names (relative to static/). */
    transient Set<String> images;

    static final class StoreCategory {
        int id;
        String name;
        String image;
    }

    static final class Store {
        int id;
        boolean online;
        String name;
        String bigPic;
        /** Banner paths, comma-separated. */
        String image;
        String description;
        String province;
        String city;
        String district;
        String address;
        String openTime;
        double totalScore;
        String phone;
        String qq;
        /** A StoreCategory id. */
        int category;
        double longitude;
        double latitude;
    }

    static final class Area {
        String areaCode;
        String name;
        String parentId;
    }

    static final class Version {
        int version;
        int force;
        String content;
    }

    static final class Share {
        int type;
        String title;
        String description;
        String thumb;
        /** Relative to the server, e.g. "h5/share". */
        String url;
    }

    static final class Category {
        int id;
        int sort;
        String name;
        String indexImage;
        String image;
    }

    static final class Banner {
        int type;
        int objectId;
        String image;
        /** Relative to the server, for type 1. */
        String url;
    }

    static final class Activity {
        int id;
        int type;
        String name;
        int goodsId;
        String image;
    }

    static final class Goods {
        int id;
        int storeId;
        int categoryId;
        /** 1 cash, 2 points, 3 both. */
        int purchase;
        /** Units sold. */
        int buyCount;
        boolean recommend;
        String name;
        String smallPic;
        String description;
        String introduction;
        /** Banner paths, comma-separated. */
        String image;
        /** At most two specifications; each SKU takes one entry of each. */
        List<Spec> specs;
        List<Sku> skus;
    }

    static final class Spec {
        String name;
        List<SpecEntry> entries;
    }

    static final class SpecEntry {
        int id;
        String value;
    }

    static final class Sku {
        int id;
        /** The spec entry ids, in the order of the goods' specs. */
        int[] specIds;
        double price;
        double exchangePoint;
    }

    static final class Bank {
        String name;
    }

    static final class Help {
        int id;
        String name;
        String content;
    }

    static final class MessageCategory {
        int id;
        String name;
        String image;
    }

    static final class Notice {
        /** The message category. */
        int target;
        String title;
        String content;
        String created;
    }

    Goods goods(int id) {
        for (Goods g : goods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    Store store(int id) {
        for (Store s : stores) {
            if (s.id == id) {
                return s;
            }
        }
        return null;
    }

    Help help(int id) {
        for (Help h : helps) {
            if (h.id == id) {
                return h;
            }
        }
        return null;
    }

    static Catalog load() {
        try (InputStream in = open(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonElement tree = new JsonParser().parse(reader);
            Catalog catalog = new Gson().fromJson(tree, Catalog.class);
            catalog.images = new HashSet<>();
            collectImages(tree, catalog.images);
            return catalog;
        } catch (IOException e) {
            throw new IllegalStateException("catalogue.json not readable", e);
        }
    }

    private static InputStream open() throws IOException {
        InputStream in = Catalog.class.getResourceAsStream("catalogue.json");
        return in != null ? in : new FileInputStream("stubs/mallserver/catalogue.json");
    }

    private static final Pattern IMAGE = Pattern.compile("[\\w/.-]+\\.(png|jpg|jpeg|gif)");

    private static void collectImages(JsonElement element, Set<String> images) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                collectImages(entry.getValue(), images);
            }
        } else if (element.isJsonArray()) {
            for (JsonElement item : element.getAsJsonArray()) {
                collectImages(item, images);
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            Matcher m = IMAGE.matcher(element.getAsString());
            while (m.find()) {
                images.add(m.group());
            }
        }
    }
}
