/*
 * Shows the "my services" entries from a list of FuncList records. Each record's index, not its
 * position, chooses both the label and icon at bind time and the action on tap. Before any action,
 * a tap checks the login data held in static fields of MyApplication and sends the user to
 * LoginActivity if any part is missing. When the user is logged in, only indexes 0, 6, 7 and 8
 * lead anywhere; the rest do nothing.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.login.LoginActivity;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.dorvolio.newtrip.main.activity.pile.MyCollectionActivity;
import com.dorvolio.newtrip.main.activity.user.FeedbackActivity;
import com.dorvolio.newtrip.main.http.model.FuncList;

import java.util.ArrayList;

/**
 * 我的（服务）项目
 */
public class ServiceItemsAdapter extends RecyclerView.Adapter<ServiceItemsAdapter.MyHolder> {

    MyActivity activity;
    ArrayList<FuncList> data;
    /**
     * The order matches the index cases in onBindViewHolder, so name[i] is the label shown for
     * index i; changing one without the other makes getName disagree with the rows.
     */
    public final String[] name = {"我的订单", "月账单", "开票", "密码锁定", "申请建桩", "一号多充", "我的收藏", "客服", "意见反馈"};

    public ServiceItemsAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * With isNotify false the caller has to notify the adapter itself.
     */
    public void setData(ArrayList<FuncList> data, boolean isNotify) {
        this.data = data;
        if (isNotify) notifyDataSetChanged();
    }

    public String[] getName() {
        return name;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.service_items_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, final int position) {
        // The record's index drives the label, so a record with index 6 at position 0 shows "我的收藏"
        // first.
        int index = data.get(position).getIndex();
        String string = "";
        // These defaults mean an index outside 0–8 shows an empty label with the order icon.
        int res = R.mipmap.icon_wd_wddd;
        switch (index) {
            case 0:
                string = "我的订单";
                res = R.mipmap.icon_wd_wddd;
                break;
            case 1:
                string = "月账单";
                res = R.mipmap.icon_wd_yzd;
                break;
            case 2:
                string = "开票";
                res = R.mipmap.icon_wd_kp;
                break;
            case 3:
                string = "密码锁定";
                res = R.mipmap.icon_wd_mmsd;
                break;
            case 4:
                string = "申请建桩";
                res = R.mipmap.icon_wd_zhangzhuang;
                break;
            case 5:
                string = "一号多充";
                res = R.mipmap.icon_wd_yhdc;
                break;
            case 6:
                string = "我的收藏";
                res = R.mipmap.icon_wd_sc;
                break;
            case 7:
                string = "客服";
                res = R.mipmap.icon_kefu;
                break;
            case 8:
                string = "意见反馈";
                res = R.mipmap.icon_wd_yjfk;
                break;
        }
        //名称
        myholder.name_item_text.setText(string);
        //图片
        myholder.icon_item_image.setImageResource(res);
        myholder.project_item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any missing token, mobile or function list sends the user to login with request
                // code LOGIN. The three static holders must themselves be non-null here.
                if (MyApplication.login.getToken() == null || MyApplication.getMe4m.getMobile() == null || MyApplication.getMePageFunc.getFuncList() == null) {
                    activity.setIntent(activity, LoginActivity.class, null, LoginActivity.LOGIN);
                } else {
                    // Indexes 1 to 5 fall into the default case, so a tap on them does nothing
                    // even when the user is logged in.
                    switch (data.get(position).getIndex()) {
                        case 0://订单
                            activity.setIntent(activity, MyOrderActivity.class, null, 0);
                            break;
                        case 6://收藏
                            activity.setIntent(activity, MyCollectionActivity.class, null, 0);
                            break;
                        case 7://客服
                            // Customer service does nothing until MyApplication.getHtml is loaded;
                            // once it is, a dial prompt shows its phone number.
                            if (MyApplication.getHtml != null) {
                                new TagDialog().DialPrompt(activity, MyApplication.getHtml.getCustomerServicePhone(), "联系客服");
                            }
                            break;
                        case 8://意见反馈
                            activity.setIntent(activity, FeedbackActivity.class, null, 0);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        LinearLayout project_item_linear;
        ImageView icon_item_image;
        TextView name_item_text;

        public MyHolder(View itemView) {
            super(itemView);
            project_item_linear = itemView.findViewById(R.id.project_item_linear);
            icon_item_image = itemView.findViewById(R.id.icon_item_image);
            name_item_text = itemView.findViewById(R.id.name_item_text);
        }
    }

}
