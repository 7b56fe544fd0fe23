// Plain stand-in for the AMap SDK navigation host: the route asked of AmapNaviPage.
package com.amap.api.navi;

import com.amap.api.maps.model.Poi;

import java.util.List;

public class AmapNaviParams {
    private final Poi start;
    private final List<Poi> wayPoints;
    private final Poi end;
    private final AmapNaviType naviType;

    public AmapNaviParams(Poi start, List<Poi> wayPoints, Poi end, AmapNaviType naviType) {
        this.start = start;
        this.wayPoints = wayPoints;
        this.end = end;
        this.naviType = naviType;
    }

    public Poi getStart() {
        return start;
    }

    public List<Poi> getWayPoints() {
        return wayPoints;
    }

    public Poi getEnd() {
        return end;
    }

    public AmapNaviType getNaviType() {
        return naviType;
    }

    // No route is computed or spoken here, so these choices change nothing.
    public void setUseInnerVoice(boolean useInnerVoice) {
    }

    public void setNeedCalculateRouteWhenPresent(boolean needCalculate) {
    }

    public void setMultipleRouteNaviMode(boolean multipleRoutes) {
    }

    public void setNeedDestroyDriveManagerInstanceWhenNaviExit(boolean needDestroy) {
    }
}
