/*
 * Renders a chat transcript of ChatMsgVo entries as left and right bubbles, and grows that
 * transcript from inside its own rows. A Handler built in the constructor receives messages from
 * the MultiResultView rows. One kind appends a question/answer pair to the shared list and scrolls
 * the ListView to the end; the other starts a ThreeHighChat.ThreeHighTask for the next page.
 * Answer bubbles carry a three-level rating widget whose state lives both on the entity and in the
 * static ThreeHighChat.juggMap, keyed by document id. Each tap on it also sends the rating to the
 * server through jugge.
 */
package com.briritix.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.bean.ChatMsgVo;
import com.briritix.bean.Config;
import com.briritix.bean.FoodYjVo;
import com.briritix.bean.SearchWord;
import com.briritix.bean.THQuestionVo;
import com.briritix.bean.ThreeHighAnalysisVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.ThreeHighChat;
import com.briritix.ui.view.MultiResultView;

import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter {
	/**
	 * Selects which answer bean the handler expects under "itemData": FOODSUITETYPE reads
	 * FoodYjVo.FoodYjVoAnswer, while THREEHIGHTYPE reads THQuestionVo.THQuestionVoAnswer and keeps
	 * ratings in juggMap.
	 */
	public static final int FOODSUITETYPE = 0;
	public static final int THREEHIGHTYPE = 1;
	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

	/**
	 * Values returned by getItemViewType; they must stay within 0..getViewTypeCount()-1, so only 0
	 * and 1 are allowed.
	 */
	private static final int IMVT_COM_MSG = 0;
	private static final int IMVT_TO_MSG = 1;

	/**
	 * The caller's list, held by reference: the handler appends to it and the same list is handed
	 * to ThreeHighTask, so the caller sees every added message.
	 */
	List<ChatMsgVo> data;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Passed into every MultiResultView built in getView, so those rows can post the messages
	 * handled below.
	 */
	Handler hander;
	int type;

	public ChatMsgViewAdapter(Context context, final List<ChatMsgVo> data,
			final ListView listView, final int type) {
		super();
		this.context = context;
		this.data = data;
		this.type = type;
		mInflater = LayoutInflater.from(context);
		// The no-argument Handler binds to the Looper of the thread running the constructor, so
		// the adapter has to be built on the UI thread for notifyDataSetChanged and setSelection
		// here to run on it.
		hander = new Handler() {
			@Override
			public void handleMessage(final Message msg) {
				if (msg.what == 123) { // 点击字样
					// 将点击问题和答案都显示到聊天界面
					ChatMsgVo inputVo = new ChatMsgVo();
					inputVo.setDate(ThreeHighChat.getDate());
					// false makes this the right-hand bubble echoing the tapped title; resultVo
					// below is true, so the answer renders on the left.
					inputVo.setMsgType(false);
					ChatMsgVo resultVo = new ChatMsgVo();
					resultVo.setDate(ThreeHighChat.getDate());
					resultVo.setMsgType(true);
					if (ChatMsgViewAdapter.this.type == THREEHIGHTYPE) {
						THQuestionVo.THQuestionVoAnswer item = (THQuestionVo.THQuestionVoAnswer) msg
								.getData().getSerializable("itemData");
						// A first tap on a question records "-1" so the answer shows the unrated
						// prompt; a question rated earlier reuses its stored "1", "2" or "3", so
						// the rating survives being asked again.
						if (!ThreeHighChat.juggMap.containsKey("" + item.getId())) {
							ThreeHighChat.juggMap.put("" + item.getId(), "-1");
							resultVo.setJugge("-1");
						} else {
							resultVo.setJugge(ThreeHighChat.juggMap.get("" + item.getId()));
						}
						resultVo.setId(item.getId());
						// Only the non-breaking-space entity and <br/> tags are stripped from the
						// answer text; any other markup is shown as plain characters.
						resultVo.setSingleMsg(new ChatMsgVo.SingleMsg(item.getTitle(),
								item.getWord().replaceAll("&nbsp;", "").replaceAll(
										"<br/>", "")));
						inputVo.setText(item.getTitle());
					} else if (ChatMsgViewAdapter.this.type == FOODSUITETYPE) {
						FoodYjVo.FoodYjVoAnswer item = (FoodYjVo.FoodYjVoAnswer) msg
								.getData().getSerializable("itemData");
						resultVo.setSingleMsgFood(new ChatMsgVo.SingleMsgFood(item.getTitle(), item.getStars().floatValue(), item.getReason(), item.getFunction(), item.getPic()));
						// Food answers always start at "-1" and are not looked up in juggMap.
						resultVo.setJugge("-1");
						inputVo.setText(item.getTitle());
					}
					// The question is appended before the answer so they appear in that order;
					// scrolling to size()-1 then shows the answer, e.g. with 4 earlier messages
					// the list grows to 6 and selection goes to index 5.
					ChatMsgViewAdapter.this.data.add(inputVo);
					ChatMsgViewAdapter.this.data.add(resultVo);
					notifyDataSetChanged();
					listView.setSelection(ChatMsgViewAdapter.this.data.size() - 1);
				} else if (msg.what == 111) { // 分页加载更多
					if (type == 0) {

					} else if (type == 1) {
						SearchWord word = (SearchWord) msg.getData().getSerializable("pageData");
						// Only a type 1 adapter pages: the task gets this adapter, the ListView
						// and the shared list, and runs with the SearchWord sent as "pageData".
						new ThreeHighChat.ThreeHighTask(ChatMsgViewAdapter.this, listView, data).execute(word);
					}
				}
			}
		};
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgVo entity = data.get(position);
		// getMsgType() true maps to the left layout in getView, false to the right layout.
		if (entity.getMsgType()) {
			return IMVT_COM_MSG;
		} else {
			return IMVT_TO_MSG;
		}

	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return.
		return 2;
	}

	/**
	 * Converts dp to pixels, rounding to nearest: at density 2.0, 12dp gives 12*2+0.5 = 24.5,
	 * truncated to 24; at density 1.5 it gives 18.5, so 18.
	 */
	public int dip2px(float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Builds a fresh row on every call. Left rows start from the inflated layout, which may be
	 * replaced by a title/content/rating block and then by a MultiResultView. Right rows show the
	 * user avatar. A non-null getText() overrides all other content because it is applied last.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ChatMsgVo entity = data.get(position);
		boolean isComMsg = entity.getMsgType();
		ViewHolder viewHolder = new ViewHolder();
		View view = null;
		if (isComMsg) {
			view = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
			viewHolder.tvContent = (LinearLayout) view
					.findViewById(R.id.chat_content_left);
			
			// The rating block is built only when the answer has non-empty content; a title-only
			// answer gets just the title view.
			if(entity != null && entity.getSingleMsg() != null) {
				viewHolder.tvContent.removeAllViews();
				TextView view1 = new TextView(context);
				view1.setText(entity.getSingleMsg().getTitle());
				view1.setTextSize(16);
				view1.setTextColor(context.getResources().getColor(R.color.chat_item_title));
				view1.setLineSpacing(5, (float) 1.2);
				LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				// Margins are given in dp and converted per device; the title has no bottom margin
				// because the content view below supplies its own top gap.
				layoutParam.setMargins(dip2px(12), dip2px(14), dip2px(14), 0);
				view1.setLayoutParams(layoutParam);
				viewHolder.tvContent.addView(view1);
				
				if(entity.getSingleMsg().getContent() != null && entity.getSingleMsg().getContent().length() > 0) {
					TextView view2 = new TextView(context);
					view2.setText(entity.getSingleMsg().getContent());
					view2.setTextSize(15);
					view2.setTextColor(context.getResources().getColor(R.color.graynew));
					view2.setLineSpacing(5, (float) 1.2);
					LinearLayout.LayoutParams layoutParamView = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					layoutParamView.setMargins(dip2px(12), dip2px(5), dip2px(14), dip2px(5));
					view2.setLayoutParams(layoutParamView);
					
					// The rating layout is inflated per row so each bubble's click listeners
					// capture their own entity.
					View view21 = mInflater.inflate(R.layout.jugge, null);
					LinearLayout.LayoutParams layoutParamView2 = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					layoutParamView2.setMargins(dip2px(12), 0, dip2px(14), dip2px(12));
					view21.setLayoutParams(layoutParamView2);
					
					viewHolder.tvContent.addView(view2);
					viewHolder.tvContent.addView(view21);
					
					viewHolder.jugge = (RelativeLayout) view21.findViewById(R.id.jugge);
					viewHolder.nojugge = (LinearLayout) view21.findViewById(R.id.nojugge);
					viewHolder.jugge1 = (LinearLayout) view21.findViewById(R.id.jugge1);
					viewHolder.jugge2 = (LinearLayout) view21.findViewById(R.id.jugge2);
					viewHolder.jugge3 = (LinearLayout) view21.findViewById(R.id.jugge3);
					viewHolder.juggetext = (TextView) view21.findViewById(R.id.juggetext);
					viewHolder.juggeimage = (ImageView) view21.findViewById(R.id.juggeimage);
					
					// Rating states: "-2" hides both the result and the prompt, "-1" shows the
					// prompt with three choices, and "1", "2", "3" show the chosen result with its
					// icon and label. Any other value leaves the layout's default visibility.
					if(entity.getJugge().equals("-2")) { // 空
						viewHolder.jugge.setVisibility(View.GONE);
						viewHolder.nojugge.setVisibility(View.GONE);
					} else if(entity.getJugge().equals("-1")) { // 显示
						viewHolder.jugge.setVisibility(View.GONE);
						viewHolder.nojugge.setVisibility(View.VISIBLE);
					} else if(entity.getJugge().equals("1")) { // 不满意
						viewHolder.jugge.setVisibility(View.VISIBLE);
						viewHolder.nojugge.setVisibility(View.GONE);
						viewHolder.juggeimage.setBackgroundResource(R.drawable.icon_prompt_comment_3);
						viewHolder.juggetext.setText("  不满意");
					} else if(entity.getJugge().equals("2")) { // 一般
						viewHolder.jugge.setVisibility(View.VISIBLE);
						viewHolder.nojugge.setVisibility(View.GONE);
						viewHolder.juggeimage.setBackgroundResource(R.drawable.icon_prompt_comment_2);
						viewHolder.juggetext.setText("  一般");
					} else if(entity.getJugge().equals("3")) { // 满意
						viewHolder.jugge.setVisibility(View.VISIBLE);
						viewHolder.nojugge.setVisibility(View.GONE);
						viewHolder.juggeimage.setBackgroundResource(R.drawable.icon_prompt_comment_1);
						viewHolder.juggetext.setText("  满意");
					}
					
					// Each choice writes its code to the entity and to juggMap, redraws the list
					// so the prompt turns into the result, then posts it. jugge1 sends good and
					// stores "3", jugge2 sends common and "2", and jugge3 sends bad and "1".
					viewHolder.jugge1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							final ThreeHighAnalysisVo vo = new ThreeHighAnalysisVo();
							vo.setGood(1);
							vo.setDocumentId(entity.getId());
							// The document type is read from ThreeHighChat's static checked item
							// at tap time, not when the row was built.
							vo.setDocTypeId(ThreeHighChat.checkedItem);
							entity.setJugge("3");
							// Either branch leaves the entry equal to "3", so a later tap on the
							// same question in the handler shows it as already rated.
							if (ThreeHighChat.juggMap.containsKey("" + entity.getId())) {
								ThreeHighChat.juggMap.remove("" + entity.getId());
								ThreeHighChat.juggMap.put("" + entity.getId(), "3");
							} else {
								ThreeHighChat.juggMap.put("" + entity.getId(), "3");
							}
							notifyDataSetChanged();
							jugge(vo);
						}
					});
					
					viewHolder.jugge2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							final ThreeHighAnalysisVo vo = new ThreeHighAnalysisVo();
							vo.setCommon(1);
							vo.setDocumentId(entity.getId());
							vo.setDocTypeId(ThreeHighChat.checkedItem);
							entity.setJugge("2");
							if (ThreeHighChat.juggMap.containsKey("" + entity.getId())) {
								ThreeHighChat.juggMap.remove("" + entity.getId());
								ThreeHighChat.juggMap.put("" + entity.getId(), "2");
							} else {
								ThreeHighChat.juggMap.put("" + entity.getId(), "2");
							}
							notifyDataSetChanged();
							jugge(vo);
						}
					});
					
					viewHolder.jugge3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							final ThreeHighAnalysisVo vo = new ThreeHighAnalysisVo();
							vo.setBad(1);
							vo.setDocumentId(entity.getId());
							vo.setDocTypeId(ThreeHighChat.checkedItem);
							entity.setJugge("1");
							if (ThreeHighChat.juggMap.containsKey("" + entity.getId())) {
								ThreeHighChat.juggMap.remove("" + entity.getId());
								ThreeHighChat.juggMap.put("" + entity.getId(), "1");
							} else {
								ThreeHighChat.juggMap.put("" + entity.getId(), "1");
							}
							notifyDataSetChanged();
							jugge(vo);
						}
					});
				}
			}
			
			// A multi-result entry replaces everything built above; if both multi fields are set,
			// the multiMsgTh view wins because it clears the container again.
			if (entity.getMultiMsg() != null) {
				viewHolder.tvContent.removeAllViews();
				MultiResultView v = new MultiResultView(context,
						entity.getMultiMsg(), hander, 0, entity.getSearchWord());
				viewHolder.tvContent.addView(v);
			}
			if (entity.getMultiMsgTh() != null) {
				viewHolder.tvContent.removeAllViews();
				MultiResultView v = new MultiResultView(context,
						entity.getMultiMsgTh(), hander, 1, entity.getSearchWord());
				viewHolder.tvContent.addView(v);
			}
		} else {
			view = mInflater
					.inflate(R.layout.chatting_item_msg_text_right, null);
			viewHolder.tvContent = (LinearLayout) view
					.findViewById(R.id.chat_content_right);
			viewHolder.chat_right_user = (ImageView) view.findViewById(R.id.chat_right_user); 
			// The avatar URL comes from Config.profileVo.
			ImageLoader.getInstance().displayImage(ApiService.serverUrl +"index/processDownload?file="+ Config.profileVo.getImgUrl(),viewHolder.chat_right_user);
		}
		// The text view is looked up before removeAllViews so the same instance can be re-added as
		// the container's only child.
		viewHolder.textView = (TextView) viewHolder.tvContent.findViewById(R.id.chat_bg_text);
		viewHolder.isComMsg = isComMsg;
		view.setTag(viewHolder);
		if (entity.getText() != null) {
			viewHolder.textView.setText(entity.getText());
			viewHolder.tvContent.removeAllViews();
			viewHolder.tvContent.addView(viewHolder.textView);
		}
		return view;
	}
	
	/**
	 * Groups the views found while building one row; getView stores it as the row's tag.
	 */
	static class ViewHolder {
		public TextView tvSendTime;
		public TextView textView;
		public ImageView chat_right_user;
		public RelativeLayout jugge;
		public LinearLayout nojugge;
		public LinearLayout jugge1;
		public LinearLayout jugge2;
		public LinearLayout jugge3;
		public ImageView juggeimage;
		public TextView juggetext;
		public LinearLayout tvContent;
		public boolean isComMsg = true;
	}
	
	/**
	 * Posts one rating to the server on a WinAsyncTask: the network call runs in
	 * doInBackgroundTask and the returned string is not used, so the rating already shown locally
	 * stays as set whatever the call returns.
	 */
	private void jugge(final ThreeHighAnalysisVo vo) {
		new WinAsyncTask<Object, Integer, String>() {

			@Override
			protected String doInBackgroundTask(Object... params)
					throws Exception {
				System.out.println("__------:" + vo.getDocumentId());
				return ApiService.getHttpService().threeHeightJugg(vo);
			}

			@Override
			protected void onPostExecuted(String result) {

			}
		}.execute();
	}
}
