/*
 * Lets the user send feedback text. finId binds the title bar and form views that action then
 * wires up, so finId has to run before action. Submitting non-empty text posts it as
 * feedbackContent to /m/me/addFeedback through MyService. A loading dialog is shown when the
 * request starts. On success it is dismissed and a confirmation tip appears, and clicking that tip
 * closes this activity.
 */
package com.dorvolio.newtrip.main.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.http.MyService;

import java.util.HashMap;
import java.util.Map;

public class FeedbackActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;//顶部返回按钮
    TextView top_title_text;//顶部标题
    EditText submit_feedback_edit;//反馈编辑框
    TextView submit_feedback_text;//提交反馈

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        submit_feedback_edit = findViewById(R.id.submit_feedback_edit);
        submit_feedback_text = findViewById(R.id.submit_feedback_text);
    }

    /**
     * 执行事件
     */
    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("意见反馈");
        submit_feedback_text.setOnClickListener(this);
    }

    /**
     * 点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Both clickable views share this listener, so the view id picks the branch, and ids not
        // listed do nothing.
        switch (view.getId()){
            case R.id.top_back_image://顶部返回按钮
                finish();
                break;
            case R.id.submit_feedback_text://提交反馈
                String content = submit_feedback_edit.getText().toString();
                // Only the exact empty string is rejected, so text made only of spaces is still
                // sent.
                if(content.equals("")){
                    MyToast.setToast(submit_feedback_edit,200L,"请填写你的建议");
                }else {
                    addFeedback(content);
                }
                break;
        }
    }

    /**
     * 添加反馈
     */
    void addFeedback(String content){
        // The request parameters hold a single entry, keyed feedbackContent, handed to
        // getRequestService below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("feedbackContent", content);
        new MyService(this){

            @Override
            public void onStartRequest(String method) {
                // Kept in serviceDialog so onSuccessRequest can dismiss this same loading dialog.
                serviceDialog = new TagDialog().Loading(FeedbackActivity.this,true);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            @Override
            public void onSuccessRequest(String value) {
                serviceDialog.dismiss();
                // The activity finishes only when the tip is clicked, so the user sees the
                // confirmation before the screen closes.
                new TagDialog().appTips(FeedbackActivity.this,"提交成功",30).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick() {
                        FeedbackActivity.this.finish();
                    }
                });

            }

            @Override
            public void onErrorRequest(Throwable exception, String message) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/addFeedback",map);
    }
}
