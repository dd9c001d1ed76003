/*
 * Thin wrappers over RegexUtil, with isPhoneNumber as another name for isValidPhone.
 */
package lib.app.core.common.util;

import com.renvovik.android.utils.RegexUtil;

public class PhoneUtils {
    public static boolean isValidPhone(String phone) {
        // Spaces are removed before validating, so grouped digits are checked joined together;
        // null goes through unchanged.
        return RegexUtil.validateMobileNo(phone == null ? null : phone.replace(" ", ""));
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isValidIdCard(String id) {
        return RegexUtil.validateIdCard(id);
    }
}
