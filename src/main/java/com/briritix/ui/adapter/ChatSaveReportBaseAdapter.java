/*
 * Lists family members by call name and highlights the chosen ones. Selection is read from a map
 * the caller owns, whose keys are row positions written as strings.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatSaveReportBaseAdapter extends BaseAdapter {

	private List<FamilyMemberNewVo> mFamilyMemberVos = new ArrayList<FamilyMemberNewVo>();

	private Context context;
	private Map<String, String> personMap; 

	/**
	 * personMap is held by reference and keyed by position rather than member, so the caller must
	 * rebuild it if the list order changes; e.g. row 2 is selected when the key "2" is present.
	 */
	public ChatSaveReportBaseAdapter(Context context,List<FamilyMemberNewVo> memberVos ,Map<String, String> personMap) {
		this.mFamilyMemberVos = memberVos;
		this.context = context;
		this.personMap = personMap;
	}

	@Override
	public int getCount() {
		return mFamilyMemberVos.size();
	}

	@Override
	public Object getItem(int position) {
		return mFamilyMemberVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled through the tag holder, so the bind below sets background, text color
		// and tick visibility in both branches to clear state left by the previous row.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.chat_save_report_selpeoper_item, null, false);
			holder.text = (TextView) convertView.findViewById(com.cjj.R.id.text);
			holder.text_sel = (TextView) convertView.findViewById(R.id.text_sel);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		FamilyMemberNewVo vo = mFamilyMemberVos.get(position);
		holder.text.setText(vo.getCallName());
		
		// A selected row gets the green background, white text and a visible tick; otherwise the
		// gray background and item text color, with the tick removed from layout.
		if(personMap.containsKey(""+position)) {
			holder.text.setBackgroundResource(R.drawable.setbg_round_green);
			holder.text.setTextColor(context.getResources().getColor(R.color.white));
			holder.text_sel.setVisibility(View.VISIBLE);
		} else {
			holder.text.setBackgroundResource(R.drawable.setbg_round_graynew);
			holder.text.setTextColor(context.getResources().getColor(R.color.text_color_item));
			holder.text_sel.setVisibility(View.GONE);
		}
		return convertView;
	}
	static class ViewHolder {
		TextView text, text_sel;
	}
}
