/*
 * Forwards every call unchanged to SPUtils, so values written through either class can be read
 * through the other.
 */
package lib.app.core.common.util;

import android.content.Context;

import com.renvovik.android.utils.SPUtils;

/** The older screens' preferences: the same file as SPUtils. */
public class SpUtils {
    public static boolean contains(Context context, String key) {
        return SPUtils.contains(context, key);
    }

    public static void put(Context context, String key, Object value) {
        SPUtils.put(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        SPUtils.putString(context, key, value);
    }

    public static String getString(Context context, String key, String def) {
        return SPUtils.getString(context, key, def);
    }

    /**
     * With a String default, a call such as get(context, key, "x") binds to this overload at
     * compile time and returns a String; an Object default reaches the other get instead.
     */
    public static String get(Context context, String key, String def) {
        return getString(context, key, def);
    }

    public static Object get(Context context, String key, Object def) {
        return SPUtils.get(context, key, def);
    }

    public static void remove(Context context, String key) {
        SPUtils.remove(context, key);
    }
}
