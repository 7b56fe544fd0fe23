/*
 * Screen for switching the server environment. It shows the current remarks and base URL from
 * MyApplication.SERVICE and loads the saved list of environments from preferences. The user can
 * pick a saved entry in EnvironmentSettingsDialog, or type a new base URL and remark, which are
 * checked by a POST to that URL. On either path preferences are cleared, the list and the chosen
 * entry are written back under ENVIRONMENTAL_CHOICE and ENVIRONMENTAL_URL, and the app restarts.
 */
package com.dorvolio.newtrip.environmental.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.environmental.RestartAPPTool;
import com.dorvolio.newtrip.environmental.dialog.EnvironmentSettingsDialog;
import com.dorvolio.newtrip.environmental.model.EnvironmentalModel;
import com.dorvolio.newtrip.main.http.MyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentConfigurationActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;
    TextView top_title_text;
    TextView top_right_text;

    LinearLayout environmental_choice_linear;
    TextView current_environment_text;
    EditText environment_settings_edit;
    EditText environmental_remarks_edit;
    TextView current_environment_tip_text;
    /**
     * Saved environments parsed from preferences; the dialog and both save paths read from it.
     */
    ArrayList<EnvironmentalModel> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_configuration);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        top_right_text = findViewById(R.id.top_right_text);
        environmental_choice_linear = findViewById(R.id.environmental_choice_linear);
        current_environment_text = findViewById(R.id.current_environment_text);
        environment_settings_edit = findViewById(R.id.environment_settings_edit);
        environmental_remarks_edit = findViewById(R.id.environmental_remarks_edit);
        current_environment_tip_text = findViewById(R.id.current_environment_tip_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("环境配置");
        top_right_text.setText("保存");
        top_right_text.setOnClickListener(this);
        environmental_choice_linear.setOnClickListener(this);
        // A long press shows the current base URL in a tip dialog and vibrates briefly; returning
        // true stops a normal click from following.
        environmental_choice_linear.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new TagDialog().appTips(EnvironmentConfigurationActivity.this, MyApplication.SERVICE.getEnvironmental(), 30);
                MyAnimation.VibratorTitle(MyApplication.getContext(), 50);
                return true;
            }
        });
        current_environment_text.setText(MyApplication.SERVICE.getRemarks());
        // The default is null, and Gson returns null for a null string, so data stays null until a
        // list has been saved.
        String ENVIRONMENTAL_CHOICE = SpUtils.getString(this, "ENVIRONMENTAL_CHOICE", null);
        data = MyApplication.getMyGson().fromJson(ENVIRONMENTAL_CHOICE, new
                TypeToken<ArrayList<EnvironmentalModel>>() {
                }.getType());
        current_environment_tip_text.setText("当前环境：" + MyApplication.SERVICE.getEnvironmental());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.top_right_text:
                String environmental = environment_settings_edit.getText().toString();
                String remarks = environmental_remarks_edit.getText().toString();
                // Both fields are required; if either is empty a toast is shown and no request is
                // sent.
                if (remarks.equals("") || environmental.equals("")){
                    MyToast.setToast(200, "请填上相关信息");
                    return;
                }
                // The URL is passed first, matching getUpdateInfo(Environmental, Remarks).
                getUpdateInfo(environmental,remarks);
                break;
            case R.id.environmental_choice_linear:
                // The dialog's confirm callback hands back the remarks and URL of the wheel's
                // selected entry.
                new EnvironmentSettingsDialog().setEnvironment(EnvironmentConfigurationActivity.this, data).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String Remarks, String Environmental) {
                        // The clear comes first, so the saved list is written back from the
                        // in-memory data and then the chosen entry is stored.
                        SpUtils.clear(EnvironmentConfigurationActivity.this);
                        try {
                            JSONArray jsonArray = new JSONArray();
                            for (EnvironmentalModel environmentalModel : data){
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("Remarks",environmentalModel.getRemarks());
                                jsonObject.put("Environmental",environmentalModel.getEnvironmental());
                                jsonArray.put(jsonObject);
                            }
                            SpUtils.putString(EnvironmentConfigurationActivity.this, "ENVIRONMENTAL_CHOICE",jsonArray.toString());
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Remarks",Remarks);
                            jsonObject.put("Environmental",Environmental);
                            SpUtils.putString(EnvironmentConfigurationActivity.this, "ENVIRONMENTAL_URL", jsonObject.toString());
                            // Restarts only after both keys are written, because the restart kills
                            // this process.
                            RestartAPPTool.restartAPP(EnvironmentConfigurationActivity.this);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });


                break;
        }

    }

    void getUpdateInfo(String Environmental, String Remarks) {
        Map<String, String> param = new HashMap<>();
        param.put("type", "0");
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                // The loading dialog is dismissed in both the success and the error callbacks.
                serviceDialog = new TagDialog().Loading(EnvironmentConfigurationActivity.this, true);

            }

            @Override
            public void onSuccessRequest(String jsonData) {
                serviceDialog.dismiss();
                // Clears preferences before rebuilding, as the pick-from-list path does.
                SpUtils.clear(EnvironmentConfigurationActivity.this);
                // Text from the edit fields is never null, and onClick already rejected empty
                // input.
                if (Environmental != null && Remarks !=null){
                    try {
                        JSONArray jsonArray = new JSONArray();
                        for (EnvironmentalModel environmentalModel : data){
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("Remarks",environmentalModel.getRemarks());
                            jsonObject.put("Environmental",environmentalModel.getEnvironmental());
                            jsonArray.put(jsonObject);
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("Remarks",Remarks);
                        jsonObject.put("Environmental",Environmental);
                        // The new entry is appended without checking for duplicates, so saving the
                        // same URL twice lists it twice.
                        jsonArray.put(jsonObject);
                        SpUtils.putString(EnvironmentConfigurationActivity.this, "ENVIRONMENTAL_CHOICE",jsonArray.toString());
                        // The new entry also becomes the selected environment.
                        JSONObject urlObject = new JSONObject();
                        urlObject.put("Remarks",Remarks);
                        urlObject.put("Environmental",Environmental);
                        SpUtils.putString(EnvironmentConfigurationActivity.this, "ENVIRONMENTAL_URL", urlObject.toString());
                        RestartAPPTool.restartAPP(EnvironmentConfigurationActivity.this);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else
                    MyToast.setToast(200, "环境不能为空");
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }

            // On failure nothing is stored and the app is not restarted.
            @Override
            public void onErrorRequest(Throwable error, String message) {
                serviceDialog.dismiss();
                MyToast.setToast(200, "设置环境无效");
            }
        }.getRequestServiceUrl(MyService.POST_JSON, Environmental + "/m/version/getUpdateInfo", param);
    }


}
