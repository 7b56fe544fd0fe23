/*
 * Binds a list of charging-station records to RecyclerView rows. Each row shows the station's
 * picture, name, address, operating state, DC and AC pile counts and prices, park-fee text, and a
 * horizontal nested list of station labels. Data starts as an empty list and is replaced through
 * setData, and getItemCount tells the RecyclerView how many rows to fill through onBindViewHolder.
 * Each holder builds its own LabelPileAdapter once in its constructor, and every bind refills it.
 * Tapping a row opens PileDetailsActivity with the station's name and id in a Bundle.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.MyImageLoader;
import com.dorvolio.newtrip.main.activity.pile.PileDetailsActivity;
import com.dorvolio.newtrip.main.http.model.GetStationList;

import java.util.ArrayList;

/**
 * 搜索列表
 */
public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.MyHolder> {

    /**
     * Used to build each holder's nested label adapter and layout manager, and to launch the
     * detail screen on tap.
     */
    MyActivity activity;
    /**
     * Starts empty, so getItemCount returns 0 until setData replaces this reference.
     */
    ArrayList<GetStationList> data;

    /**
     * Only stores the activity and an empty list; nothing is shown until setData supplies records.
     */
    public SearchListAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up here. With
     * isNotifyDataSetChanged false the caller has to send the change notification itself.
     */
    public void setData(ArrayList<GetStationList> data, boolean isNotifyDataSetChanged) {
        this.data = data;
        if (isNotifyDataSetChanged) notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with a null parent, so the root layout_ attributes in the XML are
        // not applied to the row.
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.frequently_used_sites_item_view, null));
    }

    /**
     * Every field is set on every bind because holders are reused, so a value left unset would
     * show the previous station's data.
     */
    @Override
    public void onBindViewHolder(MyHolder myholder, final int position) {
        //站点图片
        MyImageLoader.ImageLoaderShow(data.get(position).getStationPicture(), myholder.site_pictures_image, 0, R.mipmap.img_tupian);
        //站点名称
        myholder.site_name_text.setText(data.get(position).getChargingStationName());
        //站点位置
        myholder.site_address_text.setText(data.get(position).getAddress());
        //站点状态（0关闭，1运营中）
        if (data.get(position).getOperatingState() == 0) {
            // Only states 0 and 1 set the status text; any other value sets nothing, and the
            // reused holder keeps the text from its previous bind.
            myholder.site_state_text.setText("关闭");
        } else if (data.get(position).getOperatingState() == 1) {
            myholder.site_state_text.setText("运营中");
        }
        //所有直流
        myholder.total_dc_text.setText("/" + data.get(position).getDirectCurrent().getPileTotal());
        //空闲直流
        myholder.dc_online_text.setText("" + data.get(position).getDirectCurrent().getFreeCount());
        //直流电价
        myholder.direct_price_text.setText("￥" + data.get(position).getDirectCurrentPrice() + "/度");
        //直流服务费
        myholder.direct_service_text.setText("服务价：" + data.get(position).getDirectCurrentServicePrice() + "元/度");
        //所有交流
        myholder.total_ac_text.setText("/" + data.get(position).getExchange().getPileTotal());
        //空闲交流
        myholder.ac_online_text.setText("" + data.get(position).getExchange().getFreeCount());
        //交流电价
        myholder.alternating_price_text.setText("￥" + data.get(position).getExchangePrice() + "/度");
        //交流服务费
        myholder.alternating_service_text.setText("服务价：" + data.get(position).getExchangeServicePrice() + "元/度");
        //优惠信息
        if (data.get(position).getParkFee() != null) {
            myholder.preferential_information_text.setText(data.get(position).getParkFee());
        } else {
            // Holders are reused, so a null ParkFee clears the text.
            myholder.preferential_information_text.setText("");
        }
        // Both branches set visibility because a list hidden for an earlier label-less station
        // must be shown again when the holder is reused for a station with labels.
        if (data.get(position).getStationLabelList().size() == 0) {
            myholder.label_pile_recycler.setVisibility(View.GONE);
        } else {
            myholder.label_pile_recycler.setVisibility(View.VISIBLE);
            // Only the holder's own nested adapter receives the labels, so rows never share label
            // data.
            myholder.labelPileAdapter.setData(data.get(position).getStationLabelList());
        }
        // A new listener replaces the old one on each bind. It reads data.get(position) when
        // tapped, using the position captured at bind time, so it picks whatever record sits at
        // that index in the current list.
        myholder.pile_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TITLE", data.get(position).getChargingStationName());
                // The id is turned into a String by concatenation, so an id of 15 is sent as "15"
                // under the key "DATA".
                bundle.putString("DATA", data.get(position).getChargingStationId() + "");
                activity.setIntent(activity, PileDetailsActivity.class, bundle, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list shows no rows.
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout pile_item_linear;
        //站点图片
        ImageView site_pictures_image;
        //名称
        TextView site_name_text;
        //地址
        TextView site_address_text;
        //站点状态
        TextView site_state_text;
        //空闲直流
        TextView dc_online_text;
        //所有直流
        TextView total_dc_text;
        //直流电价
        TextView direct_price_text;
        //直流服务费
        TextView direct_service_text;
        //空闲交流
        TextView ac_online_text;
        //所有交流
        TextView total_ac_text;
        //交流电价
        TextView alternating_price_text;
        //交流服务费
        TextView alternating_service_text;
        //优惠信息
        TextView preferential_information_text;
        //桩标签列表
        RecyclerView label_pile_recycler;
        //桩标签适配器
        LabelPileAdapter labelPileAdapter;

        /**
         * Looks up every view once per holder, and the nested list gets its adapter and layout
         * manager here so that binding only swaps the label data.
         */
        public MyHolder(View itemView) {
            super(itemView);
            pile_item_linear = itemView.findViewById(R.id.pile_item_linear);
            //站点图片
            site_pictures_image = itemView.findViewById(R.id.site_pictures_image);
            //名称
            site_name_text = itemView.findViewById(R.id.site_name_text);
            //地址
            site_address_text = itemView.findViewById(R.id.site_address_text);
            //站点状态
            site_state_text = itemView.findViewById(R.id.site_state_text);
            //空闲直流
            dc_online_text = itemView.findViewById(R.id.dc_online_text);
            //所有直流
            total_dc_text = itemView.findViewById(R.id.total_dc_text);
            //直流电价
            direct_price_text = itemView.findViewById(R.id.direct_price_text);
            //直流服务费
            direct_service_text = itemView.findViewById(R.id.direct_service_text);
            //空闲交流
            ac_online_text = itemView.findViewById(R.id.ac_online_text);
            //所有交流
            total_ac_text = itemView.findViewById(R.id.total_ac_text);
            //交流电价
            alternating_price_text = itemView.findViewById(R.id.alternating_price_text);
            //交流服务费
            alternating_service_text = itemView.findViewById(R.id.alternating_service_text);
            //优惠信息
            preferential_information_text = itemView.findViewById(R.id.preferential_information_text);
            //桩标签列表
            label_pile_recycler = itemView.findViewById(R.id.label_pile_recycler);
            //桩标签适配器
            labelPileAdapter = new LabelPileAdapter(activity);
            // Labels scroll horizontally in normal, non-reversed order.
            label_pile_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            label_pile_recycler.setAdapter(labelPileAdapter);
        }
    }

}
