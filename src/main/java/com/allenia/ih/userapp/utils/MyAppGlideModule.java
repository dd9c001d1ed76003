package com.allenia.ih.userapp.utils;

import com.bumptech.glide.annotation.GlideModule;

import new_.byte_.do_.try_.a;

@GlideModule
public class MyAppGlideModule extends a {

    @Override
    public boolean a() {
        return false;
    }
}
