/*
 * Stands in for the asset endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): the balances kept on MallUser, each balance's flow (newest first, paged), the
 * user's bank cards (added with a code sent to the user's own mobile, unbound with the pay
 * password), the AiCao subsidy terms and withdrawals with their records, and the bind-card notice.
 * The service fee of a withdrawal is 1% of the amount, whole yuan rounded up (serviceFee).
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

public final class Assets {

    /** accountFlow type, as the asset tabs ask: 1 AiMiao, 2 AiCao, 3 AiCoupon. */
    public static final int AI_MIAO = 1;
    public static final int AI_CAO = 2;
    public static final int AI_COUPON = 3;
    /** SMS code types of bankCard/sendMessage and aiCao/sendMessage, beside the account ones (1-3). */
    public static final int CODE_BANK_CARD = 11;
    public static final int CODE_AI_CAO = 12;
    /** withdrawAiCao settlementStatus: 1 settling, 2 paid. */
    public static final int SETTLING = 1;

    private static final String NOTICE = "绑定的银行卡须为本人实名认证的储蓄卡，预留手机号须与账号手机号一致。";
    private static final String TIP = "申请补贴金额须为100的整数倍，服务费为申请金额的1%，非会员须同时购买会员卡。";

    /** The BankCard record as the app reads it. */
    static final class Card {
        int id;
        String name;
        String bankName;
        String cardNo;
        String mobile;
    }

    /** The ApplyProfit record as the app reads it. */
    static final class Withdrawal {
        int id;
        String awardAiCao;
        String memberAmount;
        String serviceAmount;
        String inAccount;
        String settlementStart;
        int settlementStatus;
        transient int bankCardId;
    }

    /** The MemberCardPrice record as the app reads it. */
    static final class CardPrice {
        final int type;
        final String name;
        final int price;

        CardPrice(int type, String name, int price) {
            this.type = type;
            this.name = name;
            this.price = price;
        }
    }

    /** Member cards a non-member buys with the subsidy: type 1 gold, 2 platinum, as memberType. */
    private static final List<CardPrice> CARD_PRICES = Arrays.asList(
            new CardPrice(1, "黄金会员卡", 100), new CardPrice(2, "铂金会员卡", 300));

    private final MallServer server;
    /** By user id; each list newest first. */
    private final Map<Integer, List<Map<String, Object>>> flows = new HashMap<>();
    private final Map<Integer, List<Card>> cards = new HashMap<>();
    private final Map<Integer, List<Withdrawal>> withdrawals = new HashMap<>();
    private int nextCardId = 1;
    private int nextWithdrawalId = 1;

    Assets(MallServer server) {
        this.server = server;
        server.endpoint("user/frontuser/account", this::account);
        server.endpoint("user/frontuser/accountFlow", this::accountFlow);
        server.endpoint("bankCard/bankList", call -> server.catalog.banks);
        server.endpoint("user/bankCard/list", call -> cards(server.loggedIn(call)));
        server.endpoint("bankCard/sendMessage", call -> sendCode(call, CODE_BANK_CARD));
        server.endpoint("user/bankCard/add", this::addCard);
        server.endpoint("user/bankCard/unbind", this::unbindCard);
        server.endpoint("aiCao/getAiCaoInfo", this::aiCaoInfo);
        server.endpoint("aiCao/getServiceAmount", call -> String.valueOf(serviceFee(call.number("awardAiCao"))));
        server.endpoint("aiCao/sendMessage", call -> sendCode(call, CODE_AI_CAO));
        server.endpoint("user/aiCao/withdrawAiCao", this::withdraw);
        server.endpoint("user/aiCao/awardAiCaoSettleList", this::withdrawals);
        server.endpoint("aiCao/withdrawAiCaoInfo", this::withdrawal);
        server.endpoint("illustrate/info", this::illustrate);
    }

    // ---- for tests ----

    /** Adds amount (negative to take) to the balance of this flow type, with a flow row, as the back office would. */
    public void credit(String mobile, int type, BigDecimal amount, String remark) {
        synchronized (server) {
            record(server.user(mobile), type, amount, remark);
        }
    }

    /** The numbers of the user's bound cards. */
    public List<String> cardNumbers(String mobile) {
        synchronized (server) {
            List<String> numbers = new ArrayList<>();
            for (Card card : cards(server.user(mobile))) {
                numbers.add(card.cardNo);
            }
            return numbers;
        }
    }

    /** Binds a card directly, as if through user/bankCard/add. */
    public void addCard(String mobile, String bankName, String cardNo) {
        synchronized (server) {
            MallUser user = server.user(mobile);
            Card card = new Card();
            card.id = nextCardId++;
            card.name = user.nickName;
            card.bankName = bankName;
            card.cardNo = cardNo;
            card.mobile = mobile;
            cards(user).add(card);
        }
    }

    /** The user's withdrawal records, newest first. */
    public int withdrawalCount(String mobile) {
        synchronized (server) {
            return withdrawals(server.user(mobile)).size();
        }
    }

    /** The fee for a withdrawal of amount yuan: 1%, whole yuan rounded up. */
    public static int serviceFee(long amount) {
        return (int) ((amount + 99) / 100);
    }

    // ---- endpoints ----

    private Object account(Call call) {
        return server.loggedIn(call).account();
    }

    private Object accountFlow(Call call) {
        MallUser user = server.loggedIn(call);
        int type = call.number("type");
        int page = Math.max(1, call.number("page"));
        int rows = Math.max(1, call.number("rows"));
        List<Map<String, Object>> matching = new ArrayList<>();
        for (Map<String, Object> flow : flows(user)) {
            if ((Integer) flow.get("type") == type) {
                matching.add(flow);
            }
        }
        int from = Math.min(matching.size(), (page - 1) * rows);
        return page(matching.subList(from, Math.min(matching.size(), from + rows)), matching.size());
    }

    private Object sendCode(Call call, int type) {
        MallUser user = server.loggedIn(call);
        String mobile = call.need("mobile");
        if (!mobile.equals(user.mobile)) {
            throw Call.fail(MallServer.FAILED, "请使用账号绑定的手机号");
        }
        server.sendCode(mobile, type);
        return null;
    }

    private Object addCard(Call call) {
        MallUser user = server.loggedIn(call);
        String name = call.need("name");
        String cardNo = call.need("cardNo").replace(" ", "");
        String bankName = call.need("bankName");
        String mobile = call.need("mobile");
        if (!cardNo.matches("\\d{12,19}")) {
            throw Call.fail(MallServer.FAILED, "银行卡号格式错误");
        }
        if (!mobile.equals(user.mobile)) {
            throw Call.fail(MallServer.FAILED, "请使用账号绑定的手机号");
        }
        boolean known = false;
        for (Catalog.Bank bank : server.catalog.banks) {
            known |= bank.name.equals(bankName);
        }
        if (!known) {
            throw Call.fail(MallServer.FAILED, "不支持该银行");
        }
        for (Card card : cards(user)) {
            if (card.cardNo.equals(cardNo)) {
                throw Call.fail(MallServer.FAILED, "该银行卡已绑定");
            }
        }
        server.useCode(mobile, CODE_BANK_CARD, call.need("validCode"));
        addCard(user.mobile, bankName, cardNo);
        cards(user).get(cards(user).size() - 1).name = name;
        return null;
    }

    private Object unbindCard(Call call) {
        MallUser user = server.loggedIn(call);
        Card card = card(user, call.number("id"));
        checkPayPassword(user, call.need("payPassword"));
        cards(user).remove(card);
        return null;
    }

    /** infoType 1: the tip lines of the subsidy form; 2: the member-card prices; 3: the distribution amounts. */
    private Object aiCaoInfo(Call call) {
        int type = call.number("infoType");
        if (type == 1) {
            return Arrays.asList(TIP);
        }
        if (type == 2) {
            return CARD_PRICES;
        }
        if (type == 3) {
            return server.members.distributionInfo();
        }
        throw Call.fail(MallServer.FAILED, "信息类型错误");
    }

    /**
     * Takes awardAiCao from the AiCao balance: within the balance, in hundreds, the fee as
     * serviceFee, a non-member also pays the member card of memberType (0 none) out of it, and
     * inAccount must be what is left.
     */
    private Object withdraw(Call call) {
        MallUser user = server.loggedIn(call);
        Card card = card(user, call.number("bankCardId"));
        long amount = Long.parseLong(call.need("awardAiCao"));
        int fee = call.number("serviceAmount");
        int memberType = call.number("memberType");
        long inAccount = Long.parseLong(call.need("inAccount"));
        String mobile = call.need("mobile");
        if (amount <= 0 || amount % 100 != 0) {
            throw Call.fail(MallServer.FAILED, "申请补贴金额只能为100整数倍");
        }
        if (BigDecimal.valueOf(amount).compareTo(user.aiCao) > 0) {
            throw Call.fail(MallServer.FAILED, "艾草余额不足");
        }
        if (fee != serviceFee(amount)) {
            throw Call.fail(MallServer.FAILED, "服务费错误");
        }
        int memberAmount = 0;
        if (memberType != 0) {
            memberAmount = cardPrice(memberType).price;
        } else if (user.memberLevel < 3) {
            throw Call.fail(MallServer.FAILED, "请选择会员卡");
        }
        if (inAccount != amount - fee - memberAmount || inAccount <= 0) {
            throw Call.fail(MallServer.FAILED, "实收金额错误");
        }
        if (!mobile.equals(user.mobile)) {
            throw Call.fail(MallServer.FAILED, "请使用账号绑定的手机号");
        }
        server.useCode(mobile, CODE_AI_CAO, call.need("validCode"));
        if (memberType != 0) {
            user.memberLevel = memberType == 1 ? 3 : 4;
        }
        record(user, AI_CAO, BigDecimal.valueOf(-amount), "申请补贴");
        Withdrawal w = new Withdrawal();
        w.id = nextWithdrawalId++;
        w.awardAiCao = String.valueOf(amount);
        w.memberAmount = String.valueOf(memberAmount);
        w.serviceAmount = String.valueOf(fee);
        w.inAccount = String.valueOf(inAccount);
        w.settlementStart = now();
        w.settlementStatus = SETTLING;
        w.bankCardId = card.id;
        withdrawals(user).add(0, w);
        return w;
    }

    private Object withdrawals(Call call) {
        List<Withdrawal> all = withdrawals(server.loggedIn(call));
        int page = Math.max(1, call.number("page"));
        int rows = Math.max(1, call.number("rows"));
        int from = Math.min(all.size(), (page - 1) * rows);
        return page(all.subList(from, Math.min(all.size(), from + rows)), all.size());
    }

    private Object withdrawal(Call call) {
        MallUser user = server.loggedIn(call);
        int id = call.number("id");
        for (Withdrawal w : withdrawals(user)) {
            if (w.id == id) {
                return w;
            }
        }
        throw Call.fail(MallServer.FAILED, "记录不存在");
    }

    /** type 1: the bind-card notice. */
    private Object illustrate(Call call) {
        if (call.number("type") != 1) {
            throw Call.fail(MallServer.FAILED, "说明类型错误");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("type", 1);
        info.put("content", NOTICE);
        return info;
    }

    // ---- state ----

    private void record(MallUser user, int type, BigDecimal amount, String remark) {
        if (type == AI_MIAO) {
            user.aiMiao = user.aiMiao.add(amount);
        } else if (type == AI_CAO) {
            user.aiCao = user.aiCao.add(amount);
        } else {
            user.aiCoupon = user.aiCoupon.add(amount);
        }
        Map<String, Object> flow = new LinkedHashMap<>();
        flow.put("type", type);
        flow.put("created", now());
        flow.put("remark", remark);
        flow.put("amount", (amount.signum() > 0 ? "+" : "") + MallUser.money(amount));
        flows(user).add(0, flow);
    }

    void checkPayPassword(MallUser user, String payPassword) {
        if (user.payPassword == null) {
            throw Call.fail(MallServer.FAILED, "请先设置支付密码");
        }
        if (!user.payPassword.equals(payPassword)) {
            throw Call.fail(MallServer.FAILED, "支付密码错误");
        }
    }

    Card card(MallUser user, int id) {
        for (Card card : cards(user)) {
            if (card.id == id) {
                return card;
            }
        }
        throw Call.fail(MallServer.FAILED, "银行卡不存在");
    }

    static CardPrice cardPrice(int type) {
        for (CardPrice price : CARD_PRICES) {
            if (price.type == type) {
                return price;
            }
        }
        throw Call.fail(MallServer.FAILED, "会员卡类型错误");
    }

    private static Map<String, Object> page(List<?> list, int total) {
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("list", new ArrayList<>(list));
        page.put("total", total);
        return page;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private List<Map<String, Object>> flows(MallUser user) {
        return flows.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private List<Card> cards(MallUser user) {
        return cards.computeIfAbsent(user.id, id -> new ArrayList<>());
    }

    private List<Withdrawal> withdrawals(MallUser user) {
        return withdrawals.computeIfAbsent(user.id, id -> new ArrayList<>());
    }
}
