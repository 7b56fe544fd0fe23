/*
 * Tests the order list and its month filter, the wallet details, refunds and the recharge payment.
 * Each check compares a screen with the server's own answer to the same query, fetched through
 * listOf or data. Lists load 20 rows a page and end in a footer row. So 21 items means a full
 * first page plus the footer, and 26 means 25 orders plus the footer. Some tests stop the server
 * or run a step offline to see how failures are handled. The recharge test swaps the screen's
 * WeChat API object for a recording proxy, then starts the pay entry screen with a built response
 * intent.
 */
package com.dorvolio.newtrip.money;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.main.activity.order.AccountDetailsActivity;
import com.dorvolio.newtrip.main.activity.order.BillDetailsActivity;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.dorvolio.newtrip.main.activity.order.UserRechargeActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.wxapi.WXPayEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersWalletTest extends MoneyTest {

    @Test
    public void ordersComeTwentyAPageAndOpenTheBillOrTheCharge() {
        loginAs(A);
        MyOrderActivity orders = open(MyOrderActivity.class);
        RecyclerView all = list(page(orders, R.id.my_order_pager, 0), R.id.order_list_recycler);
        // Twenty orders of the first page plus the footer.
        waitFor(() -> all.getAdapter().getItemCount() == 21);
        JsonArray second = listOf("/m/me/getChargingOrder", "{\"pageNum\":\"2\",\"pageRow\":\"20\"}");
        // The second page holds 5 orders, so account A has 25 in all.
        assertEquals(5, second.size());

        // The observer is registered before the scroll, so only the insertions from the next page
        // are recorded.
        List<Integer> inserted = insertions(all);
        // Bringing the footer at position 20 into view is what asks for the next page.
        all.scrollToPosition(20);
        waitFor(() -> all.getAdapter().getItemCount() == 26);
        // Six separate notifications: one for each new order at 20 to 24, and one at 25 for the
        // footer added back after them.
        assertEquals(Arrays.asList(20, 21, 22, 23, 24, 25), inserted);
        idleFor(200);
        for (int i = 0; i < 5; i++) {
            assertEquals("订单号：" + second.get(i).getAsJsonObject().get("chargingOrderNum").getAsString(),
                    row(all, 20 + i, R.id.order_number_text));
        }
        assertEquals("已经到底了！", row(all, 25, R.id.loadding_text));

        assertEquals("充电中", row(all, 0, R.id.state_hint_text));
        // Row 0 is a running charge. Tapping it opens the pile screen with the pile code as DATA
        // instead of a bill.
        tapRow(all, 0, R.id.order_item_linear);
        Intent charging = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyPowerSupplyActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals("HZ01-01", charging.getStringExtra("DATA"));

        String number = row(all, 1, R.id.order_number_text);
        tapRow(all, 1, R.id.order_item_linear);
        BillDetailsActivity bill = next(orders, BillDetailsActivity.class);
        // The bill loads its order asynchronously, so the test waits until the bill's number
        // matches the row it came from.
        waitFor(() -> number.equals("订单号：" + text(bill, R.id.order_number_text)));
        assertEquals("余额支付", text(bill, R.id.payment_method_text));
    }

    @Test
    public void eachTabListsItsOrdersAndAMonthPickedByTheIconOrTheButtonFiltersThem() {
        loginAs(A);
        MyOrderActivity orders = open(MyOrderActivity.class);
        // The charging tab is page 1 of the pager. Its indicator view becomes visible when the tab
        // is picked.
        click(orders, R.id.have_frame);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.have_view).getVisibility());
        RecyclerView charging = list(page(orders, R.id.my_order_pager, 1), R.id.order_list_recycler);
        // One running order plus the footer.
        waitFor(() -> charging.getAdapter().getItemCount() == 2);
        assertEquals("充电中", row(charging, 0, R.id.state_hint_text));

        click(orders, R.id.complete_frame);
        RecyclerView paid = list(page(orders, R.id.my_order_pager, 2), R.id.order_list_recycler);
        JsonArray allPaid = listOf("/m/me/getChargingOrder", "{\"orderStatus\":\"1\",\"pageRow\":\"20\"}");
        waitFor(() -> paid.getAdapter().getItemCount() == allPaid.size() + 1);
        // Paid orders show their amount, negated, in the state hint instead of a status word.
        assertEquals("-￥" + allPaid.get(0).getAsJsonObject().get("payAmount").getAsString(), row(paid, 0, R.id.state_hint_text));
        assertEquals("已经到底了！", row(paid, allPaid.size(), R.id.loadding_text));

        // ISO date text cut to its first seven characters gives the "yyyy-MM" form that the month
        // display and the server's startTime use. Going 40 days back always lands in an earlier
        // month.
        String month = LocalDate.now().minusDays(40).toString().substring(0, 7);
        click(orders, R.id.selection_date_image);
        pickMonth(month.substring(0, 4), month.substring(5));
        assertEquals(month, text(orders, R.id.month_display_text));
        JsonArray inMonth = listOf("/m/me/getChargingOrder", "{\"orderStatus\":\"1\",\"startTime\":\"" + month + "\"}");
        waitFor(() -> paid.getAdapter().getItemCount() == inMonth.size() + 1);
        assertEquals("订单号：" + inMonth.get(0).getAsJsonObject().get("chargingOrderNum").getAsString(), row(paid, 0, R.id.order_number_text));

        ((AppBarLayout) orders.findViewById(R.id.app_bar)).setExpanded(false, false);
        // Collapsing the app bar brings up the floating date button, which offers a second way to
        // pick a month. The idle lets the change settle.
        idleFor(1000);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.selection_date_fab).getVisibility());
        String other = LocalDate.now().minusDays(70).toString().substring(0, 7);
        click(orders, R.id.selection_date_fab);
        pickMonth(other.substring(0, 4), other.substring(5));
        assertEquals(other, text(orders, R.id.month_display_text));
        JsonArray inOther = listOf("/m/me/getChargingOrder", "{\"orderStatus\":\"1\",\"startTime\":\"" + other + "\"}");
        waitFor(() -> paid.getAdapter().getItemCount() == inOther.size() + 1);

        orders.finish();
        MyOrderActivity again = open(MyOrderActivity.class);
        // The picked month is kept in the static MyOrderActivity.time, so a new orders screen
        // starts filtered; the @Before method clears it between tests.
        assertEquals(other, text(again, R.id.month_display_text));
        RecyclerView allAgain = list(page(again, R.id.my_order_pager, 0), R.id.order_list_recycler);
        JsonArray allInOther = listOf("/m/me/getChargingOrder", "{\"startTime\":\"" + other + "\"}");
        waitFor(() -> allAgain.getAdapter().getItemCount() == allInOther.size() + 1);
        click(again, R.id.selection_date_image);
        // The year wheel's "全部" row clears the filter. The display empties and the list goes back
        // to a full first page.
        pickMonth("全部", null);
        assertEquals("", text(again, R.id.month_display_text));
        waitFor(() -> allAgain.getAdapter().getItemCount() == 21);
    }

    @Test
    public void withTheServerOutOfReachTheSpinnerStopsAndTheBillStaysOpen() {
        loginAs(A);
        // The order id is read while the server still answers.
        String id = listOf("/m/me/getChargingOrder", "{\"orderStatus\":\"1\"}").get(0).getAsJsonObject().get("chargingOrderId").getAsString();
        server().stop();
        MyOrderActivity orders = open(MyOrderActivity.class);
        SwipeRefreshLayout spinner = page(orders, R.id.my_order_pager, 0).getView().findViewById(R.id.rush_orders_swipe);
        // The load fails, yet the pull-to-refresh spinner must still stop.
        waitFor(() -> !spinner.isRefreshing());

        MyService.serviceDialog = null;
        BillDetailsActivity bill = start(BillDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BillDetailsActivity.class).putExtra("DATA", id));
        settle();
        // With no data, the bill shows an empty order number and does not close itself.
        assertEquals("", text(bill, R.id.order_number_text));
        assertFalse(bill.isFinishing());
    }

    @Test
    public void afterARecreationAMonthPickedFiltersTheShownOrders() {
        loginAs(A);
        // The pager's pages are the restored fragments here, and the filter must still reach them.
        MyOrderActivity orders = recreated(MyOrderActivity.class);
        RecyclerView all = list(page(orders, R.id.my_order_pager, 0), R.id.order_list_recycler);
        waitFor(() -> all.getAdapter().getItemCount() == 21);
        String month = LocalDate.now().minusDays(40).toString().substring(0, 7);
        click(orders, R.id.selection_date_image);
        pickMonth(month.substring(0, 4), month.substring(5));
        JsonArray inMonth = listOf("/m/me/getChargingOrder", "{\"startTime\":\"" + month + "\"}");
        waitFor(() -> all.getAdapter().getItemCount() == inMonth.size() + 1);
        assertEquals("订单号：" + inMonth.get(0).getAsJsonObject().get("chargingOrderNum").getAsString(), row(all, 0, R.id.order_number_text));
    }

    @Test
    public void aNextPageThatFailsIsAskedForAgainInTheOrdersAndTheWallet() {
        loginAs(A);
        MyOrderActivity orders = open(MyOrderActivity.class);
        RecyclerView all = list(page(orders, R.id.my_order_pager, 0), R.id.order_list_recycler);
        waitFor(() -> all.getAdapter().getItemCount() == 21);
        // Page two fails while the server is offline. Scrolling back to the footer afterwards must
        // ask for it again and bring the list to 26.
        failNextPageThenScrollAgain(all);
        waitFor(() -> all.getAdapter().getItemCount() == 26);

        AccountDetailsActivity wallet = open(AccountDetailsActivity.class);
        RecyclerView entries = wallet.findViewById(R.id.account_details_recycler);
        waitFor(() -> entries.getAdapter().getItemCount() == 21);
        JsonArray second = listOf("/m/me/getMyWalletDetail", "{\"pageNum\":\"2\",\"pageRow\":\"20\"}");
        failNextPageThenScrollAgain(entries);
        // The wallet list ends with the same footer, after 20 rows and the second page's entries.
        waitFor(() -> entries.getAdapter().getItemCount() == 21 + second.size());
    }

    /** Scrolls to the list's footer while the server is out of reach, then with the server back, up to the top and down again. */
    private void failNextPageThenScrollAgain(RecyclerView list) {
        // The first page request fails offline. Scrolling to the top and back down makes the
        // footer appear again, which is what a retry needs.
        offline(() -> list.scrollToPosition(20));
        for (int position : new int[]{0, 10, 20}) {
            list.scrollToPosition(position);
            idleFor(100);
        }
    }

    @Test
    public void theWalletShowsItsSumsAndItsEntriesByMonthAndAnswersTheRefund() {
        loginAs(A);
        AccountDetailsActivity wallet = open(AccountDetailsActivity.class);
        // The total is the balance of 200 plus coupons of 20.
        waitFor(() -> text(wallet, R.id.total_text).equals("￥220.0"));
        assertEquals("￥200.0", text(wallet, R.id.remaining_sum_text));
        assertEquals("￥20.0", text(wallet, R.id.coupon_text));

        RecyclerView entries = wallet.findViewById(R.id.account_details_recycler);
        waitFor(() -> entries.getAdapter().getItemCount() == 21);
        JsonArray second = listOf("/m/me/getMyWalletDetail", "{\"pageNum\":\"2\",\"pageRow\":\"20\"}");
        List<Integer> inserted = insertions(entries);
        entries.scrollToPosition(20);
        waitFor(() -> entries.getAdapter().getItemCount() == 21 + second.size());
        // The last insertion is the footer, placed after the 20 rows and the second page's
        // entries.
        assertEquals(20 + second.size(), (int) inserted.get(inserted.size() - 1));
        JsonObject last = second.get(second.size() - 1).getAsJsonObject();
        // The last entry sits just before that footer, at index 19 + second.size().
        assertEquals("订单号：" + last.get("memberRechargeNum").getAsString(), row(entries, 19 + second.size(), R.id.order_number_text));
        assertEquals("已经到底了！", row(entries, 20 + second.size(), R.id.loadding_text));

        // The month ten days back. The first entry shown must match the server's first entry for
        // that month.
        String month = LocalDate.now().minusDays(10).toString().substring(0, 7);
        JsonArray inMonth = listOf("/m/me/getMyWalletDetail", "{\"time\":\"" + month + "\",\"pageRow\":\"20\"}");
        click(wallet, R.id.date_selection_image);
        pickMonth(month.substring(0, 4), month.substring(5));
        waitFor(() -> entries.getAdapter().getItemCount() == inMonth.size() + 1);
        assertEquals(inMonth.get(0).getAsJsonObject().get("createTime").getAsString(), row(entries, 0, R.id.transaction_time_text));

        // Account A has a running charge, so its refund is refused.
        assertEquals("有进行中的订单,  申请退款失败", refund(wallet));
    }

    @Test
    public void theRefundAnswersFromTheWalletAndAnyRunningCharge() {
        loginAs("13800000002");
        AccountDetailsActivity wallet = open(AccountDetailsActivity.class);
        // The second account's refund goes through once; asking again is refused as already
        // requested.
        assertEquals("申请成功", refund(wallet));
        assertEquals("已申请了", refund(wallet));
        loginAs("13800000003");
        // The third account has a zero balance.
        assertEquals("余额为零，申请退款失败", refund(open(AccountDetailsActivity.class)));
    }

    /** Asks for the refund on the wallet screen and confirms; the answer's text. */
    private String refund(AccountDetailsActivity wallet) {
        click(wallet, R.id.apply_refund_text);
        // The refund first asks for confirmation in a dialog. The answer then comes as a tip
        // dialog, read once it appears.
        lastDialog().findViewById(R.id.info_define_text).performClick();
        waitFor(() -> tipOrNull() != null);
        return tipOrNull();
    }

    @Test
    public void aRechargeSendsTheServersPrepayToWeChatAndAPaidAnswerRefreshesTheBalance() throws Exception {
        loginAs(A);
        AccountDetailsActivity wallet = open(AccountDetailsActivity.class);
        click(wallet, R.id.user_recharge_text);
        UserRechargeActivity recharge = next(wallet, UserRechargeActivity.class);
        RecyclerView offers = recharge.findViewById(R.id.recharge_list_recycler);
        // The offers and the balance load separately, so the test waits for both.
        waitFor(() -> offers.getAdapter().getItemCount() == 4 && text(recharge, R.id.user_balance_text).equals("200.0"));
        assertEquals("100元", row(offers, 1, R.id.recharge_amount_text));
        assertEquals("送5元", row(offers, 1, R.id.donation_amount_text));
        // The first offer has no bonus, and its bonus text is hidden.
        assertEquals(View.GONE, offers.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.donation_amount_text).getVisibility());

        List<PayReq> sent = new ArrayList<>();
        List<Object> answers = new ArrayList<>();
        // Reflection replaces the private msgApi field with a proxy. The proxy forwards every call
        // to the real SDK object, records each PayReq passed to sendReq, and records every return
        // value.
        Field field = UserRechargeActivity.class.getDeclaredField("msgApi");
        field.setAccessible(true);
        IWXAPI sdk = (IWXAPI) field.get(recharge);
        field.set(recharge, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add((PayReq) args[0]);
            }
            Object answer = method.invoke(sdk, args);
            answers.add(answer);
            return answer;
        }));
        tapRow(offers, 1, R.id.click_item_frame);
        click(recharge, R.id.user_recharge_text);
        waitFor(() -> !sent.isEmpty());
        PayReq pay = sent.get(0);
        assertEquals("YOUR_WECHAT_APP_ID", pay.appId);
        assertEquals("1900000001", pay.partnerId);
        assertTrue(pay.prepayId.startsWith("wx"));
        assertEquals("Sign=WXPay", pay.packageValue);
        assertEquals(32, pay.sign.length());
        // The test expects the SDK's last answer to be false.
        assertEquals(false, answers.get(answers.size() - 1));

        ((TextView) recharge.findViewById(R.id.user_balance_text)).setText("");
        // errCode 0 is the SDK's success code. The entry screen finishes itself after handling the
        // answer, and the recharge screen then reloads the balance.
        WXPayEntryActivity entry = start(WXPayEntryActivity.class, payAnswer(pay.prepayId, 0));
        assertTrue(entry.isFinishing());
        waitFor(() -> text(recharge, R.id.user_balance_text).equals("200.0"));
    }

    /** What WeChat hands the app's pay entry after a payment (test code: no pay server exists here). */
    static Intent payAnswer(String prepayId, int errCode) {
        PayResp resp = new PayResp();
        resp.prepayId = prepayId;
        resp.errCode = errCode;
        // toBundle writes the response fields. The intent also carries the envelope extras that
        // the entry screen's SDK handling reads: sender package, SDK version, content and
        // checksum.
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", content);
        extras.putInt("_mmessage_sdkVersion", Build.VERSION.SDK_INT);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
        return new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(extras);
    }

    @Test
    public void withNoOfferPickedTheRechargeAsksForOne() {
        loginAs(A);
        UserRechargeActivity recharge = open(UserRechargeActivity.class);
        waitFor(() -> ((RecyclerView) recharge.findViewById(R.id.recharge_list_recycler)).getAdapter().getItemCount() == 4);
        click(recharge, R.id.user_recharge_text);
        // No request is made without a chosen offer; a tip asks for an amount.
        assertEquals("请选择充值金额", tipOrNull());
    }

    @Test
    public void anUnpaidRechargeLeavesTheWalletAsItWas() {
        loginAs(A);
        UserRechargeActivity recharge = open(UserRechargeActivity.class);
        RecyclerView offers = recharge.findViewById(R.id.recharge_list_recycler);
        waitFor(() -> offers.getAdapter().getItemCount() == 4);
        tapRow(offers, 3, R.id.click_item_frame);
        click(recharge, R.id.user_recharge_text);
        settle();
        ((TextView) recharge.findViewById(R.id.user_balance_text)).setText("");
        // errCode -2 is the SDK's user-cancelled code. The balance stays blank because no reload
        // happens.
        start(WXPayEntryActivity.class, payAnswer("wx0", -2));
        idleFor(500);
        assertEquals("", text(recharge, R.id.user_balance_text));
        // The server still shows a balance of 200 and the same 25 wallet entries, so the unpaid
        // recharge recorded nothing.
        assertEquals(200.0, data("/m/me/getMyWallet", "{}").get("remainingSum").getAsDouble(), 0);
        assertEquals(25, listOf("/m/me/getMyWalletDetail", "{\"pageRow\":\"100\"}").size());
    }
}
