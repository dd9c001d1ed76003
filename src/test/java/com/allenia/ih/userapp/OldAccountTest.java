/*
 * Drives the older phone-login, code, registration, password and review screens under Robolectric
 * and checks their toasts, started intents, stored preferences and dialogs. A test opens a screen
 * through open, acts on it through Ui and the helpers here, and usually inspects the Intent the
 * screen started rather than running that activity. Where a flow goes on, the next screen is built
 * from that intent or opened fresh with the same phone. Network replies are awaited with Ui.until,
 * and codes and captcha answers are read back from the Backend started before each test. Countdown
 * labels are moved on by idling the main looper by fixed amounts of simulated time.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.allenia.ih.doctorapp.ui.activity.ShiYongActivity;
import com.allenia.ih.doctorapp.ui.activity.YingSiActivity;
import com.allenia.ih.userapp.activity.AuthActivity;
import com.allenia.ih.userapp.activity.ChangePasswordActivity;
import com.allenia.ih.userapp.activity.ChangePwdInputPhoneActivity;
import com.allenia.ih.userapp.activity.GetVCodeActivity;
import com.allenia.ih.userapp.activity.LoginAcountActivity;
import com.allenia.ih.userapp.activity.LoginActivity;
import com.allenia.ih.userapp.activity.LoginCodeActivity;
import com.allenia.ih.userapp.activity.RegisterInputPhoneActivity;
import com.allenia.ih.userapp.activity.SettingPasswordActivity;
import com.allenia.ih.userapp.activity.SubSuccessActivity;
import com.allenia.ih.userapp.webview.NormalWebViewActivity;
import com.renvovik.android.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.Backend;

/** The older account screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountTest extends AppTest {
    /**
     * Reassigned before every test; the tests ask it for the code sent to a phone and for the
     * captcha answer expected for a phone.
     */
    Backend backend;

    @Before
    public void start() throws Exception {
        backend = Backend.start();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners are
     * live on return. A null phone leaves the "phone" extra off entirely.
     */
    static <T extends Activity> T open(Class<T> screen, String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (phone != null) intent.putExtra("phone", phone);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so successive calls give successive
     * starts, and null once none are left. Waits use peekNextStartedActivity instead, which leaves
     * the intent for this call to take.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The captcha dialog on screen (the loading dialog is an AlertDialog too). */
    static AlertDialog captchaDialog() {
        // ProgressDialog is a subclass of AlertDialog, so the latest AlertDialog may be the
        // loading dialog. Excluding it, and any dialog no longer showing, makes a null result mean
        // there is no captcha yet.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null || dialog instanceof android.app.ProgressDialog || !dialog.isShowing() ? null : dialog;
    }

    /**
     * setText replaces the whole text and goes through the field's text watchers, which is how the
     * phone grouping below gets applied.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void phoneLoginAsksForTheTermsAPhoneAndACaptchaOnARepeat() {
        LoginAcountActivity screen = open(LoginAcountActivity.class, null);
        // Tapping before the terms box is ticked gives the read-and-tick-the-terms toast. Tapping
        // unselect_image ticks it, and the next refusal is for the empty phone.
        Ui.tap(screen.findViewById(R.id.next_step));
        assertEquals("请认真阅读并勾选条款", Ui.toast());
        Ui.tap(screen.findViewById(R.id.unselect_image));
        Ui.tap(screen.findViewById(R.id.next_step));
        assertEquals("请输入电话号码", Ui.toast());
        EditText phone = screen.findViewById(R.id.tellphone);
        type(screen, R.id.tellphone, "13");
        // Spaces appended after only two digits are dropped, so the field still reads "13".
        phone.getText().append(" ");
        phone.getText().append("  ");
        assertEquals("13", phone.getText().toString());
        type(screen, R.id.tellphone, "13612345678");
        // Eleven digits are shown grouped 3-4-4 with spaces, yet the extra sent on carries the
        // bare digits.
        assertEquals("136 1234 5678", ((TextView) screen.findViewById(R.id.tellphone)).getText().toString());
        Ui.tap(screen.findViewById(R.id.next_step));
        // Peeking keeps the intent queued for next; the code page starts only once the request has
        // been answered.
        Ui.until("the code page", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent code = next(screen);
        assertEquals(LoginCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("13612345678", code.getStringExtra("phone"));

        // A second request for the same phone opens a captcha dialog instead of going straight to
        // the code page.
        Ui.tap(screen.findViewById(R.id.next_step));
        Ui.until("the captcha", () -> captchaDialog() != null);
        AlertDialog captcha = captchaDialog();
        // The dialog's custom view is the EditText the answer is typed into, and the positive
        // button submits it.
        String typed = backend.captchaFor("13612345678");
        ((EditText) shadowOf(captcha).getView()).setText(typed);
        Ui.tap(captcha.getButton(AlertDialog.BUTTON_POSITIVE));
        // Read without waiting, so the start must already have happened when Ui.tap returns. The
        // intent carries the phone and the typed captcha as "code".
        Intent withCaptcha = next(screen);
        assertEquals("13612345678", withCaptcha.getStringExtra("phone"));
        assertEquals(typed, withCaptcha.getStringExtra("code"));

        // Each of the two link views starts its own page, and the back view finishes the screen.
        Ui.tap(screen.findViewById(R.id.yhxy));
        assertEquals(ShiYongActivity.class.getName(), next(screen).getComponent().getClassName());
        Ui.tap(screen.findViewById(R.id.ysbhzc));
        assertEquals(YingSiActivity.class.getName(), next(screen).getComponent().getClassName());
        Ui.tap(screen.findViewById(R.id.backActivity));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCodePageLogsInClosesThePhonePageAndOpensHome() throws Exception {
        // Opened first so the end of the test can show that logging in on the code page also
        // finishes the phone page.
        LoginAcountActivity phonePage = open(LoginAcountActivity.class, null);
        LoginCodeActivity screen = open(LoginCodeActivity.class, "13712345678");
        // This label shows the phone followed by a full-width comma, unlike the grouped label on
        // the registration code page.
        assertEquals("13712345678，", ((TextView) screen.findViewById(R.id.textView12)).getText().toString());
        android.view.View anchor = new android.view.View(screen);
        // The message appears in a toast whose custom view holds it under tv_message; the fresh
        // anchor gets no layout params, so nothing is attached to it.
        screen.showSnackBar(anchor, "验证码已发送");
        assertNull(anchor.getLayoutParams());
        assertEquals("验证码已发送", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
        // The countdown starts on opening: one second in it shows 60s. After 61 seconds in all it
        // shows the plain resend text and takes taps.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("重新获取(60s)", ((TextView) screen.findViewById(R.id.seconds)).getText().toString());
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("重新获取", ((TextView) screen.findViewById(R.id.seconds)).getText().toString());
        Ui.tap(screen.findViewById(R.id.seconds));
        // Waits for the latest dialog, the loading one shown by the resend, to close.
        Ui.until("the code's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The restarted countdown ticks as on opening: 60s after one second, so 56s after five.
        assertEquals("重新获取(56s)", ((TextView) screen.findViewById(R.id.seconds)).getText().toString());
        Ui.until("the code", () -> backend.codeSentTo("13712345678") != null);
        // Typing the full code logs in with no button tap; the screen finishes once the reply
        // arrives.
        type(screen, R.id.VCodeView, backend.codeSentTo("13712345678"));
        Ui.until("the login", screen::isFinishing);
        // The stored login_user JSON must carry the phone as its account.
        assertTrue(SPUtils.getString(screen, "login_user", "").contains("\"account\":\"13712345678\""));
        assertTrue(phonePage.isFinishing());
        assertEquals(NormalWebViewActivity.class.getName(), next(screen).getComponent().getClassName());
    }

    @Test
    public void registerThenLogInWithThePasswordUntilCertified() {
        RegisterInputPhoneActivity register = open(RegisterInputPhoneActivity.class, null);
        // Seven digits are refused with the enter-a-correct-number toast before any request.
        type(register, R.id.et_phone, "1381234");
        Ui.tap(register.findViewById(R.id.btn_get_vcode));
        assertEquals("请输入正确电话号码", Ui.toast());
        type(register, R.id.et_phone, "13812345670");
        Ui.tap(register.findViewById(R.id.btn_get_vcode));
        // A valid number starts the code page at once, with no wait.
        assertEquals(GetVCodeActivity.class.getName(), next(register).getComponent().getClassName());

        // Opened fresh with the same phone instead of from the started intent.
        GetVCodeActivity code = open(GetVCodeActivity.class, "13812345670");
        // Here the phone is shown grouped 3-4-4 without the comma.
        assertEquals("138 1234 5670", ((TextView) code.findViewById(R.id.textView12)).getText().toString());
        // 61 seconds run the countdown out so the seconds view accepts the resend tap.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Ui.tap(code.findViewById(R.id.seconds));
        Ui.until("the code", () -> backend.codeSentTo("13812345670") != null);
        type(code, R.id.VCodeView, backend.codeSentTo("13812345670"));
        Ui.until("the password page", () -> shadowOf(code).peekNextStartedActivity() != null);
        Intent setting = next(code);
        assertEquals(SettingPasswordActivity.class.getName(), setting.getComponent().getClassName());

        // Built from the started intent so whatever extras the code page passed reach the password
        // screen.
        SettingPasswordActivity password = Robolectric.buildActivity(SettingPasswordActivity.class, setting).setup().get();
        // The screen's password, rePassword and submit fields are reached directly rather than by
        // view id.
        password.password.setText("secret1");
        password.rePassword.setText("secret1");
        Ui.tap(password.submit);
        Ui.until("the password", password::isFinishing);

        LoginActivity login = open(LoginActivity.class, null);
        // btn_back submits the login: the phone is checked first, then the password, one toast per
        // tap.
        Ui.tap(login.findViewById(R.id.btn_back));
        assertEquals("手机号不能为空", Ui.toast());
        type(login, R.id.et_username, "13812345670");
        Ui.tap(login.findViewById(R.id.btn_back));
        assertEquals("密码不能为空", Ui.toast());
        type(login, R.id.et_password, "wrong");
        Ui.tap(login.findViewById(R.id.btn_back));
        // A wrong password is refused by the server and leaves nothing under "user".
        Ui.until("the refusal", () -> "账号或密码错误".equals(Ui.toast()));
        assertFalse(SPUtils.contains(login, "user"));
        type(login, R.id.et_password, "secret1");
        Ui.tap(login.findViewById(R.id.btn_back));
        Ui.until("the certification page", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), next(login).getComponent().getClassName());
        // The right password leads to AuthActivity, and the stored user text must contain 19404.
        assertTrue(SPUtils.getString(login, "user", "").contains("19404"));
        // The register and forgotten-password links start their screens without any request.
        Ui.tap(login.findViewById(R.id.tv_register));
        assertEquals(RegisterInputPhoneActivity.class.getName(), next(login).getComponent().getClassName());
        Ui.tap(login.findViewById(R.id.tv_forget));
        assertEquals(ChangePwdInputPhoneActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void changeThePasswordWithTheCodeSentAtOnce() {
        ChangePwdInputPhoneActivity input = open(ChangePwdInputPhoneActivity.class, null);
        // Three digits are refused with the enter-a-correct-number toast.
        type(input, R.id.et_phone, "123");
        Ui.tap(input.findViewById(R.id.btn_get_vcode));
        assertEquals("请输入正确电话号码", Ui.toast());
        type(input, R.id.et_phone, "13912345671");
        Ui.tap(input.findViewById(R.id.btn_get_vcode));
        assertEquals("13912345671", next(input).getStringExtra("phone"));

        // The phone is shown ungrouped here, and the code is requested on opening with no tap, so
        // the test only waits for it.
        ChangePasswordActivity change = open(ChangePasswordActivity.class, "13912345671");
        assertEquals("13912345671", ((TextView) change.findViewById(R.id.textView21)).getText().toString());
        Ui.until("the code", () -> backend.codeSentTo("13912345671") != null);
        // Checks run in a fixed order, one toast per tap: code, password, confirmation, then
        // whether the two passwords match.
        Ui.tap(change.findViewById(R.id.btn_reset_password));
        assertEquals("验证码不能为空", Ui.toast());
        type(change, R.id.et_vcode, backend.codeSentTo("13912345671"));
        Ui.tap(change.findViewById(R.id.btn_reset_password));
        assertEquals("密码不能为空", Ui.toast());
        type(change, R.id.et_password, "newpass");
        Ui.tap(change.findViewById(R.id.btn_reset_password));
        assertEquals("确认密码不能为空", Ui.toast());
        type(change, R.id.et_re_password, "other");
        Ui.tap(change.findViewById(R.id.btn_reset_password));
        assertEquals("两次密码不一致", Ui.toast());
        type(change, R.id.et_re_password, "newpass");
        Ui.tap(change.findViewById(R.id.btn_reset_password));
        // The screen finishes once the server accepts the change.
        Ui.until("the change", change::isFinishing);

        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_username, "13912345671");
        type(login, R.id.et_password, "newpass");
        // Logging in with the new password reaches AuthActivity, which shows the change took
        // effect.
        Ui.tap(login.findViewById(R.id.btn_back));
        Ui.until("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(AuthActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void theReviewScreenSaysSo() {
        SubSuccessActivity screen = open(SubSuccessActivity.class, null);
        // The content view's first child must be a TextView whose text mentions review.
        TextView text = (TextView) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.getText().toString().contains("审核"));
    }

    @Test
    public void aSecondTapWithinASecondIsIgnored() {
        // The first tap gives the empty-phone toast. An immediate second click, with the clock not
        // moved on, is dropped, so the toast count stays one.
        LoginActivity login = open(LoginActivity.class, null);
        Ui.tap(login.findViewById(R.id.btn_back));
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
        login.findViewById(R.id.btn_back).performClick();
        Ui.idle();
        assertEquals(1, org.robolectric.shadows.ShadowToast.shownToastCount());
    }

    @Test
    public void aRepeatedResendOnTheCodePageAsksForTheCaptchaFirst() {
        LoginCodeActivity screen = open(LoginCodeActivity.class, "13512345678");
        // 61 seconds let the countdown finish so the first resend tap sends a code directly.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        Ui.tap(screen.findViewById(R.id.seconds));
        Ui.until("the first code", () -> backend.codeSentTo("13512345678") != null);
        String first = backend.codeSentTo("13512345678");
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // After another 61 seconds the second resend asks for the captcha first. Confirming it
        // sends a new code, which must differ from the first.
        Ui.tap(screen.findViewById(R.id.seconds));
        Ui.until("the captcha", () -> captchaDialog() != null);
        AlertDialog captcha = captchaDialog();
        ((EditText) shadowOf(captcha).getView()).setText(backend.captchaFor("13512345678"));
        Ui.tap(captcha.getButton(AlertDialog.BUTTON_POSITIVE));
        Ui.until("a new code", () -> !first.equals(backend.codeSentTo("13512345678")));
    }
}
