/*
 * Extension helpers: process runs a BaseResponse Observable through ResponseTransformer and the
 * shared schedulers, then reports data, errors and a busy flag through callbacks. setFocusPadding
 * sets an EditText's padding by focus state, and initSetting configures a WebView for JavaScript,
 * storage, zoom and a tagged user agent.
 */
package com.renvovik.network

import android.app.Activity
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText

import com.renvovik.android.exception.AppException
import com.renvovik.android.exception.ExceptionHandler
import com.renvovik.android.schedulers.SchedulerProvider
import com.renvovik.entity.BaseResponse
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.network.ResponseTransformer

import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver

/**
 * doing(true) fires before subscribing. doing(false) comes from onComplete or onError, or from the
 * catch block if building or subscribing the chain throws.
 */
fun <T> Observable<BaseResponse<T>>.process(
    success: (T) -> Unit
    , errorCallBack: (AppException) -> Unit = {}
    , doing: (Boolean) -> Unit
) {
    // This runs at once on the calling thread, before any scheduler is applied.
    doing(true)
    try {
        // handleResult turns BaseResponse<T> items into T, which is why the observer below is
        // typed on T.
        this.compose(ResponseTransformer.handleResult())
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe(object : DisposableObserver<T>() {
                // onNext does not clear the busy flag; only completion or an error does.
                override fun onNext(t: T) {
                    success(t)
                }

                // The busy flag is cleared before the error callback runs, and every Throwable is
                // mapped to an AppException first.
                override fun onError(e: Throwable) {
                    doing(false)
                    errorCallBack(ExceptionHandler.handlerException(e))
                }

                override fun onComplete() {
                    doing(false)
                }

            })
    } catch (e: Exception) {
        doing(false)
        errorCallBack(ExceptionHandler.handlerException(e))
    }
}




/**
 * Top and right padding are always reset to 0, and the bottom is always dp_13; only the left
 * changes, to 0 with focus and to dp_20 without.
 */
fun EditText.setFocusPadding(hasFocus: Boolean) {

    if (hasFocus) {
        this.setPadding(
            0, 0, 0,
            this.resources.getDimensionPixelOffset(R.dimen.dp_13)
        )
    } else {
        this.setPadding(
            this.resources.getDimensionPixelOffset(R.dimen.dp_20), 0, 0,
            this.resources.getDimensionPixelOffset(R.dimen.dp_13)
        )
    }
}



fun WebView.initSetting(activity: Activity) {

    val settings = this.settings
    settings.javaScriptEnabled = true

    settings.setDatabaseEnabled(true)
    // getDir creates this directory in the app's private storage if it does not exist yet.
    val dir = activity
        .getDir("cache", Context.MODE_PRIVATE)



    settings.databasePath = dir.path
    settings.domStorageEnabled = true;

    settings.setCacheMode(WebSettings.LOAD_DEFAULT);

    settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 适应内容大小

    settings.useWideViewPort = true // 使用宽视口

    settings.loadWithOverviewMode = true // 适应内容大小

    settings.setSupportZoom(true); // 设置可以支持缩放

    settings.builtInZoomControls = true; // 设置出现缩放工具 是否使用内置缩放机制

    settings.displayZoomControls = false;// 隐藏原生的缩放控件

    //缓存
    settings.setAllowFileAccess(true);// 允许访问文件

    // mixedContentMode exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
    }

    val userAgent = settings.userAgentString
    // The default user agent is kept, and the appended tag lets pages and servers tell requests
    // from this WebView apart.
    settings.userAgentString = "$userAgent;djnyApp"

}
