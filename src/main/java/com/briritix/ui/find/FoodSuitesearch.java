/*
 * Searches for food suggestions by a typed keyword and a set of chosen diseases, and keeps a local
 * history of past searches. The disease chips are three parallel arrays of names, server ids and
 * selection flags. gethealth preselects chips from the user's diseases on the server, and each tap
 * rebuilds the selected id list, the comma-joined id string and the label text. send records the
 * query, builds a YjSearchWord and starts run on a new thread; the request callback fills dataList
 * and posts message 2 or 3 to mHandler. Message 2 saves queued queries to DB_Food, and initData,
 * run on every resume, reads them back into the history list and posts message 5.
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

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Serves as its own Runnable so that send and a history tap can start the search with new
 * Thread(this).
 */
public class FoodSuitesearch extends BaseActivity implements View.OnClickListener,Runnable {
	
    private LinearLayout leftbt,rightbt;
	private ListView mListView,mListView_his;
	private List<FoodYjVo.FoodYjVoAnswer> dataList = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
	private List<FoodYjVo.FoodYjVoAnswer> dataListhis = new ArrayList<FoodYjVo.FoodYjVoAnswer>();
	private RelativeLayout chat_btn_send;
	private EditText chat_send_text;
	private foodsearchadapter mAdapter;
	private foodsearchadapter mAdapterhis;
	private TextView sel,no_search;
	private BaseAdapter gridviewAdapter;
	private GridView sel_type;
	 /**
	  * Server ids of the selected chips, sent as the diseases of each search and rebuilt from
	  * issel on every chip tap.
	  */
	 private List<Integer> savedDiseaseList = new ArrayList<Integer>();
	/**
	 * Index i of selStrings, selids and issel describes one chip, so the three arrays must keep
	 * the same length and order; the grid adapter takes its count from selStrings.
	 */
	private String[] selStrings = { "高血压", "高血脂", "冠心病", "脂肪肝", "肥胖", "糖尿病", "贫血", "骨质疏松", "痛风", "孕妇", "产妇" };
	  /**
	   * Holds each chip name as its own key; gethealth uses it only as a set to test server
	   * disease names against.
	   */
	  private Map<String, String> direaseMap = new HashMap<String, String>();
	private int[] selids={11,12,13,6,18,19,29,24,17,101,102};
	private boolean[] issel={false,false,false,false,false,false,false,false,false,false,false};
	 private List<Linkman> record = new ArrayList<Linkman>(); 
	 /**
	  * Maps each keyword sent from this screen to the disease label it was last sent with.
	  */
	 private Map<String, String> search = new HashMap<String, String>();
	 /**
	  * Queries waiting to be written to DB_Food; each Linkman holds type "1", the keyword, the
	  * disease label and the id string.
	  */
	 private List<Linkman> searchcontent= new ArrayList<Linkman>();
	 private LinearLayout l1;
	 private  YjSearchWord word;
	 private LinearLayout search_title;
	/**
	 * Comma-joined ids of the selected chips, e.g. "11,19" when the first and sixth chips are on;
	 * it is stored with each query and read back by a history tap.
	 */
	private String selidsting="";
	public   String keyword="";
	private boolean is_open=false;
	/**
	 * Volatile because run reads and sets it on a worker thread while other code resets it.
	 */
	private volatile boolean is_serch=false;
	 String diseases = "";
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foodsuitesearch);
        // initView posts message 1, which builds gridviewAdapter; chip taps and the gethealth
        // result call notifyDataSetChanged on it, so that message has to be handled before they
        // run.
        initView();
   	    gethealth();
    }
    
    private void initView() {
     
    	mListView = (ListView) findViewById(R.id.foodsearchlstview);
    	mListView_his = (ListView) findViewById(R.id.foodsearchlstview_his);
    	chat_btn_send=(RelativeLayout) findViewById(R.id.chat_btn_send);
    	sel=(TextView) findViewById(R.id.sel);
    	no_search=(TextView) findViewById(R.id.no_search);
    	l1=(LinearLayout)findViewById(R.id.l1);
    	search_title=(LinearLayout)findViewById(R.id.search_title);
    	chat_send_text=(EditText) findViewById(R.id.chat_send_text);
    	sel_type = (GridView) findViewById(R.id.sel_type);
    	leftbt = (LinearLayout) findViewById(R.id.leftbt);
    	rightbt = (LinearLayout) findViewById(R.id.rightbt);
    	leftbt.setOnClickListener(this);
    	rightbt.setOnClickListener(this);
    	sel.setOnClickListener(this);
    	chat_btn_send.setOnClickListener(this);
    	sel_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped chip, then rebuilds the id list, id string and label from all
				// flags, so their order follows chip order rather than tap order.
				issel[position] = ! issel[position];
				String selname="";
				savedDiseaseList.clear();
				selidsting="";
				// the last two entries exclude each other
				if  (position==issel.length-2||position==issel.length-1)
				{   
					// For example, with chip 9 on, tapping chip 10 turns 10 on and 9 off.
					if(position==issel.length-1)
						issel[issel.length-2]=false;
					else if(position==issel.length-2)
						issel[issel.length-1]=false;
						
				}
				// Example: flags on at 0 and 5 give savedDiseaseList [11, 19], selidsting "11,19"
				// and the two names joined by a comma as the label; with no flag on, the label is
				// empty.
				for (int i = 0;i<issel.length;i++)
				{
					if(issel[i])
					{
						 savedDiseaseList.add(selids[i]);;
						if(selname.equals(""))
							selname=selStrings[i];
					    else
					    	selname=selname+","+selStrings[i];
						
						if (selidsting.equals(""))
							selidsting=selids[i]+"";
						else
						  selidsting=selidsting+","+selids[i]+"";
					}
					else if (savedDiseaseList.contains(selids[i])) {
						savedDiseaseList.remove(selids[i]);
			        }
					
				}
				 gridviewAdapter.notifyDataSetChanged();
				 sel.setText(selname+"");
			}
		});
    	
    	mListView_his.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only history rows (stars 999) start a search; the header row with stars 99 is
				// ignored.
				if(dataListhis.get(position).getStars()==999)
				{
				   savedDiseaseList.clear();
				   // A history row's function field holds the stored id string; empty tokens are
				   // skipped, so an empty id string yields no diseases instead of a failed Integer
				   // parse.
				   String[] strings=dataListhis.get(position).getFunction().split(",");
				   for(int i=0;i<strings.length;i++)
					   if (!strings[i].equals(""))
				      savedDiseaseList.add(Integer.valueOf(strings[i]));
				    word=new YjSearchWord();
				    word.setDiseases(savedDiseaseList);
				    word.setPage(1);
				    // A history title is the keyword and the disease text joined by two spaces,
				    // and only the keyword part is sent as the word.
				    String title=dataListhis.get(position).getTitle();
				    word.setWord(title.substring(0, title.lastIndexOf("  ")));
				    // The reason field holds the stored disease label, shown as the current
				    // selection; the chip flags are left unchanged.
				    sel.setText(dataListhis.get(position).getReason());
				    
				    keyword=dataListhis.get(position).getTitle();
					 new Thread( FoodSuitesearch.this).start();
				 
				  }
			}
		});
    	
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Stars 99 marks the header row at the top of the results; any other row opens the
				// detail screen, using the word of the search that produced the rows.
				if (!(dataList.get(position).getStars()==99))
				{
				  Intent intent=new Intent( FoodSuitesearch.this,FoodSuitesearchLook.class);
			      intent.putExtra("keyword", word.getWord());
			     intent.putExtra("title", dataList.get(position).getTitle());
			     intent.putExtra("jbcontent",sel.getText().toString());
			     intent.putExtra("pic", dataList.get(position).getPic());
			     intent.putExtra("starts",dataList.get(position).getStars()+"");
			     intent.putExtra("reson",dataList.get(position).getReason());
				 intent.putExtra("yyjj", dataList.get(position).getFunction());
				  startActivity(intent);
				}
			}
		});
    	mHandler.sendEmptyMessage(1);
    }
    
    private void gethealth() {
  	  

		// Fills the name lookup before the request so the result can be matched against it.
		for (int i = 0; i < selStrings.length; i++) {
			direaseMap.put(selStrings[i], selStrings[i]);
		}

		new WinAsyncTask<Object, Integer, SmsVo>() {
			@Override
			protected SmsVo doInBackgroundTask(Object... params) throws Exception {

				return ApiService.getHttpService().getdiseases();
			}

			protected void onPostExecuted(SmsVo result) {

				if (result != null) {
					if (result.getCode() == 0) {

						diseases = result.getInfo();
						String diseaString = "";
						// The info lists names split by "|" or ","; example: "A|B,C" where A and B
						// are chip names gives the label "A,B", turns their flags on and appends
						// their ids to selidsting, while C is dropped.
						if (!diseases.equals("无")) {
							String temp[] = diseases.replace("|", ",").split(",");
							Map<String, String> tempmap = new HashMap<String, String>();
							for (int i = 0; i < temp.length; i++) {
								if (direaseMap.containsKey(temp[i])) {
									tempmap.put(temp[i], "");
									if (diseaString.equals(""))
										diseaString = temp[i];
									else
										diseaString = diseaString + "," + temp[i];

								}
							}
							// Walks the chips in their own order, so ids are appended by chip
							// position, not by the order the server listed them.
							for (int i = 0; i < selStrings.length; i++) {
								if (tempmap.containsKey(selStrings[i])) {
									issel[i] = true;
									savedDiseaseList.add(selids[i]);;
									if (selidsting.equals(""))
										selidsting=selids[i]+"";
								    else
								    	selidsting=selidsting+","+selids[i]+"";
								}
							}
							if(!diseaString.equals(""))
				             sel.setText(diseaString);
				             // Runs whenever the info is not the none marker, even if no name
				             // matched, since only the setText above is under that if.
				             gridviewAdapter.notifyDataSetChanged();
				             System.out.println("111_____:"+selidsting);
					
						}
						;
					} else {
						Toast.makeText(FoodSuitesearch.this, "网络链接异常", Toast.LENGTH_SHORT).show();
					}
				}
			}

			protected void cancelProgressDlg() {
			};

		}.execute();
	}

	private Handler mHandler = new Handler() {
		// All search and history UI updates go through here, on the looper of the thread that
		// created this field.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:

				// Each cell is inflated fresh and colored from issel, so notifyDataSetChanged is
				// enough to show a changed selection.
				gridviewAdapter = new BaseAdapter() {
					public View getView(int position, View convertView, ViewGroup parent) {
						View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.gridview_item, null);
						TextView textview = (TextView) view.findViewById(R.id.textview);
						textview.setText(selStrings[position]);
						if (issel[position]) {

							
							textview.setBackgroundResource(R.drawable.chat_input_bgsel);
							textview.setTextColor(getResources().getColor(R.color.alahgreen));

						} else {
							textview.setBackgroundResource(R.drawable.chat_input_bg);
							textview.setTextColor(getResources().getColor(R.color.text_color_border));
						}

						return view;
					}

					public long getItemId(int position) {
						return position;
					}

					public Object getItem(int position) {
						return selStrings[position];
					}

					public int getCount() {
						return selStrings.length;
					}
				};
				sel_type.setAdapter(gridviewAdapter);

				break;

			
			case 2:
		    	is_serch=false;
		    	// dataList starts with a header row whenever there are answers, so more than one
		    	// item means at least one real result.
		    	if(dataList.size()>1)
		    	   no_search.setVisibility(View.GONE);
		    	else
		    		no_search.setVisibility(View.VISIBLE);
		    	mListView.setVisibility(View.VISIBLE);
		    	mListView_his.setVisibility(View.GONE);
		    			// Every queued query is saved, including ones saved on earlier results,
		    			// since searchcontent is cleared only in initData; initData collapses
		    			// repeated keyword and label pairs when reading.
		    			for(int i=0;i<searchcontent.size();i++)
				        {
		    				
				    		Linkman link=new Linkman("1", searchcontent.get(i).getnum2(),searchcontent.get(i).getnum3(),searchcontent.get(i).getnum4(),"");
				   			DB_Food.getInstance( FoodSuitesearch.this).save(link);
				        }
						 mAdapter = new foodsearchadapter( FoodSuitesearch.this,dataList);
						 mListView.setAdapter(mAdapter);
			       break;	
		       
			case 3:
				 is_serch=false;
				  no_search.setVisibility(View.VISIBLE);
		    	Toast.makeText( FoodSuitesearch.this, "已经很努力，但还是没有搜到哦！", Toast.LENGTH_SHORT).show();
		    	// The empty notice stays only if history has nothing beyond its header, in which
		    	// case the header is cleared too.
		    	if(dataListhis.size()>1)
			    	   no_search.setVisibility(View.GONE);
		    	else
		    	{	dataListhis.clear();
			    	no_search.setVisibility(View.VISIBLE);
		    	}
		    	break;	
		    	
			case 4:
		    	// Same saving as message 2, but shows the history list instead of the results.
		    	mListView.setVisibility(View.GONE);
		    	mListView_his.setVisibility(View.VISIBLE);
		    			for(int i=0;i<searchcontent.size();i++)
				        {
				    		Linkman link=new Linkman("1", searchcontent.get(i).getnum2(),searchcontent.get(i).getnum3(),searchcontent.get(i).getnum4(),"");
				   			DB_Food.getInstance( FoodSuitesearch.this).save(link);
				        }
				   		 mAdapterhis = new foodsearchadapter( FoodSuitesearch.this,dataListhis);
						 mListView_his.setAdapter(mAdapterhis);
			       break;	
			case 5:
				
				 // Posted by initData, which has just cleared dataList, so the result list is
				 // reset empty and hidden while history is shown.
				 if(dataListhis.size()>1)
			    	   no_search.setVisibility(View.GONE);
			    	else
			    	{	dataListhis.clear();
				    	no_search.setVisibility(View.VISIBLE);
			    	}
				 mAdapter = new foodsearchadapter( FoodSuitesearch.this,dataList);
				 mListView.setAdapter(mAdapter);
				 mListView.setVisibility(View.GONE);
				 mListView_his.setVisibility(View.VISIBLE);
				 mAdapterhis = new foodsearchadapter( FoodSuitesearch.this,dataListhis);
				 mListView_his.setAdapter(mAdapterhis);
				 break;
			}
		}

	};
	private void initData()
	{   
		 for(int i=0;i<issel.length;i++)
		 {
			 if(issel[i])
			 {
				 savedDiseaseList.add(selids[i]);
			 }
		 }
	   dataList.clear();
	   dataListhis.clear();
	   searchcontent.clear();
	    try {
	        // Stored queries of type "1", the type that messages 2 and 4 write.
	        List<Linkman> lists=DB_Food.getInstance(this).getbytype("1");
	        
	        
	        System.out.println("----:"+lists.size());
	        // Header row with stars 99, which the history click skips and the size checks in
	        // messages 3 and 5 count apart from real entries.
	        FoodYjVo.FoodYjVoAnswer answer1=new FoodYjVo.FoodYjVoAnswer("搜索历史", 99d, "", "","");
	    dataListhis.add(answer1);
	    // drop later entries with the same keyword and disease text
	    for(int i=0;i<lists.size()-1;i++)
	         for(int j=lists.size()-1;j>i;j--)
	         {
	        	 if( lists.get(j).getnum2().equals(lists.get(i).getnum2())&&lists.get(j).getnum3().equals(lists.get(i).getnum3()))
	        	 {
	        		 lists.remove(j);
	        	 }
	         }
	        for(int i=0;i<lists.size();i++){
	        	// The title is keyword and label joined by two spaces, stars 999 marks a history
	        	// row, the function slot holds the id string and the reason slot the label, the
	        	// layout the history click reads back.
	        	FoodYjVo.FoodYjVoAnswer answer=new FoodYjVo.FoodYjVoAnswer(lists.get(i).getnum2()+"  "+lists.get(i).getnum3(), 999d, lists.get(i).getnum4(), "",lists.get(i).getnum3());
	        	dataListhis.add(answer);
	        	
	        }
	        
	        } catch(Exception e){
	        	
	        }
	   
	    mHandler.sendEmptyMessage(5);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.leftbt:// 返回按钮

			finish();

			break;
		case R.id.sel:
			 // Toggles the visibility of the chip panel l1.
			 is_open= !is_open;
			  if(is_open)
			  {
				  gridviewAdapter.notifyDataSetChanged();
				  l1.setVisibility(View.VISIBLE); 
			  }
			   
			  else
			  {
				  gridviewAdapter.notifyDataSetChanged();
				  l1.setVisibility(View.GONE);
			  }
		   break;
		   
		case R.id.chat_btn_send:// 发送
			String s = this.chat_send_text.getText().toString();
		   send(s);
		   break;
		}

	}
	
    private void send(String contString) {
    	if (contString.length() > 0) {
			MobclickAgent.onEvent( FoodSuitesearch.this, "shiwuyiji_sousuo");
			
		// A keyword is queued for history when it is new on this screen or its label changed since
		// it was last sent; sending the same word twice with the same chips queues it once.
		if(search.containsKey(contString))
		{
		    if (!sel.getText().toString().equals(search.get(contString)))
		    {    search.put(contString,sel.getText().toString());
		    	 searchcontent.add(new Linkman("1", contString,sel.getText().toString(),selidsting,""));
		    }
		}
		else
		{
			 search.put(contString,sel.getText().toString());
		     searchcontent.add(new Linkman("1", contString,sel.getText().toString(),selidsting,""));
		}    
			 no_search.setVisibility(View.GONE);
			 chat_send_text.setText("");
			 // Closes the chip panel and hides the keyboard before the request goes out.
			 is_open=false;
			 l1.setVisibility(View.GONE);
		     InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);      
		     imm.hideSoftInputFromWindow(chat_send_text.getWindowToken(), 0);
				 word=new YjSearchWord();
				 word.setDiseases(savedDiseaseList);
				 word.setPage(1);
				 word.setWord(contString);
		     new Thread( FoodSuitesearch.this).start();
    	}
	}
    
	 /**
	  * Deletes all stored history and rebuilds the lists, which posts message 5.
	  */
	 private void delcach() {

	    	 DB_Food.getInstance(FoodSuitesearch.this).deletedata();
	    	 initData();
	       
	    }
    
	 @Override
		public boolean onTouchEvent(MotionEvent event) {
		 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);      
	     imm.hideSoftInputFromWindow(chat_send_text.getWindowToken(), 0);
			return super.onTouchEvent(event);
		}
	@Override
	public void run() {
		try {
			// While a request is pending this call does nothing, so the newer query is dropped
			// rather than queued.
			if (!is_serch) {
				is_serch=true;
				ApiService.getHttpService().findFoodSuite(word, new retrofit.Callback<FoodYjVo>(){

					public void success(FoodYjVo result, Response arg1) {
						is_serch=false;
						// dataList is rebuilt from scratch, with a header row only when there are
						// answers.
						dataList.clear();
						if (result.getAnswers().size()>0)
						{	  
							FoodYjVo.FoodYjVoAnswer answer1 = new FoodYjVo.FoodYjVoAnswer("你要找的是", 99d, "", "", "");
				    	    dataList.add(answer1);
						}
					    
						 for(int i=0;i<result.getAnswers().size();i++)
						 {
							 // Copies each answer, turning <br/> tags in the function and reason
							 // texts into line breaks for display.
							 FoodYjVo.FoodYjVoAnswer answer=new FoodYjVo.FoodYjVoAnswer(result.getAnswers().get(i).getTitle(), result.getAnswers().get(i).getStars(),result.getAnswers().get(i).getFunction().replaceAll("\\\\r\\\\\n", "\r\n").replaceAll("<br/>", "\n"),
									  result.getAnswers().get(i).getPic(),result.getAnswers().get(i).getReason().replaceAll("\\\\r\\\\\n", "\r\n").replaceAll("<br/>", "\n"));
							 dataList.add(answer); 
							 System.out.println("resultmyrun_____________:"+dataList.get(i).getTitle());
						 }
						 if (mAdapter != null)
							 mAdapter.notifyDataSetChanged();
							
						 // No answers goes to message 3, which shows the empty notice; otherwise
						 // message 2 shows the results and saves the queued queries.
						 if(result.getAnswers().size()==0)
					 	   mHandler.sendEmptyMessage(3);
                         else
					 	   mHandler.sendEmptyMessage(2);
						
					}

					public void failure(RetrofitError arg0) {
						// Resets the flag so a new query can be sent after a failed request.
						is_serch=false;
						Toast.makeText( FoodSuitesearch.this, "网络链接异常", Toast.LENGTH_SHORT).show();
					}
					
				});
		
			}
	    	}catch(Exception e){}
		}
	 @Override
		public void onResume() {
		 super.onResume();
		 // History is reloaded on every resume, so coming back from the detail screen shows
		 // history rather than the last results.
		 initData();
			MobclickAgent.onPageStart("FoodSuitesearch"); // 统计页面
			MobclickAgent.onResume(this); // 统计时长
		}

		@Override
		public void onPause() {
			super.onPause();
			// Ends the page and session timing started in onResume.
			MobclickAgent.onPageEnd("FoodSuitesearch");
			MobclickAgent.onPause(this);
		}

}
