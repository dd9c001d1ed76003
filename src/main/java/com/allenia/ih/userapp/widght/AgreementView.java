/*
 * Compound widget that inflates the agreement layout into itself and opens ProtocalActivity when
 * tapped anywhere on it.
 */
package com.allenia.ih.userapp.widght;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.activity.ProtocalActivity;

public class AgreementView extends ConstraintLayout {

    public AgreementView(Context context) {
        super(context);
        initView(null);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * With attachToRoot true, inflate returns this view itself, so the click listener is set on
     * the whole widget rather than on the inflated child.
     */
    private void initView(AttributeSet attrs) {
        //加载UI
        LayoutInflater.from(getContext()).inflate(R.layout.view_agreement, this, true).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), ProtocalActivity.class));
            }
        });
    }
}
