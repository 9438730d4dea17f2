/*
 * Lists, in a grid, the family members whose profiles are incomplete, fetched through ApiService
 * in a WinAsyncTask. Tapping a member opens MemberUserInfoCompleteActivity with that member's
 * position and name. The skip button stores a preference flag, opens the main screen and closes
 * this list. The progress dialog helpers wrap a ProgressDialog that is created lazily and reused.
 */
package com.briritix.ui.profilecomplete;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.app.FlowHelper;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.FamilyMemberUncompleteListAdapter;
import com.briritix.util.DialogHelper;
import com.briritix.util.PrefInstance;

import java.util.ArrayList;
import java.util.List;

public class UnCompleteMemberUserInfoActivity extends FragmentActivity {

	private ProgressDialog progressDlg;
	private Context context;
	private LinearLayout btn;
	GridView listView;
	/**
	 * The adapter keeps this same list reference, so it is changed in place and never replaced.
	 */
	List<FamilyMemberNewVo> familyMemberList = new ArrayList<FamilyMemberNewVo>();
	FamilyMemberUncompleteListAdapter familyMemberListAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.fragment_user_complete_list);
		btn = (LinearLayout) findViewById(R.id.family_uncompleted_btn);

		listView = (GridView) this
				.findViewById(R.id.family_unCompleted_list);
		familyMemberListAdapter = new FamilyMemberUncompleteListAdapter(this,
				familyMemberList);
		listView.setAdapter(familyMemberListAdapter);
		// The API fetch runs in doInBackgroundTask, and its result is applied in onPostExecuted.
		new WinAsyncTask<String, Integer, List<FamilyMemberNewVo>>() {
			@Override
			protected List<FamilyMemberNewVo> doInBackgroundTask(
					String... params) throws Exception {

				return ApiService.getHttpService().getUncompleteMembers();
			}

			@Override
			protected void onPostExecuted(List<FamilyMemberNewVo> result) {

				// Clearing before addAll replaces the entries rather than appending, so a second
				// load does not duplicate members. The notify call then redraws the grid.
				familyMemberList.clear();
				familyMemberList.addAll(result);
				familyMemberListAdapter.notifyDataSetChanged();
			}

			@Override
			protected void cancelProgressDlg() {
				// Closes the loading dialog through the null-checked helper.
				cancelDlg();
			}
		}.execute();
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Toast.makeText(context, "资料完善", Toast.LENGTH_SHORT).show();
				Bundle mBundle = new Bundle();
				// The position is turned into a string (3 becomes "3") because the completion
				// activity reads "pos" and "name" as string extras.
				mBundle.putString("pos",
						familyMemberList.get(position).getPosition() + "");
				mBundle.putString("name", familyMemberList.get(position)
						.getName());
				FlowHelper
				.go2Profile(
						context,
						MemberUserInfoCompleteActivity.class,
						mBundle);
			}
		});
		
		// 直接跳过便捷，进入app
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores true under "memberInfoComplete".
				PrefInstance.getInstance(context).saveBoolean(
						"memberInfoComplete", true);// 记录用户已经跳过完善资料
				// 进入主界面
				Intent intent = new Intent(context, homenewVersion.class);
				startActivity(intent);
				// Finishing removes this list from the back stack, so back from the main screen
				// does not return here.
				finish();

			}
		});
	}

	private void progressDlg() {
		// The dialog is built only once and reused on later calls.
		if (progressDlg == null) {
			progressDlg = DialogHelper.showProgress("正在加载数据...", this);
		}
		progressDlg.setCancelable(true);
		progressDlg.show();
	}

	private void cancelDlg() {
		// Does nothing if the dialog was never created.
		if (progressDlg != null) {
			progressDlg.cancel();
		}
	}
}
