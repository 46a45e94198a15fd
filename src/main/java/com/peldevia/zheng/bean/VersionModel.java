/*
 * Version data in public fields: forced flag, description, url, name and integer code.
 */
package com.peldevia.zheng.bean;

public class VersionModel {
    public int forced;
    public String desc;
    public String url;
    public String versionName;
    public int versionCode;
}
