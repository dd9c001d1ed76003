package com.renvovik.android.lifecycle

import androidx.lifecycle.MutableLiveData

/** A LiveData for one-shot events without a value. */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    fun call() {
        value = null
    }
}
