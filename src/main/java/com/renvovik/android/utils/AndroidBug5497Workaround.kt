/*
 * Keeps a full-screen activity's content above the soft keyboard: a global-layout listener on the
 * content frame's first child resets that child's height whenever the visible window height
 * changes.
 */
package com.renvovik.android.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/** Resizes the content of a full-screen activity to the area the soft keyboard leaves free. */
class AndroidBug5497Workaround private constructor(activity: Activity) {
    private val child: View = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        child.viewTreeObserver.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val r = Rect()
        child.getWindowVisibleDisplayFrame(r)
        val usableHeightNow = r.bottom - r.top
        // requestLayout causes another layout pass and so runs this listener again; comparing with
        // the last height ends that cycle, and a zero height is ignored.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            val sansKeyboard = child.rootView.height
            val keyboard = sansKeyboard - usableHeightNow
            // A keyboard taller than a quarter of the root counts as open: root 2000 and visible
            // 1200 give keyboard 800 > 500, so the height becomes 1200; visible 1900 gives 100, so
            // MATCH_PARENT.
            child.layoutParams.height = if (keyboard > sansKeyboard / 4) sansKeyboard - keyboard else FrameLayout.LayoutParams.MATCH_PARENT
            child.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }

    companion object {
        @JvmStatic
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }
}
