/*
 * Hosts two invoice pages in a swipeable pager, with two text headers acting as tabs. action()
 * builds the page list, and its order fixes the positions: 0 for InvoicedOrderFragment and 1 for
 * OtherOrdersFragment. Tapping a header selects its page, and the page-change listener then
 * restyles the headers, so the highlight follows the pager whether the user taps or swipes.
 * Results from ElectronicInvoiceActivity are passed on to every fragment the fragment manager
 * holds.
 */
package com.dorvolio.newtrip.main.activity.invoice;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.ui.DetailsAdapter;
import com.dorvolio.newtrip.core.ui.MyViewPager;
import com.dorvolio.newtrip.main.fragment.invoice.InvoicedOrderFragment;
import com.dorvolio.newtrip.main.fragment.invoice.OtherOrdersFragment;

import java.util.ArrayList;

public class ApplicationInvoiceActivity extends MyActivity implements View.OnClickListener {


    ImageView top_back_image;
    TextView order_can_text, other_orders_text;
    MyViewPager application_invoice_pager;
    
    /**
     * Both pages are kept as fields after action() creates them, and the pager's list holds these
     * same instances.
     */
    InvoicedOrderFragment invoicedOrderFragment;
    OtherOrdersFragment otherOrdersFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_invoice);
    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        order_can_text = findViewById(R.id.order_can_text);
        other_orders_text = findViewById(R.id.other_orders_text);
        application_invoice_pager = findViewById(R.id.application_invoice_pager);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        order_can_text.setOnClickListener(this);
        other_orders_text.setOnClickListener(this);
        // The order of the adds here is the page order: onClick and onPageSelected both assume the
        // invoiced-order page is 0 and the other-orders page is 1.
        ArrayList<MyFragment> list = new ArrayList<>();
        invoicedOrderFragment = InvoicedOrderFragment.newInstance(null);
        list.add(invoicedOrderFragment);
        otherOrdersFragment = OtherOrdersFragment.newInstance(null);
        list.add(otherOrdersFragment);

        // The empty array means no page titles are given, and the two header text views serve as
        // the tab labels.
        application_invoice_pager.setAdapter(new DetailsAdapter(getSupportFragmentManager(), list, new CharSequence[0]));
        // Setting the offscreen limit to the page count keeps both fragments alive while paging,
        // so both get the result in onActivityResult.
        application_invoice_pager.setOffscreenPageLimit(list.size());

        // Adding the listener does not call it, so the headers' look before the first page change
        // comes from the layout.
        application_invoice_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both headers are reset first so that only the selected one ends up bold and
                // blue. With two pages the switch covers every position.
                reduction();
                switch (position) {
                    case 0:
                        order_can_text.setTypeface(Typeface.DEFAULT_BOLD);
                        order_can_text.setTextColor(ContextCompat.getColor(ApplicationInvoiceActivity.this, R.color.color_0191FF));
                        break;
                    case 1:
                        other_orders_text.setTypeface(Typeface.DEFAULT_BOLD);
                        other_orders_text.setTextColor(ContextCompat.getColor(ApplicationInvoiceActivity.this, R.color.color_0191FF));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Header taps only move the pager. The styling is left to onPageSelected, so the result is
        // the same whether the page changed by a tap or a swipe.
        switch (v.getId()) {
            case R.id.order_can_text:
                application_invoice_pager.setCurrentItem(0);
                break;
            case R.id.other_orders_text:
                application_invoice_pager.setCurrentItem(1);
                break;
            case R.id.top_back_image:
                finish();
                break;
        }
    }

    /**
     * Puts both headers back to normal weight and the color_353535 text color. onPageSelected
     * calls this before it bolds one header.
     */
    void reduction() {
        order_can_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        other_orders_text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        order_can_text.setTextColor(ContextCompat.getColor(ApplicationInvoiceActivity.this, R.color.color_353535));
        other_orders_text.setTextColor(ContextCompat.getColor(ApplicationInvoiceActivity.this, R.color.color_353535));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for ELECTRONIC_INVOICE is handed on, and it goes to both pages. Other
        // request codes stop at the superclass call. The pages are taken from the fragment manager:
        // after a recreation it shows the restored pages, not the ones action() made.
        if(resultCode==RESULT_OK&&requestCode==ElectronicInvoiceActivity.ELECTRONIC_INVOICE){
            for (Fragment fragment : getSupportFragmentManager().getFragments())
                fragment.onActivityResult(requestCode,resultCode,data);
        }
    }
}
