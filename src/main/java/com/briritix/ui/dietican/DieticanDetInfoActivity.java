/*
 * Shows one dietitian's detail page. onCreate reads the "durl" and "did" intent extras, binds the
 * views and, when did is present, fetches the detail record on a background task. A non-null
 * result is stored in dieticanDetailVo, the scroll view is made visible and init() fills the
 * views; a null result only shows a failure toast. init() loads the photo from the server download
 * path, turns the title grade into a display title, and picks star drawables and a text colour
 * from a rating value. The back button finishes the activity.
 */
package com.briritix.ui.dietican;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;

public class DieticanDetInfoActivity extends BaseActivity{
	
	//返回
	private LinearLayout leftbt;
	private ImageView die_detinfoImg;
	private TextView die_detinfoName,die_detinfoHosptv,jobtitle,die_detinfoFieldTv,st1,st2,st3,st4,st5,scroll,die_detinfoTv;
	private ScrollView die_detInfo_scrollView;
	
	/**
	 * Overwritten in onCreate by the intent extra, so it is null rather than empty when the extra
	 * is missing.
	 */
	private String durl = "";
	/**
	 * Detail id from the intent; the background task parses it with Integer.valueOf, so it must
	 * hold decimal digits.
	 */
	private String did = "";
	/**
	 * Assigned only from a non-null fetch result, and init() runs only after that assignment.
	 */
	private DieticanDetailVo dieticanDetailVo;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_dietican_detinfo);
	        durl = getIntent().getStringExtra("durl");
	        did = getIntent().getStringExtra("did");
	        findView();
	        // Without an id no request is made, and the detail views keep their layout defaults.
	        if(did != null){
	        	getData();
	        }
	        onclick();
	    }
	    
	    private void findView(){
	    	leftbt = (LinearLayout) findViewById(R.id.leftbt);
	    	die_detinfoImg = (ImageView) findViewById(R.id.die_detinfoImg);
	    	die_detinfoName = (TextView) findViewById(R.id.die_detinfoName);
	    	die_detinfoHosptv = (TextView) findViewById(R.id.die_detinfoHosptv);
	    	jobtitle = (TextView) findViewById(R.id.jobtitle);
	    	die_detinfoFieldTv = (TextView) findViewById(R.id.die_detinfoFieldTv);
	    	st1 = (TextView) findViewById(R.id.st1);
	    	st2 = (TextView) findViewById(R.id.st2);
	    	st3 = (TextView) findViewById(R.id.st3);
	    	st4 = (TextView) findViewById(R.id.st4);
	    	st5 = (TextView) findViewById(R.id.st5);
	    	scroll = (TextView) findViewById(R.id.scroll);
	    	die_detInfo_scrollView = (ScrollView) findViewById(R.id.die_detInfo_scrollView);
	    	die_detinfoTv = (TextView) findViewById(R.id.die_detinfoTv);
	    }
	    
	    private void getData(){
	    	 // The server call runs in doInBackgroundTask, and onPostExecuted applies the result
	    	 // to the views.
	    	 new WinAsyncTask<Object, Integer, DieticanDetailVo>() {
	            @Override
	            protected DieticanDetailVo doInBackgroundTask(Object... params)
	                    throws Exception {
								return ApiService.getHttpService().dieticaldetail(Integer.valueOf(did));
	            }
	            @Override
	            protected void onPostExecuted(DieticanDetailVo result) {
	            	System.out.println("bb____:"+result);
	            	if (result != null) {
	            		dieticanDetailVo = result;
	            		Toast.makeText(DieticanDetInfoActivity.this,"获取成功",Toast.LENGTH_SHORT).show();
	            		// The scroll view is revealed only after a successful fetch, just before
	            		// init() fills its contents.
	            		die_detInfo_scrollView.setVisibility(View.VISIBLE);
	            		init();
	            	} else {
	            		Toast.makeText(DieticanDetInfoActivity.this,"获取失败",Toast.LENGTH_SHORT).show();
	            	}
	            }
	            @Override
	            protected void cancelProgressDlg() {
	            }
	        }.execute();
	    }
	    
	    private void init(){
	    	// The photo URL is the server base, then the download endpoint, then durl as the file
	    	// parameter.
	    	ImageLoader.getInstance().displayImage(ApiService.serverUrl+"index/processDownload?file="+
				   durl, die_detinfoImg);
	    	die_detinfoName.setText(dieticanDetailVo.getDieticanName());
	    	die_detinfoHosptv.setText(dieticanDetailVo.getDepartment());
	    	die_detinfoTv.setText(dieticanDetailVo.getIntroduce());
	    	// Grade labels become display titles: the intermediate and junior grades both become
	    	// clinical dietitian, the senior grade becomes chief physician, and the associate
	    	// senior grade becomes associate chief physician. Any other text passes through
	    	// unchanged.
	    	String job = dieticanDetailVo.getTitle().replace("中级", "临床营养师").replace("初级", "临床营养师").replace("正高", "主任医师").replace("副高", "副主任医师");
	    	jobtitle.setText(job);
	    	String filedString = dieticanDetailVo.getDomain();
	    	filedString.split(",");
	    	// The domain string is shown as received, commas included.
	    	die_detinfoFieldTv.setText(filedString);
	    	dieticanDetailVo.getEvaluateType();//评分
	    	String starts = "4.5";//星级
	    	scroll.setText("9.5分");
	    	// Each branch colours the score text and fills stars st1 up to the rating's band with
	    	// that band's drawable. A rating of exactly x.5 then swaps the last filled star for
	    	// its half variant. For example, 0.5 falls in the first branch, which fills st1 and
	    	// then replaces it with the half icon. With starts at 4.5 the last branch runs: st1 to
	    	// st5 get the five-star drawable, and st5 then gets the half-star one.
	    	if(!starts.equals("")&& !starts.equals(null) && Double.valueOf(starts) <= 1){
				scroll.setTextColor(getResources().getColor(R.color.callhistory_red));
				st1.setBackgroundResource(R.drawable.icon_prompt_star_1);
				if (Double.valueOf(starts)==0.5) {
					st1.setBackgroundResource(R.drawable.icon_prompt_star_1h);
				}
			}else if(!starts.equals("")&& !starts.equals(null) && Double.valueOf(starts) > 1 && Double.valueOf(starts) <= 2){
				scroll.setTextColor(getResources().getColor(R.color.text_color_twostar));
				st1.setBackgroundResource(R.drawable.icon_prompt_star_2);
				st2.setBackgroundResource(R.drawable.icon_prompt_star_2);
				if (Double.valueOf(starts)==1.5) {
					st2.setBackgroundResource(R.drawable.icon_prompt_star_2h);
				}
			}else if(!starts.equals("")&& !starts.equals(null) && Double.valueOf(starts) > 2 && Double.valueOf(starts) <= 3){
				scroll.setTextColor(getResources().getColor(R.color.text_color_threestar));
				st1.setBackgroundResource(R.drawable.icon_prompt_star_3);
				st2.setBackgroundResource(R.drawable.icon_prompt_star_3);
				st3.setBackgroundResource(R.drawable.icon_prompt_star_3);
				if (Double.valueOf(starts)==2.5) {
					st3.setBackgroundResource(R.drawable.icon_prompt_star_3h);
				}
			}else if(!starts.equals("")&& !starts.equals(null) && Double.valueOf(starts) > 3 && Double.valueOf(starts) <= 4){
				scroll.setTextColor(getResources().getColor(R.color.text_color_fourtar));
				st1.setBackgroundResource(R.drawable.icon_prompt_star_4);
				st2.setBackgroundResource(R.drawable.icon_prompt_star_4);
				st3.setBackgroundResource(R.drawable.icon_prompt_star_4);
				st4.setBackgroundResource(R.drawable.icon_prompt_star_4);
				if (Double.valueOf(starts)==3.5) {
					st4.setBackgroundResource(R.drawable.icon_prompt_star_4h);
				}
			}else if(!starts.equals("")&& !starts.equals(null) && Double.valueOf(starts) > 4){
				scroll.setTextColor(getResources().getColor(R.color.text_color_fivestar));
				st1.setBackgroundResource(R.drawable.icon_prompt_star_5);
				st2.setBackgroundResource(R.drawable.icon_prompt_star_5);
				st3.setBackgroundResource(R.drawable.icon_prompt_star_5);
				st4.setBackgroundResource(R.drawable.icon_prompt_star_5);
				st5.setBackgroundResource(R.drawable.icon_prompt_star_5);
				if (Double.valueOf(starts)==4.5) {
					st5.setBackgroundResource(R.drawable.icon_prompt_star_5h);
				}
			}
	    }
	    
	    /**
	     * The back button closes this screen.
	     */
	    private void onclick(){
	    	leftbt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	    }
}
