package lib.app.core.common.util;

/** The older screens' API host. */
public class ApiUrls {
    public static String BASE_URL = "https://dc.vendor.example";
    public static String BASE = BASE_URL;
}
