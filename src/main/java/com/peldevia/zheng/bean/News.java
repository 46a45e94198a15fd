package com.peldevia.zheng.bean;

/**
 * A news item of the home banner: its picture and title, opening url.
 */
public class News {

    private String docid;
    private String title;
    private String imgsrc;
    private String url;

    public String getDocid() {
        return docid;
    }

    public String getTitle() {
        return title;
    }

    public String getImgsrc() {
        return imgsrc;
    }

    public String getUrl() {
        return url;
    }
}
