/*
 * Robolectric tests that drive the home screen against the test server from AppTest: the feed and
 * its paging, pull-to-refresh, the city label and picker, the running-charge poll and badge, the
 * customer-service call, the update download and the bottom tabs. Most tests set the server
 * version before reaching the home screen through home(); the two update tests leave it unset and
 * are offered an update. row() scrolls the list so a view holder exists before it is read.
 * openedUrl() checks and consumes the next started WebActivity, and dialogWith() waits for the
 * latest dialog that holds a given view. Tests read and assert static fields of MyApplication such
 * as adcode, location and the login.
 */
package com.dorvolio.newtrip.home;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.power.Management;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.core.web.X5WebView;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;
import com.dorvolio.newtrip.main.adapter.HomeAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /**
     * The Robolectric application, used to build intents and to read activities and services
     * started at app level rather than from one screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The launcher start with the permissions granted, up to the home screen. */
    private HomeActivity home() {
        // Granted before the start screen is built, so its permission check already sees them.
        shadowOf(app).grantPermissions(Management.PERMISSIONS);
        // Launches StartActivity with an explicit intent and follows it on to HomeActivity, the
        // route a real launch takes.
        return next(start(StartActivity.class, new Intent(app, StartActivity.class)), HomeActivity.class);
    }

    private HomeAdapter feed(HomeActivity home) {
        // The feed adapter; its count includes a header row and a footer row besides the cards.
        return (HomeAdapter) ((RecyclerView) home.findViewById(R.id.home_recycler)).getAdapter();
    }

    private View row(HomeActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.home_recycler);
        // scrollToPosition alone does not bind the row; the short idle lets the layout pass run,
        // otherwise findViewHolderForAdapterPosition could return null and the next line would
        // throw.
        list.scrollToPosition(position);
        idleFor(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String openedUrl(Activity from) {
        // Consumes the next launch from the queue, so two calls in a row check two separate
        // launches.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The page address travels in the URL extra.
        return intent.getStringExtra("URL");
    }

    /** The dialog shown last, once it is the one with this view. */
    private Dialog dialogWith(int id) {
        // Matching on a view inside the dialog skips an older dialog that may still be the latest
        // while the wanted one is being shown.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theFeedShowsBannerGridAndActivityCardsPagedTwentyAtATimeAndOpensTheirPages() throws Exception {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        HomeAdapter feed = feed(home);
        // 22 rows: the header at 0, the first 20 cards at 1 to 20 and the loading footer at 21.
        waitFor(() -> feed.getItemCount() == 22);
        assertEquals(View.VISIBLE, home.findViewById(R.id.show_list_linear).getVisibility());

        View header = row(home, 0);
        MyViewPager banner = header.findViewById(R.id.home_banner_pager);
        assertEquals(4, banner.getAdapter().getCount());
        assertEquals(2, ((RecyclerView) header.findViewById(R.id.banner_hint_recycler)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, header.findViewById(R.id.activity_title_linear).getVisibility());
        ((View) banner.getChildAt(0).findViewById(R.id.home_banner_image)).performClick();
        assertTrue(openedUrl(home).matches(".*/pages/banner-\\d\\.html"));

        RecyclerView grid = header.findViewById(R.id.service_auxiliary_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        // The second grid entry has no page: it only shows a toast, and no activity is started.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.service_item_image).performClick();
        // Lets the posted toast appear before its text is read.
        idleFor(50);
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.service_item_image).performClick();
        // The first grid entry opens its function page on the test server.
        assertEquals(server().baseUrl() + "/pages/function-1.html", openedUrl(home));

        View card = row(home, 1);
        assertTrue(text(card, R.id.activity_time_text).startsWith("截止"));
        // The purchase link on the first card opens that activity's page.
        card.findViewById(R.id.activity_purchase_text).performClick();
        String url = openedUrl(home);
        assertEquals(server().baseUrl() + "/pages/activity-1.html", url);

        // the footer of the first page asks for the second and last one
        assertEquals("加载中...", ((TextView) row(home, 21).findViewById(R.id.loadding_text)).getText().toString());
        // Binding the footer at row 21 asked for page two; its 5 cards make 22 + 5 = 27 rows.
        waitFor(() -> feed.getItemCount() == 27);
        // On the last page the footer, now row 26, shows the end text instead of loading.
        assertEquals("已经到底了！", ((TextView) row(home, 26).findViewById(R.id.loadding_text)).getText().toString());
        // 27 entries hold 25 cards (20 + 5); the header and footer entries are null in the data
        // list.
        assertEquals(25, feed.getDatasList().stream().filter(a -> a != null).count());

        // The activity page is then opened in the web screen to check it loads the same address.
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class).putExtra("URL", url));
        X5WebView view = web.findViewById(R.id.web_view);
        // The shadow of the platform WebView returned by getView() records the last URL it was
        // asked to load.
        assertEquals(url, shadowOf((android.webkit.WebView) view.getView()).getLastLoadedUrl());
        // Fetching the page straight from the server shows the address really serves an HTML page.
        try (InputStream page = new java.net.URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("</h1>"));
        }
    }

    @Test
    public void aPageThatFailsToLoadIsAskedForAgain() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        HomeAdapter feed = feed(home);
        // The first page must be in before the footer is reached.
        waitFor(() -> feed.getItemCount() == 22);
        // the network is down while the footer asks for the second page, then back
        offline(() -> row(home, 21));
        // up to the top and down again asks for it once more
        RecyclerView list = home.findViewById(R.id.home_recycler);
        // Scrolling far past both ends goes to the top and back down, binding the footer again so
        // it asks for page two once more.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // The retry succeeds now that the network is back, giving the full 27 rows.
        waitFor(() -> feed.getItemCount() == 27);
    }

    @Test
    public void pullingDownLoadsTheFeedAgainFromTheFirstPage() throws Exception {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        HomeAdapter feed = feed(home);
        waitFor(() -> feed.getItemCount() == 22);
        // Both pages are loaded first, so a refresh is seen as the count falling back to 22.
        row(home, 21);
        waitFor(() -> feed.getItemCount() == 27);
        // The list must be at the top, or the swipe layout lets the list scroll instead of
        // starting a pull.
        row(home, 0);

        SwipeRefreshLayout swipe = home.findViewById(R.id.home_list_swipe);
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // A down at y 10, moves every 30 px down to 600 and an up at 600 make a drag well past the
        // refresh threshold.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 600, 0));
        assertTrue(swipe.isRefreshing());
        // the spinner's animation ends when the screen is drawn, which Robolectric does not do
        View spinner = swipe.getChildAt(1);
        // Reflection calls the spinner view's public onAnimationEnd by hand, so the refresh goes
        // on as it would after the animation.
        spinner.getClass().getMethod("onAnimationEnd").invoke(spinner);
        // Back to 22: the reload replaced both pages with page one only.
        waitFor(() -> feed.getItemCount() == 22);
        assertFalse(swipe.isRefreshing());
        // Paging works again after the refresh.
        row(home, 21);
        waitFor(() -> feed.getItemCount() == 27);
    }

    @Test
    public void withoutBannersTheBannerIsHidden() {
        server().setVersion("1.0.0");
        // With no banners on the server the banner frame is hidden, while the service grid still
        // shows its 3 entries.
        server().clearBanners();
        HomeActivity home = home();
        waitFor(() -> feed(home).getItemCount() == 22);
        View header = row(home, 0);
        assertEquals(View.GONE, header.findViewById(R.id.home_banner_frame).getVisibility());
        assertEquals(3, ((RecyclerView) header.findViewById(R.id.service_auxiliary_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void theCityLabelFollowsThePositionAndThePickerSwitchesTheCity() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        // the device finds its position after the start
        devicePosition(30.27, 120.16, "杭州市", "330100");
        TextView city = home.findViewById(R.id.city_name_text);
        // The label follows the position found after start, and adcode takes its code.
        waitFor(() -> "杭州市".equals(city.getText().toString()));
        assertEquals("330100", MyApplication.adcode);

        click(home, R.id.city_choice_linear);
        Dialog picker = dialogWith(R.id.address_selection_wheel);
        // Child 0 of the wheel holds one TextView per row; the two cities checked sit at indexes 2
        // and 3.
        ViewGroup rows = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.address_selection_wheel)).getChildAt(0);
        assertEquals("杭州市", ((TextView) rows.getChildAt(2)).getText().toString());
        assertEquals("苏州市", ((TextView) rows.getChildAt(3)).getText().toString());
        // A row click selects it, and the confirm button applies the choice and closes the picker.
        rows.getChildAt(3).performClick();
        picker.findViewById(R.id.determine_text).performClick();
        assertFalse(picker.isShowing());
        assertEquals("苏州市", city.getText().toString());
        assertEquals("320500", MyApplication.adcode);
        // A picked city also sets a fixed location string for it.
        assertEquals("120.59,31.3", MyApplication.location);
        // Two seconds later the label is unchanged, so later position updates do not overwrite a
        // picked city.
        idleFor(2000);
        assertEquals("苏州市", city.getText().toString());

        // back to the city of the position: the position rules again
        click(home, R.id.city_choice_linear);
        // Confirming the wheel as it opens chooses the position's city again.
        dialogWith(R.id.address_selection_wheel).findViewById(R.id.determine_text).performClick();
        // That choice clears the fixed location and hands control back to the position.
        assertNull(MyApplication.location);
        assertTrue(MyApplication.map_acquisition_coordinates);
        assertEquals("330100", MyApplication.adcode);
    }

    @Test
    public void beforeTheFirstPositionACityCanBePicked() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        click(home, R.id.city_choice_linear);
        Dialog picker = dialogWith(R.id.address_selection_wheel);
        // Before any position, the picker can still be confirmed with its first selection.
        picker.findViewById(R.id.determine_text).performClick();
        assertFalse(picker.isShowing());
        assertEquals("杭州市", text(home, R.id.city_name_text));
        assertEquals("330100", MyApplication.adcode);
        // No position has been taken yet, so the position flag stays false.
        assertFalse(MyApplication.map_acquisition_coordinates);
    }

    @Test
    public void aRunningChargeIsFoundByThePollAndOpensTheChargingScreen() {
        // A user who, per this test, has a charge running on the test server.
        loginAs("13800000001");
        server().setVersion("1.0.0");
        HomeActivity home = home();
        View badge = home.findViewById(R.id.check_order_image);
        // At 4.5 s the poll has not yet reported the charge, so the badge is still invisible.
        idleFor(4500);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The poll also shows a reminder dialog, which opens the charging screen.
        Dialog reminder = dialogWith(R.id.click_to_view_linear);
        reminder.findViewById(R.id.click_to_view_linear).performClick();
        assertFalse(reminder.isShowing());
        Intent charging = shadowOf(home).getNextStartedActivity();
        assertEquals(MyPowerSupplyActivity.class.getName(), charging.getComponent().getClassName());
        // The charging screen gets the pile name in the DATA extra.
        assertEquals("HZ01-01", charging.getStringExtra("DATA"));

        // The badge opens the same screen with the same pile.
        badge.performClick();
        assertEquals("HZ01-01", shadowOf(home).getNextStartedActivity().getStringExtra("DATA"));
    }

    @Test
    public void withNoChargeTheBadgeStaysHiddenUntilTheNextPollFindsOne() {
        // A user with no running charge: after 6 s neither the badge nor a dialog has appeared.
        loginAs("13800000002");
        server().setVersion("1.0.0");
        HomeActivity home = home();
        View badge = home.findViewById(R.id.check_order_image);
        idleFor(6000);
        assertEquals(View.INVISIBLE, badge.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        // Starts a charge through the server API; the regex takes the order id from the reply,
        // quoted or not.
        String order = post("/m/order/addChargingOrder", "{\"chargingPileName\":\"HZ03-01\"}")
                .replaceAll(".*\"chargingOrderId\":\"?(\\w+)\"?.*", "$1");
        post("/m/order/chargingState", "{\"chargingOrderId\":\"" + order + "\"}");
        // The next poll sees the new charge and shows the badge.
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        badge.performClick();
        assertEquals("HZ03-01", shadowOf(home).getNextStartedActivity().getStringExtra("DATA"));
    }

    @Test
    public void aClosedHomeScreenNeitherPollsNorLocates() {
        loginAs("13800000001");
        server().setVersion("1.0.0");
        // Built directly, not through the launcher, then taken through pause, stop and destroy.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.pause().stop().destroy();
        // a position found and a running charge polled after the close would reach the closed screen
        devicePosition(30.27, 120.16, "杭州市", "330100");
        // Clock time is advanced past the poll interval and pending work is settled.
        idleFor(6000);
        settle();
        // A null city name shows the position was not handled, and no dialog shows no poll result
        // reached the closed screen.
        assertNull(MyApplication.cityName);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePollStartsWorkingAfterALaterLogin() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        // Polls that run while logged out show nothing.
        idleFor(6000);
        // The scan icon asks for a login when no one is logged in.
        click(home, R.id.qrcode_icon_linear);
        ShadowActivity.IntentForResult login = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        loginAs("13800000001");
        // The login result is delivered by hand; after it the poll finds the running charge.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> home.findViewById(R.id.check_order_image).getVisibility() == View.VISIBLE);
        dialogWith(R.id.click_to_view_linear);
    }

    @Test
    public void theWebSettingsAreStoredAndTheCustomerServiceNumberIsCalled() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        // The web settings arrive from the server and are kept in MyApplication.
        waitFor(() -> MyApplication.getHtml != null);
        assertEquals(server().baseUrl() + "/pages/userProtocol.html", MyApplication.getHtml.getUserProtocol());
        waitFor(() -> feed(home).getItemCount() == 22);

        // The customer-service entry sits in the header row.
        row(home, 0).findViewById(R.id.customer_service_frame).performClick();
        Dialog prompt = dialogWith(R.id.phone_number_text);
        assertEquals("联系客服", ((TextView) prompt.findViewById(R.id.phone_title_text)).getText().toString());
        prompt.findViewById(R.id.phone_number_text).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        // The number is called directly with ACTION_CALL rather than only shown in the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void anUpdateTheServerDoesNotForceCanBeDeclined() {
        // Without a server version set, an update is offered without being forced, so it can be
        // cancelled.
        home();
        Dialog prompt = dialogWith(R.id.info_cancel_text);
        prompt.findViewById(R.id.info_cancel_text).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() {
        HomeActivity home = home();
        Dialog prompt = dialogWith(R.id.info_define_text);
        assertEquals("有新版本发布，是否更新", ((TextView) prompt.findViewById(R.id.nfo_content_text)).getText().toString());

        // Set only for this test and cleared in finally, so later tests in the same JVM do not see
        // it.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            prompt.findViewById(R.id.info_define_text).performClick();
            assertFalse(prompt.isShowing());
            // Accepting first sends the user to the install-from-unknown-sources setting.
            Intent unknownSources = shadowOf(home).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, unknownSources.getAction());
            Dialog download = dialogWith(R.id.hint_text);
            List<String> shown = new ArrayList<>();
            ((TextView) download.findViewById(R.id.hint_text)).addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int a, int b, int c) {
                }

                public void onTextChanged(CharSequence s, int a, int b, int c) {
                }

                public void afterTextChanged(Editable s) {
                    shown.add(s.toString());
                }
            });
            // The download dialog closes when the download ends.
            waitFor(() -> !download.isShowing());
            // The last two texts are checked in order, and more than three texts show there were
            // steps in between.
            assertEquals("200", shown.get(shown.size() - 1));
            assertEquals("100", shown.get(shown.size() - 2));
            assertTrue(shown.size() > 3);
            // Lets the finishing toast show before its text is read.
            idleFor(100);
            assertEquals("下载完成！", ShadowToast.getTextOfLatestToast());
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The APK is handed over through the FileProvider content URI, with read permission
            // granted to the installer.
            assertEquals("content://com.dorvolio.newtrip.fileprovider/download/newtrip-1.1.0.apk", install.getDataString());
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newtrip-1.1.0.apk");
            // The whole 65536-byte file was written to the app's downloads folder.
            assertEquals(65536, apk.length());
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    @Test
    public void tappingTheSelectedTabKeepsItHighlighted() {
        server().setVersion("1.0.0");
        HomeActivity home = home();
        int blue = ContextCompat.getColor(home, R.color.color_0191FF);
        // Tapping the already selected home tab keeps it blue.
        click(home, R.id.home_icon_frame);
        assertEquals(blue, ((TextView) home.findViewById(R.id.home_icon_text)).getCurrentTextColor());
        // A second tap on the selected user tab keeps it blue, and home stays grey.
        click(home, R.id.user_icon_frame);
        click(home, R.id.user_icon_frame);
        assertEquals(blue, ((TextView) home.findViewById(R.id.user_icon_text)).getCurrentTextColor());
        assertEquals(ContextCompat.getColor(home, R.color.color_9F9CA0),
                ((TextView) home.findViewById(R.id.home_icon_text)).getCurrentTextColor());
    }
}
