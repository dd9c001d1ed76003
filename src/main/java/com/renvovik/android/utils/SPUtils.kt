/*
 * Stores app settings in the single private SharedPreferences file FILE. Every method reopens it
 * through sp, which uses the given context or, when that is null, the application context that
 * App.onCreate stored. Writes go through apply, so they return before the data reaches disk.
 */
package com.renvovik.android.utils

import android.content.Context
import android.content.SharedPreferences
import com.renvovik.products.base.App

/** The app's one preferences file; every preference helper of the app reads and writes it. */
object SPUtils {
    const val FILE = "ih_userapp"

    private fun sp(ctx: Context?): SharedPreferences =
        (ctx ?: App.CONTEXT!!).getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(ctx: Context?, key: String, def: String): String = sp(ctx).getString(key, def) ?: def

    @JvmStatic
    fun putString(ctx: Context?, key: String, value: String) = sp(ctx).edit().putString(key, value).apply()

    /**
     * The value's runtime type picks the setter, and any other type is stored as its toString
     * text, so a Double 1.5 comes back from get only as the String "1.5".
     */
    @JvmStatic
    fun put(ctx: Context?, key: String, value: Any) {
        val editor = sp(ctx).edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The default's type picks the getter, so it must match the stored type; reading an Int key
     * with a String default throws ClassCastException.
     */
    @JvmStatic
    fun get(ctx: Context?, key: String, def: Any): Any? = when (def) {
        is Boolean -> sp(ctx).getBoolean(key, def)
        is Int -> sp(ctx).getInt(key, def)
        is Long -> sp(ctx).getLong(key, def)
        is Float -> sp(ctx).getFloat(key, def)
        else -> sp(ctx).getString(key, def.toString())
    }

    @JvmStatic
    fun contains(ctx: Context?, key: String) = sp(ctx).contains(key)

    @JvmStatic
    fun remove(ctx: Context?, key: String) = sp(ctx).edit().remove(key).apply()
}
