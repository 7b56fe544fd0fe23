/*
 * Shows charging terminals as rows with a status badge, pile name, gun number, charge type line
 * and standard text. The badge comes first from the offline status (0 online, 1 offline) and, for
 * online terminals, from the work status (1 idle, 2 charging). Charge type 0 or 1 picks the slow
 * or fast prefix in the same format, so a fast terminal with power 60 and lower output voltage 200
 * reads "快充 | 功率：60KW 电压：200V". setData replaces the list and redraws it right away.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.http.model.GetPileList4M;

import java.util.ArrayList;

/**
 * 终端列表
 */
public class TerminalListAdapter extends RecyclerView.Adapter<TerminalListAdapter.MyHolder> {

    MyActivity activity;
    /**
     * Starts empty, so getItemCount returns 0 until setData is called.
     */
    ArrayList<GetPileList4M> data;

    public TerminalListAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Replaces the list reference and redraws every row on each call.
     */
    public void setData(ArrayList<GetPileList4M> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyHolder(LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.terminal_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, int position) {
        //离线状态 0 在线 1 离线
        if (data.get(position).getOfflineStatus() == 0) {//在线
            //工作状态 1 空闲中 2 充电中
            if (data.get(position).getWorkStatus() == 1) {//空闲
                // Text, colour and background are set together, so a reused badge never keeps one
                // state's colour with another state's text.
                myholder.state_text.setText("空闲中");
                myholder.state_text.setTextColor(ContextCompat.getColor(activity, R.color.color_09C16F));
                myholder.state_text.setBackgroundResource(R.drawable.circle_67_09c16f_6_ffffff);
            } else if (data.get(position).getWorkStatus() == 2) {//充电
                // An online terminal whose work status is neither 1 nor 2 sets nothing, and the
                // badge keeps the state from the holder's previous bind.
                myholder.state_text.setText("充电中");
                myholder.state_text.setTextColor(ContextCompat.getColor(activity, R.color.color_0191FF));
                myholder.state_text.setBackgroundResource(R.drawable.circle_67_0191ff_6_ffffff);
            }
        } else if (data.get(position).getOfflineStatus() == 1) {//离线
            // Offline values other than 0 and 1 also leave the badge unchanged.
            myholder.state_text.setText("离线");
            myholder.state_text.setTextColor(ContextCompat.getColor(activity, R.color.color_9F9CA0));
            myholder.state_text.setBackgroundResource(R.drawable.circle_67_9f9ca0_6_ffffff);
        }
        //终端标识
        myholder.identification_number_text.setText("桩标识：" + data.get(position).getChargingPileName());
        //枪号
        myholder.number_text.setText("枪号：" + data.get(position).getChargingGunNum() + "号枪");
        //充电类型
        if (data.get(position).getChargingPileType() == 0) {
            //慢充
            myholder.power_text.setText("慢充 | 功率：" + data.get(position).getMaximumPower() + "KW 电压：" + data.get(position).getOutputVoltageLower() + "V");
        } else if (data.get(position).getChargingPileType() == 1) {
            //快充
            myholder.power_text.setText("快充 | 功率：" + data.get(position).getMaximumPower() + "KW 电压：" + data.get(position).getOutputVoltageLower() + "V");
        }
        //内置国标
        myholder.national_standard_text.setText(data.get(position).getNationalStandard());
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; an empty list shows no rows.
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //离线状态
        TextView state_text;
        //终端标识
        TextView identification_number_text;
        //枪号
        TextView number_text;
        //充电功率
        TextView power_text;
        //国家标准
        TextView national_standard_text;

        /**
         * Looks up the five text views once per holder; the binding only changes their text and
         * style.
         */
        public MyHolder(View itemView) {
            super(itemView);
            //离线状态
            state_text = itemView.findViewById(R.id.state_text);
            //终端标识
            identification_number_text = itemView.findViewById(R.id.identification_number_text);
            //枪号
            number_text = itemView.findViewById(R.id.number_text);
            //充电功率
            power_text = itemView.findViewById(R.id.power_text);
            //国家标准
            national_standard_text = itemView.findViewById(R.id.national_standard_text);
        }
    }

}
