package com.renvovik.android.utils

/** Checks of mainland mobile numbers and resident ID numbers. */
object RegexUtil {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private val ID_CARD = Regex("^(\\d{15}|\\d{17}[\\dXx])$")
    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECKS = "10X98765432"

    @JvmStatic
    fun validateMobileNo(s: String?) = s != null && MOBILE.matches(s)

    /** 15 digits, or 17 digits and a check character that matches the weighted sum. */
    @JvmStatic
    fun validateIdCard(s: String?): Boolean {
        if (s == null || !ID_CARD.matches(s)) return false
        if (s.length == 15) return true
        val sum = (0 until 17).sumOf { (s[it] - '0') * WEIGHTS[it] }
        return CHECKS[sum % 11] == s[17].uppercaseChar()
    }
}
