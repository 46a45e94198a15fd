/*
 * Both requests go through addDisposable with a BaseObserver, and a failure of either lands in
 * showRegisterFailed. On success, sendSMS shows the server's message, while forgetPassword calls
 * loginsuccess.
 */
package com.peldevia.zheng.module.register;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;

/**
 * Asks for an SMS code and resets a password with it.
 */
public class RegPresenter extends BasePresenter<IRegView> {

    public RegPresenter(IRegView baseView) {
        super(baseView);
    }

    /**
     * type is passed to the server unchanged; this presenter gives it no meaning of its own.
     */
    public void sendSMS(String phone, int type) {
        addDisposable(apiServer.sendSMS(phone, type), new BaseObserver<BaseBean<Object>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<Object> bean) {
                baseView.showRegisterSuccess(bean.message);
            }

            @Override
            public void onError(String msg) {
                baseView.showRegisterFailed(msg);
            }
        });
    }

    public void forgetPassword(String phone, String code, String password) {
        // Unlike sendSMS, this observer is built with true.
        addDisposable(apiServer.forgetPassword(phone, code, password), new BaseObserver<BaseBean<Object>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<Object> bean) {
                baseView.loginsuccess();
            }

            @Override
            public void onError(String msg) {
                baseView.showRegisterFailed(msg);
            }
        });
    }
}
