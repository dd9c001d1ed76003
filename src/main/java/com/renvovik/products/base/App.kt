package com.renvovik.products.base

import android.content.Context
import com.allenia.ih.userapp.BaseApplication
import com.renvovik.android.utils.SPUtils

/**
 * The application of the current screens: BaseApplication plus the global context and the
 * test-environment flag.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
        test = SPUtils.get(this, "test", false) as Boolean
    }

    companion object {
        var CONTEXT: Context? = null
        var test = false
    }
}
