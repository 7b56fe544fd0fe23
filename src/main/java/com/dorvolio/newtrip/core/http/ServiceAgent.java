package com.dorvolio.newtrip.core.http;

import com.android.volley.NetworkResponse;

/**
 * 请求回调：发送前、成功、失败、响应头
 */
public interface ServiceAgent {

    void onStartRequest(String urlkey);

    void onSuccessRequest(String result);

    void onErrorRequest(Throwable error, String message);

    void onHeadersRequest(NetworkResponse response);
}
