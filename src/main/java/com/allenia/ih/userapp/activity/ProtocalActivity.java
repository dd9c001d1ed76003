/*
 * Shows a consent document bundled in the app assets inside a web view, under a toolbar that
 * carries the document's title.
 */
package com.allenia.ih.userapp.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.CustomWebView;

/**
 * 协议页面
 */
public class ProtocalActivity extends BaseActivity {


    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.web_view)
    public CustomWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        ButterKnife.bind(this);

        initView();

    }

    private void initView() {


        // Loads the HTML from the APK's assets folder, so no network is needed.
        webView.loadUrl("file:////android_asset/article1.html");
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode together with a wide viewport fits the page to the screen width;
        // single-column layout reflows the text to that width.
        webView.getSettings().setLoadWithOverviewMode(true);


        // Zoom is allowed so the user can enlarge the small legal text.
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUseWideViewPort(true);

        setViewText(tvToolbarTitle, "互联网诊疗风险告知及知情同意书");
        setupToolbar(toolbar, true, R.color.background);
    }
}
