/*
 * Callbacks a FlashPresenter reports to: a version result, login success or failure, and a success
 * message.
 */
package com.peldevia.zheng.module.login;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.VersionBean;

public interface IFlashView extends BaseView {

    void doSuccess(VersionBean versionBean);

    void doLoginSuccess();

    void showLoginFailed(String message);

    void showLoginSuccess(String message);
}
