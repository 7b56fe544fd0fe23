/*
 * Shows one coupon row per string in the list, using the coupon_item_view layout. Nothing is bound
 * to the rows, so each row shows only what the layout itself contains.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.MyHolder> {

    MyActivity activity;
    /**
     * The values are never read; only the size sets the row count.
     */
    ArrayList<String> data;

    public CouponAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity)
                .inflate(R.layout.coupon_item_view, null));
    }

    /**
     * Nothing is bound, so a reused row needs no reset.
     */
    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        public MyHolder(View view) {
            super(view);
        }
    }
}
