/*
 * Requests one page from videoList and passes the whole list bean to setArticleData, or the error
 * text to showArticleError. This presenter keeps no paging state, so the caller supplies page and
 * pageSize on each call and tracks which page comes next.
 */
package com.peldevia.zheng.module.kao;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;

/**
 * Loads the messages that carry a video, a page at a time.
 */
public class KaoPresenter extends BasePresenter<IKaoView> {

    public KaoPresenter(IKaoView baseView) {
        super(baseView);
    }

    public void getArticleList(int page, int pageSize) {
        addDisposable(apiServer.videoList(page, pageSize), new BaseObserver<BaseListBean<Article>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<Article> bean) {
                baseView.setArticleData(bean);
            }

            @Override
            public void onError(String msg) {
                baseView.showArticleError(msg);
            }
        });
    }
}
