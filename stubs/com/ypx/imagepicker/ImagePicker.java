// Stand-in for YImagePicker (not served): takePhoto starts the system camera, writing into a file
// of the app's pictures folder; withMulti(...).pick starts the system picker. A headless fragment
// takes the result and hands the files back as ImageItem.
package com.ypx.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.ypx.imagepicker.presenter.IPickerPresenter;

import java.io.File;
import java.util.ArrayList;

public class ImagePicker {
    /**
     * copyInDcim is ignored; YImagePicker also copies the photo into the DCIM folder when it is
     * true.
     */
    public static void takePhoto(Activity activity, String name, boolean copyInDcim, OnImagePickCompleteListener listener) {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir == null ? activity.getFilesDir() : dir, name + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        start(activity, intent, 1, file.getPath(), listener);
    }

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    public static void start(Activity activity, Intent intent, int maxCount, String photo, OnImagePickCompleteListener listener) {
        ResultFragment fragment = new ResultFragment();
        fragment.request = intent;
        fragment.maxCount = maxCount;
        fragment.photo = photo;
        fragment.listener = listener;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "image_picker").commitNow();
    }

    public static class ResultFragment extends Fragment {
        Intent request;
        int maxCount;
        String photo;
        OnImagePickCompleteListener listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            startActivityForResult(request, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ArrayList<ImageItem> items = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK) {
                if (photo != null) items.add(new ImageItem(photo));
                else if (data != null && data.getClipData() != null) {
                    // The system picker sets no limit, so picks past maxCount are dropped;
                    // YImagePicker stops selecting at the limit.
                    for (int i = 0; i < data.getClipData().getItemCount() && items.size() < maxCount; i++) {
                        add(items, data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data != null) add(items, data.getData());
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (!items.isEmpty()) listener.onImagePickComplete(items);
            else if (listener instanceof OnImagePickCompleteListener2) {
                ((OnImagePickCompleteListener2) listener).onPickFailed(resultCode == Activity.RESULT_OK ? PickerError.MEDIA_NOT_FOUND : PickerError.CANCEL);
            }
        }

        private void add(ArrayList<ImageItem> items, Uri uri) {
            if (uri == null) return;
            if ("file".equals(uri.getScheme())) {
                items.add(new ImageItem(uri.getPath()));
                return;
            }
            try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                // Content URIs whose DATA query gives no row are skipped, so a pick can end empty
                // and report MEDIA_NOT_FOUND.
                if (cursor != null && cursor.moveToFirst()) items.add(new ImageItem(cursor.getString(0)));
            }
        }
    }
}
