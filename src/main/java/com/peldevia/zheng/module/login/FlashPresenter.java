/*
 * Makes the splash screen's two network calls through apiServer, each registered with
 * addDisposable and a BaseObserver, and passes the results to IFlashView. getVersion hands the
 * version data to doSuccess. login stores the session in SpUtil before calling doLoginSuccess.
 */
package com.peldevia.zheng.module.login;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Token;
import com.peldevia.zheng.bean.VersionBean;
import com.yechaoa.yutils.SpUtil;
import com.yechaoa.yutils.YUtils;

class FlashPresenter extends BasePresenter<IFlashView> {

    FlashPresenter(IFlashView view) {
        super(view);
    }

    void getVersion() {
        // Passes false for showLoading; on error the message is only printed and the view gets no
        // callback.
        addDisposable(apiServer.getVersion(), new BaseObserver<BaseBean<VersionBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<VersionBean> versionBean) {
                baseView.doSuccess(versionBean.data);
            }

            @Override
            public void onError(String message) {
                System.out.println(">>>version>>>" + message);
            }
        });
    }


    void login(final String username, final String password, boolean showLoading) {
        YUtils.closeSoftKeyboard();
        // Stores the login flag, token, user id, alias and the credentials themselves before
        // notifying the view, so later launches can log in again from preferences.
        addDisposable(apiServer.login(username, password), new BaseObserver<BaseBean<Token>>(baseView, showLoading) {
            @Override
            public void onSuccess(BaseBean<Token> tokenBaseBean) {
                System.out.println(">>>userId>>>" + tokenBaseBean.data.getUserId());
                SpUtil.setBoolean("isLogin", true);
                SpUtil.setString("token", tokenBaseBean.data.getAccessToken());
                SpUtil.setString("userid", tokenBaseBean.data.getId() + "");
                SpUtil.setString("alias", tokenBaseBean.data.getUserId());
                SpUtil.setString("LOGINNAME", username);
                SpUtil.setString("LOGINPWD", password);
                baseView.doLoginSuccess();
            }

            @Override
            public void onError(String message) {
                // The concatenation turns a null message into the text "null".
                baseView.showLoginFailed("" + message);
            }
        });

    }
}
