package com.renvovik.android.widget

import android.content.Context
import android.util.AttributeSet

/** The app's EditTextView, with the current screens' names for its icons. */
class EditTextView(context: Context, attrs: AttributeSet?) :
    com.allenia.ih.userapp.widght.EditTextView(context, attrs) {

    fun setLeftRight(emptyIcon: Int) = setIconResources(emptyIcon, null, null)

    fun setLeftRight(emptyIcon: Int, validIcon: Int, errorIcon: Int) = setIconResources(emptyIcon, validIcon, errorIcon)
}
