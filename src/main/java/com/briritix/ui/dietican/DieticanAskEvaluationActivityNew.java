/*
 * Collects a rating of the dietican shown at the top: a satisfaction level (1, 2 or 3 in evaType),
 * any labels from that level's list, and free text. getEvaluteLabels supplies three label lists,
 * each backing one grid; only the chosen level's grid is shown, and mTags points at its list. All
 * three grids share the seltabs map of selected positions, which is cleared and reseeded with
 * position 0 whenever the level changes. Submitting turns those positions into label strings and
 * posts them with qid, evaType and directid. On success it records the rating locally, broadcasts
 * a refresh and finishes.
 */
package com.briritix.ui.dietican;

import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.briritix.adapter.SelTagGridViewAdapter;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.BaseActivity;
import com.briritix.bean.Config;
import com.briritix.bean.EvaluateDetailLabelsVo;
import com.briritix.bean.QuestionEvaluateDetailVo;
import com.briritix.datamaster.Talk_Master;
import com.briritix.jkqapp.R;
import com.briritix.util.RoundImageView;
import com.briritix.util.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DieticanAskEvaluationActivityNew extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout leftbt;
	private LinearLayout die_AskEva_evaBel, die_AskEva_evaGeneral,
			die_AskEva_evaDistrust;
	private TextView text_update;
	private TextView text_good_bg, text_common_bg, text_bad_bg;
	private TextView text_good, text_common, text_bad;
	private GridView sel_evalue_grideview, sel_evalue_grideview1,
			sel_evalue_grideview2;

	/**
	 * These back the very-good, good and bad grids in that order; all stay null until the labels
	 * arrive, hence the null checks in onClick.
	 */
	private SelTagGridViewAdapter adapter, adapter1,adapter2;

	private String qid;
	// 非常满意 1 满意 2不满意 3
	private Integer evaType = 0;
	/**
	 * Guards up() against a second submit while one is still pending.
	 */
	private boolean is_eva = false;
	/**
	 * Both come from the intent: type "history" keeps Config.imagemap after a successful submit,
	 * and directid must parse as an integer for the dietican id.
	 */
	private String type = "";
	private String directid = "";

	private EditText eva_edit;
	private RoundImageView avata;
	private TextView name, jobtitle, company;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dietican_askevaluation_activitynew);
		findView();
		onClick();
	}

	/**
	 * 初始化数据
	 */
	private void findView() {
		leftbt = (LinearLayout) findViewById(R.id.leftbt);
		die_AskEva_evaBel = (LinearLayout) findViewById(R.id.die_AskEva_evaBel);
		die_AskEva_evaGeneral = (LinearLayout) findViewById(R.id.die_AskEva_evaGeneral);
		die_AskEva_evaDistrust = (LinearLayout) findViewById(R.id.die_AskEva_evaDistrust);

		Intent intent = getIntent();

		qid = intent.getStringExtra("qid");
		type = intent.getStringExtra("type");
		directid = intent.getStringExtra("directid");
		System.out.println("qid____:" + qid);

		text_update = (TextView) findViewById(R.id.text_update);
		text_update.setOnClickListener(this);
		text_good_bg = (TextView) findViewById(R.id.text_good_bg);
		text_good = (TextView) findViewById(R.id.text_good);
		text_common_bg = (TextView) findViewById(R.id.text_common_bg);
		text_common = (TextView) findViewById(R.id.text_common);
		text_bad_bg = (TextView) findViewById(R.id.text_bad_bg);
		text_bad = (TextView) findViewById(R.id.text_bad);

		sel_evalue_grideview = (GridView) findViewById(R.id.sel_evalue_grideview);
		sel_evalue_grideview1 = (GridView) findViewById(R.id.sel_evalue_grideview1);
		sel_evalue_grideview2 = (GridView) findViewById(R.id.sel_evalue_grideview2);

		eva_edit = (EditText) findViewById(R.id.eva_edit);

		avata = (RoundImageView) findViewById(R.id.avata);
		name = (TextView) findViewById(R.id.die_name);
		jobtitle = (TextView) findViewById(R.id.jobtitle);
		company = (TextView) findViewById(R.id.company);

		// 获得医生的头像，名字，职称等信息
		ImageLoader.getInstance().displayImage(
				ApiService.serverUrl + "index/processDownload?file="
						+ Config.dieticanDetailVoask.getDieticanImg(), avata);
		// Config.dieticanDetailVoask is read here and in the image URL above without a null check,
		// so it must be filled before this screen starts.
		name.setText(Config.dieticanDetailVoask.getDieticanName());
		jobtitle.setText(Config.dieticanDetailVoask.getTitle());
		company.setText(Config.dieticanDetailVoask.getDepartment());

		// Each grid toggles a position in seltabs, keyed by the index as a string and valued from
		// mTags; this indexes the right list only because the visible grid is the one mTags points
		// at. Example: with "0" selected, tapping index 2 gives keys "0" and "2", and tapping 0
		// again leaves only "2".
		sel_evalue_grideview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int index, long id) {
						if (seltabs.containsKey("" + index)) {
							seltabs.remove("" + index);
						} else {
							seltabs.put("" + index, mTags.get(index));
						}
						adapter.notifyDataSetChanged();
					}
				});
		sel_evalue_grideview1
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int index, long id) {
						if (seltabs.containsKey("" + index)) {
							seltabs.remove("" + index);
						} else {
							seltabs.put("" + index, mTags.get(index));
						}
						adapter1.notifyDataSetChanged();
					}
				});
		sel_evalue_grideview2
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int index, long id) {
						if (seltabs.containsKey("" + index)) {
							seltabs.remove("" + index);
						} else {
							seltabs.put("" + index, mTags.get(index));
						}
						adapter2.notifyDataSetChanged();
					}
				});

		// Labels load asynchronously; until success runs, the three lists are empty and no adapter
		// exists.
		getTag();

	}

	/**
	 * The chosen level's list; it is reassigned, not copied, so it is the same object as one of
	 * the three lists below.
	 */
	private List<String> mTags = new ArrayList<String>();

	private List<String> veryGoodLabels = new ArrayList<String>();
	private List<String> goodLabels = new ArrayList<String>();
	private List<String> badLabels = new ArrayList<String>();

	/**
	 * On success each level's list replaces its field and its grid gets a new adapter over the
	 * shared seltabs map. Only a non-null very-good list gets an adapter; when it is also
	 * non-empty, very-good becomes the default level with its first label preselected. Failure
	 * only shows a toast and leaves every grid without an adapter.
	 */
	private void getTag() {
		ApiService.getHttpService().getEvaluteLabels(
				new Callback<EvaluateDetailLabelsVo>() {

					@Override
					public void failure(RetrofitError error) {
						Toast.makeText(DieticanAskEvaluationActivityNew.this, "评价标签加载失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(EvaluateDetailLabelsVo evaluateDetailLabelsVo,
							Response response) {
						veryGoodLabels = evaluateDetailLabelsVo
								.getVeryGoodLabels();
						goodLabels = evaluateDetailLabelsVo.getGoodLabels();
						badLabels = evaluateDetailLabelsVo.getBadLabels();
						if (veryGoodLabels != null) {
							mTags=veryGoodLabels;
							if (veryGoodLabels.size() > 0) {
								// 评价类型默认第一个类型
								evaType = 1;
								seltabs.clear();
								seltabs.put("0", veryGoodLabels.get(0) );
							}
							adapter = new SelTagGridViewAdapter(DieticanAskEvaluationActivityNew.this, veryGoodLabels, seltabs);
							sel_evalue_grideview.setAdapter(adapter);
						}

						adapter1 = new SelTagGridViewAdapter(DieticanAskEvaluationActivityNew.this, goodLabels, seltabs);
						sel_evalue_grideview1.setAdapter(adapter1);

						adapter2 = new SelTagGridViewAdapter(DieticanAskEvaluationActivityNew.this, badLabels, seltabs);
						sel_evalue_grideview2.setAdapter(adapter2);
						
					}
				});
	}

	/**
	 * Selected positions of the visible grid mapped to their labels; the adapters receive this
	 * map, and text_update requires it to be non-empty.
	 */
	private Map<String, String> seltabs = new HashMap<String, String>();
	/**
	 * Label strings built from seltabs in up(); cleared on failure so a retry does not add them
	 * twice.
	 */
	private List<String> sellist = new ArrayList<String>();

	private void onClick() {
		leftbt.setOnClickListener(this);
		die_AskEva_evaBel.setOnClickListener(this);
		die_AskEva_evaGeneral.setOnClickListener(this);
		die_AskEva_evaDistrust.setOnClickListener(this);
	}

	private void up() {
		// is_eva stays set until the request fails, so taps meanwhile only show the wait toast.
		if (is_eva == false) {
			is_eva = true;
			// 已经选择好的labels列表
			Set<Map.Entry<String, String>> set = seltabs.entrySet();
			Iterator<Map.Entry<String, String>> iter = set.iterator();
			// Each label is looked up again in mTags by its key instead of being taken from the
			// entry value. Because seltabs is a HashMap, sellist follows its iteration order, not
			// tap order: keys "2" and "0" yield mTags[2] and mTags[0] in whatever order the map
			// returns them.
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				String posion = entry.getKey();
				String pr=mTags.get(Integer.valueOf(posion));
				sellist.add(pr);
			}

			QuestionEvaluateDetailVo questionEvaluateDetailVo = new QuestionEvaluateDetailVo();
			questionEvaluateDetailVo.setQuestionId(qid);
			// evaType is 1 after a label load with a non-empty very-good list, or else the level
			// last tapped; it stays 0 only if neither happened.
			questionEvaluateDetailVo.setEvaluteResult(evaType);
			questionEvaluateDetailVo.setDieticanId(Integer.valueOf(directid));
			questionEvaluateDetailVo.setEvaluateSuccessed(true);
			questionEvaluateDetailVo.setEvaluteLabels(sellist);
			questionEvaluateDetailVo.setContent(eva_edit.getText().toString());
			ApiService.getHttpService().userEvaluateDetailDietican(
					questionEvaluateDetailVo,
					new Callback<QuestionEvaluateDetailVo>() {

						@Override
						public void failure(RetrofitError error) {
							is_eva = false;
							sellist.clear();
							Toast.makeText(DieticanAskEvaluationActivityNew.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void success(QuestionEvaluateDetailVo result, Response response) {
							// Success stores the rating in the local talk record and marks qid
							// with "1" in Config.is_eve before broadcasting.
							Talk_Master.updateeve(
									DieticanAskEvaluationActivityNew.this, qid,
									evaType, User.readTocken());
							Config.is_eve.put(qid, "1");
							if (!type.equals("history")) {
								Config.imagemap = new HashMap<String, Bitmap>();
							}
							Intent intent = new Intent();
							// Receivers registered for this action refresh; the intent carries no
							// extras.
							intent.setAction("com.task.recevierefresh");
							sendBroadcast(intent);
							finish();
						}
					});
		} else {
			Toast.makeText(this, "正在处理请稍候", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftbt:
			finish();
			break;
		case R.id.die_AskEva_evaBel:// 非常满意
			evaType = 1;
			text_good_bg
					.setBackgroundResource(R.drawable.icon_great_satisfaction_1);// 张开
			text_common_bg
					.setBackgroundResource(R.drawable.icon_satisfaction_0);// 关闭
			text_bad_bg
					.setBackgroundResource(R.drawable.icon_unsatisfactory_0);// 关闭
			text_good.setTextColor(getResources().getColor(R.color.evalue));
			text_common.setTextColor(getResources().getColor(R.color.hometext));
			text_bad.setTextColor(getResources().getColor(R.color.hometext));
			// Changing level drops every selection, since its keys are positions in the previous
			// list, then preselects position 0 of the new list if it has one.
			seltabs.clear();
			mTags = veryGoodLabels;
			if (mTags.size() > 0) {
				seltabs.put("0", mTags.get(0));
			}
			// Only this level's adapter is notified, because only its grid is about to be shown.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			sel_evalue_grideview1.setVisibility(View.GONE);
			sel_evalue_grideview.setVisibility(View.VISIBLE);
			sel_evalue_grideview2.setVisibility(View.GONE);
			break;
		case R.id.die_AskEva_evaGeneral:// 满意
			evaType = 2;
			text_good_bg
					.setBackgroundResource(R.drawable.icon_great_satisfaction_0);// 关闭
			text_common_bg
					.setBackgroundResource(R.drawable.icon_satisfaction_1);// 张开
			text_bad_bg
					.setBackgroundResource(R.drawable.icon_unsatisfactory_0);// 关闭
			text_good.setTextColor(getResources().getColor(R.color.hometext));
			text_common.setTextColor(getResources().getColor(R.color.evalue));
			text_bad.setTextColor(getResources().getColor(R.color.hometext));

			seltabs.clear();
			mTags = goodLabels;
			if (mTags.size() > 0) {
				seltabs.put("0", mTags.get(0));
			}
			if (adapter1 != null) {
				adapter1.notifyDataSetChanged();
			}
			sel_evalue_grideview.setVisibility(View.GONE);
			sel_evalue_grideview1.setVisibility(View.VISIBLE);
			sel_evalue_grideview2.setVisibility(View.GONE);
			break;
		case R.id.die_AskEva_evaDistrust:// 不满意
			evaType = 3;
			text_good_bg
					.setBackgroundResource(R.drawable.icon_great_satisfaction_0);// 关闭
			text_common_bg
					.setBackgroundResource(R.drawable.icon_satisfaction_0);// 关闭
			text_bad_bg
					.setBackgroundResource(R.drawable.icon_unsatisfactory_1);// 张开
			text_good.setTextColor(getResources().getColor(R.color.hometext));
			text_common.setTextColor(getResources().getColor(R.color.hometext));
			text_bad.setTextColor(getResources().getColor(R.color.evalue));

			seltabs.clear();
			mTags = badLabels;
			if (mTags.size() > 0) {
				seltabs.put("0", mTags.get(0));
			}
			if (adapter2 != null) {
				adapter2.notifyDataSetChanged();
			}
			sel_evalue_grideview.setVisibility(View.GONE);
			sel_evalue_grideview2.setVisibility(View.VISIBLE);
			sel_evalue_grideview1.setVisibility(View.GONE);
			break;
		case R.id.text_update:
			// Submitting needs at least one selected label; free text alone is not enough.
			if (seltabs.size() > 0) {
				up();
			} else {
				Toast.makeText(this, "请至少选择一个！", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}

	}
}
