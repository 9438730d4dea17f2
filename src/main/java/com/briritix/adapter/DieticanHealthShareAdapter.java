/*
 * Builds the rows of a list of posts. Each DieticanMsgDetailVo becomes one of six row kinds,
 * picked by its msgType: text, pictures, link, pictures with text, link with text, or a header
 * that shows the profile image. getItemViewType turns msgType into a view type. getView uses that
 * type to inflate or reuse a layout, fill it from the item and keep its child views in a per-kind
 * holder stored as the row's tag. Avatars and post pictures load through the shared ImageLoader
 * from ApiService.serverUrl plus "index/processDownload?file=" and a file name. Taps start other
 * screens through Intents: the poster's home page, a link's detail page, or ImagePagerActivity at
 * the tapped picture.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanContentUrlDetail;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public  class DieticanHealthShareAdapter extends BaseAdapter  {

	/**
	 * The caller's own list, not a copy, so getCount, getItem and getView see later edits to it
	 * once the host redraws. A null list makes getCount throw NullPointerException.
	 */
	private List<DieticanMsgDetailVo> mList;
	/**
	 * Looked up once from the context's layout inflater service and used for every row. Rows are
	 * inflated with a null parent.
	 */
	private LayoutInflater mInflater;
	/**
	 * Also the launching context for every Intent here. The Intents carry no
	 * FLAG_ACTIVITY_NEW_TASK, so startActivity expects an Activity context.
	 */
	private Context mContext;

	private PopupWindow changeAppPopupWindow;
	private TextView  text_praise;
	private LinearLayout lin_praise;
	private LinearLayout lin_comment;
	 
	private int lastlocationx = 0; 
	private int lastlocationy = 0; 
	
	public DieticanHealthShareAdapter(final Context c, final List<DieticanMsgDetailVo> list) {
		mContext = c;
		mList = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// The row count is simply the list size. A header is one of the list items (msgType "6"),
		// not an extra row added here.
		return mList.size();
	}

	@Override
	public Object getItem(final int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed
		// above a row.
		return position;
	}

	@Override
	public int getViewTypeCount() {

		// Six kinds, 0 through 5, matching what getItemViewType yields for msgType "1" to "6". The
		// host keeps a separate recycle pool per kind, which is why getView can cast a recycled
		// row's tag to that kind's holder.
		return 6;
	}

	@Override
	public int getItemViewType(final int position) {
		// msgType is parsed as a decimal string and shifted down by one: "1" gives 0 (text), "3"
		// gives 2 (link), "6" gives 5 (header). A non-numeric value throws NumberFormatException,
		// and a value outside "1" to "6" gives a type that neither switch in getView binds.
		int type = Integer.valueOf(mList.get(position).getMsgType()) - 1;
		return type;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Only the holder matching this row's type is filled in; the other three stay null.
		ViewHoldercontent holdercontent = null;
		ViewHolderpic holderpic = null;
		ViewHolderurl holderurl = null;
		ViewHoldertop holdertop = null;

		// One type value drives both the inflation switch and the reuse switch below, so both must
		// keep the same case numbering.
		int type = getItemViewType(position);
		// Final so the listeners created below can capture it. Because every bind sets those
		// listeners again, a recycled row's taps always act on the item it now shows.
		final DieticanMsgDetailVo detailVo = mList.get(position);
		// No recycled row is available: inflate the layout for this kind, look up its views, fill
		// them and store the holder as the tag.
		if (convertView == null) {
			switch (type) {
			// 文本类型
			case 0:
				// Text-only post: the message goes into the expandable text view, while the
				// separator line and pop_click view are hidden.
				holdercontent = new ViewHoldercontent();
					convertView = mInflater.inflate(
							R.layout.dietican_my_attention_item, null);

					// Each id is looked up in dietican_my_attention_item. Any id missing from that
					// layout would leave a null field, and the later setText or setVisibility on
					// it would throw.
					holdercontent.dynamic_item_avata = (ImageView) convertView
							.findViewById(R.id.dynamic_item_avata);
					
					holdercontent.text_part_content = (AlignTextView) convertView
							.findViewById(R.id.text_part_content);

					holdercontent.expTv1 = (ExpandableTextView) convertView
							.findViewById(R.id.expand_text_view);
					holdercontent.all_text = (TextView) convertView
							.findViewById(R.id.all_text);
					holdercontent.gone_all_text = (TextView) convertView
							.findViewById(R.id.gone_all_text);
					holdercontent.pop_click = (TextView) convertView
							.findViewById(R.id.pop_click);
					holdercontent.relativeLayout_time = (RelativeLayout) convertView
							.findViewById(R.id.relativeLayout_time);

					
					
					holdercontent.text_time = (TextView) convertView.findViewById(R.id.text_time);
					// The time string is shown as given, with no formatting.
					holdercontent.text_time.setText(detailVo.getTime());

					holdercontent.line = (TextView) convertView.findViewById(R.id.line);
					// 姓名
					holdercontent.name = (TextView) convertView.findViewById(R.id.name);
					// A null name shows as empty text rather than the word null.
					holdercontent.name.setText(detailVo.getName() != null ? detailVo.getName() : "");
					// The avatar URL is serverUrl + "index/processDownload?file=" + photo. For
					// example, photo "a.jpg" loads serverUrl + "index/processDownload?file=a.jpg".
					// Without a photo, the placeholder drawable is set as the background instead.
					if (detailVo.getPhoto() != null) {
						ImageLoader.getInstance().displayImage(
								ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holdercontent.dynamic_item_avata);
					} else {
						holdercontent.dynamic_item_avata
								.setBackgroundResource(R.drawable.pic_p_photo_d);
					}
					holdercontent.dynamic_item_avata
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The home page opens only when the item has a dietitian id. The id is
							// converted with Integer.valueOf, wrapped in a fresh DieticanDetailVo
							// and passed as the serializable extra "dieticanVo". A non-numeric id
							// would throw on tap.
							if(detailVo.getDieticanId()!=null){
								DieticanDetailVo detailVo1 = new DieticanDetailVo();
             					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
								Intent intent = new Intent(mContext,
								DieticanHomePageNew.class);
                     		    Bundle mbundle = new Bundle();  
                                mbundle.putSerializable("dieticanVo",detailVo1);
              			    	intent.putExtras(mbundle);
								mContext.startActivity(intent);
							}
						}
					});
					holdercontent.job_name = (TextView) convertView.findViewById(R.id.job_name);
					// Job grades become titles by plain substring replacement, in this order: 中级
					// (intermediate) and 初级 (junior) become 临床营养师 (clinical dietitian), 正高 (full
					// senior) becomes 主任医师 (chief physician), and 副高 (associate senior) becomes
					// 副主任医师 (associate chief physician). For example, "副高" shows as "副主任医师". Text
					// holding none of them passes through unchanged, and a null job shows 临床营养师.
					if(detailVo.getJob()!=null){
					holdercontent.job_name
					.setText(detailVo.getJob().replace("中级", "临床营养师")
							.replace("初级", "临床营养师")
							.replace("正高", "主任医师")
							.replace("副高", "副主任医师"));
					}else{
					holdercontent.job_name	
					.setText("临床营养师");
					}
					// 地址信息
					holdercontent.address = (TextView) convertView.findViewById(R.id.address);
					// A null hospital shows as empty text.
					holdercontent.address
							.setText(detailVo.getHospital() != null ? detailVo.getHospital()
									: "");

					holdercontent.pop_click = (TextView) convertView.findViewById(R.id.pop_click);
					// This row kind has no pop_click; the view from the layout is hidden.
					holdercontent.pop_click.setVisibility(View.GONE);

					// The message stays visible for text rows, unlike the pictures-only and
					// link-only kinds, which hide this view.
					holdercontent.expTv1.setText(detailVo.getMsgText());
					holdercontent.line.setVisibility(View.GONE);
					holdercontent.all_text.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
						}
					});
					holdercontent.gone_all_text
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View arg0) {

								}
							});
					// The holder becomes the tag so that the reuse branch can read it back with
					// getTag when this view is recycled for another type-0 row.
					convertView.setTag(holdercontent);

				break;
			
			// 图片类型
			case 1:
				// Turns each picture file name into a full download URL, keeping the order. A null
				// picture list throws here. An empty list gives an empty grid in the three-column
				// layout, because size 0 falls to the final else.
				final ArrayList<String> ssList1 = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList1.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}
				// The layout and column count follow the picture count. One picture uses the
				// single-picture layout with one column. Two or four use the two-column layout, so
				// four form a 2×2 grid. Any other count, such as 3, 5 or 9, uses three columns, so
				// five pictures fill one row of three and one of two.
				if (ssList1.size() == 1) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_picone_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);

					holderpic.pic_content.setNumColumns(1);

				} else if (ssList1.size() == 2 || ssList1.size() == 4) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pictwo_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(2);
				}

				else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}
				
				// All three picture layouts must provide these ids, since each is looked up and
				// used after whichever layout the count chose.
				holderpic.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		   
				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// The view here is always freshly inflated, so there is no earlier image or
				// pending load to clear before falling back to the placeholder.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderpic.dynamic_item_avata);
				} else {
					holderpic.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderpic.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
         					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
          			    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				 // 姓名
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
		        //时间
				holderpic.text_time = (TextView) convertView
				.findViewById(R.id.text_time);
				// The time string is shown as given.
				holderpic.text_time.setText(detailVo.getTime());
				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderpic.pop_click.setVisibility(View.GONE);
				// 职称信息
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);   
				if(detailVo.getJob()!=null){
				holderpic.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
			    holderpic.job_name	
				.setText("临床营养师");
				}

			
				// 地址信息
				holderpic.address = (TextView) convertView.findViewById(R.id.address);
				holderpic.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
			
				holderpic.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);

				// Pictures-only rows hide the message text; type 3 shows it instead.
				holderpic.expTv1.setVisibility(View.GONE);
				holderpic.line = (TextView) convertView
				.findViewById(R.id.line);
              holderpic.line.setVisibility(View.GONE);
				// The grid gets its own adapter over the full URLs. The same list object later
				// goes to the picture viewer, so grid index and viewer index match.
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList1));

				// The tag is set for a fresh picture row, but the reuse branch never reads it for
				// types 1 and 3, since it inflates anew.
				convertView.setTag(holderpic);
				
				holderpic.pic_content.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(final AdapterView<?> parent,
									final View view, final int position, final long id) {
								// Here position is the picture's index inside the grid, shadowing
								// the row position, so the viewer opens at the tapped picture.
								imageBrower(position, ssList1);
							}
						});
				break;
			case 2:
				// Link post: the row shows the link's picture and title, and a tap on the content
				// area opens DieticanContentUrlDetail.
				holderurl = new ViewHolderurl();
				convertView = mInflater.inflate(
						R.layout.dietican_content_url_item, null);
				
				holderurl.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		  
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// Avatar handling matches the text row: prefixed download URL, or the placeholder
				// background when there is no photo.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderurl.dynamic_item_avata);
				} else {
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderurl.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1= new DieticanDetailVo();
         					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
          			    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				holderurl.job_name = (TextView) convertView
				.findViewById(R.id.job_name);   
				if(detailVo.getJob()!=null){
				holderurl.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderurl.job_name
				.setText("临床营养师");
				}
				//时间
				holderurl.text_time = (TextView) convertView
				.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.pop_click.setVisibility(View.GONE);
				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link picture is loaded exactly as given, without the download prefix used
				// for avatars and post pictures. An item of this kind must carry a non-null
				// msgLink.
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				
				
				holderurl.relativeLayout_content = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_content);
	    
				holderurl.relativeLayout_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext,
								DieticanContentUrlDetail.class);
					
						// The link URL travels as "linkurl" and its title as "content". Both are
						// read from the captured item when the tap happens.
						intent.putExtra("linkurl", detailVo.getMsgLink()
								.getUrl());
						intent.putExtra("content", detailVo.getMsgLink()
								.getTitle());
						mContext.startActivity(intent);
					}
				});
				// 地址信息
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				// The hospital is passed without a null check; TextView shows null text as empty.
				holderurl.address.setText(detailVo.getHospital());
			
				
				holderurl.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);

				// Link-only rows hide the message text; type 4 shows it.
				holderurl.expTv1.setVisibility(View.GONE);
                
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.line = (TextView) convertView
				.findViewById(R.id.line);
				 holderurl.line.setVisibility(View.GONE);
				// Stored so that the reuse branch can take the holder back with getTag for a
				// type-2 row.
				convertView.setTag(holderurl);
				break;

			// 图片类型
			case 3:
				// Pictures with text: built exactly like type 1, grid sizing included, except that
				// the expandable text view shows the message.
				final ArrayList<String> ssList2 = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList2.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}
				if (ssList2.size() == 1) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_picone_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
				
					holderpic.pic_content.setNumColumns(1);
					
				} else if (ssList2.size() == 2 || ssList2.size() == 4) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pictwo_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(2);
				}

				else {
                  
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}
				// As with type 1, these ids must exist in all three picture layouts.
				holderpic.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		    
				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderpic.dynamic_item_avata);
				} else {
					holderpic.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderpic.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
         					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
          			    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				// 姓名
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderpic.pop_click.setVisibility(View.GONE);
				holderpic.line = (TextView) convertView
				.findViewById(R.id.line);
              holderpic.line.setVisibility(View.GONE);
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				if(detailVo.getJob()!=null){
				holderpic.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderpic.job_name	
				.setText("临床营养师");
				}
				//时间
				holderpic.text_time = (TextView) convertView
				.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());
				// 地址信息
				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
			
				holderpic.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);
				// The message stays visible for this kind.
				holderpic.expTv1.setText(detailVo.getMsgText());

				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList2));

				convertView.setTag(holderpic);
				
				// Grid taps open the viewer at the tapped picture's index within ssList2.
				holderpic.pic_content.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(final AdapterView<?> parent,
									final View view, final int position, final long id) {
								imageBrower(position, ssList2);
							}
						});
				break;
			case 4:
				// Link with text: the type-2 row plus the message in the expandable text view.
				holderurl = new ViewHolderurl();
				convertView = mInflater.inflate(
						R.layout.dietican_content_url_item, null);
				holderurl.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		   
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderurl.dynamic_item_avata);
				holderurl.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
         					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
          			    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				holderurl.job_name = (TextView) convertView
				.findViewById(R.id.job_name);  
				if(detailVo.getJob()!=null){
					holderurl.job_name
					.setText(detailVo.getJob().replace("中级", "临床营养师")
							.replace("初级", "临床营养师")
							.replace("正高", "主任医师")
							.replace("副高", "副主任医师"));
				}else{
					holderurl.job_name
					.setText("临床营养师");
				}
				// 地址信息
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link picture is loaded as given, with no download prefix.
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				// When the item has no photo, the placeholder drawable is set as the avatar
				// background.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderurl.dynamic_item_avata);
				} else {
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				
				holderurl.relativeLayout_content = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_content);
	    
				// The tap opens DieticanContentUrlDetail with this item's link URL and title, as
				// in the type-2 row.
				holderurl.relativeLayout_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext,
								DieticanContentUrlDetail.class);
						
						intent.putExtra("linkurl", detailVo.getMsgLink()
								.getUrl());
						intent.putExtra("content", detailVo.getMsgLink()
								.getTitle());
						mContext.startActivity(intent);
					}
				});
				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.pop_click.setVisibility(View.GONE);
				
				holderurl.line = (TextView) convertView
				.findViewById(R.id.line);
			
				holderurl.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				// The message stays visible for this kind.
				holderurl.expTv1.setText(detailVo.getMsgText());
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				
				holderurl.line.setVisibility(View.GONE);
				// Stored so that the reuse branch can take the holder back with getTag for a
				// type-4 row.
				convertView.setTag(holderurl);
				break;
			// The header row shows the profile image from Config.profileVo, not data from the list
			// item.
			case 5:
				// Header row: only the profile image view is looked up and kept.
				holdertop = new ViewHoldertop();
				convertView = mInflater.inflate(R.layout.dietican_pic_top,
						null);
				holdertop.top_image = (ImageView) convertView
						.findViewById(R.id.text_photo);
				convertView.setTag(holdertop);
				// Config.profileVo must be set before a header row is bound, or this line throws
				// NullPointerException.
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="+Config.profileVo.getImgUrl(),
						holdertop.top_image);
				break;
			// A type outside 0 to 5 inflates nothing here, so getView returns the null convertView
			// it received.
			default:

				break;
			}

		} else {

			// A recycled row of the same type exists. Cases 0, 2, 4 and 5 read the holder back
			// from the tag and refill every field. The picture kinds, 1 and 3, inflate a new
			// layout instead.
			switch (type) {
			case 0:
				// The cast holds because the host passes back only views created for type 0. Every
				// field is looked up and set again, so nothing from the item the view showed
				// before is left.
				holdercontent = (ViewHoldercontent) convertView.getTag();
				holdercontent.text_part_content = (AlignTextView) convertView
						.findViewById(R.id.text_part_content);
				holdercontent.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				holdercontent.all_text = (TextView) convertView
						.findViewById(R.id.all_text);
				holdercontent.gone_all_text = (TextView) convertView
						.findViewById(R.id.gone_all_text);
				holdercontent.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holdercontent.relativeLayout_time = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_time);
			

				holdercontent.line =  (TextView) convertView
						.findViewById(R.id.line);
			

				holdercontent.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// When there is no photo, an image shown earlier in the same recycled view is
				// cleared and the background is set.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holdercontent.dynamic_item_avata);
				} else {
					// Cancelling the pending load stops a request started for the previous item
					// from finishing later and putting its avatar into this row.
					ImageLoader.getInstance().cancelDisplayTask(holdercontent.dynamic_item_avata);
					holdercontent.dynamic_item_avata.setImageDrawable(null);
					holdercontent.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				// The listener is replaced on every bind so that a tap uses this item's dietitian
				// id, not the previous item's.
				holdercontent.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
          					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                  		    Bundle mbundle = new Bundle();  
                             mbundle.putSerializable("dieticanVo",detailVo1);
              		    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holdercontent.pop_click
						.setVisibility(View.GONE);
				holdercontent.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				// The time string is shown as given.
				holdercontent.text_time.setText(detailVo.getTime());
				holdercontent.line.setVisibility(View.GONE);
				holdercontent.name = (TextView) convertView
						.findViewById(R.id.name);
				holdercontent.name
						.setText(detailVo.getName()!=null?detailVo.getName():"");
	
				holdercontent.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				if(detailVo.getJob()!=null){
				holdercontent.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holdercontent.job_name	
				.setText("临床营养师");
				}
				// The message is rebound here; otherwise the previous item's text would remain.
				holdercontent.expTv1.setText(detailVo.getMsgText());

				// 地址信息
				holdercontent.address = (TextView) convertView
						.findViewById(R.id.address);
				holdercontent.address
						.setText(detailVo.getHospital() != null ? detailVo.getHospital()
								: "");

				holdercontent.all_text
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
							
							}
						});
				holdercontent.gone_all_text
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								
							}
						});

				break;
			case 1:
			// The recycled view is not reused. The layout and column count depend on this item's
			// picture count, which can differ from that of the item the view showed last, so a
			// fresh view is inflated and returned.
			final ArrayList<String> ssList = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}
				// The same count rule as fresh rows: 1 gives one column, 2 or 4 give two, and
				// anything else gives three.
				if (ssList.size() == 1) {
					
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_picone_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
				
					holderpic.pic_content.setNumColumns(1);
					
				} else if (ssList.size() == 2 || ssList.size() == 4) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pictwo_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(2);
				}

				else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}
				
				
				holderpic.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		    
				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// No cancel-and-clear is needed, because this avatar view was just inflated.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderpic.dynamic_item_avata);
				} else {
					holderpic.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderpic.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
          					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                  		    Bundle mbundle = new Bundle();  
                             mbundle.putSerializable("dieticanVo",detailVo1);
              		    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				
				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				if(detailVo.getJob()!=null){
				holderpic.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderpic.job_name	
				.setText("临床营养师");
				}
				holderpic.text_time = (TextView) convertView
				.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());		
				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderpic.pop_click.setVisibility(View.GONE);
				// 地址信息
				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
	
				holderpic.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);

				holderpic.expTv1.setVisibility(View.GONE);
				holderpic.line.setVisibility(View.GONE);
				// No tag is set on this new view. A later reuse of it for type 1 or 3 reads none,
				// since this branch always inflates again.
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList));
				
				holderpic.pic_content.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(final AdapterView<?> parent,
									final View view, final int position, final long id) {
								// The viewer receives the grid index of the tapped picture
								// together with ssList.
								imageBrower(position, ssList);
							}
						});
				break;
			case 2:
				// The link layout does not depend on the item, so the recycled view and its holder
				// are kept and refilled.
				holderurl = (ViewHolderurl) convertView.getTag();
				holderurl.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
	    
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderurl.dynamic_item_avata);
				} else {
					// The same cancel-and-clear as the text row, for a recycled avatar whose new
					// item has no photo.
					ImageLoader.getInstance().cancelDisplayTask(holderurl.dynamic_item_avata);
					holderurl.dynamic_item_avata.setImageDrawable(null);
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				// Replaced on every bind so that the tap uses this item's id.
				holderurl.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						   if(detailVo.getDieticanId()!=null){
         					DieticanDetailVo detailVo1 = new DieticanDetailVo();

          					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
			    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				
				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderurl.pop_click.setVisibility(View.GONE);
				
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				if(detailVo.getJob()!=null){
				holderurl.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderurl.job_name	
				.setText("临床营养师");
				}
				//时间
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link picture is loaded as given, with no download prefix.
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				
				holderurl.relativeLayout_content = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_content);
	    
				// Replaced on every bind so that the opened page shows this item's link, not the
				// one the recycled view showed before.
				holderurl.relativeLayout_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext,
								DieticanContentUrlDetail.class);
					
						intent.putExtra("linkurl", detailVo.getMsgLink()
								.getUrl());
						intent.putExtra("content", detailVo.getMsgLink()
								.getTitle());
						mContext.startActivity(intent);
					}
				});
				// 地址信息
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				// Passed without a null check, as in the fresh type-2 row; TextView shows null as
				// empty.
				holderurl.address.setText(detailVo.getHospital());
			
				
				holderurl.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);

				// Link-only rows keep the message hidden even when the view was last used by
				// another item of this kind.
				holderurl.expTv1.setVisibility(View.GONE);
                
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.line.setVisibility(View.GONE);
				break;
			case 3:
				// Rebuilt from scratch for the same reason as type 1: the layout follows the
				// picture count.
				final ArrayList<String> ssList2 = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList2.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}
				// The same count rule: 1 gives one column, 2 or 4 give two, and anything else
				// gives three.
				if (ssList2.size() == 1) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_picone_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
				
					holderpic.pic_content.setNumColumns(1);
					
				} else if (ssList2.size() == 2 || ssList2.size() == 4) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pictwo_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(2);
				}

				else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}

				holderpic.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
		    
				
				
				
				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderpic.dynamic_item_avata);
				} else {
					holderpic.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderpic.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						if (detailVo.getDieticanId() != null) {
							DieticanDetailVo detailVo1 = new DieticanDetailVo();
          					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                  		    Bundle mbundle = new Bundle();  
                             mbundle.putSerializable("dieticanVo",detailVo1);
              		    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				
				
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				
				if(detailVo.getJob()!=null){
				holderpic.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderpic.job_name	
				.setText("临床营养师");
				}
				//时间
				holderpic.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());
				

				// 地址信息
				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
			
				holderpic.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);
				// The message is shown, as in the fresh type-3 row.
				holderpic.expTv1.setText(detailVo.getMsgText());
				
				holderpic.pop_click = (TextView) convertView
				.findViewById(R.id.pop_click);

				holderpic.pop_click.setVisibility(View.GONE);
				
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList2));

				holderpic.pic_content.setOnItemClickListener(
						new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(final AdapterView<?> parent,
									final View view, final int position, final long id) {
								// The viewer receives the grid index of the tapped picture
								// together with ssList2.
								imageBrower(position, ssList2);
							}
						});
				break;
			case 4:
				// Kept and refilled like type 2, with the message text also shown.
				holderurl = (ViewHolderurl) convertView.getTag();
				holderurl.relativeLayout_time = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_time);
	    
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl + "index/processDownload?file="+detailVo.getPhoto(), holderurl.dynamic_item_avata);
				} else {
					// The same cancel-and-clear as the other recycled rows, for an item without a
					// photo.
					ImageLoader.getInstance().cancelDisplayTask(holderurl.dynamic_item_avata);
					holderurl.dynamic_item_avata.setImageDrawable(null);
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}
				holderurl.dynamic_item_avata
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(detailVo.getDieticanId()!=null){
         					DieticanDetailVo detailVo1 = new DieticanDetailVo();
          					detailVo1.setDieticanId(Integer.valueOf(detailVo.getDieticanId()));
							Intent intent = new Intent(mContext,
							DieticanHomePageNew.class);
                 		    Bundle mbundle = new Bundle();  
                            mbundle.putSerializable("dieticanVo",detailVo1);
              		    	intent.putExtras(mbundle);
							mContext.startActivity(intent);
						}
					}
				});
				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name
				.setText(detailVo.getName()!=null?detailVo.getName():"");
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				if(detailVo.getJob()!=null){
				holderurl.job_name
				.setText(detailVo.getJob().replace("中级", "临床营养师")
						.replace("初级", "临床营养师")
						.replace("正高", "主任医师")
						.replace("副高", "副主任医师"));
				}else{
				holderurl.job_name
				.setText("临床营养师");
				}
				
				//时间
				holderurl.text_time = (TextView) convertView
				.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				
				holderurl.pop_click = (TextView) convertView
				.findViewById(R.id.pop_click);
				holderurl.pop_click.setVisibility(View.GONE);
				
				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link picture is loaded as given, with no download prefix.
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				
				holderurl.relativeLayout_content = (RelativeLayout) convertView
				.findViewById(R.id.relativeLayout_content);
	    
				// Replaced on every bind so that the tap opens this item's link and title.
				holderurl.relativeLayout_content
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext,
								DieticanContentUrlDetail.class);
					
						intent.putExtra("linkurl", detailVo.getMsgLink()
								.getUrl());
						intent.putExtra("content", detailVo.getMsgLink()
								.getTitle());
						mContext.startActivity(intent);
					}
				});
				// 地址信息
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address
						.setText(detailVo.getHospital() != null ? detailVo
								.getHospital() : "");
				
				holderurl.expTv1 = (ExpandableTextView)convertView
				.findViewById(R.id.expand_text_view);
				// The message is rebound so that the previous item's text does not remain.
				holderurl.expTv1.setText(detailVo.getMsgText());
				
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
			

				holderurl.line.setVisibility(View.GONE);
				break;
			case 5:
				// Header rows reload the profile image on every bind, so a change to
				// Config.profileVo's image shows once the list redraws.
				holdertop = (ViewHoldertop) convertView.getTag();
				holdertop.top_image = (ImageView) convertView
						.findViewById(R.id.text_photo);
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="+Config.profileVo.getImgUrl(),
						holdertop.top_image);
				break;
			default:

				break;
			}
		}

		// Returns the recycled view for types 0, 2, 4 and 5, a new view for types 1 and 3, and the
		// unchanged convertView, which may be null, for any other type.
		return convertView;

	}

	/**
	 * Opens the full-screen picture viewer with the whole URL list under "image_urls" and the
	 * start index under "image_index". For example, tapping the third of five pictures sends index
	 * 2. The list goes as a Serializable extra.
	 */
	protected void imageBrower(final int position, final ArrayList<String> urls2) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	private PopupWindow praiseopupWindow() {
		return null;
		
	}

	/**
	 * Holder for text rows (type 0). It is filled at inflation and refreshed on each reuse.
	 */
	private class ViewHoldercontent {
		ImageView dynamic_item_avata;
		ExpandableTextView expTv1;
		RelativeLayout relativeLayout_time;
		AlignTextView text_part_content;
		TextView all_text;
		TextView gone_all_text;
		TextView line;
		TextView pop_click;
		TextView  text_time;
		TextView  job_name;
		TextView  address;
		TextView  name;
	}

	/**
	 * Holder shared by the pictures-only and pictures-with-text rows (types 1 and 3). pic_content
	 * is the grid whose column count follows the picture count.
	 */
	private class ViewHolderpic {
		ImageView dynamic_item_avata;
		ExpandableTextView expTv1;
		RelativeLayout relativeLayout_time;
		
		NoScrollGridView pic_content;
		TextView  pop_click;
		TextView  text_time;
		TextView  job_name;
		TextView  address;
		TextView  name;
		TextView line;
	}

	/**
	 * Holder shared by the link-only and link-with-text rows (types 2 and 4). image_url, url_title
	 * and relativeLayout_content show and open the link.
	 */
	private class ViewHolderurl {
		    ImageView dynamic_item_avata;
			RelativeLayout relativeLayout_time;
			
			RelativeLayout relativeLayout_content;
	
			TextView url_title;
			ImageView image_url;
			TextView pop_click;
			TextView  text_time;
		
			TextView  job_name;
			TextView  address;
			TextView  name;
			TextView line;
			ExpandableTextView expTv1;
	}

	/**
	 * Holder for the header row (type 5). top_image is the view found by the id text_photo.
	 */
	private class ViewHoldertop {

		ImageView top_image;

	}

}
