package lib.app.core.common.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/** Formats the answers of BaseOpenNewWebViewActivity's bridge; JsonConverterDefaults has the format. */
public interface JsonConverter {
    String jsonOf(JSONObject jsonObject);

    String jsonOf(JSONArray jsonArray);

    String jsonOf(String original);

    String stringOf(String message);
}
