/*
 * Draws a five-stage charging progress strip as a row of stage circles joined by connector lines.
 * setData(step) builds one Bundle per stage, holding its title and whether it has been reached,
 * then refreshes the whole list. onBindViewHolder uses that flag and step to colour each circle
 * and its two lines blue or grey, and it hides the outer lines of the first and last stage. step
 * is kept in a field because the right-line colour also depends on whether the next stage is
 * reached.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

public class ChargingProcessAdapter extends RecyclerView.Adapter<ChargingProcessAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<Bundle> data;

    /**
     * Stage titles in display order. The five entries must match the last index 4 used in
     * onBindViewHolder.
     */
    String[] strings = {"已插枪", "充电配置", "充电", "拔枪移车", "服务结束"};

    /**
     * Number of stages reached, set by setData and read again on every bind.
     */
    int  step;

    public ChargingProcessAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(int step) {
        this.step=step;
        ArrayList<Bundle> bundleArrayList = new ArrayList<>();
        for (int i=0;i<strings.length;i++){
            Bundle bundle = new Bundle();
            bundle.putString("TITLE",strings[i]);
            // bundleArrayList.size() equals i here, so a stage counts as reached when i < step.
            // For step 3, indexes 0–2 are true and 3–4 are false; step 0 or less gives all false,
            // and step 5 or more gives all true.
            if (bundleArrayList.size()>step-1){
                bundle.putBoolean("ITEM",false);
            }else {
                bundle.putBoolean("ITEM",true);
            }
            bundleArrayList.add(bundle);
        }
        // A fresh list replaces the old one each call, so repeated calls do not pile up stages.
        data=bundleArrayList;
        notifyDataSetChanged();
    }

    @Override
    public ChargingProcessAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with the static MyActivity.getContext() rather than the activity
        // field.
        return new ChargingProcessAdapter.MyHolder(LayoutInflater.from(MyActivity.getContext())
                .inflate(R.layout.charging_process_item_view, null));
    }

    @Override
    public void onBindViewHolder(ChargingProcessAdapter.MyHolder holder, int position) {
        // Every branch sets both visibilities because holders are reused; otherwise a line hidden
        // for an end stage could stay hidden on a middle one.
        if (position == 0) {
            //左边线隐藏
            holder.left_view.setVisibility(View.INVISIBLE);
            holder.right_view.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            //右边线隐藏
            holder.left_view.setVisibility(View.VISIBLE);
            holder.right_view.setVisibility(View.INVISIBLE);
        }else {
            holder.left_view.setVisibility(View.VISIBLE);
            holder.right_view.setVisibility(View.VISIBLE);
        }
        //标题
        holder.title_text.setText(data.get(position).getString("TITLE"));
        //设置背景
        if (data.get(position).getBoolean("ITEM")){
            //全部
            holder.stage_view.setBackgroundResource(R.drawable.circle_0191ff);
            holder.left_view.setBackgroundResource(R.color.color_0191FF);
            // The right line turns blue only when the next stage is reached too (position <
            // step-1), else grey. 4 is the last index, whose right line is hidden.
            if (position!=4){
                if (position<step-1){
                    holder.right_view.setBackgroundResource(R.color.color_0191FF);
                }else {
                    holder.right_view.setBackgroundResource(R.color.color_9F9CA0);
                }
            }
        }else {
            // An unreached stage gets a grey circle and grey lines on both sides. For step 3,
            // position 2 is reached but its right line is grey because 2 < 2 fails, and position 3
            // is all grey.
            holder.stage_view.setBackgroundResource(R.drawable.circle_9f9ca0);
            holder.left_view.setBackgroundResource(R.color.color_9F9CA0);
            holder.right_view.setBackgroundResource(R.color.color_9F9CA0);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //左边线
        View left_view;
        //阶段
        View stage_view;
        //右边线
        View right_view;
        //标题
        TextView title_text;

        public MyHolder(View view) {
            super(view);
            left_view = view.findViewById(R.id.left_view);
            stage_view = view.findViewById(R.id.stage_view);
            right_view = view.findViewById(R.id.right_view);
            title_text = view.findViewById(R.id.title_text);
        }
    }
}
