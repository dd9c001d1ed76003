// Obfuscated name for YImagePicker's ImagePicker: b = withMulti, a = takePhoto; the builder's
// members follow MultiPickerBuilder in the order the code calls them.
package new_.public_.do_;

import android.app.Activity;

import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.MimeType;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.util.Set;

import new_.public_.do_.new_.i;

public final class b {
    public static Builder b(IPickerPresenter presenter) {
        return new Builder(ImagePicker.withMulti(presenter));
    }

    public static void a(Activity activity, String name, boolean copyInDcim, i listener) {
        ImagePicker.takePhoto(activity, name, copyInDcim, listener);
    }

    public static final class Builder {
        private final MultiPickerBuilder builder;

        Builder(MultiPickerBuilder builder) {
            this.builder = builder;
        }

        public Builder e(int maxCount) { builder.setMaxCount(maxCount); return this; }
        public Builder d(int columns) { builder.setColumnCount(columns); return this; }
        public Builder c(boolean original) { builder.setOriginal(original); return this; }
        public Builder b(Set<new_.public_.do_.for_.c> types) { builder.mimeTypes(MimeType.ofImage()); return this; }
        public Builder a(new_.public_.do_.for_.c[] filtered) {
            for (new_.public_.do_.for_.c type : filtered) builder.filterMimeTypes(MimeType.valueOf(type.name()));
            return this;
        }
        public Builder e(boolean previewVideo) { builder.setPreviewVideo(previewVideo); return this; }
        public Builder i(boolean showCamera) { builder.showCamera(showCamera); return this; }
        public Builder d(boolean preview) { builder.setPreview(preview); return this; }
        public Builder h(boolean videoSinglePick) { builder.setVideoSinglePick(videoSinglePick); return this; }
        public void b(Activity activity, i listener) { builder.pick(activity, listener); }
    }
}
