/*
 * Shows the wallet screen: a collapsing header with remaining sum, coupon and total amounts, a
 * paged, pull-to-refresh list of wallet detail entries, a date filter and a refund request.
 * Refresh and load-more both go through the handler, which waits 400 ms, sets page to 1 or adds
 * one, and then calls getMyWalletDetail with the shared time filter. The request's callbacks read
 * page again to decide whether to replace the adapter's list or append to it, and every page's
 * list gets a trailing null as a footer placeholder that the next page removes. The header amounts
 * come from a separate request made once in action().
 */
package com.dorvolio.newtrip.main.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.dorvolio.newtrip.core.http.OnLoadMoreListener;
import com.dorvolio.newtrip.core.ui.AppBarStateChangeListener;
import com.dorvolio.newtrip.core.ui.animation.MyAnimation;
import com.dorvolio.newtrip.core.ui.dialog.TagDialog;
import com.dorvolio.newtrip.core.util.MyOnClickListener;
import com.dorvolio.newtrip.main.adapter.DtailedListMonthAdapter;
import com.dorvolio.newtrip.main.http.DataList;
import com.dorvolio.newtrip.main.http.HTTPResult;
import com.dorvolio.newtrip.main.http.MyService;
import com.dorvolio.newtrip.main.http.model.ApplyRefund;
import com.dorvolio.newtrip.main.http.model.GetMyWallet;
import com.dorvolio.newtrip.main.http.model.GetMyWalletDetail4MItem;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AccountDetailsActivity extends MyActivity implements View.OnClickListener {
    ImageView top_back_image;
    TextView apply_refund_text;

    CollapsingToolbarLayout toolbar_layout;
    AppBarLayout app_bar;

    SwipeRefreshLayout rush_orders_swipe;
    RecyclerView account_details_recycler;
    DtailedListMonthAdapter dtailedListAdapter;

    ImageView date_selection_image;
    TextView user_recharge_text;
    TextView remaining_sum_text;
    TextView coupon_text;
    TextView total_text;

    /**
     * Page number of the last request; 0 until the first refresh sets it to 1, then each load-more
     * adds one, and a load-more that fails takes it off again.
     */
    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_details);

    }

    @Override
    protected void finId() {
        apply_refund_text = findViewById(R.id.apply_refund_text);
        top_back_image = findViewById(R.id.top_back_image);
        toolbar_layout = findViewById(R.id.toolbar_layout);
        app_bar = findViewById(R.id.app_bar);
        rush_orders_swipe = findViewById(R.id.rush_orders_swipe);
        account_details_recycler = findViewById(R.id.account_details_recycler);
        date_selection_image = findViewById(R.id.date_selection_image);
        user_recharge_text = findViewById(R.id.user_recharge_text);
        remaining_sum_text = findViewById(R.id.remaining_sum_text);
        coupon_text = findViewById(R.id.coupon_text);
        total_text = findViewById(R.id.total_text);
    }

    @Override
    protected void action() {
        apply_refund_text.setOnClickListener(this);
        top_back_image.setOnClickListener(this);
        toolbar_layout.setTitle("账户明细");
        user_recharge_text.setOnClickListener(this);
        date_selection_image.setOnClickListener(this);

        // Each animation starts only from the opposite visibility: BottomOut when the recharge
        // text is VISIBLE on full expansion, BottomIn when it is INVISIBLE on full collapse;
        // intermediate states do nothing.
        app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    if(user_recharge_text.getVisibility() == View.VISIBLE)
                        MyAnimation.BottomOut(AccountDetailsActivity.this, user_recharge_text, 800);
                } else if (state == State.COLLAPSED) {
                    if(user_recharge_text.getVisibility() == View.INVISIBLE)
                        MyAnimation.BottomIn(AccountDetailsActivity.this, user_recharge_text, 800);
                }
            }
        });

        dtailedListAdapter = new DtailedListMonthAdapter(this);
        account_details_recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        account_details_recycler.setAdapter(dtailedListAdapter);
        account_details_recycler.getLayoutManager().setAutoMeasureEnabled(false);
        // Load-more posts message 0x02 instead of fetching directly, so it follows the same
        // delayed path as a refresh and the page count is raised only on the handler.
        dtailedListAdapter.addOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void loadMore() {
                Message msg = new Message();
                msg.what = 0x02;
                handler.sendMessage(msg);
            }
        });

        rush_orders_swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                manualRefresh();
            }
        });
        // Turning the spinner on in code does not call the OnRefreshListener, so the first refresh
        // is started by calling manualRefresh() directly.
        rush_orders_swipe.setRefreshing(true);
        manualRefresh();

        // The wallet summary is fetched once here; a pull to refresh only reloads the list.
        getMyWallet();
    }

    /**
     * Date filter shared by the dialog and the handler; null means the request leaves out the time
     * parameter.
     */
    String time = null;
    /**
     * Created on the main thread during field initialisation, so its messages and the delayed
     * runnables run there and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refresh: after 400 ms page is reset to 1, so the request asks for pageNum 1 and
                // its success replaces the whole list.
                case 0x01:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = 1;
                            getMyWalletDetail(time);
                        }
                    }, 400);
                    break;
                // Load-more: page is raised when the runnable runs, e.g. from 1 to 2, and
                // onErrorRequest takes it back to 1 if that request fails.
                case 0x02:
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            page = page + 1;
                            getMyWalletDetail(time);
                        }
                    }, 400);
                    break;
            }
        }
    };

    /**
     * Used both by pull to refresh and by the first load in action().
     */
    public void manualRefresh() {
        Message msg = new Message();
        msg.what = 0x01;
        handler.sendMessage(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_back_image:
                finish();
                break;
            case R.id.user_recharge_text:
                setIntent(this, UserRechargeActivity.class, null, 0);
                break;
            case R.id.date_selection_image:
                new TagDialog().selectionDate(this).setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(String strData) {
                        // A selection containing the fixed marker string clears the filter; any
                        // other string is sent verbatim as the time parameter.
                        if (strData.contains("全部")) {
                            time = null;
                        } else {
                            time = strData;
                        }

                        // The message is sent after 400 ms and the handler waits another 400 ms,
                        // so a new filter reaches the server about 800 ms later, starting again
                        // from page 1.
                        handler.sendEmptyMessageDelayed(0x01, 400);
                    }
                });
                break;
            case R.id.apply_refund_text:
                new TagDialog().TipsMessage(this, "充值金额涉及参与充值活动等优惠，申请退款时将会扣除相应优惠金额",
                        "是否确定一键退款？", "取消", "确定").setOnClickListener(new MyOnClickListener() {
                    @Override
                    public void onClick(boolean isOnClick, AlertDialog alertDialog) {
                        // The refund request is sent only when isOnClick is true; the dialog is
                        // dismissed in either case.
                        if(isOnClick){
                            applyRefund();
                        }
                        alertDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * The parameter shadows the field of the same name; callers pass the field. Each request asks
     * for 20 rows of page page, with time added only when non-null.
     */
    void getMyWalletDetail(String time){
        Map<String, String> hashMap = new HashMap<>();
        if (time != null) {
            hashMap.put("time", time);
        }
        hashMap.put("pageNum", page + "");
        hashMap.put("pageRow", "20");

        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                rush_orders_swipe.setRefreshing(false);
                if (page == 1) {
                    // Removing the list's own contents from itself empties it in place, so page 1
                    // starts from an empty list.
                    dtailedListAdapter.getDatasList().removeAll(dtailedListAdapter.getDatasList());
                }
                if (page > 1) {
                    // drop the trailing footer placeholder before appending the next page
                    dtailedListAdapter.getDatasList().remove(dtailedListAdapter.getDatasList().size() - 1);
                    // After removal the size equals the footer's old index, e.g. 21 items with the
                    // footer at 20 become 20, and position 20 is reported removed.
                    dtailedListAdapter.notifyItemRemoved(dtailedListAdapter.getDatasList().size());
                }
                // The anonymous TypeToken subclass keeps the nested generic type, so Gson builds
                // GetMyWalletDetail4MItem objects rather than plain maps.
                HTTPResult<DataList<GetMyWalletDetail4MItem>> httpResult = MyApplication.getMyGson().fromJson(result,new TypeToken<HTTPResult<DataList<GetMyWalletDetail4MItem>>>(){}.getType());

                // Each page's list gets a null at its end as the footer placeholder, e.g. 20 rows
                // become 21, which the next page's success removes before appending.
                httpResult.getReturnData().getList().add(null);
                if (page == 1) {
                    // Page 1 goes through setData with the server's total page count and the
                    // overall flag; the layout animation runs only when overall is false.
                    dtailedListAdapter.setData(httpResult.getReturnData().getList(), httpResult.getReturnData().getTotalPage(),
                            page,overall);
                    if(!overall) {
                        runLayoutAnimation(account_details_recycler);
                    }
                } else {
                    dtailedListAdapter.addData(httpResult.getReturnData().getList(), httpResult.getReturnData().getTotalPage(),
                            page);
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {
                // The spinner is stopped on failure as on success; a failed page 1 leaves page at
                // 1.
                rush_orders_swipe.setRefreshing(false);
                // A failed later page is counted back, so the next load-more asks for it again.
                if (page > 1) {
                    page = page - 1;
                }
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET,"/m/me/getMyWalletDetail",hashMap);
    }


    /**
     * Amounts above 10000 are shown divided by 10000, cut to two decimals and marked "w"; e.g.
     * 123456.0 becomes 12.3456, then 12.34, shown as "￥12.34w". Exactly 10000 is not above the
     * limit and prints as "￥10000.0".
     */
    void getMyWallet(){
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<GetMyWallet> httpResult = MyApplication.getMyGson().fromJson(result,new TypeToken<HTTPResult<GetMyWallet>>(){}.getType());

                if (httpResult.getReturnData().getRemainingSum() > 10000) {
                    BigDecimal b2 = new BigDecimal(httpResult.getReturnData().getRemainingSum().doubleValue());
                    // divide() without a rounding mode does not throw here, because a double's
                    // exact binary value divided by 10000 always has a finite decimal expansion.
                    b2 = b2.divide(new BigDecimal(10000));
                    // ROUND_DOWN truncates, so 12.3499 shows as 12.34, never rounded up.
                    BigDecimal bb2 = b2.setScale(2, BigDecimal.ROUND_DOWN);
                    remaining_sum_text.setText("￥" + bb2.floatValue() + "w");
                } else {
                    remaining_sum_text.setText("￥" + httpResult.getReturnData().getRemainingSum());
                }

                if (httpResult.getReturnData().getCoupon() > 10000) {
                    BigDecimal b = new BigDecimal(httpResult.getReturnData().getCoupon().doubleValue());
                    b = b.divide(new BigDecimal(10000));
                    BigDecimal bb = b.setScale(2, BigDecimal.ROUND_DOWN);
                    coupon_text.setText("￥" + bb.floatValue() + "w");
                } else {
                    coupon_text.setText("￥" + httpResult.getReturnData().getCoupon());
                }

                // The total is the sum without the "w" scaling, rounded to cents, e.g. 1200.5 + 30.0
                // prints "￥1230.5" and 0.1 + 0.2 prints "￥0.3".
                Double total = httpResult.getReturnData().getRemainingSum() + httpResult.getReturnData().getCoupon();
                total_text.setText("￥"+new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
            }

            // A failed summary request leaves the three amount texts as they were.
            @Override
            public void onErrorRequest(Throwable error, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.GET_JSON,"/m/me/getMyWallet",null);
    }


    /**
     * Sends a POST with no body and maps status 0 to 3 to a fixed message shown in a tip dialog; a
     * status outside 0 to 3 leaves msg as the empty string and the tip still shows.
     */
    void applyRefund(){
        new MyService(this) {
            @Override
            public void onStartRequest(String url) {

            }

            @Override
            public void onSuccessRequest(String result) {
                HTTPResult<ApplyRefund> httpResult = MyApplication.getMyGson().fromJson(result,new TypeToken<HTTPResult<ApplyRefund>>(){}.getType());

                String msg = "";
                switch (httpResult.getReturnData().getStatus()) {
                    case 0:
                        msg = "申请成功";
                        break;
                    case 1:
                        msg = "已申请了";
                        break;
                    case 2:
                        msg = "有进行中的订单,  申请退款失败";
                        break;
                    case 3:
                        msg = "余额为零，申请退款失败";
                        break;
                }
                new TagDialog().appTips(AccountDetailsActivity.this, msg,20);
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {

            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {

            }
        }.getRequestService(MyService.POST_JSON,"/m/me/applyRefund",null);
    }
}
