/*
 * Form for extra invoice details: contact address, contact number, bank and account information,
 * and remarks. action prefills the fields from the incoming bundle when there is one. The submit
 * text validates the number and account fields, then hands all four values back through backIntent
 * under the same keys that action reads. finId must run before action, which uses the views finId
 * looks up.
 */
package com.dorvolio.newtrip.main.activity.invoice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.ui.MyToast;
import com.dorvolio.newtrip.core.util.AccountValidatorUtil;

/**
 * 发票，更多信息
 */
public class InvoiceMoreActivity extends MyActivity implements View.OnClickListener {
    public static final int INVOICE_MORE = 1051;
    ImageView top_back_image;
    TextView top_title_text;
    EditText contact_address_edit;
    EditText contact_number_edit;
    EditText account_information_edit;
    EditText remarks_edit;
    TextView submission_information_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_more);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        contact_address_edit = findViewById(R.id.contact_address_edit);
        contact_number_edit = findViewById(R.id.contact_number_edit);
        account_information_edit = findViewById(R.id.account_information_edit);
        remarks_edit = findViewById(R.id.remarks_edit);
        submission_information_text = findViewById(R.id.submission_information_text);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("发票更多信息");
        submission_information_text.setOnClickListener(this);

        if (getIn()!=null){
            contact_address_edit.setText(getIn().getString("CONTACT_ADDRESS"));
            contact_number_edit.setText(getIn().getString("CONTACT_NUMBER"));
            account_information_edit.setText(getIn().getString("ACCOUNT_INFORMATION"));
            // Remarks are only written when present; the other three fields are set straight from
            // whatever getString returns.
            if (getIn().getString("REMARKS")!=null){
                remarks_edit.setText(getIn().getString("REMARKS"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                finish();
                break;
            case R.id.submission_information_text:
                String CONTACT_ADDRESS = contact_address_edit.getText().toString();
                String CONTACT_NUMBER = contact_number_edit.getText().toString();
                String ACCOUNT_INFORMATION = account_information_edit.getText().toString();
                String REMARKS = remarks_edit.getText().toString();

                // The number is checked first, so when both checks fail only the number prompt
                // appears. It must pass AccountValidatorUtil.isMobile, while address and remarks
                // may be left empty.
                if (!AccountValidatorUtil.isMobile(CONTACT_NUMBER)){
                    MyToast.setToast(contact_number_edit, 200, "请输入纳税人电话");
                    return;
                }
                // Only the exact empty string is rejected; a value made only of spaces passes.
                if (ACCOUNT_INFORMATION.equals("")){
                    MyToast.setToast(account_information_edit, 200, "请输入开户行及账号");
                    return;
                }

                // The keys match the ones read in action, so a returned bundle can be passed back
                // in to prefill the form again.
                Bundle bundle = new Bundle();
                bundle.putString("CONTACT_ADDRESS", CONTACT_ADDRESS);
                bundle.putString("CONTACT_NUMBER", CONTACT_NUMBER);
                bundle.putString("ACCOUNT_INFORMATION", ACCOUNT_INFORMATION);
                bundle.putString("REMARKS", REMARKS);

                backIntent(bundle);
                break;
        }
    }


}
