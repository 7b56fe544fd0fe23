/*
 * Shows one TextView row per label string. MyCollectionAdapter nests one instance in each card to
 * show that entry's labels in a horizontal strip.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

public class LabelPileAdapter extends RecyclerView.Adapter<LabelPileAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<String> data;

    public LabelPileAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * A null list is ignored, which keeps the current labels and skips the redraw. Any other list
     * is stored as given, not copied, and replaces the old one.
     */
    public void setData(ArrayList<String> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from the static MyActivity.getContext() rather than from the activity passed to
        // the constructor.
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).
                inflate(R.layout.label_pile_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {

        holder.label_name_text.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView label_name_text;

        public MyHolder(View itemView) {
            super(itemView);

            label_name_text = itemView.findViewById(R.id.label_name_text);
        }
    }
}
