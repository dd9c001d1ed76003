/*
 * Every request shares one OkHttpClient and runs asynchronously, and its outcome arrives as a
 * Message on the caller's Handler, so the handler's Looper decides which thread handles it.
 * request turns params and method into a Request, and post and send(Map, …) are other names for
 * it. send(Request, …) enqueues the call and maps its outcome to what or -1. Callers tell success
 * from failure by what, so their own what must not be -1.
 */
package lib.app.core.common.http;

import android.os.Handler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older screens' requests: method 1 posts the params as a form, 0 sends them as a query.
 * The reply reaches the handler as what + body; a failure as -1 + a JSON error body.
 */
public class HttpRequest {
    /**
     * One client shares its connection pool and dispatcher across calls; connecting may take 10 s,
     * reads 20 s and writes 60 s.
     */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).build();

    /** The one client of the older screens' requests, uploads and downloads. */
    public static OkHttpClient client() {
        return CLIENT;
    }

    public static void request(Map<String, String> params, String url, int method, Handler handler, int what) {
        Request.Builder builder = new Request.Builder();
        HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse gives null for anything that is not http or https, such as "" or a bare
        // host; the error is then posted without any network call.
        if (parsed == null) {
            handler.obtainMessage(-1, error(-1, "请求地址错误")).sendToTarget();
            return;
        }
        if (method == 1) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) if (e.getValue() != null) form.add(e.getKey(), e.getValue());
            builder.url(parsed).post(form.build());
        } else {
            HttpUrl.Builder query = parsed.newBuilder();
            // A null value adds the bare name, e.g. ?a, while the form branch leaves that entry
            // out.
            for (Map.Entry<String, String> e : params.entrySet()) query.addQueryParameter(e.getKey(), e.getValue());
            builder.url(query.build());
        }
        send(builder.build(), handler, what);
    }

    public static void post(Map<String, String> params, String url, int method, Handler handler, int what) {
        request(params, url, method, handler, what);
    }

    public static void send(Map<String, String> params, String url, int method, Handler handler, int what) {
        request(params, url, method, handler, what);
    }

    public static void send(Request request, Handler handler, int what) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.obtainMessage(-1, error(-1, "网络连接失败，请检查网络")).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                // Only 2xx counts as success. Otherwise the server's body is posted as -1, or,
                // when the body is empty, a built error such as {"code":404,...}.
                if (response.isSuccessful()) handler.obtainMessage(what, body).sendToTarget();
                else handler.obtainMessage(-1, body.isEmpty() ? error(response.code(), "网络错误(" + response.code() + ")") : body).sendToTarget();
            }
        });
    }

    static String error(int code, String msg) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\"}";
    }
}
