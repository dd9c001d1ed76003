/*
 * Turns any failure into an AppException. Existing ones pass through, an HTTP error keeps its
 * status (404 gives code 404), and parse, I/O and other failures get codes -2, -1 and -3.
 */
package com.renvovik.android.exception

import com.google.gson.JsonParseException
import retrofit2.HttpException
import java.io.IOException

/** Maps any failure of a request to an AppException. */
object ExceptionHandler {
    fun handlerException(e: Throwable): AppException = when (e) {
        is AppException -> e
        is HttpException -> AppException(e.code(), "网络错误(${e.code()})")
        is JsonParseException -> AppException(-2, "数据解析错误")
        is IOException -> AppException(-1, "网络连接失败，请检查网络")
        else -> AppException(-3, e.message ?: e.toString())
    }
}
