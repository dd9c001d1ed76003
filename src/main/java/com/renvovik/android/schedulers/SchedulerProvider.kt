package com.renvovik.android.schedulers

import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Runs requests on the IO pool and delivers their results on the main thread. */
class SchedulerProvider private constructor() {
    fun <T> applySchedulers(): ObservableTransformer<T, T> = ObservableTransformer {
        it.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    companion object {
        private val instance = SchedulerProvider()
        fun getInstance() = instance
    }
}
