/*
 * Base activity that the app's screens extend for shared setup and helpers. onCreate hides the
 * title bar and colours the status bar before super.onCreate, and onPause/onResume report the
 * screen session to Umeng's MobclickAgent after the super calls. The helpers set up a toolbar
 * whose back arrow finishes the activity, read the version name, start activities by class, show a
 * toast placed below a view, and save an ImageView's bitmap to the media store. saveImage goes
 * through checkStoragePermission, which asks for the permission and returns false when it is
 * missing, so that call saves nothing.
 */
package com.allenia.ih.userapp;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.umeng.analytics.MobclickAgent;

import com.renvovik.android.utils.StatusBarUtil;

public class BaseActivity extends AppCompatActivity {

    /**
     * Request code sent with the write-storage permission request; no result callback is
     * overridden here, so saveImage has to be called again after the user grants it.
     */
    public static final int REQUEST_STORAGE_PERMISSION = 101;

    @SuppressLint("NewApi")
    public void setupToolbar(Toolbar toolbar, boolean navigationBack, int colorId) {
        // colorId is a colour resource id resolved through ContextCompat, not a raw ARGB value.
        toolbar.setBackgroundColor(ContextCompat.getColor(this, colorId));
        // When false, the toolbar keeps whatever navigation icon and listener it already had.
        if (navigationBack) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24dp);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public String getVersion() {
        // Stays empty if the package lookup throws.
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both steps run before super.onCreate, so they come before any setContentView in a
        // subclass, which requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtil.setStatusColor(this, false, true, R.color.background);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Subclasses that override onPause or onResume must call super, or the analytics
        // pause/resume pairs break.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void setHideLan() {
        // Sets the full-screen flag on this window, which hides the status bar until the flag is
        // cleared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void showSnackBar(View view, String message) {
        View layout = LayoutInflater.from(this).inflate(R.layout.snack, null);
        TextView tv = layout.findViewById(R.id.tv_message);
        tv.setText(message);

        Toast toast = new Toast(getApplicationContext());
        // The y offset is the anchor view's bottom edge in its parent; a toolbar ending at 168px
        // puts the full-width toast 168px below the top.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, view.getBottom());
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toast.show();
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        // An explicit intent; extras are copied in only when a bundle is given.
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    public void setViewText(TextView view, String text) {
        view.setText(text);
    }

    public void saveImage(ImageView view) {
        if (checkStoragePermission()) {
            // Requires the ImageView to hold a BitmapDrawable; any other drawable type throws
            // ClassCastException here.
            BitmapDrawable d = (BitmapDrawable)view.getDrawable();
            // The title is the current time in milliseconds. insertImage returns a URI string, or
            // null on failure, and that result picks the toast text.
            String saved = MediaStore.Images.Media.insertImage(getContentResolver(), d.getBitmap(),
                    String.valueOf(System.currentTimeMillis()), "");
            Toast.makeText(this, saved != null ? "save success" : "save failed", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean checkStoragePermission() {
        // The request is asynchronous, so this returns false right away while the dialog is shown.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
            return false;
        }
        return true;
    }
}
