package com.peldevia.zheng.bean;

/**
 * A rating option: its id and its label.
 */
public class StarBean {

    private int stid;
    private String name;

    public int getStid() {
        return stid;
    }

    public String getName() {
        return name;
    }
}
