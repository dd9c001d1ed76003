/*
 * Exposes three LiveData states for screens to observe: one for a downloaded image's local path
 * and two for upload results. downImage builds its own chain of request, file write and thread
 * switch, while both upload methods hand the repository's upload call to the base class's launch
 * along with their own state.
 */
package com.allenia.ih.userapp.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.allenia.ih.userapp.entity.UploadResult
import com.renvovik.android.exception.ExceptionHandler
import com.renvovik.android.schedulers.SchedulerProvider
import com.renvovik.network.ViewState
import com.renvovik.products.base.BaseViewModel
import com.renvovik.utils.FileUtils
import java.io.File

/** The main page's downloads and uploads. */
class MainViewModel : BaseViewModel() {
    var downImageState: MutableLiveData<ViewState<String>> = MutableLiveData()
    var imageUploadState: MutableLiveData<ViewState<UploadResult>> = MutableLiveData()
    var recordUploadState: MutableLiveData<ViewState<UploadResult>> = MutableLiveData()

    /** Downloads the image into the app's picture folder and posts its path. */
    fun downImage(url: String) {
        repository.downloadImg(url)
            .map { body ->
                val file = File(FileUtils.getAppPath(), "IMG_" + System.currentTimeMillis() + ".jpg")
                // This map sits before applySchedulers, so subscribeOn runs the copy on the IO
                // pool. use closes both streams even when the copy throws, and that error then
                // reaches the failure branch.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file.path
            }
            .compose(SchedulerProvider.getInstance().applySchedulers())
            .subscribe({ downImageState.value = ViewState.onAppSuccess(it) },
                { downImageState.value = ViewState.onAppException(ExceptionHandler.handlerException(it)) })
    }

    fun process(path: String) = launch(repository.upload(path), imageUploadState, true)

    fun uploadRecord(path: String) = launch(repository.upload(path), recordUploadState, true)
}
