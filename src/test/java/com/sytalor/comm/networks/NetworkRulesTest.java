/*
 * Checks the rules the network layer applies to every request. deliver sends a ready-made reply
 * envelope through ResultTransformer and ResultObserver and records each outcome in events. A
 * second test puts RequestParamsInterceptor in front of a fake final interceptor and reads the
 * requests it captures. A third logs in, drops the LoginManager singleton to act as a restart, and
 * confirms that the token still works until logout.
 */
package com.sytalor.comm.networks;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sytalor.comm.LoginManager;
import com.sytalor.comm.beans.LoginUser;
import com.sytalor.zazx.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import mallserver.MallServer;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules every request rests on: the reply envelope, the common parameters and the stored log-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    /**
     * JUnit makes a new instance for each test, so the list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void pointAtServer() {
        // Called only for its side effect before each test; the returned server is not used here.
        TestServer.get();
    }

    /**
     * The subscriber records success or failure first, then "end" once super.onError has run.
     * deliver returns as soon as one event exists, so it may return before "end" is added.
     */
    private <T> void deliver(int status, boolean ok, String msg, T data) {
        ResultData<T> reply = new ResultData<>();
        reply.setStatus(status);
        reply.setOk(ok);
        reply.setMsg(msg);
        reply.setData(data);
        Observable.just(reply).compose(ResultTransformer.<T>resultTransformer())
                .subscribe(new ResultObserver<T>(new CompositeDisposable()) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        events.add("failure " + code + " " + msg);
                    }

                    @Override
                    protected void onSuccess(T t) {
                        events.add("success " + t);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first, and for a failed envelope it calls onFailure.
                        // So "failure …" always comes before "end" in the list.
                        super.onError(e);
                        events.add("end");
                    }
                });
        TestServer.idleUntil(() -> !events.isEmpty());
    }

    @Test
    public void replyEnvelopeReachesSuccessOrFailure() {
        // Status 200 with ok true delivers the data itself to onSuccess.
        deliver(200, true, "", "payload");
        assertEquals("success payload", events.remove(0));

        deliver(400, false, "验证码错误", null);
        // The test waits for "end" because deliver may have returned before onError finished.
        TestServer.idleUntil(() -> events.contains("end"));
        assertEquals("failure 400 验证码错误", events.get(0));
        events.clear();

        // With SILENT_ERROR's code, onFailure is never called, so "end" is the only event.
        deliver(PictureHelper.SILENT_ERROR.getCode(), false, "silent", null);
        assertEquals("end", events.remove(0));

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow now reports no active network, so the next reply is reported as NO_NETWORK
        // whatever its own code and message. The network stays off for the rest of this test only.
        shadowOf(manager).setActiveNetworkInfo(null);
        deliver(400, false, "验证码错误", null);
        assertEquals("failure " + PictureHelper.NO_NETWORK.getCode() + " " + PictureHelper.NO_NETWORK.getMsg(),
                events.get(0));
    }

    @Test
    public void commonParametersReachFormPostsAndGets() throws IOException {
        // Both parameters are added to every request that passes through the interceptor.
        RequestParamsInterceptor interceptor = new RequestParamsInterceptor.Builder().build();
        interceptor.addParam("client", "1");
        interceptor.addParam("token", "abc");
        final List<Request> sent = new ArrayList<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) {
                        sent.add(chain.request());
                        return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                                .code(200).message("OK")
                                .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                    }
                }).build();

        client.newCall(new Request.Builder().url("http://mall.test/account/user_login")
                .post(new FormBody.Builder().add("mobile", "13800000000").build()).build()).execute();
        client.newCall(new Request.Builder().url("http://mall.test/goods/list?page=1").build()).execute();

        Request post = sent.get(0);
        // On a form POST the common parameters go into the query string, and the form body keeps
        // only the fields it was built with.
        assertEquals("1", post.url().queryParameter("client"));
        assertEquals("abc", post.url().queryParameter("token"));
        Buffer body = new Buffer();
        post.body().writeTo(body);
        assertEquals("mobile=13800000000", body.readUtf8());
        Request get = sent.get(1);
        // On a GET they are added alongside the query parameters already in the URL, here page=1.
        assertEquals("1", get.url().queryParameter("page"));
        assertEquals("abc", get.url().queryParameter("token"));
        assertEquals("1", get.url().queryParameter("client"));
    }

    @Test
    public void loggedInUserOutlivesARestartAndLogoutClearsIt() throws Exception {
        MallServer server = TestServer.get();
        // The server must know this account before login can succeed.
        server.addUser("13900000001", "secret1");
        final LoginUser[] answer = new LoginUser[1];
        final String[] failure = new String[1];
        NetworkClient.getInstance().getApiService().login("13900000001", "secret1", 2)
                .compose(ResultTransformer.<LoginUser>resultTransformer())
                .subscribe(new ResultObserver<LoginUser>(new CompositeDisposable()) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        failure[0] = msg;
                    }

                    @Override
                    protected void onSuccess(LoginUser user) {
                        answer[0] = user;
                    }
                });
        // If the login fails, answer[0] stays null and the assertions below fail.
        TestServer.idleUntil(() -> answer[0] != null || failure[0] != null);
        LoginManager.getInstance().setLoginUser(answer[0]);

        // Clearing the static field by reflection forces getInstance to build a new LoginManager.
        // The token must then come from what was stored, not from memory.
        Field instance = LoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals(answer[0].getToken(), LoginManager.getInstance().getToken());
        assertEquals("13900000001", LoginManager.getInstance().getLoginUser().getUser().getMobile());
        // The server accepts the token that was reloaded after the restart.
        assertEquals("13900000001", userInfoAnswer());

        LoginManager.getInstance().logout();
        assertNull(LoginManager.getInstance().getLoginUser());
        // After logout the request carries no valid token, and the server answers with its log-in
        // prompt.
        assertEquals("请先登录", userInfoAnswer());
    }

    /** The mobile that user/frontuser/info answers for the token the app sends, or the server's message. */
    private String userInfoAnswer() {
        // A one-element array lets the anonymous observer write the answer that this method then
        // returns.
        final String[] result = new String[1];
        NetworkClient.getInstance().getApiService().getUserInfo()
                .compose(ResultTransformer.<LoginUser>resultTransformer())
                .subscribe(new ResultObserver<LoginUser>(new CompositeDisposable()) {
                    @Override
                    protected void onFailure(int code, String msg) {
                        result[0] = msg;
                    }

                    @Override
                    protected void onSuccess(LoginUser user) {
                        result[0] = user.getUser().getMobile();
                    }
                });
        TestServer.idleUntil(() -> result[0] != null);
        return result[0];
    }
}
