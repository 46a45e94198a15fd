/*
 * Callbacks for the SMS and password reset requests, plus a token callback on registration.
 */
package com.peldevia.zheng.module.register;

import com.peldevia.zheng.base.BaseView;

public interface IRegView extends BaseView {

    void loginsuccess();

    void showRegisterFailed(String message);

    void showRegisterSuccess(String message);

    void registerSuccess(String token);
}
