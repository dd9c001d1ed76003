/*
 * Drives the SMS login screen against a backend started fresh before each test. The tests cover
 * the order of field checks on the submit button, a wrong code and then the code the backend
 * recorded as sent, the test-environment switch surviving a re-run of the Application's onCreate,
 * and a phone extra that submits at once. Each test uses its own LoginActivity built after the
 * backend is up. Answers arrive from other threads, so results are awaited with Ui.until, which
 * idles the main looper between checks.
 */
package com.allenia.ih.userapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.TextView;

import com.allenia.ih.userapp.entity.LoginBean;
import com.allenia.ih.userapp.ui.activity.LoginActivity;
import com.allenia.ih.userapp.ui.activity.MainActivity;
import com.google.gson.Gson;
import com.renvovik.android.utils.SPUtils;
import com.renvovik.products.base.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest extends AppTest {
    Backend backend;
    LoginActivity login;

    /**
     * The backend starts first, then the activity is taken through create, start and resume and
     * held in login for the test.
     */
    @Before
    public void start() throws Exception {
        backend = Backend.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets a field's text directly, with no key events; the phone widget still updates its
     * validState from the change, as checksPhoneThenCodeInOrder asserts.
     */
    void type(int id, String text) {
        ((TextView) login.findViewById(id)).setText(text);
    }

    /**
     * The submit button is btn_back. An empty phone, a malformed phone (12345) and an empty code
     * each give their own toast, so the code check is only reached once the phone is valid
     * (13800138000).
     */
    @Test
    public void checksPhoneThenCodeInOrder() {
        login.findViewById(R.id.btn_back).performClick();
        assertEquals("手机号不能为空", Ui.toast());
        type(R.id.et_phone, "12345");
        login.findViewById(R.id.btn_back).performClick();
        assertEquals("手机号不正确", Ui.toast());
        com.renvovik.android.widget.EditTextView phone = login.findViewById(R.id.et_phone);
        assertEquals(Boolean.FALSE, phone.validState);
        type(R.id.et_phone, "13800138000");
        assertEquals(Boolean.TRUE, phone.validState);
        login.findViewById(R.id.btn_back).performClick();
        assertEquals("验证码不能为空", Ui.toast());
    }

    @Test
    public void theCodeTheServerSentLogsInAndOpensTheMainPage() {
        type(R.id.et_phone, "13900139000");
        TextView getCode = login.findViewById(R.id.tv_get_vcode);
        getCode.performClick();
        Ui.until("the code to be sent", () -> !getCode.isEnabled());
        Ui.until("the countdown", () -> getCode.getText().toString().endsWith("s"));
        String code = backend.codeSentTo("13900139000");
        assertNotNull(code);

        // Picks a code sure to differ from the sent one: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(R.id.et_vcode, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_back).performClick();
        Ui.until("the wrong code's message", () -> "验证码错误或已过期".equals(Ui.toast()));
        assertFalse(login.isFinishing());

        // Reads the sent code again before the correct attempt; the returned value is not used.
        backend.codeSentTo("13900139000");
        type(R.id.et_vcode, code);
        login.findViewById(R.id.btn_back).performClick();
        Ui.until("the login", login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginBean user = new Gson().fromJson(SPUtils.getString(RuntimeEnvironment.getApplication(), "user", ""), LoginBean.class);
        assertEquals("13900139000", user.getUser().getMobile());
        assertFalse(user.getLogin_access_token().isEmpty());
        // Nothing may have been written to the log under the tag test during the exchange.
        assertTrue("a release build logs no request", org.robolectric.shadows.ShadowLog.getLogsForTag("test").isEmpty());
    }

    @Test
    public void theTestEnvironmentChoiceOutlivesARestart() {
        ((android.widget.Switch) login.findViewById(R.id.switch1)).setChecked(true);
        // Clears the flag in memory and re-runs onCreate, so the assertion shows the checked
        // switch's choice is restored at start.
        App.Companion.setTest(false);
        RuntimeEnvironment.getApplication().onCreate();
        assertTrue(App.Companion.getTest());
    }

    @Test
    public void aPhoneExtraLogsInAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("phone", "13700137000");
        LoginActivity started = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertEquals("13700137000", ((TextView) started.findViewById(R.id.et_phone)).getText().toString());
        // With only a phone extra the screen fills the field and submits without a tap; the
        // expected error toast shows the request reached the server and was answered.
        Ui.until("the server's answer to the login", () -> "验证码错误或已过期".equals(Ui.toast()));
    }
}
