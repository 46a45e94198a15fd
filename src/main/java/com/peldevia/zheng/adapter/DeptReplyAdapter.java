/*
 * Renders a message's department replies. Each row shows the department name with a reply suffix,
 * the reply time, and the reply body rebuilt as a vertical run of text and image views.
 * StringUtils splits the body at image tags; segments with an image source become full-width
 * images loaded by Glide, the rest become HTML-styled text. Tapping an image opens
 * BigImageActivity over all images of that reply, starting at the tapped one.
 */
package com.peldevia.zheng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.peldevia.zheng.R;
import com.peldevia.zheng.bean.MessageDetailBean;
import com.peldevia.zheng.module.home.BigImageActivity;
import com.peldevia.zheng.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeptReplyAdapter extends BaseAdapter {
	List<MessageDetailBean.DeptReplyListBean> datas;
	Context context;
	
	
	public DeptReplyAdapter(List<MessageDetailBean.DeptReplyListBean> datas, Context context) {
		super();
		this.datas = datas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public MessageDetailBean.DeptReplyListBean getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder reuse: the layout is inflated and its views looked up only when no recycled view
		// is passed in; otherwise the holder stored in the view's tag is used.
		ViewHolder holder = null;
		if (convertView == null) {
		    holder=new ViewHolder(); 
		    convertView = LayoutInflater.from(context).inflate(
					R.layout.item_relpy_list, null);
		    holder.content = convertView.findViewById(R.id.content);
		    holder.time_tv = convertView.findViewById(R.id.time_tv);
		    holder.auther_tv = convertView.findViewById(R.id.auther);
			holder.content_ll = convertView.findViewById(R.id.content_ll);
			convertView.setTag(holder);
			
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		String content=datas.get(position).getReplyContent();
		System.out.println(">>>>>>>>>>>>>>>======"+content);
		List<String> cutImgList=StringUtils.cutStringByImgTag(content);
		// Rows are recycled, so the previous reply's generated views are cleared before the body
		// is rebuilt.
		holder.content_ll.removeAllViews();
		List<String> urlList=new ArrayList<>();
		List<ImageView> imageViews=new ArrayList<>();
		for (int i = 0; i < cutImgList.size(); i++) {
			String segment=cutImgList.get(i);
			// A non-null source marks the segment as an image; every other segment is rendered as
			// HTML text.
			String imgSrc=StringUtils.getImgSrc(cutImgList.get(i));
			System.out.println(">>>>>>>>>>>>>>>"+segment+">>>>>>>"+imgSrc);
			if (imgSrc!=null){
				ImageView imageView=new ImageView(context);

				// Images take full width and a fixed 1500-pixel height with FIT_XY, so each
				// picture is stretched to that box rather than keeping its aspect ratio.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1500);
				params.setMargins(0,20,0,0);

				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				Glide.with(context).load(imgSrc).into(imageView);

				urlList.add(imgSrc);
				imageViews.add(imageView);
				holder.content_ll.addView(imageView);
			}else {
				TextView textView=new TextView(context);
				textView.setTextSize(17f);
				textView.setTextColor(context.getResources().getColor(R.color.bk_text));
				textView.setText(Html.fromHtml(segment));
				holder.content_ll.addView(textView);
			}
		}

		// urlList and imageViews grow in step, so image i maps to URL i; for a body of text,
		// image, text, image the second image opens at index 1.
		for (int i = 0; i < imageViews.size(); i++) {
			final int finalI = i;
			imageViews.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, BigImageActivity.class);
					intent.putExtra("data", (ArrayList<String>) urlList);
					intent.putExtra("index", finalI);
					context.startActivity(intent);
				}
			});
		}

		holder.auther_tv.setText(datas.get(position).getReplyDeptName()+"回复:");
		holder.time_tv.setText(datas.get(position).getInDate());
		return convertView;
	}
	 public final class ViewHolder{ 
	     public TextView content;
	     public TextView time_tv;
	     public TextView auther_tv;
	     public LinearLayout content_ll;
	
	     
	   } 
}
