/*
 * Shows a details screen with a fixed header title and a back arrow that closes it; action() uses
 * the views that finId() looks up, so finId() must run before action().
 */
package com.dorvolio.newtrip.main.activity.operate;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;

public class CardDetailsActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView top_title_text;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_details);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);

    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("活动详情");


    }

    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener, so every other id falls through to
        // the empty default.
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }

}
