/*
 * Hands EnvironmentalModel rows to the WheelView base through setRows. The base gets each row's
 * text from the label override, which returns the row's remarks.
 */
package com.dorvolio.newtrip.environmental.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dorvolio.newtrip.core.ui.WheelView;
import com.dorvolio.newtrip.environmental.model.EnvironmentalModel;

import java.util.ArrayList;

/**
 * 类描述：环境滚轮，显示环境备注
 */
public class WheelViewEnvironmental extends WheelView {

    public WheelViewEnvironmental(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(ArrayList<EnvironmentalModel> list) {
        setRows(list);
    }

    @Override
    protected String label(Object item) {
        // Rows must be EnvironmentalModel, as setItems passes them. Any other type here throws
        // ClassCastException.
        return ((EnvironmentalModel) item).getRemarks();
    }
}
