/*
 * Binds a list of message entries to a ListView, picking one of six row layouts per entry from its
 * message type: plain text, pictures, a link, text with pictures, text with a link, and a header
 * that shows the profile image. getView fills each row's author block, like names and comment
 * list, and wires taps to open the author's home page, an image pager or a link page. A tap on a
 * row's action button builds a popup through praiseopupWindow. That popup's like button calls the
 * server, then edits the shared list in place and calls notifyDataSetChanged; its comment button
 * reaches into static views of DieticanShareHome to open the input box. The holder fields and the
 * popup fields are shared by every row and hold whatever the latest call set.
 */
package com.briritix.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieticanMsgCommentVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.attentionVo.DieticanMsgGoodVo;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanContentUrlDetail;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 营养师我的关注
 */
public class DieticanMyAttentionAdapter extends BaseAdapter {
	/**
	 * Starts every activity launched from rows and popups, builds the comment and grid adapters,
	 * supplies the popup's background drawable and is the context for the analytics event.
	 */
	private Context mContext;
	/**
	 * The caller's own list, stored by reference. The like and unlike callbacks change entries in
	 * it in place and then redraw, so the caller sees those changes too. Each entry's msgType
	 * decides its row type through getItemViewType.
	 */
	private List<DieticanMsgDetailVo> mList;

	/**
	 * One holder of each kind, shared by all rows. Every getView call overwrites the matching
	 * field with the holder it creates or reads back. Between calls the field only points at the
	 * last row bound of that kind; each row's own holder lives in its view's tag.
	 */
	ViewHoldercontent holdercontent = null;
	ViewHolderpic holderpic = null;
	ViewHolderurl holderurl = null;
	ViewHoldertop holdertop = null;

	/**
	 * Built once from the context in the constructor. It inflates every row layout and the popup
	 * layout, always with a null parent.
	 */
	private LayoutInflater mInflater;

	/**
	 * The popup most recently built by praiseopupWindow. A row's action-button listener assigns it
	 * just before showing it, and the popup's own buttons dismiss it through this field, so it
	 * points at the popup on screen when they run.
	 */
	private PopupWindow changeAppPopupWindow;

	/**
	 * Views inside the latest popup, reassigned on each praiseopupWindow call; they are only used
	 * while that popup is built and wired.
	 */
	private LinearLayout lin_comment, lin_praise;

	private TextView text_praise;

	/**
	 * Screen position where the last popup was shown: the action button's left edge minus 400
	 * pixels, and the button's top edge. Every action-button click writes both values.
	 */
	private int lastlocationx = 0;
	private int lastlocationy = 0;

	/**
	 * Keeps the given list by reference. A null list is allowed, since getCount then reports 0
	 * rows and the ListView never asks for one.
	 */
	public DieticanMyAttentionAdapter(Context context,
			List<DieticanMsgDetailVo> volist) {
		mContext = context;
		mList = volist;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Zero rows for a null list, so getView and getItemViewType, which index mList directly,
		// are only called when a list exists.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the entry itself, or null when no list was given; an index outside the list
		// throws from List.get.
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so a row's id shifts whenever entries are inserted or
		// removed before it.
		return position;
	}

	/**
	 * Builds or refreshes one row. When convertView is null, the layout for the row's type is
	 * inflated, its views are found, and a new holder is set as the tag. Otherwise the holder is
	 * read back from the tag and every field is rebound from the current entry. In both paths each
	 * view is looked up again and all listeners are set anew, so a recycled row never keeps a
	 * previous entry's text, visibility or click target. Picture rows (types 1 and 3) inflate a
	 * new layout even when a view is offered, and that new view is what gets returned.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the click listeners below can capture it. Each listener acts on this entry
		// object until the next bind of the row replaces it.
		final DieticanMsgDetailVo detailVo = mList.get(position);

		// A null convertView means the ListView has no spare row of this type, so a new one is
		// inflated. The ListView only offers recycled views of the type getItemViewType reports
		// for the position, which is what makes the tag casts in the else branch match.
		if (convertView == null) {
			switch (getItemViewType(position)) {
			case 0: // list_item为 文字

				// Text-only row. It fills the author name, time, avatar, job title, hospital and
				// message text, then the like line, the comment list and the action button.
				holdercontent = new ViewHoldercontent();
				convertView = mInflater.inflate(
						R.layout.dietican_my_attention_item, null);
				holdercontent.text_part_content = (AlignTextView) convertView
						.findViewById(R.id.text_part_content);
				holdercontent.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				holdercontent.all_text = (TextView) convertView
						.findViewById(R.id.all_text);
				holdercontent.gone_all_text = (TextView) convertView
						.findViewById(R.id.gone_all_text);
				holdercontent.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				// The time is shown exactly as the entry gives it, with no formatting here.
				holdercontent.text_time.setText(detailVo.getTime());
				holdercontent.line = (TextView) convertView
						.findViewById(R.id.line);
				holdercontent.name = (TextView) convertView
						.findViewById(R.id.name);
				holdercontent.name.setText(detailVo.getName());
				holdercontent.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// The avatar URL is the server base plus the download path with the file name
				// appended. For example, photo "a.jpg" gives serverUrl +
				// "index/processDownload?file=a.jpg". With no photo, a default drawable is set as
				// the background instead.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holdercontent.dynamic_item_avata);
				} else {
					holdercontent.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}

				// Tapping the avatar opens the author's home page. The author id goes through
				// Integer.valueOf into a new DieticanDetailVo, which is passed as a Serializable
				// extra named "dieticanVo". A null id makes the tap do nothing.
				holdercontent.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holdercontent.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				// The job text is rewritten by four chained replace calls, each applied to the
				// previous result. For example, a job of "中级" shows as "临床营养师" and "副高" as
				// "副主任医师"; text containing none of the four keys shows unchanged. getJob must not
				// return null, since replace is called on it.
				holdercontent.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holdercontent.address = (TextView) convertView
						.findViewById(R.id.address);
				holdercontent.address.setText(detailVo.getHospital());
				holdercontent.expTv1.setText(detailVo.getMsgText());

				holdercontent.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holdercontent.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holdercontent.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				// The comment area is always made visible; the like and comment blocks inside it
				// are switched on or off below.
				holdercontent.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holdercontent.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				// The private-message label and the action button are shown one at a time. A
				// non-null isMass shows the label and hides the button, so that row can't open the
				// like/comment popup; a null isMass does the reverse.
				if (detailVo.getIsMass() != null) {
					holdercontent.private_mess.setVisibility(View.VISIBLE);
					holdercontent.pop_click.setVisibility(View.GONE);
				} else {
					holdercontent.private_mess.setVisibility(View.GONE);
					holdercontent.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holdercontent.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holdercontent.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				// The like block shows only when the entry has at least one like; a null or empty
				// like list hides it.
				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holdercontent.lin_like.setVisibility(View.VISIBLE);
				} else {
					holdercontent.lin_like.setVisibility(View.GONE);
				}

				holdercontent.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				// Joins liker names with commas in list order, e.g. A, B, C gives "A,B,C". While
				// the text is still empty, the next name is taken without a comma. A null like
				// list leaves the text empty.
				String goods = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goods.equals("")) {
						goods = msgGoodVo.getOperatorName();
					} else {
						goods = goods + "," + msgGoodVo.getOperatorName();
					}

				}

				// The joined names are set even when the block is hidden, so the view always holds
				// this entry's text.
				holdercontent.text_like.setText(goods);

				List<DieticanMsgCommentVo> list = new ArrayList<DieticanMsgCommentVo>();
				list = detailVo.getComments();
				// Same visibility rule for the comment block. The entry's list is handed to
				// CommentListAdapter as it is, null included; only the block's visibility depends
				// on it being non-empty.
				if (list != null && list.size() > 0) {
					holdercontent.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holdercontent.lin_comment.setVisibility(View.GONE);
				}

				holdercontent.comment_list.setAdapter(new CommentListAdapter(
						mContext, list));

				holdercontent.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				// Opens the like/comment popup for this position. A new popup is built and stored
				// in changeAppPopupWindow before it is shown, which its buttons rely on to dismiss
				// it. It is placed by absolute screen coordinates with no gravity: 400 pixels left
				// of the button's left edge, level with its top. For a button at x 900, y 1200,
				// the popup opens at (500, 1200), and those values go into lastlocationx and
				// lastlocationy.
				holdercontent.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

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

				// The holder is stored on the row so a later getView for a recycled type 0 row can
				// read it back.
				convertView.setTag(holdercontent);

				break;

			case 1: // list_item pictures
				// Turns each picture file name into a download URL on the server, keeping the
				// entry's order; the grid and the image pager both use this list. getMsgPicList
				// must not be null for picture rows.
				final ArrayList<String> ssList = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}

				// 根据图片数量改变gridview的列数
				if (ssList.size() == 1) {
					// The picture count picks both the layout and the column count. One picture
					// uses the single-picture layout with 1 column; two or four use the two-column
					// layout, so four fill a 2 x 2 grid. Any other count, including 0, 3 and 5 or
					// more, uses the three-column layout; for example, 5 pictures give 3 columns
					// laid out as rows of 3 and 2.
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_picone_item, null);
					
					holderpic.pic_content = (NoScrollGridView) convertView.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(1);
				
				} else if (ssList.size() == 2 || ssList.size() == 4) {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pictwo_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					
					holderpic.pic_content.setNumColumns(2);
				
				} else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}
				// The author block is filled after the layout is chosen, because its views come
				// from whichever of the three layouts was inflated.
				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderpic.dynamic_item_avata);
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
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name.setText(detailVo.getName());
				holderpic.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderpic.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address.setText(detailVo.getHospital());
				holderpic.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				// A pictures-only row hides the message text and the divider line.
				holderpic.expTv1.setVisibility(View.GONE);
				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				holderpic.line.setVisibility(View.GONE);

				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderpic.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderpic.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderpic.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderpic.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderpic.private_mess.setVisibility(View.VISIBLE);
					holderpic.pop_click.setVisibility(View.GONE);
				} else {
					holderpic.private_mess.setVisibility(View.GONE);
					holderpic.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderpic.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderpic.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderpic.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_like.setVisibility(View.GONE);
				}

				holderpic.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				// Like names are joined with commas the same way as in the text row.
				String goodspic = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodspic.equals("")) {
						goodspic = msgGoodVo.getOperatorName();
					} else {
						goodspic = goodspic + "," + msgGoodVo.getOperatorName();
					}

				}

				holderpic.text_like.setText(goodspic);

				List<DieticanMsgCommentVo> listpic = new ArrayList<DieticanMsgCommentVo>();
				listpic = detailVo.getComments();
				if (listpic != null && listpic.size() > 0) {
					holderpic.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_comment.setVisibility(View.GONE);
				}

				holderpic.comment_list.setAdapter(new CommentListAdapter(
						mContext, listpic));

				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				
				holderpic.pop_click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}});

				// The grid gets the URL list through GridViewMyAttentionAdapter. The item-click
				// listener below captures the same list object, so the pager opens with exactly
				// the pictures shown.
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList));
				convertView.setTag(holderpic);

				// The listener's position parameter is the tapped picture's index in the grid and
				// hides the row position. Tapping the third picture opens the pager at index 2.
				holderpic.pic_content
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								imageBrower(position, ssList);
							}
						});

				break;
			case 2: // list_item url
				// Link-only row. The link's photo and title are shown in a content block that
				// opens the link page, and the message text is hidden.
				holderurl = new ViewHolderurl();
				convertView = mInflater.inflate(
						R.layout.dietican_content_url_item, null);
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderurl.dynamic_item_avata);
				} else {
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}

				holderurl.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name.setText(detailVo.getName());
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderurl.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());

				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link photo is loaded from the address the entry carries, without the server
				// download prefix used for avatars and pictures. getMsgLink must not be null for
				// link rows (types 2 and 4).
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				holderurl.relativeLayout_content = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_content);
				// Tapping the link block opens DieticanContentUrlDetail with the link's URL under
				// "linkurl" and its title under "content". Both are read from the entry at tap
				// time.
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

				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address.setText(detailVo.getHospital());
				holderurl.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);

				// Only the link block carries content in this type; the text view and the divider
				// are hidden.
				holderurl.expTv1.setVisibility(View.GONE);
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				holderurl.line.setVisibility(View.GONE);

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderurl.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderurl.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderurl.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderurl.private_mess.setVisibility(View.VISIBLE);
					holderurl.pop_click.setVisibility(View.GONE);
				} else {
					holderurl.private_mess.setVisibility(View.GONE);
					holderurl.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderurl.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderurl.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderurl.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_like.setVisibility(View.GONE);
				}
				holderurl.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodsurl = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodsurl.equals("")) {
						goodsurl = msgGoodVo.getOperatorName();
					} else {
						goodsurl = goodsurl + "," + msgGoodVo.getOperatorName();
					}

				}

				holderurl.text_like.setText(goodsurl);

				List<DieticanMsgCommentVo> listurl = new ArrayList<DieticanMsgCommentVo>();
				listurl = detailVo.getComments();
				if (listurl != null && listurl.size() > 0) {
					holderurl.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_comment.setVisibility(View.GONE);
				}

				holderurl.comment_list.setAdapter(new CommentListAdapter(
						mContext, listurl));

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				
				holderurl.pop_click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				convertView.setTag(holderurl);
				break;

			case 3: // list_item 文字和 pictures
				// Text-with-pictures row. It uses the same layout choice and author block as the
				// pictures-only row, but keeps the message text. ssList1 is never reassigned, so
				// the grid's click listener can capture it.
				ArrayList<String> ssList1 = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList1.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}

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
				} else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}

				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderpic.dynamic_item_avata);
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
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name.setText(detailVo.getName());
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderpic.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderpic.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());

				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address.setText(detailVo.getHospital());
				holderpic.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				// Unlike the pictures-only row, the message text is set and left visible; only the
				// divider line is hidden.
				holderpic.expTv1.setText(detailVo.getMsgText());

				holderpic.line.setVisibility(View.GONE);
				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderpic.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderpic.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderpic.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderpic.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderpic.private_mess.setVisibility(View.VISIBLE);
					holderpic.pop_click.setVisibility(View.GONE);
				} else {
					holderpic.private_mess.setVisibility(View.GONE);
					holderpic.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderpic.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderpic.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderpic.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_like.setVisibility(View.GONE);
				}

				holderpic.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodspic1 = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodspic1.equals("")) {
						goodspic1 = msgGoodVo.getOperatorName();
					} else {
						goodspic1 = goodspic1 + "," + msgGoodVo.getOperatorName();
					}

				}

				holderpic.text_like.setText(goodspic1);

				List<DieticanMsgCommentVo> listpic1 = new ArrayList<DieticanMsgCommentVo>();
				listpic1 = detailVo.getComments();
				if (listpic1 != null && listpic1.size() > 0) {
					holderpic.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_comment.setVisibility(View.GONE);
				}

				holderpic.comment_list.setAdapter(new CommentListAdapter(
						mContext, listpic1));

				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList1));

				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				
				holderpic.pop_click.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});
				convertView.setTag(holderpic);
				holderpic.pic_content
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								imageBrower(position, ssList1);
							}
						});

				break;
			case 4: // list_item 文字和 url
				// Text-with-link row. It uses the same layout and link block as type 2, plus the
				// message text.
				holderurl = new ViewHolderurl();
				convertView = mInflater.inflate(
						R.layout.dietican_content_url_item, null);
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderurl.dynamic_item_avata);
				} else {
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}

				holderurl.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name.setText(detailVo.getName());
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderurl.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address.setText(detailVo.getHospital());

				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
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
								intent.putExtra("linkurl", detailVo.getMsgLink()
										.getUrl());
								intent.putExtra("content", detailVo.getMsgLink()
										.getTitle());
								mContext.startActivity(intent);
							}
						});

				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				holderurl.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				// The message text is set here; in the type 2 row the same view is hidden instead.
				holderurl.expTv1.setText(detailVo.getMsgText());
				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.line.setVisibility(View.GONE);

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderurl.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderurl.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderurl.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderurl.private_mess.setVisibility(View.VISIBLE);
					holderurl.pop_click.setVisibility(View.GONE);
				} else {
					holderurl.private_mess.setVisibility(View.GONE);
					holderurl.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderurl.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderurl.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderurl.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_like.setVisibility(View.GONE);
				}
				holderurl.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodsurl1 = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodsurl1.equals("")) {
						goodsurl1 = msgGoodVo.getOperatorName();
					} else {
						goodsurl1 = goodsurl1 + "," + msgGoodVo.getOperatorName();
					}

				}

				holderurl.text_like.setText(goodsurl1);

				List<DieticanMsgCommentVo> listurl1 = new ArrayList<DieticanMsgCommentVo>();
				listurl1 = detailVo.getComments();
				if (listurl1 != null && listurl1.size() > 0) {
					holderurl.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_comment.setVisibility(View.GONE);
				}

				holderurl.comment_list.setAdapter(new CommentListAdapter(
						mContext, listurl1));

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);

				holderurl.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				convertView.setTag(holderurl);
				break;
			case 5: // 顶部头像
				// Header row: one image, with no author block, no like or comment area and no
				// click handling. Config.profileVo must be set before this row is bound.
				holdertop = new ViewHoldertop();
				convertView = mInflater.inflate(R.layout.dietican_toppic_item,
						null);
				holdertop.top_image = (ImageView) convertView
						.findViewById(R.id.head_pic);
				convertView.setTag(holdertop);
				// The header row shows the profile image from Config.profileVo, not data from its
				// list item.
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ Config.profileVo.getImgUrl(),
						holdertop.top_image);
				break;

			}

		} else {
			// A recycled row of the same type: the same fields are set again from the current
			// entry. Text and link rows reuse the holder from the tag; picture rows inflate a new
			// view instead.
			switch (getItemViewType(position)) {
			case 0: // list_item为 文字
				// The cast holds because only type 0 rows carry a ViewHoldercontent tag and the
				// ListView recycles rows by type.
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
				holdercontent.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holdercontent.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holdercontent.relativeLayout_comment.setVisibility(View.VISIBLE);

				holdercontent.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holdercontent.text_time.setText(detailVo.getTime());
				holdercontent.line = (TextView) convertView
						.findViewById(R.id.line);
				holdercontent.name = (TextView) convertView
						.findViewById(R.id.name);
				holdercontent.name.setText(detailVo.getName());
				holdercontent.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holdercontent.dynamic_item_avata);
				} else {
					// A recycled avatar may still show, or still be loading, the previous entry's
					// photo. Cancelling the pending load and clearing the drawable before setting
					// the default background keeps that old photo off a row with no photo. A
					// freshly inflated image view has nothing to cancel, so the new-row branch
					// skips this.
					ImageLoader.getInstance().cancelDisplayTask(holdercontent.dynamic_item_avata);
					holdercontent.dynamic_item_avata.setImageDrawable(null);
					holdercontent.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}

				// The listener is replaced on every bind, because the old one captured the
				// previous entry of this recycled view.
				holdercontent.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holdercontent.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holdercontent.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holdercontent.address = (TextView) convertView
						.findViewById(R.id.address);
				holdercontent.address.setText(detailVo.getHospital());
				holdercontent.expTv1.setText(detailVo.getMsgText());

				// 私信
				holdercontent.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holdercontent.private_mess.setVisibility(View.VISIBLE);
					holdercontent.pop_click.setVisibility(View.GONE);
				} else {
					holdercontent.private_mess.setVisibility(View.GONE);
					holdercontent.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holdercontent.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holdercontent.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holdercontent.lin_like.setVisibility(View.VISIBLE);
				} else {
					holdercontent.lin_like.setVisibility(View.GONE);
				}

				// Rebuilding the joined names on every bind matters here: after a like or unlike,
				// notifyDataSetChanged reaches the visible rows through this path, which shows the
				// added or removed name.
				holdercontent.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goods = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goods.equals("")) {
						goods = msgGoodVo.getOperatorName();
					} else {
						goods = goods + "," + msgGoodVo.getOperatorName();
					}

				}

				holdercontent.text_like.setText(goods);

				List<DieticanMsgCommentVo> list = new ArrayList<DieticanMsgCommentVo>();
				list = detailVo.getComments();
				if (list != null && list.size() > 0) {
					holdercontent.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holdercontent.lin_comment.setVisibility(View.GONE);
				}

				// The comment adapter is replaced on each bind, so a recycled row never shows the
				// previous entry's comments, even when the new list is null.
				holdercontent.comment_list.setAdapter(new CommentListAdapter(
						mContext, list));

				// pop_click was looked up from this convertView at the top of the case, so the new
				// listener lands on this row's button and carries the current position.
				holdercontent.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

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

				convertView.setTag(holdercontent);

				break;

			case 1: // list pictures
				// A recycled picture row is not reused. Its layout depends on the picture count,
				// which can differ from the count of the entry that first filled that view, so a
				// layout is inflated on every bind and replaces convertView.
				final ArrayList<String> ssList = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}

				// 根据图片数量改变gridview的列数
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
				} else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}

				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				// This avatar view was just inflated, so there is no pending load to cancel before
				// the default background is set.
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderpic.dynamic_item_avata);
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
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name.setText(detailVo.getName());
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderpic.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderpic.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());

				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address.setText(detailVo.getHospital());
				holderpic.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				holderpic.expTv1.setVisibility(View.GONE);
				holderpic.line.setVisibility(View.GONE);

				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderpic.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderpic.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderpic.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderpic.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderpic.private_mess.setVisibility(View.VISIBLE);
					holderpic.pop_click.setVisibility(View.GONE);
				} else {
					holderpic.private_mess.setVisibility(View.GONE);
					holderpic.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderpic.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderpic.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderpic.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_like.setVisibility(View.GONE);
				}

				holderpic.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodspic = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodspic.equals("")) {
						goodspic = msgGoodVo.getOperatorName();
					} else {
						goodspic = goodspic + "," + msgGoodVo.getOperatorName();
					}

				}

				holderpic.text_like.setText(goodspic);

				List<DieticanMsgCommentVo> listpic = new ArrayList<DieticanMsgCommentVo>();
				listpic = detailVo.getComments();
				if (listpic != null && listpic.size() > 0) {
					holderpic.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_comment.setVisibility(View.GONE);
				}

				holderpic.comment_list.setAdapter(new CommentListAdapter(
						mContext, listpic));

				holderpic.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				// The grid adapter and its click listener go onto the newly inflated grid, so taps
				// open the pictures of the current entry.
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList));
				holderpic.pic_content
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								imageBrower(position, ssList);
							}
						});

				break;
			case 2: // list_item url
				// Both link row types (2 and 4) use the same layout and holder, and the ListView
				// hands back only views of the same type, so this tag is the row's own
				// ViewHolderurl.
				holderurl = (ViewHolderurl) convertView.getTag();
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderurl.dynamic_item_avata);
				} else {
					// Clears a recycled avatar the same way as the text row, so a previous photo
					// can't stay on a row without one.
					ImageLoader.getInstance().cancelDisplayTask(holderurl.dynamic_item_avata);
					holderurl.dynamic_item_avata.setImageDrawable(null);
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);
				}

				holderurl.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name.setText(detailVo.getName());
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderurl.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());
				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address.setText(detailVo.getHospital());

				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
				// The link photo is reloaded on every bind, so the image view switches to the
				// current entry's link picture.
				ImageLoader.getInstance().displayImage(
						detailVo.getMsgLink().getPhoto(), holderurl.image_url);
				holderurl.relativeLayout_content = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_content);
				// The link block's listener is rebound so a tap opens the link of the entry now
				// shown, not the one the view held before.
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

				holderurl.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				holderurl.expTv1.setVisibility(View.GONE);

				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.line.setVisibility(View.GONE);

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderurl.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderurl.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderurl.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderurl.private_mess.setVisibility(View.VISIBLE);
					holderurl.pop_click.setVisibility(View.GONE);
				} else {
					holderurl.private_mess.setVisibility(View.GONE);
					holderurl.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderurl.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderurl.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderurl.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_like.setVisibility(View.GONE);
				}
				holderurl.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodsurl = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodsurl.equals("")) {
						goodsurl = msgGoodVo.getOperatorName();
					} else {
						goodsurl = goodsurl + "," + msgGoodVo.getOperatorName();
					}

				}

				holderurl.text_like.setText(goodsurl);

				List<DieticanMsgCommentVo> listurl = new ArrayList<DieticanMsgCommentVo>();
				listurl = detailVo.getComments();
				if (listurl != null && listurl.size() > 0) {
					holderurl.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_comment.setVisibility(View.GONE);
				}

				holderurl.comment_list.setAdapter(new CommentListAdapter(
						mContext, listurl));

				holderurl.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				break;
			case 3: // list_item 文字和 pictures
				ArrayList<String> ssList1 = new ArrayList<String>();
				for (int i = 0; i < detailVo.getMsgPicList().size(); i++) {
					ssList1.add(ApiService.serverUrl
							+ "index/processDownload?file="
							+ detailVo.getMsgPicList().get(i));
				}

				// As in the recycled pictures-only row, a new layout is inflated on every bind,
				// chosen by this entry's picture count, and replaces convertView.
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
				} else {
					holderpic = new ViewHolderpic();
					convertView = mInflater.inflate(
							R.layout.dietican_content_pic_item, null);
					holderpic.pic_content = (NoScrollGridView) convertView
							.findViewById(R.id.pic_content);
					holderpic.pic_content.setNumColumns(3);
				}

				holderpic.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderpic.dynamic_item_avata);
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
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderpic.line = (TextView) convertView
						.findViewById(R.id.line);
				holderpic.name = (TextView) convertView
						.findViewById(R.id.name);
				holderpic.name.setText(detailVo.getName());
				holderpic.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderpic.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderpic.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderpic.text_time.setText(detailVo.getTime());

				holderpic.address = (TextView) convertView
						.findViewById(R.id.address);
				holderpic.address.setText(detailVo.getHospital());

				holderpic.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderpic.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderpic.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderpic.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderpic.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderpic.private_mess.setVisibility(View.VISIBLE);
					holderpic.pop_click.setVisibility(View.GONE);
				} else {
					holderpic.private_mess.setVisibility(View.GONE);
					holderpic.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderpic.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderpic.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderpic.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_like.setVisibility(View.GONE);
				}

				holderpic.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodspic1 = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodspic1.equals("")) {
						goodspic1 = msgGoodVo.getOperatorName();
					} else {
						goodspic1 = goodspic1 + "," + msgGoodVo.getOperatorName();
					}

				}

				holderpic.text_like.setText(goodspic1);

				List<DieticanMsgCommentVo> listpic1 = new ArrayList<DieticanMsgCommentVo>();
				listpic1 = detailVo.getComments();
				if (listpic1 != null && listpic1.size() > 0) {
					holderpic.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderpic.lin_comment.setVisibility(View.GONE);
				}

				holderpic.comment_list.setAdapter(new CommentListAdapter(
						mContext, listpic1));

				holderpic.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				// The message text is set on the newly inflated view; the pictures-only branch
				// hides this view instead.
				holderpic.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				holderpic.expTv1.setText(detailVo.getMsgText());
				holderpic.pic_content.setAdapter(new GridViewMyAttentionAdapter(
						mContext, ssList1));
				holderpic.pic_content
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								imageBrower(position, ssList1);
							}
						});

				break;
			case 4: // list_item 文字和 url
				// Same recycled-holder path as the link-only row, with the message text also
				// filled.
				holderurl = (ViewHolderurl) convertView.getTag();
				holderurl.dynamic_item_avata = (ImageView) convertView
						.findViewById(R.id.dynamic_item_avata);
				if (detailVo.getPhoto() != null) {
					ImageLoader.getInstance().displayImage(
							ApiService.serverUrl
									+ "index/processDownload?file="
									+ detailVo.getPhoto(),
							holderurl.dynamic_item_avata);
				} else {
					// Cancels any pending avatar load and clears the old drawable before the
					// default background, as in the other recycled rows.
					ImageLoader.getInstance().cancelDisplayTask(holderurl.dynamic_item_avata);
					holderurl.dynamic_item_avata.setImageDrawable(null);
					holderurl.dynamic_item_avata
							.setBackgroundResource(R.drawable.pic_p_photo_d);

				}

				holderurl.dynamic_item_avata
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailVo.getDieticanId() != null) {
									DieticanDetailVo detailVo1 = new DieticanDetailVo();
									detailVo1.setDieticanId(Integer
											.valueOf(detailVo.getDieticanId()));
									Intent intent = new Intent(mContext,
											DieticanHomePageNew.class);
									Bundle mbundle = new Bundle();
									mbundle.putSerializable("dieticanVo",
											detailVo1);
									intent.putExtras(mbundle);
									mContext.startActivity(intent);

								}
							}
						});

				holderurl.line = (TextView) convertView
						.findViewById(R.id.line);
				holderurl.name = (TextView) convertView
						.findViewById(R.id.name);
				holderurl.name.setText(detailVo.getName());
				holderurl.job_name = (TextView) convertView
						.findViewById(R.id.job_name);
				holderurl.job_name.setText(detailVo.getJob()
						.replace("中级", "临床营养师").replace("初级", "临床营养师")
						.replace("正高", "主任医师").replace("副高", "副主任医师"));
				holderurl.text_time = (TextView) convertView
						.findViewById(R.id.text_time);
				holderurl.text_time.setText(detailVo.getTime());

				holderurl.url_title = (TextView) convertView
						.findViewById(R.id.url_title);
				holderurl.url_title.setText(detailVo.getMsgLink().getTitle());
				holderurl.image_url = (ImageView) convertView
						.findViewById(R.id.image_url);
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
								intent.putExtra("linkurl", detailVo.getMsgLink()
										.getUrl());
								intent.putExtra("content", detailVo.getMsgLink()
										.getTitle());
								mContext.startActivity(intent);
							}
						});

				holderurl.address = (TextView) convertView
						.findViewById(R.id.address);
				holderurl.address.setText(detailVo.getHospital());
				holderurl.expTv1 = (ExpandableTextView) convertView
						.findViewById(R.id.expand_text_view);
				// For type 4 the text is set and stays visible; only the divider is hidden.
				holderurl.expTv1.setText(detailVo.getMsgText());

				holderurl.line.setVisibility(View.GONE);

				holderurl.pop_click = (TextView) convertView
						.findViewById(R.id.pop_click);
				holderurl.comment_list = (NoScrollListview) convertView
						.findViewById(R.id.comment_list);
				holderurl.relativeLayout_comment = (RelativeLayout) convertView
						.findViewById(R.id.relativeLayout_comment);
				holderurl.relativeLayout_comment.setVisibility(View.VISIBLE);

				// 私信
				holderurl.private_mess = (TextView) convertView
						.findViewById(R.id.private_mess);
				if (detailVo.getIsMass() != null) {
					holderurl.private_mess.setVisibility(View.VISIBLE);
					holderurl.pop_click.setVisibility(View.GONE);
				} else {
					holderurl.private_mess.setVisibility(View.GONE);
					holderurl.pop_click.setVisibility(View.VISIBLE);
				}

				// 增加的列表
				holderurl.lin_comment = (LinearLayout) convertView
						.findViewById(R.id.lin_comment);
				holderurl.lin_like = (LinearLayout) convertView
						.findViewById(R.id.lin_like);

				if (detailVo.getGoodList() != null
						&& detailVo.getGoodList().size() > 0) {
					holderurl.lin_like.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_like.setVisibility(View.GONE);
				}

				holderurl.text_like = (AlignTextView) convertView
						.findViewById(R.id.text_like);

				String goodsurl1 = "";
				for (int i = 0; detailVo.getGoodList() != null && i < detailVo.getGoodList().size(); i++) {
					DieticanMsgGoodVo msgGoodVo = detailVo.getGoodList()
							.get(i);
					if (goodsurl1.equals("")) {
						goodsurl1 = msgGoodVo.getOperatorName();
					} else {
						goodsurl1 = goodsurl1 + "," + msgGoodVo.getOperatorName();
					}

				}

				holderurl.text_like.setText(goodsurl1);

				List<DieticanMsgCommentVo> listurl1 = new ArrayList<DieticanMsgCommentVo>();
				listurl1 = detailVo.getComments();
				if (listurl1 != null && listurl1.size() > 0) {
					holderurl.lin_comment.setVisibility(View.VISIBLE);
				} else {
					holderurl.lin_comment.setVisibility(View.GONE);
				}

				holderurl.comment_list.setAdapter(new CommentListAdapter(
						mContext, listurl1));

				holderurl.pop_click.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						int[] x = new int[2];
						v.getLocationOnScreen(x); // 左上点x,y 坐标
						System.out.println("x----y:---" + x[0] + "---" + x[1]);
						changeAppPopupWindow = praiseopupWindow(position);
						changeAppPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x[0] - 400, x[1]);
						lastlocationx = x[0] - 400;
						lastlocationy = x[1];
					}
				});

				break;
			case 5: // 顶部头像
				// The header image is reloaded from Config.profileVo on every bind, so a changed
				// profile image shows after the next redraw.
				holdertop = (ViewHoldertop) convertView.getTag();
				holdertop.top_image = (ImageView) convertView
						.findViewById(R.id.head_pic);
				ImageLoader.getInstance().displayImage(
						ApiService.serverUrl + "index/processDownload?file="
								+ Config.profileVo.getImgUrl(),
						holdertop.top_image);
				break;

			}

		}

		// Returns the view that was bound: convertView as given for types 0, 2, 4 and 5, or the
		// newly inflated view for types 1 and 3.
		return convertView;
	}

	/**
	 * Maps the entry's msgType to a zero-based row type by subtracting one: 1 text, 2 pictures, 3
	 * link, 4 text with pictures, 5 text with link, 6 header. For example, msgType 4 gives 3.
	 * ListView needs the result in 0 to getViewTypeCount() - 1, so msgType must be one of 1 to 6.
	 */
	@Override
	public int getItemViewType(int position) {
		int type = Integer.valueOf(mList.get(position).getMsgType()) - 1;
		return type;
	}

	/**
	 * Opens ImagePagerActivity on the given picture URLs, starting at the tapped index. The list
	 * goes in as the "image_urls" extra and the index as "image_index". For example, tapping the
	 * second of three pictures sends all three URLs with index 1.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2) {
		Intent intent = new Intent(mContext, ImagePagerActivity.class);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		mContext.startActivity(intent);
	}

	/**
	 * Six types, one per case of getView's switches; getItemViewType must stay within 0 to 5 to
	 * match.
	 */
	@Override
	public int getViewTypeCount() {
		return 6;
	}

	/**
	 * Holder for text rows (type 0). Besides the author, like and comment views the other holders
	 * share, it keeps text_part_content, all_text and gone_all_text, which only type 0 looks up.
	 */
	private class ViewHoldercontent {
		AlignTextView text_part_content;
		ExpandableTextView expTv1;
		TextView all_text, gone_all_text, line, pop_click, name, text_time,
				address, job_name, private_mess;

		LinearLayout lin_comment;
		LinearLayout lin_like;
		AlignTextView text_like;
		NoScrollListview comment_list;

		ImageView dynamic_item_avata;
		RelativeLayout relativeLayout_time, relativeLayout_comment;
	}

	/**
	 * Holder shared by both picture row types (1 and 3). pic_content is the grid whose column
	 * count getView sets from the picture count.
	 */
	private class ViewHolderpic {
		ExpandableTextView expTv1;
		TextView line, pop_click, name, text_time, address, job_name,
				private_mess;

		LinearLayout lin_comment;
		LinearLayout lin_like;
		AlignTextView text_like;
		NoScrollListview comment_list;

		ImageView dynamic_item_avata;
		NoScrollGridView pic_content;

		RelativeLayout relativeLayout_comment;
	}

	/**
	 * Holder shared by both link row types (2 and 4). image_url, url_title and
	 * relativeLayout_content make up the tappable link block.
	 */
	private class ViewHolderurl {
		ImageView image_url, dynamic_item_avata;
		TextView url_title, line, pop_click, name, text_time, address,
				job_name, private_mess;
		ExpandableTextView expTv1;
		RelativeLayout relativeLayout_content, relativeLayout_comment;

		LinearLayout lin_comment;
		LinearLayout lin_like;
		AlignTextView text_like;
		NoScrollListview comment_list;
	}

	/**
	 * Holder for the header row (type 5), which has a single image.
	 */
	private class ViewHoldertop {
		ImageView top_image;
	}

	// 点赞/评论弹窗
	private PopupWindow praiseopupWindow(final int posion) {

		// Builds a fresh popup for the row at posion on every action-button tap; nothing is kept
		// from the previous popup. The adapter-level lin_praise, text_praise and lin_comment
		// fields are pointed at this popup's views.
		View view = mInflater.inflate(R.layout.dietican_praise_comment, null);

		PopupWindow morePopupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		// A background drawable together with outside-touchable lets a touch outside the popup
		// close it. Focusable lets the popup take the back key, so it can close without a button
		// tap.
		morePopupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparen));
		morePopupWindow.setAnimationStyle(R.style.Anim_fade);
		morePopupWindow.setFocusable(true);
		morePopupWindow.setTouchable(true);
		morePopupWindow.setOutsideTouchable(true);

		lin_praise = (LinearLayout) view.findViewById(R.id.lin_praise);
		text_praise = (TextView) view.findViewById(R.id.text_praise);
		// The like button's label follows the entry's flag: "0" shows "点赞" and "1" shows "取消"; any
		// other value keeps the layout's own text. The flag must not be null, since equals is
		// called on it.
		if (mList.get(posion).getCanSupportDietican().equals("0")) {
			text_praise.setText("点赞");
		} else if (mList.get(posion).getCanSupportDietican().equals("1")) {
			text_praise.setText("取消");
		}
		lin_comment = (LinearLayout) view.findViewById(R.id.lin_comment);

		// The like button's action is chosen at tap time from the flag's value then, not from the
		// label shown.
		lin_praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// "0" sends a like; every other value, "1" included, sends an unlike.
				if (mList.get(posion).getCanSupportDietican().equals("0")) {

					// An analytics event is recorded for likes only; the unlike branch records
					// none.
					MobclickAgent.onEvent(mContext,"2_0_dianzan");
					// The request is asynchronous. Its callback runs later, by which time this
					// popup has already been dismissed.
					ApiService.getHttpService().userSupportDieticanDynamic(
							mList.get(posion).getDieticanMsgId(), new Callback<SmsVo>() {
								@Override
								public void success(SmsVo smsVo, Response response) {

									// The entry changes only after the server accepts. Its flag
									// becomes "1" and a like named by the response's info is
									// appended to its like list, so the row's like text gains a
									// comma and that name, or becomes just the name if it was
									// empty. getGoodList must not be null here, and
									// notifyDataSetChanged then rebinds the visible rows.
									mList.get(posion).setCanSupportDietican("1");
									DieticanMsgGoodVo dieticanMsgGoodVo = new DieticanMsgGoodVo();
									dieticanMsgGoodVo.setOperatorName(smsVo
											.getInfo());
									mList.get(posion).getGoodList().add(dieticanMsgGoodVo);
									DieticanMyAttentionAdapter.this.notifyDataSetChanged();

								}

								// A failed like changes nothing: the flag and like list keep their
								// values.
								@Override
								public void failure(RetrofitError retrofitError) {

								}
							});
				} else {
					// Unlike mirrors the like path and asks the server to withdraw this entry's
					// like.
					ApiService.getHttpService().userUnSupportDieticanDynamic(
							mList.get(posion).getDieticanMsgId(), new Callback<SmsVo>() {
								@Override
								public void success(SmsVo smsVo, Response response) {

									// On success the flag goes back to "0" and the first like
									// whose operator name equals the response's info is removed.
									// The loop stops there, so a duplicate name later in the list
									// stays; for example, likes A, B, C with info B leave A, C. A
									// redraw is triggered only when a match was removed.
									mList.get(posion).setCanSupportDietican("0");
									for (int i = 0; i < mList.get(posion).getGoodList().size(); i++) {
										if (mList.get(posion).getGoodList()
												.get(i).getOperatorName()
												.equals(smsVo.getInfo())) {
											mList.get(posion).getGoodList().remove(i);
											DieticanMyAttentionAdapter.this.notifyDataSetChanged();
											break;
										}
									}

								}

								@Override
								public void failure(RetrofitError retrofitError) {
								}
							});

				}
				// The popup closes right after the request is sent, without waiting for the
				// answer. changeAppPopupWindow is the popup on screen because the action-button
				// click assigned it before showing it.
				changeAppPopupWindow.dismiss();

			}
		});

		// The comment button hands the row to the hosting screen through static fields. The
		// position goes into DieticanShareHome.posion, its comment bar and input-hiding view are
		// made visible, and the keyboard is opened. Those static fields must be set before this
		// tap.
		lin_comment.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DieticanShareHome.posion = posion;
				DieticanShareHome.re_comment_send.setVisibility(View.VISIBLE);
				DieticanShareHome.hide_input.setVisibility(View.VISIBLE);
				// The keyboard is raised before the popup is dismissed, with focus already moved
				// to the shared comment field.
				showImm();
				changeAppPopupWindow.dismiss();

			}
		});

		return morePopupWindow;

	}

	/**
	 * Focuses the shared comment field, then toggles the soft keyboard. Focus comes first so the
	 * keyboard opens for that field. toggleSoftInput flips the keyboard's state, so it would hide
	 * a keyboard that is already open.
	 */
	private void showImm() {
		DieticanShareHome.content_edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) DieticanShareHome.content_edit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

	}
}
