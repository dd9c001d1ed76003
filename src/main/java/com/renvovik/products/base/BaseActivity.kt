/*
 * Provides a base screen that inflates a data-bound layout, gets a typed view model and adds
 * shared UI behaviour around them. onCreate sets up the binding and the view model first. It then
 * calls the subclass hooks initView and createObserver, with toolbar setup and the input-error
 * observer between them. parseStatue turns ViewState results into a reusable loading dialog, a
 * success callback or an error toast. The screen also reports resume and pause to Umeng analytics
 * and asks for a second back press before the task's root screen is left.
 */
package com.renvovik.products.base

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.renvovik.android.exception.AppException
import com.renvovik.android.utils.StatusBarUtil
import com.renvovik.network.ViewState
import com.allenia.ih.userapp.R
import com.umeng.analytics.MobclickAgent
import java.lang.reflect.ParameterizedType

/**
 * VM must be the first type argument, because createViewModel reads it by reflection from the
 * subclass's declared superclass.
 */
abstract class BaseActivity<VM : BaseViewModel, VDB : ViewDataBinding> : AppCompatActivity() {
    /** 自动注入binding */
    protected lateinit var binding: VDB


    /**
     * Assigned once in onCreate from ViewModelProvider; any caller can read it, but only
     * subclasses can replace it.
     */
    lateinit var viewModel: VM
        protected set

    /** 自动销毁对话框 */
    private var dialog: MaterialDialog? = null

    /** 退出时间 **/
    private var exitTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set and bound before the view model is created, and initView runs after
        // both, so subclasses can use binding and viewModel in initView.
        createViewDataBinding()
        viewModel = createViewModel()
        StatusBarUtil.setStatusColor(this, false, true, android.R.color.white)

        initView(savedInstanceState)
        initToolbar()
        createInputObserver()
        createObserver()
    }

    /** 观察输入错误并提示 */
    protected fun createInputObserver() {
        viewModel.inputError.observe(this, Observer {
            it?.apply {
                showToast(it)
            }
        })
    }

    private fun initToolbar() {
        // The toolbar is optional: a layout without R.id.toolbar skips the back button and title
        // setup.
        findViewById<Toolbar>(R.id.toolbar)?.apply {

            if (isShowBack()) {
                setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                setNavigationOnClickListener {
                    finish()
                }
            }
            // Clears the toolbar's built-in title, because the visible title is written to
            // tv_toolbar_title by setTitle.
            title = ""
        }
    }

    override fun setTitle(title: CharSequence?) {
        // Writes into the layout's own title TextView instead of the default activity title; a
        // layout without that view ignores the call.
        findViewById<TextView>(R.id.tv_toolbar_title)?.apply {
            text = title
        }
    }

    /**
     * 是否显示返回按钮
     */
    open fun isShowBack(): Boolean {
        return true
    }

    private fun createViewDataBinding() {
        val layoutId = layoutId()
        binding = DataBindingUtil.setContentView(this, layoutId)
        binding.lifecycleOwner = this
    }

    private fun createViewModel(): VM {

        val provider = ViewModelProvider(this)
        val vmClazz = getVmClazz<Class<VM>>(this)
        return provider.get(vmClazz)
    }

    /**
     * 获取自定义范型
     */
    fun <VM> getVmClazz(obj: Any): VM {
        // Reads the first type argument of the class's direct superclass, so the concrete activity
        // must extend BaseActivity itself with concrete types; a generic class in between would
        // make the cast fail.
        return (obj.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as VM

    }


    /**
     * 设置布局
     */
    abstract fun layoutId(): Int

    /**
     * 初始化方法
     * @param savedInstanceState
     */
    abstract fun initView(savedInstanceState: Bundle?)

    /**
     *观察者模式
     */
    abstract fun createObserver()

    fun showSnackBar(view: View, message: String) {
        val inflate = LayoutInflater.from(this).inflate(R.layout.snack, null)
        inflate.findViewById<TextView>(R.id.tv_message)?.let {
            it.text = message
        }
        val toastView = Toast(applicationContext)
        // Shows the inflated layout as a full-width toast pinned to the top, moved down by
        // view.bottom so that it appears just below the given view.
        toastView.setGravity(Gravity.FILL_HORIZONTAL or Gravity.TOP, 0, view.bottom)
        toastView.duration = Toast.LENGTH_LONG
        toastView.view = inflate
        inflate.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        toastView.show()
    }


    fun showToast(message: String, duration: Int = Toast.LENGTH_LONG) {
        Toast.makeText(this, message, duration).show()
    }


    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    /**
     * 进度框展示
     * @param message 提示语
     */
    fun showLoading(message: String) {
        // One dialog is created on first use and then reused; later calls only replace the message
        // text and show the dialog again.
        if (dialog == null)
            dialog = MaterialDialog(this)
                .cancelable(true)
                .cancelOnTouchOutside(false)
                .customView(R.layout.layout_custom_progress_dialog_view)
                .lifecycleOwner(this)
        dialog?.getCustomView()?.findViewById<TextView>(R.id.tv_loading_message)?.text = message
        dialog?.show()

    }

    /**
     * 关闭dialog
     */
    fun dismissLoading() {
        if (dialog != null) {
            dialog?.dismiss()
        }
    }

    /**
     * 跳转页面
     */
    fun <T> startActivity(clazz: Class<T>) {
        startActivity(Intent(this, clazz))
    }

    /** 根据viewModel解析数据状态 */
    fun <T : Any> parseStatue(
        viewState: ViewState<out T>,
        onSuccess: (data: T) -> Unit,
        onError: ((AppException) -> Unit)? = null,
        onLoading: (() -> Unit)? = null
    ) {
        // Loading shows the shared dialog. Success and error both close it before the callback
        // runs. An error falls back to onHandlerError's toast when no handler is passed.
        when (viewState) {
            is ViewState.Loading -> {
                showLoading(viewState.loadingMessage)
            }
            is ViewState.Success -> {
                dismissLoading()
                onSuccess(viewState.data)
            }
            is ViewState.Error -> {
                dismissLoading()
                if (onError == null) onHandlerError(viewState.error) else onError(viewState.error)
            }
        }
    }

    /**
     * 设置错误默认处理
     */
    fun onHandlerError(exception: AppException) {
        showToast(exception.errorMsg)
    }


    override fun onBackPressed() {
        if (!isExit()) return
        super.onBackPressed()
    }

    /***
     * 是否退出程序
     * @return 是否退出
     */
    private fun isExit(): Boolean {
        // Only the task's root activity asks for a second press. Example: a press at t=5000 with
        // exitTime 0 shows the hint, sets exitTime to 5000 and returns false. A press at t=6500
        // returns true and the activity goes back. A press after t=7000 shows the hint again. A
        // non-root screen returns true at once.
        var isExit = (System.currentTimeMillis() - exitTime) > 2000 && isTaskRoot
        if (isExit) {
            showToast("再次点击退出")
            exitTime = System.currentTimeMillis()
            isExit = false
        } else {
            isExit = true
        }

        return isExit
    }
}
