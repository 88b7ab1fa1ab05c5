/*
 * Stands in for the account endpoints of the app's mall back end, served by the stand-in server
 * (MallServer): SMS codes, registration, log-in by password or SMS code, finding a lost password
 * and the logged-in user. Each log-in answers the LoginUser record with a new token.
 */
package mallserver;

final class Accounts {

    /** SMS code types, as the app sends them to account/send_code. */
    static final int CODE_REGISTER = 1;
    static final int CODE_PASSWORD = 2;
    static final int CODE_LOGIN = 3;

    /** account/user_login type: 1 the password field holds an SMS code, 2 a password. */
    private static final int LOGIN_BY_CODE = 1;
    private static final int LOGIN_BY_PASSWORD = 2;

    private final MallServer server;

    Accounts(MallServer server) {
        this.server = server;
        server.endpoint("account/send_code", this::sendCode);
        server.endpoint("account/register", this::register);
        server.endpoint("account/user_login", this::login);
        server.endpoint("account/findPassword", this::findPassword);
        server.endpoint("user/frontuser/info", this::info);
    }

    /** Registration codes go to new mobiles only, the other types to registered ones. */
    private Object sendCode(Call call) {
        String mobile = mobile(call);
        int type = call.number("type");
        if (type < CODE_REGISTER || type > CODE_LOGIN) {
            throw Call.fail(MallServer.FAILED, "验证码类型错误");
        }
        if (type == CODE_REGISTER && server.user(mobile) != null) {
            throw Call.fail(MallServer.FAILED, "该手机号已注册");
        }
        if (type != CODE_REGISTER && server.user(mobile) == null) {
            throw Call.fail(MallServer.FAILED, "该手机号未注册");
        }
        server.sendCode(mobile, type);
        return null;
    }

    private Object register(Call call) {
        String mobile = mobile(call);
        String password = call.need("password");
        if (server.user(mobile) != null) {
            throw Call.fail(MallServer.FAILED, "该手机号已注册");
        }
        String recommendMobile = call.field("recommendMobile");
        MallUser recommender = null;
        if (recommendMobile != null && !recommendMobile.trim().isEmpty()) {
            recommender = server.user(recommendMobile.trim());
            if (recommender == null) {
                throw Call.fail(MallServer.FAILED, "推荐人不存在");
            }
        }
        server.useCode(mobile, CODE_REGISTER, call.need("code"));
        MallUser user = server.createUser(mobile, password, recommender);
        server.logIn(user);
        return user.loginUser();
    }

    private Object login(Call call) {
        String mobile = mobile(call);
        String secret = call.need("password");
        int type = call.number("type");
        MallUser user = server.user(mobile);
        if (user == null) {
            throw Call.fail(MallServer.FAILED, "该手机号未注册");
        }
        if (type == LOGIN_BY_CODE) {
            server.useCode(mobile, CODE_LOGIN, secret);
        } else if (type == LOGIN_BY_PASSWORD) {
            if (!secret.equals(user.password)) {
                throw Call.fail(MallServer.FAILED, "密码错误");
            }
        } else {
            throw Call.fail(MallServer.FAILED, "登录类型错误");
        }
        server.logIn(user);
        return user.loginUser();
    }

    /** Sets the new password after the type 2 code and logs the user in. */
    private Object findPassword(Call call) {
        String mobile = mobile(call);
        String password = call.need("password");
        MallUser user = server.user(mobile);
        if (user == null) {
            throw Call.fail(MallServer.FAILED, "该手机号未注册");
        }
        server.useCode(mobile, CODE_PASSWORD, call.need("code"));
        user.password = password;
        server.logIn(user);
        return user.loginUser();
    }

    private Object info(Call call) {
        return server.loggedIn(call).loginUser();
    }

    private static String mobile(Call call) {
        String mobile = call.need("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw Call.fail(MallServer.FAILED, "手机号格式错误");
        }
        return mobile;
    }
}
