// Obfuscated name for fastjson's com.alibaba.fastjson.JSON.
package new_.do_.do_;

import com.alibaba.fastjson.JSON;

public final class a {
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }
}
