/*
 * Lists the charging piles of one station, optionally filtered by pile type and work status taken
 * from the bundle. A load starts when RUN is set at setup or when the fragment becomes visible.
 * Both paths send handler message 1, which calls getPileList4M after 400 ms. Each successful
 * response replaces the adapter's whole list, with no paging, and a failed request leaves the
 * previous list in place.
 */
package com.dorvolio.newtrip.main.fragment.pile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.main.adapter.TerminalListAdapter;
import com.dorvolio.newtrip.main.http.HTTPResultList;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetPileList4M;

import java.util.HashMap;
import java.util.Map;

public class TerminalFragment extends MyFragment {
    RecyclerView terminal_list_recycler;
    TerminalListAdapter terminalListAdapter;

    public static TerminalFragment newInstance(Bundle bundle) {
        TerminalFragment fragment = new TerminalFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.activity = (MyActivity) getActivity();

        }
    }

    @Override
    protected void finId() {
        terminal_list_recycler = view.findViewById(R.id.terminal_list_recycler);
    }

    @Override
    protected void action() {
        // The adapter is attached before any load starts, so the success callback always has a
        // list to fill.
        terminalListAdapter = new TerminalListAdapter(activity);
        terminal_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        terminal_list_recycler.setAdapter(terminalListAdapter);

        // Unlike the order list, there is no swipe layout here; RUN only decides whether the first
        // load happens at setup.
        if (bundle.getBoolean("RUN")) {
            manualRefresh();
        }
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_terminal;
    }


    @Override
    protected void onVisible() {
        // activity is set in onCreate only when arguments exist; the guard skips loading before
        // then.
        if (activity != null) {
            manualRefresh();
        }
    }

    @Override
    protected void onInvisible() {

    }

    public void manualRefresh() {
        Message message = new Message();
        message.what = 1;
        mHandler.sendMessage(message);
    }

    /**
     * Bound to the looper of the constructing thread; message 1 is the only case handled.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each visibility change queues another delayed load, and each one replaces
                    // the list in turn.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getPileList4M();
                        }
                    }, 400);
                    break;
            }
        }
    };

    /**
     * 获取充电桩列表
     */
    void getPileList4M() {
        Map<String, String> data = new HashMap<>();
        // The station id is always sent, even when the bundle lacks it.
        data.put("chargingStationId", bundle.getString("CHARGING_STATION_ID"));
        // Absent filter keys are simply omitted, so the unfiltered tab sends only the station id.
        if (bundle.getString("CHARGING_PILE_TYPE") != null) {
            data.put("chargingPileType", bundle.getString("CHARGING_PILE_TYPE"));
        }
        if (bundle.getString("WORK_STATUS") != null) {//工作状态：1 空闲中；2 充电中
            data.put("workStatus", bundle.getString("WORK_STATUS"));
        }
        class Getter extends MyService {
            public Getter(MyActivity context) {
                super(context);
            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // The response is parsed as a flat result list, not a paged one.
                HTTPResultList<GetPileList4M> httpResultList = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResultList<GetPileList4M>>() {
                }.getType());
                // setData receives the returned list as a whole, so each reply replaces the list
                // rather than extending it.
                terminalListAdapter.setData(httpResultList.getReturnData());
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }
        // Uses GET_JSON rather than plain GET, with the filters as the data map.
        new Getter(activity).getRequestService(MyService.GET_JSON, "/m/charging/getPileList4M", data);
    }
}
