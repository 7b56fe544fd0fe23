/*
 * Acts as the launch screen. It closes itself when launched into an app that is already running,
 * and otherwise shows the start layout with the bar hidden. It then checks the permissions in
 * Management.PERMISSIONS. If any are missing, it opens PermissionsActivity for a result. When that
 * returns, a denial finishes this screen, and any other result runs action() again, which moves on
 * to HomeActivity once nothing is lacking, passing getIn() along.
 */
package com.dorvolio.newtrip.main.activity.start;

import android.content.Intent;
import android.os.Bundle;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.power.Management;
import com.dorvolio.newtrip.core.power.PermissionsActivity;
import com.dorvolio.newtrip.core.power.PermissionsChecker;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;

public class StartActivity extends MyActivity {

    /**
     * 检查和获取权限专用
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    @Override
    protected void finId() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // This flag is set when the launch only brought an existing task forward, for example
        // tapping the launcher icon while the app is in the background. Finishing and returning
        // here keeps a second start screen from being laid out over the running app.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        HideBar();

        setContentView(R.layout.activity_start);
    }

    @Override
    protected void action() {
        // Built anew on each call, because onActivityResult runs action() again after the
        // permission screen returns.
        mPermissionsChecker = new PermissionsChecker(this);
        // 缺少权限时, 进入权限配置页面
        if (mPermissionsChecker.lacksPermissions(Management.PERMISSIONS)) {
            startPermissionsActivity();
        } else {
            setIntent(this, HomeActivity.class, getIn(),0);
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, Management.PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 权限被拒绝时结束
        if (requestCode == REQUEST_CODE && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            finish();
        } else {
            action();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
