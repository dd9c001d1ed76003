/*
 * Holds shared view-model state: a repository created on first use, input-validation LiveData that
 * BaseActivity observes, loading-dialog events, and the logged-in user, stored as JSON through
 * SPUtils under the key "user".
 */
package com.renvovik.products.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.renvovik.android.lifecycle.SingleLiveEvent
import com.renvovik.android.utils.SPUtils
import com.renvovik.android.widget.jsonParseObject
import com.renvovik.android.widget.toJson
import com.renvovik.entity.BaseResponse
import com.renvovik.network.ViewState
import com.renvovik.network.process
import com.allenia.ih.userapp.entity.LoginBean
import com.allenia.ih.userapp.repository.Repository
import io.reactivex.Observable

open class BaseViewModel : ViewModel() {

    val loading by lazy { UILoading() }

    val repository by lazy { Repository() }

    var inputError = MutableLiveData<String>()
    var inputSuccess = MutableLiveData<Boolean>()

    /**
     *封装网络请求处理
     */
    fun <T> launch(
        observer: Observable<BaseResponse<T>>,
        viewState: MutableLiveData<ViewState<T>>,
        isShowDialog: Boolean = false,
        loadingMessage: String = "请求网络中..."
    ) = try {
        // Success and error results are posted with postValue, which works off the main thread.
        // The loading state is set through value, so that callback must run on the main thread.
        observer.process({ response ->
            viewState.postValue(ViewState.onAppSuccess(response))
        }, { appException ->
            viewState.postValue(ViewState.onAppException(appException))
        },
            {
                // A true flag starts loading and emits Loading only when isShowDialog is set; a
                // false flag always fires dismissLoading, whether or not a dialog was shown.
                if (it) {
                    if (isShowDialog) {
                        if (isShowDialog) viewState.value = ViewState.onAppLoading(loadingMessage)
                        loading.showLoading.call()
                    }
                } else {
                    loading.dismissLoading.call()
                }
            })
    } catch (e: Exception) {
    }


    /**
     * 加载对话框状态
     */
    inner class UILoading {
        /** 展示对话框  */
        val showLoading by lazy { SingleLiveEvent<String>() }

        /** 关闭对话框  */
        val dismissLoading by lazy { SingleLiveEvent<Void>() }
    }


    fun logout() {
        SPUtils.remove(App.CONTEXT, "user")
    }


    fun saveUser(user: LoginBean) {
        SPUtils.put(App.CONTEXT, "user", toJson(user))
    }

    fun getUser(): LoginBean? {
        // Reads "" when no user has been saved; logout removes the same key that saveUser writes.
        val string = SPUtils.getString(App.CONTEXT!!, "user", "")
        return jsonParseObject(string, LoginBean::class.java)
    }

}
