/*
 * Runs once per process before any activity and keeps shared state in static fields that the rest
 * of the app reads. onCreate stores the context, version name and status bar height. It then
 * rebuilds the saved login, personal-info and permission models from JSON strings in shared
 * preferences, and finally settles which server environment SERVICE points to. The three models
 * start as empty default instances and are replaced only when their saved JSON is present.
 */
package com.dorvolio.newtrip;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.support.multidex.MultiDex;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.core.http.GsonBinder;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.core.util.VersionUtil;
import com.dorvolio.newtrip.core.web.X5CorePreLoadService;
import com.dorvolio.newtrip.environmental.model.EnvironmentalModel;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.model.GetHtml;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.dorvolio.newtrip.main.http.model.Login;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {

    /**
     * Set at the start of onCreate, so getContext returns null before then.
     */
    private static Context context;
    public static String app_var;
    public static Login login = new Login();
    
    
    /**
     * Every parse in this class goes through the one Gson instance held by GsonBinder.
     */
    public static Gson getMyGson() {
        return GsonBinder.gson;
    }
    
    public static Context getContext() {
        return context;
    }
    
    /**
     * MultiDex.install runs here, before onCreate, so classes in secondary dex files can be loaded
     * during startup code.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the rest of startup so that anything created later in this method
        // already sees a non-null getContext.
        context = this;
        //获取版本号（内部识别号）
        app_var = VersionUtil.getVerName(this);
        //初始化图片缓存类
        MyImageLoader.initImageLoader(this);
        //解除关于URL暴露权限问题
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        //x5内核初始化
        preInitX5Core();
        //获取状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists; status_bar_height then keeps its
        // default of 0.
        if (resourceId > 0) {
            status_bar_height = getResources().getDimensionPixelSize(resourceId);
        }

        //登录信息
        String string_login = SpUtils.getString(this, "USER_LOGIN_INFO", null);
        // An absent key (null) and an empty saved value are both skipped, leaving the default
        // Login in place.
        if (string_login != null && !string_login.equals("")) {
            HTTPResult jsonToResult_login;
            // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a Login
            // for the return data and not a map. The raw HTTPResult variable is why the cast below
            // is needed.
            jsonToResult_login = MyApplication.getMyGson().fromJson(string_login, new TypeToken<HTTPResult<Login>>() {
            }.getType());
            login = (Login) jsonToResult_login.getReturnData();
        }

        //用户信息
        String string_me4m = SpUtils.getString(this, "USER_INFO_PERSONAL", null);
        if (string_me4m != null && !string_me4m.equals("")) {
            HTTPResult jsonToResult_me4m = MyApplication.getMyGson().fromJson(string_me4m, new TypeToken<HTTPResult<GetMe4m>>() {
            }.getType());
            // Same restore pattern as the login block, for the personal info saved under
            // USER_INFO_PERSONAL.
            getMe4m = (GetMe4m) jsonToResult_me4m.getReturnData();
        }

        //控制权限信息
        String string_page_func = SpUtils.getString(this, "USER_CONTROL_INFO", null);
        if (string_page_func != null && !string_page_func.equals("")) {
            HTTPResult jsonToResult_page_func = MyApplication.getMyGson().fromJson(string_page_func, new TypeToken<HTTPResult<GetMePageFunc>>() {
            }.getType());
            // Same restore pattern again, for the permission data saved under USER_CONTROL_INFO.
            getMePageFunc = (GetMePageFunc) jsonToResult_page_func.getReturnData();
        }

        //初始化环境配备权限
        initializationEnvironmentMatching();
    }


    /**
     * 预加载x5内核
     */
    private void preInitX5Core() {
        //初始化内核，也就是加载内核
        Intent intent = new Intent(this, X5CorePreLoadService.class);
        // Only starts the service; the kernel loading itself happens inside X5CorePreLoadService.
        startService(intent);
    }

    /*使用正式环境---GO*/
    public static EnvironmentalModel SERVICE = null;
    /**
     * Used as the keys of the JSON records written to ENVIRONMENTAL_CHOICE and ENVIRONMENTAL_URL.
     */
    public final static String ENVIRONMENTAL = "Environmental";
    public final static String REMARKS = "Remarks";
    /**
     * ENVIRONMENTAL_CHOICE holds a JSON array of selectable environments, and ENVIRONMENTAL_URL
     * holds the selected one as a JSON object. On first run the array is seeded with the formal
     * and test entries, the formal one is saved as the selection, and SERVICE ends up holding the
     * selection.
     */
    void initializationEnvironmentMatching() {
        String ENVIRONMENTAL_CHOICE = SpUtils.getString(this, "ENVIRONMENTAL_CHOICE", null);
        String ENVIRONMENTAL_URL = SpUtils.getString(this, "ENVIRONMENTAL_URL", null);
        // Parsed before the empty check; Gson returns null for a null or empty string, so value is
        // null when nothing has been saved.
        EnvironmentalModel value = getMyGson().fromJson(ENVIRONMENTAL_URL, new TypeToken<EnvironmentalModel>() {
        }.getType());
        // Seeds the list only when none is stored, so an existing list is never overwritten.
        if (ENVIRONMENTAL_CHOICE == null || ENVIRONMENTAL_CHOICE.equals("")) {
            try {
                JSONArray array = new JSONArray();
                //正式环境
                JSONObject beginEnvironmental = new JSONObject();
                beginEnvironmental.put(REMARKS, "正式");
                beginEnvironmental.put(ENVIRONMENTAL, "https://api.example");
                // Order matters: the formal entry is index 0 and the test entry is index 1.
                array.put(beginEnvironmental);
                //测试环境
                JSONObject testEnvironmental = new JSONObject();
                testEnvironmental.put(REMARKS, "测试");
                testEnvironmental.put(ENVIRONMENTAL, "http://staging.example:9570");
                array.put(testEnvironmental);
                //存放
                SpUtils.putString(this, "ENVIRONMENTAL_CHOICE", array.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //未选择过接口时使用正式环境，否则使用已保存的接口
        if (ENVIRONMENTAL_URL == null || ENVIRONMENTAL_URL.equals("")) {
            EnvironmentalModel formal = new EnvironmentalModel();
            formal.setRemarks("正式");
            formal.setEnvironmental("https://api.example");
            try {
                //默认正式环境接口
                JSONObject formalObject = new JSONObject();
                formalObject.put(REMARKS, "正式");
                formalObject.put(ENVIRONMENTAL, "https://api.example");
                SpUtils.putString(this, "ENVIRONMENTAL_URL", formalObject.toString());
                SERVICE = formal;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Reuses the model parsed from ENVIRONMENTAL_URL at the top of this method.
            SERVICE = value;
        }
    }

    /**
     * Size in pixels, or 0 when the system dimension is missing.
     */
    public static int status_bar_height;//状态栏高
    public static GetHtml getHtml = null;
    /**
     * Coordinates default to 0.0, and location, adcode and cityName to null; nothing in this class
     * assigns them.
     */
    public static double latitude;
    public static double longitude;
    public static String location = null;//位置
    public static String adcode = null;//代码
    public static String cityName = null;//城市名
    public static boolean map_acquisition_coordinates = true;
    /**
     * Replaced in onCreate only when saved data exists, so readers get an empty model rather than
     * null.
     */
    public static GetMe4m getMe4m = new GetMe4m();
    public static GetMePageFunc getMePageFunc = new GetMePageFunc();


}
