package lib.app.core.common.util;

public class ValueUtils {
    /** Set, and for a number not zero (a resource id of 0 is none). */
    public static boolean isNotEmpty(Object value) {
        return value != null && !(value instanceof Number && ((Number) value).intValue() == 0);
    }
}
