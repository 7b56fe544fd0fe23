/*
 * Shows one tappable image for each HomeKey entry. The entry's enable flag decides what a tap
 * does: enable 1 shows a short "coming soon" toast, and enable 0 opens WebActivity with the
 * entry's URL. setData replaces the list and redraws it right away.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.main.activity.WebActivity;
import com.dorvolio.newtrip.main.http.model.HomeKey;

import java.util.ArrayList;

/**
 * 我的（服务）辅助
 */
public class ServiceAuxiliaryAdapter extends RecyclerView.Adapter<ServiceAuxiliaryAdapter.MyHolder> {

    MyActivity activity;
    /**
     * Starts empty, so no images are shown until setData is called.
     */
    ArrayList<HomeKey> data;

    public ServiceAuxiliaryAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Unlike the other adapters' setData, this one takes no flag and notifies on every call.
     */
    public void setData(ArrayList<HomeKey> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(activity).inflate(R.layout.service_auxiliary_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, final int position) {
        MyImageLoader.ImageLoaderShow(data.get(position).getImage(), myholder.service_item_image, 8, -1);
        // The listener reads the entry at tap time through the position captured at bind time.
        myholder.service_item_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enable values other than 0 and 1 match neither branch, so tapping such an image
                // does nothing.
                if (data.get(position).getEnable() == 1) {
                    //暂未开放
                    MyToast.setToast(200L, "敬请期待");
                } else if (data.get(position).getEnable() == 0) {
                    Bundle bundle = new Bundle();
                    // WebActivity receives the entry's address under the key "URL".
                    bundle.putString("URL", data.get(position).getUrl());
                    activity.setIntent(activity, WebActivity.class, bundle, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        ImageView service_item_image;

        public MyHolder(View itemView) {
            super(itemView);
            service_item_image = itemView.findViewById(R.id.service_item_image);
        }
    }

}
