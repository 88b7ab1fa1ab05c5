/*
 * Stands in for the profile endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): uploaded images (kept and served under /static/), the profile fields, the log-in
 * password, the pay password (set with an SMS code, or changed with the old one) and the user's
 * real-name record with its review status.
 */
package mallserver;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Profiles {

    /** RealName checkStatus as the app reads it; no record at all answers null. */
    public static final int UNDER_REVIEW = 1;
    public static final int PASSED = 2;
    public static final int REFUSED = 3;

    /** The RealName record as the app reads it; the images are paths under /static/. */
    public static final class RealName {
        public String name;
        public String cardNo;
        public String positiveImage;
        public String reverseImage;
        public String handheldImage;
        public int checkStatus;
        public String checkReason;
    }

    private final MallServer server;
    /** Uploaded files by their path under /static/. */
    private final Map<String, byte[]> files = new HashMap<>();
    /** By user id. */
    private final Map<Integer, RealName> realNames = new HashMap<>();

    Profiles(MallServer server) {
        this.server = server;
        server.endpoint("upload/image", this::uploadImage);
        server.endpoint("user/frontuser/update", this::update);
        server.endpoint("user/frontuser/modifyPassword", this::modifyPassword);
        server.endpoint("user/frontuser/checkVcode", this::checkCode);
        server.endpoint("user/frontuser/updatePay", this::setPayPassword);
        server.endpoint("user/frontuser/updatePayPassword", this::updatePayPassword);
        server.endpoint("user/realName/add", this::addRealName);
        server.endpoint("user/realName/getByUserId", this::realName);
    }

    // ---- for tests ----

    /** The real-name record of the user with this mobile, or null. */
    public RealName realName(String mobile) {
        synchronized (server) {
            return realNames.get(server.user(mobile).id);
        }
    }

    /** Decides a record under review, as a reviewer would: passed, or refused for the reason. */
    public void review(String mobile, boolean pass, String reason) {
        synchronized (server) {
            MallUser user = server.user(mobile);
            RealName record = realNames.get(user.id);
            record.checkStatus = pass ? PASSED : REFUSED;
            record.checkReason = pass ? null : reason;
            user.realName = pass ? 1 : 0;
        }
    }

    /** An uploaded file by its path under /static/, or null. */
    public byte[] file(String path) {
        synchronized (server) {
            return files.get(path);
        }
    }

    // ---- endpoints ----

    /** Keeps the file and answers its path under /static/. */
    private Object uploadImage(Call call) {
        server.loggedIn(call);
        return keep(call, "uploadFile", "请选择图片");
    }

    /** Sets one profile field: nickName, sex ("1" male, "2" female) or headImage. */
    private Object update(Call call) {
        MallUser user = server.loggedIn(call);
        String value = call.need("value").trim();
        switch (call.need("field")) {
            case "nickName":
                user.nickName = value;
                break;
            case "sex":
                if (!value.equals("1") && !value.equals("2")) {
                    throw Call.fail(MallServer.FAILED, "性别错误");
                }
                user.sex = Integer.parseInt(value);
                break;
            case "headImage":
                user.headImage = value;
                break;
            default:
                throw Call.fail(MallServer.FAILED, "不能修改该资料");
        }
        return user.loginUser();
    }

    private Object modifyPassword(Call call) {
        MallUser user = server.loggedIn(call);
        if (!call.need("oldPassword").equals(user.password)) {
            throw Call.fail(MallServer.FAILED, "原密码错误");
        }
        user.password = call.need("newPassword");
        return user.loginUser();
    }

    /** Checks the code sent to the user's mobile (type 3) and leaves it for setting the pay password. */
    private Object checkCode(Call call) {
        MallUser user = server.loggedIn(call);
        server.checkCode(user.mobile, Accounts.CODE_LOGIN, call.need("code"));
        return null;
    }

    private Object setPayPassword(Call call) {
        MallUser user = server.loggedIn(call);
        String payPassword = payPassword(call.need("payPassword"));
        server.useCode(user.mobile, Accounts.CODE_LOGIN, call.need("code"));
        user.payPassword = payPassword;
        return user.loginUser();
    }

    private Object updatePayPassword(Call call) {
        MallUser user = server.loggedIn(call);
        if (user.payPassword == null) {
            throw Call.fail(MallServer.FAILED, "请先设置支付密码");
        }
        if (!call.need("oldPassword").equals(user.payPassword)) {
            throw Call.fail(MallServer.FAILED, "原支付密码错误");
        }
        user.payPassword = payPassword(call.need("newPassword"));
        return user.loginUser();
    }

    /** A new record under review; refused while one is under review or has passed. */
    private Object addRealName(Call call) {
        MallUser user = server.loggedIn(call);
        RealName old = realNames.get(user.id);
        if (old != null && old.checkStatus == UNDER_REVIEW) {
            throw Call.fail(MallServer.FAILED, "实名认证审核中");
        }
        if (old != null && old.checkStatus == PASSED) {
            throw Call.fail(MallServer.FAILED, "已通过实名认证");
        }
        RealName record = new RealName();
        record.name = call.need("name").trim();
        record.cardNo = call.need("cardNo").trim();
        if (!record.cardNo.matches("\\d{17}[\\dXx]")) {
            throw Call.fail(MallServer.FAILED, "身份证号格式错误");
        }
        for (String part : new String[]{"positiveFile", "reverseFile", "handheldFile"}) {
            if (call.files.get(part) == null || call.files.get(part).length == 0) {
                throw Call.fail(MallServer.FAILED, "请补齐身份证照片");
            }
        }
        record.positiveImage = keep(call, "positiveFile", "");
        record.reverseImage = keep(call, "reverseFile", "");
        record.handheldImage = keep(call, "handheldFile", "");
        record.checkStatus = UNDER_REVIEW;
        realNames.put(user.id, record);
        return record;
    }

    private Object realName(Call call) {
        return realNames.get(server.loggedIn(call).id);
    }

    private String keep(Call call, String part, String missing) {
        byte[] bytes = call.files.get(part);
        if (bytes == null || bytes.length == 0) {
            throw Call.fail(MallServer.FAILED, missing);
        }
        String path = "upload/" + UUID.randomUUID().toString().replace("-", "") + ".jpg";
        files.put(path, bytes);
        return path;
    }

    private static String payPassword(String value) {
        if (!value.matches("\\d{6}")) {
            throw Call.fail(MallServer.FAILED, "支付密码须为6位数字");
        }
        return value;
    }
}
