/*
 * Renders a family member's activity feed, choosing a row layout from each record's integer type.
 * The single-value and two-value monitor rows parse a dash-separated detail string, colour
 * themselves by a state word and open a monitor screen on tap. Record rows and report rows start
 * other activities, passing the record's resourceId as a string. Two plain rows show a report time
 * or a report source. Every click handler first checks the static flag
 * FamilyMemberDetailNew.is_open and does nothing while it is true. Record rows also read
 * FamilyMemberDetailNew.type to pick the extra they pass.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.app.FlowHelper;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.FamilyMemberDetailNew;
import com.briritix.ui.family.FamilyNewMonitor2Activity;
import com.briritix.ui.family.FamilyRecordLookNew;
import com.briritix.ui.family.ReadReport;

import java.io.Serializable;
import java.util.List;

public class FamilyDynamicListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private List<DynamicListVo> data;

	public FamilyDynamicListAdapter(Context context, List<DynamicListVo> new_dt) {
		this.context = context;
		this.data = new_dt;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.data.size();
	}

	@Override
	public Object getItem(int position) {
		return this.data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds every row from scratch: each case inflates its own layout and never reads
	 * convertView. Because of this, a recycled view of one type is never refilled as another type.
	 * The holders made here are only local helpers and are not stored as tags.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		DynamicListVo entity = this.data.get(position);

		// These are copied into final locals so the anonymous click listeners below can capture
		// them. The name and position go to the monitor screen, and resourceId goes to the record
		// and report screens.
		final String memberName = entity.getName();
		final int memberPos = entity.getPosition();
		final Integer resourceId = entity.getResourceId();

		
		// Types without a case, including HZ_DY_TYPE_MSG and HZ_DY_TYPE_INVITE, return a new empty
		// view.
		switch (entity.getType()) {
		// detailData must hold at least three dash-separated parts, value-unit-state, or indexing
		// throws. For example, "65-kg-X" shows "65" as the value, "kg" as the unit and "X" as the
		// state.
		case HZ_DY_TYPE_MONITOR1:
			convertView = mInflater.inflate(
					R.layout.family_dynamic_idx1_item, null);
			String[] contents = entity.getDetailData().split("-");
			
			String state = contents[2];
			final String monName = entity.getMsg();
			DynamicListHolder viewHolder = new DynamicListHolder();
			viewHolder.avata = (ImageView) convertView
					.findViewById(R.id.dynamic_item_avata);
			viewHolder.name = (TextView) convertView
					.findViewById(R.id.dynamic_item_name);
			viewHolder.msg = (TextView) convertView
					.findViewById(R.id.dynamic_item_msg);
			viewHolder.detail = (LinearLayout)convertView
					.findViewById(R.id.dynamic_item_detail);
			viewHolder.detailBg = (ImageView) convertView
					.findViewById(R.id.dynamic_item_detail_bg);
			// The background image may grow to the parent's width and a third of that height,
			// keeping its aspect ratio. A parent 900 px wide gives at most 900 by 300 px.
			viewHolder.detailBg.setMaxWidth(parent.getWidth());
			viewHolder.detailBg.setMaxHeight(parent.getWidth() / 3);
			viewHolder.detailBg.setAdjustViewBounds(true);
			viewHolder.detailData1 = (TextView) convertView
					.findViewById(R.id.dynamic_item_detaildata);

			viewHolder.unit1 = (TextView) convertView
					.findViewById(R.id.dynamic_item_unit);
			
			viewHolder.state = (TextView) convertView
					.findViewById(R.id.dynamic_item_state);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.dynamic_item_time);

			viewHolder.detailData1.setText(contents[0]);
			viewHolder.unit1.setText(contents[1]);
			viewHolder.state.setText(state);

			// Only the exact state "异常" selects the _r backgrounds and the error text colour, and
			// any other state picks the _g set. If the message matches none of the five monitor
			// names, the detail panel keeps the background from its layout.
			if (state.equals("异常")) {
				if (monName.equals("体重")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_tz_r);
				} else if (monName.equals("空腹血糖")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_kfxt_r);
				} else if (monName.equals("餐后血糖")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_chxt_r);

				} else if (monName.equals("脉搏")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_mb_r);

				} else if (monName.equals("血氧")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_xo_r);

				}

				viewHolder.detailData1.setTextColor(context.getResources().getColor(R.color.text_color_idx_err));
				viewHolder.state.setTextColor(context.getResources().getColor(R.color.text_color_idx_err));
				
			} else {
				if (monName.equals("体重")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_tz_g);
				} else if (monName.equals("空腹血糖")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_kfxt_g);
				} else if (monName.equals("餐后血糖")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_chxt_g);

				} else if (monName.equals("脉搏")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_mb_g);

				} else if (monName.equals("血氧")) {
					viewHolder.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_xo_g);

				}
			}
			// Tapping the detail panel opens FamilyNewMonitor2Activity with the member name,
			// position and monitor name in a bundle.
			viewHolder.detail.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) { if(FamilyMemberDetailNew.is_open)return;
					Bundle mBundle = new Bundle();
					mBundle.putString("name", memberName);
					mBundle.putInt("pos", memberPos);
					mBundle.putString("monName", monName);
					
					FlowHelper.go2Profile(context,FamilyNewMonitor2Activity.class,mBundle);
				}
				
			});
			
			
			break;
		case HZ_DY_TYPE_MONITOR2:
			convertView = mInflater.inflate(
					R.layout.family_dynamic_idx2_item, null);
			
			// Same value-unit-state layout as the single-value case, but the value part carries
			// two readings joined by ":".
			String[] mon2Contents = entity.getDetailData().split("-");
			String mon2State = mon2Contents[2];
			
			// For "120:80-mmHg-X", this yields "120" and "80" for the two value fields and "mmHg"
			// for the unit. A value part without a colon makes index 1 throw.
			String[] mon2MonitorData1 = mon2Contents[0].split(":");
			final String monName2 = entity.getMsg();
			
			DynamicListHolder  viewHolder2 = new DynamicListHolder();
			viewHolder2.avata = (ImageView) convertView
					.findViewById(R.id.dynamic_item_avata);
			viewHolder2.name = (TextView) convertView
					.findViewById(R.id.dynamic_item_name);
			viewHolder2.msg = (TextView) convertView
					.findViewById(R.id.dynamic_item_msg);
			viewHolder2.detail = (LinearLayout)convertView
					.findViewById(R.id.dynamic_item_detail);
			viewHolder2.detailBg = (ImageView) convertView
					.findViewById(R.id.dynamic_item_detail_bg);
			viewHolder2.detailBg.setMaxWidth(parent.getWidth());
			viewHolder2.detailBg.setMaxHeight(parent.getWidth() / 3);
			viewHolder2.detailBg.setAdjustViewBounds(true);
			viewHolder2.detailData1 = (TextView) convertView
					.findViewById(R.id.dynamic_item_detaildata);

			viewHolder2.unit1 = (TextView) convertView
					.findViewById(R.id.dynamic_item_unit);
			viewHolder2.detailData2 = (TextView) convertView
					.findViewById(R.id.dynamic_item_detaildata2);
			viewHolder2.state = (TextView) convertView
					.findViewById(R.id.dynamic_item_state);
			viewHolder2.time = (TextView) convertView
					.findViewById(R.id.dynamic_item_time);
			viewHolder2.detailDataDiv = convertView.findViewById(R.id.dynamic_item_detaildata_div);

			viewHolder2.detailData1.setText(mon2MonitorData1[0]);
			viewHolder2.detailData2.setText(mon2MonitorData1[1]);
			viewHolder2.unit1.setText(mon2Contents[1]);
			viewHolder2.state.setText(mon2State);

			// On "异常", both readings, the divider between them and the state turn the error
			// colour. The background changes only for the monitor name "血压".
			if (mon2State.equals("异常")) {

				if (monName2.equals("血压")) {
					viewHolder2.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_xy_r);

				}

				viewHolder2.detailData1.setTextColor(context.getResources().getColor(R.color.text_color_idx_err));
				viewHolder2.detailDataDiv.setBackgroundColor(context.getResources().getColor(R.color.text_color_idx_err));
				viewHolder2.state.setTextColor(context.getResources().getColor(R.color.text_color_idx_err));
				viewHolder2.detailData2.setTextColor(context.getResources().getColor(R.color.text_color_idx_err));
			} else {
				if (monName2.equals("血压")) {
					viewHolder2.detail
							.setBackgroundResource(R.drawable.pic_bg_zb_xy_g);
				}
			}
			viewHolder2.detail.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) { if(FamilyMemberDetailNew.is_open)return;
					Bundle mBundle = new Bundle();
					mBundle.putString("name", memberName);
					mBundle.putInt("pos", memberPos);
					mBundle.putString("monName", monName2);
					
					FlowHelper.go2Profile(context,FamilyNewMonitor2Activity.class,mBundle);
				}
				
			});
			
			
			break;
		// Record row. Its name, text and avatar come from the message string, and a tap opens
		// FamilyRecordLookNew.
		case 4:
			convertView = mInflater.inflate(
					R.layout.family_health_item, null);
			final DynamicListHolder viewHolder4 = new DynamicListHolder();
			viewHolder4.avata = (ImageView) convertView
					.findViewById(R.id.dynamic_item_avata);

			viewHolder4.name = (TextView) convertView
					.findViewById(R.id.dynamic_item_name);

			viewHolder4.msg = (TextView) convertView
					.findViewById(R.id.dynamic_item_msg);
			viewHolder4.re_click = (RelativeLayout)convertView
					.findViewById(R.id.re_click);
			// The message is split on "|" by swapping each bar for a two-character marker and
			// splitting on that marker. For example, "Ann|a.jpg|note" becomes ["Ann", "a.jpg",
			// "note"], and the name shows "Ann档案". A message with no bar yields one part, which is
			// used whole as the name.
			final String[] msStrings=entity.getMsg().replace("|", "￥￥").split("￥￥");
			System.out.println("msStrings___:"+entity.getMsg()+"---"+entity.getDynamicId()+"---"+entity.getType());
			viewHolder4.name.setText(msStrings[0]+"档案");
			// Text and avatar are set only when at least three parts exist. The avatar is fetched
			// by file name from the server's index/processDownload path through the shared
			// ImageLoader.
			if(msStrings.length>2){
				viewHolder4.msg.setText(msStrings[2]);
				
				//加载头部图像
				ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+msStrings[1], viewHolder4.avata);
			}
			viewHolder4.re_click.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {if(FamilyMemberDetailNew.is_open)return;
					// A detail-screen type of "3" sends type "2", and any other value sends "1".
					// In both cases "pos" carries the resourceId as a string, which is "null" when
					// resourceId is unset.
					if(FamilyMemberDetailNew.type.equals("3")){
					Intent intent=new Intent(context,FamilyRecordLookNew.class);
					intent.putExtra("pos", String.valueOf(resourceId)+"");
					intent.putExtra("type", "2");
					context.startActivity(intent);
					}else{
					Intent intent=new Intent(context,FamilyRecordLookNew.class);
					intent.putExtra("pos", String.valueOf(resourceId)+"");
					intent.putExtra("type", "1");
					context.startActivity(intent);
					}
				}
			});
			break;
		// Report row: a tap opens ReadReport for the report whose id is resourceId. The user id,
		// call and image extras are passed as empty strings.
		case 5:
			convertView = mInflater.inflate(R.layout.report_item, null);
			final DynamicListHolder viewHolder5 = new DynamicListHolder();							
			viewHolder5.re_click = (RelativeLayout) convertView.findViewById(R.id.re_click);
	
			viewHolder5.re_click.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {if(FamilyMemberDetailNew.is_open)return;
					Intent intent=new Intent(context,ReadReport.class);
					intent.putExtra("reportid", String.valueOf(resourceId)+"");
					intent.putExtra("intype", "1");
					intent.putExtra("userid", "");
					intent.putExtra("call", "");
					intent.putExtra("urlimage", "");
					context.startActivity(intent);
				}
			});
			break;
		// Plain text row showing the record's time string in the report_time field.
		case 21:
			convertView = mInflater.inflate(R.layout.report_time, null);
			final DynamicListHolder viewHolder6 = new DynamicListHolder();							
			viewHolder6.report_time = (TextView) convertView.findViewById(R.id.report_time);
			viewHolder6.report_time.setText(entity.getTime());
			break;
		case 22:
			convertView = mInflater.inflate(R.layout.report_source, null);
			final DynamicListHolder viewHolder7 = new DynamicListHolder();							
			viewHolder7.report_time = (TextView) convertView.findViewById(R.id.report_time);
			// source starts as "未知" in DynamicListVo, so the null branch applies only after
			// setSource(null). Both branches then display the same text.
			if(entity.getSource()!=null){
				viewHolder7.report_time.setText("来自"+entity.getSource());
			}else{
				viewHolder7.report_time.setText("来自未知");
			}
			break;
		default:
			convertView = new View(context);
			break;
		}
		return convertView;
	}

	/**
	 * One holder type serves all row layouts. Each case fills only the fields its own layout
	 * contains.
	 */
	static class DynamicListHolder {
		public ImageView avata;
		public TextView name;
		public TextView msg;
		public TextView time;
		public ImageView viewBtn;
		public TextView unit1;
		public TextView detailData1;
		public TextView detailData2;

		public LinearLayout detail;
		public ImageView detailBg;
		public TextView state;

		public TextView deletet;
		public RelativeLayout delre;
		public  ImageView photo;
		public RelativeLayout  re_click;
		public TextView report_time;
		public TextView unit2;
		public View detailDataDiv;
	}

	/**
	 * Serializable feed record. type selects the row layout. For the monitor types, msg is the
	 * monitor name and detailData the dash-separated reading. For record rows, msg is the
	 * bar-separated name, image and text.
	 */
	public static class DynamicListVo implements Serializable {
		private String healthId;
		private Integer dynamicId;
		private int type;
		private int position;
		private String avata;
		private String state;
		private String name;
		private String msg;
		private String detailData;
		private String time;
		private String source="未知";
		private Integer resourceId;
		public String getSource() {
			return source;
		}

		public void setSource(String source) {
			this.source = source;
		}

		public Integer getResourceId() {
			return resourceId;
		}

		public void setResourceId(Integer resourceId) {
			this.resourceId = resourceId;
		}

		public String getHealthId() {
			return healthId;
		}

		public void setHealthId(String healthId) {
			this.healthId = healthId;
		}

		public Integer getDynamicId() {
			return dynamicId;
		}

		public void setDynamicId(Integer dynamicId) {
			this.dynamicId = dynamicId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getPosition() {
			return position;
		}

		public void setPosition(int position) {
			this.position = position;
		}

		public String getAvata() {
			return avata;
		}

		public void setAvata(String avata) {
			this.avata = avata;
		}

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getDetailData() {
			return detailData;
		}

		public void setDetailData(String detailData) {
			this.detailData = detailData;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * Type codes that have named constants. getView's switch uses 11 and 12 by name and 4, 5, 21
	 * and 22 as bare literals.
	 */
	public static final int HZ_DY_TYPE_MSG = 2;
	public static final int HZ_DY_TYPE_INVITE = 3;
	public static final int HZ_DY_TYPE_MONITOR1 = 11;
	public static final int HZ_DY_TYPE_MONITOR2 = 12;
	
}
