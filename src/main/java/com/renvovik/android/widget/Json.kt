/*
 * Wraps one shared Gson instance in top-level functions that Java sees on a class named Json, plus
 * a camera-permission check.
 */
@file:JvmName("Json")

package com.renvovik.android.widget

import android.content.Context
import com.allenia.ih.userapp.utils.Cons
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import pub.devrel.easypermissions.EasyPermissions

private val gson = Gson()

/**
 * Gson's parse errors propagate from here, while the extension below turns any exception into
 * null.
 */
fun <T> jsonParseObject(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

/**
 * The extension has the same JVM signature as the function above, so Java calls it as parseObject.
 */
@JvmName("parseObject")
fun <T> String?.jsonParseObject(clazz: Class<T>): T? = try {
    gson.fromJson(this, clazz)
} catch (e: Exception) {
    null
}

fun toJson(any: Any?): String = gson.toJson(any)

@JvmName("toJsonOf")
fun Any.toJson(): String = gson.toJson(this)

/** A bridge argument (org.json object or JSON text) as a Gson object. */
fun Any.toJsonObject(): JsonObject = JsonParser.parseString(toString()).asJsonObject

fun hasCameraPermission(ctx: Context) = EasyPermissions.hasPermissions(ctx, *Cons.cameraPermission)
