package com.peldevia.zheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;

import java.util.List;

/**
 * Binds one video row: thumbnail with a play mark, title and status. A tap on root_layout goes to
 * the OnItemChildClickListener.
 */
public class TestAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;

    public TestAdapter(int layoutResId, List<Article> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Article item) {
        helper.setText(R.id.video_title, item.getMsgTitle())
                .setText(R.id.video_status, item.getStatusName())
                .addOnClickListener(R.id.root_layout);
        // The video's own thumbnail, else the first picture, else the dark tile of the layout.
        String thumb = item.getVideoThumbnail();
        if (TextUtils.isEmpty(thumb) && item.getPictureList().size() > 0) {
            thumb = item.getPictureList().get(0);
        }
        ImageView image = helper.getView(R.id.video_thumb);
        if (TextUtils.isEmpty(thumb)) {
            Glide.with(context).clear(image);
        } else {
            Glide.with(context).load(thumb).into(image);
        }
    }
}
