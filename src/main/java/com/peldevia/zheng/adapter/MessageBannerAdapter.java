/*
 * Binds a message's PicBean media to banner pages. Each page is an item_media_tile whose image
 * loads from pic_url and whose play mark shows for videos.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner pages of a message's media: pictures, and video thumbnails with a play mark. A video
 * without a thumbnail shows the dark tile.
 */
public class MessageBannerAdapter extends BannerAdapter<PicBean, MessageBannerAdapter.Holder> {

    private Context context;

    public MessageBannerAdapter(List<PicBean> data, Context context) {
        super(data);
        this.context = context;
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_tile, parent, false));
    }

    @Override
    public void onBindView(Holder holder, PicBean data, int position, int size) {
        // A null or empty pic_url clears any pending load and any image on the recycled holder. A
        // page without a thumbnail therefore never shows a picture left over from an earlier page.
        if (TextUtils.isEmpty(data.getPic_url())) {
            Glide.with(context).clear(holder.image);
        } else {
            Glide.with(context).load(data.getPic_url()).into(holder.image);
        }
        // Type 2 shows the play mark and every other type hides it. It is set on each bind because
        // holders are reused across pages.
        holder.play.setVisibility(data.getType() == 2 ? View.VISIBLE : View.GONE);
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;
        View play;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.tile_iv);
            play = view.findViewById(R.id.tile_play);
        }
    }
}
