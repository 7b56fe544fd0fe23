/*
 * Robolectric tests of the developer environment screen: choosing a saved server address, adding
 * one after it is checked against that server, and refusing an empty form or an unusable address.
 * Before each test, openDeveloperMode reaches the screen from the login screen through a typed
 * number, a long press on the logo and a sign-in dialog, and checks that the shown address is the
 * test server. restarted() plays out the delayed restart the app asks of RestartService, then runs
 * Application.onCreate again so that MyApplication.SERVICE reflects the stored choice.
 */
package com.dorvolio.newtrip.login;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.environmental.RestartService;
import com.dorvolio.newtrip.environmental.activity.EnvironmentConfigurationActivity;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeveloperModeTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private EnvironmentConfigurationActivity screen;

    /** On the login screen the developer types the magic number, long-presses the logo and signs in to developer mode. */
    @Before
    public void openDeveloperMode() {
        // Cleared first so later checks see only the restart request made in the test.
        shadowOf(app).clearStartedServices();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) login.findViewById(R.id.user_phone_edit)).setText("88888888");
        login.findViewById(R.id.developer_model_image).performLongClick();
        // The long press opened the developer sign-in dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.account_number_edit)).setText("示例开发者");
        ((EditText) dialog.findViewById(R.id.password_edit)).setText("DEV_PASSWORD_PLACEHOLDER");
        dialog.findViewById(R.id.determine_text).performClick();
        screen = next(login, EnvironmentConfigurationActivity.class);
        // The screen shows the address the app is using now.
        assertEquals("当前环境：" + server().baseUrl(), text(screen, R.id.current_environment_tip_text));
    }

    /** The app asked its restart service to start it again after a second; the service does, and the new start reads the setting. */
    private void restarted() {
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(RestartService.class.getName(), restart.getComponent().getClassName());
        // The restart is asked for with a 1000 ms delay, which the idle below waits out.
        assertEquals(1000L, restart.getLongExtra("Delayed", 0));
        // The service is built and driven by hand with the same intent.
        Robolectric.buildService(RestartService.class, restart).create().startCommand(0, 1);
        idleFor(1000);
        assertEquals(StartActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // onCreate is called again by hand; only then does the app read the chosen environment.
        app.onCreate();
    }

    @Test
    public void choosingASavedEnvironmentRestartsTheAppOnIt() {
        click(screen, R.id.environmental_choice_linear);
        ViewGroup rows = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.environmental_choice_wheel)).getChildAt(0);
        // Row 3 of the wheel is the saved entry used here.
        assertEquals("测试", ((TextView) rows.getChildAt(3)).getText().toString());
        rows.getChildAt(3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.determine_text).performClick();

        restarted();
        assertEquals("测试", MyApplication.SERVICE.getRemarks());
        assertEquals("http://staging.example:9570", MyApplication.SERVICE.getEnvironmental());
    }

    @Test
    public void anAddedEnvironmentIsCheckedAgainstItsServerThenChosen() {
        ((EditText) screen.findViewById(R.id.environment_settings_edit)).setText(server().baseUrl());
        ((EditText) screen.findViewById(R.id.environmental_remarks_edit)).setText("本机");
        click(screen, R.id.top_right_text);
        // The added address is checked first; a restart request appears only after that check
        // passed.
        waitFor(() -> shadowOf(app).peekNextStartedService() != null);

        // The new entry is kept in the stored list of environments.
        assertTrue(SpUtils.getString(app, "ENVIRONMENTAL_CHOICE", "").contains("本机"));
        restarted();
        assertEquals("本机", MyApplication.SERVICE.getRemarks());
        assertEquals(server().baseUrl(), MyApplication.SERVICE.getEnvironmental());
    }

    @Test
    public void anEnvironmentThatAnswersNothingOrAnEmptyFieldIsRefused() {
        click(screen, R.id.top_right_text);
        // Both fields empty: refused with a toast before any request.
        assertEquals("请填上相关信息", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.environment_settings_edit)).setText("http://127.0.0.1:9");
        ((EditText) screen.findViewById(R.id.environmental_remarks_edit)).setText("无效");
        // Nothing answers at this address, so it is refused and no restart is asked for.
        click(screen, R.id.top_right_text);
        waitFor(() -> "设置环境无效".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).peekNextStartedService());

        // an address that answers with a web page instead of the app's envelope
        ShadowToast.reset();
        ((EditText) screen.findViewById(R.id.environment_settings_edit)).setText(server().baseUrl() + "/pages/userProtocol.html?");
        // The address answers, but with an HTML page instead of the app's reply envelope, so it is
        // refused too.
        click(screen, R.id.top_right_text);
        waitFor(() -> "设置环境无效".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog is closed, no restart is asked for and the current environment stays
        // the test server.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(app).peekNextStartedService());
        assertEquals(server().baseUrl(), MyApplication.SERVICE.getEnvironmental());
    }
}
