/*
 * Lists vehicle entries stored as strings, where a null element marks the "add vehicle" row.
 * getItemViewType maps null to ADD_VIEW_ITEM and anything else to LIST_VIEW_ITEM.
 * onCreateViewHolder inflates the matching layout, and the holder constructor looks up only that
 * layout's views. Binding only toggles the divider on non-null rows, showing it at position 0
 * alone. addData appends to the held list and notifies once for each inserted item.
 */
package com.dorvolio.newtrip.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

import java.util.ArrayList;

/**
 * 车辆管理
 */
public class VehicleManagementAdapter extends RecyclerView.Adapter<VehicleManagementAdapter.MyHolder> {

    MyActivity activity;
    /**
     * Null elements have a meaning here: each one is drawn as an add row, not as a vehicle.
     */
    ArrayList<String> data;

    public VehicleManagementAdapter(MyActivity activity) {
        this.activity = activity;
        this.data = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself; with isNotify false the caller has to notify the adapter.
     */
    public void setData(ArrayList<String> data, boolean isNotify) {
        this.data = data;
        if (isNotify) notifyDataSetChanged();
    }

    /**
     * Each string is appended and announced at the new last index, so adding 2 items to a list of
     * 3 notifies positions 3 and 4. Because setData keeps the caller's list, that list grows too,
     * and an appended null becomes an add row.
     */
    public void addData(ArrayList<String> data) {
        for (String s : data) {
            this.data.add(s);
            notifyItemInserted(this.data.size() - 1);
        }
    }

    /**
     * Returns the list the adapter is drawing, so changes made through it show only after a notify
     * call.
     */
    public ArrayList<String> getDatasList() {
        return data;
    }

    /**
     * The same values are shared by getItemViewType, onCreateViewHolder and the holder
     * constructor, so they must stay distinct.
     */
    private final int LIST_VIEW_ITEM = 0;
    private final int ADD_VIEW_ITEM = 1;

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = null;
        switch (i) {
            case LIST_VIEW_ITEM://数据列表
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.vehicle_management_item_view, null);
                break;
            case ADD_VIEW_ITEM://添加列表
                view = LayoutInflater.from(MyActivity.getContext()).inflate(R.layout.vehicle_management_add_item_view, null);
                break;
            default:
                break;
        }
        // The view type is passed on so the constructor looks up views that exist in the inflated
        // layout.
        return new MyHolder(view, i);
    }

    @Override
    public void onBindViewHolder(MyHolder myholder, final int position) {
        // Null entries use the add layout, which has no interval_view, so they are skipped.
        if (data.get(position) != null) {
            //仅第一个数据显示隔板
            if (position == 0) {
                // Both branches set visibility so a reused holder moved away from position 0 hides
                // its divider again.
                myholder.interval_view.setVisibility(View.VISIBLE);
            } else {
                myholder.interval_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        //多类型布局
        if (data.get(position) == null) return ADD_VIEW_ITEM;//添加列表
        // Every non-null string, including an empty one, gets the vehicle layout.
        return LIST_VIEW_ITEM;
    }

    class MyHolder extends RecyclerView.ViewHolder {

        //数据列表
        //隔板
        View interval_view;
        //我的车辆
        LinearLayout my_car_linear;
        //车辆照片
        ImageView vehicle_photo_image;
        //车牌号
        TextView license_plate_number_text;
        //车辆类型
        TextView vehicle_type_text;
        //添加列表
        //添加车辆
        LinearLayout add_car_linear;

        /**
         * Only the fields of this type's layout are filled, so on an add-row holder the vehicle
         * fields stay null, and on a vehicle holder add_car_linear stays null.
         */
        public MyHolder(View itemView, int i) {
            super(itemView);
            //多类型布局的选择
            switch (i) {
                case LIST_VIEW_ITEM://数据列表
                    //隔板
                    interval_view = itemView.findViewById(R.id.interval_view);
                    //我的车辆
                    my_car_linear = itemView.findViewById(R.id.my_car_linear);
                    //车辆照片
                    vehicle_photo_image = itemView.findViewById(R.id.vehicle_photo_image);
                    //车牌号
                    license_plate_number_text = itemView.findViewById(R.id.license_plate_number_text);
                    //车辆类型
                    vehicle_type_text = itemView.findViewById(R.id.vehicle_type_text);
                    break;
                case ADD_VIEW_ITEM://添加列表
                    //添加车辆
                    add_car_linear = itemView.findViewById(R.id.add_car_linear);
                    break;
                default:
                    break;
            }
        }
    }

}
