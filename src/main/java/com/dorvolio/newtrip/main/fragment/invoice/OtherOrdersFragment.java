/*
 * Shows a read-only invoice list fetched with invoiceStatus "1" from the same endpoint
 * InvoicedOrderFragment uses, with no selection or totals. The list loads only from onVisible,
 * once activity is set, and reloads when a RESULT_OK arrives under ELECTRONIC_INVOICE. Each
 * successful load empties the adapter's current list and passes in the new one, which ends in a
 * null entry.
 */
package com.dorvolio.newtrip.main.fragment.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.activity.invoice.ElectronicInvoiceActivity;
import com.dorvolio.newtrip.main.adapter.OrderInvoiceOtherAdapter;
import com.dorvolio.newtrip.main.http.HTTPResultList;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.util.HashMap;
import java.util.Map;

public class OtherOrdersFragment extends MyFragment {

    RecyclerView order_invoice_recycler;
    OrderInvoiceOtherAdapter orderInvoiceOtherAdapter;
    @Override
    protected int setContentView(Bundle arguments) {
        return R.layout.fragment_other_orders;
    }

    /**
     * Arguments are always non-null after this, which is what lets onCreate set activity.
     */
    public static OtherOrdersFragment newInstance(Bundle bundle) {

        OtherOrdersFragment fragment = new OtherOrdersFragment();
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
            // The host must be a MyActivity, or this cast throws.
            activity= (MyActivity) getActivity();
        }
    }

    @Override
    protected void finId() {
        order_invoice_recycler = view.findViewById(R.id.order_invoice_recycler);
    }

    @Override
    protected void action() {
        // Unlike InvoicedOrderFragment, action sends no request here, so the first load comes from
        // onVisible.
        orderInvoiceOtherAdapter = new OrderInvoiceOtherAdapter(activity);
        order_invoice_recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        order_invoice_recycler.setAdapter(orderInvoiceOtherAdapter);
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
        param.put("invoiceStatus", "1");

        new MyService(activity){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String response) {
                HTTPResultList<GetInvoiceList> list= MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResultList<GetInvoiceList>>(){}.getType());

                // Removing the list's own contents from itself empties whatever list the adapter
                // currently returns before the new data is set.
                orderInvoiceOtherAdapter.getData().removeAll(orderInvoiceOtherAdapter.getData());
                // Adds a trailing null entry, as InvoicedOrderFragment does, so the adapter's list
                // always ends in null.
                list.getReturnData().add(null);
                orderInvoiceOtherAdapter.setData(list.getReturnData());
            }

            // Errors leave the current list on screen.
            @Override
            public void onErrorRequest(Throwable error, String message) {
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
            }


        }.getRequestService(MyService.POST_JSON,"/m/me/getInvoiceList", param);

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads when a RESULT_OK comes back for request code ELECTRONIC_INVOICE, the code
        // InvoicedOrderFragment launches with.
        if (Activity.RESULT_OK == resultCode&& ElectronicInvoiceActivity.ELECTRONIC_INVOICE==requestCode){

            getInvoiceList();
        }
    }
}
