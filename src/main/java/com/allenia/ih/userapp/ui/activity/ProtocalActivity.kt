/*
 * Shows a bundled HTML agreement from the app's assets in a WebView laid out as a single column
 * that fits the screen, with zoom allowed. It also sets the window title to the agreement's name,
 * an internet-consultation risk notice and informed consent.
 */
package com.allenia.ih.userapp.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvovik.products.base.BaseActivity
import com.renvovik.products.base.BaseViewModel
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivityProtocolBinding

class ProtocalActivity : BaseActivity<BaseViewModel, ActivityProtocolBinding>() {

    override fun layoutId() = R.layout.activity_protocol

    override fun initView(savedInstanceState: Bundle?) {
        // The URL names article1.html inside the app's android_asset folder. Loading starts before
        // the settings below are applied.
        findViewById<WebView>(R.id.web_view).loadUrl("file:////android_asset/article1.html")
        findViewById<WebView>(R.id.web_view).apply {
            // 设置自适应屏幕，两者合用
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            settings.loadWithOverviewMode = true
            // 缩放操作
            settings.setSupportZoom(true) // 支持缩放
        }
        // 扩大比例的缩放
        findViewById<WebView>(R.id.web_view).settings.useWideViewPort = true
        title = "互联网诊疗风险告知及知情同意书"
    }

    override fun createObserver() {

    }
}
