/*
 * Stands in for a user record of the app's mall back end, as the stand-in server (MallServer) keeps
 * it: log-in password, profile, levels, balances and the token of the latest log-in. Tests read and
 * set the fields through MallServer.user(mobile).
 */
package mallserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class MallUser {

    public final int id;
    public final String mobile;
    public String password;
    /** The user who recommended this one at registration, or null. */
    public final MallUser recommender;
    public String nickName;
    public String headImage;
    /** 0 unknown, 1 male, 2 female. */
    public int sex;
    /** 1 ordinary, 2 middle, 3 gold, 4 platinum. */
    public int memberLevel = 1;
    /** 5 = union company. */
    public int role;
    public int realName;
    public int agentLevel;
    public int backupAgent;
    /** The pay password itself; replies only say whether it is set. */
    public String payPassword;
    public BigDecimal aiCao = BigDecimal.ZERO;
    public BigDecimal aiMiao = BigDecimal.ZERO;
    public BigDecimal aiCoupon = BigDecimal.ZERO;
    public BigDecimal distributionAmount = BigDecimal.ZERO;
    /** When the user registered, as "yyyy-MM-dd HH:mm:ss". */
    public final String created = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    /** Token of the latest log-in; null before the first. */
    public String token;

    MallUser(int id, String mobile, String password, MallUser recommender) {
        this.id = id;
        this.mobile = mobile;
        this.password = password;
        this.recommender = recommender;
    }

    /** The LoginUser record: token, user, account (balances) and userInfo. */
    Map<String, Object> loginUser() {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", id);
        user.put("nickName", nickName);
        user.put("mobile", mobile);
        user.put("headImage", headImage);
        user.put("role", role);
        user.put("realName", realName);
        user.put("memberLevel", memberLevel);
        user.put("payPassword", payPassword == null ? "0" : "1");
        user.put("agentLevel", agentLevel);
        user.put("backupAgent", backupAgent);

        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("sex", String.valueOf(sex));

        Map<String, Object> loginUser = new LinkedHashMap<>();
        loginUser.put("token", token);
        loginUser.put("user", user);
        loginUser.put("account", account());
        loginUser.put("userInfo", userInfo);
        return loginUser;
    }

    /** The MyAccount record: balances as text with two decimals. */
    Map<String, Object> account() {
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("aiCao", money(aiCao));
        account.put("aiMiao", money(aiMiao));
        account.put("aiCoupon", money(aiCoupon));
        account.put("distributionAmount", money(distributionAmount));
        return account;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
