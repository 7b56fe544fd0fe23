/*
 * Shows a read-only list of GetInvoiceList entries, each with station name, creation time, order
 * number and amount. A null entry in the list is shown as an end-of-list footer with the loading
 * layout. There is no paging or click handling. setData replaces the list and redraws everything.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.util.ArrayList;

public class RelatedOrdersAdapter extends RecyclerView.Adapter<RelatedOrdersAdapter.MyHolder> {
    MyActivity activity;
    /**
     * Null entries are footer rows.
     */
    ArrayList<GetInvoiceList> data;

    /**
     * View type for an entry row; getItemViewType returns it for non-null entries.
     */
    private final int LIST_VIEW_ITEM = 0;
    /**
     * View type for the footer row; getItemViewType returns it for null entries.
     */
    private final int LOAD_VIEW_ITEM = 1;

    public RelatedOrdersAdapter(MyActivity activity){
        this.activity = activity;
        // Starts empty, so getItemCount returns 0 before setData.
        this.data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself and redraws every row.
     */
    public void setData(ArrayList<GetInvoiceList> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a type other than the two codes, which getItemViewType never
        // returns.
        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.related_orders_item_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;

        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // The footer always shows the end-of-list text "已经到底了！"; nothing is loaded from here.
        if(data.get(position) == null){
            holder.loadding_text.setText("已经到底了！");
        }else {
            // Only the station name has a placeholder when null. Other null fields are cleared, so
            // a recycled holder keeps no old text.
            if (data.get(position).getChargingStationName() != null){
                holder.pile_name_text.setText(data.get(position).getChargingStationName());
            }else {
                holder.pile_name_text.setText("暂无数据");
            }
            if (data.get(position).getCreateTime() != null) {
                holder.time_text.setText(data.get(position).getCreateTime());
            }else {
                holder.time_text.setText("");
            }
            if (data.get(position).getChargingOrderNum() != null) {
                holder.order_number_text.setText("订单号：" + data.get(position).getChargingOrderNum());
            }else {
                holder.order_number_text.setText("");
            }
            if (data.get(position).getPayAmount() != null){
                // The amount is prefixed with the yuan sign, for example 8.6 becomes "￥8.6".
                holder.consumption_text.setText("￥" + data.get(position).getPayAmount());
            }else {
                holder.consumption_text.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // Footer entries are counted as rows.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same null test as binding, so each holder's layout matches the branch that fills it.
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    //用于对Item中View的初始化，把Item中的View对象定义在这里
    class MyHolder extends RecyclerView.ViewHolder{
        TextView pile_name_text, time_text, order_number_text, consumption_text, loadding_text;

        /**
         * Only the views for this holder's type are looked up, and the rest stay null. A footer
         * holder therefore has no entry views.
         */
        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    pile_name_text = itemView.findViewById(R.id.pile_name_text);
                    time_text = itemView.findViewById(R.id.time_text);
                    order_number_text = itemView.findViewById(R.id.order_number_text);
                    consumption_text = itemView.findViewById( R.id.consumption_text);
                    break;

                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;

            }
        }
    }
}
