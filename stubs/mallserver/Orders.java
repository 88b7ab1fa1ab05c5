/*
 * Stands in for the cart, settlement, order and payment endpoints of the app's mall back end,
 * served by the stand-in server (MallServer): each user's cart (grouped by store), the settlement
 * rows of chosen cart lines or of one SKU, orders created from them with totals from the
 * catalogue's prices (cash of goods that cost cash, 艾券 points of goods that cost points), the
 * order lists by status, cancelling, confirming receipt, paying from the 艾券 balance and the
 * payment parameters handed to Alipay or WeChat.
 */
package mallserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Orders {

    /** Order status: 1 waiting for payment, 2 paid (to ship), 3 shipped, 4 finished, 5 cancelled. */
    public static final int WAITING = 1;
    public static final int PAID = 2;
    public static final int SHIPPED = 3;
    public static final int FINISHED = 4;
    public static final int CANCELLED = 5;

    /** A line of a user's cart. */
    public static final class CartLine {
        public final int id;
        final Catalog.Goods goods;
        final Catalog.Sku sku;
        public int number;

        CartLine(int id, Catalog.Goods goods, Catalog.Sku sku, int number) {
            this.id = id;
            this.goods = goods;
            this.sku = sku;
            this.number = number;
        }

        /** The SKU (product) id. */
        public int productId() {
            return sku.id;
        }
    }

    /** A line of an order. */
    static final class Line {
        final Catalog.Goods goods;
        final Catalog.Sku sku;
        final int qty;
        boolean commented;

        Line(Catalog.Goods goods, Catalog.Sku sku, int qty) {
            this.goods = goods;
            this.sku = sku;
            this.qty = qty;
        }
    }

    public static final class Order {
        public final int id;
        public final String ordersNo;
        final MallUser user;
        final Addresses.Address address;
        final List<Line> lines;
        /** Cash to pay, and 艾券 points to pay. */
        public final BigDecimal amount;
        public final BigDecimal exchangePoint;
        public int status = WAITING;
        final String created;
        String payTime;

        Order(int id, MallUser user, Addresses.Address address, List<Line> lines, BigDecimal amount, BigDecimal exchangePoint) {
            this.id = id;
            this.created = now();
            this.ordersNo = created.replaceAll("\\D", "") + String.format("%04d", id);
            this.user = user;
            this.address = address;
            this.lines = lines;
            this.amount = amount;
            this.exchangePoint = exchangePoint;
        }
    }

    private final MallServer server;
    /** By user, in the order added. */
    private final Map<MallUser, List<CartLine>> carts = new HashMap<>();
    /** Every order, oldest first. */
    private final List<Order> orders = new ArrayList<>();
    private int cartIds;

    Orders(MallServer server) {
        this.server = server;
        server.endpoint("user/cart/list", this::cartList);
        server.endpoint("user/cart/create", this::addToCart);
        server.endpoint("user/cart/edit", this::editCart);
        server.endpoint("user/cart/del", this::deleteCartLine);
        server.endpoint("cart/batchDel", this::deleteCartLines);
        server.endpoint("goods/getCartProductList", this::cartProducts);
        server.endpoint("goods/getProductList", this::productList);
        server.endpoint("user/orders/create", this::create);
        server.endpoint("user/orders/list", this::list);
        server.endpoint("user/orders/detail", this::detail);
        server.endpoint("user/orders/cancel", this::cancel);
        server.endpoint("user/orders/confirm", this::confirm);
        server.endpoint("user/orders/aiCouponPay", this::payWithAiCoupon);
    }

    // ---- for tests ----

    /** The user's cart lines, in the order added. */
    public List<CartLine> cart(String mobile) {
        synchronized (server) {
            return new ArrayList<>(cart(server.user(mobile)));
        }
    }

    /** The user's orders, newest first. */
    public List<Order> of(String mobile) {
        synchronized (server) {
            List<Order> mine = new ArrayList<>();
            for (Order order : orders) {
                if (order.user.mobile.equals(mobile)) {
                    mine.add(0, order);
                }
            }
            return mine;
        }
    }

    /** The store ships a paid order. */
    public void ship(String ordersNo) {
        synchronized (server) {
            Order order = byNo(ordersNo);
            if (order.status != PAID) {
                throw new IllegalStateException("order " + ordersNo + " is not paid");
            }
            order.status = SHIPPED;
        }
    }

    // ---- cart ----

    /** The user's cart as ShopCar records, one per store. */
    private Object cartList(Call call) {
        return byStore(cart(server.loggedIn(call)));
    }

    /** Adds the SKU; a SKU already in the cart gets the number added. */
    private Object addToCart(Call call) {
        List<CartLine> cart = cart(server.loggedIn(call));
        int productId = call.number("productId");
        int number = positive(call.number("number"));
        Catalog.Goods goods = server.goods.goodsOf(productId);
        if (goods == null) {
            throw Call.fail(MallServer.FAILED, "商品规格不存在");
        }
        for (CartLine line : cart) {
            if (line.sku.id == productId) {
                line.number += number;
                return null;
            }
        }
        cart.add(new CartLine(++cartIds, goods, Goods.sku(goods, productId), number));
        return null;
    }

    private Object editCart(Call call) {
        CartLine line = line(cart(server.loggedIn(call)), call.number("cartId"));
        line.number = positive(call.number("number"));
        return null;
    }

    private Object deleteCartLine(Call call) {
        List<CartLine> cart = cart(server.loggedIn(call));
        cart.remove(line(cart, call.number("cartId")));
        return null;
    }

    /** cartIds like "5,9,". */
    private Object deleteCartLines(Call call) {
        List<CartLine> cart = cart(server.loggedIn(call));
        cart.removeAll(lines(cart, call.need("cartIds")));
        return null;
    }

    /** The chosen cart lines, like "5,9,", as ShopCar records. */
    private Object cartProducts(Call call) {
        return byStore(lines(cart(server.loggedIn(call)), call.need("cartIds")));
    }

    /** The settlement record of one SKU: its store and the SKU. */
    private Object productList(Call call) {
        int productId = call.number("productId");
        Catalog.Goods goods = server.goods.goodsOf(productId);
        if (goods == null) {
            throw Call.fail(MallServer.FAILED, "商品规格不存在");
        }
        Catalog.Sku sku = Goods.sku(goods, productId);
        Map<String, Object> product = new LinkedHashMap<>();
        product.put("productId", sku.id);
        product.put("gPurchase", goods.purchase);
        product.put("gSmallPic", goods.smallPic);
        product.put("gName", goods.name);
        product.put("gPrice", MallUser.money(BigDecimal.valueOf(sku.price)));
        product.put("productPrice", sku.price);
        product.put("productExchangePoint", sku.exchangePoint);
        product.put("specifications", Goods.spec(goods, sku));
        List<Object> products = new ArrayList<>();
        products.add(product);
        Map<String, Object> settlement = new LinkedHashMap<>();
        settlement.put("storeId", goods.storeId);
        settlement.put("storeName", server.catalog.store(goods.storeId).name);
        settlement.put("productVo", products);
        List<Object> list = new ArrayList<>();
        list.add(settlement);
        return list;
    }

    // ---- orders ----

    /**
     * From the JSON {list: [{productId, cartId, qty}], addressId}: a cart line is ordered with the
     * cart's number and leaves the cart, a SKU with qty. Refused when the user's 艾券 do not cover
     * the points. Answers the order number.
     */
    private Object create(Call call) {
        MallUser user = server.loggedIn(call);
        JsonObject body = call.json();
        Addresses.Address address = null;
        for (Addresses.Address a : server.addresses.of(user.mobile)) {
            if (a.id == number(body.get("addressId"))) {
                address = a;
            }
        }
        if (address == null) {
            throw Call.fail(MallServer.FAILED, "请选择收货地址");
        }
        List<CartLine> cart = cart(user);
        List<CartLine> used = new ArrayList<>();
        List<Line> lines = new ArrayList<>();
        if (body.get("list") == null || !body.get("list").isJsonArray() || body.getAsJsonArray("list").size() == 0) {
            throw Call.fail(MallServer.FAILED, "请选择商品");
        }
        for (JsonElement element : body.getAsJsonArray("list")) {
            JsonObject child = element.getAsJsonObject();
            JsonElement cartId = child.get("cartId");
            if (cartId != null && !cartId.isJsonNull()) {
                CartLine line = line(cart, cartId.getAsInt());
                used.add(line);
                lines.add(new Line(line.goods, line.sku, line.number));
            } else {
                int productId = number(child.get("productId"));
                Catalog.Goods goods = server.goods.goodsOf(productId);
                if (goods == null) {
                    throw Call.fail(MallServer.FAILED, "商品规格不存在");
                }
                lines.add(new Line(goods, Goods.sku(goods, productId), positive(number(child.get("qty")))));
            }
        }
        BigDecimal amount = BigDecimal.ZERO;
        BigDecimal points = BigDecimal.ZERO;
        for (Line line : lines) {
            BigDecimal qty = BigDecimal.valueOf(line.qty);
            if (line.goods.purchase != 2) {
                amount = amount.add(BigDecimal.valueOf(line.sku.price).multiply(qty));
            }
            if (line.goods.purchase != 1) {
                points = points.add(BigDecimal.valueOf(line.sku.exchangePoint).multiply(qty));
            }
        }
        if (user.aiCoupon.compareTo(points) < 0) {
            throw Call.fail(MallServer.FAILED, "艾券不足，暂无法结算");
        }
        Order order = new Order(orders.size() + 1, user, copy(address), lines, amount, points);
        orders.add(order);
        cart.removeAll(used);
        return order.ordersNo;
    }

    /** The AllOrder records of the status (0 all), newest first. */
    private Object list(Call call) {
        MallUser user = server.loggedIn(call);
        int status = call.number("status");
        List<Object> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.user == user && (status == 0 || order.status == status)) {
                Map<String, Object> item = header(order);
                item.put("details", lines(order));
                list.add(item);
            }
        }
        return list;
    }

    /** The OrderDetail record of the order, in a list. */
    private Object detail(Call call) {
        Order order = mine(server.loggedIn(call), byNo(call.need("ordersNo")));
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("address", order.address);
        detail.put("orders", header(order));
        detail.put("ordersDetail", lines(order));
        List<Object> list = new ArrayList<>();
        list.add(detail);
        return list;
    }

    private Object cancel(Call call) {
        Order order = mine(server.loggedIn(call), byId(call.number("ordersId")));
        if (order.status != WAITING) {
            throw Call.fail(MallServer.FAILED, "只有待付款的订单可以取消");
        }
        order.status = CANCELLED;
        return null;
    }

    private Object confirm(Call call) {
        Order order = mine(server.loggedIn(call), byNo(call.need("ordersNo")));
        if (order.status != SHIPPED) {
            throw Call.fail(MallServer.FAILED, "订单尚未发货");
        }
        order.status = FINISHED;
        return null;
    }

    /** Pays the whole order from the 艾券 balance: its points and its cash, one 艾券 a yuan. */
    private Object payWithAiCoupon(Call call) {
        MallUser user = server.loggedIn(call);
        Order order = mine(user, byNo(call.need("ordersNo")));
        waiting(order);
        BigDecimal cost = order.amount.add(order.exchangePoint);
        if (user.aiCoupon.compareTo(cost) < 0) {
            throw Call.fail(MallServer.FAILED, "艾券余额不足");
        }
        pay(order, cost);
        return null;
    }

    // ---- for the payment endpoints (Members) ----

    /**
     * user/payment/buildPaymentParam of type "orders": an Alipay order string naming the notice
     * address (payType alipay) or the WeChat prepay fields (wxpay) for the order's cash.
     */
    Object paymentParam(Call call) {
        MallUser user = server.loggedIn(call);
        Order order = mine(user, byNo(call.need("ordersNo")));
        waiting(order);
        if (user.aiCoupon.compareTo(order.exchangePoint) < 0) {
            throw Call.fail(MallServer.FAILED, "艾券不足，暂无法支付");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String payType = call.need("payType");
        if (payType.equals("alipay")) {
            return "out_trade_no=" + order.ordersNo + "&total_amount=" + MallUser.money(order.amount)
                    + "&nonce=" + nonce + "&notify_url=" + server.baseUrl() + "payment/notify";
        }
        if (payType.equals("wxpay")) {
            Map<String, Object> prepay = new LinkedHashMap<>();
            prepay.put("appid", "wx-stand-in");
            prepay.put("partnerid", "stand-in");
            prepay.put("prepayid", "prepay" + order.ordersNo);
            prepay.put("package", "Sign=WXPay");
            prepay.put("noncestr", nonce);
            prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.put("sign", Integer.toHexString((order.ordersNo + nonce).hashCode()));
            return prepay;
        }
        throw Call.fail(MallServer.FAILED, "不支持的支付方式: " + payType);
    }

    /** The pay provider's notice for an order: its points are taken and it is to ship; false when no order has the number. */
    boolean paid(String ordersNo) {
        for (Order order : orders) {
            if (order.ordersNo.equals(ordersNo)) {
                pay(order, order.exchangePoint);
                return true;
            }
        }
        return false;
    }

    // ---- for the comment endpoint (Goods) ----

    /** The line of the user's finished order with this goods and SKU that has no comment yet. */
    Line toComment(MallUser user, int ordersId, int goodsId, int productId) {
        Order order = mine(user, byId(ordersId));
        if (order.status != FINISHED) {
            throw Call.fail(MallServer.FAILED, "订单完成后才能评价");
        }
        for (Line line : order.lines) {
            if (line.goods.id == goodsId && line.sku.id == productId && !line.commented) {
                return line;
            }
        }
        throw Call.fail(MallServer.FAILED, "该商品已评价或不在订单中");
    }

    // ---- helpers ----

    private void pay(Order order, BigDecimal aiCoupon) {
        waiting(order);
        order.user.aiCoupon = order.user.aiCoupon.subtract(aiCoupon);
        order.status = PAID;
        order.payTime = now();
    }

    /** AiJiaCenter order rows: the store's goods in the orders paid so far or later, newest first. */
    List<Map<String, Object>> storeSales(int storeId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            Order order = orders.get(i);
            if (order.status == WAITING || order.status == CANCELLED) {
                continue;
            }
            for (Line line : order.lines) {
                if (line.goods.storeId != storeId) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("ordersNo", order.ordersNo);
                row.put("ordersStatus", order.status);
                row.put("created", order.created);
                row.put("goodsName", line.goods.name);
                row.put("productSpec", Goods.spec(line.goods, line.sku));
                row.put("productQty", line.qty);
                row.put("productPrice", line.sku.price);
                row.put("productExchangePoint", line.sku.exchangePoint);
                row.put("ordersName", order.address.name);
                row.put("ordersMobile", order.address.mobile);
                row.put("ordersProvince", order.address.province);
                row.put("ordersCity", order.address.city);
                row.put("ordersDistrict", order.address.district);
                row.put("ordersAddress", order.address.address);
                rows.add(row);
            }
        }
        return rows;
    }

    private static void waiting(Order order) {
        if (order.status != WAITING) {
            throw Call.fail(MallServer.FAILED, "订单不是待付款状态");
        }
    }

    /** ShopCar records: the lines grouped by store, stores in the order of their first line. */
    private Object byStore(List<CartLine> lines) {
        Map<Integer, List<Object>> stores = new LinkedHashMap<>();
        for (CartLine line : lines) {
            Catalog.Store store = server.catalog.store(line.goods.storeId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", line.id);
            item.put("goodsId", line.goods.id);
            item.put("productId", line.sku.id);
            item.put("productNumber", line.number);
            item.put("productSpec", Goods.spec(line.goods, line.sku));
            item.put("storeId", store.id);
            item.put("storeName", store.name);
            item.put("goodsPic", line.goods.smallPic);
            item.put("goodsName", line.goods.name);
            item.put("productPrice", line.sku.price);
            item.put("exchangePoint", line.sku.exchangePoint);
            item.put("purchase", line.goods.purchase);
            stores.computeIfAbsent(store.id, id -> new ArrayList<>()).add(item);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Integer, List<Object>> entry : stores.entrySet()) {
            Map<String, Object> store = new LinkedHashMap<>();
            store.put("id", entry.getKey());
            store.put("storeName", server.catalog.store(entry.getKey()).name);
            store.put("cartVoList", entry.getValue());
            list.add(store);
        }
        return list;
    }

    /** The AllOrder fields of the order, without its lines. */
    private Map<String, Object> header(Order order) {
        int qty = 0;
        for (Line line : order.lines) {
            qty += line.qty;
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", order.id);
        item.put("ordersNo", order.ordersNo);
        item.put("amount", order.amount.doubleValue());
        item.put("exchangePoint", order.exchangePoint.doubleValue());
        item.put("status", order.status);
        item.put("payTime", order.payTime);
        item.put("created", order.created);
        item.put("qq", server.catalog.store(order.lines.get(0).goods.storeId).qq);
        item.put("totalQty", qty);
        return item;
    }

    /** The AllOrderChild records of the order's lines. */
    private List<Object> lines(Order order) {
        List<Object> lines = new ArrayList<>();
        for (Line line : order.lines) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("storeName", server.catalog.store(line.goods.storeId).name);
            item.put("goodsId", line.goods.id);
            item.put("goodsName", line.goods.name);
            item.put("smallPic", line.goods.smallPic);
            item.put("productId", line.sku.id);
            item.put("productSpec", Goods.spec(line.goods, line.sku));
            item.put("qty", line.qty);
            item.put("price", line.sku.price);
            item.put("exchangePoint", line.sku.exchangePoint);
            item.put("purchase", line.goods.purchase);
            item.put("created", order.created);
            lines.add(item);
        }
        return lines;
    }

    private List<CartLine> cart(MallUser user) {
        return carts.computeIfAbsent(user, u -> new ArrayList<>());
    }

    private static CartLine line(List<CartLine> cart, int cartId) {
        for (CartLine line : cart) {
            if (line.id == cartId) {
                return line;
            }
        }
        throw Call.fail(MallServer.FAILED, "购物车中没有该商品");
    }

    /** The cart lines of ids like "5,9,". */
    private static List<CartLine> lines(List<CartLine> cart, String ids) {
        List<CartLine> chosen = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    chosen.add(line(cart, Integer.parseInt(id.trim())));
                } catch (NumberFormatException e) {
                    throw Call.fail(MallServer.FAILED, "参数错误: cartIds");
                }
            }
        }
        return chosen;
    }

    private Order byNo(String ordersNo) {
        for (Order order : orders) {
            if (order.ordersNo.equals(ordersNo)) {
                return order;
            }
        }
        throw Call.fail(MallServer.FAILED, "订单不存在");
    }

    private Order byId(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        throw Call.fail(MallServer.FAILED, "订单不存在");
    }

    private static Order mine(MallUser user, Order order) {
        if (order.user != user) {
            throw Call.fail(MallServer.FAILED, "订单不存在");
        }
        return order;
    }

    private static Addresses.Address copy(Addresses.Address address) {
        Addresses.Address copy = new Addresses.Address();
        copy.id = address.id;
        copy.name = address.name;
        copy.mobile = address.mobile;
        copy.province = address.province;
        copy.city = address.city;
        copy.district = address.district;
        copy.address = address.address;
        copy.zip = address.zip;
        copy.isDefault = address.isDefault;
        return copy;
    }

    private static int positive(int number) {
        if (number < 1) {
            throw Call.fail(MallServer.FAILED, "数量至少为1");
        }
        return number;
    }

    private static int number(JsonElement element) {
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            throw Call.fail(MallServer.FAILED, "请求内容错误");
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
