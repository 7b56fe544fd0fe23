/*
 * Base class for API calls. Subclasses implement the ServiceAgent callbacks, and each constructor
 * wraps a Service whose callbacks forward to them. The base URL is fixed at construction, from
 * MyApplication.SERVICE's environment or else URL.SERVICE. getRequestService adds login headers
 * and joins that base with an endpoint path, while getRequestServiceUrl takes a full address and
 * sends no headers. The activity constructor also checks each reply's return code through
 * ErrorCode before the subclass sees it.
 */
package com.dorvolio.newtrip.main.http;

import android.content.Context;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.android.volley.NetworkResponse;
import com.dorvolio.newtrip.MyApplication;
import com.dorvolio.newtrip.core.activity.MyActivity;
import com.dorvolio.newtrip.core.http.Service;
import com.dorvolio.newtrip.core.http.ServiceAgent;
import com.dorvolio.newtrip.core.ui.MyToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过该类获取服务方法
 *
 */
public abstract class MyService implements ServiceAgent {

    /**
     * Static and shared by every instance, so any request's callback may close a dialog that was
     * shown for another request. Nothing in this class assigns it.
     */
    public static AlertDialog serviceDialog;
    private Service service;
    /**
     * Holds the base address that getRequestService prefixes to endpoint paths.
     */
    private String serviceUrl = null;

    /**
     * This variant does no return-code check: it closes the dialog, then passes the raw body on.
     * If the subclass throws, the exception becomes a toast and onErrorRequest is not called.
     */
    public MyService(Context context, String message) {
        super();
        // Without a selected environment, the production base in URL.SERVICE is used.
        if (MyApplication.SERVICE != null) {
            serviceUrl = MyApplication.SERVICE.getEnvironmental();
        } else {
            serviceUrl = URL.SERVICE;
        }

        // The anonymous Service sends each callback back to this object through MyService.this.
        this.service = new Service(context) {
            @Override
            public void onStartRequest(String urlkey) {
                MyService.this.onStartRequest(urlkey);
            }

            @Override
            public void onSuccessRequest(String result) {
                try {
                    // Here the dialog closes before the subclass runs, unlike the activity
                    // variant, which leaves it open on success.
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                    }
                    MyService.this.onSuccessRequest(result);
                } catch (Exception e) {
                    MyToast.setToast("解析出错");
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {
                if (serviceDialog != null) {
                    serviceDialog.dismiss();
                }
                MyService.this.onErrorRequest(error, message);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
                MyService.this.onHeadersRequest(response);
            }
        };
    }

    /**
     * The activity is used both to build the Service and by ErrorCode to show tips or open the
     * login screen.
     */
    public MyService(final MyActivity activity) {
        super();
        if (MyApplication.SERVICE != null) {
            serviceUrl = MyApplication.SERVICE.getEnvironmental();
        } else {
            serviceUrl = URL.SERVICE;
        }

        this.service = new Service(activity) {
            @Override
            public void onStartRequest(String urlkey) {
                MyService.this.onStartRequest(urlkey);
            }

            @Override
            public void onSuccessRequest(String result) {
                try {
                    // Only the code and message are needed here, and the subclass still receives
                    // the unparsed string.
                    HTTPResult httpResult = MyApplication.getMyGson().fromJson(result, HTTPResult.class);
                    // On success the dialog is left open for the subclass to close. It is
                    // dismissed here only when the check fails or the body cannot be handled.
                    if (ErrorCode.RequestCheck(httpResult, activity)) {
                        MyService.this.onSuccessRequest(result);
                    } else {
                        if (serviceDialog != null) {
                            serviceDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON, a null return code and subclass exceptions all end here, and
                    // end the request as a failure.
                    MyToast.setToast("解析出错");
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                    }
                    MyService.this.onErrorRequest(e, e.getMessage());
                }
            }

            @Override
            public void onErrorRequest(Throwable error, String message) {
                if (serviceDialog != null) {
                    serviceDialog.dismiss();
                }
                MyService.this.onErrorRequest(error, message);
            }

            @Override
            public void onHeadersRequest(NetworkResponse response) {
                MyService.this.onHeadersRequest(response);
            }
        };
    }

    /**
     * Builds headers, sends the request by method, and returns this so calls can be chained. A
     * method value outside the constants sends nothing but still returns this.
     */
    public MyService getRequestService(int method, String serviceName, Map<String, String> params) {

        //这是发送Header参数
        Map<String, String> headers = new HashMap<>();
        // MyApplication.login must not be null here. With a signed-out Login whose token is null,
        // the request goes without headers.
        if (MyApplication.login.getToken() != null) {
            headers.put("auths", MyApplication.login.getToken());
            // Example: an app_var of "1.2" on Android release "9" gives "v=1.2&type=Android&sv=9".
            headers.put("x-client-datax", "v="+MyApplication.app_var+"&type=Android&sv="+android.os.Build.VERSION.RELEASE);
        }
        switch (method) {
            case GET:
                //这是GET
                service.getVolley(serviceUrl + serviceName, params, headers);
                break;

            case POST:
                //这是POST
                service.postVolley(serviceUrl + serviceName, params, headers);
                break;
            case PUT:
                //这是PUT
                service.putVolley(serviceUrl + serviceName, params, headers);
                break;

            case DELETE:
                //这是DELETE
                service.deleteVolley(serviceUrl + serviceName, params, headers);
                break;
            case POST_FILE:
                //这是 异步POST文件
                service.postFileAsync(serviceUrl + serviceName, params, headers);
                break;

            case POST_JSON:
                //这是POST JSON
                service.postJsonVolley(serviceUrl + serviceName, params, headers);
                break;

            case GET_JSON:
                //这是GET JSON
                service.getJsonVolley(serviceUrl + serviceName, params, headers);
                break;
        }
        return this;
    }

    /**
     * The serviceUrl parameter hides the field and is used unchanged as the full address. No token
     * or client headers are sent.
     */
    public MyService getRequestServiceUrl(int method,String serviceUrl, Map<String, String> params) {

        //这是发送Header参数
        Map<String, String> headers = new HashMap<>();
        // There is no GET_JSON case, so that method value sends nothing here.
        switch (method) {
            case GET:
                //这是GET
                service.getVolley(serviceUrl, params, headers);
                break;

            case POST:
                //这是POST
                service.postVolley(serviceUrl, params, headers);
                break;
            case PUT:
                //这是PUT
                service.putVolley(serviceUrl, params, headers);
                break;

            case DELETE:
                //这是DELETE
                service.deleteVolley(serviceUrl, params, headers);
                break;
            case POST_FILE:
                //这是 异步POST文件
                service.postFileAsync(serviceUrl, params, headers);
                break;

            case POST_JSON:
                //这是POST JSON
                service.postJsonVolley(serviceUrl, params, headers);
                break;

        }
        return this;
    }


    /**
     * Values for the method argument of both request methods.
     */
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int POST_FILE = 4;
    public static final int POST_JSON = 5;
    public static final int GET_JSON = 6;
}
