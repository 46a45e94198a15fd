package com.peldevia.zheng.base;

/**
 * A reply of the API carrying one object: statusCode 200 means success, else message says why.
 */
public class BaseBean<T> {
    public int statusCode;
    public String message;
    public T data;
}
