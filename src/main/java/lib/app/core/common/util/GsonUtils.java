/*
 * Keeps one shared Gson behind a singleton; fromJson and toJson delegate to it unchanged, so both
 * use Gson's default settings.
 */
package lib.app.core.common.util;

import com.google.gson.Gson;

public class GsonUtils {
    private static final GsonUtils INSTANCE = new GsonUtils();
    private final Gson gson = new Gson();

    public static GsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }
}
