/*
 * Reads a QR code with the camera and returns its text to the caller under "DATA". The screen also
 * offers manual terminal-number entry, a torch toggle, customer-service dialing and a help page.
 * onCreate configures the reader view, and its camera runs between onResume and onPause. A
 * successful read vibrates, stops the camera and returns the text through backIntent. Manual entry
 * starts TerminalNumberActivity with TERMINAL_NUMBER, and onActivityResult passes that bundle on,
 * so callers such as PileListActivity get one result shape from both paths.
 */
package com.dorvolio.newtrip.main.activity.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.main.activity.WebActivity;

public class MyQrCodeActivity extends MyActivity implements View.OnClickListener {

    ImageView top_back_image;

    ImageView customer_service_image;

    ImageView help_service_image;

    TextView top_title_text;

    LinearLayout lighting_show_linear;

    ImageView lighting_show_image;

    LinearLayout terminal_number_linear;

    QRCodeReaderView qrdecoder_view;

    /**
     * Request code that callers such as PileListActivity use to start this screen and to match its
     * result.
     */
    public final static int QR_CODE = 1531;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qr_code);
        setStatusBar(R.color.color_081013, false);
        transparencyBar();
        qrdecoder_view = findViewById(R.id.qrdecoder_view);
        qrdecoder_view.setQRDecodingEnabled(true);
        qrdecoder_view.setAutofocusInterval(500L);

        qrdecoder_view.setTorchEnabled(true);
        qrdecoder_view.setFrontCamera();
        qrdecoder_view.setBackCamera();

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        customer_service_image = findViewById(R.id.customer_service_image);
        help_service_image = findViewById(R.id.help_service_image);
        top_title_text = findViewById(R.id.top_title_text);
        lighting_show_linear = findViewById(R.id.lighting_show_linear);
        lighting_show_image = findViewById(R.id.lighting_show_image);
        terminal_number_linear = findViewById(R.id.terminal_number_linear);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        customer_service_image.setOnClickListener(this);
        help_service_image.setOnClickListener(this);
        top_title_text.setText("扫码充电");
        lighting_show_linear.setOnClickListener(this);
        terminal_number_linear.setOnClickListener(this);
        qrdecoder_view.setOnQRCodeReadListener(new QRCodeReaderView.OnQRCodeReadListener() {
            @Override
            public void onQRCodeRead(String text, PointF[] points) {
                MyAnimation.VibratorTitle(MyApplication.getContext(), 50);
                // The camera stops before the result is returned, so decoding ends with this first
                // read.
                qrdecoder_view.stopCamera();
                Bundle bundle = new Bundle();
                bundle.putString("DATA", text);
                backIntent(bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        // The camera starts on each resume and stops on each pause. It runs only while this screen
        // is in front, including after returning from TerminalNumberActivity or WebActivity.
        qrdecoder_view.startCamera();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrdecoder_view.stopCamera();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.customer_service_image:
                //联系客服
                if (MyApplication.getHtml != null)
                    new TagDialog().DialPrompt(this, MyApplication.getHtml.getCustomerServicePhone(), "联系客服");

                break;
            case R.id.help_service_image:
                // The help page opens only once getHtml is loaded, with its help protocol passed
                // under "URL".
                if (MyApplication.getHtml != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", MyApplication.getHtml.getHelpProtocol());
                    setIntent(this, WebActivity.class, bundle, 0);
                }
                break;
            case R.id.terminal_number_linear:
                // Started for a result, so the typed number comes back through onActivityResult.
                setIntent(this, TerminalNumberActivity.class, null, TerminalNumberActivity.TERMINAL_NUMBER);
                break;
            case R.id.lighting_show_linear:
                // hasClosed is passed as the new torch state. First tap: hasClosed is true, so the
                // torch turns on, the flag becomes false and the open icon shows. The next tap
                // reverses each step.
                qrdecoder_view.setTorchEnabled(hasClosed);
                if (hasClosed) {
                    hasClosed = false;
                    lighting_show_image.setImageResource(R.mipmap.icon_smcd_qckd_open);
                    MyAnimation.VibratorTitle(MyApplication.getContext(), 50);
                } else {
                    hasClosed = true;
                    lighting_show_image.setImageResource(R.mipmap.icon_smcd_qckd);
                    MyAnimation.VibratorTitle(MyApplication.getContext(), 50);
                }
                break;

        }
    }

    /**
     * Torch flag for the toggle. True is the off state, shown by icon_smcd_qckd.
     */
    boolean hasClosed = true;

    /**
     * 返回数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                // TerminalNumberActivity's bundle is passed back as is, so the caller reads
                // "DATA" the same way as for a scan; its Back (no bundle) closes the scanner too,
                // with no result.
                if (requestCode == TerminalNumberActivity.TERMINAL_NUMBER) {
                    Bundle bundle = backIntentData(data);
                    if (bundle != null) backIntent(bundle); else finish();
                }
                break;
        }
    }
}
