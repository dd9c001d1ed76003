/*
 * Shows one centred 18sp message as the whole screen, with no button or input of its own, and
 * sends no request.
 */
package com.allenia.ih.userapp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.allenia.ih.userapp.BaseActivity;

/** Tells the doctor that the submitted certification is under review. */
public class SubSuccessActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(18);
        text.setText("资料已提交，正在审核中，请耐心等待");
        setContentView(text);
    }
}
