/*
 * Shows a vertical coupon list filled with five empty strings, without sending any request. action
 * builds the adapter and sets the data once, and onVisible and onInvisible do nothing.
 */
package com.dorvolio.newtrip.main.fragment.operate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.adapter.CouponAdapter;

import java.util.ArrayList;

public class CouponFragment extends MyFragment {

    RecyclerView coupon_recycler;
    CouponAdapter couponAdapter;
    /**
     * Wraps the caller's bundle under "BUNDLE" so the arguments are never null.
     */
    public static CouponFragment newInstance(Bundle bundle) {

        CouponFragment fragment = new CouponFragment();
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
            // The host must be a MyActivity, or this cast throws.
            activity= (MyActivity) getActivity();
        }
    }

    @Override
    protected int setContentView(Bundle arguments) {
        return R.layout.fragment_coupon;
    }

    @Override
    protected void finId() {
        coupon_recycler = view.findViewById(R.id.coupon_recycler);
    }

    @Override
    protected void action() {
        couponAdapter = new CouponAdapter(activity);
        coupon_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        coupon_recycler.setAdapter(couponAdapter);
        // Each empty string becomes one adapter item, so the loop bound of 5 sets the row count.
        ArrayList<String>list=new ArrayList<>();
        for (int i=0;i<5;i++){

            list.add("");
        }
        couponAdapter.setData(list);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
