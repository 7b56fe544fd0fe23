/*
 * Shows a time-of-use price table with one row per ElectricityPrice entry. Each row has a time
 * range, an electricity price and a service charge. Row backgrounds alternate by position. setData
 * replaces the list with the caller's list and always refreshes the view.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.ElectricityPrice;

import java.util.ArrayList;

public class ElectricityPriceAdapter extends RecyclerView.Adapter<ElectricityPriceAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<ElectricityPrice> data;

    public ElectricityPriceAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<ElectricityPrice> data) {
        // The caller's list is kept by reference, not copied.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity)
                .inflate(R.layout.electricity_price_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Even positions are light and odd positions are white, so rows 0 and 2 are light and row
        // 1 is white. Both branches set a colour, so reused rows never keep a stale background.
        if (position % 2 == 0){
            //浅色背景
            holder.background_bar_linear.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_EFF8FF));
        }else{
            //白色背景
            holder.background_bar_linear.setBackgroundColor(ContextCompat.getColor(activity, R.color.color_FCFDFF));
        }
        //时间段
        holder.time_interval_text.setText(data.get(position).getStartTime()+" - "+data.get(position).getEndTime());
        //电费
        holder.electricity_price_text.setText(data.get(position).getSinglePrice()+"");
        //服务费
        holder.service_charge_text.setText(data.get(position).getServicePrice()+"");
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //背景色
        LinearLayout background_bar_linear;

        //时间段
        TextView time_interval_text;
        //电费
        TextView electricity_price_text;
        //服务费
        TextView service_charge_text;

        public MyHolder(View view) {
            super(view);
            background_bar_linear=view.findViewById(R.id.background_bar_linear);
            time_interval_text=view.findViewById(R.id.time_interval_text);
            electricity_price_text=view.findViewById(R.id.electricity_price_text);
            service_charge_text=view.findViewById(R.id.service_charge_text);
        }
    }
}
