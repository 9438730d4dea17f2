/*
 * Shows dietitian search results for a keyword passed in the launching intent, narrowed by a
 * location filter and a domain filter that the user picks from a shared dropdown list. getdata
 * runs a fresh page-1 search, saves a non-empty keyword to the search-history database and
 * replaces the result adapter. onloadmore, driven by the XListView pull-up, requests the next page
 * and appends it to the same list. Both requests reuse one DieSearchVo and read their filters from
 * the text of the address, dietican_tag and edit_search views, so those views must be bound before
 * either runs. The flags is_addressopen and is_tagopen decide which filter a dropdown tap changes.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.DieticanSearchResultThreeAdapter;
import com.briritix.adapter.DieticanSearchTypeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.DieSearchVo;
import com.briritix.attentionVo.RecommendDieVo;
import com.briritix.attentionVo.TagType;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.Linkman;
import com.briritix.db.DB_DieticanSearch;
import com.briritix.jkqapp.R;
import com.briritix.selfdefinedview.XListView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanSearchLastActivity extends Activity implements View.OnClickListener, XListView.IXListViewListener {

	private RelativeLayout search_no_result;
	private LinearLayout leftbt,lin_address,lin_tag, lin_seltype;
	private TextView text_search,address,address_next,dietican_tag,tag_next,edit_search;
	private ListView sel_type_listview;
	private DieticanSearchTypeAdapter adapter;
	/**
	 * Cached location options. They are fetched once, with the catch-all entry first.
	 */
	List<String> listaddress = new ArrayList<String>();
	/**
	 * Cached domain options, built the same way as listaddress.
	 */
	List<String> listtag = new ArrayList<String>();
	/**
	 * Points to whichever of listaddress or listtag the dropdown shows, so item-click positions
	 * index into it.
	 */
	List<String> list = new ArrayList<String>();
	/**
	 * One flag per entry in list, marking the entry that matches the current filter text.
	 */
	private boolean[] is_sel;
	/**
	 * At most one of these two flags is true, because every branch that sets one clears the other.
	 */
	private boolean is_addressopen = false;
	private boolean is_tagopen = false;
	private XListView dietican_search_listview; 
	private DieticanSearchResultThreeAdapter adapterresult;
	List<DieticanDetailVo> listresult = new ArrayList<DieticanDetailVo>();
	List<DieticanDetailVo> listrecommend = new ArrayList<DieticanDetailVo>();
	/**
	 * True while a next-page request is in flight, so onLoadMore does not start a second one.
	 */
	private boolean is_getmore = false;
	/**
	 * Parsed with Integer.valueOf for each request, so it must stay a numeric string.
	 */
	private String editkey,flag = "0";
	/**
	 * The last page merged into the results. It moves forward only after a load-more returns
	 * items.
	 */
	private int page = 1;
	/**
	 * A single request object whose fields getdata and onloadmore overwrite before each call.
	 */
	DieSearchVo inputVo = new DieSearchVo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dieican_search_last);
		editkey = getIntent().getStringExtra("editkey");
		// When the intent carries no flag, the default "0" from the field is overridden with "1".
		if(getIntent().getStringExtra("flag")!=null){
		   flag = getIntent().getStringExtra("flag");
		}else{
		   flag = "1";
		}
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		leftbt.setOnClickListener(this);
		lin_address=(LinearLayout) findViewById(R.id.lin_address);
		lin_address.setOnClickListener(this);
		lin_tag=(LinearLayout) findViewById(R.id.lin_tag);
		lin_tag.setOnClickListener(this);
		search_no_result = (RelativeLayout) findViewById(R.id.search_no_result);
		lin_seltype=(LinearLayout) findViewById(R.id.lin_seltype);
		lin_seltype.setVisibility(View.GONE);
		text_search = (TextView)findViewById(R.id.text_search);
		text_search.setOnClickListener(this);
		dietican_search_listview = (XListView) findViewById(R.id.dietican_search_listview);
		dietican_search_listview.setPullLoadEnable(true);
		dietican_search_listview.setPullRefreshEnable(false);
		dietican_search_listview.setXListViewListener(this);
		address = (TextView) findViewById(R.id.address);
		address_next = (TextView) findViewById(R.id.address_next);
		dietican_tag = (TextView) findViewById(R.id.dietican_tag);
		tag_next=(TextView) findViewById(R.id.tag_next);
		edit_search = (TextView) findViewById(R.id.edit_search);
		// The hint text depends on the flag value, "1" or anything else.
		if(flag.equals("1")){
			edit_search.setHint("通过医院/姓名搜索营养专家");
		}else{
			edit_search.setHint("通过医院/姓名搜索营养医生");
		}
		edit_search.setText(editkey);
		edit_search.setOnClickListener(this);
		// Must come after the address, tag and search views are bound, because getdata reads their
		// text.
		getdata();
		sel_type_listview =(ListView)findViewById(R.id.sel_type_listview);
		sel_type_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Writes the tapped entry into whichever filter's dropdown is open, then searches
				// again from page 1 and closes the dropdown.
				if(is_addressopen==true){
					address.setText(list.get(arg2));
					MobclickAgent.onEvent(DieticanSearchLastActivity.this, "2_0_diyu");
				}else if(is_tagopen==true){
					dietican_tag.setText(list.get(arg2));
					MobclickAgent.onEvent(DieticanSearchLastActivity.this, "2_0_shanchang");
				}
				getdata();
				lin_seltype.setVisibility(View.GONE);
				address.setTextColor(getResources().getColor(R.color.hometext));
				dietican_tag.setTextColor(getResources().getColor(R.color.hometext));
				is_tagopen=false;
				is_addressopen=false;
			}
		});
	}
	
	
	private void getdata(){
		// Each new search starts over at page 1.
		page = 1;
		inputVo.setPage(page);
		inputVo.setPageSize(10);
		inputVo.setFlag(Integer.valueOf(flag));
		// The catch-all first entry is sent as an empty location. The domain on the next line gets
		// the same treatment.
		inputVo.setLocatcionName(address.getText().toString().equals("全国")?"":address.getText().toString());
		inputVo.setDomain(dietican_tag.getText().toString().equals("所有领域")?"":dietican_tag.getText().toString());
		inputVo.setKeywords(edit_search.getText().toString());
		// The keyword is saved to history before the request is sent, so it is recorded even if
		// the request fails.
		if(!edit_search.getText().toString().equals("")){
			Linkman searchHistoryItem = new Linkman();
			searchHistoryItem.setnum1(User.readTocken());
			searchHistoryItem.setnum2(edit_search.getText().toString());
			DB_DieticanSearch.getInstance(this).save(searchHistoryItem);
		}
		ApiService.getHttpService().dieSearch(inputVo,new Callback<RecommendDieVo>() {
			@Override
			public void success(RecommendDieVo dieticanDetailVos, Response arg1) {
				listresult.clear();
				// no search hits: show the recommended dieticians instead
				if(dieticanDetailVos.getSearchDieList()==null||dieticanDetailVos.getSearchDieList().size()<=0){
					search_no_result.setVisibility(View.VISIBLE);
					// In this branch the adapter shows the recommendation list, not listresult.
					listrecommend = dieticanDetailVos.getRecommendDieList();
					adapterresult = new DieticanSearchResultThreeAdapter(DieticanSearchLastActivity.this, listrecommend);
					dietican_search_listview.setAdapter(adapterresult);
				}else{
					search_no_result.setVisibility(View.GONE);
					// listresult takes the response's list object itself, and the adapter shares
					// it. A later addAll in onloadmore is therefore shown through
					// notifyDataSetChanged.
					listresult=dieticanDetailVos.getSearchDieList();
					adapterresult = new DieticanSearchResultThreeAdapter(DieticanSearchLastActivity.this, listresult);
					dietican_search_listview.setAdapter(adapterresult);
				}
			}

			// On failure the list already on screen stays as it is.
			@Override
			public void failure(RetrofitError error) {
			}
		});
	}
	
	private void onloadmore(){
		is_getmore = true;
		// The request asks for page+1 without changing page. Example: with page 1, page 2 is
		// requested and page becomes 2 only if results come back, so an empty reply leaves page at
		// 1 and the next pull asks for page 2 again.
		inputVo.setPage(page+1);
		inputVo.setPageSize(10);
		inputVo.setFlag(Integer.valueOf(flag));
		inputVo.setLocatcionName(address.getText().toString().equals("全国")?"":address.getText().toString());
		inputVo.setDomain(dietican_tag.getText().toString().equals("所有领域")?"":dietican_tag.getText().toString());
		inputVo.setKeywords(edit_search.getText().toString());
		ApiService.getHttpService().dieSearch(inputVo,new Callback<RecommendDieVo>() {
			@Override
			public void success(RecommendDieVo dieticanDetailVos, Response arg1) {
				if(dieticanDetailVos.getSearchDieList()!=null){
					if(dieticanDetailVos.getSearchDieList().size()>0){
						listresult.addAll(dieticanDetailVos.getSearchDieList());
						adapterresult.notifyDataSetChanged();
						page++;
					}
				}
				// Runs whether or not items arrived. This clears is_getmore and stops the footer
				// spinner.
				onLoadComplete();
			}

			@Override
			public void failure(RetrofitError error) {
				// Also clears is_getmore on failure, so the user can pull again to retry.
				onLoadComplete();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.text_search:
			MobclickAgent.onEvent(DieticanSearchLastActivity.this, "2_0_sousuo");
			getdata();
			break;
		case R.id.edit_search:
			// Returns to the keyword-entry screen with the same flag and closes this one, rather
			// than editing the text in place.
			Intent intent_edit = new Intent(DieticanSearchLastActivity.this,DieticanSearchActivity.class);
			intent_edit.putExtra("flag", flag);
			startActivity(intent_edit);
			finish();
			break;
		case R.id.lin_address:
			// Tapping the location header toggles its dropdown. Opening it highlights the location
			// header and resets the domain header, because only one dropdown is open at a time.
			if(is_addressopen==false){
				lin_seltype.setVisibility(View.VISIBLE);
				address.setTextColor(getResources().getColor(R.color.alahgreen));
				address_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_off));
				dietican_tag.setTextColor(getResources().getColor(R.color.hometext));
				tag_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				is_addressopen=true;
				is_tagopen=false;
				// Cleared before a fetch, so a tap that arrives before the options load finds no
				// entries.
				list = new ArrayList<String>();
				// Locations are fetched only while the cache is empty. A failed fetch leaves it
				// empty, so the next open tries again.
				if(listaddress.size()==0){
					ApiService.getHttpService().getLocations(new Callback<List<String>>() {
						
						@Override
						public void success(List<String> incoming, Response arg1) {
							listaddress.add("全国");
							listaddress.addAll(incoming);
							list = listaddress;
							setaddressadapte();
						}
						
						@Override
						public void failure(RetrofitError arg0) {
						}
					});
				}else{
					list = listaddress;
					setaddressadapte();
				}
			}else{
				lin_seltype.setVisibility(View.GONE);
				address.setTextColor(getResources().getColor(R.color.hometext));
				dietican_tag.setTextColor(getResources().getColor(R.color.hometext));
				address_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				tag_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				is_addressopen=false;
				is_tagopen=false;
			}
			break;
		case R.id.lin_tag:
			// Works like the location branch above, for the domain list.
			if(is_tagopen==false){
				lin_seltype.setVisibility(View.VISIBLE);
				address.setTextColor(getResources().getColor(R.color.hometext));
				dietican_tag.setTextColor(getResources().getColor(R.color.alahgreen));
				address_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				tag_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_off));
				is_tagopen=true;
				is_addressopen=false;
				list = new ArrayList<String>();
				if(listtag.size()==0){
					ApiService.getHttpService().getGoodAtField(new Callback<List<TagType>>() {
						
						@Override
						public void success(List<TagType> incoming, Response arg1) {
							listtag.add("所有领域");
							for(int i=0;i<incoming.size();i++){
								// Only the name of each TagType is kept as a dropdown entry.
								listtag.add(incoming.get(i).getTagTypeName());
							}
							list = listtag;
							settypeadapte();
						}
						
						@Override
						public void failure(RetrofitError arg0) {
						}
					});
				}else{
					list = listtag;
					settypeadapte();
				}
			}else{
				lin_seltype.setVisibility(View.GONE);
				address.setTextColor(getResources().getColor(R.color.hometext));
				dietican_tag.setTextColor(getResources().getColor(R.color.hometext));
				address_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				tag_next.setBackgroundDrawable(getResources().getDrawable(R.drawable.listitem_icon_on));
				is_tagopen=false;
				is_addressopen=false;
			}
			break;
		}
	}

	/**
	 * Marks the entry whose text equals the current location. Example: for list ["全国","A","B"]
	 * with "A" shown, is_sel is [false,true,false]. An empty location text marks the first,
	 * catch-all entry.
	 */
	private void setaddressadapte(){
		is_sel = new boolean[list.size()];
		String sel=address.getText().toString();
		for(int i=0;i<list.size();i++){
			if(sel.equals(list.get(i))){
				is_sel[i]=true;
			}else{
				is_sel[i]=false;
			}
		}
		if(sel.equals("")||sel.equals(null)||sel==null){
			is_sel[0]=true;
		}
		adapter = new DieticanSearchTypeAdapter(this, list, is_sel);
		sel_type_listview.setAdapter(adapter);
	}
	
	/**
	 * Does the same as setaddressadapte, matching against the domain text instead.
	 */
	private void settypeadapte(){
		is_sel = new boolean[list.size()];
		String sel=dietican_tag.getText().toString();
		for(int i=0;i<list.size();i++){
			if(sel.equals(list.get(i))){
				is_sel[i]=true;
			}else{
				is_sel[i]=false;
			}
		}
		if(sel.equals("")||sel.equals(null)||sel==null){
			is_sel[0]=true;
		}
		adapter = new DieticanSearchTypeAdapter(this, list, is_sel);
		sel_type_listview.setAdapter(adapter);
	}
	
	@Override
	public void onRefresh() {
		onLoadComplete();
	}

	@Override
	public void onLoadMore() {
		// Ignores a pull while a previous load-more is still pending.
		if(is_getmore==false){
			onloadmore();
		}
	}

	/**
	 * Stops both list indicators and clears is_getmore. It is called on both outcomes of
	 * onloadmore, and on refresh.
	 */
	private void onLoadComplete(){
		dietican_search_listview.stopRefresh();
		dietican_search_listview.stopLoadMore();
		dietican_search_listview.setRefreshTime("已经是最新数据了！");
		is_getmore = false;
	}
}
