/*
 * Shows charging orders page by page, where a null entry in the list stands for a footer row
 * rather than an order. getItemViewType maps null entries to the loading layout and all others to
 * the order layout. The holder looks up only the views for its type. setData replaces the list and
 * page counters, and addData appends a page. Binding the footer compares page with totalPage:
 * while pages remain it calls the registered OnLoadMoreListener, and on the last page it shows an
 * end-of-list message. addOnLoadMoreListener must be called before the footer is bound, or no load
 * is triggered.
 */
package com.dorvolio.newtrip.main.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.main.activity.order.BillDetailsActivity;
import com.dorvolio.newtrip.main.activity.pile.MyPowerSupplyActivity;
import com.dorvolio.newtrip.main.http.model.GetChargingOrder;

import java.util.ArrayList;

public class OrderList2Adapter extends RecyclerView.Adapter<OrderList2Adapter.MyHolder> {
    MyActivity activity;
    ArrayList<GetChargingOrder> data;
    /**
     * Current page and page count, as last passed to setData or addData. Only the footer binding
     * reads them.
     */
    int page, totalPage;

    /**
     * View type for a real order row; getItemViewType returns it for non-null entries.
     */
    private final int LIST_VIEW_ITEM = 0;
    /**
     * View type for the footer; getItemViewType returns it for null entries.
     */
    private final int LOAD_VIEW_ITEM = 1;
    private OnLoadMoreListener onLoadMoreListener;

    public OrderList2Adapter(MyActivity activity){
        this.activity = activity;
        // Starts with an empty list, so getItemCount returns 0 before any data arrives.
        data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself. With isRefresh false no notify call is made here, so this
     * method does not tell the RecyclerView about the new list.
     */
    public void setData(ArrayList<GetChargingOrder> datasList, int totalPage, int page, boolean isRefresh) {
        this.data = datasList;
        this.totalPage = totalPage;
        this.page = page;
        if (isRefresh){
            notifyDataSetChanged();
        }
    }

    /**
     * Appends in order and reports one insertion per item at the new last index. For example, a
     * list of 10 plus 3 items reports insertions at 10, 11 and 12.
     */
    public void addData(ArrayList<GetChargingOrder> datasList, int totalPage, int page) {
        this.totalPage = totalPage;
        this.page = page;
        for (GetChargingOrder getChargingOrder : datasList) {
            this.data.add(getChargingOrder);
            notifyItemInserted(data.size() - 1);
        }
    }

    public ArrayList<GetChargingOrder> getDatasList() {
        return data;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null only for a type other than the two codes, which getItemViewType never
        // returns.
        View view = null;
        switch (viewType) {
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.order_item_item_view, null);
                break;
            case LOAD_VIEW_ITEM:
                view = LayoutInflater.from(activity).inflate(R.layout.list_loadding_item, null);
                break;

        }
        return new MyHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        // A null entry is the footer.
        if (data.get(position) == null) {
            // For example, page 3 of 3 shows "已经到底了！" (reached the bottom), and page 2 of 3
            // triggers loadMore and shows "加载中..." (loading). A page above totalPage leaves the
            // footer text unchanged.
            if (page == totalPage) {
                holder.loadding_text.setText("已经到底了！");
            } else if (page < totalPage) {
                // Without a listener the footer keeps its previous text and nothing is loaded.
                if (onLoadMoreListener != null){
                    // Called during binding, so it runs again each time the footer is rebound
                    // while page is below totalPage.
                    onLoadMoreListener.loadMore();
                    holder.loadding_text.setText("加载中...");
                }
            }
        } else {
            // Fields are written only when non-null, so a null field keeps the recycled view's old
            // text.
            if (data.get(position).getChargingStationName() != null) {
                holder.pile_name_text.setText(data.get(position).getChargingStationName());
            }
            if (data.get(position).getStartTime() != null) {
                holder.date_charge_text.setText(data.get(position).getStartTime());
            }
            if (data.get(position).getChargingOrderNum() != null) {
                holder.order_number_text.setText("订单号：" + data.get(position).getChargingOrderNum());
            }

            if (data.get(position).getOrderStatus() != null) {
                // -1 is shown gray as a fault, 0 blue as unpaid, 1 as "-￥" plus the pay amount,
                // and 2 blue as charging. Other codes leave the label untouched.
                int orderStatus = data.get(position).getOrderStatus();
                switch (orderStatus) {
                    case -1:
                        holder.state_hint_text.setTextColor(ContextCompat.getColor(activity, R.color.color_9B9B9B));
                        holder.state_hint_text.setText("故障");
                        break;
                    case 0:
                        holder.state_hint_text.setTextColor(ContextCompat.getColor(activity, R.color.color_0191FF));
                        holder.state_hint_text.setText("未支付");
                        break;
                    case 1:
                        holder.state_hint_text.setTextColor(ContextCompat.getColor(activity, R.color.color_353535));
                        holder.state_hint_text.setText("-￥" + data.get(position).getPayAmount());
                        break;
                    case 2:
                        holder.state_hint_text.setTextColor(ContextCompat.getColor(activity, R.color.color_0191FF));
                        holder.state_hint_text.setText("充电中");
                        break;
                }
            }

            // 点击订单项：充电中的订单打开供电页面，其余打开账单详情
            holder.order_item_linear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The position was captured at bind time, so the entry is read from the list
                    // when the tap happens. A null status goes to bill details with the order id.
                    if (data.get(position).getOrderStatus() != null && data.get(position).getOrderStatus() == 2) {
                        bundle.putString("DATA", data.get(position).getChargingPileName());
                        activity.setIntent(activity, MyPowerSupplyActivity.class, bundle, 0);
                    } else {
                        bundle.putString("DATA", data.get(position).getChargingOrderId());
                        activity.setIntent(activity, BillDetailsActivity.class, bundle, 0);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The footer entry is counted as a row too.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same null test as onBindViewHolder, so each position's type matches the branch its
        // binding takes.
        if (data.get(position) == null) {
            return LOAD_VIEW_ITEM;
        } else {
            return LIST_VIEW_ITEM;
        }
    }

    //用于对Item中View的初始化，把Item中的View对象定义在这里
    class MyHolder extends RecyclerView.ViewHolder{
        TextView pile_name_text, date_charge_text, order_number_text,state_hint_text,loadding_text;
        LinearLayout order_item_linear;

        /**
         * Views for the other type stay null. A footer holder has no order views, and an order
         * holder has no loadding_text.
         */
        public MyHolder(View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                case LIST_VIEW_ITEM:
                    order_item_linear = itemView.findViewById(R.id.order_item_linear);
                    pile_name_text = itemView.findViewById(R.id.pile_name_text);
                    date_charge_text = itemView.findViewById(R.id.date_charge_text);
                    order_number_text = itemView.findViewById(R.id.order_number_text);
                    state_hint_text = itemView.findViewById(R.id.state_hint_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text = itemView.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
