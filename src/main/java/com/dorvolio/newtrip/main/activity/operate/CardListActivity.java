/*
 * Shows a screen with a fixed header title, a back arrow that closes it, and a two-column grid
 * filled with placeholder items. finId() looks up the header and the RecyclerView that action()
 * then uses, so finId() must run first. action() wires the adapter and layout manager before it
 * hands the adapter any data.
 */
package com.dorvolio.newtrip.main.activity.operate;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.adapter.CardListAdapter;

import java.util.ArrayList;

public class CardListActivity extends MyActivity implements View.OnClickListener {
    CardListAdapter cardListAdapter;
    ImageView top_back_image;
    TextView top_title_text;
    RecyclerView card_list_recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);

    }

    @Override
    protected void finId() {
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        card_list_recycler = findViewById(R.id.card_list_recycler);

    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("活动列表");
        // The adapter is created and attached before setData, so the first data set goes into a
        // list that is already on screen.
        cardListAdapter = new CardListAdapter(this);
        // A GridLayoutManager with span count 2, vertical and not reversed, so items fill left to
        // right in rows that scroll down.
        card_list_recycler.setLayoutManager(new GridLayoutManager(this,2,LinearLayoutManager.VERTICAL
                ,false));
        card_list_recycler.setAdapter(cardListAdapter);

        // Nine empty strings stand in for the items; with two columns and one span each, they lay
        // out as four full rows and a last row with a single cell.
        ArrayList<String> arrayList = new ArrayList<>();
        for(int i = 0;i < 9;i ++){
            arrayList.add("");
        }
        cardListAdapter.setData(arrayList);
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
