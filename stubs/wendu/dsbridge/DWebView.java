// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served). A page's script reaches the
// registered objects through one @JavascriptInterface entry object, "_dsbridge": call(method,
// argument JSON {data, _dscbstub}) runs "namespace.method" with the data and a completion handler
// whose answer is evaluated back into the page as _dscbstub(value); callHandler sends a call to
// the page, whose answer comes back through returnValue(id, value).
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> objects = new HashMap<>();
    private final Map<Integer, OnReturnValue<Object>> returns = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private int callId;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Entry(), "_dsbridge");
    }

    public void addJavascriptObject(Object object, String namespace) {
        objects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * Calls go to the page at once; DSBridge queues them until the page's bridge script signals it
     * is ready.
     */
    public <T> void callHandler(String method, Object[] args, OnReturnValue<T> handler) {
        int id = ++callId;
        if (handler != null) returns.put(id, (OnReturnValue<Object>) handler);
        JSONObject call = new JSONObject();
        try {
            call.put("method", method).put("callbackId", id).put("data", new JSONArray(args == null ? new Object[0] : args).toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        evaluate("window._handleMessageFromNative(" + call + ")");
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    private void evaluate(String script) {
        main.post(() -> evaluateJavascript(script, null));
    }

    /** A method the page may call: annotated, or declared by an interface the object implements. */
    private static boolean callable(Object object, Method method) {
        // DSBridge accepts only @JavascriptInterface methods; here a method matching one declared
        // by any interface of the class or its superclasses passes too.
        if (method.isAnnotationPresent(JavascriptInterface.class)) return true;
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Class<?> type : c.getInterfaces()) {
                try {
                    type.getMethod(method.getName(), method.getParameterTypes());
                    return true;
                } catch (NoSuchMethodException ignored) {
                }
            }
        }
        return false;
    }

    /** Builds the callback argument: a CompletionHandler, or any one-method interface the method asks for. */
    private Object callback(Class<?> type, String stub) {
        boolean[] done = new boolean[1];
        CompletionHandler<Object> handler = value -> {
            // The page's callback is deleted after its first answer, so later ones reach nothing.
            if (stub == null || done[0]) return;
            done[0] = true;
            String json = JSONObject.quote(String.valueOf(value));
            evaluate("try{" + stub + "(" + (value instanceof String ? json : String.valueOf(value)) + ");delete window." + stub + "}catch(e){}");
        };
        if (type == CompletionHandler.class) return handler;
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, a);
            handler.complete(a == null || a.length == 0 ? null : a[0]);
            return null;
        });
    }

    public class Entry {
        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            int dot = methodName.lastIndexOf('.');
            if (dot > 0) {
                namespace = methodName.substring(0, dot);
                methodName = methodName.substring(dot + 1);
            }
            Object object = objects.get(namespace);
            if (object == null) return "{\"code\":-1}";
            try {
                JSONObject arg = new JSONObject(argStr == null ? "{}" : argStr);
                Object data = arg.opt("data");
                String stub = arg.optString("_dscbstub", null);
                for (Method method : object.getClass().getMethods()) {
                    if (!method.getName().equals(methodName) || !callable(object, method)) continue;
                    Class<?>[] types = method.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        // Any trailing interface parameter becomes the callback and every other
                        // one takes the data, so any arity works; DSBridge looks up only (Object)
                        // or (Object, CompletionHandler).
                        if (i == types.length - 1 && types[i].isInterface()) values[i] = callback(types[i], stub);
                        else values[i] = types[i] == String.class && data != null ? String.valueOf(data) : data;
                    }
                    method.setAccessible(true);
                    Object ret = method.invoke(object, values);
                    return new JSONObject().put("code", 0).put("data", ret == null ? "" : ret).toString();
                }
            } catch (Exception e) {
                // A failing method throws here; DSBridge instead answers the page with code -1.
                throw new IllegalStateException("call " + methodName + " failed", e);
            }
            return "{\"code\":-1}";
        }

        @JavascriptInterface
        public void returnValue(int id, String value) {
            OnReturnValue<Object> handler = returns.remove(id);
            if (handler != null) main.post(() -> handler.onValue(value));
        }
    }
}
