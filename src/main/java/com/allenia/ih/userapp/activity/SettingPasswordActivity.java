/*
 * Builds a password form in code, checks the two entries locally, then sends the new password
 * together with the phone number taken from the launching intent. The button calls submit, which
 * either shows a toast and stops or starts the request. The reply reaches an ActivityHandler built
 * with this activity, which parses it as a CommentJsonBean and then either closes the screen or
 * shows the server's message.
 */
package com.allenia.ih.userapp.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.allenia.ih.userapp.BaseActivity;
import com.allenia.ih.userapp.bean.CommentJsonBean;

import java.util.HashMap;
import java.util.Map;

import lib.app.core.common.http.HttpRequest;
import lib.app.core.common.util.ActivityHandler;
import lib.app.core.common.util.ApiUrls;
import lib.app.core.common.util.GsonUtils;
import lib.app.core.common.util.ToastUtil;

/** Sets the password of the phone whose code was just validated (extra "phone"). */
public class SettingPasswordActivity extends BaseActivity {
    /**
     * Passed to the request and compared with msg.what in the reply handler; only a reply carrying
     * this value and code 0 counts as success.
     */
    static final int SET_PASSWORD = 0x700004;
    public EditText password, rePassword;
    public Button submit;
    public String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the intent lacks the extra; the title then shows no number, and the request
        // map holds null under phone.
        phone = getIntent().getStringExtra("phone");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels and truncated: at density 2.75 this gives 44.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("设置密码" + (phone == null ? "" : "：" + phone));
        title.setTextSize(20);
        password = field("请输入密码");
        rePassword = field("请再次输入密码");
        submit = new Button(this);
        submit.setText("完成");
        submit.setOnClickListener(v -> submit());
        root.addView(title);
        root.addView(password);
        root.addView(rePassword);
        root.addView(submit);
        setContentView(root);
    }

    private EditText field(String hint) {
        EditText field = new EditText(this);
        field.setHint(hint);
        // The password variation masks typed characters, and it only takes effect combined with
        // TYPE_CLASS_TEXT.
        field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        return field;
    }

    void submit() {
        // Both entries are trimmed before they are compared, so "abc " and " abc" match, and the
        // trimmed text is what gets sent.
        String pw = password.getText().toString().trim();
        if (TextUtils.isEmpty(pw)) {
            ToastUtil.show(this, "密码不能为空", Toast.LENGTH_SHORT);
        } else if (!pw.equals(rePassword.getText().toString().trim())) {
            ToastUtil.show(this, "两次输入的密码不一致", Toast.LENGTH_SHORT);
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("hisId", "11113");
            params.put("platformId", "11113");
            params.put("platformSource", "10");
            params.put("phone", phone);
            params.put("newPassword", pw);
            HttpRequest.request(params, ApiUrls.BASE_URL + "/api/doctor/changepassword", 1, new ActivityHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    CommentJsonBean bean = GsonUtils.getInstance().fromJson((String) msg.obj, CommentJsonBean.class);
                    // Any other what value, or a nonzero code, falls to the else branch and shows
                    // the server's msg instead.
                    if (msg.what == SET_PASSWORD && bean.getCode() == 0) {
                        ToastUtil.show(SettingPasswordActivity.this, "密码设置成功", Toast.LENGTH_SHORT);
                        finish();
                    } else {
                        ToastUtil.show(SettingPasswordActivity.this, bean.getMsg(), Toast.LENGTH_SHORT);
                    }
                }
            }, SET_PASSWORD);
        }
    }
}
