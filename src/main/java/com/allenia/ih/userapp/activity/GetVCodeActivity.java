/*
 * Shows the phone number passed in the intent, runs a resend countdown on a label, and checks the
 * code typed into the code input view. onCreate binds views and calls initView, which reads the
 * phone, formats it into textView12 and starts the timer. timerHandler ticks once per second,
 * lowering countdown and updating the seconds label until it shows the retry text. Tapping that
 * label resets countdown and asks the server for a new SMS. When the code is fully entered, it is
 * posted for validation. Both replies come back through responseHandler, keyed by CODE or
 * VALIDATECODE, and a successful validation opens SettingPasswordActivity with the phone.
 */
package com.allenia.ih.userapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.R;
import com.allenia.ih.userapp.bean.CommentJsonBean;
import com.allenia.ih.userapp.widght.passwordinput.PasswordInputView;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ApiUrls;
import lib.app.core.common.util.ClickGuard;
import lib.app.core.common.util.GsonUtils;

public class GetVCodeActivity extends BaseActivity {

    @BindView(R.id.tv_toolbar_title)
    public TextView tvToolbarTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.textView12)
    public TextView textView12;
    @BindView(R.id.textView11)
    public TextView textView11;
    @BindView(R.id.VCodeView)
    public PasswordInputView VCodeView;
    @BindView(R.id.seconds)
    public TextView seconds;
    public String phone;
    public String smsType = "";
    /**
     * Message what values passed to HttpRequest.request, so responseHandler can tell the send
     * reply from the validation reply.
     */
    public static final int CODE = 0x700001;
    public static final int VALIDATECODE = 0x700002;

    public ActivityHandler responseHandler = new ActivityHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CODE:
                    handleSendResult(msg.obj.toString());
                    break;

                case VALIDATECODE:
                    handleValidateResult(msg.obj.toString());
                    break;

                // Failure path: msg.obj is parsed as JSON and its msg is shown. The label goes
                // back to the retry text only when smsType is "1"; validateCode sets it to "2", so
                // failed validation leaves the countdown label untouched.
                case -1:
                    if (ClickGuard.isNotEmpty((String)msg.obj)) {
                        CommentJsonBean bean = GsonUtils.getInstance().fromJson((String)msg.obj,CommentJsonBean.class);
                        showSnackBar(toolbar, bean.getMsg());
                        if (smsType.equals("1")) {
                            seconds.setTextColor(Color.parseColor("#3ECEB6"));
                            seconds.setText("重新获取验证码");
                        }
                    }
                    break;

                default:
            }
        }
    };

    private void handleValidateResult(String s) {
        try {
            CommentJsonBean result = GsonUtils.getInstance().fromJson(s, CommentJsonBean.class);
            // Code 0 is success; any other code shows the server message and stays on this screen.
            if (result.getCode() == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("phone",phone);
                openActivity(SettingPasswordActivity.class, bundle);
            } else {
                showSnackBar(toolbar, result.getMsg());
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts at 61 so the first tick decrements to 60 and shows 60s.
     */
    public int countdown = 61;

    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Trace: 61 to 60 and so on, one tick per second, until countdown is 1. That tick
                // takes the else branch, shows the retry text and posts no further tick. The retry
                // text is what onViewClicked compares against.
                if (countdown > 1) {
                    countdown--;
                    seconds.setTextColor(Color.parseColor("#969696"));
                    seconds.setText(countdown+"s后重新获取");
                    timerHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    seconds.setTextColor(Color.parseColor("#576B95"));
                    seconds.setText("重新获取验证码");
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_code);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerHandler != null) {
            // Drops pending ticks so none run against views after the activity is destroyed.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    private void initView() {
        phone = getIntent().getStringExtra("phone");
        setViewText(tvToolbarTitle, "验证码");
        setupToolbar(toolbar,true, R.color.background);
        showFormattedPhone();
        // First tick after 100 ms, so the countdown starts as soon as the screen opens.
        timerHandler.sendEmptyMessageDelayed(1, 100);

        VCodeView.setInputListener(new PasswordInputView.InputListener() {
            @Override
            public void onInputComplete(String code) {
                validateCode(code);
            }
        });
    }


    @OnClick(R.id.seconds)
    public void onViewClicked(View view) {
        if (view.getId()==R.id.seconds) {
            if (!ClickGuard.isFastClick()) {
                // The label text serves as the state: a resend is allowed only after the countdown
                // has finished. countdown is reset before the request so the restarted timer
                // counts from 60 again.
                if (seconds.getText().toString().equals("重新获取验证码")){
                    countdown = 61;
                    requestMessageCode();
                }
            }
        }
    }

    private void handleSendResult(String s) {
        try {
            CommentJsonBean result = GsonUtils.getInstance().fromJson(s, CommentJsonBean.class);
            if (result.getCode() == 0){
                // The timer restarts only on a code 0 reply; on failure the label keeps the retry
                // text.
                timerHandler.sendEmptyMessageDelayed(1, 100);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestMessageCode() {
        Map<String,String> map = new HashMap<>();
        map.put("phoneNumber",phone);
        HttpRequest.request(map, ApiUrls.BASE_URL + "/api/op/dcapp/account/getMessageCode", 0, responseHandler, CODE);

    }

    public int firstSpaceIndex = 3; // 第一个空格的位置
    public int firstGroupSize = 4;  // 达到此长度时插入第一个空格

    public int secondSpaceIndex = 8; // 第二个空格的位置
    public int secondGroupSize = 9;  // 达到此长度时插入第二个空格
    /**
     * Copies non-space characters, plus whatever sits at index 3 or 8, and inserts a space before
     * the 4th and 9th appended characters. For example, 13812345678 grows as 138 1, then 138 1234
     * 5, and ends as 138 1234 5678. phone must be non-null, because its length is read.
     */
    private void showFormattedPhone() {
        StringBuilder formattedStringBuilder = new StringBuilder();

        for (int i = 0; i < phone.length(); i++) {
            if ( i == firstSpaceIndex ||  i == secondSpaceIndex || phone.charAt(i) != ' ') {
                formattedStringBuilder.append(phone.charAt(i));

                // 长度达到分组位置时，在最后一个字符前插入空格
                if ((formattedStringBuilder.length() == firstGroupSize ||
                        formattedStringBuilder.length() == secondGroupSize) &&
                        formattedStringBuilder.charAt(formattedStringBuilder.length() - 1) != ' ') {
                    formattedStringBuilder.insert(formattedStringBuilder.length() - 1, ' ');
                }
            }
        }

        String formattedString = formattedStringBuilder.toString();
        textView12.setText(formattedString);
    }

    /**
     * 验证code
     */
    private void validateCode(String code) {
        // Marks the current request as validation, so the failure branch does not reset the retry
        // label.
        smsType = "2";
        Map<String,String> map = new HashMap<>();
        map.put("hisId","11113");
        map.put("platformId","11113");
        map.put("platformSource","10");
        map.put("type","0");
        map.put("phone",phone);
        map.put("enterCode",code);
        HttpRequest.request(map, ApiUrls.BASE_URL + "/api/doctor/hcsdoctor/validatecode", 1, responseHandler, VALIDATECODE);

    }
}
