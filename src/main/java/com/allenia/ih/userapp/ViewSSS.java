package com.allenia.ih.userapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class ViewSSS extends View {

    public ViewSSS(Context context) {
        super(context);
    }

    public ViewSSS(Context context,@Nullable AttributeSet attrs){
        super(context,attrs);
    }

    public ViewSSS(Context context, @Nullable AttributeSet attrs,int defSyltAttr){
        super(context,attrs,defSyltAttr);
    }

    public ViewSSS(Context context,@Nullable AttributeSet attrs, int defSyltAttr,int defSytylRse ){
        super(context,attrs,defSyltAttr,defSytylRse);
    }
}
