// Plain stand-in for the AMap SDK navigation host: a position named by INaviInfoCallback (never sent here).
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
