/*
 * Shows the orders passed in under the "DATA" key as a vertical list, with a back button that
 * closes the screen. finId looks up the three views and action then configures them, so finId has
 * to run before action or action dereferences null fields.
 */
package com.dorvolio.newtrip.main.activity.invoice;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.adapter.RelatedOrdersAdapter;

import java.util.ArrayList;

/**
 * 发票，相关订单
 */
public class InvoiceListActivity extends MyActivity implements View.OnClickListener {
    RecyclerView related_orders_recycler;
    RelatedOrdersAdapter relatedOrdersAdapter;
    ImageView top_back_image;
    TextView top_title_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        related_orders_recycler = findViewById(R.id.related_orders_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("相关订单");

        relatedOrdersAdapter = new RelatedOrdersAdapter(this);
        related_orders_recycler.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        related_orders_recycler.setAdapter(relatedOrdersAdapter);
        // Precondition: the caller must put a parcelable list under "DATA", because this list is
        // handed straight to addAll, which throws NullPointerException on a null collection.
        ArrayList relatedOrdersObs = getIn().getParcelableArrayList("DATA");

        // The orders are copied into a new list, so the extra element added below goes into this
        // copy and not into the list read from the bundle.
        ArrayList relatedOrdersObs1 = new ArrayList<>();
        relatedOrdersObs1.addAll(relatedOrdersObs);
        // A single null is appended after the orders, so the adapter gets one more entry than
        // there are orders: 3 orders become 4 entries, the last one null.
        relatedOrdersObs1.add(null);
        relatedOrdersAdapter.setData(relatedOrdersObs1);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                finish();
                break;
        }
    }


}
