/*
 * Lists the backend's base addresses and endpoint paths. MyService joins a base with one of these
 * paths by plain string concatenation. Every path begins with "/", and most sit under "/m/" with
 * module segments such as me, order, charging, homePage and version. The coupon list uses the
 * "/mp/" prefix instead.
 */
package com.dorvolio.newtrip.main.http;

/**
 *  此处是请求地址
 *
 */
public interface URL {

    //************************* API地址 正式,测试 ***********************
    String SERVICE = "https://charging.example";

    /**
     * The test base uses http with port 9570. Like SERVICE it has no trailing slash, since each
     * path supplies its own.
     */
    String SERVICE_TEST = "http://test.charging.example:9570";


    //*************************登录-模块********************************
    /**
     * 接口名称:发送验证码
     */
    String SEND_CODE = "/m/me/sendCode";

    /**
     * 获取升版信息
     * 接口名称:获取升版信息
     */
    String GET_UPDATE_INFO = "/m/version/getUpdateInfo";

    /**
     * 接口名称:发送首页功能弹窗广告
     */
    String GET_SCROLL_PIC_AND_FUNCTION = "/m/homePage/getScrollPicAndFunction";

    /**
     * 验证码登陆
     * 接口名称:第三方获取用户信息
     */
    String LOGIN = "/m/me/login";
    /**
     * 附近充电桩列表
     * 接口名称:根据经纬度获取周边一定范围的充电站数据
     */
    String GEOCODE = "/m/charging/geocodeToList";
    /**
     * 首页获取活动信息
     * 接口名称:首页获取活动信息
     */
    String HOME_PAGE_GET_ACTIVITY = "/m/homePage/getActivity";

    /**
     * 意见反馈
     * 接口名称:意见反馈
     */
    String ADD_FEEDBACK = "/m/me/addFeedback";
    /**
     * 我的钱包
     * 接口名称:我的钱包
     */
    String GET_MY_WALLET = "/m/me/getMyWallet";
    /**
     * 充值
     * 接口名称:充值
     */
    String APP_PAY_MENT_INFO = "/m/order/appPaymentInfo";
    /**
     * 我的电子发票、纸质发票
     * 接口名称:我的电子发票
     */
    String GET_INVOICE_LIST = "/m/me/getInvoiceList";
    /**
     * 我的订单
     * 接口名称:我的订单
     */
    String GET_CHARGING_ORDER = "/m/me/getChargingOrder";

    /**
     * 接口名称:充值活动
     */
    String GET_ACTIVITY_RECHARGE_LIST = "/m/me/getActivityRechargeList";

    /**
     * 接口名称:生成二维码
     */
    String ADD_CHARGING_ORDER = "/m/order/addChargingOrder";
    /**
     * 接口名称:开始充电
     */
    String CHARGING_STATE = "/m/order/chargingState";
    /**
     * 接口名称:获取充电中基本数据
     */
    String GET_CURRENT_CHARGING_ORDER = "/m/order/getCurrentChargingOrder";
    /**
     * 中部连连看获取当前充电站中部的电桩的状态
     */
    String GET_PILE_LIST_4M = "/m/charging/getPileList4M";
    /**
     * 根据充电站id获取充电站详细信息
     */
    String GET_STATION = "/m/charging/getStation";
    /**
     * 获取常用充电站列表
     */
    String GET_OFTEN_STATION = "/m/me/getOftenStation";
    /**
     *   订单详情
     */
    String GET_ORDER_DETAIL = "/m/order/getOrderDetail";
    /**
     * 结束充电
     */
    String END_CHARGING = "/m/order/endCharging";
    /**
     * 电子发票详情
     */
    String GET_INVOICE_DETAIL = "/m/me/getInvoiceDetail";
    /**
     * 充值详情
     */
    String GET_MY_WALLET_DETAIL_4M = "/m/me/getMyWalletDetail4M";
    /**
     * Has no description. Its prefix places it with the station and pile endpoints under
     * "/m/charging/", although it is declared among the wallet entries.
     */
    String GET_ELE_PEAK_LIST = "/m/charging/getElePeakList";
    /**
     * 我的钱包详情
     */
    String GET_MY_WALLET_DETAIL = "/m/me/getMyWalletDetail";
    /**
     *  接口名称:添加收藏电站
     */
    String ADD_FAVORITE_STATION = "/m/me/addFavoriteStation";
    /*
    查询收藏列表
     */
    String GET_FAVORITE_STATION = "/m/me/getFavoriteStation";

    /*
    查询帮助列表
     */
    String GET_HELP = "/m/me/getHelp";
    /**
     * 接口名称:中部连连看登陆获取个人信息
     */
        String GET_ME_4M = "/m/me/getMe4m";
    /**
     *  接口名称:我的页面功能控制接口
      */
        String GET_ME_PAGE_FUNC = "/m/me/getMePageFunc";
    /**
     *  接口名称:电子发票申请
     */
        String ADD_ELECTRONICINVOICE = "/m/me/addElectronicInvoice";

    /**
     * 根据桩Id进行扫码处理
     */
    String GET_STATION_BY_PILEID = "/m/charging/getStationByPileId";


    /**
     *  获取返回html界面
     */
    String GET_HTML = "/m/me/getHtml";

    /**
     * 分页查询充电站列表
     */
    String GET_STATION_LIST = "/m/charging/getStationList";

    /**
     *   卡券列表接口
     */
    String LIST_CARD_COUPON = "/mp/disCountCoupon/listCardCoupon";

    /**
     *   客服电话接口
     */
    String GET_CUSTOMER_SERVICE_PHONE = "/m/me/getCustomerServicePhone";

    /**
     *   申请退款接口
     */
    String APPLY_REFUND = "/m/me/applyRefund";

    /**
     *   查询当前用户正在充电的枪
     */
    String GET_MEMBER_CHARGING = "/m/order/getMemberCharging";

    /**
     *   查询订单列表 4M
     */
    String GET_CHARGING_ORDER_4M = "/m/me/getChargingOrder4M";

}
