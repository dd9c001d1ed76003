/*
 * Wraps the splash layout's root only and looks up no views.
 */
package com.allenia.ih.userapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivitySplashBinding extends ViewDataBinding {
    public ActivitySplashBinding(View root) {
        super(root);
    }
}
