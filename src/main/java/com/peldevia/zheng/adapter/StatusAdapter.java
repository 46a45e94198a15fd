/*
 * Lists StarBean rating options as text cells and highlights the one position last passed to
 * setSeclection.
 */
package com.peldevia.zheng.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.StarBean;

import java.util.List;

/**
 * The rating options, one cell each; the chosen one (none at first) is highlighted.
 */
public class StatusAdapter extends BaseAdapter {

    private Context context;
    private List<StarBean> list;
    /**
     * Starts at -1, which matches no position, so no cell is highlighted until setSeclection is
     * called.
     */
    private int selection = -1;

    public StatusAdapter(Context context, List<StarBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Only stores the index; the caller must call notifyDataSetChanged for the highlight to move.
     */
    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public StarBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false);
        }
        // The item_status root must itself be a TextView, or this cast throws. Background and text
        // colour are both set on every call, so a reused cell loses an old highlight.
        TextView name = (TextView) convertView;
        name.setText(list.get(position).getName());
        boolean chosen = position == selection;
        name.setBackgroundResource(chosen ? R.color.screen_cell_sel : R.color.screen_cell);
        name.setTextColor(context.getResources().getColor(chosen ? R.color.screen_bar : R.color.screen_text));
        return convertView;
    }
}
