/*
 * Binds a list of PileInfo entries to card rows. Each card shows a picture, name, address,
 * operating state, DC and AC free and total counts, prices and service prices, a park-fee line and
 * a horizontal strip of labels. Each holder builds its own nested LabelPileAdapter once and
 * rebinds it with the current entry's labels. Tapping a card starts PileDetailsActivity through
 * MyActivity.setIntent with the entry's name and id.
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

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyHolder> {

    /**
     * Passed to each nested label adapter and layout manager, and used to start the detail screen
     * on a tap.
     */
    MyActivity activity;
    ArrayList<PileInfo> data;

    public MyCollectionAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Stores the given list itself. With isNotifyDataSetChanged false nothing is redrawn, so the
     * caller must notify before the RecyclerView next binds or counts items, or rows and data can
     * disagree. A null list makes getItemCount throw.
     */
    public void setData(ArrayList<PileInfo> data, boolean isNotifyDataSetChanged) {

        this.data = data;
        if (isNotifyDataSetChanged)
            notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).
                inflate(R.layout.frequently_used_sites_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        MyImageLoader.ImageLoaderShow(data.get(position).getStationPicture(), holder.site_pictures_image, 0, R.mipmap.img_tupian);
        holder.site_name_text.setText(data.get(position).getChargingStationName());
        holder.site_address_text.setText(data.get(position).getAddress());
        // Only states 0 and 1 set text. Any other value leaves whatever a recycled holder showed
        // before; a null park fee below clears the text.
        if (data.get(position).getOperatingState() == 0) {
            holder.site_state_text.setText("关闭");
        } else if (data.get(position).getOperatingState() == 1) {
            holder.site_state_text.setText("运营中");
        }
        // Free count and total go to two separate views, with the total prefixed by a slash: 3
        // free of 8 DC piles shows "3" and "/8". getDirectCurrent() and getExchange() must return
        // non-null, or binding throws.
        holder.total_dc_text.setText("/" + data.get(position).getDirectCurrent().getPileTotal());
        holder.dc_online_text.setText("" + data.get(position).getDirectCurrent().getFreeCount());
        // Prices are joined in their plain string form with no formatting, so a price of 1.2 reads
        // ￥1.2/度.
        holder.direct_price_text.setText("￥" + data.get(position).getDirectCurrentPrice() + "/度");
        holder.direct_service_text.setText("服务价：" + data.get(position).getDirectCurrentServicePrice() + "元/度");
        holder.total_ac_text.setText("/" + data.get(position).getExchange().getPileTotal());
        holder.ac_online_text.setText("" + data.get(position).getExchange().getFreeCount());
        holder.alternating_price_text.setText("￥" + data.get(position).getExchangePrice() + "/度");
        holder.alternating_service_text.setText("服务价：" + data.get(position).getExchangeServicePrice() + "元/度");
        // Clearing the text on null matters because a recycled holder would otherwise keep an
        // earlier entry's park fee.
        if (data.get(position).getParkFee() != null) {
            holder.preferential_information_text.setText(data.get(position).getParkFee());
        } else {
            holder.preferential_information_text.setText("");
        }

        // getLabels() must not return null. An empty list hides the strip but does not clear the
        // nested adapter, which keeps the previous entry's labels while hidden. A non-empty list
        // is handed to the adapter and shown.
        if (data.get(position).getLabels().size() == 0) {
            holder.label_pile_recycler.setVisibility(View.GONE);
        } else {
            holder.label_pile_recycler.setVisibility(View.VISIBLE);
            holder.labelPileAdapter.setData(data.get(position).getLabels());
        }

        // A fresh listener replaces the previous one on every bind. The Bundle carries the station
        // name under TITLE and the station id, converted to a string, under DATA. The trailing 0
        // is passed to setIntent unchanged.
        holder.pile_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("TITLE", data.get(position).getChargingStationName());
                bundle.putString("DATA", data.get(position).getChargingStationId() + "");
                activity.setIntent(activity, PileDetailsActivity.class, bundle, 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout pile_item_linear;
        ImageView site_pictures_image;
        TextView site_name_text;
        TextView site_address_text;
        TextView site_state_text;
        TextView dc_online_text;
        TextView total_dc_text;
        TextView direct_price_text;
        TextView direct_service_text;
        TextView ac_online_text;
        TextView total_ac_text;
        TextView alternating_price_text;
        TextView alternating_service_text;
        TextView preferential_information_text;
        RecyclerView label_pile_recycler;
        LabelPileAdapter labelPileAdapter;

        public MyHolder(View itemView) {
            super(itemView);

            pile_item_linear = itemView.findViewById(R.id.pile_item_linear);
            site_pictures_image = itemView.findViewById(R.id.site_pictures_image);
            site_name_text = itemView.findViewById(R.id.site_name_text);
            site_address_text = itemView.findViewById(R.id.site_address_text);
            site_state_text = itemView.findViewById(R.id.site_state_text);
            dc_online_text = itemView.findViewById(R.id.dc_online_text);
            total_dc_text = itemView.findViewById(R.id.total_dc_text);
            direct_price_text = itemView.findViewById(R.id.direct_price_text);
            direct_service_text = itemView.findViewById(R.id.direct_service_text);
            ac_online_text = itemView.findViewById(R.id.ac_online_text);
            total_ac_text = itemView.findViewById(R.id.total_ac_text);
            alternating_price_text = itemView.findViewById(R.id.alternating_price_text);
            alternating_service_text = itemView.findViewById(R.id.alternating_service_text);
            preferential_information_text = itemView.findViewById(R.id.preferential_information_text);
            label_pile_recycler = itemView.findViewById(R.id.label_pile_recycler);
            // The nested adapter and its horizontal LinearLayoutManager are built once per holder
            // and reused across binds, so each bind only swaps the label list.
            labelPileAdapter = new LabelPileAdapter(activity);
            label_pile_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            label_pile_recycler.setAdapter(labelPileAdapter);
        }
    }
}
