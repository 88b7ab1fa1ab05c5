/*
 * Stands in for the AiJia endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): the four AiJia kinds (0 operation centre, 1 partner, 2 online store, 3 offline
 * store) with each user's memberships, the applications to join one, each member's partner
 * account (grade, income, balance) with its cash rewards, orders, receipts and withdrawals
 * (a code sent to the user's own mobile, then the pay password; at least 10, within the balance),
 * an offline store taking money from a customer's signed pay code, and a store buying AiMiao for
 * another user (an order paid through the pay provider's notice).
 */
package mallserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AiJia {

    /** SMS code type of user/aiJia/sendMessage, beside the account and asset ones. */
    public static final int CODE_AI_JIA = 13;
    /** The unit price of one AiMiao a store buys for a user. */
    public static final BigDecimal AI_MIAO_PRICE = new BigDecimal("1.50");
    private static final BigDecimal MIN_CASH = BigDecimal.TEN;

    private static final List<String[]> KINDS = Arrays.asList(
            new String[]{"运营中心", "负责区域内合伙人与商家的发展"},
            new String[]{"合伙人", "推广会员获得现金奖励"},
            new String[]{"线上商家", "在商城开设网店"},
            new String[]{"线下店家", "扫码收款，赠送艾苗"});

    private static String icon(int type) {
        return "img/aijia-" + type + ".png";
    }

    /** A member's account of one kind, as AiJiaCenterInfo reads it. */
    public static final class Partner {
        public int idValue;
        public String titleValue = "普通";
        public BigDecimal income = BigDecimal.ZERO;
        public BigDecimal balance = BigDecimal.ZERO;
        /** Newest first: the tab lists as AiJiaCenter rows. */
        final List<Map<String, Object>> rewards = new ArrayList<>();
        final List<Map<String, Object>> receipts = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
    }

    /** A buy of AiMiao for another user; done once the pay provider's notice came. */
    static final class Gift {
        String orderNo;
        MallUser buyer;
        MallUser receiver;
        int count;
        BigDecimal amount;
        boolean paid;
    }

    private final MallServer server;
    /** By user id, then kind. */
    private final Map<Integer, Map<Integer, Partner>> members = new HashMap<>();
    private final List<Map<String, String>> applications = new ArrayList<>();
    /** The withdrawal each user last had validated: partnerType, bankCardId, awardCash. */
    private final Map<Integer, String> validated = new HashMap<>();
    private final Map<String, Map<String, Object>> withdrawalsById = new HashMap<>();
    private final Map<String, Gift> gifts = new LinkedHashMap<>();
    private int nextId = 1;

    AiJia(MallServer server) {
        this.server = server;
        // The kinds' icons are served under /static/ like the catalogue's images.
        for (int type = 0; type < KINDS.size(); type++) {
            server.catalog.images.add(icon(type));
        }
        server.endpoint("user/aiJia/list", this::list);
        server.endpoint("aiJiaApply/add", this::apply);
        server.endpoint("user/aiJia/partner", call -> info(partner(call)));
        server.endpoint("user/aiJia/awardCashFlowList", call -> page(call, partner(call).rewards));
        server.endpoint("user/aiJia/ordersList", call -> page(call, server.orders.storeSales(partner(call).idValue)));
        server.endpoint("user/aiJia/storeSaleCashList", call -> page(call, partner(call).receipts));
        server.endpoint("user/aiJia/cashWithdrawList", call -> page(call, partner(call).withdrawals));
        server.endpoint("user/aiJia/sendMessage", this::sendCode);
        server.endpoint("user/aiJia/withdrawCashValidate", this::validate);
        server.endpoint("user/aiJia/withdrawCash", call -> withdraw(call, 1));
        server.endpoint("user/aiJia/onlineCash", call -> withdraw(call, 2));
        server.endpoint("user/aiJia/offlineCash", call -> withdraw(call, 3));
        server.endpoint("user/aiJia/withdrawCashInfo", this::withdrawal);
        server.endpoint("user/qrCode/gathering", this::gathering);
        server.endpoint("user/orders/storeBuyAiMiaoPrice", call -> AI_MIAO_PRICE.doubleValue());
        server.endpoint("user/orders/giveAiMiao", this::give);
    }

    // ---- for tests ----

    /** Makes the mobile's user a member of the kind, as the back office does on an application. */
    public Partner join(String mobile, int type) {
        synchronized (server) {
            Partner partner = new Partner();
            partner.idValue = server.user(mobile).id;
            members.computeIfAbsent(server.user(mobile).id, id -> new HashMap<>()).put(type, partner);
            return partner;
        }
    }

    /** The back office pays the partner a cash reward for the member it brought in. */
    public void award(String mobile, String memberMobile, BigDecimal cash) {
        synchronized (server) {
            Partner partner = partner(server.user(mobile), 1);
            MallUser member = server.user(memberMobile);
            partner.income = partner.income.add(cash);
            partner.balance = partner.balance.add(cash);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("id", String.valueOf(nextId++));
            r.put("userNickName", member.nickName);
            r.put("userMobile", member.mobile);
            r.put("type", "推广奖励");
            r.put("awardCash", MallUser.money(cash));
            r.put("created", now());
            partner.rewards.add(0, r);
        }
    }

    /** The applications the mobile's user sent, oldest first, with the fields sent. */
    public List<Map<String, String>> applications(String mobile) {
        synchronized (server) {
            List<Map<String, String>> mine = new ArrayList<>();
            for (Map<String, String> a : applications) {
                if (a.get("userId").equals(String.valueOf(server.user(mobile).id))) {
                    mine.add(a);
                }
            }
            return mine;
        }
    }

    /** Whether the gift order was paid. */
    public boolean giftPaid(String orderNo) {
        synchronized (server) {
            return gifts.get(orderNo).paid;
        }
    }

    /** The numbers of the gift orders the mobile's user made, oldest first. */
    public List<String> gifts(String mobile) {
        synchronized (server) {
            List<String> numbers = new ArrayList<>();
            for (Gift gift : gifts.values()) {
                if (gift.buyer.mobile.equals(mobile)) {
                    numbers.add(gift.orderNo);
                }
            }
            return numbers;
        }
    }

    // ---- for the payment endpoints (Members) ----

    /** user/payment/buildPaymentParam of type "giveAiMiao": the Alipay order string or the WeChat request for the gift. */
    Object paymentParam(Call call) {
        Gift gift = gifts.get(call.need("ordersNo"));
        if (gift == null || gift.buyer != server.loggedIn(call) || gift.paid) {
            throw Call.fail(MallServer.FAILED, "订单不存在");
        }
        String payType = call.need("payType");
        if (payType.equals("wxpay")) {
            Map<String, Object> prepay = new LinkedHashMap<>();
            prepay.put("appid", "wx-stand-in");
            prepay.put("partnerid", "stand-in");
            prepay.put("prepayid", "prepay" + gift.orderNo);
            prepay.put("package", "Sign=WXPay");
            prepay.put("noncestr", gift.orderNo);
            prepay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            prepay.put("sign", Integer.toHexString(gift.orderNo.hashCode()));
            return prepay;
        }
        if (!payType.equals("alipay")) {
            throw Call.fail(MallServer.FAILED, "不支持的支付方式");
        }
        return "out_trade_no=" + gift.orderNo + "&total_amount=" + MallUser.money(gift.amount)
                + "&notify_url=" + server.baseUrl() + "payment/notify";
    }

    /** The pay provider's notice for a gift: the receiver gets the AiMiao; false when no gift has the number. */
    boolean paid(String orderNo) {
        Gift gift = gifts.get(orderNo);
        if (gift == null || gift.paid) {
            return false;
        }
        gift.paid = true;
        server.assets.credit(gift.receiver.mobile, Assets.AI_MIAO, BigDecimal.valueOf(gift.count), "店家赠送");
        return true;
    }

    // ---- endpoints ----

    private Object list(Call call) {
        Map<Integer, Partner> mine = memberships(server.loggedIn(call));
        String only = call.field("type");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int type = 0; type < KINDS.size(); type++) {
            if (only != null && !only.equals(String.valueOf(type))) {
                continue;
            }
            int entered = 0;
            for (Map<Integer, Partner> m : members.values()) {
                entered += m.containsKey(type) ? 1 : 0;
            }
            Map<String, Object> aiJia = new LinkedHashMap<>();
            aiJia.put("type", type);
            aiJia.put("name", KINDS.get(type)[0]);
            aiJia.put("image", icon(type));
            aiJia.put("description", KINDS.get(type)[1]);
            aiJia.put("enterNum", entered);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("isAiJia", mine.containsKey(type) ? 1 : 0);
            row.put("aiJia", aiJia);
            rows.add(row);
        }
        return page(call, rows);
    }

    private Object apply(Call call) {
        MallUser user = server.loggedIn(call);
        int type = call.number("type");
        if (type < 0 || type >= KINDS.size()) {
            throw Call.fail(MallServer.FAILED, "申请类型错误");
        }
        if (memberships(user).containsKey(type)) {
            throw Call.fail(MallServer.FAILED, "您已是" + KINDS.get(type)[0]);
        }
        Map<String, String> a = new LinkedHashMap<>();
        a.put("userId", String.valueOf(user.id));
        a.put("type", String.valueOf(type));
        for (String name : new String[]{"name", "mobile", "address"}) {
            a.put(name, call.need(name));
        }
        for (String name : new String[]{"storeType", "goodsType", "province", "city", "district"}) {
            if (call.field(name) != null) {
                a.put(name, call.field(name));
            }
        }
        applications.add(a);
        return null;
    }

    private Object sendCode(Call call) {
        MallUser user = server.loggedIn(call);
        partner(call);
        if (!call.need("mobile").equals(user.mobile)) {
            throw Call.fail(MallServer.FAILED, "请使用账号绑定的手机号");
        }
        server.sendCode(user.mobile, CODE_AI_JIA);
        return null;
    }

    /** Checks card, amount and code; the withdrawal of the same type, card and amount may follow. */
    private Object validate(Call call) {
        MallUser user = server.loggedIn(call);
        Partner partner = partner(call);
        int cardId = call.number("bankCardId");
        server.assets.card(user, cardId);
        BigDecimal amount = amount(call, partner);
        if (!call.need("mobile").equals(user.mobile)) {
            throw Call.fail(MallServer.FAILED, "请使用账号绑定的手机号");
        }
        server.useCode(user.mobile, CODE_AI_JIA, call.need("validCode"));
        validated.put(user.id, call.number("partnerType") + "#" + cardId + "#" + amount.toPlainString());
        return null;
    }

    private Object withdraw(Call call, int type) {
        MallUser user = server.loggedIn(call);
        Partner partner = partner(user, type);
        int cardId = call.number("bankCardId");
        Assets.Card card = server.assets.card(user, cardId);
        BigDecimal amount = amount(call, partner);
        if (!(type + "#" + cardId + "#" + amount.toPlainString()).equals(validated.get(user.id))) {
            throw Call.fail(MallServer.FAILED, "请先验证提现信息");
        }
        server.assets.checkPayPassword(user, call.need("payPassword"));
        validated.remove(user.id);
        partner.balance = partner.balance.subtract(amount);
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("id", String.valueOf(nextId++));
        w.put("awardCash", MallUser.money(amount));
        w.put("created", now());
        w.put("serviceCharge", "0.00");
        w.put("settlementStatus", Assets.SETTLING);
        w.put("inAccount", MallUser.money(amount));
        w.put("settlementStart", now());
        w.put("bankName", card.bankName);
        w.put("cardNo", card.cardNo);
        w.put("cardNoFour", card.cardNo.substring(Math.max(0, card.cardNo.length() - 4)));
        w.put("userId", user.id);
        partner.withdrawals.add(0, w);
        withdrawalsById.put((String) w.get("id"), w);
        return w;
    }

    private Object withdrawal(Call call) {
        Map<String, Object> w = withdrawalsById.get(call.need("id"));
        if (w == null || !w.get("userId").equals(server.loggedIn(call).id)) {
            throw Call.fail(MallServer.FAILED, "提现记录不存在");
        }
        return w;
    }

    /** The store takes price from the customer whose signed pay code it scanned. */
    private Object gathering(Call call) {
        MallUser store = server.loggedIn(call);
        Partner partner = partner(store, 3);
        MallUser customer = server.mine.signer(call.need("sign"));
        if (customer == null) {
            throw Call.fail(MallServer.FAILED, "付款码无效");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(call.need("price"));
        } catch (NumberFormatException e) {
            throw Call.fail(MallServer.FAILED, "金额错误");
        }
        if (price.signum() <= 0) {
            throw Call.fail(MallServer.FAILED, "金额错误");
        }
        partner.income = partner.income.add(price);
        partner.balance = partner.balance.add(price);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", String.valueOf(nextId++));
        r.put("amount", MallUser.money(price));
        r.put("created", now());
        r.put("nickName", customer.nickName);
        r.put("mobile", customer.mobile);
        partner.receipts.add(0, r);
        return null;
    }

    private Object give(Call call) {
        MallUser buyer = server.loggedIn(call);
        partner(buyer, 3);
        MallUser receiver = server.user(call.need("mobile"));
        if (receiver == null) {
            throw Call.fail(MallServer.FAILED, "该手机号未注册");
        }
        int count;
        try {
            count = Integer.parseInt(call.need("aiMiaoAmount"));
        } catch (NumberFormatException e) {
            throw Call.fail(MallServer.FAILED, "数量错误");
        }
        if (count <= 0) {
            throw Call.fail(MallServer.FAILED, "数量错误");
        }
        Gift gift = new Gift();
        gift.orderNo = "GA" + String.format("%08d", nextId++);
        gift.buyer = buyer;
        gift.receiver = receiver;
        gift.count = count;
        gift.amount = AI_MIAO_PRICE.multiply(BigDecimal.valueOf(count));
        gifts.put(gift.orderNo, gift);
        return gift.orderNo;
    }

    // ---- helpers ----

    private BigDecimal amount(Call call, Partner partner) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(call.need("awardCash"));
        } catch (NumberFormatException e) {
            throw Call.fail(MallServer.FAILED, "金额错误");
        }
        if (amount.compareTo(MIN_CASH) < 0) {
            throw Call.fail(MallServer.FAILED, "提现金额不能少于10元");
        }
        if (amount.compareTo(partner.balance) > 0) {
            throw Call.fail(MallServer.FAILED, "余额不足");
        }
        return amount;
    }

    private Map<Integer, Partner> memberships(MallUser user) {
        return members.computeIfAbsent(user.id, id -> new HashMap<>());
    }

    private Partner partner(Call call) {
        return partner(server.loggedIn(call), call.number("partnerType"));
    }

    private Partner partner(MallUser user, int type) {
        Partner partner = memberships(user).get(type);
        if (partner == null) {
            throw Call.fail(MallServer.FAILED, "您还不是" + (type >= 0 && type < KINDS.size() ? KINDS.get(type)[0] : "艾家"));
        }
        return partner;
    }

    private static Map<String, Object> info(Partner partner) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("idValue", partner.idValue);
        info.put("titleValue", partner.titleValue);
        info.put("incomeValue", MallUser.money(partner.income));
        info.put("balanceValue", MallUser.money(partner.balance));
        return info;
    }

    private static Map<String, Object> page(Call call, List<?> all) {
        int page = Math.max(1, call.number("page"));
        int rows = Math.max(1, call.number("rows"));
        int from = Math.min(all.size(), (page - 1) * rows);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows))));
        result.put("total", all.size());
        return result;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
