/*
 * Binds comment records into list rows showing the commenter name, a rating level, the date,
 * optional content text, an avatar and a row of label tags. getView reuses rows through a
 * ViewHolder tag and resets every bound field on each call, hiding the rating and content areas
 * when their values are empty. Labels become Tag objects in one adapter-level list, which is
 * cleared and refilled for the row being bound and then handed to that row's TagListView.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanCommentVo;
import com.briritix.jkqapp.R;
import com.briritix.tagtextview.Tag;
import com.briritix.tagtextview.TagListView;
import com.briritix.util.AlignTextView;
import com.briritix.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentActivityAdapter extends BaseAdapter {
	private Context mContext;	
	private List<DieticanCommentVo> mList;	
	private GridViewMyAttentionAdapter gridViewAdapter;
	private String[] titles = { "婴幼儿营养", "减肥营养咨询","产妇营养","肾病营养","三高营养","儿童肥胖与营养不良","肿瘤改善" };

	private LayoutInflater mInflater;
    /**
     * A single list reused by every getView call, so its contents reflect only the most recently
     * bound row.
     */
    private final List<Tag> mTags = new ArrayList<Tag>();
      
	public CommentActivityAdapter(Context mContext,List<DieticanCommentVo> mList){
		this.mContext = mContext;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(mContext);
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
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		
		DieticanCommentVo commentVo = mList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.dietican_commentlists_item, null);			
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.comment_type = (TextView) convertView.findViewById(R.id.comment_type);
			holder.comment_time = (TextView) convertView.findViewById(R.id.comment_time);
			holder.comment_tag = (TextView) convertView.findViewById(R.id.comment_tag);
			holder.comment_content = (AlignTextView) convertView.findViewById(R.id.comment_content);
		    holder.mTagListView = (TagListView)convertView.findViewById(R.id.tagview);
			holder.avat = (RoundImageView) convertView.findViewById(R.id.avat);
			holder.relativeLayout_content = (RelativeLayout)convertView.findViewById(R.id.relativeLayout_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}	
	
		holder.name.setText(commentVo.getCommentatorName());
		// getCommentLevel must be non-null since equals is called on it; an empty level hides the
		// rating view, and the else branch makes it visible again for recycled rows that had
		// hidden it.
		if(commentVo.getCommentLevel().equals("")){
			holder.comment_type.setVisibility(View.GONE);
		}else{
			holder.comment_type.setText(commentVo.getCommentLevel());
			holder.comment_type.setVisibility(View.VISIBLE);
		}
		
        
		holder.comment_time.setText(commentVo.getCommentDate());
		// Content shows only when it is neither null nor empty; the hidden case also clears the
		// text so a recycled row keeps no earlier comment.
		if(commentVo.getCommentContent()!=null&&!commentVo.getCommentContent().equals("")){
			holder.relativeLayout_content.setVisibility(View.VISIBLE);
			holder.comment_content.setText(commentVo.getCommentContent());
		}else{
			holder.relativeLayout_content.setVisibility(View.GONE);
			holder.comment_content.setText("");
		}
		
		 // The avatar URL is ApiService.serverUrl followed by the index/processDownload endpoint
		 // with the image file name as the file query parameter; no display options are passed, so
		 // the loader's defaults apply.
		 ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+
					commentVo.getImgFileName(), 
			      holder.avat);
		 
		   // getCommentLabel must be non-null; an empty label list leads to an empty tag list
		   // being passed to the row.
		   List<String> stringList = commentVo.getCommentLabel();
		    mTags.clear();
			// Tag ids follow list order and every tag is marked checked, e.g. labels ["x", "y"]
			// become tag 0 "x" and tag 1 "y".
			for (int i = 0; i < stringList.size(); i++) {
				Tag tag = new Tag();
				tag.setId(i);
				tag.setChecked(true);
				tag.setTitle(stringList.get(i));
				mTags.add(tag);
			}
			holder.mTagListView.setTags(mTags);
		
		return convertView;
	}
	
	
	 private class ViewHolder {
		 TextView name;    //评论人姓名
		 TextView comment_type;  //评分
		 AlignTextView comment_content;    //评论内容
		 RoundImageView avat;    //评论人头像
		 TextView  comment_tag;     //评论标签
		 TextView  comment_time;    //评论时间
		 TagListView mTagListView;
		 RelativeLayout relativeLayout_content;
	}
}
