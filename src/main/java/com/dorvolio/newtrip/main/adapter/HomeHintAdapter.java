/*
 * Drives a row of indicator items from a list of flags. Each position shows its rectangle view
 * when its flag is true and its block view otherwise. setData grows the list and marks the first
 * item, setBooleans moves the true flag to one index, and both redraw every item through
 * notifyDataSetChanged.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

public class HomeHintAdapter extends RecyclerView.Adapter<HomeHintAdapter.MyHolder> {

    MyActivity activity;
    /**
     * One flag per item, so getItemCount is its size. It is public, so a flag written here
     * directly appears only after a notify call.
     */
    public ArrayList<Boolean> data = new ArrayList<>();

    public HomeHintAdapter(MyActivity activity) {
        this.activity = activity;
    }

    /**
     * Appends rather than replaces, so each call adds count more entries. Expects count >= 1,
     * because set(0, ...) on an empty list throws IndexOutOfBoundsException.
     */
    public void setData(int count) {
        for (int i = 0; i<count; i++){
            this.data.add(false);
        }
        this.data.set(0,true);
        notifyDataSetChanged();
    }

    /**
     * Sets the flag at index i and clears all others, so at most one rectangle shows. An i outside
     * 0..size-1 clears every flag; for example, i = 5 on three items shows three blocks.
     */
    public void setBooleans(int i) {

        for (int j = 0; j<data.size(); j++){
            if (j == i){
                data.set(j,true);
            }else {
                data.set(j,false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.home_banner_hint_item, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        // Both views are set in each branch because holders are recycled; setting only one would
        // keep the other's visibility from an earlier position.
        if (data.get(position)) {
            holder.rectangle_item_view.setVisibility(View.VISIBLE);
            holder.block_item_view.setVisibility(View.GONE);
        } else {
            holder.rectangle_item_view.setVisibility(View.GONE);
            holder.block_item_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        View rectangle_item_view, block_item_view;
        public MyHolder(View itemView) {
            super(itemView);
            rectangle_item_view = itemView.findViewById(R.id.rectangle_item_view);
            block_item_view = itemView.findViewById(R.id.block_item_view);
        }
    }
}
