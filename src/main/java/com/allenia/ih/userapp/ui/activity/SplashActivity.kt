/*
 * Runs the launch screen. The "agree" preference decides the path: "1" shows a modal agreement
 * dialog whose text links to two policy screens, and "2" skips it. After the user accepts, or
 * straight away on later launches, it waits 1500 ms. It then opens the main screen when a "user"
 * entry is stored, otherwise the login screen. It writes "2" and finishes itself, so the splash is
 * not left on the back stack.
 */
package com.allenia.ih.userapp.ui.activity

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.renvovik.android.utils.SPUtils
import com.renvovik.products.base.App
import com.renvovik.products.base.BaseActivity
import com.renvovik.products.base.BaseViewModel
import com.allenia.ih.doctorapp.ui.activity.ShiYongActivity
import com.allenia.ih.doctorapp.ui.activity.YingSiActivity
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivitySplashBinding
import com.allenia.ih.userapp.utils.DailogUtils

class SplashActivity : BaseActivity<BaseViewModel,ActivitySplashBinding>() {
    override fun layoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView(savedInstanceState: Bundle?) {
    }

    override fun createObserver() {
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When other activities already sit beneath this one in its task, the splash closes at
        // once instead of running the consent and routing flow again.
        if (!isTaskRoot) {
            finish()
            return
        }
        // A missing key already reads as "1" through the default, so only a stored empty value
        // lands here; it is reset to "1" and the dialog is shown.
        if (TextUtils.isEmpty(SPUtils.getString(App.CONTEXT,"agree","1"))){
            SPUtils.putString(App.CONTEXT, "agree", "1")
        }
        if (SPUtils.getString(App.CONTEXT,"agree","1") == "1") {
//          协议
            initAgreeDialog()
        } else {
            // The delay is posted on the logo view, so it runs on the main thread.
            findViewById<ImageView>(R.id.iv).postDelayed({
                if (SPUtils.contains(App.CONTEXT, "user")) {
                    startActivity(MainActivity::class.java)
                } else {
                    startActivity(LoginActivity::class.java)
                }
                SPUtils.putString(App.CONTEXT, "agree", "2")
                finish()
            }, 1500)
        }
    }

    /**
     * Kept as a field so the button listeners created inside initAgreeDialog can dismiss the same
     * dialog.
     */
    private var agreeDialog: Dialog? = null
    private fun initAgreeDialog() {
        agreeDialog = Dialog(this, R.style.CustomDialog)
        val view = LayoutInflater.from(this).inflate(R.layout.user_privacy_agreement, null)
        agreeDialog!!.setContentView(view)
        val tvAgreement = view.findViewById<TextView>(R.id.tag)
        // The indices below are taken from this trimmed string, and the same string becomes the
        // spannable, so the offsets stay aligned.
        val text = tvAgreement.text.toString().trim { it <= ' ' }
        val text1 = "《用户使用协议》"
        val text2 = "《隐私保护政策》"
        // Both bracketed titles must appear in the layout text; indexOf returns -1 when one is
        // absent.
        val text1_index = text.indexOf(text1)
        val text2_index = text.indexOf(text2)
        val style = SpannableString(text)
        style.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_blue)),
            text1_index,text1_index + text1.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        style.setSpan(ForegroundColorSpan(resources.getColor(R.color.text_blue)),
            text2_index,text2_index + text2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Each title gets a colour span and a click span over the same range; the click opens the
        // matching policy screen while this activity stays open.
        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) {
                    widget.highlightColor = Color.TRANSPARENT
                }
                startActivity(ShiYongActivity::class.java)

            }
            override fun updateDrawState(ds: TextPaint) {
                // Only the underline is dropped; the blue comes from the colour span above.
                ds.isUnderlineText = false
            }
        }, text1_index, text1_index + text1.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        style.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (widget is TextView) {
                    widget.highlightColor = Color.TRANSPARENT
                }
                startActivity(YingSiActivity::class.java)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, text2_index, text2_index + text2.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance();
        tvAgreement.text = style

        val agree = view.findViewById<TextView>(R.id.agree)
        val no_agree = view.findViewById<TextView>(R.id.no_agree)
        // The routing is posted first and the dialog is dismissed right after, so the splash shows
        // for 1500 ms before the next screen, as on later launches.
        agree.setOnClickListener {
            findViewById<ImageView>(R.id.iv).postDelayed({
                if (SPUtils.contains(App.CONTEXT, "user")) {
                    startActivity(MainActivity::class.java)
                } else {
                    startActivity(LoginActivity::class.java)
                }
                SPUtils.putString(App.CONTEXT, "agree", "2")
                finish()
            }, 1500)
            agreeDialog!!.dismiss()
        }
        no_agree.setOnClickListener {
            // Declining closes the splash without writing "2", so the dialog appears again on the
            // next launch.
            finish()
            agreeDialog!!.dismiss()
        }

        agreeDialog!!.setCanceledOnTouchOutside(false)
        DailogUtils.setDialogWeight(agreeDialog, this, 0.8, 0.6, Gravity.CENTER)
        agreeDialog!!.show()
    }

}
