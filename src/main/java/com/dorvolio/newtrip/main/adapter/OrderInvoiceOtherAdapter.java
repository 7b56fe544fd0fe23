/*
 * Lists orders read-only with their audit status and opens a detail screen for a tapped order.
 * Entries accumulate across setData calls, and any null entry renders as an end-of-list row with
 * the load layout instead of an order. Unlike OrderInvoiceAdapter, it keeps no selection flags or
 * totals.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.activity.invoice.InvoiceDetailsActivity;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.util.ArrayList;

public class OrderInvoiceOtherAdapter extends RecyclerView.Adapter<OrderInvoiceOtherAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<GetInvoiceList> data;

    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    public OrderInvoiceOtherAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Appends to the current list rather than replacing it, so repeated calls accumulate entries
     * and the old ones stay. A null argument throws NullPointerException from addAll.
     */
    public void setData(ArrayList<GetInvoiceList> data) {

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so changes made through it alter what the adapter shows
     * once a notify call runs.
     */
    public ArrayList<GetInvoiceList> getData(){
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View convertView = null;
        switch (viewType) {

            case LIST_VIEW_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.order_invoice_other_item_view, null);
                break;

            case LOAD_VIEW_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }
        return new MyHolder(convertView, viewType);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // Any null entry, wherever it sits in the list, renders as the end row with only
        // loadding_text bound.
        if (data.get(position) == null) {
            holder.loadding_text.setText("已经到底了！");
        } else {

            if (data.get(position).getChargingStationName()!=null){
                holder.pile_name_text.setText(data.get(position).getChargingStationName());
            }else {
                holder.pile_name_text.setText("暂无数据");
            }

            // A null time, order number or amount leaves the view as it was, so a recycled holder
            // can show an earlier order's text.
            if (data.get(position).getCreateTime()!=null){
                holder.time_text.setText(data.get(position).getCreateTime());
            }
            if (data.get(position).getChargingOrderNum()!=null){
                holder.order_number_text.setText("订单号："+data.get(position).getChargingOrderNum());
            }
            if (data.get(position).getPayAmount()!=null){
                holder.consumption_text.setText("￥"+data.get(position).getPayAmount());
            }

            int invoiceStatus = data.get(position).getInvoiceStatus();
            // Statuses -1 through 2 each set a label. Any other value leaves the previous text,
            // such as a recycled holder's earlier status.
            switch (invoiceStatus){

                case -1: holder.audit_status_text.setText("可开发票");
                    break;

                case 0: holder.audit_status_text.setText("待审核");
                    break;

                case 1: holder.audit_status_text.setText("审核通过");
                    break;

                case 2: holder.audit_status_text.setText("审核不通过");
                    break;
            }


            // Passes the whole entry as a Parcelable under DATA to InvoiceDetailsActivity through
            // MyActivity.setIntent; the trailing 0 is passed through unchanged.
            holder.invoice_item_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Bundle bundle = new Bundle();
                    bundle.putParcelable("DATA",data.get(position));
                    activity.setIntent(activity, InvoiceDetailsActivity.class,bundle,0);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null entries use the load layout and all others the order layout; onCreateViewHolder and
     * MyHolder switch on the same codes.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView loadding_text;
        FrameLayout invoice_item_frame;
        TextView pile_name_text;
        TextView time_text;
        TextView order_number_text;
        TextView consumption_text;
        TextView audit_status_text;

        public MyHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {

                case LIST_VIEW_ITEM:
                    invoice_item_frame = itemView.findViewById(R.id.invoice_item_frame);
                    pile_name_text = itemView.findViewById(R.id.pile_name_text);
                    time_text = itemView.findViewById(R.id.time_text);
                    order_number_text = itemView.findViewById(R.id.order_number_text);
                    consumption_text = itemView.findViewById(R.id.consumption_text);
                    audit_status_text = itemView.findViewById(R.id.audit_status_text);
                    break;

                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }
}
