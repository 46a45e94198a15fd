package com.peldevia.zheng.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply of the API carrying a list (one page of it where the call is paged).
 */
public class BaseListBean<T> {
    public int statusCode;
    public String message;
    public List<T> data = new ArrayList<>();
}
