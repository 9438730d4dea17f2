/*
 * Collects a keyword for a dietitian search, either typed or tapped from this user's earlier
 * searches, and hands it to DieticanSearchLastActivity as "editkey" together with the incoming
 * flag. gethistory fills listhistory and its adapter from Dietican_Search_dbMaster under
 * User.readTocken(). The clear button deletes those rows and calls gethistory again, which hides
 * the history block once the list is empty.
 */
package com.briritix.ui.dietican;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.briritix.bean.Linkman;
import com.briritix.datamaster.Dietican_Search_dbMaster;
import com.briritix.jkqapp.R;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索营养师的输入页：输入关键字或点一条搜索历史，打开 DieticanSearchLastActivity 显示结果。
 * 历史由结果页按当前 token 存入 DB_DieticanSearch，这里只读出和清除。
 */
public class DieticanSearchActivity extends Activity implements View.OnClickListener {

	private LinearLayout leftbt, lin_history;
	private EditText edit_search;
	private TextView text_search, clear_history;
	private ListView search_history_listview;
	private List<String> listhistory = new ArrayList<String>();
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietican_search);
		// Passed on to the results screen unchanged; without it the results screen uses "1".
		flag = getIntent().getStringExtra("flag");
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		lin_history = (LinearLayout) findViewById(R.id.lin_history);
		edit_search = (EditText) findViewById(R.id.edit_search);
		text_search = (TextView) findViewById(R.id.text_search);
		clear_history = (TextView) findViewById(R.id.clear_history);
		search_history_listview = (ListView) findViewById(R.id.search_history_listview);
		leftbt.setOnClickListener(this);
		text_search.setOnClickListener(this);
		clear_history.setOnClickListener(this);
		// Null counts the same as "1" here, matching the default the results screen uses.
		if (flag == null || flag.equals("1")) {
			edit_search.setHint("通过医院/姓名搜索营养专家");
		} else {
			edit_search.setHint("通过医院/姓名搜索营养医生");
		}
		search_history_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes listhistory directly, and that is the same list the adapter
				// shows, so the row tapped is the keyword searched.
				search(listhistory.get(position));
			}
		});
		gethistory();
	}

	/**
	 * Reads this user's history, newest first, each keyword once.
	 */
	private void gethistory() {
		listhistory.clear();
		List<Linkman> ls = Dietican_Search_dbMaster.getquestion(this, User.readTocken());
		// Walking backwards and skipping repeats keeps each keyword's newest occurrence: stored a,
		// b, a, c gives c, a, b.
		for (int i = ls.size() - 1; i >= 0; i--) {
			if (!listhistory.contains(ls.get(i).getnum2())) {
				listhistory.add(ls.get(i).getnum2());
			}
		}
		lin_history.setVisibility(listhistory.size() == 0 ? View.GONE : View.VISIBLE);
		// A new adapter over the refilled list is set on every call, so the list also redraws
		// after clearing.
		search_history_listview.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, listhistory));
	}

	private void search(String key) {
		Intent intent = new Intent(DieticanSearchActivity.this, DieticanSearchLastActivity.class);
		intent.putExtra("editkey", key);
		if (flag != null) {
			intent.putExtra("flag", flag);
		}
		startActivity(intent);
		// The results screen replaces this one, as it does the other way round.
		finish();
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
			MobclickAgent.onEvent(DieticanSearchActivity.this, "2_0_sousuo");
			// The trimmed text is passed as it is, and an empty string is passed too.
			search(edit_search.getText().toString().trim());
			break;
		case R.id.clear_history:
			// Deletes every history row stored under the current token, so gethistory then finds
			// none and sets lin_history to GONE.
			Dietican_Search_dbMaster.delete(this, User.readTocken());
			gethistory();
			break;
		default:
			break;
		}
	}
}
