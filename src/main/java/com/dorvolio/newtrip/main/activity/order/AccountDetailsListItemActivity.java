/*
 * Shows a back arrow and one month's wallet detail entries handed over by the starting screen, in
 * the same month adapter the account details screen uses. Nothing is fetched here: action() reads
 * the list from the starting screen's data, which finId() must precede because action() uses the
 * views it finds.
 */
package com.dorvolio.newtrip.main.activity.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.adapter.DtailedListMonthAdapter;
import com.dorvolio.newtrip.main.http.model.GetMyWalletDetail4MItem;

import java.util.ArrayList;

public class AccountDetailsListItemActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    RecyclerView account_details_recycler;
    DtailedListMonthAdapter dtailedListAdapter;
    ArrayList<GetMyWalletDetail4MItem> dataList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details_list_item);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        account_details_recycler = findViewById(R.id.account_details_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);

        // No load-more listener is added, so this screen never asks the adapter's footer for
        // further pages.
        dtailedListAdapter = new DtailedListMonthAdapter(this);
        account_details_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        account_details_recycler.setAdapter(dtailedListAdapter);

        // The key must match the one used by the starting screen, DtailedListAdapter's footer,
        // which always sends its month's full list. That list is one page, shown without a footer.
        dataList = getIn().getParcelableArrayList("GET_MY_WALLET_DETAIL4_MITEM_LIST");
        dtailedListAdapter.setData(dataList, 1, 1, true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            default:
                break;
        }
    }

}
