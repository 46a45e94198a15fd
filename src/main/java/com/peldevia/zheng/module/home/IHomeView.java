/*
 * Callbacks for screens that use HomePresenter: a page of articles or news, success and error
 * texts for loading, collecting and uncollecting, and a start call that carries a Voided value.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.News;
import com.peldevia.zheng.bean.Voided;

public interface IHomeView extends BaseView {

    void setArticleData(BaseListBean<Article> list);

    void showArticleError(String errorMessage);

    void showCollectSuccess(String successMessage);

    void showCollectError(String errorMessage);

    void showUncollectSuccess(String successMessage);

    void showUncollectError(String errorMessage);

    void setNewsData(BaseListBean<News> list);

    void start(Voided voided);
}
