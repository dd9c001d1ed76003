/*
 * Signs a user in with an SMS code sent to the phone number passed in the intent. On start it
 * requests a code at once only when a "code" extra arrived, sending that extra as the captcha; it
 * also starts the resend countdown and opens the keyboard on the code input. Filling the input
 * posts the code and number to the login endpoint. Replies to both requests arrive on
 * captchaHandler. A code reply of 0 restarts the countdown and 995 opens a CaptchaDialog whose
 * entry is sent with a new request. A login reply of 0 saves the token under "login_user", posts a
 * "Finish_Login" event, registers push with the phone and moves to the web view. countdown and
 * captcha are shared by the click handler, the reply handlers and the countdown handler.
 */
package com.allenia.ih.userapp.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.BaseApplication;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.CommentJsonBean;
import com.allenia.ih.userapp.bean.CommentJsonBean2;
import com.allenia.ih.userapp.bean.LoginUserBean;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.allenia.ih.userapp.widght.passwordinput.PasswordInputView;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import lib.app.core.common.dialog.CaptchaDialog;
import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.LoadingDialogUtil;
import lib.app.core.common.util.SharedPrefUtils;

/**
 * 输入验证码登录页面
 */
public class LoginCodeActivity extends BaseActivity {

    @BindView(R.id.VCodeView)
    public PasswordInputView VCodeView;

    @BindView(R.id.seconds)
    public TextView seconds;
    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView11)
    public TextView textView11;
    @BindView(R.id.textView12)
    public TextView textView12;

    // 发送验证码状态
    public String status = "";

    /**
     * Read from the "phone" extra in initView; it is sent with every request and shown in
     * textView12.
     */
    public String phone;

    /**
     * Captcha sent with code requests; it is cleared before a manual resend and after each code
     * reply.
     */
    public String captcha = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        // The captcha is only overwritten when the extra is non-empty; otherwise it keeps its
        // empty default.
        if (ClickGuard.isNotEmpty(getIntent().getStringExtra("code"))) {
            captcha = getIntent().getStringExtra("code");
        }
        // With no captcha, no code request is sent from this screen until the user taps resend.
        if (!captcha.equals("")) {
            resendCode();
        }
        setViewText(tvToolbarTitle, "验证码");
        setupToolbar(toolbar, true, R.color.background);
        showPhoneHint();

        showSoftInput();
        // The first tick comes after 100 ms and lowers countdown from 61 to 60, so the label
        // starts at 60 s.
        countdownHandler.sendEmptyMessageDelayed(1, 100);
        VCodeView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String code) {
                // Each completed entry starts a login request with the entered code.
                loginWithVerifyCode(code);
            }
        });
    }


    /**
     * Does nothing when no view has focus, since the window token is taken from the focused view.
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops countdown ticks from updating seconds after the
        // screen is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }

    @OnClick({R.id.seconds})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.seconds:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // A resend is accepted only when the label reads exactly 重新获取, which the countdown
                // handler sets once countdown is no longer above 1; while the timer runs the label
                // carries a seconds suffix and taps do nothing.
                if (seconds.getText().toString().equals("重新获取")) {
                    // Reset to 61 so the next tick shows 60 s; the captcha is cleared so this
                    // request goes out without one.
                    countdown = 61;
                    captcha = "";
                    sendCode();
                    countdownHandler.sendEmptyMessageDelayed(1, 100);
                }

                break;
        }
    }

    /**
     * The what value for login replies; CODE marks code-request replies, and both go to
     * captchaHandler.
     */
    public static final int VALIDATECODE = 0x700002;

    // 开始登录
    private void loginWithVerifyCode(String verifyCode) {
        LoadingDialogUtil.show(this, "...");
        Map<String, String> params = new HashMap<>();
        params.put("verifyCode", verifyCode);
        params.put("mobile", phone);
        params.put("platformSource", "19");


        // The base address comes from ClickGuard's config here rather than ApiUrls, and
        // platformSource is the fixed value 19.
        HttpRequest.post(params, ClickGuard.getConfig().getHttpIp() + "/api/op/dccard/login", 1, captchaHandler, VALIDATECODE);


    }

    public static final int CODE = 0x700001;

    // 发送短信验证码
    private void sendCode() {
        // sendCode and resendCode post the same request, but only sendCode shows a loading dialog.
        LoadingDialogUtil.show(this, "发送中...");
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("captcha", captcha);
        HttpRequest.send(params, ClickGuard.getConfig().getHttpIp() + "/api/op/dccard/login/code", 1, captchaHandler, CODE);
    }

    //重新发送短信
    private void resendCode() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("captcha", captcha);
        HttpRequest.send(params, ClickGuard.getConfig().getHttpIp() + "/api/op/dccard/login/code", 1, captchaHandler, CODE);
    }

    public ActivityHandler captchaHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE:
                    // Each branch dismisses the loading dialog first, including replies to
                    // resendCode, which showed none.
                    LoadingDialogUtil.dismiss();
                    handleCodeResponse(msg.obj.toString());
                    break;
                case VALIDATECODE:
                    LoadingDialogUtil.dismiss();
                    handleLoginResult(msg.obj.toString());
                    break;
                // 请求失败或返回错误
                case -1:
                    LoadingDialogUtil.dismiss();
                    if (ClickGuard.isNotEmpty((String) msg.obj)) {
                        // The error body is parsed as CommentJsonBean and its message shown in a
                        // snackbar anchored to the toolbar.
                        CommentJsonBean commentJsonBean = GsonUtils.getInstance().fromJson((String) msg.obj, CommentJsonBean.class);
                        showSnackBar(toolbar, commentJsonBean.getMsg());
                        if (status.equals("1")) {

                            seconds.setTextColor(Color.parseColor("#3ECEB6"));
                            seconds.setText("重新获取");
                        }
                    }
                    break;
            }
        }
    };
    public int pendingState = 3;
    public int sentState = 4;
    public int errorState = 8;
    public int doneState = 9;
    /**
     * Seconds left plus one: the handler decrements before displaying, so 61 shows as 60 on the
     * first tick.
     */
    public int countdown = 61;
    // 开始倒计时 handler
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 drives the countdown; other messages pass through without effect.
            if (msg.what == 1) {
                // Trace: at 2 it becomes 1, shows 1 s and schedules one more tick; that tick sees
                // 1, not above 1, so it shows the resend text and schedules nothing further.
                if (countdown > 1) {
                    countdown--;

                    seconds.setTextColor(Color.parseColor("#989898"));
                    seconds.setText("重新获取(" + countdown + "s)");
                    // Each tick schedules the next; handleCodeResponse removes a pending tick
                    // before posting its own, so one once-a-second chain runs.
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {

                    seconds.setTextColor(Color.parseColor("#3ECEB6"));
                    seconds.setText("重新获取");
                }
            }
        }
    };

    /**
     * 输入键盘
     */
    public void showSoftInput() {
        // Focus is requested at once, but the keyboard request runs 100 ms later on the Timer's
        // own thread, and the timer cancels itself after that single run.
        VCodeView.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(VCodeView, 0);
                timer.cancel();
            }
        }, 100);
    }

    /**
     * 登录返回
     */
    private void handleLoginResult(String respose) {
        try {
            CommentJsonBean2 commentJsonBean = GsonUtils.getInstance().fromJson(respose, CommentJsonBean2.class);


            // Only code 0 counts as a login; any other code leaves the screen unchanged and shows
            // nothing.
            if (commentJsonBean.getCode() == 0) {
                hideSoftKeyboard(this);

                LoginUserBean loginUserBean = new LoginUserBean();
                LoginUserBean.DataBean dataBean = new LoginUserBean.DataBean();
                dataBean.setAccount(phone);
                // The reply's data value is stored as the access token, paired with the phone as
                // account, under the "login_user" key.
                dataBean.setLogin_access_token(commentJsonBean.getData());

                loginUserBean.setData(dataBean);
                SharedPrefUtils.putString(this, "login_user", ClickGuard.toJson(loginUserBean));
                // Posted on the default EventBus before this screen opens the web view and
                // finishes.
                EventBus.getDefault().post("Finish_Login");
                BaseApplication.getInstance().registerPush(phone);
                openActivity(NormalWebViewActivity.class);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleCodeResponse(String respose) {
        // Cleared before parsing, so even a reply that fails to parse does not leave the old
        // captcha for the next request.
        captcha = "";
        try {
            CommentJsonBean commentJsonBean = GsonUtils.getInstance().fromJson(respose, CommentJsonBean.class);
            if (commentJsonBean.getCode() == 0) {
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessageDelayed(1, 100);

            } else if (commentJsonBean.getCode() == 995) {
                new CaptchaDialog(LoginCodeActivity.this, phone, new CaptchaDialog.Listener() {
                    @Override
                    public void onCaptchaEntered(String str) {
                        if (!str.equals("")) {
                            captcha = str;
                            resendCode();

                        }
                    }
                });
            } else {
                // Any other code is shown as a short toast, and the countdown keeps its current
                // state.
                Toast.makeText(LoginCodeActivity.this, commentJsonBean.getMsg(), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPhoneHint() {
        textView12.setText(phone + "，");
    }


}
