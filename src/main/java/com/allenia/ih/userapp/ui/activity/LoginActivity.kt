/*
 * Drives a phone-number and verification-code sign-in screen, passing what is typed to
 * LoginViewModel and reacting to the results it publishes. initView binds the view model to the
 * layout, wires live validation icons onto four input fields, and guards the login and get-code
 * buttons with mobile and code checks. createObserver turns the code-request and login outcomes
 * into toasts or navigation. A successful login saves the user, registers push under the user id,
 * opens MainActivity and closes this screen.
 */
package com.allenia.ih.userapp.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView
import com.renvovik.android.utils.RegexUtil
import com.renvovik.android.utils.SPUtils
import com.renvovik.android.widget.EditTextView
import com.renvovik.products.base.App
import com.renvovik.products.base.BaseActivity
import com.allenia.ih.userapp.R
import com.allenia.ih.userapp.databinding.ActivityLoginBinding
import com.allenia.ih.userapp.entity.LoginBean
import com.allenia.ih.userapp.entity.User
import com.allenia.ih.userapp.ui.viewmodel.LoginViewModel

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>() {

    override fun layoutId() = R.layout.activity_login

    override fun initView(savedInstanceState: Bundle?) {
        // When the launching intent carries a phone extra, mobile is filled from it, realName from
        // the password extra, and login runs at once, skipping the button checks below. Without a
        // phone extra nothing is prefilled.
        if (intent != null) {
            val phone = intent.getStringExtra("phone")
            if (phone != null) {
                viewModel.mobile.set(phone)
                viewModel.realName.set(intent.getStringExtra("password"))
                viewModel.login()
            }
        }
        // This gives layout expressions access to the view model. The click handlers below then
        // read mobile and code from it rather than from the views.
        binding.viewModel = viewModel
        // Checks run in a fixed order: empty mobile, then a mobile that fails validateMobileNo,
        // then an empty code. Each failure shows one toast (phone empty, phone invalid, code
        // empty), and login runs only when all three pass.
        findViewById<Button>(R.id.btn_back).setOnClickListener {
            when {
                viewModel.mobile.get().isNullOrBlank() -> {
                    showToast("手机号不能为空");
                }
                !RegexUtil.validateMobileNo(viewModel.mobile.get()) -> {
                    showToast("手机号不正确");
                }
                viewModel.code.get().isNullOrBlank() -> {
                    showToast("验证码不能为空")
                }
                else -> {
                    viewModel.login()
                }
            }
        }
        findViewById<EditTextView>(R.id.et_real_name).setLeftRight(
            R.mipmap.ic_user,
            R.mipmap.ic_ok, R.mipmap.ic_error
        )
        findViewById<EditTextView>(R.id.et_real_name).addTextChangedListener(object :
            TextWatcher {
            // TextWatcher calls afterTextChanged after onTextChanged for the same edit, so this
            // value is the one left on the field: null for empty text and true for any text.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    findViewById<EditTextView>(R.id.et_real_name).setValidate(null)
                } else {
                    findViewById<EditTextView>(R.id.et_real_name).setValidate(true)
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<EditTextView>(R.id.et_real_name).setValidate(true)
                } else {
                    findViewById<EditTextView>(R.id.et_real_name).setValidate(null)
                }
            }
        })
        findViewById<EditTextView>(R.id.et_phone).setLeftRight(
            R.mipmap.ic_phone,
            R.mipmap.ic_ok, R.mipmap.ic_error
        )
        findViewById<EditTextView>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            // Both callbacks compute the same value, so the field's state always follows
            // validateMobileNo of the current text, the empty string included.
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditTextView>(R.id.et_phone).setValidate(
                    RegexUtil.validateMobileNo(
                        s.toString()
                    )
                )
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<EditTextView>(R.id.et_phone).setValidate(
                    RegexUtil.validateMobileNo(
                        s.toString()
                    )
                )
            }
        })
        findViewById<EditTextView>(R.id.et_id_card).setLeftRight(
            R.mipmap.ic_card,
            R.mipmap.ic_ok, R.mipmap.ic_error
        )
        findViewById<EditTextView>(R.id.et_id_card).addTextChangedListener(object : TextWatcher {
            // Empty ID-card text clears the state with null rather than flagging an error;
            // otherwise validateIdCard decides. As the last callback of an edit, this result is
            // the one that remains.
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrEmpty()) {
                    findViewById<EditTextView>(R.id.et_id_card).setValidate(null)
                } else {
                    findViewById<EditTextView>(R.id.et_id_card).setValidate(
                        RegexUtil.validateIdCard(s.toString())
                    )
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.isNullOrEmpty()) {
                    findViewById<EditTextView>(R.id.et_id_card).setValidate(
                        RegexUtil.validateIdCard(s.toString())
                    )
                } else {
                    findViewById<EditTextView>(R.id.et_id_card).setValidate(null)
                }
            }
        })

        findViewById<EditTextView>(R.id.et_vcode).setLeftRight(R.mipmap.ic_small_sms)
        findViewById<EditTextView>(R.id.et_vcode).addTextChangedListener(object : TextWatcher {
            // The code counts as valid only at exactly 6 characters. For example, 5 or 7
            // characters give false, and null text also gives false because null == 6 is false.
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditTextView>(R.id.et_vcode).setValidate(s?.length == 6)
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<EditTextView>(R.id.et_vcode).setValidate(s?.length == 6)
            }
        })

        // Requesting a code repeats only the two mobile checks used by login, since no code has
        // been entered yet.
        findViewById<TextView>(R.id.tv_get_vcode).setOnClickListener {
            when {
                viewModel.mobile.get().isNullOrBlank() -> {
                    showToast("手机号不能为空");
                }
                !RegexUtil.validateMobileNo(viewModel.mobile.get()) -> {
                    showToast("手机号不正确")
                }
                else -> {
                    viewModel.getVCode()
                }
            }
        }
    }

    override fun createObserver() {
        // Each emitted test value is kept both in App.test and through SPUtils.put under the key
        // test.
        viewModel.test.observe(this) {
            App.test = it
            SPUtils.put(this, "test", it)
        }
        // On success, sendSuccess is called. On failure, the error message is shown and
        // enableGetVCodeBtn is called, so a later request can be made.
        viewModel.getCodeState.observe(this) {
            parseStatue(it, { _ ->
                viewModel.sendSuccess()
            }, {
                showToast(it.errorMsg)
                viewModel.enableGetVCodeBtn()
            })
        }
        viewModel.loginStatue.observe(this) {
            // On success, the user is saved and push is registered with the user id as a string
            // before MainActivity opens. finish then removes this screen, so Back does not return
            // to it.
            parseStatue(it, { loginUser ->
                viewModel.saveUser(loginUser)
                (application as App).registerPush(loginUser.user.id.toString())
                startActivity(MainActivity::class.java)
                finish()
            }, { t ->
                if(t.data is User) {
                    val loginUser = t.data as LoginBean
                    viewModel.saveUser(loginUser)
                    (application as App).registerPush(loginUser.user.id.toString())
                }else {
                    onHandlerError(t)
                }
            })
        }
    }

    override fun isShowBack(): Boolean {
        return false
    }
}
