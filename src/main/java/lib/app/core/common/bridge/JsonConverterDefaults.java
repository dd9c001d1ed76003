/*
 * Each public helper builds a fresh JSONObject through answer, with code 0 and key result, or with
 * -1 and errMsg for stringOf.
 */
package lib.app.core.common.bridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A page's answer: success is {"code":0,"result":...}, an error {"code":-1,"errMsg":...}. */
public final class JsonConverterDefaults {
    public static String jsonOf(JsonConverter converter, JSONObject jsonObject) {
        return answer(0, "result", jsonObject);
    }

    public static String jsonOf(JsonConverter converter, JSONArray jsonArray) {
        return answer(0, "result", jsonArray);
    }

    public static String jsonOf(JsonConverter converter, String original) {
        return answer(0, "result", original);
    }

    public static String stringOf(JsonConverter converter, String message) {
        return answer(-1, "errMsg", message);
    }

    static String answer(int code, String key, Object value) {
        try {
            // put with a null value would drop the key, so null is stored as JSONObject.NULL:
            // answer(0, "result", null) gives {"code":0,"result":null}.
            return new JSONObject().put("code", code).put(key, value == null ? JSONObject.NULL : value).toString();
        } catch (JSONException e) {
            // put throws JSONException for a non-finite number, and it is rethrown unchecked.
            throw new IllegalArgumentException(e);
        }
    }
}
