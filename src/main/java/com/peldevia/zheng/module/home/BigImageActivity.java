/*
 * Pages through the "data" picture urls on a ViewPager2, with each page an ImageView filled by
 * Glide. A counter is updated on every page change, and the pager then jumps to "index".
 */
package com.peldevia.zheng.module.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.base.BaseActivity;
import com.peldevia.zheng.base.BasePresenter;

import java.util.ArrayList;

/**
 * Full-size pictures of the "data" urls, one page each, opened at "index", with an "i/n" counter.
 */
public class BigImageActivity extends BaseActivity<BasePresenter> {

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
        defaultInit(this, "查看图片", true);
    }

    @Override
    protected void initData() {
        ArrayList<String> urls = getIntent().getStringArrayListExtra("data");
        TextView countTv = findViewById(R.id.count_tv);
        // The counter in the shared pager layout has to be made visible here.
        countTv.setVisibility(View.VISIBLE);
        ViewPager2 pager = findViewById(R.id.pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(parent.getContext());
                // Pages are sized to match the parent, because ViewPager2 rejects pages that do
                // not fill it.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(image) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The holder's itemView is the ImageView itself, so no lookup is needed.
                Glide.with(holder.itemView).load(urls.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return urls.size();
            }
        });
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Positions are 0-based, so the second of five pictures reads "2/5".
                countTv.setText((position + 1) + "/" + urls.size());
            }
        });
        // This is called after the callback is registered, so a jump to a later picture updates
        // the counter.
        pager.setCurrentItem(getIntent().getIntExtra("index", 0), false);
    }
}
