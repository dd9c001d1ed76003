/*
 * Checks the rules that requests from the current screens depend on. ParamterInterceptord adds the
 * token and fixed parameters to form posts, skips the token on the login path and leaves an upload
 * body alone. ExceptionHandler turns server, HTTP and connection failures into AppException codes.
 * ResponseTransformer fails a reply with a non-zero code and emits the data of a zero-code reply.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.allenia.ih.userapp.network.ParamterInterceptord;
import com.allenia.ih.userapp.network.ResponseTransformer;
import com.renvovik.android.exception.AppException;
import com.renvovik.android.exception.ExceptionHandler;
import com.renvovik.android.utils.SPUtils;
import com.renvovik.entity.BaseResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Proxy;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.HttpException;

/** The rules the current screens' requests rest on: added parameters, and how failures are reported. */
@RunWith(RobolectricTestRunner.class)
public class RequestRulesTest extends AppTest {
    /**
     * Runs the interceptor once on a POST to the given path and returns the body it passed on. The
     * proxy Chain answers request() with the original request and handles any other call as
     * proceed: it records the request it was given and returns an empty 200. If the interceptor
     * does not proceed, nothing is recorded and reading the body fails.
     */
    static String sent(String path, RequestBody body) throws IOException {
        Request[] proceeded = new Request[1];
        Request request = new Request.Builder().url("https://api.example/" + path).post(body).build();
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(Interceptor.Chain.class.getClassLoader(),
                new Class<?>[]{Interceptor.Chain.class}, (proxy, method, args) -> {
                    if (method.getName().equals("request")) return request;
                    proceeded[0] = (Request) args[0];
                    return new Response.Builder().request(proceeded[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                            .body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
                });
        new ParamterInterceptord().intercept(chain);
        Buffer buffer = new Buffer();
        // Writing the body into a Buffer gives its exact encoding, such as the form's key=value
        // pairs joined by &.
        proceeded[0].body().writeTo(buffer);
        return buffer.readUtf8();
    }

    @Test
    public void postsCarryThePlatformAndTheTokenButExemptPathsAndUploadsDoNot() throws IOException {
        // The interceptor takes login_access_token from the user JSON stored under "user".
        SPUtils.putString(RuntimeEnvironment.getApplication(), "user",
                "{\"user\":{\"id\":1,\"mobile\":\"13800138000\",\"isRealName\":0},\"login_access_token\":\"tok\"}");
        FormBody form = new FormBody.Builder().add("a", "1").build();
        // The form a=1 gets the token, then the three fixed parameters in this order. The login
        // path gets the fixed parameters but no token, and the plain-text upload body passes
        // through unchanged as "x".
        assertEquals("a=1&login_access_token=tok&hisId=11113&platformId=11113&platformSource=10", sent("api/ehis/health/list", form));
        assertEquals("mobile=1&hisId=11113&platformId=11113&platformSource=10",
                sent("api/ehis/login", new FormBody.Builder().add("mobile", "1").build()));
        assertEquals("x", sent("api/ehis/health/api/file/upload", RequestBody.create(MediaType.parse("text/plain"), "x")));
    }

    @Test
    public void failuresBecomeAppExceptions() {
        // An AppException keeps its own code; an HTTP error takes its status, here 502; a refused
        // connection becomes -1 with the network-failure message.
        AppException server = ExceptionHandler.INSTANCE.handlerException(new AppException(1002, "验证码错误", null));
        assertEquals(1002, server.getErrCode());
        HttpException http = new HttpException(retrofit2.Response.error(502, ResponseBody.create(MediaType.parse("text/plain"), "")));
        assertEquals(502, ExceptionHandler.INSTANCE.handlerException(http).getErrCode());
        AppException offline = ExceptionHandler.INSTANCE.handlerException(new java.net.ConnectException("refused"));
        assertEquals(-1, offline.getErrCode());
        assertEquals("网络连接失败，请检查网络", offline.getErrorMsg());
    }

    @Test
    public void aNonZeroCodeFailsWithTheServersMessageAndData() {
        // Code 19404 fails the stream with an AppException holding the server's message and the
        // same data object, as assertSame shows.
        BaseResponse<Object> reply = new BaseResponse<>(19404, "请先认证", "payload");
        Throwable error = Observable.just(reply).compose(ResponseTransformer.INSTANCE.<Object>handleResult()).test().errors().get(0);
        assertTrue(error instanceof AppException);
        assertEquals("请先认证", ((AppException) error).getErrorMsg());
        assertSame("payload", ((AppException) error).getData());
        // Code 0 emits the data. Null data still emits an item rather than completing empty.
        assertEquals("ok", Observable.just(new BaseResponse<>(0, "", "ok")).compose(ResponseTransformer.INSTANCE.<String>handleResult()).blockingFirst());
        assertFalse(Observable.just(new BaseResponse<Object>(0, "", null)).compose(ResponseTransformer.INSTANCE.handleResult()).isEmpty().blockingGet());
    }
}
