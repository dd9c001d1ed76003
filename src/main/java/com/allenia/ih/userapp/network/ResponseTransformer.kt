package com.allenia.ih.userapp.network

import com.renvovik.android.exception.AppException
import com.renvovik.entity.BaseResponse
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

/** Unwraps a reply: code 0 gives its data, any other code an AppException with its message. */
object ResponseTransformer {
    @Suppress("UNCHECKED_CAST")
    fun <T> handleResult(): ObservableTransformer<BaseResponse<T>, T> = ObservableTransformer { upstream ->
        upstream.flatMap { response ->
            if (response.code == 0) Observable.just(response.data ?: Unit as T)
            else Observable.error(AppException(response.code, response.msg, response.data))
        }
    }
}
