/*
 * Shows the list of question types a user can pick before asking a dietitian. One background
 * request fills two lists, the current types and a distinct history list. The history list, when
 * present, goes in the first ListView, and the current types go in a second one. The `first` extra
 * decides what a pick does: open the question form and close once it returns RESULT_OK, or store
 * the tag in `Config.qtag` and return RESULT_OK at once. The screen also closes itself when the
 * `com.task.finishactivity` broadcast arrives.
 */
package com.briritix.ui.dietican;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.adapter.DieticanTypeAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanTypeVo;
import com.briritix.bean.TagTypeListVo;
import com.briritix.jkqapp.R;
import com.briritix.util.DialogHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DieticanChoTypeActivity extends BaseActivity {
	/**
	 * Static map shared across screens; each tag type id is stored keyed by its own string form,
	 * for example id 5 as "5" → "5".
	 */
	public static Map<String, String> lsMap = new HashMap<String, String>();
	private ListView die_ask_lv1, die_ask_lv2;
	private DieticanTypeVo mTypeVo;
	private List<DieticanTypeVo> mStrings = new ArrayList<DieticanTypeVo>();
	/**
	 * Filled from the distinct list; whether it is empty decides which list the first ListView
	 * shows.
	 */
	private List<DieticanTypeVo> mStringsHis = new ArrayList<DieticanTypeVo>();
	private TextView lineIv2;
	/**
	 * The "first" intent extra; "yes" makes item clicks open the question form instead of
	 * returning a tag.
	 */
	private String first = "";
	private ProgressDialog progressDlg;
	private LinearLayout leftbt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dietican_ask);
		findView();
		progressDlg();
		onClick();
		getdata();
	}

	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		die_ask_lv1 = (ListView) findViewById(R.id.die_ask_lv1);
		die_ask_lv2 = (ListView) findViewById(R.id.die_ask_lv2);
		lineIv2 = (TextView) findViewById(R.id.lineIv2);
	}

	private void getdata() {
		IntentFilter mFilter = new IntentFilter();
		// The waiting screen sends this action when it finishes, so this chooser closes with it.
		mFilter.addAction("com.task.finishactivity");
		this.registerReceiver(mBroadcastReceiver, mFilter);
		first = this.getIntent().getStringExtra("first");
		mStrings.clear();
		new AsyncTask<Object, Integer, TagTypeListVo>() {

			@Override
			protected TagTypeListVo doInBackground(Object... params) {
				TagTypeListVo vo = null;
				try {
					vo = ApiService.getHttpService().getqtype();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return vo;
			}

			@Override
			protected void onPostExecute(TagTypeListVo result) {
				// A null result means the request threw; the lists stay empty and only a toast
				// appears.
				if (result == null) {
					Toast.makeText(DieticanChoTypeActivity.this, "网络链接异常",
							Toast.LENGTH_SHORT).show();
				} else {
					for (int i = 0; i < result.getTagTypeList().size(); i++) {
						// The running number starts at 1, so the first type is numbered 1, not 0.
						mTypeVo = new DieticanTypeVo(i + 1, result
								.getTagTypeList().get(i).getTagTypeIcon(), result
								.getTagTypeList().get(i).getTagTypeName());
						mTypeVo.setTagTypeId(result.getTagTypeList().get(i)
								.getTagTypeId());
						mStrings.add(mTypeVo);
						lsMap.put(""
								+ result.getTagTypeList().get(i).getTagTypeId(),
								""
										+ result.getTagTypeList().get(i)
												.getTagTypeId());
					}
					for (int i = 0; i < result.getDistinctList().size(); i++) {
						mTypeVo = new DieticanTypeVo(i + 1, result
								.getDistinctList().get(i).getTagTypeIcon(),
								result.getDistinctList().get(i).getTagTypeName());
						mTypeVo.setTagTypeId(result.getDistinctList().get(i)
								.getTagTypeId());
						mStringsHis.add(mTypeVo);
						lsMap.put(""
								+ result.getDistinctList().get(i).getTagTypeId(),
								""
										+ result.getDistinctList().get(i)
												.getTagTypeId());
					}
					// With no history the first ListView shows current types and the second stays
					// hidden; otherwise history goes first and the current list shows below a
					// divider.
					if (mStringsHis.size() == 0) {
						die_ask_lv1.setAdapter(new DieticanTypeAdapter(
								DieticanChoTypeActivity.this, mStrings, "now"));
					} else {
						die_ask_lv1.setAdapter(new DieticanTypeAdapter(
								DieticanChoTypeActivity.this, mStringsHis,
								"his"));
						lineIv2.setVisibility(View.VISIBLE);
						die_ask_lv2.setVisibility(View.VISIBLE);
						die_ask_lv2.setAdapter(new DieticanTypeAdapter(
								DieticanChoTypeActivity.this, mStrings, "now"));
					}
				}
				// Runs on both branches, so the progress dialog closes even when loading fails.
				cancelDlg();
			}
		}.execute();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(mBroadcastReceiver);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.task.finishactivity")) {
				DieticanChoTypeActivity.this.finish();
			}
		}
	};

	private void onClick() {
		leftbt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		die_ask_lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions in the first ListView are looked up in the same list its adapter was
				// given, `mStringsHis` when non-empty and `mStrings` otherwise; the two choices
				// must stay matched.
				if (first.equals("yes")) {
					if (mStringsHis.size() == 0) {
						Intent mIntent = new Intent(
								DieticanChoTypeActivity.this,
								DieticanQueInforActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("typeName", mStrings.get(position)
								.getTagTypeName());
						mIntent.putExtras(mBundle);
						DieticanChoTypeActivity.this.startActivityForResult(
								mIntent, 1);
					} else {
						Intent mIntent = new Intent(
								DieticanChoTypeActivity.this,
								DieticanQueInforActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putString("typeName", mStringsHis
								.get(position).getTagTypeName());
						mIntent.putExtras(mBundle);
						DieticanChoTypeActivity.this.startActivityForResult(
								mIntent, 1);
					}
				} else {
					// Returns the choice through the static `Config.qtag`; the empty result intent
					// carries no data.
					if (mStringsHis.size() == 0) {
						Config.qtag = mStrings.get(position).getTagTypeName();
						DieticanChoTypeActivity.this.setResult(RESULT_OK,
								new Intent());
						DieticanChoTypeActivity.this.finish();
					} else {
						Config.qtag = mStringsHis.get(position).getTagTypeName();
						DieticanChoTypeActivity.this.setResult(RESULT_OK,
								new Intent());
						DieticanChoTypeActivity.this.finish();
					}

				}
			}

		});

		die_ask_lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The second ListView is only shown when history exists, and it always lists
				// `mStrings`.
				if (first.equals("yes")) {
					Intent mIntent = new Intent(DieticanChoTypeActivity.this,
							DieticanQueInforActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("typeName", mStrings.get(position)
							.getTagTypeName());
					mIntent.putExtras(mBundle);
					DieticanChoTypeActivity.this.startActivityForResult(
							mIntent, 1);
				} else {
					Config.qtag = mStrings.get(position).getTagTypeName();
					DieticanChoTypeActivity.this.setResult(RESULT_OK,
							new Intent());
					DieticanChoTypeActivity.this.finish();
				}
			}

		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * A RESULT_OK from the question form (request 1) closes this chooser; any other result keeps
	 * it open so the user can choose again.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case RESULT_OK:
			if (requestCode == 1) {
				DieticanChoTypeActivity.this.finish();
			}
			break;
		}
	}

	/**
	 * 显示进度框
	 */
	private void progressDlg() {
		// The dialog is created once and reused; being cancelable lets the user dismiss it while
		// data loads.
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		}
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	/**
	 * 取消进度框
	 */
	private void cancelDlg() {
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}
}
