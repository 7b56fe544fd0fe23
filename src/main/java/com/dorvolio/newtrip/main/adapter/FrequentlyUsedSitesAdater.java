/*
 * Shows a list of charging stations as RecyclerView rows: picture, name, address, operating state,
 * DC and AC free and total counts and prices, parking fee text and a horizontal strip of labels.
 * setData swaps in the list that onBindViewHolder and getItemCount read. Each MyHolder looks up
 * its views once and owns a LabelPileAdapter that is refilled on every bind. Tapping a row opens
 * PileDetailsActivity with the station id under the key DATA.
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
import com.dorvolio.newtrip.main.http.model.PileInfo;

import java.util.ArrayList;

public class FrequentlyUsedSitesAdater extends RecyclerView.Adapter<FrequentlyUsedSitesAdater.MyHolder> {

    MyActivity activity;
    /**
     * This is the list handed to setData itself, not a copy, and every bind reads it directly.
     */
    ArrayList<PileInfo> data;

    public FrequentlyUsedSitesAdater(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Only the list reference is replaced. With isAdd false no notification is sent, so the caller
     * has to notify the adapter itself before rows reflect the new list.
     */
    public void setData(ArrayList<PileInfo> data, boolean isAdd) {
        this.data = data;
        if (isAdd) {
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.frequently_used_sites_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MyImageLoader.ImageLoaderShow(data.get(position).getStationPicture(), holder.site_pictures_image, 0, R.mipmap.img_tupian);
        holder.site_name_text.setText(data.get(position).getChargingStationName());
        holder.site_address_text.setText(data.get(position).getAddress());
        // State 0 shows the closed label and state 1 the operating label. Any other value leaves
        // the text as this holder last had it.
        if (data.get(position).getOperatingState() == 0) {
            holder.site_state_text.setText("关闭");
        } else if (data.get(position).getOperatingState() == 1) {
            holder.site_state_text.setText("运营中");
        }

        // Free and total counts go to two separate views. With 3 free of 8 DC piles the row reads
        // 3 and /8.
        holder.total_dc_text.setText("/" + data.get(position).getDirectCurrent().getPileTotal());
        holder.dc_online_text.setText(data.get(position).getDirectCurrent().getFreeCount() + "");
        // Prices are concatenated as given, so a price of 1.2 shows as ￥1.2/度 and a service price
        // of 0.8 as 服务价：0.8元/度.
        holder.direct_price_text.setText("￥" + data.get(position).getDirectCurrentPrice() + "/度");
        holder.direct_service_text.setText("服务价：" + data.get(position).getDirectCurrentServicePrice() + "元/度");

        holder.total_ac_text.setText("/" + data.get(position).getExchange().getPileTotal());
        holder.ac_online_text.setText(data.get(position).getExchange().getFreeCount()+"");
        holder.alternating_price_text.setText("￥" + data.get(position).getExchangePrice() + "/度");
        holder.alternating_service_text.setText("服务价：" +data.get(position).getExchangeServicePrice() + "元/度");
        // A null parking fee clears the view, so a recycled holder does not keep the text of the
        // station it showed before.
        if(data.get(position).getParkFee()!=null) {
            holder.preferential_information_text.setText(data.get(position).getParkFee());
        } else {
            holder.preferential_information_text.setText("");
        }
        // getLabels() is dereferenced here, so it has to be non-null. An empty list hides the
        // strip; otherwise the holder's own label adapter receives the new list.
        if(data.get(position).getLabels().size() == 0) {
            holder.label_pile_recycler.setVisibility(View.GONE);
        } else {
            holder.label_pile_recycler.setVisibility(View.VISIBLE);
            holder.labelPileAdapter.setData(data.get(position).getLabels());
        }

        holder.pile_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The station id is sent as a string, so id 42 is stored as "42" under DATA.
                bundle.putString("DATA", "" + data.get(position).getChargingStationId());
                activity.setIntent(activity, PileDetailsActivity.class, bundle, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * 用于存储列表项的视图内容；
     */
    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout pile_item_linear;
        ImageView site_pictures_image;
        TextView site_name_text;
        TextView site_address_text;
        TextView site_state_text;
        TextView total_dc_text;
        TextView dc_online_text;
        TextView direct_price_text;//电价
        TextView direct_service_text;//服务价
        TextView total_ac_text;
        TextView ac_online_text;
        TextView alternating_price_text;
        TextView alternating_service_text;
        TextView preferential_information_text;
        LabelPileAdapter labelPileAdapter;
        RecyclerView label_pile_recycler;
        /**
         * Views are found once per holder. The label RecyclerView gets a horizontal
         * LinearLayoutManager and its own LabelPileAdapter, which onBindViewHolder refills for
         * each station.
         */
        public MyHolder(View view) {
            super(view);

            pile_item_linear = view.findViewById(R.id.pile_item_linear);
            site_pictures_image = view.findViewById(R.id.site_pictures_image);
            site_name_text = view.findViewById(R.id.site_name_text);
            site_address_text = view.findViewById(R.id.site_address_text);
            site_state_text = view.findViewById(R.id.site_state_text);
            dc_online_text = view.findViewById(R.id.dc_online_text);
            total_dc_text = view.findViewById(R.id.total_dc_text);
            direct_price_text = view.findViewById(R.id.direct_price_text);
            direct_service_text = view.findViewById(R.id.direct_service_text);
            ac_online_text = view.findViewById(R.id.ac_online_text);
            total_ac_text = view.findViewById(R.id.total_ac_text);
            alternating_price_text = view.findViewById(R.id.alternating_price_text);
            alternating_service_text = view.findViewById(R.id.alternating_service_text);

            preferential_information_text = view.findViewById(R.id.preferential_information_text);

            label_pile_recycler = view.findViewById(R.id.label_pile_recycler);
            labelPileAdapter = new LabelPileAdapter(activity);
            label_pile_recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
            label_pile_recycler.setAdapter(labelPileAdapter);
        }
    }
}
