package com.dorvolio.newtrip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.android.volley.RequestQueue;
import com.dorvolio.newtrip.core.http.Service;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.model.Login;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the app runs against the backend replacement started by {@link TestApp}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public abstract class AppTest {

    protected BackendServer server() {
        return TestApp.server;
    }

    /** The end of the app's process: its request queue and the backend replacement stop. */
    @After
    public void stopServer() throws Exception {
        RequestQueue queue = requestQueue();
        if (queue != null) {
            queue.stop();
            queueField().set(null, null);
        }
        if (TestApp.server != null) {
            TestApp.server.stop();
            TestApp.server = null;
        }
    }

    private static Field queueField() throws NoSuchFieldException {
        Field queue = Service.class.getDeclaredField("queue");
        queue.setAccessible(true);
        return queue;
    }

    private static RequestQueue requestQueue() throws Exception {
        return (RequestQueue) queueField().get(null);
    }

    /** Runs the main looper, letting time pass in small steps, until the condition holds (answers arrive on other threads). */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every request the app has sent has had its answer delivered. */
    protected void settle() {
        waitFor(() -> {
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> inFlight = (Set<?>) current.get(requestQueue());
            synchronized (inFlight) {
                return inFlight.isEmpty();
            }
        });
    }

    /** Lets the app's delayed work (and the answers it waits for) run for this long on its clock. */
    protected void idleFor(long millis) {
        long steps = millis / 50;
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Takes the step while the backend is out of reach (the app's environment points at a closed port) and lets its failures arrive. */
    protected void offline(Runnable step) {
        String server = MyApplication.SERVICE.getEnvironmental();
        MyApplication.SERVICE.setEnvironmental("http://127.0.0.1:1");
        step.run();
        idleFor(500);
        settle();
        MyApplication.SERVICE.setEnvironmental(server);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The activity that the given one started last, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return start(type, intent);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The device's position as Android reports it (network provider), and the city its Geocoder names there. */
    protected void devicePosition(double latitude, double longitude, String city, String adcode) {
        Application app = RuntimeEnvironment.getApplication();
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(latitude);
        position.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
        Address address = new Address(Locale.CHINA);
        address.setLocality(city);
        address.setPostalCode(adcode);
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(address));
    }

    /** Logs a member in the way VerificationCodeActivity does (send a code, log in with it) and keeps the session. */
    protected void loginAs(String mobile) {
        String sent = post("/m/me/sendCode", "{\"mobile\":\"" + mobile + "\"}");
        String id = sent.replaceAll(".*\"verificationId\":\"([^\"]*)\".*", "$1");
        String login = post("/m/me/login", "{\"mobile\":\"" + mobile + "\",\"verificationCode\":\""
                + server().lastCode(mobile) + "\",\"verificationID\":\"" + id + "\"}");
        SpUtils.putString(RuntimeEnvironment.getApplication(), "USER_LOGIN_INFO", login);
        HTTPResult<Login> result = MyApplication.getMyGson().fromJson(login, new TypeToken<HTTPResult<Login>>() {
        }.getType());
        MyApplication.login = result.getReturnData();
    }

    /** A request straight to the backend replacement, outside the app. */
    protected String post(String path, String json) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            if (MyApplication.login != null && MyApplication.login.getToken() != null) {
                connection.setRequestProperty("auths", MyApplication.login.getToken());
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
