/*
 * Loads the home screen's article pages and news list from apiServer and hands each result or
 * error message to the IHomeView. Article requests keep their observer in a field, so a new first
 * page can cancel a request still in flight. News requests are not cancelled this way.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseObserver;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;

public class HomePresenter extends BasePresenter<IHomeView> {

    /**
     * Observer of the latest article request; it is replaced on each call.
     */
    private BaseObserver<BaseListBean<Article>> articleObserver;

    public HomePresenter(IHomeView baseView) {
        super(baseView);
    }

    public void getArticleList(int page, int pageSize, int cid, String k) {
        // A first page starts the list anew (a refresh or another tab), so a page still on its
        // way for the old list is dropped.
        if (page == 1 && articleObserver != null) {
            articleObserver.dispose();
        }
        // Later pages do not dispose the previous observer, so they can run alongside it.
        addDisposable(apiServer.myProjects(page, pageSize, cid, k), articleObserver = new BaseObserver<BaseListBean<Article>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<Article> bean) {
                baseView.setArticleData(bean);
            }

            @Override
            public void onError(String msg) {
              // Concatenating with "" turns a null message into the text "null" instead of passing
              // null on.
              baseView.showArticleError(""+msg);
            }
        });

    }

    public void getNewsList() {

        addDisposable(apiServer.getNewsList(), new BaseObserver<BaseListBean<News>>(baseView, false) {
            @Override
            public void onSuccess(BaseListBean<News> bean) {
                baseView.setNewsData(bean);
            }

            @Override
            public void onError(String msg) {
                // News failures go to the same showArticleError callback as article failures.
                baseView.showArticleError(""+msg);
            }
        });



    }
}
