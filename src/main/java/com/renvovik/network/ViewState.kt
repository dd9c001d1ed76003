package com.renvovik.network

import com.renvovik.android.exception.AppException

/** The state of one request: loading, its data, or its error. */
sealed class ViewState<out T> {
    class Loading(val loadingMessage: String) : ViewState<Nothing>()
    class Success<T>(val data: T) : ViewState<T>()
    class Error(val error: AppException) : ViewState<Nothing>()

    companion object {
        fun <T> onAppSuccess(data: T): ViewState<T> = Success(data)
        fun <T> onAppException(e: AppException): ViewState<T> = Error(e)
        fun <T> onAppLoading(msg: String): ViewState<T> = Loading(msg)
    }
}
