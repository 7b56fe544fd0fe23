/*
 * Shows the details of one electronic invoice. The invoice summary arrives under "DATA", and its
 * chargingInvoiceId is posted to /m/me/getInvoiceDetail. On success, the response fills the text
 * fields and attaches the click handlers for the order-count row and the status row. The status
 * label itself comes from the summary passed in, not from the response. A scroll listener slides
 * the resend button in when the content scrolls back and out at the very bottom, while tapping it
 * only shows a toast.
 */
package com.dorvolio.newtrip.main.activity.invoice;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetInvoiceDetail;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InvoiceDetailsActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text, resend_text, invoice_status_text, invoice_rise_text, duty_paragraph_text,
            remarks_text, address_phone_text, bank_account_text, invoice_amount_text, time_text, total_number_text, mail_box_text, invoice_contents_text;
    LinearLayout invoice_status_linear, total_number_linear, customer_service_linear;
    NestedScrollView resend_scroll;

    /**
     * The summary passed in by the caller: action() reads its id, and the success callback reads
     * its status.
     */
    GetInvoiceList getInvoiceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_details);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        resend_scroll = findViewById(R.id.resend_scroll);
        resend_text = findViewById(R.id.resend_text);
        invoice_status_linear = findViewById(R.id.invoice_status_linear);
        total_number_linear = findViewById(R.id.total_number_linear);
        customer_service_linear = findViewById(R.id.customer_service_linear);
        invoice_status_text = findViewById(R.id.invoice_status_text);
        invoice_rise_text = findViewById(R.id.invoice_rise_text);
        duty_paragraph_text = findViewById(R.id.duty_paragraph_text);
        remarks_text = findViewById(R.id.remarks_text);
        address_phone_text = findViewById(R.id.address_phone_text);
        bank_account_text = findViewById(R.id.bank_account_text);
        invoice_contents_text = findViewById(R.id.invoice_contents_text);
        invoice_amount_text = findViewById(R.id.invoice_amount_text);
        time_text = findViewById(R.id.time_text);
        total_number_text = findViewById(R.id.total_number_text);
        mail_box_text = findViewById(R.id.mail_box_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("电子发票详情");
        customer_service_linear.setOnClickListener(this);
        resend_text.setOnClickListener(this);
        resend_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // A falling scrollY brings the resend button back in over 800 ms, but only if it
                // is currently invisible, so repeated scroll events do not restart the animation.
                if(scrollY < oldScrollY){//向下滑动
                    if(resend_text.getVisibility()==View.INVISIBLE){
                        MyAnimation.BottomIn(InvoiceDetailsActivity.this,resend_text,800);
                    }
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height, for example 2000 minus 1200 gives 800. Only an exact match hides the
                // button.
                if(scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()){
                    if(resend_text.getVisibility()==View.VISIBLE){
                        MyAnimation.BottomOut(InvoiceDetailsActivity.this,resend_text,800);
                    }
                }
            }
        });
        Bundle extras=getIn();
        getInvoiceList = extras.getParcelable("DATA");
        // Concatenation turns the id into a string, so 57 becomes "57" in the request map.
        getInvoiceDetail(getInvoiceList.getChargingInvoiceId()+"");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.customer_service_linear:
                // Nothing happens when MyApplication.getHtml is null. Otherwise its customer
                // service number is passed to a TagDialog prompt.
                if(MyApplication.getHtml!=null){
                    TagDialog tag=new TagDialog();
                    tag.DialPrompt(this,MyApplication.getHtml.getCustomerServicePhone(),"联系客服");
                }
                break;
            case R.id.resend_text:
                // Resend is not wired to any request and only shows a toast.
                MyToast.setToast(200,"敬请期待");
                break;
        }
    }

    void getInvoiceDetail(String chargingInvoiceId) {
        Map<String, String> map = new HashMap<>();
        map.put("chargingInvoiceId", chargingInvoiceId);
        new MyService(InvoiceDetailsActivity.this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String jsonStr) {
                // The TypeToken keeps the generic HTTPResult<GetInvoiceDetail> type, so Gson can
                // build the nested returnData object.
                HTTPResult<GetInvoiceDetail> httpResult = MyApplication.getMyGson().fromJson(jsonStr, new TypeToken<HTTPResult<GetInvoiceDetail>>() {
                }.getType());
                // This row gets its click handler only here, so tapping it does nothing before a
                // successful response. The handler reuses the same parsed result to open
                // InvoiceListActivity with its orders.
                total_number_text.setText("该发票，含" + httpResult.getReturnData().getOrderList().size() + "个订单");
                total_number_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<GetInvoiceList> getInvoiceList = httpResult.getReturnData().getOrderList();
                        Bundle bundle = new Bundle();
                        bundle.putParcelableArrayList("DATA", getInvoiceList);
                        setIntent(InvoiceDetailsActivity.this, InvoiceListActivity.class, bundle, 0);
                    }
                });

                // Status codes -1 to 2 map to four labels. Any other value leaves the label as the
                // layout set it.
                switch (getInvoiceList.getInvoiceStatus()) {
                    case -1:
                        invoice_status_text.setText("可开发票");
                        break;
                    case 0:
                        invoice_status_text.setText("待审核");
                        break;
                    case 1:
                        invoice_status_text.setText("审核通过");
                        break;
                    case 2:
                        invoice_status_text.setText("审核不通过");
                        break;
                }
                invoice_status_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null invoicePic is taken to mean the invoice has not been approved, so
                        // a toast is shown instead of opening WebActivity.
                        if(httpResult.getReturnData().getInvoicePic()!=null){
                            Bundle bundle = new Bundle();
                            bundle.putString("URL", httpResult.getReturnData().getInvoicePic());
                            setIntent(InvoiceDetailsActivity.this, WebActivity.class, bundle, 0);
                        }else{
                            MyToast.setToast(200,"还没有通过审核");
                        }
                    }
                });
                invoice_rise_text.setText(httpResult.getReturnData().getInvoiceRise());
                duty_paragraph_text.setText(httpResult.getReturnData().getInvoiceNum());
                // A null description leaves the remarks label unchanged instead of showing the
                // text null.
                if (httpResult.getReturnData().getDescription() != null) {
                    remarks_text.setText(httpResult.getReturnData().getDescription());
                }
                // Address and mobile share one label, joined by a comma. A null part shows as the
                // text null.
                address_phone_text.setText(httpResult.getReturnData().getAddress() + "," + httpResult.getReturnData().getMobile());
                bank_account_text.setText(httpResult.getReturnData().getAccount());
                invoice_amount_text.setText(httpResult.getReturnData().getInvoiceAmount());
                time_text.setText(httpResult.getReturnData().getCreateTime0());
                mail_box_text.setText(httpResult.getReturnData().getEmail());
            }

            // Errors are ignored here, so after a failed request the labels keep their layout text
            // and the two rows have no click handlers.
            @Override
            public void onErrorRequest(Throwable throwable, String error) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/getInvoiceDetail", map);

    }
}
