package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import com.allenia.ih.userapp.R
import wendu.dsbridge.DWebView

/** The view property that the removed kotlin-android-extensions plugin generated for activity_main. */
val Activity.web_view: DWebView
    get() = findViewById(R.id.web_view)
