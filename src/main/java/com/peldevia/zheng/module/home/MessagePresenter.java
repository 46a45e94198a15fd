/*
 * Each request is passed to addDisposable together with a BaseObserver. On success the observer
 * hands the result to the IMessageView, and on error it sends the message to showArticleError, so
 * all three calls report failure through that one view method. The detail arrives at the view
 * still wrapped in its bean, while the star list is unwrapped first.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.StarBean;

/**
 * Loads a message's detail, the rating options, and sends a rating.
 */
public class MessagePresenter extends BasePresenter<IMessageView> {

    public MessagePresenter(IMessageView baseView) {
        super(baseView);
    }

    public void getMessageDetail(String id) {
        addDisposable(apiServer.getMessageDetail(id), new BaseObserver<BaseBean<MessageDetailBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseBean<MessageDetailBean> bean) {
                baseView.setArticleData(bean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError(msg);
            }
        });
    }

    public void getStarList() {
        addDisposable(apiServer.getStarList(), new BaseObserver<BaseListBean<StarBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<StarBean> bean) {
                // Only the list's data is handed over, unlike getMessageDetail, which passes the
                // whole wrapper.
                baseView.setStarData(bean.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError(msg);
            }
        });
    }

    public void addUserScore(String msgId, String stid) {
        // Unlike the two loads, this observer is built with true. On success the view is only told
        // that the score was added; nothing from the response body is passed on.
        addDisposable(apiServer.addUserScore(msgId, stid), new BaseObserver<BaseBean<Object>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<Object> bean) {
                baseView.addScore();
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError(msg);
            }
        });
    }
}
