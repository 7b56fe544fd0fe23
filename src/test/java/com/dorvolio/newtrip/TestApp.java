package com.dorvolio.newtrip;

import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.dorvolio.newtrip.main.http.model.Login;

import backend.BackendServer;

/**
 * The app as a test runs it: a fresh backend replacement is started for each test (a second start of the app in
 * the same test finds it running) and the app is pointed at it through its own stored environment setting, as the
 * developer screen would have stored it before the first start.
 */
public class TestApp extends MyApplication {

    public static BackendServer server;

    @Override
    public void onCreate() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // a new process: none of the last test's session, web settings or position
        login = new Login();
        getMe4m = new GetMe4m();
        getMePageFunc = new GetMePageFunc();
        getHtml = null;
        location = null;
        adcode = null;
        cityName = null;
        map_acquisition_coordinates = true;
        if (SpUtils.getString(this, "ENVIRONMENTAL_URL", null) == null) {
            SpUtils.putString(this, "ENVIRONMENTAL_URL",
                    "{\"Remarks\":\"测试\",\"Environmental\":\"" + server.baseUrl() + "\"}");
        }
        super.onCreate();
    }
}
