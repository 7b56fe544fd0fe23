/*
 * Shows charging orders in a RecyclerView, one row per GetChargingOrderItem, with station name,
 * start time, order number and a colored status label. The data list is null until setData is
 * called, so setData must run before the RecyclerView asks for getItemCount. Tapping a row passes
 * a string under the key "DATA" to the host activity's setIntent. The order status picks both the
 * label and which activity opens.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.activity.order.BillDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.http.model.GetChargingOrderItem;

import java.util.ArrayList;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.MyHolder> {
    /**
     * Host activity, used for color lookups in binding and for starting the next screen on a tap.
     */
    MyActivity activity;
    /**
     * Rows in display order, one per position; stays null until setData runs.
     */
    ArrayList<GetChargingOrderItem> data;

    public OrderItemAdapter(MyActivity activity){
        this.activity = activity;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void setData(ArrayList<GetChargingOrderItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed to inflate, so layout_ attributes on the root of the row layout are
        // not applied against the RecyclerView.
        View view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.order_item_item_view, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Each field is written only when it is non-null, so a null field leaves whatever text the
        // view already shows.
        if (data.get(position).getChargingStationName() != null){
            holder.pile_name_text.setText(data.get(position).getChargingStationName());
        }
        if (data.get(position).getStartTime() != null){
            holder.date_charge_text.setText(data.get(position).getStartTime());
        }
        if (data.get(position).getChargingOrderNum() != null) {
            holder.order_number_text.setText("订单号：" + data.get(position).getChargingOrderNum());
        }

        if(data.get(position).getOrderStatus() != null) {
            // Unboxed only after the null check above. -1 is shown gray as a fault, 0 blue as
            // unpaid, 1 as the paid amount, and 2 blue as charging. Any other code leaves the
            // label as it was.
            int orderStatus = data.get(position).getOrderStatus();
            switch (orderStatus) {
                case -1:
                    holder.state_hint_text.setTextColor(ContextCompat.getColor(activity, R.color.color_9B9B9B));
                    holder.state_hint_text.setText("故障");
                    break;
                case 0:
                    holder.state_hint_text.setTextColor(ContextCompat.getColor(activity,R.color.color_0191FF));
                    holder.state_hint_text.setText("未支付");
                    break;
                case 1:
                    holder.state_hint_text.setTextColor(ContextCompat.getColor(activity,R.color.color_353535));
                    // A paid order shows the amount with a minus sign, for example a pay amount of
                    // 12.5 gives "-￥12.5".
                    holder.state_hint_text.setText("-￥" + data.get(position).getPayAmount());
                    break;
                case 2:
                    holder.state_hint_text.setTextColor(ContextCompat.getColor(activity,R.color.color_0191FF));
                    holder.state_hint_text.setText("充电中");
                    break;
            }
        }

        // 点击订单项：充电中的订单打开供电页面，其余打开账单详情
        holder.order_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The null check comes before the comparison so a missing status does not fail on
                // unboxing. A null status takes the bill-details branch with the order id.
                if(data.get(position).getOrderStatus() != null && data.get(position).getOrderStatus() == 2){
                    bundle.putString("DATA", data.get(position).getChargingPileName());
                    activity.setIntent(activity, MyPowerSupplyActivity.class,bundle,0);
                }else {
                    bundle.putString("DATA", data.get(position).getChargingOrderId());
                    activity.setIntent(activity, BillDetailsActivity.class,bundle,0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return data.size();
    }

    //用于对Item中View的初始化，把Item中的View对象定义在这里
    class MyHolder extends RecyclerView.ViewHolder{
        /**
         * Looked up once per holder, so binding does not search the view tree again.
         */
        TextView pile_name_text, date_charge_text, order_number_text,state_hint_text;
        LinearLayout order_item_linear;

        public MyHolder(View itemView) {
            super(itemView);
            order_item_linear = itemView.findViewById(R.id.order_item_linear);
            pile_name_text = itemView.findViewById(R.id.pile_name_text);
            date_charge_text = itemView.findViewById(R.id.date_charge_text);
            order_number_text = itemView.findViewById(R.id.order_number_text);
            state_hint_text = itemView.findViewById(R.id.state_hint_text);

        }
    }
}
