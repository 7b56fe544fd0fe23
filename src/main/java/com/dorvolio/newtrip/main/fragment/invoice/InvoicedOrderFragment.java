/*
 * Shows the invoice list fetched with invoiceStatus "0" and lets the user select every entry, see
 * how many are selected with their summed pay amount, and move on to the electronic invoice
 * screen. action wires the click listeners, builds the adapter with this fragment and loads the
 * list, and onVisible reloads it whenever activity is set. The field control and the three footer
 * views form shared select-all state. Each successful load resets that state, and onClick and
 * onActivityResult both change it. A RESULT_OK under ELECTRONIC_INVOICE clears the selection and
 * reloads.
 */
package com.dorvolio.newtrip.main.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.activity.invoice.ElectronicInvoiceActivity;
import com.dorvolio.newtrip.main.adapter.OrderInvoiceAdapter;
import com.dorvolio.newtrip.main.http.HTTPResultList;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Lists invoices fetched with invoiceStatus "0". Adds a select-all toggle, an order count and a
 * total, and a next step that hands the adapter's data on under request code ELECTRONIC_INVOICE.
 */
public class InvoicedOrderFragment extends MyFragment implements View.OnClickListener{

    RecyclerView order_invoice_recycler;
    OrderInvoiceAdapter orderInvoiceAdapter;
    public TextView order_quantity_text;
    public TextView total_sum_text;
    public ImageView all_election_image;
    TextView next_step_text;
    LinearLayout all_election_linear;
    /**
     * True means the next select-all tap selects every entry and false means it deselects. It
     * flips after each tap and returns to true after each successful load.
     */
    boolean control=true;
    @Override
    protected int setContentView(Bundle arguments) {
        return R.layout.fragment_invoiced_order;
    }

    /**
     * Wraps the caller's bundle under "BUNDLE" in a new argument bundle, so getArguments is
     * non-null even when bundle is null and onCreate therefore sets activity. Nothing in this
     * class reads "BUNDLE" back.
     */
    public static InvoicedOrderFragment newInstance(Bundle bundle) {

        InvoicedOrderFragment fragment = new InvoicedOrderFragment();
        Bundle args=new Bundle();
        args.putBundle("BUNDLE",bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null){
            // The host must be a MyActivity or this cast throws ClassCastException. onVisible
            // relies on activity being set here before it sends any request.
            activity= (MyActivity) getActivity();
        }
    }

    @Override
    protected void finId() {
        // action uses every view bound here, so this lookup has to run before it.
        order_invoice_recycler = view.findViewById(R.id.order_invoice_recycler);
        order_quantity_text = view.findViewById(R.id.order_quantity_text);
        total_sum_text = view.findViewById(R.id.total_sum_text);
        all_election_linear = view.findViewById(R.id.all_election_linear);
        all_election_image = view.findViewById(R.id.all_election_image);
        next_step_text = view.findViewById(R.id.next_step_text);
    }

    @Override
    protected void action() {
        all_election_linear.setOnClickListener(this);
        next_step_text.setOnClickListener(this);
        orderInvoiceAdapter = new OrderInvoiceAdapter(activity,this);
        order_invoice_recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        order_invoice_recycler.setAdapter(orderInvoiceAdapter);
        // First load. onVisible can send another request as soon as the fragment becomes visible.
        getInvoiceList();

    }

    @Override
    protected void onVisible() {
        if (activity!=null){
            getInvoiceList();
        }
    }

    @Override
    protected void onInvisible() {

    }
    //发票列表
    void getInvoiceList(){
        Map<String,String>param=new HashMap<>();
        // Status "0" selects this tab's invoices. OtherOrdersFragment asks the same endpoint for
        // "1".
        param.put("invoiceStatus", "0");

        new MyService(activity){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                HTTPResultList<GetInvoiceList> list= MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResultList<GetInvoiceList>>(){}.getType());
                // Appends one null entry after the returned items, so the list handed to the
                // adapter always ends in null and anything reading it has to allow for that.
                list.getReturnData().add(null);
                orderInvoiceAdapter.setData(list.getReturnData());
                // A fresh list starts unselected: control goes back to true, the icon turns grey,
                // the count shows "0" and the total shows "0.0".
                control = true;
                all_election_image.setImageResource(R.mipmap.icon_hui);
                order_quantity_text.setText("0");
                total_sum_text.setText("0.0");
            }

            // Failures are ignored, so the previous list and footer stay as they were.
            @Override
            public void onErrorRequest(Throwable error, String message) {
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
            }


        }.getRequestService(MyService.POST_JSON,"/m/me/getInvoiceList", param);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.all_election_linear:
                // The icon shows the state being applied by this tap, before control flips for the
                // next one.
                if (control){
                    all_election_image.setImageResource(R.mipmap.icon_dui);
                }else{
                    all_election_image.setImageResource(R.mipmap.icon_hui);
                }
                orderInvoiceAdapter.allElection(control);
                control=!control;
                ArrayList<GetInvoiceList> data = orderInvoiceAdapter.getData();
                // getData returns the selected orders only, so after a deselect the count and total
                // are 0.
                order_quantity_text.setText(data.size()+"");
                // The total is summed as a double and then rounded half-up to two places. For
                // example, 10.1 + 20.2 gives 30.299999999999997, BigDecimal scales that to 30.30,
                // and the text shows "30.3".
                double sum=0;
                for (int i=0;i<data.size();i++){

                    sum+=data.get(i).getPayAmount();
                }
                BigDecimal b = new BigDecimal(sum);
                double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                total_sum_text.setText(f1+"");
                break;
            case R.id.next_step_text:
                ArrayList<GetInvoiceList> getInvoiceLists = orderInvoiceAdapter.getData();
                Bundle bundle=new Bundle();
                // The chosen orders travel as a parcelable list under "DATA", so GetInvoiceList
                // has to be Parcelable for this call to compile.
                bundle.putParcelableArrayList("DATA",getInvoiceLists);
                // ELECTRONIC_INVOICE must match the request code checked in onActivityResult here and in
                // OtherOrdersFragment.
                activity.setIntent(activity,ElectronicInvoiceActivity.class,bundle,ElectronicInvoiceActivity.ELECTRONIC_INVOICE);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode&& ElectronicInvoiceActivity.ELECTRONIC_INVOICE==requestCode){
            // Forcing control to false makes allElection(false) clear every selection whatever the
            // previous state was. control is then flipped back to true for the next tap.
            control=false;
            all_election_image.setImageResource(R.mipmap.icon_hui);
            orderInvoiceAdapter.allElection(control);
            control=!control;
            ArrayList<GetInvoiceList> data1 = orderInvoiceAdapter.getData();
            order_quantity_text.setText(data1.size()+"");
            double sum=0;
            for (int i=0;i<data1.size();i++){

                sum+=data1.get(i).getPayAmount();
            }
            // Unlike onClick, this total is not rounded. The reload below resets it to "0.0" once
            // that request succeeds.
            total_sum_text.setText(sum+"");
            getInvoiceList();
        }
    }
}
