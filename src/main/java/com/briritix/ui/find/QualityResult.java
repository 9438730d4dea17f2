/*
 * Shows the outcome of a quality assessment that it reads from the static Quality.qualityResultVo,
 * which must be set before this activity starts for any content to appear. onCreate colours the
 * wave and the score by score band and fills in the summary texts. It puts the last entry of the
 * sorts list in a header row and the other entries in a two-column grid. The back label, the left
 * bar and the again button each finish with RESULT_OK and a "result" extra of "back" or "again",
 * so the starter can tell them apart.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.GridViewQualityResultAdapter;
import com.briritix.beanv3.QualityItemVo;
import com.briritix.beanv3.QualityResultVo;
import com.briritix.jkqapp.R;
import com.briritix.util.NoScrollGridView;
import com.briritix.util.WaveProgressView;

import java.util.ArrayList;
import java.util.List;

public class QualityResult extends Activity implements View.OnClickListener {
	@Bind(R.id.sroll)
	TextView sroll;
	@Bind(R.id.srolluint)
	TextView srolluint;
	@Bind(R.id.scrolldes)
	TextView scrolldes;
	@Bind(R.id.result)
	TextView result;
	@Bind(R.id.text)
	TextView text;
	@Bind(R.id.text_right)
	TextView text_right;
	@Bind(R.id.waveProgressbar)
	WaveProgressView waveProgressbar;
	/**
	 * Starts as an empty object. onCreate replaces it with the shared Quality.qualityResultVo when
	 * that is non-null.
	 */
	QualityResultVo qualityResultVo = new QualityResultVo();
	@Bind(R.id.detail)
	NoScrollGridView detail;
	private GridViewQualityResultAdapter adapter;
	@Bind(R.id.scrollview)
	ScrollView scrollview;
	@Bind(R.id.back)
	TextView back;
	@Bind(R.id.again)
	TextView again;
	@Bind(R.id.leftbt)
	LinearLayout leftbt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaresult_wave);
		// Must follow setContentView, so that the bound views exist in the inflated layout.
		ButterKnife.bind(this);
		leftbt.setOnClickListener(this);
		back.setOnClickListener(this);
		again.setOnClickListener(this);

		// When the shared result is null, no text is filled in and the grid gets no adapter, but
		// the buttons still work.
		if (Quality.qualityResultVo != null) {
			qualityResultVo = Quality.qualityResultVo;

			// The wave is always set to a current value of 50 out of a maximum of 100, whatever
			// the score. Only its colour reflects the score.
			waveProgressbar.setCurrent(50, "");
			waveProgressbar.setMaxProgress(100);// 设置最大进度

			// Bands are tested top down with inclusive upper bounds: up to 28, then up to 35, 58
			// and 84, and above 84. For example, 35 fails the first test and passes the second, so
			// it gets qcolor2, while 36 falls through to qcolor3.
			if (qualityResultVo.getScore() <= 28) {
				waveProgressbar.setWaveColor("#3FB791");
				sroll.setTextColor(getResources().getColor(R.color.qcolor1));
				srolluint.setTextColor(getResources()
						.getColor(R.color.qcolor1));
			} else if (qualityResultVo.getScore() <= 35) {
				waveProgressbar.setWaveColor("#6eb3e8");// 设置波浪颜色
				sroll.setTextColor(getResources().getColor(R.color.qcolor2));
				srolluint.setTextColor(getResources()
						.getColor(R.color.qcolor2));
			} else if (qualityResultVo.getScore() <= 58) {
				waveProgressbar.setWaveColor("#f4ba0b");// 设置波浪颜色
				sroll.setTextColor(getResources().getColor(R.color.qcolor3));
				srolluint.setTextColor(getResources()
						.getColor(R.color.qcolor3));
			} else if (qualityResultVo.getScore() <= 84) {
				waveProgressbar.setWaveColor("#f57c2d");// 设置波浪颜色
				sroll.setTextColor(getResources().getColor(R.color.qcolor4));
				srolluint.setTextColor(getResources()
						.getColor(R.color.qcolor4));
			} else if (qualityResultVo.getScore() > 84) {
				waveProgressbar.setWaveColor("#ef5150");// 设置波浪颜色
				sroll.setTextColor(getResources().getColor(R.color.qcolor5));
				srolluint.setTextColor(getResources()
						.getColor(R.color.qcolor5));
			}

			// Fake bold thickens the score through the text paint, without switching to a bold
			// typeface.
			sroll.getPaint().setFakeBoldText(true);
			sroll.setText(qualityResultVo.getScore() + "");

			scrolldes.setText(qualityResultVo.getResult());
			result.setText(qualityResultVo.getEvaluate());

			QualityItemVo qualityItemVo = new QualityItemVo();
			List<QualityItemVo> qualityItemVos = new ArrayList<QualityItemVo>();

			if (qualityResultVo.getSorts() != null) {
				for (int i = 0; i < qualityResultVo.getSorts().size(); i++) {
					// The final entry of sorts fills the header row instead of joining the grid.
					// With three entries, indices 0 and 1 go to the grid and index 2 goes to text
					// and text_right. A single entry leaves the grid list empty.
					if (i == qualityResultVo.getSorts().size() - 1) {
						String titleitem = qualityResultVo.getSorts().get(i)
								.getResult();
						qualityItemVo = qualityResultVo.getSorts().get(i);
						text.setText(qualityResultVo.getSorts().get(i).getSort());
						text_right.setText(titleitem);
						// Maps one of five fixed rating strings to the colour and rounded
						// background of the matching band, in the same order as the score bands.
						// Any other string leaves text_right in its default style. The rating must
						// be non-null, or equals throws.
						if (titleitem.equals("很好")) {
							text_right.setTextColor(getResources().getColor(
									R.color.qcolor1));
							text_right
									.setBackgroundResource(R.drawable.setbg_round_qcolor1_whitebg);
						} else if (titleitem.equals("较好")) {
							text_right.setTextColor(getResources().getColor(
									R.color.qcolor2));
							text_right
									.setBackgroundResource(R.drawable.setbg_round_qcolor2_whitebg);
						} else if (titleitem.equals("一般")) {
							text_right.setTextColor(getResources().getColor(
									R.color.qcolor3));
							text_right
									.setBackgroundResource(R.drawable.setbg_round_qcolor3_whitebg);
						} else if (titleitem.equals("较差")) {
							text_right.setTextColor(getResources().getColor(
									R.color.qcolor4));
							text_right
									.setBackgroundResource(R.drawable.setbg_round_qcolor4_whitebg);
						} else if (titleitem.equals("很差")) {
							text_right.setTextColor(getResources().getColor(
									R.color.qcolor5));
							text_right
									.setBackgroundResource(R.drawable.setbg_round_qcolor5_whitebg);
						}
					} else {
						qualityItemVos.add(qualityResultVo.getSorts().get(i));
					}
				}

				// The adapter is created only when sorts is non-null. Otherwise the field stays
				// null, and setAdapter below receives null.
				adapter = new GridViewQualityResultAdapter(this, qualityItemVos);

			}
			detail.setNumColumns(2);
			detail.setAdapter(adapter);
			// Returns the view to the top once the content is filled in.
			scrollview.smoothScrollTo(0, 0);

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("PneumResult"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("PneumResult");
		MobclickAgent.onPause(this);
	}

	/**
	 * Consumes the first back-key press without calling super, so the default back handling does
	 * not run. Repeats and all other keys still go to super.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			return false;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The back label and the left bar share one case and report "back". Every case sets RESULT_OK
	 * before finish so the Intent reaches the starter.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
		case R.id.leftbt:
			setResult(RESULT_OK, new Intent().putExtra("result", "back"));
			finish();
			break;
		case R.id.again:
			setResult(RESULT_OK, new Intent().putExtra("result", "again"));
			finish();
			break;
		}
	}

}
