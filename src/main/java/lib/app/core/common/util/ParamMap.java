package lib.app.core.common.util;

import java.util.HashMap;

/** Request parameters. */
public class ParamMap extends HashMap<String, String> {
}
