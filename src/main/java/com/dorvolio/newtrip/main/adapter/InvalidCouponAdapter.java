/*
 * Shows one row of a fixed layout per string in its list. Binding reads nothing from the strings,
 * so only the list's size affects what appears.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

public class InvalidCouponAdapter extends RecyclerView.Adapter<InvalidCouponAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<String> data;

    public InvalidCouponAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();

    }

    /**
     * Stores the caller's list itself, not a copy, and redraws all rows. A null list makes the
     * next getItemCount throw NullPointerException.
     */
    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.invalid_coupon_item_view, null));
    }

    /**
     * Nothing is bound, so every row keeps its content as inflated.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder{

        public MyHolder(View itemView) {
            super(itemView);
        }
    }
}
