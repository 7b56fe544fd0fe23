/*
 * Builds one clickable row per string in the list. The strings only set the row count and are
 * never shown. Tapping any row opens CardDetailsActivity through MyActivity.setIntent, with a null
 * bundle and 0, so the detail screen gets no data about which row was tapped.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.activity.operate.CardDetailsActivity;

import java.util.ArrayList;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.MyHolder> {

    MyActivity activity;
    /**
     * Only size() is read, to count rows.
     */
    ArrayList<String> data;

    public CardListAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<String> data) {
        this.data = data;
        // Unlike some sibling adapters, this always refreshes after swapping the list.
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity)
                .inflate(R.layout.card_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        //点击跳转卡券详情
        holder.card_details_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setIntent(activity, CardDetailsActivity.class,null,0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //卡券详情跳转
        LinearLayout card_details_linear;

        public MyHolder(View view) {
            super(view);
            card_details_linear=view.findViewById(R.id.card_details_linear);
        }
    }
}
