/*
 * Pages through a message's media on a horizontal ViewPager2; each page shows either the picture,
 * loaded with Glide, or the video. A video starts on bind if its page is the current one. The
 * page-change callback from playShownPage then starts or pauses the videos of pages already on
 * screen, and ActivityTikTok uses the same callback for its video pages.
 */
package com.peldevia.zheng.module.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;
import com.peldevia.zheng.bean.PicBean;

import java.util.ArrayList;

/**
 * Full-size media of a message ("data"), opened at "index": a picture (type 1) or a video
 * (type 2) that plays while its page is shown.
 */
public class BigBannerActivity extends BaseActivity<BasePresenter> {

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
        defaultInit(this, "查看详情", true);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initData() {
        ArrayList<PicBean> items = (ArrayList<PicBean>) getIntent().getSerializableExtra("data");
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pager_page, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PicBean item = items.get(position);
                ImageView image = holder.itemView.findViewById(R.id.page_iv);
                VideoView video = holder.itemView.findViewById(R.id.page_video);
                // Only type 2 counts as a video; any other type is shown as a picture.
                boolean isVideo = item.getType() == 2;
                // Both visibilities are set on every bind because a recycled holder may still show
                // the other kind of media from its last item.
                image.setVisibility(isVideo ? View.GONE : View.VISIBLE);
                video.setVisibility(isVideo ? View.VISIBLE : View.GONE);
                if (isVideo) {
                    video.setVideoPath(item.getVedio_url());
                    if (position == pager.getCurrentItem()) {
                        video.start();
                    }
                } else {
                    Glide.with(image).load(item.getPic_url()).into(image);
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        playShownPage(pager);
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }

    /**
     * From now on, the video of the page shown plays and those of the other pages on screen pause.
     */
    static void playShownPage(ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // ViewPager2's first child is its internal RecyclerView, whose children are the
                // pages currently laid out. Pages bound later are started by the current-item
                // check in onBindViewHolder instead.
                RecyclerView pages = (RecyclerView) pager.getChildAt(0);
                for (int i = 0; i < pages.getChildCount(); i++) {
                    View page = pages.getChildAt(i);
                    VideoView video = page.findViewById(R.id.page_video);
                    // Picture pages have their video hidden and are skipped, so the loop touches
                    // only video pages.
                    if (video.getVisibility() != View.VISIBLE) {
                        continue;
                    }
                    // Children are not kept in adapter order, so each page's position is looked
                    // up. With pages 2 and 3 on screen and 3 selected, page 3 starts and page 2
                    // pauses.
                    if (pages.getChildAdapterPosition(page) == position) {
                        video.start();
                    } else {
                        video.pause();
                    }
                }
            }
        });
    }
}
