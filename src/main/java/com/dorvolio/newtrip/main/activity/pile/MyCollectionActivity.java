/*
 * Shows the stations the user has marked as favourites in a vertical list. action wires the back
 * button and the adapter, then posts a message to handler with a 400 ms delay. When it arrives,
 * getFavoriteStation requests the list, and its success callback hands the parsed items and the
 * overall flag to the adapter. When overall is false, the list also plays its layout animation.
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
import com.dorvolio.newtrip.main.adapter.MyCollectionAdapter;
import com.dorvolio.newtrip.main.http.HTTPResultList;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.PileInfo;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;   //返回按钮
    TextView top_title_text;    //标题
    RecyclerView my_collection_recycler;
    MyCollectionAdapter myCollectionAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
    }

    @Override
    protected void finId() {
        // action uses these views, so it needs this lookup to have run first.
        top_back_image = findViewById(R.id.top_back_image);
        top_title_text = findViewById(R.id.top_title_text);

        my_collection_recycler = findViewById(R.id.my_collection_recycler);
    }

    @Override
    protected void action() {
        top_back_image.setOnClickListener(this);
        top_title_text.setText("我的收藏");

        myCollectionAdapter = new MyCollectionAdapter(MyCollectionActivity.this);
        my_collection_recycler.setLayoutManager(new LinearLayoutManager(MyCollectionActivity.this,RecyclerView.VERTICAL,false));
        my_collection_recycler.setAdapter(myCollectionAdapter);

        // The request starts 400 ms later through handler, not directly from action.
        handler.sendEmptyMessageDelayed(1,400);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back_image:
                this.finish();
                break;
        }
    }

    /**
     * Created during field initialisation, so it runs handleMessage on the thread that built the
     * activity; only message code 1 does anything.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                getFavoriteStation();
            }
        }
    };

    //获取用户收藏列表
    void getFavoriteStation(){
        new MyService(MyCollectionActivity.this){

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String json) {
                // HTTPResultList puts the PileInfo list directly in getReturnData, so no extra
                // getList call is needed here.
                HTTPResultList<PileInfo> result = MyApplication.getMyGson().fromJson(json,
                        new TypeToken<HTTPResultList<PileInfo>>(){}.getType());

                myCollectionAdapter.setData(result.getReturnData(),overall);

                // The list animates only when overall is false; otherwise the adapter just
                // receives the data.
                if(!overall)
                    runLayoutAnimation(my_collection_recycler);
            }

            // Left empty, so a failed request leaves the favourites list empty with no message to
            // the user.
            @Override
            public void onErrorRequest(Throwable throwable, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse networkResponse) {

            }
        }.getRequestService(MyService.GET_JSON,"/m/me/getFavoriteStation",null);
    }
}
