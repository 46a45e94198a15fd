/*
 * Holds one comment as parsed from the comment list reply: author name, text and date string.
 */
package com.peldevia.zheng.bean;

/**
 * One comment of the comment list.
 */
public class CommentBean {

    private String userName;
    private String comment;
    private String inDate;

    public String getUserName() {
        return userName;
    }

    public String getComment() {
        return comment;
    }

    public String getInDate() {
        return inDate;
    }
}
