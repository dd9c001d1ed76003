package com.renvovik.widget

import android.content.Context
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.ypx.imagepicker.bean.ImageItem
import com.ypx.imagepicker.presenter.IPickerPresenter

/** The picker's presenter: loads thumbnails with Glide and shows the picker's tips as toasts. */
open class WeChatPresenter : IPickerPresenter {
    override fun displayImage(view: ImageView, item: ImageItem) {
        Glide.with(view.context).load(item.path).into(view)
    }

    override fun tip(context: Context, msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
