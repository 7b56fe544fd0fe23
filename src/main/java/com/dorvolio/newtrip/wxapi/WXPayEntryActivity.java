/*
 * Receives WeChat's result through a short-lived activity. onCreate hands the launching intent to
 * the SDK, which calls back into onResp, and then the activity finishes at once. A successful pay
 * response makes the recharge screen reload its balance, but only while that screen's instance
 * exists.
 */
package com.dorvolio.newtrip.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.dorvolio.newtrip.main.activity.order.UserRechargeActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付结果：支付成功后刷新充值页面的余额
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        // The activity sets no content view; it finishes right after the SDK has had the intent.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Cancelled or failed payments, and other response types, fall through without any effect.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK
                && UserRechargeActivity.getInstance() != null) {
            UserRechargeActivity.getInstance().getMe4m();
        }
    }
}
