/*
 * Callbacks through which a presenter hands the Kao screen a page of articles, an error message,
 * or a score result.
 */
package com.peldevia.zheng.module.kao;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseListBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.Score;

public interface IKaoView extends BaseView {

    void setArticleData(BaseListBean<Article> list);

    void showArticleError(String errorMessage);

    void queryScoreSuccess(BaseBean<Score> scoreBaseBean);
}
