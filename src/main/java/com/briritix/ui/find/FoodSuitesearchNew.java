/*
 * Lets the user search for foods filtered by a set of health conditions, and keeps a history of
 * past searches. At creation the condition grid is built through the handler, and an async call
 * preselects the user's own conditions. On each resume, initData reads stored history into
 * dataListhis, and message 5 shows it. A send or a history click fills word and starts a thread
 * that runs run(). The search callback fills dataList and posts message 2 or 3, which switches the
 * view and saves searchcontent to DB_Food. Work is coordinated through mHandler message codes and
 * shared fields such as issel, savedDiseaseList, selidsting and is_serch.
 */
package com.briritix.ui.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.foodsearchadapter;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.FoodYjVo;
import com.briritix.bean.Linkman;
import com.briritix.bean.SmsVo;
import com.briritix.bean.YjSearchWord;
import com.briritix.db.DB_Food;
import com.briritix.jkqapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FoodSuitesearchNew extends BaseActivity implements
		View.OnClickListener, Runnable {
	private ListView mListView;
	private ListView mListView_his;
	private LinearLayout rightbt;
	private LinearLayout leftbt;
	private RelativeLayout chat_btn_send;
	private TextView sel, no_search;
	private LinearLayout l1, search_title;
	private EditText chat_send_text;
	private foodsearchadapter mAdapter, mAdapterhis;
	private List<FoodYjVo.FoodYjVoAnswer> dataList = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
	private List<FoodYjVo.FoodYjVoAnswer> dataListhis = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
	private GridView sel_type;
	private List<Integer> savedDiseaseList = new ArrayList<Integer>();
	/**
	 * Parallel to selids and issel: index i names the condition, and selids[i] is the id sent to
	 * the server. All three arrays must keep the same length and order; the last two entries are
	 * handled specially by the grid click listener.
	 */
	private String[] selStrings = { "高血压", "高血脂", "冠心病", "脂肪肝", "肥胖", "糖尿病",
			"贫血", "骨质疏松", "痛风", "孕妇", "产妇" };
	/**
	 * Filled in gethealth with each label mapped to itself, so that names from the server can be
	 * checked against the known labels.
	 */
	private Map<String,String> direaseMap=new HashMap<String,String>();
	
	private int[] selids = { 11, 12, 13, 6, 18, 19, 29, 24, 17, 101, 102 };
	/**
	 * Created as a field initializer, so it is bound to the thread that builds the activity.
	 * Codes: 1 builds the grid adapter, 2 shows search results, 3 reports an empty result, 5 shows
	 * the history list.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				gridviewAdapter = new BaseAdapter() {

					@Override
					public View getView(int arg0, View arg1, ViewGroup arg2) {
						View view = LayoutInflater.from(
								getApplicationContext()).inflate(
								R.layout.gridview_item, null);
						TextView textview = (TextView) view
								.findViewById(R.id.textview);
						textview.setText(selStrings[arg0]);
						// The selected and unselected cells differ only in background and text
						// colour, taken from issel, so a notifyDataSetChanged after changing issel
						// redraws the highlight.
						if (issel[arg0]) {
							textview.setBackgroundResource(R.drawable.chat_input_bgsel);
							textview.setTextColor(getResources().getColor(
									R.color.alahgreen));
						} else {
							textview.setBackgroundResource(R.drawable.chat_input_bg);
							textview.setTextColor(getResources().getColor(
									R.color.text_color_border));
						}
						return view;
					}

					@Override
					public long getItemId(int arg0) {
						return arg0;
					}

					@Override
					public Object getItem(int arg0) {
						return selStrings[arg0];
					}

					@Override
					public int getCount() {
						return selStrings.length;
					}
				};
				sel_type.setAdapter(gridviewAdapter);
				break;
			case 2:
				is_serch = false;
				// dataList holds a header row plus the answers, so a size above 1 means at least
				// one real answer. Message 2 is only sent when answers exist, so this normally
				// hides no_search.
				if (dataList.size() > 1) {
					no_search.setVisibility(View.GONE);
				} else {
					no_search.setVisibility(View.VISIBLE);
				}
				mListView.setVisibility(View.VISIBLE);
				mListView_his.setVisibility(View.GONE);

				// Every pending search record is written to DB_Food. searchcontent is cleared only
				// in initData, so earlier searches in the same session are saved again; initData
				// folds these duplicates when it reads them back.
				for (int i = 0; i < searchcontent.size(); i++) {
					Linkman link = new Linkman("1",
							searchcontent.get(i).getnum2(), searchcontent
									.get(i).getnum3(),
							searchcontent.get(i).getnum4(), "");
					DB_Food.getInstance(FoodSuitesearchNew.this).save(link);
				}

				mAdapter = new foodsearchadapter(FoodSuitesearchNew.this,
						dataList);
				mListView.setAdapter(mAdapter);
				break;
			case 3:
				is_serch = false;

				no_search.setVisibility(View.VISIBLE);
				Toast.makeText(FoodSuitesearchNew.this, "已经很努力，但还是没有搜到哦！",
						Toast.LENGTH_SHORT).show();
				// A history list holding only its header row (size 1) counts as empty and is
				// cleared, so nothing is shown above the message.
				if (dataListhis.size() > 1) {
					no_search.setVisibility(View.GONE);
				} else {
					dataListhis.clear();
					no_search.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				mListView.setVisibility(View.GONE);
				mListView_his.setVisibility(View.VISIBLE);
				for (int i = 0; i < searchcontent.size(); i++) {
					Linkman link = new Linkman("1",
							searchcontent.get(i).getnum2(), searchcontent
									.get(i).getnum3(),
							searchcontent.get(i).getnum4(), "");
					DB_Food.getInstance(FoodSuitesearchNew.this).save(link);
				}
				mAdapterhis = new foodsearchadapter(FoodSuitesearchNew.this,
						dataListhis);
				mListView_his.setAdapter(mAdapterhis);
				break;
			case 5:
				// Same empty-history rule as in case 3. The results list is reattached to dataList
				// but hidden, so the history list is what the user sees after a resume.
				if (dataListhis.size() > 1) {
					no_search.setVisibility(View.GONE);
				} else {
					dataListhis.clear();
					no_search.setVisibility(View.VISIBLE);
				}
				mAdapter = new foodsearchadapter(FoodSuitesearchNew.this,
						dataList);
				mListView.setAdapter(mAdapter);
				mListView.setVisibility(View.GONE);
				mListView_his.setVisibility(View.VISIBLE);
				mAdapterhis = new foodsearchadapter(FoodSuitesearchNew.this,
						dataListhis);
				mListView_his.setAdapter(mAdapterhis);
				break;
			default:
				break;
			}
		}
	};
	private BaseAdapter gridviewAdapter;
	private boolean[] issel = new boolean[] { false, false, false, false, false,
			false, false, false, false, false, false };
	private List<Linkman> record = new ArrayList<Linkman>();
	private Map<String, String> search = new HashMap<String, String>();
	private List<Linkman> searchcontent = new ArrayList<Linkman>();
	/**
	 * Comma-joined ids of the selected conditions, e.g. "11,19" for 高血压 and 糖尿病; stored as num4 of
	 * each history record.
	 */
	private String selidsting = "";// 默认选中的
	private YjSearchWord word;
	private boolean is_open = false;
	public String keyword = "";
	/**
	 * Set in run and reset by the callback or by messages 2 and 3; while true, another run() call
	 * does nothing.
	 */
	private boolean is_serch = false;
	String diseases = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foodsuitesearchnew);
		initView();
		gethealth();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.foodsearchlstview);
		mListView_his = (ListView) findViewById(R.id.foodsearchlstview_his);
		chat_btn_send = (RelativeLayout) findViewById(R.id.chat_btn_send);
		sel = (TextView) findViewById(R.id.sel);
		no_search = (TextView) findViewById(R.id.no_search);
		l1 = (LinearLayout) findViewById(R.id.l1);
		search_title = (LinearLayout) findViewById(R.id.search_title);
		chat_send_text = (EditText) findViewById(R.id.chat_send_text);
		sel_type = (GridView) findViewById(R.id.sel_type);
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		rightbt = (LinearLayout) findViewById(R.id.rightbt);

		leftbt.setOnClickListener(this);
		rightbt.setOnClickListener(this);
		sel.setOnClickListener(this);
		chat_btn_send.setOnClickListener(this);
		sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Toggles the tapped cell, then rebuilds savedDiseaseList, selidsting and the
				// label from scratch from issel.
				issel[arg2] = !issel[arg2];

				String selname = "";
				savedDiseaseList.clear();
				selidsting = "";
				// 孕妇 and 产妇 (the last two cells) exclude each other: touching one clears the
				// other.
				if (arg2 == issel.length - 2 || arg2 == issel.length - 1) {
					if (arg2 == issel.length - 1) { // 产妇
						issel[issel.length - 2] = false;
					} else if (arg2 == issel.length - 2) { // 孕妇
						issel[issel.length - 1] = false;
					}
				}
				// Example: with cells 0 and 5 selected, selname becomes "高血压,糖尿病" and selidsting
				// becomes "11,19".
				for (int i = 0; i < issel.length; i++) {
					if (issel[i]) {
						savedDiseaseList.add(selids[i]);
						if (selname.equals("")) {
							selname = selStrings[i];
						} else {
							selname = selname + "," + selStrings[i];
						}
						selidsting = selidsting.equals("") ? selids[i] + "" : selidsting + "," + selids[i];
					} else {
						if (savedDiseaseList.contains(selids[i])) {
							savedDiseaseList.remove((Integer)selids[i]);
						}
					}
				}

				gridviewAdapter.notifyDataSetChanged();

				sel.setText(selname);
			}
		});
		mListView_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only history rows, built with stars 999, replay a search; the header row has
				// stars 99 and is ignored.
				if (dataListhis.get(arg2).getStars() == 999) {
					savedDiseaseList.clear();
					// The function field of a history row holds the stored id string, e.g.
					// "11,19", which is parsed back into savedDiseaseList.
					String[] strings = dataListhis.get(arg2).getFunction()
							.split(",");
					for (int i = 0; i < strings.length; i++) {
						if (!strings[i].equals("")) {
							savedDiseaseList.add(Integer.valueOf(strings[i]));
						}
					}
					word = new YjSearchWord();
					word.setDiseases(savedDiseaseList);
					word.setPage(1);
					String title = dataListhis.get(arg2).getTitle();
					String reason = dataListhis.get(arg2).getReason();
					// A history title is keyword + two spaces + label, and the reason is the
					// label. Example: "鸡蛋  高血压,糖尿病" has length 11; minus 7 for the reason and 2
					// for the spaces leaves "鸡蛋".
					String savedWord = title.substring(0, title.length() - reason.length() - 2);
					word.setWord(savedWord);
					sel.setText(reason);
					keyword = savedWord;
					new Thread(FoodSuitesearchNew.this).start();
				}
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Rows with stars 99 are the "你要找的是" header added in run, so they open nothing.
				// Other rows open the detail screen. This uses word, which a search must already
				// have set.
				if (dataList.get(arg2).getStars() == 99) {

				} else {
					Intent intent = new Intent(FoodSuitesearchNew.this,
							FoodSuitesearchLook.class);
					intent.putExtra("keyword", word.getWord());
					intent.putExtra("title", dataList.get(arg2).getTitle());
					intent.putExtra("jbcontent", sel.getText().toString());
					intent.putExtra("pic", dataList.get(arg2).getPic());
					intent.putExtra("starts", dataList.get(arg2).getStars() + "");
					intent.putExtra("reson", dataList.get(arg2).getReason());
					intent.putExtra("yyjj", dataList.get(arg2).getFunction());
					startActivity(intent);
				}
			}
		});

		// Builds the grid adapter through the handler. gethealth and the listeners call
		// gridviewAdapter.notifyDataSetChanged, so they depend on this adapter existing.
		mHandler.sendEmptyMessage(1);
	}

	private void gethealth() {
		for (int i = 0; i < selStrings.length; i++) {

			direaseMap.put(selStrings[i], selStrings[i]);
		}
		// Fetches the user's conditions in the background and preselects the matching grid cells
		// when the result arrives.
		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... args) throws Exception {
				return ApiService.getHttpService().getdiseases();
			}

			@Override
			protected void onPostExecuted(SmsVo vo) {
				if (vo != null) {
					if (vo.getCode() == 0) {
						diseases = vo.getInfo();
						String diseaString="";
						
						// "无" means the user has no recorded conditions, so nothing is
						// preselected.
						if(!diseases.equals("无")){
							// Both "|" and "," are treated as separators. Names not among
							// selStrings are dropped, so the label lists only known conditions.
							String[] dStrings=diseases.replace("|", ",").split(",");
							
							
							Map<String,String> dMap=new HashMap<String,String>();
							for (int i = 0; i < dStrings.length; i++) {
								if(direaseMap.containsKey(dStrings[i])){
									dMap.put(dStrings[i], "");
									if(diseaString.equals("")){
										diseaString=dStrings[i];
									}else{
										diseaString=diseaString+","+dStrings[i];
									}
									
								}
							}
							
							
							// Appends to savedDiseaseList and selidsting without clearing them, in
							// selStrings order rather than server order.
							for (int i = 0; i < selStrings.length; i++) {
								if(dMap.containsKey(selStrings[i])){
									issel[i]=true;
									savedDiseaseList.add(selids[i]);
									selidsting = selidsting.equals("") ? selids[i] + "" : selidsting + "," + selids[i];
								}
							}
							if(!diseaString.equals("")){
								sel.setText(diseaString);
							}
							
							gridviewAdapter.notifyDataSetChanged();
							
							System.out.println("111_____:"+selidsting);
							
						}
						
					} else {
						Toast.makeText(FoodSuitesearchNew.this, "网络链接异常",
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			protected void cancelProgressDlg() {
			}

		}.execute();
	}

	/**
	 * Rebuilds the history list from DB_Food records of type "1". The first row is a header with
	 * stars 99, and each stored search becomes a row with stars 999.
	 */
	private void initData() { // 数据库查询

		for (int i = 0; i < issel.length; i++) {
			if (issel[i]) {
				savedDiseaseList.add(selids[i]);

			}
		}
		dataList.clear();
		dataListhis.clear();
		searchcontent.clear();
		try {
			List<Linkman> lists = DB_Food.getInstance(FoodSuitesearchNew.this)
					.getbytype("1");
			System.out.println("----:" + lists.size());
			FoodYjVo.FoodYjVoAnswer answer1 = new FoodYjVo.FoodYjVoAnswer(
					"搜索历史", Double.valueOf("99"), "", "", "");
			dataListhis.add(answer1);
			// Removes later records that match an earlier one on both keyword (num2) and label
			// (num3), keeping the first occurrence. Example: [A/x, B/y, A/x] becomes [A/x, B/y].
			// Scanning j downward keeps indices valid while removing.
			for (int i = 0; i < lists.size() - 1; i++) {
				for (int j = lists.size() - 1; j > i; j--) {
					if (lists.get(j).getnum2().equals(lists.get(i).getnum2())
							&& lists.get(j).getnum3()
									.equals(lists.get(i).getnum3())) {
						lists.remove(j);
					}
				}
			}
			
			for (int i = 0; i < lists.size(); i++) {
				// Constructor order is title, stars, function, pic, reason; the id string goes
				// into function and the label into reason, which the history click listener relies
				// on.
				FoodYjVo.FoodYjVoAnswer answer = new FoodYjVo.FoodYjVoAnswer(
						lists.get(i).getnum2() + "  " + lists.get(i).getnum3(),
						Double.valueOf("999"), lists.get(i).getnum4(), "",
						lists.get(i).getnum3());
				dataListhis.add(answer);
			}

		} catch (Exception e) {
		}
		// Sent even if the database read threw, so the view still switches to the possibly empty
		// history.
		mHandler.sendEmptyMessage(5);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.sel:
			// Tapping the condition label toggles the grid panel l1 open or closed.
			is_open = !is_open;
			if (is_open) {
				gridviewAdapter.notifyDataSetChanged();
				l1.setVisibility(View.VISIBLE);
			} else {
				gridviewAdapter.notifyDataSetChanged();
				l1.setVisibility(View.GONE);
			}

			break;
		case R.id.chat_btn_send:

			send(chat_send_text.getText().toString());
			break;
		default:
			break;
		}
	}

	private void send(String contString) {
		// Empty input does nothing.
		if (contString.length() > 0) {
			MobclickAgent.onEvent(this, "shiwuyiji_sousuo");
			// search maps keyword to label. A keyword repeated with the same label is not queued
			// again; if the label changed, the map is updated and a new record is queued.
			if (search.containsKey(contString)) {
				if (!sel.getText().toString()
						.equals(search.get(contString))) {
					search.put(contString, sel.getText().toString());
					searchcontent.add(new Linkman("1", contString, sel.getText()
							.toString(), selidsting, ""));
				}
			} else {
				search.put(contString, sel.getText().toString());
				searchcontent.add(new Linkman("1", contString,
						sel.getText().toString(), selidsting, ""));// 搜索
			}

			no_search.setVisibility(View.GONE);

			chat_send_text.setText("");
			is_open = false;
			l1.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(chat_send_text.getWindowToken(), 0);
			// The query shares the savedDiseaseList instance, so later grid taps change the same
			// list the request object holds.
			word = new YjSearchWord();
			word.setDiseases(savedDiseaseList);
			word.setPage(1);
			word.setWord(contString);
			new Thread(FoodSuitesearchNew.this).start();
		}
	}

	// 清除搜索历史缓存
	private void delcach() {
		DB_Food.getInstance(FoodSuitesearchNew.this).deletedata();
		initData();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the soft keyboard.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(chat_send_text.getWindowToken(), 0);
		return super.onTouchEvent(event);

	}

	@Override
	public void run() {
		try {
			if (!is_serch) {// 如果没在搜索
				is_serch = true;
				ApiService.getHttpService().findFoodSuite(word,
						new Callback<FoodYjVo>() {

							@Override
							public void success(FoodYjVo result, Response arg1) {
								is_serch=false;
								dataList.clear();
								// A header row with stars 99 is added only when there are answers,
								// which is why the size checks elsewhere compare against 1.
								if (result.getAnswers().size() > 0) {
									FoodYjVo.FoodYjVoAnswer answer1 = new FoodYjVo.FoodYjVoAnswer(
											"你要找的是", Double.valueOf("99"), "", "",
											"");
									dataList.add(answer1);
								}
								for (int i = 0; i < result.getAnswers().size(); i++) {
									// Escaped line breaks in the function and reason text become
									// CR LF, and "<br/>" becomes a newline, before display.
									FoodYjVo.FoodYjVoAnswer answer = new FoodYjVo.FoodYjVoAnswer(
											result.getAnswers().get(i)
													.getTitle(), Double
													.valueOf(result.getAnswers()
															.get(i).getStars()),
											result.getAnswers().get(i)
													.getFunction()
													.replaceAll("\\\\r\\\\\n",
															"\r\n")
													.replaceAll("<br/>", "\n"),
											result.getAnswers().get(i).getPic(),
											result.getAnswers().get(i)
													.getReason()
													.replaceAll("\\\\r\\\\\n",
															"\r\n")
													.replaceAll("<br/>", "\n"));

									dataList.add(answer);
									System.out
											.println("resultmyrun_____________:"
													+ dataList.get(i).getTitle());
								}
								if (mAdapter != null) {
									mAdapter.notifyDataSetChanged();
								}

								// No answers leads to message 3 (toast and empty state); otherwise
								// message 2 shows results and saves the queued searches.
								if (result.getAnswers().size() == 0) {
									mHandler.sendEmptyMessage(3);
								} else {
									mHandler.sendEmptyMessage(2);

								}
							}

							@Override
							public void failure(RetrofitError arg0) {
								is_serch=false;
								Toast.makeText(FoodSuitesearchNew.this,
										"网络链接异常", Toast.LENGTH_SHORT).show();
							}
						});
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// History is reloaded on every resume, so searches saved while away from this screen
		// appear on return.
		initData();
		MobclickAgent.onPageStart("FoodSuitesearch"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageStart("FoodSuitesearch");
		MobclickAgent.onPause(this);
	}
}
