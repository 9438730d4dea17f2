/*
 * Shows how suitable one searched food is for a set of diseases: a star rating with a verdict
 * line, a nutrition text, a reason text and a picture. Intent extras are copied into static
 * fields, and initView renders them once. Tapping the disease line opens a popup grid of diseases.
 * Confirming it builds a YjSearchWord and calls run() on a new thread. The search callback picks
 * the answer whose title matches the current food and posts message 2 to mHandler, which
 * re-renders the texts and stars; message 3 means the search returned no answers.
 */
package com.briritix.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.FoodYjVo;
import com.briritix.bean.YjSearchWord;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;
import com.briritix.util.AlignTextView;
import com.briritix.util.StringUtil;
import com.briritix.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 食物意见里面搜索出的食物查看
 */
public class FoodSuitesearchLook extends BaseActivity implements View.OnClickListener,Runnable{
	private LinearLayout leftbt;
	private LinearLayout rightbt;
	private TextView title;
	private TextView jbtext;
	private TextView poplocation;
	private ImageView image_bg;
	private TextView st1;
	private TextView st2;
	private TextView st3;
	private TextView st4;
	private TextView st5;
	private TextView scroll;
	private TextView yjzs_sm;
	private AlignTextView jj_content;
	/**
	 * Static, so these values are shared by every instance; initid overwrites them from the intent
	 * on each creation, and the confirm button and mHandler overwrite some of them later.
	 */
	public static String titles;
	public static String jbcontent;		//疾病内容
	private AlignTextView yyjz;
	public static String yyjj;
	public static String pic;//图片地址
	public static String starts;
	public static String reson;
	
	private PopupWindow changeAppPopupWindow;
	private BaseAdapter gridviewAdapter;
	/**
	 * selStrings, selids and issel are parallel arrays of 11 entries, matched by index. A
	 * disease's label, its id and whether it is selected always sit at the same position.
	 */
	private String[] selStrings = new String[]{"高血压","高血脂","冠心病","脂肪肝","肥胖","糖尿病","贫血","骨质疏松","痛风","孕妇","产妇"};
	private int []selids = new int []{11,12,13,6,18,19,29,24,17,101,102};
    private boolean[] issel = new boolean[]{false,false,false,false,false,false,false,false,false,false,false};
    /**
     * Rebuilt from issel each time the popup is confirmed, in index order, and sent as the disease
     * filter of the search.
     */
    private List<Integer> savedDiseaseList = new ArrayList<Integer>();
    private String selidsting="";
    /**
     * Starts as an empty answer and is replaced by the matching search answer before message 2 is
     * sent.
     */
    private FoodYjVo.FoodYjVoAnswer foodYjVoAnswer=new FoodYjVo.FoodYjVoAnswer();
    public static String keyword;
    /**
     * Written by the confirm button and read by run() on the worker thread, so it has to be
     * assigned before that thread starts.
     */
    private YjSearchWord word;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodsuitesearchlk);
		// initid must run first because initView reads both the views it finds and the static
		// fields it fills.
		initid();
		initView();
	}
	/**
	 * Copies every extra into the static fields, binds the views, and wires the back, share and
	 * disease-line clicks to onClick.
	 */
	private void initid() {
		Intent intent=this.getIntent();
		titles=intent.getStringExtra("title");
		jbcontent=intent.getStringExtra("jbcontent");
		pic=intent.getStringExtra("pic");
		starts=intent.getStringExtra("starts");
		yyjj=intent.getStringExtra("yyjj");
		reson=intent.getStringExtra("reson");
		keyword=intent.getStringExtra("keyword");//搜索的关键词
		leftbt=(LinearLayout) findViewById(R.id.leftbt);
		leftbt.setOnClickListener(this);
		title=(TextView) findViewById(com.cjj.R.id.title);
		jbtext=(TextView) findViewById(R.id.jbcontent);
		poplocation=(TextView) findViewById(R.id.poplocation);
		image_bg=(ImageView) findViewById(R.id.image_bg);
		st1=(TextView) findViewById(R.id.st1);
		st2=(TextView) findViewById(R.id.st2);
		st3=(TextView) findViewById(R.id.st3);
		st4=(TextView) findViewById(R.id.st4);
		st5=(TextView) findViewById(R.id.st5);
		scroll=(TextView) findViewById(R.id.scroll);
		yjzs_sm=(TextView) findViewById(R.id.yjzs_sm);
		jj_content=(AlignTextView) findViewById(R.id.jj_content);
		yyjz=(AlignTextView) findViewById(R.id.yyjz);
		rightbt=(LinearLayout) findViewById(R.id.rightbt);
		jbtext.setOnClickListener(this);
		rightbt.setOnClickListener(this);
	}
	private void initView() {
		title.setText(titles);
		jbtext.setText(jbcontent);
		//获取推荐值----------------------
		if(!starts.equals("")&&!starts.equals(null)&&Double.valueOf(starts)<=1){
			yjzs_sm.setText("非常不适宜,注意禁口");
			yjzs_sm.setTextColor(getResources().getColor(R.color.callhistory_red));
			scroll.setTextColor(getResources().getColor(R.color.callhistory_red));
			st1.setBackgroundResource(R.drawable.icon_prompt_star_1);
			// The half icon is used only for an exact .5 value. A score of 0.7 keeps the full
			// first icon.
			if(Double.valueOf(starts)==0.5){
				st1.setBackgroundResource(R.drawable.icon_prompt_star_1h);
			}
			st2.setBackgroundResource(R.drawable.icon_prompt_star);
			st3.setBackgroundResource(R.drawable.icon_prompt_star);
			st4.setBackgroundResource(R.drawable.icon_prompt_star);
			st5.setBackgroundResource(R.drawable.icon_prompt_star);
		}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>1&&Double.valueOf(starts)<=2)){
			yjzs_sm.setText("不适宜,尽量不吃");
			yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_twostar));
			scroll.setTextColor(getResources().getColor(R.color.text_color_twostar));
			st1.setBackgroundResource(R.drawable.icon_prompt_star_2);
			st2.setBackgroundResource(R.drawable.icon_prompt_star_2);
			if(Double.valueOf(starts)==1.5){
				st2.setBackgroundResource(R.drawable.icon_prompt_star_2h);
			}
			st3.setBackgroundResource(R.drawable.icon_prompt_star);
			st4.setBackgroundResource(R.drawable.icon_prompt_star);
			st5.setBackgroundResource(R.drawable.icon_prompt_star);
		}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>2&&Double.valueOf(starts)<=3)){
			yjzs_sm.setText("一般适宜,谨慎少吃");
			yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_threestar));
			scroll.setTextColor(getResources().getColor(R.color.text_color_threestar));
			st1.setBackgroundResource(R.drawable.icon_prompt_star_3);
			st2.setBackgroundResource(R.drawable.icon_prompt_star_3);
			st3.setBackgroundResource(R.drawable.icon_prompt_star_3);
			if(Double.valueOf(starts)==2.5){
				st3.setBackgroundResource(R.drawable.icon_prompt_star_3h);
			}
			st4.setBackgroundResource(R.drawable.icon_prompt_star);
			st5.setBackgroundResource(R.drawable.icon_prompt_star);
		}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>3&&Double.valueOf(starts)<=4)){
			yjzs_sm.setText("比较适宜,可以多吃");
			yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_fourtar));
			scroll.setTextColor(getResources().getColor(R.color.text_color_fourtar));
			st1.setBackgroundResource(R.drawable.icon_prompt_star_4);
			st2.setBackgroundResource(R.drawable.icon_prompt_star_4);
			st3.setBackgroundResource(R.drawable.icon_prompt_star_4);
			st4.setBackgroundResource(R.drawable.icon_prompt_star_4);
			if(Double.valueOf(starts)==3.5){
				st4.setBackgroundResource(R.drawable.icon_prompt_star_4h);
			}
			st5.setBackgroundResource(R.drawable.icon_prompt_star);
		}else if(!starts.equals("")&&!starts.equals(null)&&Double.valueOf(starts)>4){
			yjzs_sm.setText("非常适宜,多多益善");
			yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_fivestar));
			scroll.setTextColor(getResources().getColor(R.color.text_color_fivestar));
			st1.setBackgroundResource(R.drawable.icon_prompt_star_5);
			st2.setBackgroundResource(R.drawable.icon_prompt_star_5);
			st3.setBackgroundResource(R.drawable.icon_prompt_star_5);
			st4.setBackgroundResource(R.drawable.icon_prompt_star_5);
			st5.setBackgroundResource(R.drawable.icon_prompt_star_5);
			if(Double.valueOf(starts)==4.5){
				st5.setBackgroundResource(R.drawable.icon_prompt_star_5h);
			}
		}
		// The score is always shown as its raw text plus the unit, e.g. "4.5分", whichever band
		// matched.
		scroll.setText(starts+"分");
		
		//营养价值--------------------------
		yyjz.setText(Util.ToDBC(yyjj.replaceAll("\n\n", "\n")));
		//解释内容
		jj_content.setText(Util.ToDBC(reson.replaceAll("\n\n", "\n")));
		// The comma-separated disease text is put into a map used as a set. Each grid label found
		// in it is preselected. For example, "高血压,糖尿病" sets issel[0] and issel[5].
		String[] dStrings = jbcontent.split(",");
		Map<String, String> dMap = new HashMap<>();
		for (int i = 0; i < dStrings.length; i++) {
			dMap.put(dStrings[i], "");
		}
		for (int i = 0; i < selStrings.length; i++) {
			if (dMap.containsKey(selStrings[i])) {
				issel[i] = true;
			}
		}
		// A non-empty pic path is appended to the server base URL and loaded asynchronously;
		// otherwise a bundled placeholder is shown.
		if(StringUtil.isNotNull(pic)){
			ImageLoader.getInstance().displayImage(ApiService.serverUrl+pic, image_bg);
		}else{
			image_bg.setImageResource(R.drawable.pic_p_d);
		}
	}
	
	/**
	 * A new popup, grid and adapter are built on every tap. The gridviewAdapter field is replaced
	 * each time, and the item click handler refreshes whichever adapter is current.
	 */
	private PopupWindow changeAppPopupWindow() {
		View view = View.inflate(this, R.layout.food_look_gridview_pop, null);
		PopupWindow morePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		morePopupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparen));
		morePopupWindow.setFocusable(true);
		morePopupWindow.setTouchable(true);
		// Focusable plus outside-touchable lets a tap outside the popup or the back key dismiss it
		// without confirming.
		morePopupWindow.setOutsideTouchable(true);
		GridView sel_type = (GridView) view.findViewById(R.id.sel_type);
		Button button_yes = (Button) view.findViewById(R.id.button_yes);
		sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped disease. The last two entries (indices 9 and 10) exclude each
				// other: tapping index 10 while index 9 is on turns 10 on and 9 off. Turning 10
				// off also clears 9.
				issel[position] = !issel[position];
				if (position == issel.length - 2 || position == issel.length - 1) {
					if (position == issel.length - 1) {
						issel[issel.length - 2] = false;
					} else if (position == issel.length - 2) {
						issel[issel.length - 1] = false;
					}
				}
				gridviewAdapter.notifyDataSetChanged();
			}
		});
		button_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records an analytics event for the confirm action before the popup is closed.
				MobclickAgent.onEvent(FoodSuitesearchLook.this, "shiwuyiji_xiangqing_qiehuanjibingqueding");
				changeAppPopupWindow.dismiss();
				String selname="";
				// The list is cleared and refilled from issel. selname is built as a comma-joined
				// label string in the same order, e.g. indices 0 and 5 give "高血压,糖尿病".
				savedDiseaseList.clear();
				for (int i = 0; i < issel.length; i++) {
					if (issel[i]) {
						savedDiseaseList.add(selids[i]);
						if(selname.equals("")){
							selname=selStrings[i];
						}else{
							selname=selname+","+selStrings[i];
						}
						// Appends the selected id to selidsting, which is not cleared at the start
						// of this loop.
						selidsting=selidsting.equals("")?""+selids[i]: selidsting+","+selids[i];
					}else{
						if(savedDiseaseList.contains(selids[i])){
							savedDiseaseList.remove(selids[i]);
						}
					}
				}
				// Page 1 of a search for the original keyword, filtered by the confirmed diseases.
				word= new YjSearchWord();
				word.setDiseases(savedDiseaseList);
				word.setPage(1);
				word.setWord(keyword);
				jbtext.setText(selname);
				// Keeps the static disease text in step with the label shown on screen.
				jbcontent=selname;
				
				//获取食物意见详情数据
				new Thread(FoodSuitesearchLook.this).start();
			}
		});
		gridviewAdapter = new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Inflates a fresh cell on each call without reusing convertView, so every refresh
				// redraws all 11 cells from issel.
				View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gridview_item, null);
				TextView textview = (TextView) view.findViewById(R.id.textview);
				textview.setText(selStrings[position]);
				if(issel[position]){
					textview.setBackgroundResource(R.drawable.chat_input_bgsel);
					textview.setTextColor(getResources().getColor(R.color.alahgreen));
				}else{
					textview.setBackgroundResource(R.drawable.chat_input_bg);
					textview.setTextColor(getResources().getColor(R.color.text_color_border));
				}
				return view;
			}
			@Override
			public int getCount() {
				return selStrings.length;
			}
			@Override
			public Object getItem(int position) {
				return selStrings[position];
			}
			@Override
			public long getItemId(int position) {
				return position;
			}
		};
		sel_type.setAdapter(gridviewAdapter);
		return morePopupWindow;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.leftbt:
			finish();
			break;
		case R.id.rightbt://分享按钮
			Intent mIntent = new Intent(this, ShareWeiXin.class);
			mIntent.putExtra("type", "2");
			startActivity(mIntent);
			overridePendingTransition(R.anim.activity_up, 0);
			break;
		case R.id.jbcontent://弹出popuwindow各种疾病选择
			changeAppPopupWindow = changeAppPopupWindow();
			int[] location = new int[2];
			yjzs_sm.getLocationOnScreen(location);
			// Anchored to yjzs_sm only for its window; the popup is shown at the bottom centre of
			// the screen with no offset.
			changeAppPopupWindow.showAtLocation(yjzs_sm, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		}
	}
	
	/**
	 * Only the first answer whose title equals the current food title is used. If answers are
	 * present but none match, no message is sent and the screen stays as it was. Request failures
	 * and thrown exceptions are dropped silently.
	 */
	public void run() {
		try {
			ApiService.getHttpService().findFoodSuite(word, new retrofit.Callback<FoodYjVo>() {
				@Override
				public void success(FoodYjVo t, Response response) {
					for(int i=0;i<t.getAnswers().size();i++){
						FoodYjVo.FoodYjVoAnswer dt=(FoodYjVo.FoodYjVoAnswer) t.getAnswers().get(i);	
						if(titles.equals(dt.getTitle())){
							foodYjVoAnswer=dt;
							mHandler.sendEmptyMessage(2);
							break;
						}
					}
					// An empty answer list is the only case that produces the "no results" toast.
					if(t.getAnswers().size()==0){
						mHandler.sendEmptyMessage(3);
					}
				}

				@Override
				public void failure(RetrofitError error) {
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * Created as a field initializer while the activity is constructed, so its messages are
	 * handled on the main thread's looper, where views may be changed.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 2:
				pic = foodYjVoAnswer.getPic();//图片地址
		        // pic is updated here, but only the texts and stars are redrawn; image_bg keeps
		        // the picture loaded in initView.
		        starts =foodYjVoAnswer.getStars()+"";
		        // First turns backslash-r-backslash-newline sequences into CRLF, then turns <br/>
		        // into newlines and collapses newline pairs. Finally it removes every space and
		        // trims. For example, "a<br/><br/>b c" becomes "a\nbc".
		        yyjj = foodYjVoAnswer.getFunction().replaceAll("\\\\r\\\\\n", "\r\n").replaceAll("<br/>", "\n").replaceAll("\n\n", "\n").replaceAll(" ", "").trim();
				//食物营养价值
				yyjz.setText(Util.ToDBC(yyjj));
				//解释内容
				jj_content.setText(Util.ToDBC(foodYjVoAnswer.getReason().replaceAll("\\\\r\\\\\n", "\r\n").replaceAll("<br/>", "\n").replaceAll("\n\n", "\n").replaceAll(" ", "").trim()));
				//获取推荐值----------------------
				if(!starts.equals("")&&!starts.equals(null)&&Double.valueOf(starts)<=1){
					yjzs_sm.setText("非常不适宜,注意禁口");
					yjzs_sm.setTextColor(getResources().getColor(R.color.callhistory_red));
					scroll.setTextColor(getResources().getColor(R.color.callhistory_red));
					st1.setBackgroundResource(R.drawable.icon_prompt_star_1);
					if(Double.valueOf(starts)==0.5){
						st1.setBackgroundResource(R.drawable.icon_prompt_star_1h);
					}
					st2.setBackgroundResource(R.drawable.icon_prompt_star);
					st3.setBackgroundResource(R.drawable.icon_prompt_star);
					st4.setBackgroundResource(R.drawable.icon_prompt_star);
					st5.setBackgroundResource(R.drawable.icon_prompt_star);
				}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>1&&Double.valueOf(starts)<=2)){
					yjzs_sm.setText("不适宜,尽量不吃");
					yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_twostar));
					scroll.setTextColor(getResources().getColor(R.color.text_color_twostar));
					st1.setBackgroundResource(R.drawable.icon_prompt_star_2);
					st2.setBackgroundResource(R.drawable.icon_prompt_star_2);
					if(Double.valueOf(starts)==1.5){
						st2.setBackgroundResource(R.drawable.icon_prompt_star_2h);
					}
					st3.setBackgroundResource(R.drawable.icon_prompt_star);
					st4.setBackgroundResource(R.drawable.icon_prompt_star);
					st5.setBackgroundResource(R.drawable.icon_prompt_star);
				}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>2&&Double.valueOf(starts)<=3)){
					yjzs_sm.setText("一般适宜,谨慎少吃");
					yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_threestar));
					scroll.setTextColor(getResources().getColor(R.color.text_color_threestar));
					st1.setBackgroundResource(R.drawable.icon_prompt_star_3);
					st2.setBackgroundResource(R.drawable.icon_prompt_star_3);
					st3.setBackgroundResource(R.drawable.icon_prompt_star_3);
					if(Double.valueOf(starts)==2.5){
						st3.setBackgroundResource(R.drawable.icon_prompt_star_3h);
					}
					st4.setBackgroundResource(R.drawable.icon_prompt_star);
					st5.setBackgroundResource(R.drawable.icon_prompt_star);
				}else if(!starts.equals("")&&!starts.equals(null)&&(Double.valueOf(starts)>3&&Double.valueOf(starts)<=4)){
					yjzs_sm.setText("比较适宜,可以多吃");
					yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_fourtar));
					scroll.setTextColor(getResources().getColor(R.color.text_color_fourtar));
					st1.setBackgroundResource(R.drawable.icon_prompt_star_4);
					st2.setBackgroundResource(R.drawable.icon_prompt_star_4);
					st3.setBackgroundResource(R.drawable.icon_prompt_star_4);
					st4.setBackgroundResource(R.drawable.icon_prompt_star_4);
					if(Double.valueOf(starts)==3.5){
						st4.setBackgroundResource(R.drawable.icon_prompt_star_4h);
					}
					st5.setBackgroundResource(R.drawable.icon_prompt_star);
				}else if(!starts.equals("")&&!starts.equals(null)&&Double.valueOf(starts)>4){
					yjzs_sm.setText("非常适宜,多多益善");
					yjzs_sm.setTextColor(getResources().getColor(R.color.text_color_fivestar));
					scroll.setTextColor(getResources().getColor(R.color.text_color_fivestar));
					st1.setBackgroundResource(R.drawable.icon_prompt_star_5);
					st2.setBackgroundResource(R.drawable.icon_prompt_star_5);
					st3.setBackgroundResource(R.drawable.icon_prompt_star_5);
					st4.setBackgroundResource(R.drawable.icon_prompt_star_5);
					st5.setBackgroundResource(R.drawable.icon_prompt_star_5);
					if(Double.valueOf(starts)==4.5){
						st5.setBackgroundResource(R.drawable.icon_prompt_star_5h);
					}
				}
				scroll.setText(starts+"分");
				break;
			case 3:
				// Duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(FoodSuitesearchLook.this, "没有搜索结果", 0).show();
				break;
			}
		}
	};
}
