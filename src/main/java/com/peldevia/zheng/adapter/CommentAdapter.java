/*
 * Fills a ListView with the comments of a message detail, one item_all_comment_list row per entry.
 * Recycled rows are reused, and all three text views are set again on each call.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;

import java.util.List;

/**
 * Comments of a message detail: user name, comment and date.
 */
public class CommentAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    private List<MessageDetailBean.CommentListBean> datas;
    private Context context;

    public CommentAdapter(List<MessageDetailBean.CommentListBean> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public MessageDetailBean.CommentListBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A reused row still gets every field set again,
        // since it still shows the text of the item it held before.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_comment_list, parent, false);
        }
        MessageDetailBean.CommentListBean bean = datas.get(position);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(bean.getUserName());
        ((TextView) convertView.findViewById(R.id.comment_text)).setText(bean.getComment());
        ((TextView) convertView.findViewById(R.id.comment_date)).setText(bean.getInDate());
        return convertView;
    }
}
