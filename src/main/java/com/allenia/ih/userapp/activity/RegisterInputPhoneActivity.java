/*
 * Collects a phone number and, on a button tap that passes a fast-click guard, validates it and
 * starts GetVCodeActivity with the number under "phone". Most of the bound views are static
 * decoration; only etPhone and the button drive behaviour.
 */
package com.allenia.ih.userapp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.PhoneUtils;
import lib.app.core.common.util.ToastUtil;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.PhoneEditText;

/***
 * 电话号码输入
 */
public class RegisterInputPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView7)
    public TextView textView7;
    @BindView(R.id.textView8)
    public TextView textView8;
    @BindView(R.id.imageView6)
    public ImageView imageView6;
    @BindView(R.id.view)
    public View view;
    @BindView(R.id.imageView15)
    public ImageView imageView15;
    @BindView(R.id.textView9)
    public TextView textView9;
    @BindView(R.id.textView10)
    public TextView textView10;
    @BindView(R.id.imageView16)
    public ImageView imageView16;
    @BindView(R.id.et_phone)
    public PhoneEditText etPhone;
    @BindView(R.id.btn_get_vcode)
    public Button btnGetVcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_input_phone);
        ButterKnife.bind(this);

        initView();

    }

    /**
     * Only configures the toolbar; the click handling is wired by the generated binding.
     */
    private void initView() {
        setupToolbar(toolbar, false, R.color.background);



    }
    /**
     * Validates the phone number. Empty or invalid input shows a toast and
     * stays on this screen. A valid number is passed on under "phone", and this screen finishes,
     * so Back does not return to it.
     */
    private void verifyPhoneAndContinue() {
        // The emptiness test reads the raw field text, while the validity test uses getPhoneText,
        // which is also the value passed on.
        if (TextUtils.isEmpty(etPhone.getText().toString())
                || !PhoneUtils.isValidPhone(etPhone.getPhoneText())) {

            ToastUtil.show(this, "请输入正确电话号码", Toast.LENGTH_LONG);

        } else {
            Bundle bundle = new Bundle();
            bundle.putString("phone", etPhone.getPhoneText());

            openActivity(GetVCodeActivity.class, bundle);
            finish();
        }
    }

    @OnClick(R.id.btn_get_vcode)
    public void onViewClicked(View view) {

        // Only the vcode button routes here, so there is a single case.
        switch (view.getId()) {
            case R.id.btn_get_vcode:

                // isFastClick returning true drops the tap, so a quick double tap cannot open the
                // next screen twice.
                if(!ClickGuard.isFastClick()){
                    verifyPhoneAndContinue();
                }

                break;
        }
    }

}
