package com.dorvolio.newtrip.main.http;

/**
 * 基本信息：返回码、返回信息、返回数据
 *
 * @param <T>
 */
public class HTTPResult<T> {

    /**
     * Return code compared by ErrorCode.
     */
    String returnCode;
    String returnMsg;
    T returnData;

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnMsg() {
        return returnMsg;
    }

    public T getReturnData() {
        return returnData;
    }
}
