/*
 * First step of the password change: the user enters a phone number and taps btn_get_vcode. The
 * number is checked locally and, if valid, handed to ChangePasswordActivity, after which this
 * screen finishes so that going back from the next screen does not return here.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.widght.AgreementView;
import com.allenia.ih.userapp.widght.PhoneEditText;

import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.PhoneUtils;
import lib.app.core.common.util.ToastUtil;

public class ChangePwdInputPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView9)
    public ImageView textView9;
    @BindView(R.id.textView4)
    public TextView textView4;
    @BindView(R.id.textView10)
    public TextView textView10;
    @BindView(R.id.btn_get_vcode)
    public Button btnGetVcode;
    @BindView(R.id.agreementView)
    public AgreementView agreementView;
    @BindView(R.id.et_phone)
    public PhoneEditText etPhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd_input_phone);
        ButterKnife.bind(this);
        setViewText(tvToolbarTitle, "修改密码");
        setupToolbar(toolbar, true, R.color.background);
        initView();
    }

    private void initView() {
    }


    /**
     * Taps that ClickGuard.isFastClick reports as rapid repeats are ignored.
     */
    @OnClick({R.id.btn_get_vcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_get_vcode:
                if (!ClickGuard.isFastClick()) {
                    verifyPhoneAndContinue();
                }
                break;
            default:
                break;
        }
    }

    // 校验手机号后进入修改密码页
    private void verifyPhoneAndContinue() {
        // Both checks must pass: the raw text must be non-empty, and PhoneUtils.isValidPhone must
        // accept getPhoneText(), which is also the value passed on. Any failure shows the same
        // single toast.
        if (!TextUtils.isEmpty(etPhone.getText().toString()) && PhoneUtils.isValidPhone(etPhone.getPhoneText())) {
            Bundle bundle = new Bundle();
            // The "phone" key must match the extra that ChangePasswordActivity.initView reads.
            bundle.putString("phone", etPhone.getPhoneText());
            openActivity(ChangePasswordActivity.class, bundle);
            finish();
        } else {
            ToastUtil.showToast(this, "请输入正确电话号码", Toast.LENGTH_LONG);
        }
    }

}
