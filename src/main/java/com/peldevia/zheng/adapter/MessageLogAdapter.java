/*
 * Shows a message's operation log as a plain list, one TextView row per entry, inflating a row
 * only when no recycled view is supplied and otherwise reusing the holder kept in the view's tag.
 */
package com.peldevia.zheng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;

import java.util.List;

public class MessageLogAdapter extends BaseAdapter {
	List<MessageDetailBean.MessageLogListBean> datas;
	Context context;
	
	
	public MessageLogAdapter(List<MessageDetailBean.MessageLogListBean> datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MessageDetailBean.MessageLogListBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		    holder=new ViewHolder(); 
		    convertView = LayoutInflater.from(context).inflate(
					R.layout.item_messlog_list, null);
		    holder.content = convertView.findViewById(R.id.content);
		    
		    
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Each row reads the operation date, a colon, then the operation content, both taken from
		// the entry unchanged.
		holder.content.setText(datas.get(position).getOperationDate()+":"+datas.get(position).getOperationContent());
		return convertView;
	}
	 public final class ViewHolder{ 
	     public TextView content;
	     
	
	     
	   } 
}
