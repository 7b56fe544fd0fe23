/*
 * Settings screen that opens the profile screen, shows the usage agreement in WebActivity, checks
 * for updates and logs out. Logging out needs confirmation. It then replaces the three user
 * globals on MyApplication with fresh instances, clears their stored entries through SpUtils and
 * finishes the activities tracked by ActivityCollectorUtil. The update check posts type 0 to
 * /m/version/getUpdateInfo and compares the returned version with MyApplication.app_var. On a
 * difference it offers an update, which clears Volley's request cache and passes the download URL
 * and version to UpDataDialog.
 */
package com.dorvolio.newtrip.main.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.ActivityCollectorUtil;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.ui.dialog.UpDataDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.dorvolio.newtrip.main.http.model.GetUpdateInfo;
import com.dorvolio.newtrip.main.http.model.Login;

import java.util.HashMap;
import java.util.Map;

public class SetUpActivity extends MyActivity implements View.OnClickListener{

    ImageView top_back_image;//顶部返回按钮
    TextView top_title_text;//顶部标题

    LinearLayout personal_data_linear;//个人资料
    TextView use_protocol_text;//使用协议
    TextView user_update_text;//检查更新
    TextView sign_out_text;//退出登录

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        personal_data_linear = findViewById(R.id.personal_data_linear);
        use_protocol_text = findViewById(R.id.use_protocol_text);
        user_update_text = findViewById(R.id.user_update_text);
        sign_out_text = findViewById(R.id.sign_out_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("设置");
        personal_data_linear.setOnClickListener(this);
        use_protocol_text.setOnClickListener(this);
        user_update_text.setOnClickListener(this);
        sign_out_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all six views, and the view id picks the action.
        switch (view.getId()){
            case R.id.top_back_image:
                finish();
                break;
            case R.id.personal_data_linear:
                // Passing null sends no extras to MyInfoActivity.
                setIntent(this,MyInfoActivity.class,null,0);
                break;
            case R.id.use_protocol_text:
                Bundle use_protocol = new Bundle();
                // WebActivity receives the page address under the key URL, taken from
                // MyApplication.getHtml.
                use_protocol.putString("URL", MyApplication.getHtml.getUseProtocol());
                setIntent(this, WebActivity.class, use_protocol,0);
                break;
            case R.id.user_update_text://版本更新
                getUpdateInfo();
                break;
            case R.id.sign_out_text://退出登录
                // The callback logs out only when type is true, and it dismisses the dialog in
                // both cases.
                new TagDialog().TipsMessage(this,"是否退出当前账号？","退出登录","暂不","退出").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean type, AlertDialog dialog) {
                        if(type){
                            // Each global is replaced with an empty instance instead of being left
                            // null, so code that reads MyApplication.login after logout gets an
                            // object, not null.
                            MyApplication.login = null;
                            MyApplication.login= new Login();
                            // Each in-memory reset is followed by clearing its matching stored
                            // key: USER_LOGIN_INFO here, then USER_INFO_PERSONAL and
                            // USER_CONTROL_INFO.
                            SpUtils.clearAppoint(SetUpActivity.this,"USER_LOGIN_INFO");

                            MyApplication.getMe4m = null;
                            MyApplication.getMe4m = new GetMe4m();
                            SpUtils.clearAppoint(SetUpActivity.this,"USER_INFO_PERSONAL");

                            MyApplication.getMePageFunc = null;
                            MyApplication.getMePageFunc = new GetMePageFunc();
                            SpUtils.clearAppoint(SetUpActivity.this,"USER_CONTROL_INFO");
                            MyToast.setToast("退出成功");
                            // Called last, after every global and stored entry has been reset.
                            ActivityCollectorUtil.getInstance().finishAllActivity(null);
                        }
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * 获取最新版本号
     */
    void getUpdateInfo(){
        Map<String, String> map = new HashMap<String, String>();
        // type "0" is the only parameter sent with the version request.
        map.put("type","0");
        new MyService(this){

            @Override
            public void onStartRequest(String method) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String value) {
                HTTPResult<GetUpdateInfo> httpResult = MyApplication.getMyGson()
                        .fromJson(value, new TypeToken<HTTPResult<GetUpdateInfo>>() {}.getType());
                // Any version string not exactly equal to app_var counts as new. For example,
                // app_var 1.2.0 against a returned 1.1.9 still shows the update prompt.
                if(!MyApplication.app_var.equals(httpResult.getReturnData().getVersion())){
                    new TagDialog().TipsMessage(SetUpActivity.this, "有新版本发布，是否更新", "更新信息", "暂不", "更新").setOnClickListener(new MyOnClickListener() {
                        @Override
                        public void onClick(boolean type, AlertDialog dialog) {
                            if(type){
                                dialog.dismiss();
                                //判断是否是Android O以及更高的版本
                                if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
                                    if(!getPackageManager().canRequestPackageInstalls()){
                                        Uri packageURI = Uri.parse("package:" + getPackageName());
                                        Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES",packageURI);
                                        // The download below starts right away, without waiting
                                        // for this settings page to return.
                                        startActivityForResult(intent, 1001);
                                    }
                                }
                                /*清除请求缓存*/
                                RequestQueue mQueue = Volley.newRequestQueue(SetUpActivity.this);
                                Cache cache = mQueue.getCache();
                                cache.clear();
                                mQueue.stop();
                                // The URL and version handed to the download dialog both come from
                                // the same response that triggered the prompt.
                                new UpDataDialog().UpApk(MyActivity.getContext(),httpResult.getReturnData().getUrl(),httpResult.getReturnData().getVersion());
                            }else {
                                // When forcedUpdate is 1, declining leaves the dialog open and
                                // only shows a toast. Any other value, for example 0, dismisses
                                // it.
                                if(httpResult.getReturnData().getForcedUpdate() != 1){
                                    dialog.dismiss();
                                }else {
                                    MyToast.setToast(200L,"重要升级请更新");
                                }
                            }
                        }
                    });
                }else {
                    // An exact version match shows only an informational tip, with no further
                    // action.
                    new TagDialog().appTips(SetUpActivity.this,"当前为最新版本",20);
                }
            }

            @Override
            public void onErrorRequest(Throwable exception, String message) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/version/getUpdateInfo",map);
    }
}
