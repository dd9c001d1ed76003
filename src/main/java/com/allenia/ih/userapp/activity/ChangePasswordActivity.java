/*
 * Lets the user change the password for a phone number passed in by the previous screen. On
 * opening, it requests a verification code, and a Handler then counts down on tv_get_vcode until
 * another code can be requested. The reset button checks the inputs locally and then sends the
 * code for validation. Only if that answers with code 0 is the new password submitted, in a second
 * request that closes the screen on success. Every request reports back through responseHandler,
 * which routes on the what value given to HttpRequest.request, while vcodeType records which code
 * request was sent last.
 */
package com.allenia.ih.userapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.CommentJsonBean;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ApiUrls;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.ToastUtil;

public class ChangePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView13)
    public TextView textView13;
    @BindView(R.id.textView21)
    public TextView textView21;
    @BindView(R.id.tv_get_vcode)
    public TextView tvGetVcode;
    @BindView(R.id.imageView5)
    public ImageView imageView5;
    @BindView(R.id.textView18)
    public TextView textView18;
    @BindView(R.id.et_vcode)
    public EditText etVcode;
    @BindView(R.id.imageView12)
    public ImageView imageView12;
    @BindView(R.id.textView2)
    public TextView textView2;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.et_re_password)
    public EditText etRePassword;
    @BindView(R.id.btn_reset_password)
    public Button btnResetPassword;
    @BindView(R.id.iv_show_re_password)
    public ImageView ivShowRePassword;
    @BindView(R.id.iv_show_password)
    public ImageView ivShowPassword;
    @BindView(R.id.imageView3)
    public ImageView imageView3;
    /**
     * Message what values passed to HttpRequest.request, so that each response lands in the
     * matching case of responseHandler. They must stay distinct from each other and from -1.
     */
    public static final int CODE = 0x700001;
    public static final int VALIDATECODE = 0x700002;
    public static final int CHANGEPASSWORD = 0x700003;
    /**
     * Set to "1" by sendVerifyCode and to "2" by sendValidateCode. The -1 case of responseHandler
     * reads it to choose its action, and the empty start value matches neither branch.
     */
    public String vcodeType = "";
    public String phone;
    /**
     * Starts one above 60 because each tick decrements before displaying, so the label runs from
     * 60s down to 1s.
     */
    public int countdown = 61;
    /**
     * Acts only on message 1. While countdown is above 1, it decrements, greys the label, shows
     * the seconds and reschedules itself one second later. At 1 it stops and restores the 重新发送
     * label, which is what lets tv_get_vcode request again. Example: from 61 the first tick shows
     * 60s, and the tick after the one showing 1s finds countdown at 1 and shows the label.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                if (countdown > 1) {
                    countdown--;
                    tvGetVcode.setTextColor(Color.parseColor("#969696"));
                    tvGetVcode.setText(countdown + "s");
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    tvGetVcode.setTextColor(Color.parseColor("#3ECEB6"));
                    tvGetVcode.setText("重新发送");
                }
            }
        }
    };
    /**
     * Receives every HTTP result, and each case reads msg.obj as the response text.
     */
    public ActivityHandler responseHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // For -1, the body is parsed only when ClickGuard.isSuccess accepts it. vcodeType
                // then picks between opening SettingPasswordActivity after a validate request and
                // restoring the resend label after a code request.
                case -1:
                    if (ClickGuard.isSuccess((String) msg.obj)) {
                        CommentJsonBean bean = GsonUtils.getInstance().fromJson((String) msg.obj, CommentJsonBean.class);
                        showSnackBar(toolbar, bean.getMsg());
                        if(vcodeType.equals("2")){
                            openActivity(SettingPasswordActivity.class);
                        }else if(vcodeType.equals("1")){

                            tvGetVcode.setTextColor(Color.parseColor("#3ECEB6"));
                            tvGetVcode.setText("重新发送");
                        }

                    }
                    break;
                case CODE:
                    onCodeResponse(msg.obj.toString())
;                    break;
                case VALIDATECODE:

                    onValidateResponse(msg.obj.toString());
                    break;
                case CHANGEPASSWORD:
                    onChangeSuccess(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the queued ticks stops the countdown from updating views after the activity is
        // destroyed.
        if (handler != null) {
            //取消所有的Callback和Message
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    //获取验证码
    private void sendVerifyCode() {
        // The request kind is recorded before sending, so the -1 branch of responseHandler can
        // tell the two code requests apart.
        vcodeType = "1";
        Map<String, String> params = new HashMap<>();
        params.put("hisId", "11113");
        params.put("platformId", "11113");
        params.put("platformSource", "10");
        params.put("phone", phone);
        params.put("type", "1");
        // The answer returns as CODE and goes to onCodeResponse, which is the only place the
        // countdown starts.
        HttpRequest.request(params, ApiUrls.BASE + "/api/op/dccard/login/code", 1, responseHandler, CODE);
    }


    //校验验证码
    private void sendValidateCode(){
        vcodeType = "2";
        Map<String, String> params = new HashMap<>();
        params.put("hisId", "11113");
        params.put("platformId", "11113");
        params.put("platformSource", "10");
        params.put("type", "0");
        params.put("phone", phone);
        // Sends the code as typed; the button handler has already checked that it is non-empty.
        params.put("enterCode",etVcode.getText().toString());
        // A VALIDATECODE answer goes to onValidateResponse, the only caller of submitNewPassword.
        HttpRequest.request(params, ApiUrls.BASE + "/api/doctor/hcsdoctor/validatecode", 1, responseHandler, VALIDATECODE);
    }

    private void initView() {
        // The number arrives as the "phone" extra set by ChangePwdInputPhoneActivity and is reused
        // by every request on this screen.
        phone = getIntent().getStringExtra("phone");
        setViewText(tvToolbarTitle, "修改密码");
        setupToolbar(toolbar, true, R.color.background);
        textView21.setText(phone);
        // A code is requested straight away, so the first countdown starts without any tap.
        sendVerifyCode();
    }

    @OnClick({R.id.btn_reset_password, R.id.tv_get_vcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_reset_password:
                // Taps that ClickGuard.isFastClick reports as rapid repeats are ignored.
                if (!ClickGuard.isFastClick()) {
                    // Checks run in order: code, new password, confirmation, then equality. Only
                    // the first failure is shown as a toast, and passing all of them leads to
                    // sendValidateCode.
                    if(!TextUtils.isEmpty(etVcode.getText().toString())){
                        if(!TextUtils.isEmpty(etPassword.getText().toString())){
                            if(!TextUtils.isEmpty(etRePassword.getText().toString())){
                                // Only etPassword is sent later, so this equality check is the
                                // only use of the confirmation field.
                                if(etRePassword.getText().toString().equals(etPassword.getText().toString())){
                                    sendValidateCode();
                                }else {

                                    ToastUtil.showToast(this, "两次密码不一致", Toast.LENGTH_LONG);
                                }
                            }else {
                                ToastUtil.showToast(this, "确认密码不能为空", Toast.LENGTH_LONG);
                            }
                        }else {
                            ToastUtil.showToast(this, "密码不能为空", Toast.LENGTH_LONG);
                        }
                    }else {
                        ToastUtil.showToast(this, "验证码不能为空", Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.tv_get_vcode:
                if (!ClickGuard.isFastClick()) {
                    // A new code can be requested only while the label reads 重新发送, that is, after
                    // the countdown ends or the -1 path restores it. Until then, taps do nothing.
                    if (tvGetVcode.getText().toString().equals("重新发送")){
                        // Resetting to 61 makes the next countdown show 60s first again.
                        countdown = 61;
                        sendVerifyCode();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the CHANGEPASSWORD answer. Code 0 closes the screen, any other code shows the server
     * message, and a body that cannot be parsed is only logged.
     */
    private void onChangeSuccess(String string) {
        try {
            CommentJsonBean bean = GsonUtils.getInstance().fromJson(string, CommentJsonBean.class);
            if (bean.getCode() == 0) {
                finish();
            } else {
                showSnackBar(toolbar, bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void onValidateResponse(String string) {
        try {
            CommentJsonBean bean = GsonUtils.getInstance().fromJson(string, CommentJsonBean.class);

            // Submission follows a response with code 0; any other code shows the server message.
            if (bean.getCode() == 0) {
                submitNewPassword();
            } else {
                showSnackBar(toolbar, bean.getMsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses the CODE answer. With a non-zero code or an unparsable body, the label is left as it
     * is.
     */
    private void onCodeResponse(String string) {
        try {
            CommentJsonBean bean = GsonUtils.getInstance().fromJson(string, CommentJsonBean.class);
            // The countdown starts only once the code request has answered with code 0, 100 ms later.
            if (bean.getCode() == 0) {
                handler.sendEmptyMessageDelayed(1, 100);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //提交新密码
    private void submitNewPassword() {
        // Sends the same phone and typed code again together with the new password, and the answer
        // returns as CHANGEPASSWORD for onChangeSuccess.
        Map<String, String> params = new HashMap<>();
        params.put("hisId", "11113");
        params.put("platformId", "11113");
        params.put("platformSource", "10");
        params.put("newPassword", etPassword.getText().toString());
        params.put("phone", phone);
        params.put("enterCode", etVcode.getText().toString());
        HttpRequest.request(params, ApiUrls.BASE + "/api/doctor/changepassword", 1, responseHandler, CHANGEPASSWORD);

    }


}
