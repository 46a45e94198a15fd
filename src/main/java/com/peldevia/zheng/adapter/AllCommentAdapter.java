/*
 * Binds each CommentBean of a list to one row through BaseQuickAdapter's convert callback, filling
 * the row's name, text and date views.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.CommentBean;

import java.util.List;

/**
 * All comments of a message: user name, comment and date.
 */
public class AllCommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    /**
     * The context argument is not kept. The layout must contain comment_name, comment_text and
     * comment_date, or convert fails on the missing view.
     */
    public AllCommentAdapter(int layoutResId, List<CommentBean> data, Context context) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        helper.setText(R.id.comment_name, item.getUserName())
                .setText(R.id.comment_text, item.getComment())
                .setText(R.id.comment_date, item.getInDate());
    }
}
