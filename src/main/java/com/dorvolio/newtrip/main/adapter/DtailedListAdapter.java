/*
 * Shows a short preview of one month's wallet records inside an AccountDetailsAdapter row,
 * followed by a footer that opens the full list. setData keeps the full list in dataList and
 * copies its first items, up to three, into data, then appends a null as the footer. Binding maps
 * each record's numeric order type to a label, or to the charging station name for other types.
 * Tapping the footer sends dataList to AccountDetailsListItemActivity. setDataList instead shows a
 * whole list as given, with no cap and no footer added.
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
import com.dorvolio.newtrip.main.activity.order.AccountDetailsListItemActivity;
import com.dorvolio.newtrip.main.http.model.GetMyWalletDetail4MItem;

import java.util.ArrayList;

public class DtailedListAdapter extends RecyclerView.Adapter<DtailedListAdapter.MyHolder> {

    /**
     * View type codes. A null entry in data becomes the footer.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int LOAD_VIEW_ITEM = 1;

    MyActivity activity;
    /**
     * Rows as displayed: the preview items, then a null footer.
     */
    ArrayList<GetMyWalletDetail4MItem> data;
    /**
     * Counts preview items copied. It is reset to 0 before the loop, so copying always starts at
     * index 0.
     */
    int num = 0;

    /**
     * Full record list from the latest setData with isNotify true, kept by reference. The footer
     * click sends it.
     */
    ArrayList<GetMyWalletDetail4MItem> dataList;

    public DtailedListAdapter(MyActivity activity) {
        this.activity = activity;
        data = new ArrayList<>();
    }

    /**
     * Acts only when isNotify is true, which AccountDetailsAdapter passes on a row's first bind.
     * The preview starts over, and num counts items taken, so items are copied only up to index 2.
     * For example, 5 items give 3 rows plus footer, 2 give 2 plus footer, and an empty list gives
     * just the footer.
     */
    public void setData(ArrayList<GetMyWalletDetail4MItem> data, boolean isNotify) {
        if (isNotify) {
            this.dataList = data;
            // The adapter's own list is cleared in place rather than replaced.
            this.data.clear();
            num = 0;
            for (int i = num; i < 3; i++) {
                // Copies index i only if it exists, which stops short lists from throwing.
                if (data.size() - 1 >= i) {
                    num += 1;
                    this.data.add(data.get(i));
                }
            }
            // The footer is added whatever the item count, even for an empty month.
            this.data.add(null);
            notifyDataSetChanged();
        }
    }

    public void setDataList(ArrayList<GetMyWalletDetail4MItem> data) {
        // Here the list is shown as is: rows render as footers only where the list holds null.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType){
            case LIST_VIEW_ITEM:
                view = LayoutInflater.from(activity)
                        .inflate(R.layout.dtailed_list_item_view, null);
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
        // The footer listener is set again on each bind, and it reads dataList when clicked, not
        // when bound.
        if (data.get(position) == null) {
            holder.loadding_text.setText("点击查看更多");
            holder.loadding_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置赋值
                    Bundle bundle = new Bundle();
                    // Passes the whole month list, not just the three preview rows, under the key
                    // GET_MY_WALLET_DETAIL4_MITEM_LIST.
                    bundle.putParcelableArrayList("GET_MY_WALLET_DETAIL4_MITEM_LIST",dataList);

                    //跳转
                    activity.setIntent(activity, AccountDetailsListItemActivity.class, bundle, 0);
                }
            });
        } else {
            //订单类型
            String orderTypeString = "";
            // Types 1 and 5 share one label. Any type without a case, for example 3, shows the
            // record's charging station name instead.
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
                default:
                    orderTypeString = data.get(position).getChargingStationName();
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
        // The null check must match MyHolder, since a footer holder has only loadding_text set.
        if (data.get(position) == null){
            return LOAD_VIEW_ITEM;
        }else {
            return LIST_VIEW_ITEM;
        }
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
