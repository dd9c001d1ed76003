/*
 * Builds a name-to-value map of a URL's query using Android's Uri parsing.
 */
package lib.app.core.common.util;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class UrlUtils {
    /** The query parameters of a URL, decoded. */
    public static Map<String, String> parseParams(String url) {
        Map<String, String> params = new HashMap<>();
        if (url == null) return params;
        Uri uri = Uri.parse(url);
        // For a repeated name getQueryParameter yields the first value, so "?a=1&a=2" gives a=1; a
        // null URL gives an empty map.
        for (String name : uri.getQueryParameterNames()) params.put(name, uri.getQueryParameter(name));
        return params;
    }
}
