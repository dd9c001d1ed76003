// Stand-in for YImagePicker: options of a multi-picture pick, then pick() starts the system picker.
package com.ypx.imagepicker.builder;

import android.app.Activity;
import android.content.Intent;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.EnumSet;
import java.util.Set;

public class MultiPickerBuilder {
    private int maxCount = 9;
    private final Set<MimeType> mimeTypes = EnumSet.allOf(MimeType.class);

    /**
     * The presenter is ignored; the system picker draws its own thumbnails and tips.
     */
    public MultiPickerBuilder(IPickerPresenter presenter) {
    }

    public MultiPickerBuilder setMaxCount(int count) { maxCount = count; return this; }
    /**
     * These options are dropped; the system picker offers none of them, unlike YImagePicker's own
     * screens.
     */
    public MultiPickerBuilder setColumnCount(int count) { return this; }
    public MultiPickerBuilder setOriginal(boolean original) { return this; }
    public MultiPickerBuilder mimeTypes(Set<MimeType> types) { mimeTypes.retainAll(types); return this; }
    public MultiPickerBuilder filterMimeTypes(MimeType... types) { for (MimeType t : types) mimeTypes.remove(t); return this; }
    public MultiPickerBuilder setPreviewVideo(boolean preview) { return this; }
    public MultiPickerBuilder showCamera(boolean show) { return this; }
    public MultiPickerBuilder setPreview(boolean preview) { return this; }
    public MultiPickerBuilder setVideoSinglePick(boolean single) { return this; }

    public void pick(Activity activity, OnImagePickCompleteListener listener) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
        String[] types = new String[mimeTypes.size()];
        int i = 0;
        for (MimeType t : mimeTypes) types[i++] = t.mimeType;
        intent.putExtra(Intent.EXTRA_MIME_TYPES, types);
        ImagePicker.start(activity, intent, maxCount, null, listener);
    }
}
