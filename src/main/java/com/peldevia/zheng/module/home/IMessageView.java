/*
 * Callbacks for a message detail screen: the message wrapped in a BaseBean, a list of StarBean, an
 * error text, and addScore with no data.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseBean;
import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.bean.StarBean;

import java.util.List;

public interface IMessageView extends BaseView {

    void setArticleData(BaseBean<MessageDetailBean> data);

    void setStarData(List<StarBean> data);

    void showArticleError(String msg);

    void addScore();
}
