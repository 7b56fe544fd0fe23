/*
 * Shows recharge options as a single-choice list. booleans holds one selection flag per option,
 * kept by index alongside data. Tapping a row clears every flag, sets its own flag, stores that
 * option as the current choice and redraws all rows so the highlight moves.
 * getActivityRechargeList returns the chosen option, or null if nothing has been tapped since the
 * last setData.
 */
package com.dorvolio.newtrip.main.adapter;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.GetActivityRechargeList;

import java.util.ArrayList;

/**
 * 充值列表的适配器
 */
public class RechargeListAdapter extends RecyclerView.Adapter<RechargeListAdapter.MyHolder> {
    MyActivity activity;
    ArrayList<GetActivityRechargeList> data;
    /**
     * Option from the last tap; null after construction and after each setData.
     */
    GetActivityRechargeList getActivityRechargeList=null;
    /**
     * Selection flags matched to data by position. At most one is true, and only after a tap.
     */
    ArrayList<Boolean> booleans;

    public RechargeListAdapter(MyActivity activity){
        this.activity = activity;
        this.data = new ArrayList<>();
        booleans = new ArrayList<>();
    }

    /**
     * Starts over with one false flag per item and no selection.
     */
    public void setData(ArrayList<GetActivityRechargeList> data) {
        this.data = data;
        booleans.clear();
        getActivityRechargeList = null;
        // Adds one flag per entry so booleans.get(position) in binding stays in range for every
        // row.
        for (GetActivityRechargeList getActivityRechargeList : data){
            booleans.add(false);
        }
        notifyDataSetChanged();
    }

    public GetActivityRechargeList getActivityRechargeList() {
        return getActivityRechargeList;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.recharge_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // Both branches set the background, both text colors and the bonus typeface, so a recycled
        // row never keeps the other state's styling.
        if (booleans.get(position)){
            holder.click_item_frame.setBackgroundResource(R.drawable.frame_4_eff8ff_1_0191ff);
            holder.recharge_amount_text.setTextColor(ContextCompat.getColor(activity,R.color.color_0191FF));
            holder.donation_amount_text.setTextColor(ContextCompat.getColor(activity,R.color.color_0191FF));
            holder.donation_amount_text.setTypeface(Typeface.DEFAULT_BOLD);
        }else {
            holder.click_item_frame.setBackgroundResource(R.drawable.frame_4_ffffff_1_9f9ca0);
            holder.donation_amount_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.recharge_amount_text.setTextColor(ContextCompat.getColor(activity,R.color.color_353535));
            holder.donation_amount_text.setTextColor(ContextCompat.getColor(activity,R.color.color_353535));
        }
        // The amount is shown with a yuan suffix, for example "50" becomes "50元".
        holder.recharge_amount_text.setText(data.get(position).getRechargeAmount() + "元");

        // Compared as text, so the bonus line is hidden only for null or exactly "0". For example,
        // a coupon of "20" shows "送20元".
        if (data.get(position).getCouponAmount() == null || data.get(position).getCouponAmount().equals("0")){
            holder.donation_amount_text.setVisibility(View.GONE);
        }else {
            holder.donation_amount_text.setVisibility(View.VISIBLE);
            holder.donation_amount_text.setText("送" + data.get(position).getCouponAmount() + "元");
        }

        holder.click_item_frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing all flags before setting one keeps a single selection. Redrawing every
                // row removes the old highlight.
                for (int i = 0; i < booleans.size(); i++){
                    booleans.set(i, false);
                }
                booleans.set(position, true);
                getActivityRechargeList = data.get(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per option; booleans has the same count after setData.
        return data.size();
    }

    //用于对Item中View的初始化，把Item中的View对象定义在这里
    class MyHolder extends RecyclerView.ViewHolder{
        TextView recharge_amount_text, donation_amount_text;
        FrameLayout click_item_frame;

        public MyHolder(View itemView) {
            super(itemView);
            click_item_frame = itemView.findViewById(R.id.click_item_frame);
            recharge_amount_text = itemView.findViewById(R.id.recharge_amount_text);
            donation_amount_text = itemView.findViewById(R.id.donation_amount_text);
        }
    }
}
