package com.peldevia.zheng.bean;

/**
 * The current app version on the server. update is 1 when the update is forced.
 */
public class VersionBean {

    private int update;
    private String versionName;
    private String updateLog;
    private String versionCode;
    private String url;

    public int getUpdate() {
        return update;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getUrl() {
        return url;
    }
}
