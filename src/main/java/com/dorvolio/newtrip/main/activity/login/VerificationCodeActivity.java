/*
 * Sends a verification code to the number received under "DATA" and mirrors what is typed into one
 * edit field across four single-character boxes. It logs in by itself once four characters are
 * there and a verificationID has arrived. sendCode and countdownHandler run a resend countdown
 * that keeps the resend text disabled until it finishes. After a successful login, handler chains
 * the next requests with 600 ms gaps: login, then getMe4m, then getMePageFunc. Each stores its raw
 * JSON through SpUtils and its parsed data in a MyApplication field, and the last one leaves
 * through backIntent(null).
 */
package com.dorvolio.newtrip.main.activity.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.SpUtils;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetMe4m;
import com.dorvolio.newtrip.main.http.model.GetMePageFunc;
import com.dorvolio.newtrip.main.http.model.Login;
import com.dorvolio.newtrip.main.http.model.SendCode;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码
 */
public class VerificationCodeActivity extends MyActivity implements View.OnClickListener {
    /**
     * Request code that LoginActivity uses to start this screen and to match its result.
     */
    public static final int VERIFICATION_CODE = 1115;
    ImageView top_back_image;
    AlertDialog dialog;
    /**
     * Stays null until a sendCode request succeeds, and each later successful send replaces it;
     * login is only attempted while it is set.
     */
    String verificationID = null;

    TextView one_text, two_text, three_text, four_text;
    EditText user_code_edit;
    FrameLayout one_frame, two_frame, three_frame, four_frame;
    TextView show_num_text, resend_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        one_text = findViewById(R.id.one_text);
        two_text = findViewById(R.id.two_text);
        three_text = findViewById(R.id.three_text);
        four_text = findViewById(R.id.four_text);
        resend_text = findViewById(R.id.resend_text);

        user_code_edit = findViewById(R.id.user_code_edit);
        one_frame = findViewById(R.id.one_frame);
        two_frame = findViewById(R.id.two_frame);
        three_frame = findViewById(R.id.three_frame);
        four_frame = findViewById(R.id.four_frame);
        show_num_text = findViewById(R.id.show_num_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        // The code is requested as soon as the screen is set up, for the number passed in under
        // "DATA".
        sendCode(getIn().getString("DATA"));
        show_num_text.setText("验证码已发送至+86 " +getIn().getString("DATA"));

        user_code_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String s = charSequence.toString();
                // split("") may or may not yield a leading empty element, depending on the runtime
                String[] sp = s.split("");
                // The length tells how many characters were typed, corrected by whether sp[0] is
                // the empty leading element. Example: "12" gives either ["1","2"] (length 2, boxes
                // one and two filled) or ["","1","2"] (length 3, sp[0] empty, again two boxes
                // filled). An empty field gives [""] and clears all four boxes.
                switch (sp.length){
                    case 1:
                        if(sp[0].equals("")){
                            one_text.setText("");
                            two_text.setText("");
                            three_text.setText("");
                            four_text.setText("");
                        }else {
                            one_text.setText(sp[0]);
                            two_text.setText("");
                            three_text.setText("");
                            four_text.setText("");
                        }
                        break;
                    case 2:
                        if(sp[0].equals("")){
                            one_text.setText(sp[1]);
                            two_text.setText("");
                            three_text.setText("");
                            four_text.setText("");
                        }else {
                            one_text.setText(sp[0]);
                            two_text.setText(sp[1]);
                            three_text.setText("");
                            four_text.setText("");
                        }
                        break;
                    case 3:
                        if(sp[0].equals("")){
                            one_text.setText(sp[1]);
                            two_text.setText(sp[2]);
                            three_text.setText("");
                            four_text.setText("");
                        }else {
                            one_text.setText(sp[0]);
                            two_text.setText(sp[1]);
                            three_text.setText(sp[2]);
                            four_text.setText("");
                        }
                        break;
                    // Length 4 means four characters without the leading element, or three with
                    // it; only the first form triggers login.
                    case 4:
                        if(sp[0].equals("")){
                            one_text.setText(sp[1]);
                            two_text.setText(sp[2]);
                            three_text.setText(sp[3]);
                            four_text.setText("");
                        }else {
                            one_text.setText(sp[0]);
                            two_text.setText(sp[1]);
                            three_text.setText(sp[2]);
                            four_text.setText(sp[3]);
                            // Login runs on every text change that reaches four characters. If no
                            // verificationID has arrived yet, nothing happens, and it is not
                            // retried until the text changes again.
                            if (verificationID!=null){
                                login(getIn().getString("DATA"),s,verificationID);
                            }
                        }
                        break;
                    // Length 5 is only handled in the form with the leading element, which means
                    // four characters. Five characters without it, or any longer input, match no
                    // case and leave the boxes as they were.
                    case 5:
                        if(sp[0].equals("")){
                            one_text.setText(sp[1]);
                            two_text.setText(sp[2]);
                            three_text.setText(sp[3]);
                            four_text.setText(sp[4]);
                            if (verificationID!=null){
                                login(getIn().getString("DATA"),s,verificationID);
                            }
                        }
                        break;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Tapping any box only focuses the edit field and opens the keyboard; the boxes never hold
        // input themselves.
        one_frame.setOnClickListener(this);
        two_frame.setOnClickListener(this);
        three_frame.setOnClickListener(this);
        four_frame.setOnClickListener(this);

        resend_text.setOnClickListener(this);
    }

    /**
     * Countdown value shown by countdownHandler. sendCode resets it after each successful send.
     */
    int num = 59;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                finish();
                break;
            case R.id.one_frame:
                showSoftInputFromWindow(user_code_edit);
                break;
            case R.id.two_frame:
                showSoftInputFromWindow(user_code_edit);
                break;
            case R.id.three_frame:
                showSoftInputFromWindow(user_code_edit);
                break;
            case R.id.four_frame:
                showSoftInputFromWindow(user_code_edit);
                break;
            case R.id.resend_text:
                // While the countdown has the resend text disabled, it receives no clicks;
                // otherwise a tap sends a new code to the same number.
                sendCode(getIn().getString("DATA"));
                break;
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, the main thread, so ticks run
     * there and may update resend_text. Each what 1 tick shows num, decrements it and reschedules
     * itself 1000 ms later while num stays above 0. Trace after a send: the label reads 60 at
     * once, 59 at 1 s, down to 2 at 58 s. At 59 s the tick shows 1, num drops to 0, and the same
     * tick replaces the text with the final label, recolours it and enables it.
     */
    public Handler countdownHandler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    resend_text.setText(num+ "秒后可重新获取");
                    num--;
                    if (num > 0) {
                        sendEmptyMessageDelayed(1, 1000);
                    } else {
                        resend_text.setText("重新发送");
                        resend_text.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.color_0191FF));
                        resend_text.setEnabled(true);
                    }
                    break;
            }
        }
    };

    /**
     * Posts the number as "mobile" to /m/me/sendCode. The success path stores the returned
     * verificationId, greys and disables the resend text and restarts the countdown. The start,
     * error and header callbacks do nothing, so a failed send leaves verificationID and the resend
     * text as they were.
     */
    void sendCode(String mobile) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                // TypeToken carries the generic HTTPResult<SendCode> type to Gson, which the
                // erased class alone cannot do.
                HTTPResult<SendCode> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<SendCode>>() {}.getType());
                verificationID = httpResult.getReturnData().getVerificationId();
                //开始获取
                resend_text.setText("60秒后可重新获取");
                resend_text.setTextColor(ContextCompat.getColor(VerificationCodeActivity.this, R.color.color_9F9CA0));
                resend_text.setEnabled(false);
                // The first tick runs after 1000 ms, so num is reset below before it reads the
                // value. A countdown still running from an earlier send is dropped first.
                countdownHandler.removeMessages(1);
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                num = 59;
            }


            @Override
            public void onErrorRequest(Throwable e, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/sendCode", map);
    }

    /**
     *
     * @param editText 输入框
     */
    void showSoftInputFromWindow(EditText editText) {
        // showSoftInput acts on the view that has input focus, so the field is made focusable and
        // given focus first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }

    /**
     * Posts the number, the typed code and verificationID to /m/me/login behind a loading dialog.
     * On success, the parsed Login data goes to MyApplication.login and the raw JSON is saved
     * under USER_LOGIN_INFO before the next step is scheduled; the error callback is empty.
     */
    void login(String mobile,String verificationCode,String verificationID) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("verificationCode", verificationCode);
        map.put("verificationID", verificationID);
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                // serviceDialog holds the loading dialog so that onSuccessRequest can dismiss it.
                serviceDialog = new TagDialog().Loading(VerificationCodeActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                HTTPResult<Login> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<Login>>() {}.getType());
                MyApplication.login = httpResult.getReturnData();

                //保存登录信息
                SpUtils.putString(VerificationCodeActivity.this, "USER_LOGIN_INFO", json);
                // what 2 on handler runs getMe4m 600 ms later, the next link of the chain.
                handler.sendEmptyMessageDelayed(2, 600);
            }

            @Override
            public void onErrorRequest(Throwable e, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON, "/m/me/login", map);
    }

    /**
     * Its own handler, so what 1 and 2 here do not clash with the countdown's what 1 in
     * countdownHandler.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 1:
                    getMePageFunc();
                    break;
                case 2:
                    getMe4m();
                    break;
            }
        }
    };

    /**
     * Fetches /m/me/getMePageFunc without parameters as the last step after login. It saves the
     * raw JSON under USER_CONTROL_INFO, sets MyApplication.getMePageFunc, and then leaves through
     * backIntent(null).
     */
    void getMePageFunc() {
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(VerificationCodeActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                HTTPResult<GetMePageFunc> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GetMePageFunc>>() {}.getType());
                //保存数据到本地
                SpUtils.putString(VerificationCodeActivity.this, "USER_CONTROL_INFO", json);
                MyApplication.getMePageFunc = httpResult.getReturnData();
                backIntent(null);
            }

            @Override
            public void onErrorRequest(Throwable e, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getMePageFunc", null);
    }

    /**
     * Fetches /m/me/getMe4m without parameters, then saves the raw JSON under USER_INFO_PERSONAL
     * and the parsed data in MyApplication.getMe4m.
     */
    void getMe4m() {
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {
                serviceDialog = new TagDialog().Loading(VerificationCodeActivity.this, true);
            }

            @Override
            public void onSuccessRequest(String json) {
                serviceDialog.dismiss();
                HTTPResult<GetMe4m> httpResult = MyApplication.getMyGson().fromJson(json, new TypeToken<HTTPResult<GetMe4m>>() {}.getType());
                //保存数据到本地
                SpUtils.putString(VerificationCodeActivity.this, "USER_INFO_PERSONAL", json);
                MyApplication.getMe4m = httpResult.getReturnData();
                // what 1 on handler runs getMePageFunc 600 ms later.
                handler.sendEmptyMessageDelayed(1, 600);
            }

            @Override
            public void onErrorRequest(Throwable e, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON, "/m/me/getMe4m", null);
    }
}
