/*
 * Shows a paged list of wallet records in which a null entry acts as a footer and drives loading
 * more pages. setData replaces the list and the page counters. addData appends records and
 * notifies each insertion. Binding the footer compares page with totalPage: equal shows an
 * end-of-list text, and fewer pages loaded calls the registered OnLoadMoreListener and shows a
 * loading text. setData does not add the null footer; it has to be in the list the caller passes.
 * Records map their numeric order type to a label, and a type without a case gets an empty label.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.main.http.model.GetMyWalletDetail4MItem;

import java.util.ArrayList;

public class DtailedListMonthAdapter extends RecyclerView.Adapter<DtailedListMonthAdapter.MyHolder> {

    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    MyActivity activity;
    ArrayList<GetMyWalletDetail4MItem> data;

    //加载
    private OnLoadMoreListener onLoadMoreListener;
    //总页数
    int totalPage;
    //当前页数
    int page;

    public DtailedListMonthAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    public void setData(ArrayList<GetMyWalletDetail4MItem> data, int totalPage, int page, boolean isNotify) {
        // Holds the caller's list by reference, so addData later appends to that same list.
        this.data = data;
        this.totalPage=totalPage;
        this.page=page;
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    public void addData(ArrayList<GetMyWalletDetail4MItem> data,int totalPage,int page) {
        this.totalPage=totalPage;
        this.page=page;
        for (GetMyWalletDetail4MItem payRecord:data){
            // Each record is appended at the end and notified at its new index. For example,
            // adding 3 records to a list of 10 notifies indexes 10, 11 and 12.
            this.data.add(payRecord);
            this.notifyItemInserted(this.data.size() - 1);
        }
    }

    public ArrayList<GetMyWalletDetail4MItem> getDatasList(){
        // Returns the live backing list. Changes made through it are not notified to the view.
        return data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity)
                        .inflate(R.layout.dtailed_list_month_item_view, null);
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
        if (data.get(position) == null) {
            // When page is greater than totalPage, or no listener is set, neither branch sets the
            // text, so the footer keeps its previous text.
            if (page==totalPage){
                holder.loadding_text.setText("已经到底了！");
            }else {
                if (page<totalPage) {
                    if (onLoadMoreListener != null) {
                        //加载中
                        onLoadMoreListener.loadMore();
                        holder.loadding_text.setText("加载中...");
                    }
                }
            }
        } else {
            //订单类型
            String orderTypeString = "";
            // There is no default case, so an unmapped type such as 3 leaves the label empty.
            switch (data.get(position).getOrderType()){
                case 0:
                    orderTypeString = "余额充值";
                    break;
                case 1:
                    orderTypeString = "优惠充值";
                    break;
                case 2:
                    orderTypeString = "消费";
                    break;
                case 5:
                    orderTypeString = "优惠充值";
                    break;
                case 6:
                    orderTypeString = "优惠消费";
                    break;
            }
            //订单类型
            holder.order_type_text.setText(orderTypeString);
            //交易时间
            holder.transaction_time_text.setText(data.get(position).getCreateTime());
            //订单号
            holder.order_number_text.setText("订单号：" + data.get(position).getMemberRechargeNum());
            //金额
            holder.amount_money_text.setText("￥" + data.get(position).getPayAmount());
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position) == null){
            return LOAD_VIEW_ITEM;
        }else {
            return LIST_VIEW_ITEM;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void addOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener){
        this.onLoadMoreListener=onLoadMoreListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //加载又跟多
        TextView loadding_text;

        //订单类型
        TextView order_type_text;
        //交易时间
        TextView transaction_time_text;
        //订单号
        TextView order_number_text;
        //金额
        TextView amount_money_text;

        public MyHolder(View view,int viewType) {
            super(view);
            switch (viewType){
                case LIST_VIEW_ITEM:
                    order_type_text=view.findViewById(R.id.order_type_text);
                    transaction_time_text=view.findViewById(R.id.transaction_time_text);
                    order_number_text=view.findViewById(R.id.order_number_text);
                    amount_money_text=view.findViewById(R.id.amount_money_text);
                    break;
                case LOAD_VIEW_ITEM:
                    loadding_text=view.findViewById(R.id.loadding_text);
                    break;
            }
        }
    }
}
