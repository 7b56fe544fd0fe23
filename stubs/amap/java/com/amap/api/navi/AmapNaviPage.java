// Plain stand-in for the AMap SDK navigation host: keeps the route it is asked to show (no route screen).
package com.amap.api.navi;

import android.content.Context;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    private AmapNaviParams routeParams;
    private INaviInfoCallback routeCallback;

    private AmapNaviPage() {
    }

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        routeParams = params;
        routeCallback = callback;
    }

    public AmapNaviParams getRouteParams() {
        return routeParams;
    }
}
