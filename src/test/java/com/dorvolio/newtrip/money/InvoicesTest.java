/*
 * Drives the invoice screens end to end under Robolectric and checks each one against what the
 * server returns when asked directly. The helper invoiceList reads the order lists, and apply
 * opens the invoice screen the way the orders screen does, then waits for its first tab to load.
 * The invoice form and its extra-details screen are started for a result. So nextForResult checks
 * the request code, and returnTo hands the finished screen's result back to its caller by hand.
 * The tests rely on the seeded orders of account A, so counts and row positions follow from that
 * data.
 */
package com.dorvolio.newtrip.money;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.activity.invoice.ApplicationInvoiceActivity;
import com.dorvolio.newtrip.main.activity.invoice.ElectronicInvoiceActivity;
import com.dorvolio.newtrip.main.activity.invoice.InvoiceDetailsActivity;
import com.dorvolio.newtrip.main.activity.invoice.InvoiceListActivity;
import com.dorvolio.newtrip.main.activity.invoice.InvoiceMoreActivity;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.math.RoundingMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InvoicesTest extends MoneyTest {

    /**
     * Posts the same query the app sends, outside the app, and returns the returnData array.
     * Status "0" gives the orders still open for invoicing; status "1" gives the list that gains
     * one entry after each sent invoice.
     */
    private JsonArray invoiceList(String status) {
        return JsonParser.parseString(post("/m/me/getInvoiceList", "{\"invoiceStatus\":\"" + status + "\"}"))
                .getAsJsonObject().getAsJsonArray("returnData");
    }

    /** The total of the orders from..to-1 rounded to cents, as the screens show it. */
    private static String sum(JsonArray orders, int from, int to) {
        // BigDecimal keeps the sum exact. Rounding to two places and passing through double then
        // yields the screen's text: 12.30 becomes "12.3", 5 becomes "5.0", and an empty range
        // gives "0.0".
        BigDecimal sum = BigDecimal.ZERO;
        for (int i = from; i < to; i++) {
            sum = sum.add(orders.get(i).getAsJsonObject().get("payAmount").getAsBigDecimal());
        }
        return sum.setScale(2, RoundingMode.HALF_UP).doubleValue() + "";
    }

    /** The same total as the invoice form writes it, in yuan and cents. */
    private static String cents(String total) {
        // setScale(2) with no rounding mode is enough because the input already has at most two
        // decimals: "12.3" becomes "12.30" and "5.0" becomes "5.00". toPlainString keeps exponent
        // notation out.
        return new BigDecimal(total).setScale(2).toPlainString();
    }

    /** The invoice screen as the orders screen opens it, with its first tab loaded. */
    private ApplicationInvoiceActivity apply(int orders) {
        // The invoice screen must be reached through the orders screen's button, as in the app, so
        // that next can find the started intent.
        MyOrderActivity list = open(MyOrderActivity.class);
        click(list, R.id.invoice_linear);
        ApplicationInvoiceActivity apply = next(list, ApplicationInvoiceActivity.class);
        // The page is found by its pager tag, so it exists only once the pager has created tab 0.
        RecyclerView open = list(page(apply, R.id.application_invoice_pager, 0), R.id.order_invoice_recycler);
        // The list holds one footer row after the orders, so a fully loaded tab with n orders
        // counts n + 1 items.
        waitFor(() -> open.getAdapter().getItemCount() == orders + 1);
        settle();
        return apply;
    }

    private RecyclerView tab(ApplicationInvoiceActivity apply, int index) {
        return list(page(apply, R.id.application_invoice_pager, index), R.id.order_invoice_recycler);
    }

    /**
     * The selected count and sum live in the view of page 0, whichever tab is showing.
     */
    private String inTab(ApplicationInvoiceActivity apply, int id) {
        return text(page(apply, R.id.application_invoice_pager, 0).getView(), id);
    }

    /**
     * Uses the most recent startActivityForResult on the caller, checks its target class and
     * request code, then starts that screen from the very same intent.
     */
    private <T extends Activity> T nextForResult(Activity from, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return start(type, started.intent);
    }

    /**
     * The screen must already be finishing, or no result has been set. receiveResult then runs the
     * caller's onActivityResult, and the idle lets the reload it triggers begin.
     */
    private void returnTo(Activity caller, Activity finished) {
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idleFor(100);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private String toastAfterClick(Activity activity, int id) {
        // The reset keeps an older toast from answering. The method returns null when the click
        // shows no toast.
        ShadowToast.reset();
        click(activity, id);
        idleFor(100);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void paidOrdersBecomeAnInvoiceAndLeaveTheFirstTab() {
        loginAs(A);
        JsonArray open = invoiceList("0");
        ApplicationInvoiceActivity apply = apply(open.size());
        RecyclerView orders = tab(apply, 0);
        // Rows 12 and 13 are chosen, so their total is sum(open, 12, 14), whose upper bound is
        // exclusive.
        tapRow(orders, 12, R.id.invoice_item_frame);
        tapRow(orders, 13, R.id.invoice_item_frame);
        assertEquals("2", inTab(apply, R.id.order_quantity_text));
        assertEquals(sum(open, 12, 14), inTab(apply, R.id.total_sum_text));

        click(apply, R.id.next_step_text);
        ElectronicInvoiceActivity form = nextForResult(apply, ElectronicInvoiceActivity.class, 1819);
        assertEquals(cents(sum(open, 12, 14)), text(form, R.id.total_sum_text));
        assertEquals("共2张，查看详情", text(form, R.id.total_single_quantity_text));
        click(form, R.id.details_linear);
        InvoiceListActivity chosen = next(form, InvoiceListActivity.class);
        RecyclerView related = chosen.findViewById(R.id.related_orders_recycler);
        // Three items: the two chosen orders plus the footer.
        assertEquals(3, related.getAdapter().getItemCount());
        // Row 1 holds open[13], so the chosen list keeps the order in which the orders appear in
        // the open list.
        assertEquals("订单号：" + open.get(13).getAsJsonObject().get("chargingOrderNum").getAsString(),
                row(related, 1, R.id.order_number_text));

        click(form, R.id.more_content_linear);
        InvoiceMoreActivity more = nextForResult(form, InvoiceMoreActivity.class, 1051);
        type(more, R.id.contact_address_edit, "杭州市西湖区示例路3号");
        type(more, R.id.contact_number_edit, "13800000001");
        type(more, R.id.account_information_edit, "示例银行 6222000000000002");
        type(more, R.id.remarks_edit, "充电费");
        click(more, R.id.submission_information_text);
        returnTo(form, more);
        // The form joins address, phone and bank account with "、" and leaves the remarks out.
        assertEquals("杭州市西湖区示例路3号、13800000001、示例银行 6222000000000002", text(form, R.id.more_content_text));
        click(form, R.id.personal_linear);
        type(form, R.id.invoice_rise_edit, "张三");
        type(form, R.id.tax_number_edit, "110101199001010011");
        type(form, R.id.e_mail_edit, "zhangsan@example.com");
        click(form, R.id.e_mail_sends_text);
        waitFor(() -> "电子发票发送成功，请在邮箱中查询".equals(tipOrNull()));
        // Confirming the success dialog is what finishes the form, which returnTo then asserts.
        lastDialog().findViewById(R.id.determine_text).performClick();
        returnTo(apply, form);

        // Two of the open orders are now invoiced, so the tab holds open.size() - 2 rows plus the
        // footer.
        waitFor(() -> orders.getAdapter().getItemCount() == open.size() - 1);
        assertEquals("0", inTab(apply, R.id.order_quantity_text));
        String nextLeft = open.get(14).getAsJsonObject().get("chargingOrderNum").getAsString();
        // With 12 and 13 gone, the order that was at 14 moves up to position 12.
        assertEquals("订单号：" + nextLeft, row(orders, 12, R.id.order_number_text));
        JsonArray invoices = invoiceList("1");
        // Two invoices were seeded, as the last test asserts before sending, so the new one makes
        // three.
        assertEquals(3, invoices.size());
        // The new invoice comes first, and its amount is the total of the two orders.
        assertEquals(sum(open, 12, 14), invoices.get(0).getAsJsonObject().get("payAmount").getAsDouble() + "");
    }

    @Test
    public void theHistoryShowsEachInvoiceWithItsOrdersAndItsPicture() {
        loginAs(A);
        ApplicationInvoiceActivity apply = apply(invoiceList("0").size());
        // This button switches the pager to the history tab, index 1.
        click(apply, R.id.other_orders_text);
        RecyclerView history = tab(apply, 1);
        // Three items: two seeded invoices plus the footer.
        waitFor(() -> history.getAdapter().getItemCount() == 3);
        assertEquals("待审核", row(history, 0, R.id.audit_status_text));
        assertEquals("审核通过", row(history, 1, R.id.audit_status_text));
        assertEquals("已经到底了！", row(history, 2, R.id.loadding_text));

        tapRow(history, 1, R.id.invoice_item_frame);
        InvoiceDetailsActivity details = next(apply, InvoiceDetailsActivity.class);
        waitFor(() -> text(details, R.id.total_number_text).equals("该发票，含2个订单"));
        assertEquals("审核通过", text(details, R.id.invoice_status_text));
        assertEquals("杭州示例科技有限公司", text(details, R.id.invoice_rise_text));
        assertEquals("杭州市西湖区示例路1号,13800000001", text(details, R.id.address_phone_text));
        assertEquals("invoice@example.com", text(details, R.id.mail_box_text));
        click(details, R.id.total_number_linear);
        InvoiceListActivity orders = next(details, InvoiceListActivity.class);
        assertEquals(3, ((RecyclerView) orders.findViewById(R.id.related_orders_recycler)).getAdapter().getItemCount());
        click(details, R.id.invoice_status_linear);
        WebActivity picture = next(details, WebActivity.class);
        // An approved invoice opens its picture in a web screen, with a URL under the test
        // server's files path.
        assertTrue(picture.getIntent().getStringExtra("URL").startsWith(server().baseUrl() + "/files/"));
    }

    @Test
    public void anInvoiceWithoutAPictureIsNotApprovedYet() {
        loginAs(A);
        ApplicationInvoiceActivity apply = apply(invoiceList("0").size());
        click(apply, R.id.other_orders_text);
        RecyclerView history = tab(apply, 1);
        waitFor(() -> history.getAdapter().getItemCount() == 3);
        tapRow(history, 0, R.id.invoice_item_frame);
        InvoiceDetailsActivity details = next(apply, InvoiceDetailsActivity.class);
        waitFor(() -> text(details, R.id.total_number_text).equals("该发票，含1个订单"));
        assertEquals("待审核", text(details, R.id.invoice_status_text));
        assertEquals("还没有通过审核", toastAfterClick(details, R.id.invoice_status_linear));
        // A pending invoice only shows the toast and starts no screen.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void selectAllCountsAndSumsEveryOrderAndASecondTapClearsIt() {
        loginAs(A);
        JsonArray open = invoiceList("0");
        ApplicationInvoiceActivity apply = apply(open.size());
        click(apply, R.id.all_election_linear);
        assertEquals(open.size() + "", inTab(apply, R.id.order_quantity_text));
        assertEquals(sum(open, 0, open.size()), inTab(apply, R.id.total_sum_text));
        click(apply, R.id.next_step_text);
        ElectronicInvoiceActivity form = nextForResult(apply, ElectronicInvoiceActivity.class, 1819);
        assertEquals(cents(sum(open, 0, open.size())), text(form, R.id.total_sum_text));
        assertEquals("共" + open.size() + "张，查看详情", text(form, R.id.total_single_quantity_text));

        // The invoice screen is still alive behind the form. A second tap on select-all clears the
        // count to "0" and the sum to "0.0".
        click(apply, R.id.all_election_linear);
        assertEquals("0", inTab(apply, R.id.order_quantity_text));
        assertEquals("0.0", inTab(apply, R.id.total_sum_text));
    }

    @Test
    public void aReloadOfTheOrdersClearsTheCountWithTheSelection() {
        loginAs(A);
        ApplicationInvoiceActivity apply = apply(invoiceList("0").size());
        tapRow(tab(apply, 0), 0, R.id.invoice_item_frame);
        assertEquals("1", inTab(apply, R.id.order_quantity_text));
        // Leaving for the history tab and coming back to the open tab reloads it. The reset count
        // arrives with that reload, hence the wait.
        click(apply, R.id.other_orders_text);
        click(apply, R.id.order_can_text);
        waitFor(() -> "0".equals(inTab(apply, R.id.order_quantity_text)));
        assertEquals("0.0", inTab(apply, R.id.total_sum_text));
    }

    @Test
    public void afterARecreationTheFormsAnswerReloadsTheShownPages() {
        loginAs(A);
        ApplicationInvoiceActivity apply = recreated(ApplicationInvoiceActivity.class);
        tapRow(tab(apply, 0), 0, R.id.invoice_item_frame);
        assertEquals("1", inTab(apply, R.id.order_quantity_text));
        click(apply, R.id.next_step_text);
        ElectronicInvoiceActivity form = nextForResult(apply, ElectronicInvoiceActivity.class, 1819);
        // The test relies on backIntent finishing the form with a result, which returnTo asserts.
        form.backIntent(null);
        returnTo(apply, form);
        waitFor(() -> "0".equals(inTab(apply, R.id.order_quantity_text)));
    }

    @Test
    public void eachCheckedFieldHasItsMessageAndNothingIsSentUntilAllAreRight() {
        loginAs(A);
        ApplicationInvoiceActivity apply = apply(invoiceList("0").size());
        tapRow(tab(apply, 0), 0, R.id.invoice_item_frame);
        click(apply, R.id.next_step_text);
        ElectronicInvoiceActivity form = nextForResult(apply, ElectronicInvoiceActivity.class, 1819);
        // With nothing filled in, the form answers with a single general message before any field
        // check.
        assertEquals("请填写相关信息", toastAfterClick(form, R.id.e_mail_sends_text));

        click(form, R.id.more_content_linear);
        InvoiceMoreActivity more = nextForResult(form, InvoiceMoreActivity.class, 1051);
        // A seven-digit phone is refused first. Once the phone is right, the bank account is the
        // next field checked.
        type(more, R.id.contact_number_edit, "1380000");
        assertEquals("请输入纳税人电话", toastAfterClick(more, R.id.submission_information_text));
        type(more, R.id.contact_number_edit, "13800000001");
        assertEquals("请输入开户行及账号", toastAfterClick(more, R.id.submission_information_text));
        type(more, R.id.account_information_edit, "示例银行 6222000000000003");
        click(more, R.id.submission_information_text);
        returnTo(form, more);

        // The form checks the e-mail first, then the tax number, then the title. Each of these
        // toasts appears only while every field checked before it is valid.
        type(form, R.id.e_mail_edit, "zhangsan@");
        assertEquals("邮箱地址无效", toastAfterClick(form, R.id.e_mail_sends_text));
        type(form, R.id.e_mail_edit, "zhangsan@example.com");
        assertEquals("请填写税号", toastAfterClick(form, R.id.e_mail_sends_text));
        type(form, R.id.tax_number_edit, "91330100MA00000001");
        assertEquals("请填写抬头", toastAfterClick(form, R.id.e_mail_sends_text));
        // No invoice has been sent yet: the list still holds the two seeded ones.
        assertEquals(2, invoiceList("1").size());
        type(form, R.id.invoice_rise_edit, "杭州示例科技有限公司");
        click(form, R.id.e_mail_sends_text);
        waitFor(() -> invoiceList("1").size() == 3);
    }
}
