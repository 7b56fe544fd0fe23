/*
 * Shows a vertical list built from five empty strings, without sending any request. action builds
 * the adapter and sets this data once. The visibility hooks do nothing, so the rows never change
 * after creation.
 */
package com.dorvolio.newtrip.main.fragment.operate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.adapter.InvalidCouponAdapter;

import java.util.ArrayList;

public class InvalidCouponFragment extends MyFragment {

    RecyclerView invalid_coupon_recycler;
    InvalidCouponAdapter invalidCouponAdapter;
    @Override
    protected int setContentView(Bundle arguments) {
        return R.layout.fragment_invalid_coupon;
    }
    /**
     * Wraps the caller's bundle under "BUNDLE". The arguments are then non-null, so onCreate sets
     * activity.
     */
    public static InvalidCouponFragment newInstance(Bundle bundle) {

        InvalidCouponFragment fragment = new InvalidCouponFragment();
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
            // The host must be a MyActivity, or this cast throws ClassCastException.
            activity= (MyActivity) getActivity();
        }
    }
    @Override
    protected void finId() {
        invalid_coupon_recycler = view.findViewById(R.id.invalid_coupon_recycler);
    }

    @Override
    protected void action() {
        invalidCouponAdapter = new InvalidCouponAdapter(activity);
        invalid_coupon_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL,false));
        invalid_coupon_recycler.setAdapter(invalidCouponAdapter);
        // Each empty string becomes one adapter item, so five items are shown and none carries
        // content of its own.
        ArrayList<String>list=new ArrayList<>();
        for (int i=0;i<5;i++){

            list.add("");
        }
        invalidCouponAdapter.setData(list);

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }
}
