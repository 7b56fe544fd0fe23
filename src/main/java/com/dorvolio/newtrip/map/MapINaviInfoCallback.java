/*
 * Satisfies the AMap built-in navigation callback contract without reacting to anything. Every
 * event method has an empty body, so route results, arrival, spoken text and failures are all
 * dropped. Each custom-view getter returns null, so the app inserts no view of its own into the
 * navigation page. Any behaviour tied to navigation events has to be added to these methods.
 */
package com.dorvolio.newtrip.map;

import android.view.View;

import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * 内置导航回调：不处理任何导航事件，也不提供自定义视图。
 */
public class MapINaviInfoCallback implements INaviInfoCallback {
    /**
     * A failure to start navigation is ignored as well, so a caller gets no signal from this
     * callback when the page cannot start.
     */
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onGetNavigationText(String text) {
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
    }

    @Override
    public void onArriveDestination(boolean isEmulatorNavi) {
    }

    @Override
    public void onStartNavi(int type) {
    }

    @Override
    public void onCalculateRouteSuccess(int[] routeIds) {
    }

    @Override
    public void onCalculateRouteFailure(int errorCode) {
    }

    @Override
    public void onStopSpeaking() {
    }

    @Override
    public void onReCalculateRoute(int type) {
    }

    @Override
    public void onExitPage(int type) {
    }

    @Override
    public void onStrategyChanged(int strategy) {
    }

    @Override
    public void onArrivedWayPoint(int wayPointIndex) {
    }

    @Override
    public void onMapTypeChanged(int mapType) {
    }

    @Override
    public void onNaviDirectionChanged(int direction) {
    }

    @Override
    public void onDayAndNightModeChanged(int mode) {
    }

    @Override
    public void onBroadcastModeChanged(int mode) {
    }

    @Override
    public void onScaleAutoChanged(boolean auto) {
    }

    @Override
    public View getCustomMiddleView() {
        return null;
    }

    @Override
    public View getCustomNaviView() {
        return null;
    }

    @Override
    public View getCustomNaviBottomView() {
        return null;
    }
}
