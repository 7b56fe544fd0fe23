/*
 * Loads the page named by the "URL" entry of getIn() into an X5WebView, with a back image that
 * closes the screen. finId binds both views and action uses them, so finId must run before action.
 */
package com.dorvolio.newtrip.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.web.X5WebView;

/**
 * 网页界面：显示传入的URL
 */
public class WebActivity extends MyActivity {

    ImageView top_back_image;
    X5WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        web_view = (X5WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The address is read once here. Later navigation stays inside the web view.
        web_view.loadUrl(getIn().getString("URL"));
    }
}
