// Obfuscated name for YImagePicker's MimeType.
package new_.public_.do_.for_;

import java.util.EnumSet;
import java.util.Set;

public enum c {
    JPEG, PNG, GIF, BMP, WEBP;

    public static Set<c> ofImage() {
        return EnumSet.allOf(c.class);
    }
}
