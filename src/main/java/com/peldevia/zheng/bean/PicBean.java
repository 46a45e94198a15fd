/*
 * Describes one media tile, shared by the grid and banner adapters. Its fields have setters, so
 * callers can build tiles themselves; pic_url is the image shown and vedio_url the video.
 */
package com.peldevia.zheng.bean;

import java.io.Serializable;

/**
 * A picture or video tile. type: 1 picture, 2 video. flag: 0 the add tile, 1 a chosen file.
 */
public class PicBean implements Serializable {

    private String pic_url;
    private String vedio_url;
    /**
     * An unset type is 0, which is neither picture nor video, so no play mark shows.
     */
    private int type;
    private int flag;

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
