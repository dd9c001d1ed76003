/*
 * Gives implementers default methods that call JsonConverterDefaults.answer, so answers keep one
 * shape: formatError("no") yields {"code":-1,"errMsg":"no"}.
 */
package lib.app.core.common.bridge;

import org.json.JSONObject;

/** Formats the answers of NormalWebViewActivity's bridge, as JsonConverterDefaults does. */
public interface JsResultFormatter {
    default String formatSuccess(JSONObject jsonObject) {
        return JsonConverterDefaults.answer(0, "result", jsonObject);
    }

    default String formatSuccess(String original) {
        return JsonConverterDefaults.answer(0, "result", original);
    }

    default String formatError(String message) {
        return JsonConverterDefaults.answer(-1, "errMsg", message);
    }
}
