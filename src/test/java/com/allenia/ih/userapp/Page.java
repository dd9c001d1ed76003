package com.allenia.ih.userapp;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Method;

/** Calls the app the way a page's script does: through DSBridge's entry object, reading the answer it evaluates. */
final class Page {
    private static int stubs;

    /** Calls namespace.method with the data and returns the JavaScript evaluated for its answer (null if none yet). */
    static String call(WebView view, String method, Object data) throws Exception {
        String stub = "cb" + (++stubs);
        Object entry = shadowOf(view).getJavascriptInterface("_dsbridge");
        Method call = entry.getClass().getMethod("call", String.class, String.class);
        call.invoke(entry, method, new JSONObject().put("data", data == null ? JSONObject.NULL : data).put("_dscbstub", stub).toString());
        Ui.idle();
        return stub;
    }

    /** The answer given to a call, or null while there is none. */
    static Object answer(WebView view, String stub) throws Exception {
        String js = shadowOf(view).getLastEvaluatedJavascript();
        if (js == null || !js.startsWith("try{" + stub + "(")) return null;
        String value = js.substring(("try{" + stub + "(").length(), js.indexOf(");delete window." + stub));
        Object parsed = new JSONTokener(value).nextValue();
        return parsed instanceof String && ((String) parsed).startsWith("{") ? new JSONObject((String) parsed) : parsed;
    }

    static JSONObject await(WebView view, String stub) throws Exception {
        Object[] got = new Object[1];
        Ui.until("the answer to " + stub, () -> {
            try {
                return (got[0] = answer(view, stub)) != null;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        return (JSONObject) got[0];
    }
}
