/*
 * Shows another bundled asset HTML page in the shared protocol layout's web view, under its own
 * title. There is no view model data to watch.
 */
package com.allenia.ih.doctorapp.ui.activity

import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView

import com.renvovik.products.base.BaseActivity
import com.renvovik.products.base.BaseViewModel
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivityProtocolBinding

class YingSiActivity : BaseActivity<BaseViewModel, ActivityProtocolBinding>() {
    override fun initView(savedInstanceState: Bundle?) {
        findViewById<WebView>(R.id.web_view).loadUrl("file:////android_asset/siquan_zhengce.html");
        // These settings match the other protocol screen: the page is fitted to the screen width,
        // reflowed into one column, and can be zoomed.
        findViewById<WebView>(R.id.web_view).settings.apply {
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            setSupportZoom(true)
            useWideViewPort = true
        }
        title = "《隐私保护政策》"
    }

    override fun createObserver() {

    }

    override fun layoutId(): Int {
        return R.layout.activity_protocol
    }
}
