/*
 * Update check reply: the newest version, its download url, and forcedUpdate as an int.
 */
package com.dorvolio.newtrip.main.http.model;

/**
 * 版本更新信息
 */
public class GetUpdateInfo {

    String version;
    String url;
    int forcedUpdate;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public int getForcedUpdate() {
        return forcedUpdate;
    }
}
