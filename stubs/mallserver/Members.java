/*
 * Stands in for the member endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): member cards and their orders, distribution orders, the payment of both (the
 * payment parameters for the pay SDKs and the pay provider's notice, which alone completes an
 * order), the users a user recommended (paged), and opening an account for a friend, paid with
 * 100 of the user's AiMiao.
 */
package mallserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Members {

    /** What opening an account for a friend costs in AiMiao. */
    public static final BigDecimal OPEN_ACCOUNT_PRICE = BigDecimal.valueOf(100);
    /** The password of an account opened for a friend until the friend changes it. */
    public static final String FRIEND_PASSWORD = "123456";

    /** The DistributionAmount record as the app reads it. */
    static final class Level {
        final int type;
        final String name;
        final String price;
        final String aiCaoInfo;

        Level(int type, String price) {
            this.type = type;
            this.name = "囤艾" + price;
            this.price = price;
            this.aiCaoInfo = price;
        }
    }

    private static final List<Level> LEVELS = Arrays.asList(
            new Level(1, "1000"), new Level(2, "5000"), new Level(3, "10000"));
    private static final List<String> DESCRIPTIONS = Arrays.asList(
            "黄金会员：购物享会员价，有效期一年。", "铂金会员：购物享会员价，推广奖励更高，有效期一年。", "注：会员卡购买后不可退款。");

    /** A card or distribution order; done once the pay provider's notice came. */
    private static final class Order {
        String orderNo;
        MallUser user;
        String kind;
        int type;
        BigDecimal amount;
        boolean paid;
    }

    private final MallServer server;
    private final Map<String, Order> orders = new HashMap<>();
    /** By user id, newest first: the MemberCard records. */
    private final Map<Integer, List<Map<String, Object>>> cards = new HashMap<>();
    private int nextOrder = 1;

    Members(MallServer server) {
        this.server = server;
        server.endpoint("user/memberCard/list", this::memberCenter);
        server.endpoint("user/memberCard/create", call -> create(call, "memberCard", Assets.cardPrice(call.number("type")).price));
        server.endpoint("user/distribution/create", call -> create(call, "distribution", Integer.parseInt(level(call.number("type")).price)));
        server.endpoint("user/payment/buildPaymentParam", this::paymentParam);
        server.endpoint("payment/notify", this::paid);
        server.endpoint("user/frontuser/recommendUserList", this::recommended);
        server.endpoint("user/frontuser/agentRegister", this::agentRegister);
    }

    // ---- for tests ----

    /** Registers a user recommended by another, as if through account/register with a recommender. */
    public MallUser addUser(String mobile, String password, String recommenderMobile) {
        synchronized (server) {
            return server.createUser(mobile, password, server.user(recommenderMobile));
        }
    }

    /** The numbers of the user's member cards, newest first. */
    public List<String> cardNumbers(String mobile) {
        synchronized (server) {
            List<String> numbers = new ArrayList<>();
            for (Map<String, Object> card : cards(server.user(mobile))) {
                numbers.add((String) card.get("cardNo"));
            }
            return numbers;
        }
    }

    // ---- endpoints ----

    private Object memberCenter(Call call) {
        MallUser user = server.loggedIn(call);
        Map<String, Object> center = new LinkedHashMap<>();
        center.put("golden", String.valueOf(Assets.cardPrice(1).price));
        center.put("platinum", String.valueOf(Assets.cardPrice(2).price));
        center.put("cardList", cards(user));
        center.put("descriptionList", DESCRIPTIONS);
        return center;
    }

    /** infoType 3 of aiCao/getAiCaoInfo: the distribution amounts to choose from. */
    Object distributionInfo() {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("aiCaoImg", "img/share-1.png");
        info.put("memberTypeList", LEVELS);
        return info;
    }

    private Object create(Call call, String kind, int price) {
        Order order = new Order();
        order.user = server.loggedIn(call);
        order.orderNo = kind.toUpperCase().substring(0, 2) + String.format("%08d", nextOrder++);
        order.kind = kind;
        order.type = call.number("type");
        order.amount = BigDecimal.valueOf(price);
        orders.put(order.orderNo, order);
        return order.orderNo;
    }

    /** The parameters the chosen pay SDK takes; the Alipay order string names the notice address. */
    private Object paymentParam(Call call) {
        if ("orders".equals(call.field("type"))) {
            return server.orders.paymentParam(call);
        }
        if ("giveAiMiao".equals(call.field("type"))) {
            return server.aiJia.paymentParam(call);
        }
        MallUser user = server.loggedIn(call);
        Order order = orders.get(call.need("ordersNo"));
        if (order == null || order.user != user || !order.kind.equals(call.need("type"))) {
            throw Call.fail(MallServer.FAILED, "订单不存在");
        }
        if (order.paid) {
            throw Call.fail(MallServer.FAILED, "订单已支付");
        }
        String payType = call.need("payType");
        if (payType.equals("alipay")) {
            return "out_trade_no=" + order.orderNo + "&total_amount=" + MallUser.money(order.amount)
                    + "&notify_url=" + server.baseUrl() + "payment/notify";
        }
        if (payType.equals("wxpay")) {
            Map<String, Object> req = new LinkedHashMap<>();
            req.put("appid", "stand-in");
            req.put("partnerid", "stand-in");
            req.put("prepayid", order.orderNo);
            req.put("package", "Sign=WXPay");
            req.put("noncestr", order.orderNo);
            req.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            req.put("sign", "stand-in");
            return req;
        }
        throw Call.fail(MallServer.FAILED, "不支持的支付方式");
    }

    /** The pay provider's notice that an order was paid: the card is issued or the amount credited. */
    private Object paid(Call call) {
        if (server.orders.paid(call.need("out_trade_no")) || server.aiJia.paid(call.need("out_trade_no"))) {
            return null;
        }
        Order order = orders.get(call.need("out_trade_no"));
        if (order == null || order.paid) {
            throw Call.fail(MallServer.FAILED, "订单不存在");
        }
        order.paid = true;
        MallUser user = order.user;
        if (order.kind.equals("memberCard")) {
            Calendar expiry = Calendar.getInstance();
            expiry.add(Calendar.YEAR, 1);
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("cardNo", String.format("%012d", user.id * 1000L + cards(user).size() + 1));
            card.put("cardType", order.type);
            card.put("expireDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(expiry.getTime()));
            cards(user).add(0, card);
            user.memberLevel = Math.max(user.memberLevel, order.type == 1 ? 3 : 4);
        } else {
            user.distributionAmount = user.distributionAmount.add(order.amount);
        }
        return null;
    }

    /**
     * The users the user recommended (level 1) or those they recommended in turn (level 2). With a
     * level the app asks for the count only (a single record with total); without, for a page of rows.
     */
    private Object recommended(Call call) {
        MallUser user = server.loggedIn(call);
        String level = call.field("level");
        List<MallUser> found = new ArrayList<>();
        for (MallUser other : server.users()) {
            MallUser by = other.recommender;
            if (by == user || ("2".equals(level) && by != null && by.recommender == user)) {
                found.add(other);
            }
        }
        found.sort((a, b) -> b.id - a.id);
        if (level != null) {
            Map<String, Object> count = new LinkedHashMap<>();
            count.put("total", found.size());
            return count;
        }
        int valid = 0;
        for (MallUser other : found) {
            valid += other.memberLevel >= 3 ? 1 : 0;
        }
        int page = Math.max(1, call.number("page"));
        int rows = Math.max(1, call.number("rows"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (MallUser other : found.subList(Math.min(found.size(), (page - 1) * rows), Math.min(found.size(), page * rows))) {
            int counts = 0;
            for (MallUser third : server.users()) {
                counts += third.recommender == other ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mobile", other.mobile);
            row.put("nickName", other.nickName);
            row.put("created", other.created);
            row.put("amount", MallUser.money(other.distributionAmount));
            row.put("counts", String.valueOf(counts));
            row.put("validCounts", String.valueOf(valid));
            list.add(row);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", list);
        result.put("total", found.size());
        return result;
    }

    /** Opens an account for a friend, recommended by the user, for 100 of the user's AiMiao. */
    private Object agentRegister(Call call) {
        MallUser user = server.loggedIn(call);
        String mobile = call.need("mobile");
        String userName = call.need("userName");
        if (!mobile.matches("1\\d{10}")) {
            throw Call.fail(MallServer.FAILED, "手机号格式错误");
        }
        if (server.user(mobile) != null) {
            throw Call.fail(MallServer.FAILED, "该手机号已注册");
        }
        if (user.aiMiao.compareTo(OPEN_ACCOUNT_PRICE) < 0) {
            throw Call.fail(MallServer.FAILED, "艾苗余额不足");
        }
        server.assets.credit(user.mobile, Assets.AI_MIAO, OPEN_ACCOUNT_PRICE.negate(), "代好友开户");
        MallUser friend = server.createUser(mobile, FRIEND_PASSWORD, user);
        friend.nickName = userName;
        return friend.loginUser();
    }

    private List<Map<String, Object>> cards(MallUser user) {
        return cards.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private static Level level(int type) {
        for (Level level : LEVELS) {
            if (level.type == type) {
                return level;
            }
        }
        throw Call.fail(MallServer.FAILED, "分销类型错误");
    }
}
