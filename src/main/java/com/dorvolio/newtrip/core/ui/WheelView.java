package com.dorvolio.newtrip.core.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：滚轮选择器；上下各留offset个空行，选中下标含offset。点选或滚动停止时选中中间一行。
 */
public class WheelView extends ScrollView {

    public static class OnWheelViewListener {
        public void onSelected(int selectedIndex, String item) {
        }
    }

    private OnWheelViewListener onWheelViewListener;
    private LinearLayout views;
    protected List<?> items = new ArrayList<>();
    private int offset = 1;
    private int selectedIndex = 1;
    private int itemHeight;

    public WheelView(Context context) {
        super(context);
        init(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setVerticalScrollBarEnabled(false);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setSeletion(int position) {
        selectedIndex = position + offset;
        refresh();
    }

    public void setItems(List<String> list) {
        setRows(list);
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    protected void setRows(List<?> list) {
        items = list;
        views.removeAllViews();
        for (int i = 0; i < list.size() + offset * 2; i++) {
            final int index = i;
            TextView row = new TextView(getContext());
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            boolean real = i >= offset && i < list.size() + offset;
            row.setText(real ? label(list.get(i - offset)) : "");
            if (real) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        select(index);
                    }
                });
            }
            views.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        getLayoutParams().height = itemHeight * (offset * 2 + 1);
        refresh();
    }

    protected String label(Object item) {
        return String.valueOf(item);
    }

    protected void notifySelected(int selectedIndex, Object item) {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, label(item));
        }
    }

    private void select(int index) {
        selectedIndex = index;
        refresh();
        notifySelected(index, items.get(index - offset));
    }

    private void refresh() {
        for (int i = 0; i < views.getChildCount(); i++) {
            ((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? Color.parseColor("#0191FF") : Color.parseColor("#9F9CA0"));
        }
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(0, (selectedIndex - offset) * itemHeight);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        removeCallbacks(settle);
        postDelayed(settle, 150);
    }

    //滚动停止后对齐并选中中间一行
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            int index = Math.round(getScrollY() / (float) itemHeight) + offset;
            if (index != selectedIndex && index >= offset && index < items.size() + offset) {
                select(index);
            }
        }
    };
}
