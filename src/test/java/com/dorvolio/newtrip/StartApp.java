/*
 * Drives the app from a launcher intent to its home screen under native graphics and captures each
 * screen it reaches. Before the start, the test fakes a device position and grants every entry of
 * Management.PERMISSIONS, so StartActivity goes straight on to HomeActivity without a permission
 * request. It then waits for the home list to become visible and lets 1.5 s more of main-looper
 * time pass, so answers that arrive later are drawn before the capture.
 */
package com.dorvolio.newtrip;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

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
        // Both the last known network location and the Geocoder's answer are set, so whichever the
        // app queries agrees on one place.
        devicePosition(30.2741, 120.1551, "杭州市", "330100");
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
        // The bitmap takes the decor view's laid-out size; setup() has already measured it, and at
        // xhdpi the 360x640dp qualifier gives 720x1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // mkdirs creates target/screens on first use; its result is ignored because it is also
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getPath());
    }
}
