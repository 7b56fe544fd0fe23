/*
 * Checks the return code of a parsed server reply and reacts to it. Code "100" passes. Code
 * "20011" signs the user out and opens the login screen. Code "400" fails without any message, and
 * every other code shows the server's message in a tip dialog. Only the pass case returns true, so
 * callers handle the reply body only then.
 */
package com.dorvolio.newtrip.main.http;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.dorvolio.newtrip.main.http.model.Login;

/**
 * 返回错误码
 */
public class ErrorCode {

    private final static String SUCCESS = "100";       //请求成功


    /**
     * 验证请求是否成功
     */
    public static boolean RequestCheck(HTTPResult result, MyActivity myActivity) {
        // A switch on a String throws NullPointerException when the return code is null, so the
        // result must carry a code.
        switch (result.getReturnCode()) {
            case SUCCESS:     //请求成功
                return true;

            case "20011":     //清除用户信息并跳转登录
                // Each global is set to a fresh empty object rather than left null, so later reads
                // such as MyApplication.login.getToken() in MyService still work after sign-out.
                MyApplication.login = null;
                MyApplication.login = new Login();
                SpUtils.clearAppoint(MyApplication.getContext(), "USER_LOGIN_INFO");
                MyApplication.getMe4m = null;
                MyApplication.getMe4m = new GetMe4m();
                SpUtils.clearAppoint(MyApplication.getContext(), "USER_INFO_PERSONAL");
                MyApplication.getMePageFunc = null;
                MyApplication.getMePageFunc = new GetMePageFunc();
                SpUtils.clearAppoint(MyApplication.getContext(), "USER_CONTROL_INFO");
                // Runs only after all three cached objects and their stored entries are cleared,
                // so the login screen starts from an empty session.
                myActivity.setIntent(myActivity,LoginActivity.class,null, LoginActivity.LOGIN);
                return false;

            case "400":
                return false;

            default:
                new TagDialog().appTips(myActivity, result.getReturnMsg(), 200);
                return false;
        }
    }

}
