/*
 * Binds Article items to the rows of a BaseQuickAdapter list. Each row gets its title, department
 * and reply date text, a status icon chosen by status code, and a grid of up to three thumbnails
 * built as PicBean entries and shown through HomeGridviewAdapter. Tapping a thumbnail opens
 * BigImageActivity for pictures or ActivityTikTok for the video. Rows of messages that are not
 * open show a placeholder title and a red marker unless the user is logged in and owns the
 * message. A static helper turns a UTC timestamp string into a date-only string.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.Article;
import com.peldevia.zheng.bean.PicBean;
import com.peldevia.zheng.module.home.ActivityTikTok;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.yechaoa.yutils.SpUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class ArticleAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {

    /**
     * Used to build the grid adapter and to start activities from thumbnail clicks, next to the
     * base class's own mContext.
     */
    private Context context;
    private boolean mTypeIsCollect = false;

    public ArticleAdapter(int layoutResId, List data, Context context) {
        super(layoutResId, data);
        this.context = context;

    }

    public void setType(boolean type) {
        this.mTypeIsCollect = type;
    }

    /**
     * Called by the base adapter each time a row is bound; rows are reused, so every view touched
     * here must be set again on each call.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final Article item) {
        TextView redTv = helper.getView(R.id.red_tv);
        // article_chapter and article_time both carry the department name and reply date;
        // article_time adds the message id in front.
        helper.setText(R.id.article_title, item.getMsgTitle())
                .setText(R.id.article_chapter, item.getDepName() + " " + item.getReplyDate())
                .setText(R.id.article_time, "编号:" + item.getMsgId() + "  " + item.getDepName() + "  " + item.getReplyDate());

        // Status codes 5, 9, 30, 70, 80 and 99 each pick one icon; any other code sets no
        // background here.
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

        // 图像部分
        List<PicBean> list = new ArrayList<>();
        GridView gridView = helper.getView(R.id.grid_view);
        // The grid is shown only when there is at least one picture; a video thumbnail alone does
        // not make it visible, because it is added inside this branch.
        if (item.getPictureList().size()>0) {
            gridView.setVisibility(View.VISIBLE);
            // Pictures go in first as type 1, so any grid position below the picture count is also
            // the index into getPictureList().
            for (int i = 0; i < item.getPictureList().size(); i++) {
                PicBean bean = new PicBean();
                bean.setPic_url(item.getPictureList().get(i));
                bean.setType(1);
                list.add(bean);
            }

            // The video thumbnail, when present and not empty, is appended last as type 2.
            if (item.getVideoThumbnail() != null && !"".equals(item.getVideoThumbnail())) {
                PicBean bean = new PicBean();
                bean.setPic_url(item.getVideoThumbnail());
                bean.setType(2);
                list.add(bean);
            }

            // The grid holds at most three cells: four pictures plus a video give five entries,
            // cut to the first three pictures, so the video cell is dropped.
            if (list.size() > 3) {
                list = list.subList(0, 3);
            }

            HomeGridviewAdapter homeGridviewAdapter = new HomeGridviewAdapter(context, list);
            // list may have been replaced by the subList view, so the current reference is
            // captured in a final variable for the click listener.
            final List<PicBean> finalList = list;
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Type 1 sends the whole picture list and the tapped position as the start
                    // index; any other type opens the video screen with a one-item list holding
                    // this article at index 0.
                    if (finalList.get(position).getType() == 1) {
                        Intent intent = new Intent(context, BigImageActivity.class);
                        intent.putExtra("data", (ArrayList<String>) item.getPictureList());
                        intent.putExtra("index", position);
                        context.startActivity(intent);
                    } else {
                        Intent mIntent = new Intent(mContext, ActivityTikTok.class);
                        ArrayList<Article> arrayList = new ArrayList<>();
                        arrayList.add(item);
                        mIntent.putExtra("index", 0);
                        mIntent.putExtra("datas", arrayList);
                        context.startActivity(mIntent);
                    }
                }
            });
            gridView.setAdapter(homeGridviewAdapter);
        } else {
            gridView.setVisibility(View.GONE);

        }
        // These child clicks go to whatever child-click listener the owning screen registers on
        // the adapter.
        helper.addOnClickListener(R.id.article_favorite);
        helper.addOnClickListener(R.id.join_tv);
        helper.addOnClickListener(R.id.root_layout);

        // The marker is hidden first so a reused row from a masked message does not keep showing
        // it.
        redTv.setVisibility(View.GONE);
        // A message that is not open is masked when the user is not logged in, or when logged in
        // but getOneselfMessage() is 0; the real title set above is then overwritten.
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

    }

    /**
     * Reads text as yyyy-MM-dd'T'HH:mm:ss.SSS followed by a literal +0000, interpreted in UTC,
     * then formats only the date in the device's default time zone, so near midnight the result
     * can differ from the UTC calendar date.
     */
    public static String utcToLocal(String utcTime) {
        SimpleDateFormat utcFormater = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS+0000");

        utcFormater.setTimeZone(TimeZone.getTimeZone("UTC"));//时区定义并进行时间获取

        Date gpsUTCDate = null;

        try {

            gpsUTCDate = utcFormater.parse(utcTime);

        } catch (ParseException e) {

            e.printStackTrace();
            // A text that is not such a timestamp is given back as it came.
            return utcTime;

        }

        System.out.println(gpsUTCDate);

        SimpleDateFormat localFormater = new SimpleDateFormat("yyyy-MM-dd");

        String localTime = localFormater.format(gpsUTCDate);

        return localTime;

    }
}
