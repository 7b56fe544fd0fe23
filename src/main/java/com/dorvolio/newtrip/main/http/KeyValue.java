/*
 * Names the request parameter keys the backend expects. Each constant's value equals its own name,
 * so code writes the constant as the key into the request map. The keys are grouped into login
 * values, parameters shared outside login, and charging pile, station and order values.
 */
package com.dorvolio.newtrip.main.http;

/**
 * 这里是后台接口所必备的值
 */
public interface KeyValue {

    //============================== 登入需要的值 ======================================
    String verificationCode = "verificationCode";  //验证码 传入发送的验证码
    /**
     * Sent together with verificationCode and mobile when logging in by code.
     */
    String verificationID = "verificationID";   //验证ID 传入发送时登录用户的ID
    String mobile = "mobile";           //手机号码
    //============================== 登录以外公用参数集合 ============================================
    String pageNum = "pageNum";     //页码
    /**
     * pageSize and pageRow are separate keys, and the server receives whichever one is put into
     * the map.
     */
    String pageSize = "pageSize";   //每页条数
    String pageRow = "pageRow";     //每页行数
    /**
     * These shared parameters go into the params map that MyService sends with each request.
     */
    String orgId = "orgId";         //组织id
    String orderList = "orderList"; //参数信息
    String account = "account";     //账户
    //============================== 充电桩相关 ======================================
    String type = "type";         //线路
    String name = "name";         //名称
    String invoiceNum = "invoiceNum";
    String adcode = "adcode";
    String location = "location";
    String address = "address";
    String center = "center";
    String policyCharge = "policyCharge";         //价格
    String cityCode = "cityCode";         //编号
    String maxElectricity = "maxElectricity";
    String maxMinutes = "maxMinutes";
    String maxAmount = "maxAmount";
    String startTime = "startTime";
    String time = "time";
    String individualInvoice = "individualInvoice";
    String invoiceRise = "invoiceRise";
    String invoiceAmount = "invoiceAmount";
    String invoiceStatus = "invoiceStatus";
    String discountType = "discountType";
    String expire = "expire";
    String email = "email";
    /**
     * Names the file part in requests that MyService sends with POST_FILE.
     */
    String multipartFile = "multipartFile";         //文件
    //========================== 充电桩、充电站、订单相关 ==========================================
    String chargingGunNum  = "chargingGunNum";
    String chargingPileId = "chargingPileId";      //桩对象或桩Id
    String chargingPileNum = "chargingPileNum";      //桩编号
    String chargingPileName = "chargingPileName";      //桩名称
    String chargingPileType = "chargingPileType";      //快充0、慢充1
    String chargingStationId = "chargingStationId";    //充电站Id
    String chargingStationCode = "chargingStationCode";///充电站编号
    String chargingOrderId = "chargingOrderId";    //订单Id
    String chargingInvoiceId = "chargingInvoiceId";    //发票Id
    String chargingActivityRechargeId = "chargingActivityRechargeId";    //优惠充值Id
    String transactionSn = "transactionSn";            //订单号
    String description = "description";                 //描述
    /**
     * Has the same string MyService uses as the token header name, although there it is sent as a
     * header rather than as a parameter.
     */
    String auths = "auths";                             //权限
    String orderStatus = "orderStatus";                 //订单状态
    /**
     * orderStatus and orderState are different strings with the same meaning in their comments, so
     * one cannot stand in for the other in a request.
     */
    String orderState = "orderState";                   //订单状态
    String workStatus = "workStatus";                   //充电桩状态
}
