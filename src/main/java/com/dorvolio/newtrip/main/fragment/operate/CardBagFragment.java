/*
 * Loads the first 20 card coupons with expire "0" and discountType "3" from
 * /mp/disCountCoupon/listCardCoupon and shows them in a vertical list. The request runs once, from
 * action. onVisible does nothing, so the list does not refresh when the fragment is shown again.
 * The inherited overall flag goes to the adapter together with the data and also decides whether
 * the layout animation runs.
 */
package com.dorvolio.newtrip.main.fragment.operate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.adapter.CardBagAdapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.ListCardCoupon;

import java.util.HashMap;
import java.util.Map;

public class CardBagFragment extends MyFragment{

    RecyclerView card_bag_recycler;
    CardBagAdapter cardBagAdapter;

    /**
     * Wraps the caller's bundle under "BUNDLE", so the arguments are non-null and onCreate sets
     * activity.
     */
    public static CardBagFragment newInstance(Bundle bundle) {

        CardBagFragment fragment = new CardBagFragment();
        Bundle args=new Bundle();
        args.putBundle("BUNDLE",bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments!=null){
            activity= (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle arguments) {
        return R.layout.fragment_card_bag;
    }

    @Override
    protected void finId() {
        card_bag_recycler = view.findViewById(R.id.card_bag_recycler);
    }

    @Override
    protected void action() {
        cardBagAdapter = new CardBagAdapter(activity);
        card_bag_recycler.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        card_bag_recycler.setAdapter(cardBagAdapter);
        // This is the only call and it passes true, so discountType "3" is always sent from this
        // class.
        listCardCoupon(true);
    }
    //查询优惠券信息
    void listCardCoupon(boolean control){
        Map<String,String>param=new HashMap<>();
        // Only page 1 with 20 rows is requested, and nothing in this class asks for later pages.
        param.put("pageNum", "1");
        param.put("pageRow", "20");
        param.put("expire", "0");
        // When control is false, the discountType key is left out of the request entirely.
        if (control){
            param.put("discountType", "3");
        }


        new MyService(activity){
            @Override
            public void onStartRequest(String url) {

            }
            @Override
            public void onSuccessRequest(String response) {
                HTTPResult<DataList<ListCardCoupon>> result= MyApplication.getMyGson().fromJson(response,new TypeToken<HTTPResult<DataList<ListCardCoupon>>>(){}.getType());
                cardBagAdapter.setData(result.getReturnData().getList(),CardBagFragment.this.overall);
                // The layout animation runs only when overall is false.
                if (!CardBagFragment.this.overall){
                    runLayoutAnimation(card_bag_recycler);
                }
            }

            // Failures are ignored and the list stays as it was.
            @Override
            public void onErrorRequest(Throwable error, String message) {
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
            }


        }.getRequestService(MyService.POST_JSON,"/mp/disCountCoupon/listCardCoupon", param);

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {

    }
}
