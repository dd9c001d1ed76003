/*
 * Backs the login form. Bound ObservableFields hold the phone number, name, ID number and code,
 * plus the icon and button states. login and getVCode pass the current phone number, and for login
 * the code, to the repository. launch delivers each outcome into loginStatue or getCodeState for
 * the screen to observe. sendSuccess disables the send button and counts down on its label until
 * enableGetVCodeBtn restores it.
 */
package com.allenia.ih.userapp.ui.viewmodel

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData

import com.renvovik.network.ViewState
import com.renvovik.products.base.App
import com.renvovik.products.base.BaseViewModel
import com.allenia.ih.userapp.entity.LoginBean

import java.util.Timer
import java.util.TimerTask

class LoginViewModel : BaseViewModel() {
    var mobile = ObservableField("")
    var realName = ObservableField("")
    var idNumber = ObservableField("")
    var code = ObservableField("")
    var showMobileIcon = ObservableField(true)
    var showRealNameIcon = ObservableField(true)
    var showIdNumberIcon = ObservableField(false)
    var showVCodeIcon = ObservableField(false)
    var loginStatue: MutableLiveData<ViewState<LoginBean>> = MutableLiveData()
    var test = MutableLiveData<Boolean>(App.test)
    var getCodeState: MutableLiveData<ViewState<Any>> = MutableLiveData()

    var enabledSend = ObservableField(true)
    fun login() {
        val result = repository.login(mobile.get().toString(), code.get().toString())
        launch(result, loginStatue,true)
    }

    private val leftTime = 60L

    /**
     * Each call starts a new Timer that ticks every 1000 ms. The labels run "60s", "59s" down to
     * "0s". On the next tick time is -1, so the default text and the enabled state come back and
     * the timer stops. The updates run on the timer's thread.
     */
    fun sendSuccess() {
        val timer = Timer()
        var time = leftTime
        enabledSend.set(false)
        val task = object : TimerTask() {
            override fun run() {
                if (time < 0) {
                    enableGetVCodeBtn()
                    timer.cancel()
                    timer.purge()
                } else {
                    btnMessage.set("${time}s")
                }
                time--
            }
        }
        timer.schedule(task, time, 1000)
    }

    val defaultString = "获取验证码"
    var btnMessage = ObservableField(defaultString)
    fun enableGetVCodeBtn() {
        btnMessage.set(defaultString)
        enabledSend.set(true)
    }

    fun getVCode() {
        val result = repository.sendRegisterValidateCode(mobile.get().toString())
        launch(result ,getCodeState,true)
    }


    var validateCodeSuccess = MutableLiveData<Boolean>()
}
