// Stand-in for YImagePicker: how the picker shows thumbnails and tips.
package com.ypx.imagepicker.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.ypx.imagepicker.bean.ImageItem;

public interface IPickerPresenter {
    void displayImage(ImageView view, ImageItem item);

    void tip(Context context, String msg);
}
