package com.dorvolio.newtrip.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvolio.newtrip.main.http.model.CityList;

import java.util.ArrayList;

/**
 * 类描述：城市滚轮，显示城市名
 */
public class WheelAddressView extends WheelView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, CityList item) {
        }
    }

    private OnWheelViewListener onWheelViewListener;

    public WheelAddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<CityList> list) {
        setRows(list);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    @Override
    protected String label(Object item) {
        return ((CityList) item).getCityName();
    }

    @Override
    protected void notifySelected(int selectedIndex, Object item) {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, (CityList) item);
        }
    }
}
