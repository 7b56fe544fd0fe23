/*
 * Lets the user type a terminal number instead of scanning and returns it to MyQrCodeActivity
 * under "DATA", the same key a scan result uses. Confirm returns the text only when it is
 * non-empty and otherwise shows a toast. The top back image and the hardware Back key both return
 * through backIntent(null). The QR-code row just finishes, and since MyQrCodeActivity acts only on
 * RESULT_OK, the scanner stays open.
 */
package com.dorvolio.newtrip.main.activity.qrcode;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.WebActivity;

public class TerminalNumberActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;

    ImageView customer_service_image;

    ImageView help_service_image;

    TextView top_title_text;

    LinearLayout qr_code_linear;

    EditText terminal_number_edit;

    TextView determine_text;

    /**
     * The request code MyQrCodeActivity uses to start this screen and to match its result.
     */
    public final static int TERMINAL_NUMBER = 1458;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_number);
        setStatusBar(R.color.color_081013, false);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        customer_service_image = findViewById(R.id.customer_service_image);
        help_service_image = findViewById(R.id.help_service_image);
        top_title_text = findViewById(R.id.top_title_text);
        qr_code_linear = findViewById(R.id.qr_code_linear);
        terminal_number_edit = findViewById(R.id.terminal_number_edit);
        determine_text = findViewById(R.id.determine_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        customer_service_image.setOnClickListener(this);
        help_service_image.setOnClickListener(this);
        qr_code_linear.setOnClickListener(this);
        determine_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                // Same exit as the hardware Back key in onKeyDown, so both ways out end the scan
                // flow alike.
                backIntent(null);
                break;
            case R.id.customer_service_image:
                //联系客服
                if (MyApplication.getHtml != null)
                    new TagDialog().DialPrompt(this, MyApplication.getHtml.getCustomerServicePhone(), "联系客服");

                break;
            case R.id.help_service_image:
                // The help page opens only once getHtml is loaded, with its help protocol URL
                // passed under "URL".
                if (MyApplication.getHtml != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", MyApplication.getHtml.getHelpProtocol());
                    setIntent(this, WebActivity.class, bundle, 0);
                }
                break;
            case R.id.qr_code_linear:
                // Only finishes, returning to the scanner that started this screen with TERMINAL_NUMBER.
                finish();
                break;
            case R.id.determine_text:
                // 确定设备号
                String terminal_number = terminal_number_edit.getText().toString();
                // Only exactly empty text is rejected. The text is not trimmed, so "  " is
                // returned as a terminal number.
                if (!terminal_number.equals("")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("DATA", terminal_number);
                    backIntent(bundle);
                } else {
                    // Empty input keeps the user on this screen with a toast, and no result is
                    // returned.
                    MyToast.setToast(terminal_number_edit, 200, "设备号不能为空");
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted so it returns through backIntent(null) like the top back image, not
        // through the default finish. Returning true consumes the key, and other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backIntent(null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
