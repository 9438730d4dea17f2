/*
 * Lists quality-check items as a label and a result, and styles the result by which of five fixed
 * rating strings it is: very good, fairly good, average, fairly poor or very poor. Each rating has
 * its own text color and rounded background. The rating is matched by exact string equality on the
 * result, so any other text gets none of these styles from this method.
 */
package com.briritix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briritix.beanv3.QualityItemVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewQualityResultAdapter extends BaseAdapter {
	/**
	 * Default empty list, replaced by the caller's list in the constructor; a null list yields an
	 * empty grid.
	 */
	private List<QualityItemVo> mList = new ArrayList<QualityItemVo>();

	private Context mContext;

	public GridViewQualityResultAdapter(Context context, List<QualityItemVo> getSorts) {

		this.mContext = context;
		this.mList = getSorts;
		

	}

	
	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up once per inflated cell and afterwards taken from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dietican_grideview_quality_item, null, false);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.text_right = (TextView) convertView.findViewById(R.id.text_right);
			holder.item_lin = (RelativeLayout) convertView.findViewById(R.id.item_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The result text is both the displayed value and the key for choosing a style; it must be
		// non-null because equals is called on it.
		String titleitem = mList.get(position).getResult();
		holder.text.setText(mList.get(position).getSort());
		holder.text_right.setText(mList.get(position).getResult());
		
		// The five branches run from best to worst, pairing qcolor1 through qcolor5 with the
		// matching rounded background; for example, a result of 一般 takes qcolor3.
		if (titleitem.equals("很好"))
		{
			holder.text_right.setTextColor(mContext.getResources().getColor(R.color.qcolor1));//解析颜色
			holder.text_right.setBackgroundResource(R.drawable.setbg_round_qcolor1_whitebg);//设置背景 
		} else if (titleitem.equals("较好"))
		{
			holder.text_right.setTextColor(mContext.getResources().getColor(R.color.qcolor2));//解析颜色
			holder.text_right.setBackgroundResource(R.drawable.setbg_round_qcolor2_whitebg);//设置背景 
		} else if (titleitem.equals("一般"))
		{
			holder.text_right.setTextColor(mContext.getResources().getColor(R.color.qcolor3));//解析颜色
			holder.text_right.setBackgroundResource(R.drawable.setbg_round_qcolor3_whitebg);//设置背景 
		} else if (titleitem.equals("较差"))
		{
			holder.text_right.setTextColor(mContext.getResources().getColor(R.color.qcolor4));//解析颜色
			holder.text_right.setBackgroundResource(R.drawable.setbg_round_qcolor4_whitebg);//设置背景 
		} else if (titleitem.equals("很差"))
		{
			holder.text_right.setTextColor(mContext.getResources().getColor(R.color.qcolor5));//解析颜色
			holder.text_right.setBackgroundResource(R.drawable.setbg_round_qcolor5_whitebg);//设置背景 
		}
		
		return convertView;
	}
	class Ongetp implements View.OnClickListener {
		private int position;

		public Ongetp(int pos) {
			position = pos;
		}

		@Override
		public void onClick(View v) {
		}
	}
	
	private class ViewHolder {
		TextView text,text_right;
		RelativeLayout item_lin;
	}

}
