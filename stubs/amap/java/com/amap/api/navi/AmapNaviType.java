// Plain stand-in for the AMap SDK navigation host: the kind of route asked for.
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
