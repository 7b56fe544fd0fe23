/*
 * Builds and submits an electronic invoice request for the charging orders passed in under "DATA".
 * action() adds up their pay amounts for display and collects their charging order ids into a JSON
 * array. The address, contact number, account details and remarks come back from
 * InvoiceMoreActivity and are held in bundle. The send button checks those and the typed fields in
 * a fixed order, then posts everything through addElectronicInvoice. On a successful response a
 * dialog is shown, and clicking it calls backIntent(null).
 */
package com.dorvolio.newtrip.main.activity.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.AccountValidatorUtil;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ElectronicInvoiceActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image, enterprise_unit_image, personal_image;
    TextView top_title_text, more_content_text, e_mail_sends_text, total_sum_text, total_single_quantity_text;
    LinearLayout enterprise_unit_linear, personal_linear, more_content_linear, details_linear;
    EditText invoice_rise_edit, tax_number_edit, e_mail_edit;
    /**
     * Tracks which of the two title types is chosen. It starts as enterprise and is sent as
     * individualInvoice "1" when true and "0" when false.
     */
    boolean enterprise = true;
    /**
     * This stays null until InvoiceMoreActivity returns RESULT_OK for INVOICE_MORE, and submitting
     * is refused while it is null.
     */
    Bundle bundle = null;
    /**
     * Holds the charging order ids in the order they arrive. action() fills it once, and it is
     * sent as the orderList string.
     */
    JSONArray jsonArray = null;
    /**
     * ApplicationInvoiceActivity compares incoming results against this code before forwarding
     * them to its pages.
     */
    public static final int ELECTRONIC_INVOICE = 1819;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_invoice);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        enterprise_unit_linear = findViewById(R.id.enterprise_unit_linear);
        personal_linear = findViewById(R.id.personal_linear);
        more_content_linear = findViewById(R.id.more_content_linear);
        details_linear = findViewById(R.id.details_linear);
        enterprise_unit_image = findViewById(R.id.enterprise_unit_image);
        personal_image = findViewById(R.id.personal_image);
        invoice_rise_edit = findViewById(R.id.invoice_rise_edit);
        tax_number_edit = findViewById(R.id.tax_number_edit);
        e_mail_edit = findViewById(R.id.e_mail_edit);
        more_content_text = findViewById(R.id.more_content_text);
        e_mail_sends_text = findViewById(R.id.e_mail_sends_text);
        total_sum_text = findViewById(R.id.total_sum_text);
        total_single_quantity_text = findViewById(R.id.total_single_quantity_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("开具电子发票");
        enterprise_unit_linear.setOnClickListener(this);
        personal_linear.setOnClickListener(this);
        more_content_linear.setOnClickListener(this);
        details_linear.setOnClickListener(this);
        e_mail_sends_text.setOnClickListener(this);
        Bundle extras = getIn();
        // The list under "DATA" must be present, because the loop below calls size() on it. An
        // empty list gives a total of 0.00 and an empty id array.
        ArrayList<GetInvoiceList> getInvoiceList = extras.getParcelableArrayList("DATA");
        jsonArray = new JSONArray();
        // The double sum is rounded half-up to 2 places when shown, as in InvoicedOrderFragment, and
        // written as a plain amount of yuan and cents, never in exponent form.
        double sum = 0.00;
        //totalAmount
        for (int i = 0; i < getInvoiceList.size(); i++) {

            // For example, pay amounts of 12.5 and 7.25 add up to 19.75 and are shown as "19.75".
            // Three orders of 10 each are shown as "30.00".
            sum += getInvoiceList.get(i).getPayAmount();
            jsonArray.put(getInvoiceList.get(i).getChargingOrderId());
        }

        total_sum_text.setText(new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        // The count text uses the list size, so it matches the number of ids in jsonArray.
        total_single_quantity_text.setText("共" + getInvoiceList.size() + "张，查看详情");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The two rows act as a radio pair: each one sets enterprise and swaps the check and
            // grey icons between the two images.
            case R.id.enterprise_unit_linear: {
                enterprise = true;
                enterprise_unit_image.setImageResource(R.mipmap.icon_dui);
                personal_image.setImageResource(R.mipmap.icon_hui);
            }
            break;
            case R.id.personal_linear: {
                enterprise = false;
                personal_image.setImageResource(R.mipmap.icon_dui);
                enterprise_unit_image.setImageResource(R.mipmap.icon_hui);
            }
            break;
            case R.id.top_back_image: {
                finish();
            }
            break;
            case R.id.more_content_linear: {
                // The request code INVOICE_MORE must match the case in onActivityResult. The current
                // bundle, null before the first return, goes along with it.
                setIntent(this, InvoiceMoreActivity.class, bundle, InvoiceMoreActivity.INVOICE_MORE);
            }
            break;
            case R.id.details_linear: {
                // The same extras this activity received, including the order list, are passed on
                // to InvoiceListActivity.
                setIntent(this, InvoiceListActivity.class, getIn(), 0);
            }
            break;
            case R.id.e_mail_sends_text: {
                // The checks run in this order and stop at the first failure with a toast: extra
                // details present, account, contact number, email format, tax number, title. The
                // address is not checked, and missing remarks become an empty string.
                if (bundle == null) {
                    MyToast.setToast(more_content_linear, 200, "请填写相关信息");
                    return;
                }
                String ACCOUNT_INFORMATION = bundle.getString("ACCOUNT_INFORMATION");
                if (ACCOUNT_INFORMATION == null) {
                    MyToast.setToast(e_mail_edit, 200, "请填上开户账号");
                    return;
                }

                String CONTACT_ADDRESS = bundle.getString("CONTACT_ADDRESS");
                String CONTACT_NUMBER = bundle.getString("CONTACT_NUMBER");
                if (CONTACT_NUMBER == null) {
                    MyToast.setToast(e_mail_edit, 200, "请填上手机号码");
                    return;
                }
                String REMARKS = bundle.getString("REMARKS");


                if (REMARKS == null) {
                    REMARKS = "";
                }
                String e_mail = e_mail_edit.getText().toString();
                if (!AccountValidatorUtil.isEmail(e_mail)) {
                    MyToast.setToast(e_mail_edit, 200, "邮箱地址无效");
                    return;
                }
                String individualInvoice = enterprise ? "1" : "0";
                // The amount is read back from the total label, so it is the 2-place string
                // computed in action(), not the raw double.
                String invoiceAmount = total_sum_text.getText().toString();
                String invoiceNum = tax_number_edit.getText().toString();
                if (invoiceNum.equals("")) {
                    MyToast.setToast(tax_number_edit, 200, "请填写税号");
                    return;
                }
                String invoiceRise = invoice_rise_edit.getText().toString();
                if (invoiceRise.equals("")) {
                    MyToast.setToast(invoice_rise_edit, 200, "请填写抬头");
                    return;
                }
                // Turns the id array built in action() into JSON text for the request.
                String orderList = jsonArray.toString();
                addElectronicInvoice(ACCOUNT_INFORMATION, CONTACT_ADDRESS, REMARKS, e_mail, individualInvoice, invoiceAmount, invoiceNum, invoiceRise, CONTACT_NUMBER, orderList);


            }
            break;
         default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case InvoiceMoreActivity.INVOICE_MORE:
                if (resultCode == RESULT_OK) {
                    // Each OK return replaces the whole bundle, so the latest entries win. The
                    // summary joins address, number and account with "、", and a missing key
                    // appears as the text null.
                    bundle = backIntentData(data);

                    String content = bundle.getString("CONTACT_ADDRESS") + "、" + bundle.getString("CONTACT_NUMBER") + "、" + bundle.getString("ACCOUNT_INFORMATION");
                    more_content_text.setText(content);
                }
                break;

        }
    }

    void addElectronicInvoice(String account, String address, String description, String email, String individualInvoice,
                              String invoiceAmount, String invoiceNum, String invoiceRise, String mobile, String orderList) {
        // The keys are the request field names. Address may be null here because it is never
        // checked before this call.
        Map<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("address", address);
        map.put("description", description);
        map.put("email", email);
        map.put("individualInvoice", individualInvoice);
        map.put("invoiceAmount", invoiceAmount);
        map.put("invoiceNum", invoiceNum);
        map.put("invoiceRise", invoiceRise);
        map.put("mobile", mobile);
        map.put("orderList", orderList);
        // The start, error and header callbacks are empty, so a failed request leaves the screen
        // unchanged and this class shows no message.
        new MyService(ElectronicInvoiceActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String jsonStr) {
                TagDialog tagDialog = new TagDialog();
                tagDialog.appTips(ElectronicInvoiceActivity.this, "电子发票发送成功，请在邮箱中查询", 20).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick() {
                        // The activity only returns after the user clicks the success dialog, not
                        // as soon as the response arrives.
                        backIntent(null);
                    }
                });

            }

            @Override
            public void onErrorRequest(Throwable throwable, String error) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/addElectronicInvoice", map);
    }
}
