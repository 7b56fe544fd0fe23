/*
 * Fills a list of ListCardCoupon rows, each showing a labelled expiry time and remaining count.
 * setData replaces the backing list with the caller's list, and refreshes the view only when asked
 * to. The row count is the list size, and there is no footer.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.ListCardCoupon;

import java.util.ArrayList;

/**
 * 卡包列表：每行显示卡的到期日期与剩余次数
 */
public class CardBagAdapter extends RecyclerView.Adapter<CardBagAdapter.MyHolder> {

    MyActivity activity;
    /**
     * Holds the caller's list by reference, so changes the caller makes appear only after the next
     * notify.
     */
    ArrayList<ListCardCoupon> data;

    public CardBagAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<ListCardCoupon> data,boolean isNotify) {
        this.data = data;
        // With isNotify false the list is swapped but the view is not refreshed until some later
        // notify.
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity)
                .inflate(R.layout.card_bag_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // The values are joined to fixed labels with string concatenation, so a null value shows
        // as the text "null".
        holder.expiration_date_text.setText("有效期：" + data.get(position).getExpireTime());
        holder.residual_times_text.setText("剩余次数：" + data.get(position).getLimitDiscount());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        //到期日期
        TextView expiration_date_text;
        //剩余次数
        TextView residual_times_text;

        public MyHolder(View view) {
            super(view);
            expiration_date_text=view.findViewById(R.id.expiration_date_text);
            residual_times_text=view.findViewById(R.id.residual_times_text);
        }
    }
}
