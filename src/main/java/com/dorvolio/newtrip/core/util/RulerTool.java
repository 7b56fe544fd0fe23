/*
 * Changes a view's height, in pixels, through the view's current layout params.
 */
package com.dorvolio.newtrip.core.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * 类描述：控件尺寸
 */
public class RulerTool {

    //动态设置控件高度（像素）
    public static void setDynamicViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        // Setting the params back requests a new layout. Changing the height field alone would not
        // resize the view.
        view.setLayoutParams(params);
    }
}
