/*
 * Shows the profile menu, with a back button and two rows for the avatar and the shipping address.
 * finId binds the views that action then gives click handling and the title, so finId must run
 * first. Back closes the activity, and both rows only show a toast saying the feature is coming
 * soon.
 */
package com.dorvolio.newtrip.main.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;

public class MyInfoActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;//顶部返回按钮
    TextView top_title_text;//顶部标题

    /**
     * Whole rows are LinearLayouts, so tapping anywhere in the row area triggers the click.
     */
    LinearLayout user_head_linear;//用户头像
    LinearLayout receiving_address_linear;//收货地址管理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);

        user_head_linear = findViewById(R.id.user_head_linear);
        receiving_address_linear = findViewById(R.id.receiving_address_linear);
    }

    /**
     * 执行事件
     */
    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("我的资料");

        user_head_linear.setOnClickListener(this);
        receiving_address_linear.setOnClickListener(this);
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // One listener serves all three views and branches on the clicked view's id. Ids not
        // listed fall through with no effect.
        switch (view.getId()){
            case R.id.top_back_image://顶部返回按钮
                finish();
                break;
            case R.id.user_head_linear://更换用户头像
                // Both rows show the same toast with the same 200L argument and do not navigate
                // anywhere.
                MyToast.setToast(200L,"敬请期待");
                break;
            case R.id.receiving_address_linear://收货地址管理
                MyToast.setToast(200L,"敬请期待");
                break;
        }
    }
}
