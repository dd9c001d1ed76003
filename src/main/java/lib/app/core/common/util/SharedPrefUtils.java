package lib.app.core.common.util;

/** Another name for SpUtils. */
public class SharedPrefUtils extends SpUtils {
}
