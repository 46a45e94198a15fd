/*
 * Feeds the home banner. BannerAdapter asks for one item_media_tile holder per page, and
 * onBindView loads each News picture with Glide and sets its title.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.News;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Home banner pages: each news picture with its title over it.
 */
public class HomeBannerAdapter extends BannerAdapter<News, HomeBannerAdapter.Holder> {

    /**
     * Glide loads go through this context, so requests follow its lifecycle rather than the parent
     * view's.
     */
    private Context context;

    public HomeBannerAdapter(List<News> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_tile, parent, false));
    }

    @Override
    public void onBindView(Holder holder, News data, int position, int size) {
        Glide.with(context).load(data.getImgsrc()).into(holder.image);
        holder.title.setText(data.getTitle());
    }

    /**
     * Caches the tile's image and title views. The title is switched to visible here; the grid and
     * message banner use the same tile layout without touching the title.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.tile_iv);
            title = view.findViewById(R.id.tile_title);
            title.setVisibility(View.VISIBLE);
        }
    }
}
