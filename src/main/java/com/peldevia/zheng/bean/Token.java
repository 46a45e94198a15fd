package com.peldevia.zheng.bean;

/**
 * What a login returns: the user's id, the push alias (userId) and the access token.
 */
public class Token {

    private int id;
    private String userId;
    private String accessToken;

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
