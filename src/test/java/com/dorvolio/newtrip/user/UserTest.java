/*
 * Robolectric tests of the user tab on the home screen and the screens it opens: the login gate on
 * each entry, the functions grid, the card bag, settings, logout and feedback. member() logs in
 * through the test server and copies the profile and functions answers into shared preferences and
 * MyApplication's static fields, the state a returning member has. userTab() sets the server's
 * version, grants the app's permissions, goes from StartActivity to HomeActivity and opens the
 * user tab. Tests that need a member call member() before userTab(). The first test instead opens
 * the tab logged out, then logs in and returns a result to the home screen. Dialogs are found
 * through ShadowDialog's latest dialog, waiting until one that contains the wanted view is
 * showing.
 */
package com.dorvolio.newtrip.user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.AppTest;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.power.Management;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.core.web.X5WebView;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.activity.home.HomeActivity;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.operate.CardDetailsActivity;
import com.dorvolio.newtrip.main.activity.operate.CardListActivity;
import com.dorvolio.newtrip.main.activity.operate.CardTicketActivity;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.dorvolio.newtrip.main.activity.pile.MyCollectionActivity;
import com.dorvolio.newtrip.main.activity.start.StartActivity;
import com.dorvolio.newtrip.main.activity.user.FeedbackActivity;
import com.dorvolio.newtrip.main.activity.user.MyInfoActivity;
import com.dorvolio.newtrip.main.activity.user.SetUpActivity;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTest {

    /**
     * The Robolectric application, used for shared preferences, permission grants and the package
     * manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A member logged in on this device before, as VerificationCodeActivity keeps the session. */
    private void member(String mobile) {
        loginAs(mobile);
        // Both answers are requested with the session that loginAs has just set, and the raw JSON
        // is stored under the preference keys USER_INFO_PERSONAL and USER_CONTROL_INFO. The logout
        // test checks that USER_INFO_PERSONAL is removed.
        String me = post("/m/me/getMe4m", "{}"), functions = post("/m/me/getMePageFunc", "{}");
        SpUtils.putString(app, "USER_INFO_PERSONAL", me);
        SpUtils.putString(app, "USER_CONTROL_INFO", functions);
        // The anonymous TypeToken subclass keeps the generic HTTPResult type for Gson; only
        // returnData goes into the static fields.
        MyApplication.getMe4m = MyApplication.getMyGson().<HTTPResult<GetMe4m>>fromJson(me,
                new TypeToken<HTTPResult<GetMe4m>>() {}.getType()).getReturnData();
        MyApplication.getMePageFunc = MyApplication.getMyGson().<HTTPResult<GetMePageFunc>>fromJson(functions,
                new TypeToken<HTTPResult<GetMePageFunc>>() {}.getType()).getReturnData();
    }

    /** The launcher start up to the home screen, then the user tab. */
    private HomeActivity userTab() {
        // The settings test shows that with version 1.0.0 on the server, the update check reports
        // the latest version, and that 1.2.0 brings up the update prompt.
        server().setVersion("1.0.0");
        shadowOf(app).grantPermissions(Management.PERMISSIONS);
        HomeActivity home = next(start(StartActivity.class, new Intent(app, StartActivity.class)), HomeActivity.class);
        click(home, R.id.user_icon_frame);
        return home;
    }

    private View function(Activity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.service_items_recycler);
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so only
        // laid-out grid items can be used here.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.project_item_linear);
    }

    private Dialog dialogWith(int id) {
        // The check must cover showing and content, because a test can open several dialogs in a
        // row (each update check shows one), and an earlier one may still be the latest.
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    private void assertStarted(Activity from, Class<?> type) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // activity started; if none was started, this throws.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutEveryEntryAsksForTheLoginAndBackFromItTheTabShowsTheMember() {
        HomeActivity home = userTab();
        int[] entries = {R.id.toolbar_layout, R.id.head_portrait_image, R.id.user_set_image, R.id.my_card_ticket_linear,
                R.id.my_points_linear, R.id.my_wallet_frame, R.id.user_recharge_text, R.id.add_car_linear};
        ShadowActivity.IntentForResult login = null;
        for (int id : entries) {
            click(home, id);
            login = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(1117, login.requestCode);
        }
        // The grid has nine functions. Position 8 also asks for the login while logged out.
        assertEquals(9, ((RecyclerView) home.findViewById(R.id.service_items_recycler)).getAdapter().getItemCount());
        function(home, 8).performClick();
        assertEquals(1117, shadowOf(home).getNextStartedActivityForResult().requestCode);

        loginAs("13800000001");
        // Logging in on the server first and then returning RESULT_OK to the home screen is what
        // makes the tab fetch and show the member.
        shadowOf(home).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "￥200.0".equals(text(home, R.id.user_balance_text)));
        assertEquals("张三", ((CollapsingToolbarLayout) home.findViewById(R.id.toolbar_layout)).getTitle().toString());
        assertEquals("2", text(home, R.id.card_ticket_text));
        assertEquals("120", text(home, R.id.integral_text));
        assertEquals("￥20.0", text(home, R.id.donation_amount_text));
        // Once logged in, the add-car entry is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.add_car_linear).getVisibility());
        assertEquals("13800000001", MyApplication.getMe4m.getMobile());
        assertTrue(SpUtils.getString(app, "USER_CONTROL_INFO", "").contains("funcList"));
        ImageView avatar = home.findViewById(R.id.head_portrait_image);
        // The avatar loads asynchronously and is shown as a circular RoundedBitmapDrawable.
        waitFor(() -> avatar.getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((RoundedBitmapDrawable) avatar.getDrawable()).isCircular());
    }

    @Test
    public void loggedInTheFunctionsOpenOrdersFavouritesCustomerServiceAndFeedback() {
        member("13800000001");
        HomeActivity home = userTab();
        assertEquals("￥200.0", text(home, R.id.user_balance_text));
        assertEquals("意见反馈", ((TextView) function(home, 8).findViewById(R.id.name_item_text)).getText().toString());

        // Positions 0, 6 and 8 start the orders, favourites and feedback screens, while position 1
        // starts nothing.
        function(home, 0).performClick();
        assertStarted(home, MyOrderActivity.class);
        function(home, 6).performClick();
        assertStarted(home, MyCollectionActivity.class);
        function(home, 8).performClick();
        assertStarted(home, FeedbackActivity.class);
        function(home, 1).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The customer-service item is only clicked once MyApplication.getHtml has been filled. It
        // shows a dialog whose phone number, when clicked, starts an ACTION_CALL intent for that
        // number.
        waitFor(() -> MyApplication.getHtml != null);
        function(home, 7).performClick();
        Dialog prompt = dialogWith(R.id.phone_number_text);
        prompt.findViewById(R.id.phone_number_text).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-000-0000", call.getDataString());
    }

    @Test
    public void myCardsAndCouponsOpenTheCardBagWithTheMembersCards() {
        member("13800000001");
        HomeActivity home = userTab();
        click(home, R.id.my_card_ticket_linear);
        CardTicketActivity cards = next(home, CardTicketActivity.class);
        RecyclerView bag = cards.findViewById(R.id.card_bag_recycler);
        // The member has two cards. The extra idle lets the card rows be laid out before they are
        // read.
        waitFor(() -> bag.getAdapter().getItemCount() == 2);
        idleFor(100);
        // The same request the card bag makes is sent to the server directly, so each row is
        // compared with the server's own expiry date and remaining count.
        JsonArray mine = JsonParser.parseString(post("/mp/disCountCoupon/listCardCoupon",
                "{\"pageNum\":\"1\",\"pageRow\":\"20\",\"expire\":\"0\",\"discountType\":\"3\"}"))
                .getAsJsonObject().getAsJsonObject("returnData").getAsJsonArray("list");
        for (int i = 0; i < 2; i++) {
            View row = bag.findViewHolderForAdapterPosition(i).itemView;
            JsonObject card = mine.get(i).getAsJsonObject();
            assertEquals("有效期：" + card.get("expireTime").getAsString(), text(row, R.id.expiration_date_text));
            assertEquals("剩余次数：" + card.get("limitDiscount").getAsInt(), text(row, R.id.residual_times_text));
        }
        assertEquals(5, ((RecyclerView) cards.findViewById(R.id.coupon_recycler)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) cards.findViewById(R.id.invalid_coupon_recycler)).getAdapter().getItemCount());

        // Choosing the coupon tab colours its title blue and moves the underline from the card bag
        // to coupons.
        click(cards, R.id.coupon_frame);
        int blue = ContextCompat.getColor(cards, R.color.color_0191FF);
        assertEquals(blue, ((TextView) cards.findViewById(R.id.coupon_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, cards.findViewById(R.id.coupon_view).getVisibility());
        assertEquals(View.INVISIBLE, cards.findViewById(R.id.card_bag_view).getVisibility());

        click(cards, R.id.more_activities_linear);
        CardListActivity list = next(cards, CardListActivity.class);
        RecyclerView grid = list.findViewById(R.id.card_list_recycler);
        // The activity list holds nine items; the first one opens details titled "活动详情".
        assertEquals(9, grid.getAdapter().getItemCount());
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_details_linear).performClick();
        CardDetailsActivity details = next(list, CardDetailsActivity.class);
        assertEquals("活动详情", text(details, R.id.top_title_text));
    }

    @Test
    public void settingsOpenPersonalInfoAndTheProtocolAndCheckForUpdates() {
        member("13800000001");
        HomeActivity home = userTab();
        waitFor(() -> MyApplication.getHtml != null);
        click(home, R.id.user_set_image);
        SetUpActivity settings = next(home, SetUpActivity.class);

        click(settings, R.id.personal_data_linear);
        MyInfoActivity info = next(settings, MyInfoActivity.class);
        click(info, R.id.user_head_linear);
        // Tapping the head portrait on the personal info screen only shows a toast.
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        click(settings, R.id.use_protocol_text);
        WebActivity protocol = next(settings, WebActivity.class);
        // X5WebView wraps a WebView, and Robolectric's shadow of it gives the last URL loaded,
        // which is the protocol page under the test server's base URL.
        assertEquals(server().baseUrl() + "/pages/useProtocol.html",
                shadowOf((WebView) ((X5WebView) protocol.findViewById(R.id.web_view)).getView()).getLastLoadedUrl());

        click(settings, R.id.user_update_text);
        // With the server at 1.0.0, the check shows a message dialog that is closed with
        // determine_text.
        Dialog latest = dialogWith(R.id.message_text);
        assertEquals("当前为最新版本", ((TextView) latest.findViewById(R.id.message_text)).getText().toString());
        latest.findViewById(R.id.determine_text).performClick();

        // Raising the server's version to 1.2.0 makes the next checks show the update prompt. Both
        // cancelling and confirming close it.
        server().setVersion("1.2.0");
        click(settings, R.id.user_update_text);
        Dialog declined = dialogWith(R.id.info_cancel_text);
        declined.findViewById(R.id.info_cancel_text).performClick();
        assertFalse(declined.isShowing());
        click(settings, R.id.user_update_text);
        Dialog prompt = dialogWith(R.id.info_define_text);
        assertEquals("有新版本发布，是否更新", ((TextView) prompt.findViewById(R.id.nfo_content_text)).getText().toString());
        prompt.findViewById(R.id.info_define_text).performClick();
        assertFalse(prompt.isShowing());
    }

    @Test
    public void loggingOutClearsTheSessionAndStartsTheAppAgain() {
        member("13800000001");
        HomeActivity home = userTab();
        click(home, R.id.user_set_image);
        SetUpActivity settings = next(home, SetUpActivity.class);
        click(settings, R.id.sign_out_text);
        // Confirming in the dialog is what logs out.
        dialogWith(R.id.info_define_text).findViewById(R.id.info_define_text).performClick();

        assertNull(MyApplication.login.getToken());
        assertNull(MyApplication.getMe4m.getMobile());
        assertNull(SpUtils.getString(app, "USER_LOGIN_INFO", null));
        assertNull(SpUtils.getString(app, "USER_INFO_PERSONAL", null));
        // Both the home screen and the settings screen finish, and StartActivity is started again,
        // leading on to HomeActivity.
        assertTrue(home.isFinishing() && settings.isFinishing());
        next(next(settings, StartActivity.class), HomeActivity.class);
        idleFor(50);
        // The toast is read after the restarted screens have idled.
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackRefusesAnEmptyTextAndSendsOneTheServerKeeps() {
        member("13800000002");
        HomeActivity home = userTab();
        function(home, 8).performClick();
        FeedbackActivity feedback = next(home, FeedbackActivity.class);
        // An empty text is refused with a toast, and the server keeps nothing for this member.
        click(feedback, R.id.submit_feedback_text);
        idleFor(50);
        assertEquals("请填写你的建议", ShadowToast.getTextOfLatestToast());
        assertTrue(server().feedback("13800000002").isEmpty());

        ((EditText) feedback.findViewById(R.id.submit_feedback_edit)).setText("希望多建快充桩");
        click(feedback, R.id.submit_feedback_text);
        // Once the server accepts the text, a dialog reports success. Confirming it finishes the
        // feedback screen.
        Dialog done = dialogWith(R.id.message_text);
        assertEquals("提交成功", ((TextView) done.findViewById(R.id.message_text)).getText().toString());
        assertEquals(List.of("希望多建快充桩"), server().feedback("13800000002"));
        done.findViewById(R.id.determine_text).performClick();
        assertTrue(feedback.isFinishing());
    }
}
