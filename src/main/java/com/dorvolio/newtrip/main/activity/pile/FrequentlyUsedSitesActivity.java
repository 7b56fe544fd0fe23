/*
 * Shows the user's frequently used stations in a vertical list. action wires the back button and
 * the adapter, then posts a message to handler with a 400 ms delay. When it arrives, handleMessage
 * calls getOftenStation, whose success callback parses the response and passes the list to the
 * adapter along with the overall flag. When overall is false, the list also plays its layout
 * animation.
 */
package com.dorvolio.newtrip.main.activity.pile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.main.adapter.FrequentlyUsedSitesAdater;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetOftenStationList;

/**
 * 常用站点
 */
public class FrequentlyUsedSitesActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;   //返回
    TextView top_title_text;    //标题
    RecyclerView frequently_used_sites_recycler;    //列表
    FrequentlyUsedSitesAdater frequentlyUsedSitesAdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frequently_used_sites);
    }

    @Override
    protected void finId() {
        // action uses all three views, so it needs this lookup to have run first.
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);
        frequently_used_sites_recycler = findViewById(R.id.frequently_used_sites_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("常用站点");

        //1.初始化列表
        frequentlyUsedSitesAdater = new FrequentlyUsedSitesAdater(FrequentlyUsedSitesActivity.this);
        frequently_used_sites_recycler.setLayoutManager(new LinearLayoutManager(FrequentlyUsedSitesActivity.this,RecyclerView.VERTICAL,false));
        frequently_used_sites_recycler.setAdapter(frequentlyUsedSitesAdater);

        // Message code 1 is the only one handleMessage acts on; after 400 ms it triggers the
        // station request.
        handler.sendEmptyMessageDelayed(1,400);
    }

    /**
     * Built with the default constructor while the field is initialised, so it delivers messages
     * on the thread that created the activity.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                //加载常用站点列表，
                getOftenStation();
            }
        }
    };

    //加载常用站点列表，
    void getOftenStation(){
        new MyService(this){
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                // The stations are nested under getReturnData().getList(), unlike the collection
                // screen, where getReturnData is itself the list.
                HTTPResult<GetOftenStationList> result = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResult<GetOftenStationList>>(){}.getType());

                //列表数据更新，数据刷新
                frequentlyUsedSitesAdater.setData(result.getReturnData().getList(),overall);

                // The list animates only when overall is false; otherwise the adapter just
                // receives the data.
                if(!overall)
                    runLayoutAnimation(frequently_used_sites_recycler);
            }

            // Left empty, so a failed request leaves the list unchanged with no message to the
            // user.
            @Override
            public void onErrorRequest(Throwable throwable, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }

        }.getRequestService(MyService.GET_JSON,"/m/me/getOftenStation",null);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                this.finish();
                break;
        }
    }
}
