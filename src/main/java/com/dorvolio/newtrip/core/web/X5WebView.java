/*
 * A WebView from the Tencent X5 SDK. When it is inflated from a layout it keeps every link
 * navigation in this same view and applies a fixed set of page settings: JavaScript and DOM
 * storage on, zoom without on-screen buttons, cache-first loading, a tagged user agent and a
 * hardware layer. A view built in code with only a Context keeps the SDK defaults.
 */
package com.dorvolio.newtrip.core.web;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    WebSettings webSetting;
    WebChromeClient webChromeClient;

    /**
     * Loading the URL here and returning true keeps each clicked link inside this view instead of
     * passing it to another app.
     */
    private WebViewClient client = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }
    };

    /**
     * Sets no client and applies no settings, unlike the two-argument constructor below.
     */
    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The client is installed before the settings, so navigation stays in this view from the
        // first load onward.
        this.setWebViewClient(client);

        initWebViewSettings();
        this.getView().setClickable(true);
    }

    private void initWebViewSettings() {
        setDrawingCacheEnabled(true);

        webChromeClient = new WebChromeClient();
        this.setWebChromeClient(webChromeClient);
        webSetting = this.getSettings();
        webSetting.setTextZoom(100);
        String ua = webSetting.getUserAgentString();
        // Appends the marker with no separator, so a user agent ending in "Safari/537.36" becomes
        // "Safari/537.36DJAPP".
        webSetting.setUserAgentString(ua + "DJAPP");
        // The later setLoadWithOverviewMode(true) further down replaces this value, so overview
        // mode ends up on.
        webSetting.setLoadWithOverviewMode(false);//是否使用预览模式加载界面。
        webSetting.setSaveFormData(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        this.requestFocus();
        this.setFocusable(true);//设置可以获取键盘焦点
        webSetting.setUseWideViewPort(true);
        webSetting.setSavePassword(true);
        webSetting.setGeolocationEnabled(true)
        ;//启用地理定位
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);  // 是否启用javascript
        webSetting.setAppCacheEnabled(false); // 不使用App内部缓存
        // Cached resources are used even when stale, and the network is used only when no cached
        // copy exists.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setUseWideViewPort(true);
        //是否支持放大缩小
        webSetting.setSupportZoom(true);
        //是否显示缩放按钮
        webSetting.setBuiltInZoomControls(true);
        //是否允许无线图像资源加载
        webSetting.setBlockNetworkImage(false);
        //是否允许网页本地存储
        webSetting.setDomStorageEnabled(true);
        //设置网页在加载的时候渲染的规格
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //是否支持多窗口
        webSetting.setSupportMultipleWindows(true);
        //设置加载进来的页面自适应手机屏幕
        webSetting.setUseWideViewPort(true);
        //允许访问文件
        webSetting.setAllowFileAccess(true);
        //自适应屏幕
        webSetting.setUseWideViewPort(true);//将图片调整到适合webview大小

        // The mixed-content constant exists only from API 21, so older devices skip the call.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){//Android5.0及以上设置混合内容模式
            // Blocks http resources inside an https page; the platform android.webkit constant is
            // passed to the X5 settings object.
            webSetting.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSetting.setLoadWithOverviewMode(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true); //支持JS
        webSetting.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSetting.setDefaultTextEncodingName("utf-8"); //设置默认编码

        webSetting.setDomStorageEnabled(true);

        //开启硬件加速
        getSettings().setDomStorageEnabled(true);
        getSettings().setUseWideViewPort(true);
        setDrawingCacheEnabled(true);
        // Draws the view on a hardware layer, as the comment above notes.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setDrawingCacheEnabled(true);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }
}
