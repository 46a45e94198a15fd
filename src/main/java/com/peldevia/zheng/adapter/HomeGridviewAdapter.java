/*
 * Backs a GridView of picture and video tiles built from PicBean entries. Each tile is an
 * item_media_tile, made square and given a play mark when the entry is a video.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.PicBean;

import java.util.List;

/**
 * Square thumbnails of a GridView; a video tile (type 2) carries a play mark.
 */
public class HomeGridviewAdapter extends BaseAdapter {

    private Context context;
    private List<PicBean> list;

    public HomeGridviewAdapter(Context context, List<PicBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public PicBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A tile is inflated only when none is recycled; height, picture and play mark are set on
        // every call, so a reused tile keeps nothing of its last item. With 240 px columns a tile
        // becomes 240×240, and the cast means this adapter works only under a GridView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_media_tile, parent, false);
        }
        // The grid has worked out its column width before it asks for a tile.
        convertView.getLayoutParams().height = ((GridView) parent).getColumnWidth();
        PicBean bean = list.get(position);
        Glide.with(context).load(bean.getPic_url()).into((ImageView) convertView.findViewById(R.id.tile_iv));
        // Only type 2 shows the play mark; type 1 and any other value hide it with GONE.
        convertView.findViewById(R.id.tile_play).setVisibility(bean.getType() == 2 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
