/*
 * Binds the protocol layout's root without looking up any child view.
 */
package com.allenia.ih.userapp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ActivityProtocolBinding extends ViewDataBinding {
    public ActivityProtocolBinding(View root) {
        super(root);
    }
}
