/*
 * Tests that scanning a pile or typing its number leads the calling screen to open
 * MyPowerSupplyActivity. Home, the station details and the station list each start
 * MyQrCodeActivity for a result with request code 1531, and the scanner can start
 * TerminalNumberActivity with 1458. The helpers build each screen from the intent that was started
 * for a result and hand a finished screen's result back by hand, so results unwind one level at a
 * time. The caller then starts the charging screen with the pile identifier in the DATA extra,
 * unless the flow ended without one.
 */
package com.dorvolio.newtrip.charging;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.widget.EditText;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.activity.pile.PileDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.PileListActivity;
import com.dorvolio.newtrip.main.activity.qrcode.MyQrCodeActivity;
import com.dorvolio.newtrip.main.activity.qrcode.TerminalNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: scan a pile or type its number; the caller opens the charging screen with it. */
public class ScanTest extends AppTest {

    @Before
    public void deviceWithABackCamera() {
        // Declares a camera feature and registers camera 0 as back-facing so the scanner screen
        // has a camera to open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Every test runs as a logged-in member.
        loginAs("13800000002");
    }

    /** The screen that `from` started for a result, run to its first resume. */
    private <T extends Activity> T forResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult asked = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), asked.intent.getComponent().getClassName());
        // The request code ties the later result to this screen, so it is checked along with the
        // component.
        assertEquals(requestCode, asked.requestCode);
        return start(type, asked.intent);
    }

    /** Hands the finished screen's result back to the one that started it. */
    private void result(Activity to, Activity finished) {
        assertTrue(finished.isFinishing());
        // receiveResult finds the original request by matching this intent's component; the
        // finished screen's code and data are forwarded unchanged.
        Intent intent = new Intent(to, finished.getClass());
        shadowOf(to).receiveResult(intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    @Test
    public void aScannedPileOpensTheChargingScreenFromHome() {
        HomeActivity home = start(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        click(home, R.id.qrcode_icon_linear);
        MyQrCodeActivity scanner = forResult(home, MyQrCodeActivity.class, 1531);
        assertEquals("扫码充电", text(scanner, R.id.top_title_text));

        // the camera reads a code: the view hands it to its listener
        QRCodeReaderView view = scanner.findViewById(R.id.qrdecoder_view);
        // The private listener is read by reflection and called directly, taking the same path a
        // camera decode would take.
        QRCodeReaderView.OnQRCodeReadListener listener = ReflectionHelpers.getField(view, "mOnQRCodeReadListener");
        listener.onQRCodeRead("SH01-01", new PointF[0]);
        result(home, scanner);

        MyPowerSupplyActivity power = next(home, MyPowerSupplyActivity.class);
        // The scanned text arrives unchanged in the DATA extra.
        assertEquals("SH01-01", power.getIntent().getStringExtra("DATA"));
        waitFor(() -> "人民广场充电站".equals(text(power, R.id.station_name_text)));
    }

    @Test
    public void aTypedNumberOpensTheChargingScreenFromTheStationDetails() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PileDetailsActivity.class).putExtra("DATA", "1");
        PileDetailsActivity details = start(PileDetailsActivity.class, intent);
        click(details, R.id.qr_code_text);
        MyQrCodeActivity scanner = forResult(details, MyQrCodeActivity.class, 1531);
        click(scanner, R.id.terminal_number_linear);
        TerminalNumberActivity terminal = forResult(scanner, TerminalNumberActivity.class, 1458);

        // An empty number is refused with a toast, and the screen stays open.
        click(terminal, R.id.determine_text);
        assertEquals("设备号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(terminal.isFinishing());

        ((EditText) terminal.findViewById(R.id.terminal_number_edit)).setText("HZ03-01");
        click(terminal, R.id.determine_text);
        // Results unwind in reverse order, from the number screen to the scanner and then from the
        // scanner to the details screen, which then starts the charging screen.
        result(scanner, terminal);
        result(details, scanner);

        MyPowerSupplyActivity power = next(details, MyPowerSupplyActivity.class);
        assertEquals("HZ03-01", power.getIntent().getStringExtra("DATA"));
    }

    @Test
    public void backFromTheNumberScreenClosesTheScannerAndLeavesTheStationList() {
        PileListActivity list = start(PileListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PileListActivity.class));
        click(list, R.id.qr_code_fat);
        MyQrCodeActivity scanner = forResult(list, MyQrCodeActivity.class, 1531);
        click(scanner, R.id.terminal_number_linear);
        TerminalNumberActivity terminal = forResult(scanner, TerminalNumberActivity.class, 1458);

        // The back key must end the number screen with a result that makes the scanner finish too,
        // so both unwind without a pile.
        terminal.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        result(scanner, terminal);
        result(list, scanner);

        // No charging screen may have been started from the list, and the list itself stays open.
        for (Intent started; (started = shadowOf(list).getNextStartedActivity()) != null; ) {
            assertFalse(started.toString().contains(MyPowerSupplyActivity.class.getName()));
        }
        assertFalse(list.isFinishing());
    }
}
