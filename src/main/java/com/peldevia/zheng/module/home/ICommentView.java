/*
 * Callbacks that CommentPresenter uses: the loaded comments, the server message after a post, and
 * an error text for either request.
 */
package com.peldevia.zheng.module.home;

import com.peldevia.zheng.base.BaseView;
import com.peldevia.zheng.bean.CommentBean;

import java.util.List;

public interface ICommentView extends BaseView {

    void setComment(List<CommentBean> data);

    void showCollectSuccess(String data);

    void showCollectError(String msg);
}
