/*
 * Runs a phone-and-password sign-in screen. Each edit re-checks the fields: the username must pass
 * PhoneUtils.isPhoneNumber and the password must only be non-empty, and each field shows its
 * result through setValidate. Tapping the login button rejects empty fields with a toast, then
 * posts the credentials with fixed platform values, and the reply arrives on loginHandler as
 * LOGIN_SUCCESS or -1. On success the parsed User is saved under the "user" preference key, push
 * is registered with its union id, and the web view screen replaces this one. On -1 the error
 * message is shown and two codes open other screens; the forget and register links open their own
 * flows.
 */
package com.allenia.ih.userapp.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.User;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.allenia.ih.userapp.widght.EditTextView;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ApiUrls;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.PhoneUtils;
import lib.app.core.common.util.SharedPrefUtils;
import lib.app.core.common.util.ToastUtil;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;

    @BindView(R.id.toolbar)
    public Toolbar toolbar;


    @BindView(R.id.textView)
    public TextView textView;
    @BindView(R.id.textView2)
    public TextView textView2;
    @BindView(R.id.textView3)
    public TextView textView3;
    @BindView(R.id.tv_forget)
    public TextView tvForget;
    @BindView(R.id.btn_back)
    public Button btnBack;
    @BindView(R.id.textView5)
    public TextView textView5;
    @BindView(R.id.tv_register)
    public TextView tvRegister;

    @BindView(R.id.iv_show_re_password)
    public ImageView ivShowRePassword;
    @BindView(R.id.imageView3)
    public ImageView imageView3;
    @BindView(R.id.switch1)
    public Switch switch1;
    @BindView(R.id.et_username)
    public EditTextView etUsername;

    @BindView(R.id.et_password)
    public EditTextView etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView so the annotated fields resolve to views in this
        // layout, and must come before initView, which dereferences etUsername and etPassword.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The username field gets a lead icon plus ok and error icons; the password field below
        // passes null for the last two.
        etUsername.setIconResources(R.mipmap.ic_user, R.mipmap.ic_ok, R.mipmap.ic_error);
        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validity is recomputed from the whole text on each change, so a partly typed
                // number shows as invalid until PhoneUtils accepts the full string.
                etUsername.setValidate(PhoneUtils.isPhoneNumber(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {
                etUsername.setValidate(PhoneUtils.isPhoneNumber(s.toString()));
            }
        });
        etPassword.setIconResources(R.mipmap.ic_password, null, null);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Password validity means only non-empty; no length or format rule is applied
                // here.
                etPassword.setValidate(!TextUtils.isEmpty(s.toString()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * One handler serves three views, and each branch first asks ClickGuard.isFastClick and drops
     * the tap when it returns true, on top of the debouncing listener installed by the binding.
     */
    @OnClick({R.id.tv_forget, R.id.btn_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_forget:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openActivity(ChangePwdInputPhoneActivity.class);
                break;
            case R.id.btn_back:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Only emptiness blocks the request; the phone-number check shown on the username
                // field does not.
                if (TextUtils.isEmpty(etUsername.getText().toString())) {
                    ToastUtil.show(this, "手机号不能为空", Toast.LENGTH_LONG);
                    return;
                }
                if (TextUtils.isEmpty(etPassword.getText().toString())) {
                    ToastUtil.show(this, "密码不能为空", Toast.LENGTH_LONG);
                    return;
                }
                login();
                break;
            case R.id.tv_register:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                openActivity(RegisterInputPhoneActivity.class);
                break;
        }
    }

    /**
     * 用户名密码登录
     */
    private void login() {
        // hisId, platformId and platformSource are fixed strings sent with every login; only
        // username and password come from the form.
        Map<String, String> params = new HashMap<>();
        params.put("hisId", "11113");
        params.put("platformId", "11113");
        params.put("platformSource", "10");
        params.put("password", etPassword.getText().toString());
        params.put("username", etUsername.getText().toString());
        // The call returns at once; loginHandler later gets what LOGIN_SUCCESS with the reply
        // text, or -1 with an error body.
        HttpRequest.post(params, ApiUrls.BASE_URL + "/api/op/dccard/login", 1, loginHandler, LOGIN_SUCCESS);
    }

    /**
     * The what value passed to HttpRequest.post and matched by loginHandler for a successful
     * reply.
     */
    public static final int LOGIN_SUCCESS = 0x700001;

    /**
     * Built with this activity; each reply message reaches handleMessage, which branches on
     * msg.what.
     */
    public ActivityHandler loginHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOGIN_SUCCESS:
                    handleLoginSuccess(msg.obj.toString());
                    break;
                // 请求失败或返回错误
                case -1:
                    // Only a non-empty error body is parsed; otherwise this case does nothing and
                    // no message is shown.
                    if (ClickGuard.isNotEmpty((String) msg.obj)) {
                        User userBean = GsonUtils.getInstance().fromJson((String) msg.obj, User.class);
                        // Every error reply except code 10010001 is stored under the "user" key,
                        // replacing any user saved earlier.
                        if (!(userBean.getCode() == 10010001)) {
                            SharedPrefUtils.putString(LoginActivity.this, "user", ClickGuard.toJson(userBean));
                        }
                        ToastUtil.show(LoginActivity.this, userBean.getMsg(), Toast.LENGTH_LONG);

                        // Code 19404 opens AuthActivity and 19405 opens SubSuccessActivity; finish
                        // is not called, so this screen stays on the back stack in both cases.
                        if (userBean.getCode() == 19404) {
                            openActivity(AuthActivity.class);
                        } else if (userBean.getCode() == 19405) {
                            openActivity(SubSuccessActivity.class);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Steps run in order: parse, save, register push with data.unionId, open the web view, finish.
     * Any exception, such as a null data object, is caught and printed, which leaves the user on
     * this screen and keeps whatever was done before it, such as the saved preference.
     */
    private void handleLoginSuccess(String respose) {
        try {
            User userBean = GsonUtils.getInstance().fromJson(respose, User.class);
            SharedPrefUtils.putString(this, "user", ClickGuard.toJson(userBean));
            BaseApplication.getInstance().registerPush(userBean.getData().getUnionId());
            openActivity(NormalWebViewActivity.class);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
