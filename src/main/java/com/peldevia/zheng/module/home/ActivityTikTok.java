/*
 * Shows the passed messages' videos on a vertical ViewPager2, reusing the shared pager page layout
 * with its picture hidden and its video and title shown. The page bound as the current item starts
 * playing at once. After that, BigBannerActivity.playShownPage starts the selected page's video
 * and pauses the others on screen.
 */
package com.peldevia.zheng.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.Article;

import java.util.ArrayList;

/**
 * The videos of the messages in "datas", one vertical page each with its title, starting at
 * "index". The page shown plays; the others stop.
 */
public class ActivityTikTok extends BaseActivity<BasePresenter> {

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pager;
    }

    @Override
    protected void initView() {
        defaultInit(this, "留言视频", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        // The list must arrive under "datas" as a serialized ArrayList of Article; the cast is
        // unchecked.
        ArrayList<Article> articles = (ArrayList<Article>) getIntent().getSerializableExtra("datas");
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View page = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_page, parent, false);
                // Visibilities are set once at creation because every page of this adapter is a
                // video page, so recycled holders need no reset.
                page.findViewById(R.id.page_iv).setVisibility(View.GONE);
                page.findViewById(R.id.page_video).setVisibility(View.VISIBLE);
                page.findViewById(R.id.page_title).setVisibility(View.VISIBLE);
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Article article = articles.get(position);
                ((TextView) holder.itemView.findViewById(R.id.page_title)).setText(article.getMsgTitle());
                VideoView video = holder.itemView.findViewById(R.id.page_video);
                video.setVideoPath(article.getVideoUrl());
                // Only the current page starts on bind; neighbouring pages that ViewPager2 binds
                // in advance just load their path.
                if (position == pager.getCurrentItem()) {
                    video.start();
                }
            }

            @Override
            public int getItemCount() {
                return articles.size();
            }
        });
        // The callback is registered before the jump to "index", so a move off page 0 is already
        // reported to it.
        BigBannerActivity.playShownPage(pager);
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
