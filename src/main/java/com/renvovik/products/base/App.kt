package com.renvovik.products.base

import android.content.Context
import com.allenia.ih.userapp.BaseApplication

/**
 * The application of the current screens: BaseApplication plus the global context and the
 * test-environment flag.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        CONTEXT = applicationContext
    }

    companion object {
        var CONTEXT: Context? = null
        var test = false
    }
}
