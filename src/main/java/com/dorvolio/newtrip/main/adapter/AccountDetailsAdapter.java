/*
 * Shows wallet records grouped by month, one row per group, with an end-of-list footer after the
 * last group. setData appends a null to the list, and getItemViewType, onCreateViewHolder and the
 * holder all treat that null as the footer. Each month row holds its own nested RecyclerView
 * driven by a DtailedListAdapter. A parallel list of flags tells the nested adapter to rebuild its
 * preview only on the first bind of each position.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.GetMyWalletDetail4M;

import java.util.ArrayList;

public class AccountDetailsAdapter extends RecyclerView.Adapter<AccountDetailsAdapter.MyHolder> {

    /**
     * View type codes. getItemViewType returns LOAD_VIEW_ITEM for the null footer and
     * LIST_VIEW_ITEM for every other entry.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    MyActivity activity;
    ArrayList<GetMyWalletDetail4M> data;
    /**
     * One flag per entry of data, at the same index. True means that position has not been bound
     * yet.
     */
    ArrayList<Boolean> booleans;

    public AccountDetailsAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
        booleans=new ArrayList<>();
    }

    /**
     * Keeps the caller's list and appends null to it, so the caller's list gains the footer too.
     * The flags start over with one true flag per row, footer included.
     */
    public void setData(ArrayList<GetMyWalletDetail4M> data, boolean isNotify) {
        this.data = data;
        data.add(null);
        booleans.clear();
        for (int i=0;i<data.size();i++){
            booleans.add(true);
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity)
                        .inflate(R.layout.account_details_list_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity)
                        .inflate(R.layout.list_loadding_item, null);
                break;
        }

        return new MyHolder(view,viewType);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // A null entry is the footer that setData appended, so its holder only has loadding_text
        // set.
        if (data.get(position)==null){
            holder.loadding_text.setText("已经到底了！");
        }else {
            //月份
            holder.month_text.setText(data.get(position).getCreateTime());
            //明細表
            holder.dtailedListAdapter.setData(data.get(position).getList(),booleans.get(position));
            // The flag is cleared after the first bind, so later binds of this position pass false
            // and the nested preview is not rebuilt.
            booleans.set(position,false);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This check must match onBindViewHolder and MyHolder, because a footer holder has no
        // month or nested-list views.
        if (data.get(position) == null){
            return LOAD_VIEW_ITEM;
        }else {
            return LIST_VIEW_ITEM;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView month_text;
        RecyclerView dtailed_list_recycler;
        DtailedListAdapter dtailedListAdapter;

        TextView loadding_text;

        /**
         * The holder fills only the fields for its view type; the fields of the other type stay
         * null.
         */
        public MyHolder(View view,int viewType) {
            super(view);
            switch (viewType){
                case LIST_VIEW_ITEM:
                    month_text=view.findViewById(R.id.month_text);
                    dtailed_list_recycler=view.findViewById(R.id.dtailed_list_recycler);
                    // Each month holder gets its own nested adapter and vertical layout manager
                    // once, and they are reused on every rebind.
                    dtailedListAdapter=new DtailedListAdapter(activity);
                    dtailed_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                    dtailed_list_recycler.setAdapter(dtailedListAdapter);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text=view.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }
}
