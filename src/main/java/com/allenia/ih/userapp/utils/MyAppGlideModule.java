/*
 * Registers the app's Glide module through the annotation and turns off scanning the manifest for
 * other modules.
 */
package com.allenia.ih.userapp.utils;

import com.bumptech.glide.annotation.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
