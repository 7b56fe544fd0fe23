/*
 * Robolectric tests of SMS login: the login screen checks the phone number and opens the code
 * screen for a result, the code screen signs in once the right code is typed, and the session is
 * stored so that Application.onCreate restores it. codeScreen() follows the started intent by hand
 * and waits until the server has issued a code and the resend control is disabled. Other tests
 * cover a wrong code, a short phone number and a stored session the server no longer accepts,
 * which clears the login and reopens the login screen.
 */
package com.dorvolio.newtrip.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.login.VerificationCodeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The login screen with this phone number typed, after "get code": the code screen, waiting for its code. */
    private VerificationCodeActivity codeScreen(LoginActivity login, String phone) {
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText(phone);
        // Asking for a code opens the code screen for a result, so the login screen can close once
        // signed in.
        click(login, R.id.get_verification_code_text);
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(VerificationCodeActivity.VERIFICATION_CODE, asked.requestCode);
        // Robolectric does not start the asked screen, so it is started from the same intent.
        VerificationCodeActivity code = start(VerificationCodeActivity.class, asked.intent);
        // The server has issued a code and the resend control is locked during its countdown.
        waitFor(() -> server().lastCode(phone) != null
                && !((TextView) code.findViewById(R.id.resend_text)).isEnabled());
        return code;
    }

    private LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent(app, LoginActivity.class));
    }

    @Test
    public void logsInWithTheSmsCodeAndKeepsTheSessionForTheNextStart() {
        LoginActivity login = loginScreen();
        VerificationCodeActivity code = codeScreen(login, "13800000001");
        assertEquals("验证码已发送至+86 13800000001", text(code, R.id.show_num_text));

        ((EditText) code.findViewById(R.id.user_code_edit)).setText(server().lastCode("13800000001"));
        // Typing the full code submits it without a button, and the screen finishes with
        // RESULT_OK.
        waitFor(code::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(code).getResultCode());
        // The result is delivered to the login screen by hand, which then closes.
        shadowOf(login).receiveResult(new Intent(app, VerificationCodeActivity.class), Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals("张三", MyApplication.getMe4m.getMemberName());
        // After login the member's profile and 9 entries for the profile page are loaded.
        assertEquals(9, MyApplication.getMePageFunc.getFuncList().size());

        String token = MyApplication.login.getToken();
        // A fresh onCreate restores the same token and profile from storage.
        app.onCreate();
        assertEquals(token, MyApplication.login.getToken());
        assertEquals("13800000001", MyApplication.getMe4m.getMobile());
        assertEquals(9, MyApplication.getMePageFunc.getFuncList().size());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        VerificationCodeActivity code = codeScreen(loginScreen(), "13800000002");
        // Any code different from the one the server issued.
        String wrong = server().lastCode("13800000002").equals("0000") ? "1111" : "0000";
        ((EditText) code.findViewById(R.id.user_code_edit)).setText(wrong);
        // The server's message is shown in a dialog, and the code screen stays open.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message_text) != null);
        assertEquals("验证码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_text)).getText().toString());
        assertFalse(code.isFinishing());
        assertNull(MyApplication.login.getToken());
        // Nothing is stored after a failed login.
        assertNull(SpUtils.getString(app, "USER_LOGIN_INFO", null));
    }

    @Test
    public void aWrongPhoneNumberIsRefusedOnTheLoginScreen() {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText("1380000");
        click(login, R.id.get_verification_code_text);
        // A 7-digit number is refused before any code is requested, and no screen is started.
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aFinishedSessionLogsOutAndOpensTheLoginScreen() {
        // A stored session whose token the server does not know, restored by onCreate.
        SpUtils.putString(app, "USER_LOGIN_INFO", "{\"returnCode\":\"100\",\"returnData\":{\"token\":\"no-longer-known\"}}");
        app.onCreate();
        assertEquals("no-longer-known", MyApplication.login.getToken());

        HomeActivity home = start(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Once the home screen's request is rejected, the token is cleared.
        idleFor(5000);
        waitFor(() -> MyApplication.login.getToken() == null);
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        // The login screen is opened for a result with the LOGIN request code, and the stored
        // session is removed.
        assertEquals(LoginActivity.LOGIN, asked.requestCode);
        assertNull(SpUtils.getString(app, "USER_LOGIN_INFO", null));
    }
}
