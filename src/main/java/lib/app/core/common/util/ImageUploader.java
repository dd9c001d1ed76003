/*
 * Posts a file as multipart form data without blocking and turns the server's JSON reply into a
 * JsResultH5 sent through the handler. The two public methods only fix the message code and the
 * media type.
 */
package lib.app.core.common.util;

import android.os.Handler;

import com.allenia.ih.userapp.bean.BaseReplyH5Bean;
import com.allenia.ih.userapp.bean.JsResultH5;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

import lib.app.core.common.http.HttpRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a file (part "file") to the URL a page gives, and posts 201 for a picture, 202 for a
 * recording, with a JsResultH5: code 0 and the stored file's URL in result.urls, or -1 and errMsg.
 */
public class ImageUploader {
    public static void uploadImage(File file, Handler handler, String url) {
        upload(file, handler, url, 201, "image/jpeg");
    }

    public static void uploadAudio(File file, Handler handler, String url) {
        upload(file, handler, url, 202, "audio/mpeg");
    }

    /**
     * Returns at once; the reply arrives on OkHttp's callback thread, and the handler moves each
     * posted message to its own looper.
     */
    static void upload(File file, Handler handler, String url, int what, String type) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(type), file)).build();
        HttpRequest.client().newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure posts code -1 with a fixed message, the same as an unreadable
                // reply.
                handler.obtainMessage(what, result(-1, "上传失败", null)).sendToTarget();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                try {
                    JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                    // The server signals success with code 0 and puts the address in data.url; for
                    // example, {"code":0,"data":{"url":"u"}} posts a result whose urls list is
                    // [u].
                    if (json.get("code").getAsInt() == 0) {
                        handler.obtainMessage(what, result(0, null, json.getAsJsonObject("data").get("url").getAsString())).sendToTarget();
                        return;
                    }
                    // Any other code passes the server's msg through as errMsg.
                    handler.obtainMessage(what, result(-1, json.get("msg").getAsString(), null)).sendToTarget();
                } catch (RuntimeException e) {
                    // Catches text that is not a JSON object and missing code, data, url or msg
                    // fields, which Gson reports as runtime exceptions.
                    handler.obtainMessage(what, result(-1, "上传失败", null)).sendToTarget();
                }
            }
        });
    }

    /**
     * A null url leaves result unset, so failures carry only code and errMsg; on success urls is a
     * mutable ArrayList holding the one address.
     */
    static JsResultH5<BaseReplyH5Bean> result(int code, String errMsg, String url) {
        JsResultH5<BaseReplyH5Bean> result = new JsResultH5<>();
        result.setCode(code);
        result.setErrMsg(errMsg);
        if (url != null) {
            BaseReplyH5Bean reply = new BaseReplyH5Bean();
            reply.setUrls(new java.util.ArrayList<>(Collections.singletonList(url)));
            result.setResult(reply);
        }
        return result;
    }
}
