/*
 * Binds a list of goods comments to rows that show the commenter's avatar, nickname, date, star
 * rating, text, an optional merchant reply and a three-column grid of attached pictures. getView
 * reuses each row's child views through a ViewHolder kept in the view tag and rebuilds the row's
 * picture URL list. It hands that one list both to the grid's adapter and to the grid's click
 * listener, so tapping a picture opens ImagePagerActivity on the same URLs. The adapter holds the
 * caller's list by reference, so changes to that list show only after the adapter is told its data
 * changed.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3GoodsCommentInVo;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAdapter extends BaseAdapter {

	/**
	 * The same list object the caller passed in, so getCount and getView always read its current
	 * contents.
	 */
	private List<V3GoodsCommentInVo> mList;

	private Context mContext;

	private LayoutInflater mInflater;

	public GoodsCommentAdapter(Context context, List<V3GoodsCommentInVo> doctorlists) {

		this.mContext = context;
		this.mList = doctorlists;

		mInflater = LayoutInflater.from(mContext);
	}
	
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only for a fresh row; a recycled row brings its holder
		// back through the tag set below.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.activity_goods_comment_item, null);
			holder.item_avata = (RoundImageView) convertView.findViewById(R.id.item_avata);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.star = (TextView) convertView.findViewById(R.id.star);
			holder.text_nocomment = (TextView) convertView.findViewById(R.id.text_nocomment);
			holder.re_pics = (RelativeLayout) convertView.findViewById(R.id.re_pics);
			holder.has_comment = (RelativeLayout) convertView.findViewById(R.id.has_comment);
			holder.expTv1 = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
			holder.text_reply = (AlignTextView) convertView.findViewById(R.id.text_reply);
			holder.pic_content = (NoScrollGridView) convertView.findViewById(R.id.pic_content);
			// The picture grid always lays pictures out three to a row.
			holder.pic_content.setNumColumns(3);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.name.setText(mList.get(position).getNickname());
		holder.time.setText(mList.get(position).getDate());

		
		// Each image name becomes a full URL by prefixing Config.imgUrlHead, so a name a.jpg
		// becomes Config.imgUrlHead followed by a.jpg. A new list is built on every bind and is
		// final so the click listener below can capture it.
		final ArrayList<String> ssList = new ArrayList<String>();  
		for (int i = 0; i < mList.get(position).getImages().size(); i++) {
			 ssList.add(Config.imgUrlHead + mList.get(position).getImages().get(i));
		 }  
		holder.expTv1.setText(mList.get(position).getContent());
		 // A null reply hides the reply line; any non-null value, even an empty string, is shown
		 // after the merchant-reply prefix.
		 if (mList.get(position).getReplies() != null) {
			 holder.text_reply.setText("[商家回复]："+mList.get(position).getReplies());
			 holder.text_reply.setVisibility(View.VISIBLE);
		 }else
		 {
			 holder.text_reply.setVisibility(View.GONE);
		 }

		// The avatar is fetched through the server's download endpoint with the user-head value as
		// the file parameter, unlike the comment pictures, which use Config.imgUrlHead.
		ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+ mList.get(position).getUserHead() , holder.item_avata);

		// Star counts 0 to 5 each map to their own rating drawable, set as the background of the
		// star view.
		if (mList.get(position).getStars() == 0) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_zero);
		} else if (mList.get(position).getStars() == 1) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_one);

		} else if (mList.get(position).getStars() == 2) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_two);

		} else if (mList.get(position).getStars() == 3) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_three);

		} else if (mList.get(position).getStars() == 4) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_four);

		} else if (mList.get(position).getStars() == 5) {
			holder.star.setBackgroundResource(R.drawable.icon_evaluate_five);

		}


		// The whole picture area collapses when the comment has no pictures.
		if (ssList.size()>0) {
		holder.re_pics.setVisibility(View.VISIBLE);
		} else {
		holder.re_pics.setVisibility(View.GONE);
		}
		// A fresh grid adapter and listener are set on every bind, so a recycled row never shows
		// or opens the previous row's pictures.
		holder.pic_content.setAdapter( new GridViewMyAttentionAdapter(mContext, ssList));
		holder.pic_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Here position is the tapped cell's index within the grid, not the row position;
				// it becomes the start index in the pager.
				imageBrower(position, ssList);
			}
		});

		// A comment counts as empty only when its text is null or an empty string and it has no
		// pictures; then the no-comment label replaces the whole comment block. Text-only or
		// picture-only comments keep the block.
		if((mList.get(position).getContent() == null || mList.get(position).getContent().equals("")) && ssList.size() == 0)
		{
			holder.has_comment.setVisibility(View.GONE);
			holder.text_nocomment.setVisibility(View.VISIBLE);
		}else
		{
			holder.has_comment.setVisibility(View.VISIBLE);
			holder.text_nocomment.setVisibility(View.GONE);
		}
		
		return convertView;
	}	
	/**
	 * Opens the image pager with the whole URL list under image_urls and the tapped index under
	 * image_index; the stored Context must be able to start activities.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	
	}
	
	/**
	 * Caches a row's child views so they are looked up once per inflated row.
	 */
	private class ViewHolder {
		RoundImageView item_avata;
		TextView name,time,star,text_nocomment;
		RelativeLayout re_pics,has_comment;
		AlignTextView text_reply;
		ExpandableTextView expTv1;
		NoScrollGridView pic_content;
	}

}
