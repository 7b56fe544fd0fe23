/*
 * Shows the user's charging orders as a paged list with pull-to-refresh and load-more. Every load
 * goes through mHandler: message 1 (a swipe, becoming visible, or the RUN flag at setup) resets
 * page to 1, and message 2 (the adapter's load-more) advances it, each after a 400 ms delay.
 * getChargingOrder then sends page, MyOrderActivity.time and the bundle's DATA value as filters.
 * Its callbacks read the shared page field to decide whether to replace or extend the adapter's
 * list.
 */
package com.dorvolio.newtrip.main.fragment.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.google.gson.reflect.TypeToken;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.R;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.fragment.MyFragment;
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.main.activity.order.MyOrderActivity;
import com.dorvolio.newtrip.main.adapter.OrderList2Adapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.GetChargingOrder;

import java.util.HashMap;
import java.util.Map;

public class MyOrderListFragment extends MyFragment {
    SwipeRefreshLayout rush_orders_swipe;
    RecyclerView order_list_recycler;
    /**
     * Starts at 0 and becomes 1 on the first refresh. The callbacks read this field when the
     * response arrives, not the value that was sent, so a refresh or load-more fired before a
     * reply changes how that reply is applied.
     */
    public int page = 0;
    OrderList2Adapter orderListAdapter;

    /**
     * Nests the caller's bundle under the "BUNDLE" argument key, so every instance built here has
     * non-null arguments.
     */
    public static MyOrderListFragment newInstance(Bundle bundle) {
        MyOrderListFragment fragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putBundle("BUNDLE", bundle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity is only assigned when arguments exist, which newInstance always ensures;
        // onVisible relies on it being non-null.
        if (getArguments() != null) {
            this.activity = (MyActivity) getActivity();

        }
    }

    @Override
    protected void finId() {
        rush_orders_swipe = view.findViewById(R.id.rush_orders_swipe);
        order_list_recycler = view.findViewById(R.id.order_list_recycler);
    }

    @Override
    protected void action() {
        orderListAdapter = new OrderList2Adapter(activity);
        order_list_recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        order_list_recycler.setAdapter(orderListAdapter);

        // With RUN set, the spinner is shown and a refresh starts at once; otherwise the first
        // load waits for a swipe or for onVisible.
        if (bundle.getBoolean("RUN")) {
            rush_orders_swipe.setRefreshing(true);
            manualRefresh();
        }

        rush_orders_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                manualRefresh();
            }
        });

        // Load-more only posts message 2, so it goes through the same delayed path as a refresh
        // instead of requesting directly.
        orderListAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessage(message);
            }
        });
    }

    @Override
    protected int setContentView(Bundle savedInstanceState) {
        return R.layout.fragment_my_order_list;
    }


    @Override
    protected void onVisible() {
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
     * Built without an explicit Looper, so it binds to the looper of the thread that constructs
     * the fragment, and its runnables run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // page changes inside the delayed runnable, not when the message is handled,
                    // so it takes effect just before the request. Two quick load-mores from page 1
                    // queue two runnables, which request pages 2 and 3.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            getChargingOrder(MyOrderActivity.time, bundle.getString("DATA"));
                        }
                    }, 400);
                    break;
                case 2:
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page++;
                            getChargingOrder(MyOrderActivity.time, bundle.getString("DATA"));
                        }
                    }, 400);
                    break;
            }
        }
    };

    /**
     * 分页获取充电订单
     */
    void getChargingOrder(String time, String orderStatus) {
        // Null time or status keys are left out entirely. pageNum is the current page as text, so
        // page 3 sends "3", and pageRow is fixed at 20.
        Map<String, String> data = new HashMap<>();
        if (time != null) {
            data.put("startTime", time);
        }
        if (orderStatus != null) {
            data.put("orderStatus", orderStatus);
        }
        data.put("pageNum", page + "");
        data.put("pageRow", "20");

        class ChargingOrderService extends MyService {
            public ChargingOrderService(MyActivity context) {
                super(context);
            }

            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                // After a failure the refresh indicator is cleared too, and a failed later page is
                // counted back, so the next load-more asks for it again.
                rush_orders_swipe.setRefreshing(false);
                // Every response list gets a trailing null below. A refresh (page 1) clears the
                // whole list. A later page first drops the list's last entry, which that trailing
                // null is expected to be, so only one null stays at the end.
                if (page == 1) {
                    // Removing the list from itself empties it before page 1's data is set.
                    orderListAdapter.getDatasList().removeAll(orderListAdapter.getDatasList());
                }
                if (page > 1) {
                    // With 20 orders plus the trailing null (size 21), index 20 is removed; size
                    // is then 20, which is exactly the removed position passed to
                    // notifyItemRemoved.
                    orderListAdapter.getDatasList().remove(orderListAdapter.getDatasList().size() - 1);
                    orderListAdapter.notifyItemRemoved(orderListAdapter.getDatasList().size());
                }

                HTTPResult<DataList<GetChargingOrder>> pullOrdersList = MyApplication.getMyGson().fromJson(result, new TypeToken<HTTPResult<DataList<GetChargingOrder>>>() {
                }.getType());
                pullOrdersList.getReturnData().getList().add(null);
                if (page == 1) {
                    // A first page replaces the data along with the total page count and the
                    // inherited overall flag; the layout animation runs only when overall is
                    // false.
                    orderListAdapter.setData(pullOrdersList.getReturnData().getList(), pullOrdersList.getReturnData().getTotalPage(), page, overall);
                    if (!overall) {
                        runLayoutAnimation(order_list_recycler);
                    }
                } else {
                    // Later pages are appended, with their own trailing null as the new last row.
                    orderListAdapter.addData(pullOrdersList.getReturnData().getList(), pullOrdersList.getReturnData().getTotalPage(), page);
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {
                rush_orders_swipe.setRefreshing(false);
                // A failed refresh keeps page at 1 rather than dropping to 0.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }
        // The local service class closes over this fragment's fields, so its callbacks update this
        // fragment's swipe layout and adapter.
        new ChargingOrderService(activity).getRequestService(MyService.GET, "/m/me/getChargingOrder", data);
    }
}
