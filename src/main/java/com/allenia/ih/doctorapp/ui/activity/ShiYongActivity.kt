/*
 * Loads an HTML page bundled in the app's assets into the layout's web view and sets the screen
 * title. Nothing is observed, so createObserver stays empty.
 */
package com.allenia.ih.doctorapp.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.renvovik.products.base.BaseActivity
import com.renvovik.products.base.BaseViewModel
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivityProtocolBinding

class ShiYongActivity : BaseActivity<BaseViewModel, ActivityProtocolBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<WebView>(R.id.web_view).loadUrl("file:////android_asset/fuwu_xieyi.html");
        // Wide viewport with overview mode fits the page to the screen width, single-column layout
        // reflows the text, and zoom stays enabled.
        findViewById<WebView>(R.id.web_view).settings.apply {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            setSupportZoom(true)
            useWideViewPort = true
        }
        title = "《用户使用协议》"
    }

    override fun createObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_protocol
    }
}
