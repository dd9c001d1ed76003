/*
 * A plain View with no drawing or behaviour of its own. Its four constructors forward to the
 * matching View constructors, so it can be created in code or inflated from XML with attributes
 * and styles.
 */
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

    public ViewSSS(Context context, @Nullable AttributeSet attrs,int defStyleAttr){
        super(context,attrs,defStyleAttr);
    }

    /**
     * This four-argument View constructor exists only from API 21.
     */
    public ViewSSS(Context context,@Nullable AttributeSet attrs, int defStyleAttr,int defStyleRes ){
        super(context,attrs,defStyleAttr,defStyleRes);
    }
}
