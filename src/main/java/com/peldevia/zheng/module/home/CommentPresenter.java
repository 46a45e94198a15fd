/*
 * Sends the comment-list and comment-posting requests through apiServer and reports the results to
 * an ICommentView. Failures of both calls reach the same showCollectError, and a successful post
 * passes the server's message to showCollectSuccess.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.CommentBean;

import okhttp3.RequestBody;

/**
 * Lists a message's comments and posts a new one.
 */
public class CommentPresenter extends BasePresenter<ICommentView> {

    public CommentPresenter(ICommentView baseView) {
        super(baseView);
    }

    public void getAllCommentList(int page, int pageSize, String msgId) {
        addDisposable(apiServer.getAllCommentList(page, pageSize, msgId), new BaseObserver<BaseListBean<CommentBean>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<CommentBean> bean) {
                // Only the list inside the response is passed on to the view.
                baseView.setComment(bean.data);
            }

            @Override
            public void onError(String msg) {
                baseView.showCollectError(msg);
            }
        });
    }

    public void publishMessageComment(RequestBody body) {
        addDisposable(apiServer.publishMessageComment(body), new BaseObserver<BaseBean<Object>>(baseView, true) {
            @Override
            public void onSuccess(BaseBean<Object> bean) {
                // The view receives the server's message, not the posted comment.
                baseView.showCollectSuccess(bean.message);
            }

            @Override
            public void onError(String msg) {
                baseView.showCollectError(msg);
            }
        });
    }
}
