/*
 * Login entry screen: it checks the typed phone number and opens VerificationCodeActivity for a
 * result, or opens WebActivity with the user agreement address. A verification result of RESULT_OK
 * leaves through backIntent(null), and so does the back key. A long press on the developer image
 * opens the developer dialog, but only while the phone field holds one fixed string.
 */
package com.dorvolio.newtrip.main.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.AccountValidatorUtil;
import com.dorvolio.newtrip.main.activity.WebActivity;

/**
 * 登录界面
 */
public class LoginActivity extends MyActivity implements View.OnClickListener {
    public static final int LOGIN = 1117;

    TextView get_verification_code_text;
    EditText user_phone_edit;
    TextView user_agreement_text;
    ImageView developer_model_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void finId() {
        get_verification_code_text = findViewById(R.id.get_verification_code_text);
        user_phone_edit = findViewById(R.id.user_phone_edit);
        user_agreement_text = findViewById(R.id.user_agreement_text);
        developer_model_image = findViewById(R.id.developer_model_image);
    }

    @Override
    protected void action() {
        get_verification_code_text.setOnClickListener(this);
        user_agreement_text.setOnClickListener(this);

        developer_model_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (user_phone_edit.getText().toString().equals("88888888")){
                    new TagDialog().developerModel(LoginActivity.this);
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.get_verification_code_text:
                String phone = user_phone_edit.getText().toString();
                // Only a number accepted by isMobile is passed on, under "DATA", which
                // VerificationCodeActivity reads as the number to send the code to.
                if (AccountValidatorUtil.isMobile(phone)){
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", phone);
                    // The request code is VERIFICATION_CODE so that onActivityResult can match the
                    // reply.
                    setIntent(this, VerificationCodeActivity.class, bundle, VerificationCodeActivity.VERIFICATION_CODE);
                }else {
                    MyToast.setToast(user_phone_edit, 200, "手机号不正确");
                }
                break;
            case R.id.user_agreement_text:
                // While MyApplication.getHtml is null, the tap does nothing.
                if (MyApplication.getHtml == null) break;
                Bundle bundle = new Bundle();
                bundle.putString("URL", MyApplication.getHtml.getUserProtocol());
                // Request code 0 has no branch in onActivityResult, so returning from the web page
                // changes nothing here.
                setIntent(this, WebActivity.class, bundle, 0);
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK keeps this screen open. For example, leaving the code
        // screen through its back image calls finish() without setting a result, which yields
        // RESULT_CANCELED.
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case VerificationCodeActivity.VERIFICATION_CODE:
                    backIntent(null);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key is consumed by returning true, so the default back handling does not
            // run and the screen leaves through backIntent(null) instead; other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                backIntent(null);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
