/*
 * Shows orders, each with a check mark, and keeps a parallel list of selection flags with one flag
 * per entry. A null entry stands for the end-of-list row and uses a separate layout. Tapping an
 * order toggles its flag, redraws that row and calls settlement. settlement writes the selected
 * count and rounded total into the owning InvoicedOrderFragment's views and may light its
 * select-all icon. allElection sets or clears every flag at once.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.fragment.invoice.InvoicedOrderFragment;
import com.dorvolio.newtrip.main.http.model.GetInvoiceList;

import java.math.BigDecimal;
import java.util.ArrayList;

public class OrderInvoiceAdapter extends RecyclerView.Adapter<OrderInvoiceAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<GetInvoiceList> data;
    /**
     * Kept the same length as data so that one index addresses both; setData rebuilds it.
     */
    ArrayList<Boolean> booleans;
    InvoicedOrderFragment fragment;

    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    public OrderInvoiceAdapter(MyActivity activity, InvoicedOrderFragment fragment) {
        this.activity = activity;
        data = new ArrayList<>();
        booleans = new ArrayList<>();
        this.fragment = fragment;
    }

    public void setData(ArrayList<GetInvoiceList> data) {

        // Empties the previous list object in place before replacing the reference, so a caller
        // still holding that old list sees it cleared. The new list is stored as given, not
        // copied.
        this.data.removeAll(this.data);
        booleans.removeAll(booleans);
        this.data = data;

        // Adds one false flag per entry, the null end row included, so every selection starts
        // empty and the indexes line up.
        for (int i = 0; i < data.size(); i++) {
            booleans.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Also sets the end row's flag. This has no effect on totals, because getData skips null
     * entries, so the end row never counts.
     */
    public void allElection(boolean isBoolean) {

        for (int i = 0; i < booleans.size(); i++) {
            booleans.set(i, isBoolean);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding only the flagged, non-null entries in list order; changing that
     * list does not affect the adapter.
     */
    public ArrayList<GetInvoiceList> getData() {
        ArrayList<GetInvoiceList> selected = new ArrayList<>();
        for (int i = 0; i < booleans.size(); i++) {
            if (booleans.get(i)) {
                if (data.get(i) != null) {
                    selected.add(data.get(i));
                }
            }
        }
        return selected;
    }


    void settlement() {

        ArrayList<GetInvoiceList> list = getData();
        fragment.order_quantity_text.setText(list.size() + "");
        double amount = 0;
        for (int i = 0; i < list.size(); i++) {
            // A selected entry whose pay amount is null throws NullPointerException when it is
            // unboxed here.
            amount += list.get(i).getPayAmount();
        }
        // Rounds half-up to two places, then prints the double. For example, 12.5 + 3.333 gives
        // 15.83, while a total of 10 prints as 10.0 because the double drops trailing zeros.
        BigDecimal decimal = new BigDecimal(amount);
        fragment.total_sum_text.setText(decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() + "");

        // Lights the select-all icon only when the selection is one short of the list size, which
        // matches a list ending in a single null row. Five orders plus that row make size 6, so
        // selecting all five qualifies. This method never greys the icon.
        if (list.size() == data.size()-1){
            fragment.all_election_image.setImageResource(R.mipmap.icon_dui);
        }
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type from getItemViewType picks the layout, and MyHolder looks up only that
        // layout's views, so the other type's fields stay null.
        View convertView = null;
        switch (viewType) {

            case LIST_VIEW_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.order_invoice_item_view, null);
                break;

            case LOAD_VIEW_ITEM:
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;
        }
        return new MyHolder(convertView, viewType);
    }


    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        // A null entry is the end row; its holder has only loadding_text set.
        if (data.get(position) == null) {
            holder.loadding_text.setText("已经到底了！");
        } else {

            if (booleans.get(position)) {
                holder.choice_image.setImageResource(R.mipmap.icon_dui);
            } else {
                holder.choice_image.setImageResource(R.mipmap.icon_hui);
            }

            if (data.get(position).getChargingStationName() != null) {
                holder.pile_name_text.setText(data.get(position).getChargingStationName());
            } else {
                holder.pile_name_text.setText("暂无数据");
            }

            // Unlike the name, a null time, order number or amount leaves the view unchanged, so a
            // recycled holder keeps text from an earlier order.
            if (data.get(position).getCreateTime() != null) {
                holder.time_text.setText(data.get(position).getCreateTime());
            }
            if (data.get(position).getChargingOrderNum() != null) {
                holder.order_number_text.setText("订单号：" + data.get(position).getChargingOrderNum());
            }
            if (data.get(position).getPayAmount() != null) {
                holder.consumption_text.setText("￥" + data.get(position).getPayAmount());
            }


            holder.invoice_item_frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deselecting greys the fragment's select-all icon at once, while selecting
                    // leaves the icon to settlement. notifyItemChanged redraws only this row's
                    // check mark before the totals are recomputed.
                    if (booleans.get(position)) {
                        booleans.set(position, false);
                        fragment.all_election_image.setImageResource(R.mipmap.icon_hui);
                    } else {
                        booleans.set(position, true);
                    }

                    notifyItemChanged(position);
                    settlement();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Null entries map to the load layout and all others to the order layout. The constants must
     * match the cases in onCreateViewHolder and MyHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    class MyHolder extends RecyclerView.ViewHolder {

        TextView loadding_text;
        FrameLayout invoice_item_frame;
        ImageView choice_image;
        TextView pile_name_text;
        TextView time_text;
        TextView order_number_text;
        TextView consumption_text;

        public MyHolder(View itemView, int viewType) {
            super(itemView);

            switch (viewType) {

                case LIST_VIEW_ITEM:
                    invoice_item_frame = itemView.findViewById(R.id.invoice_item_frame);
                    choice_image = itemView.findViewById(R.id.choice_image);
                    pile_name_text = itemView.findViewById(R.id.pile_name_text);
                    time_text = itemView.findViewById(R.id.time_text);
                    order_number_text = itemView.findViewById(R.id.order_number_text);
                    consumption_text = itemView.findViewById(R.id.consumption_text);
                    break;

                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }
}
