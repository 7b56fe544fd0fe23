/*
 * Tests the start of the app: the permission gate when permissions are granted, refused or already
 * held, and the restoring of a stored session. The gate helper intercepts the start-for-result
 * that StartActivity makes and builds PermissionsActivity from that intent. It checks that exactly
 * Management.PERMISSIONS was requested, answers every permission alike, and hands the gate's
 * result code back to StartActivity as Android would. The session test logs in, stores the profile
 * and page-function answers, and then reruns the application's onCreate as if it were a new
 * process.
 */
package com.dorvolio.newtrip;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dorvolio.newtrip.core.power.Management;
import com.dorvolio.newtrip.core.power.PermissionsActivity;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.core.web.X5CorePreLoadService;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;
import com.dorvolio.newtrip.main.fragment.home.HomeFragment;
import com.dorvolio.newtrip.main.fragment.home.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * The current test's Robolectric application, a TestApp under AppTest's configuration.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class);
    }

    /** The start asks Android for the missing permissions; the user answers with these results. */
    private PermissionsActivity gate(StartActivity start, int answer) {
        // Reads the pending start-for-result that StartActivity made while it was created; its
        // component must be the permission screen.
        ShadowActivity.IntentForResult asked = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(PermissionsActivity.class.getName(), asked.intent.getComponent().getClassName());
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class, asked.intent).setup().get();
        assertTrue(Arrays.equals(Management.PERMISSIONS, shadowOf(gate).getLastRequestedPermission().requestedPermissions));
        int[] results = new int[Management.PERMISSIONS.length];
        Arrays.fill(results, answer);
        // Granting on the application shadow before the result is delivered keeps later permission
        // checks in line with the answer; a denied answer leaves them ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Management.PERMISSIONS);
        }
        // The gate must finish in reaction to the answer, which the next assertion checks before
        // the result travels back.
        gate.onRequestPermissionsResult(0, Management.PERMISSIONS, results);
        assertTrue(gate.isFinishing());
        // The result carries only the gate's result code and no data.
        shadowOf(start).receiveResult(asked.intent, shadowOf(gate).getResultCode(), null);
        return gate;
    }

    @Test
    public void launcherPassesThePermissionGateAndOpensHomeWithItsTwoTabs() {
        StartActivity start = start(StartActivity.class, launcher());
        gate(start, PackageManager.PERMISSION_GRANTED);

        HomeActivity home = next(start, HomeActivity.class);
        MyViewPager pager = home.findViewById(R.id.home_pager);
        // The pager holds two pages: HomeFragment at 0 and UserFragment at 1. The tab frames
        // switch between them, and the second fragment exists only after the first switch to page
        // 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof HomeFragment);
        assertEquals(0, pager.getCurrentItem());
        click(home, R.id.user_icon_frame);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().get(1) instanceof UserFragment);
        click(home, R.id.home_icon_frame);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aRefusedPermissionEndsTheStart() {
        StartActivity start = start(StartActivity.class, launcher());
        PermissionsActivity gate = gate(start, PackageManager.PERMISSION_DENIED);
        assertEquals(PermissionsActivity.PERMISSIONS_DENIED, shadowOf(gate).getResultCode());
        assertTrue(start.isFinishing());
        // Drains every started intent; none may name HomeActivity, whatever else the refused start
        // launched.
        for (Intent started; (started = shadowOf(start).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString().contains(HomeActivity.class.getName()));
        }
    }

    @Test
    public void grantedPermissionsSkipTheGate() {
        // With every permission already held, the start makes no request, and next() asserts that
        // HomeActivity is started directly.
        shadowOf(app).grantPermissions(Management.PERMISSIONS);
        StartActivity start = start(StartActivity.class, launcher());
        next(start, HomeActivity.class);
    }

    @Test
    public void aStoredSessionAndEnvironmentAreRestoredAtTheStart() {
        // loginAs stores the session under USER_LOGIN_INFO; the raw profile and page-function
        // answers go under the keys that the app reads when it starts.
        loginAs("13800000001");
        String token = MyApplication.login.getToken();
        SpUtils.putString(app, "USER_INFO_PERSONAL", post("/m/me/getMe4m", "{}"));
        SpUtils.putString(app, "USER_CONTROL_INFO", post("/m/me/getMePageFunc", "{}"));

        // a new process of the app on this device
        app.onCreate();

        // TestApp.onCreate first resets login, getMe4m and getMePageFunc, so these values can only
        // come back from the stored preferences.
        assertEquals(token, MyApplication.login.getToken());
        assertEquals("13800000001", MyApplication.getMe4m.getMobile());
        // Nine is the number of function entries in the stored page-function answer.
        assertEquals(9, MyApplication.getMePageFunc.getFuncList().size());
        // ENVIRONMENTAL_URL was written by the first onCreate; the second finds it and leaves it
        // unchanged, so both the URL and the remark survive.
        assertEquals(TestApp.server.baseUrl(), MyApplication.SERVICE.getEnvironmental());
        assertEquals("测试", MyApplication.SERVICE.getRemarks());
        // The start also launches the X5 preload service.
        assertEquals(X5CorePreLoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
