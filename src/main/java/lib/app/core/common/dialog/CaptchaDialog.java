package lib.app.core.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Shows itself, asks for the picture captcha that the server wants before it sends a code to the
 * phone, and hands the entered captcha to the listener.
 */
public class CaptchaDialog {
    public interface CaptchaListener {
        void onCaptchaInput(String code);
    }

    public interface Listener {
        void onCaptchaEntered(String code);
    }

    public final AlertDialog dialog;
    public final EditText input;

    public CaptchaDialog(Context context, String phone, CaptchaListener listener) {
        input = new EditText(context);
        input.setHint("请输入图形验证码");
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        dialog = new AlertDialog.Builder(context)
                .setTitle("请完成安全验证")
                .setMessage("手机号 " + phone)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> listener.onCaptchaInput(input.getText().toString().trim()))
                .show();
    }

    public CaptchaDialog(Context context, String phone, Listener listener) {
        this(context, phone, (CaptchaListener) listener::onCaptchaEntered);
    }
}
