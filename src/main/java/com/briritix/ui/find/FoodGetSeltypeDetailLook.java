/*
 * Shows the detail page for one item taken from the static FoodGetSeltypeDetail.detail, which must
 * be non-null when this activity is created. initview loads the image and texts, then branches on
 * the item's type. Types "1" and "2" split the nutrition entries into a short list shown at once
 * and an overflow list appended when "more" is tapped. Type "3" shows its terms in a second list
 * and joins its other terms into one text block. A touch listener on the scroll view fades the
 * title bar from transparent to opaque over the first 180 pixels of scroll.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.FoodDetailLookAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FoodRecommendResultVo;
import com.briritix.jkqapp.R;
import com.briritix.util.AlignTextView;
import com.briritix.util.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

public class FoodGetSeltypeDetailLook extends Activity implements
		View.OnClickListener {
	private NoScrollListview list, list_food;
	private ImageView image_bg;
	private TextView text_title;
	private LinearLayout leftbt;
	private FoodRecommendResultVo detail;
	private TextView name;
	private LinearLayout lincontent;
	private LinearLayout lin_food;
	private RelativeLayout title;
	private ScrollView scrollview;
	private TextView title1;
	private TextView backimage;
	private AlignTextView instruct_title;
	private AlignTextView basic_content;// 基本信息
	private AlignTextView instruct;// 食材功能
	private LinearLayout other_two;
	private AlignTextView foodwhatdo;
	private TextView more;
	private AlignTextView instruct_content;
	private FoodDetailLookAdapter adAapter;
	/**
	 * The adapter is always built on this list, so appending to it and notifying the adapter is
	 * how "more" reveals the held-back rows.
	 */
	private List<String> liststring = new ArrayList<String>();
	/**
	 * Holds nutrition entries whose fourth field is "1"; middlelist holds the rest, and morelist
	 * holds the entries kept back until "more" is tapped.
	 */
	private List<String> firstlist = new ArrayList<String>();
	private List<String> middlelist = new ArrayList<String>();
	private List<String> morelist = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_get_detail_look);
		initview();
	}

	private void initview() {
		image_bg = (ImageView) findViewById(R.id.image_bg);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		lincontent = (LinearLayout) findViewById(R.id.lincontent);
		list = (NoScrollListview) findViewById(R.id.list);
		list_food = (NoScrollListview) findViewById(R.id.list_food);
		title = (RelativeLayout) findViewById(com.cjj.R.id.title);
		text_title = (TextView) findViewById(R.id.text_title);
		backimage = (TextView) findViewById(R.id.backimage);
		instruct_title = (AlignTextView) findViewById(R.id.instruct_title);
		instruct_content = (AlignTextView) findViewById(R.id.instruct_content);
		// Starts the title background fully transparent, the same alpha that alphatitle gives for
		// a scroll position of 10 or less.
		title.getBackground().setAlpha(0);
		foodwhatdo = (AlignTextView) findViewById(R.id.foodwhatdo);
		basic_content = (AlignTextView) findViewById(R.id.basic_content);
		name = (TextView) findViewById(R.id.name);
		instruct = (AlignTextView) findViewById(R.id.instruct);
		more = (TextView) findViewById(R.id.more);
		more.setOnClickListener(this);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		scrollview.smoothScrollTo(0, 0);
		scrollview.setOnTouchListener(new TouchListenerImpl());
		title1 = (TextView) findViewById(R.id.title1);

		other_two = (LinearLayout) findViewById(R.id.other_two);
		lin_food = (LinearLayout) findViewById(R.id.lin_food);
		leftbt.setOnClickListener(this);
		// The item comes from a static field rather than the intent, so it must be set before this
		// activity starts; a null throws at the getPicUrl call below.
		detail = FoodGetSeltypeDetail.detail;

		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + detail.getPicUrl(), image_bg);

		// The "<br/>" markup is stripped from every text shown on this page.
		basic_content.setText(detail.getIntroduce().replace("<br/>", ""));

		if (detail.getType().equals("1")) {
			text_title.setText("食材详情");

			// For type 1 the introduce text is shown first, but it is replaced by the first term
			// when any term exists.
			instruct.setText(detail.getIntroduce().replace("<br/>", ""));
			title1.setText("营养价值");
			list_food.setVisibility(View.GONE);
			instruct.setVisibility(View.VISIBLE);
			other_two.setVisibility(View.VISIBLE);
			lin_food.setVisibility(View.GONE);
			if (detail.getTerms().size() > 0) {
				instruct.setText(detail.getTerms().get(0).replace("<br/>", ""));
			}
			List<String> lists = detail.getNutrition();
			for (int i = 0; i < lists.size(); i++) {
				// Spaces are removed and "|" is treated like ",", so "a|b,c|1" splits into four
				// fields, and a fourth field equal to "1" puts the entry in the first list. Every
				// entry needs at least four fields, or reading strings[3] throws.
				String[] strings = lists.get(i).replace(" ", "").replace("|", ",").split(",");
				if (strings[3].equals("1")) {
					firstlist.add(lists.get(i).replace(" ", ""));
				} else {
					middlelist.add(lists.get(i).replace(" ", ""));
				}
			}
			// At most 7 rows are shown at first, unless firstlist alone has more. With 3 first and
			// 6 middle entries, 3 + 4 = 7 are shown and 2 go to morelist. With 9 first entries all
			// 9 are shown, and morelist becomes the same list object as middlelist.
			if (firstlist.size() < 7) {
				liststring.addAll(firstlist);
				for (int i = 0; i < middlelist.size(); i++) {
					if (i < 7 - firstlist.size()) {
						liststring.add(middlelist.get(i));
					} else {
						morelist.add(middlelist.get(i));
					}
				}
			} else {
				liststring.addAll(firstlist);
				morelist = middlelist;
			}
			adAapter = new FoodDetailLookAdapter(this, liststring, detail.getType());
			list.setAdapter(adAapter);
		} else if (detail.getType().equals("2")) {// 奶粉
			text_title.setText("奶粉详情");
			list_food.setVisibility(View.GONE);
			instruct.setVisibility(View.GONE);
			String stringtitle="";
			String stringcontent="";
			// Each term is split on "|" or ","; field 0 becomes a heading wrapped in 【】 and field
			// 1 its body, each joined with newlines. Terms "A|x" and "B|y" give "【A】\n【B】" and
			// "x\ny", so heading and body lines stay paired.
			for (int i = 0; i < detail.getTerms().size(); i++) {
				String[] strings = detail.getTerms().get(i).replace("|", ",").split(",");
				if (stringtitle.equals("")) {
					stringtitle = "【" + strings[0] + "】";
				}else {
					stringtitle = stringtitle + "\n【" + strings[0] + "】";
				}
				if (stringcontent.equals("")) {
					stringcontent = strings[1];
				}else{
					stringcontent = stringcontent + "\n" + strings[1];
				}
			}
			instruct_title.setVisibility(View.VISIBLE);
			instruct_content.setVisibility(View.VISIBLE);
			instruct_title.setText(stringtitle.replace("<br/>", ""));
			instruct_content.setText(stringcontent.replace("<br/>", ""));
			other_two.setVisibility(View.VISIBLE);
			lin_food.setVisibility(View.GONE);
			List<String> lists = detail.getNutrition();
			for (int i = 0; i < lists.size(); i++) {
				String[] strings = lists.get(i).replace(" ", "").replace("|", ",").split(",");
				if (strings[3].equals("1")) {
					firstlist.add(lists.get(i).replace(" ", ""));
				} else {
					middlelist.add(lists.get(i).replace(" ", ""));
				}
			}

			// Uses the same 7-row split as type 1.
			if (firstlist.size() < 7) {
				liststring.addAll(firstlist);
				for (int i = 0; i < middlelist.size(); i++) {
					if (i < 7 - firstlist.size()) {
						liststring.add(middlelist.get(i));
					} else {
						morelist.add(middlelist.get(i));
					}
				}
			} else {
				liststring.addAll(firstlist);
				morelist = middlelist;
			}
			adAapter = new FoodDetailLookAdapter(this, liststring,detail.getType());
			list.setAdapter(adAapter);
		} else if (detail.getType().equals("3")) {// 食谱
			text_title.setText("菜谱详情");
			title1.setText("食材");
			other_two.setVisibility(View.GONE);
			lin_food.setVisibility(View.VISIBLE);
			list_food.setVisibility(View.VISIBLE);
			instruct.setVisibility(View.GONE);
			lincontent.setVisibility(View.GONE);
			// Type 3 shows the bean's terms list directly and leaves morelist empty, so "more"
			// adds nothing here.
			liststring = detail.getTerms();String string ="";
				// Joins the other terms one per line; an empty list leaves the text empty.
				for (int i = 0; i < detail.getOtherTerms().size(); i++) {
					if (string.equals("")) {
						string = detail.getOtherTerms().get(i);
					}else {
						string = string+"\n" + detail.getOtherTerms().get(i);
					}
				}
					foodwhatdo.setText(string.replace("<br/>", ""));
			adAapter = new FoodDetailLookAdapter(this, liststring,detail.getType());
			list_food.setAdapter(adAapter);
		}
		name.setText(detail.getFoodName());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		// Appends the held-back entries to the list the adapter already uses, then hides the
		// button so they are added only once.
		case R.id.more:
			liststring.addAll(morelist);
			adAapter.notifyDataSetChanged();
			more.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Maps the scroll offset to title alpha: 10 or less is transparent, over 180 is opaque, and
	 * values in between rise by 255/180 per pixel. An offset of 90 gives (int)(90 × 1.4167) = 127.
	 */
	private void alphatitle(int alhaterm) {
		float maxalpha = 255f / 180;
		System.out.println("scrollY_____:" + alhaterm);
		if (alhaterm <= 180) {
			if (alhaterm <= 10) {
				title.getBackground().setAlpha(0);
			} else {
				title.getBackground().setAlpha(
						(int) (alhaterm * maxalpha));
			}
		} else {
			title.getBackground().setAlpha(255);
		}
	}

	/**
	 * Updates the title alpha while a finger drags. After the finger lifts, it polls the scroll
	 * position every 5 ms until it stops moving, so a fling also ends with the matching alpha.
	 */
	private class TouchListenerImpl implements View.OnTouchListener {
		private int lastY = 0;
		/**
		 * Used only to recognise these polling messages in the handler.
		 */
		private int touchEventId = -9983761;
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				View scroller = (View) msg.obj;
				if (msg.what == touchEventId) {
					// An unchanged position since the last check means scrolling has stopped;
					// otherwise the check is re-posted and the new position remembered.
					if (lastY == scroller.getScrollY()) {
						handleStop(scroller);
					} else {
						handler.sendMessageDelayed(
								handler.obtainMessage(touchEventId, scroller),
								5);
						lastY = scroller.getScrollY();
					}
				}
			}
		};

		private void handleStop(Object view) {
			ScrollView scroller = ((ScrollView) view);
			int scrollY = scroller.getScrollY();
			alphatitle(scrollY);
		}

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_UP:
				handler.sendMessageDelayed(
						handler.obtainMessage(touchEventId, view), 5);
				break;
			case MotionEvent.ACTION_MOVE:
				int scrollY = view.getScrollY();
				int height = view.getHeight();
				int scrollViewMeasuredHeight = scrollview.getChildAt(0)
						.getMeasuredHeight();
				alphatitle(scrollY);
				break;
			default:
				break;
			}
			// Returning false lets the ScrollView go on handling the touch and scroll as usual.
			return false;
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Analytics session tracking is paired here with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
