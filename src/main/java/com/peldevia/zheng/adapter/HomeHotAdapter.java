/*
 * Binds Article items to compact list rows: title, status name and message id, one cover image, a
 * status icon by status code, and the same masking of messages that are not open as
 * ArticleAdapter. Clicks on the favorite, join and root views are forwarded through the base
 * adapter's child-click mechanism.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.yechaoa.yutils.SpUtil;

import java.util.List;

public class HomeHotAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    private Context context;
    private boolean mTypeIsCollect = false;

    public HomeHotAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    public void setType(boolean type) {
        this.mTypeIsCollect = type;
    }

    /**
     * Called for each bound row; because rows are reused, visibility and title are set again on
     * every call.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Article item) {
        TextView redTv = helper.getView(R.id.red_tv);

        helper.setText(R.id.article_title, item.getMsgTitle())
                .setText(R.id.status_tv, item.getStatusName())

                .setText(R.id.bianhao_tv, "编号:" + item.getMsgId());

        // The cover prefers the video thumbnail; without one it falls back to the first picture,
        // and with neither the image view is hidden.
        ImageView imageView = helper.getView(R.id.article_image);
        if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
            Glide.with(context).load(item.getVideoThumbnail()).centerCrop().into(imageView);
            imageView.setVisibility(View.VISIBLE);
        } else {
            if (item.getPictureList().size() > 0) {
                Glide.with(context).load(item.getPictureList().get(0)).centerCrop().into(imageView);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);

        // Reset first so a recycled row does not keep the marker from a masked message.
        redTv.setVisibility(View.GONE);
        // Masked when the user is not logged in, or logged in but getOneselfMessage() is 0; the
        // title set above is replaced by the placeholder.
        if (!item.isOpen()){
            // 判断是否登录
            if(!SpUtil.getBoolean("isLogin")){
                helper.setText(R.id.article_title, "请登录或通过密码查看");
                redTv.setVisibility(View.VISIBLE);
            }

            else{
                // 判断是否是本人的条目
                if (item.getOneselfMessage()==0){
                    helper.setText(R.id.article_title, "请登录或通过密码查看");
                    redTv.setVisibility(View.VISIBLE);
                }

            }
        }

        // Status codes 5, 9, 30, 70, 80 and 99 each pick one icon; other codes set no background
        // here.
        ImageView image = helper.getView(R.id.sts_iv);
        //状态(5:已转办 9:已受理 30:已答复  70:不予受理  80:重复申请   99:已办结)
        int sts=item.getStatus();
        // 已转办
        if (sts==5){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.transferred));

        }// 已受理
        else if(sts==9){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.acceptance));
        }//已答复
        else  if(sts==30){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.reply));
        }//不予受理
        else if(sts==70){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.failed));
        }//重复申请
        else if(sts==80){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.apply));
        }//已办结
        else if(sts==99){
            image.setBackground(mContext.getResources().getDrawable(R.mipmap.finish_sts));
        }

    }

}
