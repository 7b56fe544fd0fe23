package com.dorvolio.newtrip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.dorvolio.newtrip.core.power.Management;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the app started as the launcher starts it, on a device with a position, against the
 * backend replacement; each screen it shows is saved as a PNG in target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        Location position = new Location(LocationManager.NETWORK_PROVIDER);
        position.setLatitude(30.2741);
        position.setLongitude(120.1551);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, position);
        Address city = new Address(Locale.CHINA);
        city.setLocality("杭州市");
        city.setPostalCode("330100");
        shadowOf(AMapLocationClient.getGeocoder(app)).setFromLocation(Collections.singletonList(city));
        shadowOf(app).grantPermissions(Management.PERMISSIONS);
        System.out.println("Backend replacement at " + server().baseUrl());

        StartActivity start = start(StartActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, StartActivity.class));
        save(start, "1-start");
        HomeActivity home = next(start, HomeActivity.class);
        waitFor(() -> home.findViewById(R.id.show_list_linear).getVisibility() == View.VISIBLE);
        idleFor(1500);
        save(home, "2-home");
    }

    private void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
