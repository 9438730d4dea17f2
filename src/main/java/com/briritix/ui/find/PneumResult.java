/*
 * Shows the reply stored in Pneum.pneumResultVo: its title, its score coloured by a 60-point
 * threshold, and its description. The two buttons end the screen with RESULT_OK and a "result"
 * extra of "back" or "again", which Pneum passes on to its own caller.
 */
package com.briritix.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.briritix.jkqapp.R;
import com.briritix.util.AlignTextView;

public class PneumResult extends Activity implements View.OnClickListener {


	@Bind(R.id.back)
	TextView back;
	@Bind(R.id.again)
	TextView again;
	@Bind(R.id.scroll)
	TextView scroll;
	@Bind(R.id.scrolluint)
	TextView scrolluint;
	@Bind(R.id.title)
	TextView title;
	@Bind(R.id.content)
	AlignTextView content;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pneum_result);
		ButterKnife.bind(this);
		back.setOnClickListener(this);
		again.setOnClickListener(this);
		// Nothing is filled in when the static reply or its score is null, so the layout's own
		// text stays. The score text is parsed as a decimal integer: for example, "59" takes the
		// cardDel colour and "60" the alahgreen colour.
		if(Pneum.pneumResultVo!=null&&Pneum.pneumResultVo.getScore()!=null){
			if(Integer.valueOf(Pneum.pneumResultVo.getScore())<60){
				scroll.setTextColor(getResources().getColor(R.color.cardDel));
				scrolluint.setTextColor(getResources().getColor(R.color.cardDel));
			}else{
				scroll.setTextColor(getResources().getColor(R.color.alahgreen));
				scrolluint.setTextColor(getResources().getColor(R.color.alahgreen));
			}
			TextPaint tp = title.getPaint();
			tp.setFakeBoldText(true);
			title.setText(Pneum.pneumResultVo.getTitle());
			scroll.getPaint().setFakeBoldText(true);
			scroll.setText(Pneum.pneumResultVo.getScore());
			content.setText(Pneum.pneumResultVo.getDescription());
		}
	}

	/**
	 * An initial back press is not passed on to the default handling, so it does not close this
	 * screen. Leaving with a result goes through the back and again buttons.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean flag = false;
		int keyCode = event.getKeyCode();
		int action = event.getAction();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& action == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			flag = false;
		} else {
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.back:
				setResult(RESULT_OK, new Intent().putExtra(
						"result", "back"));
				finish();
			break;

			case R.id.again:
				setResult(RESULT_OK, new Intent().putExtra(
						"result", "again"));
				finish();
			break;


			default:
			break;
		}
	}

}
