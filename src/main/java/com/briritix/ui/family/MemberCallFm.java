/*
 * Shows the first step of creating a member, where the user types a call name. A text watcher
 * copies non-empty text into callName. Next re-reads the field and moves the host ViewPager
 * forward only if the text has something other than spaces; otherwise it shows a toast. Cancel
 * finishes the whole host activity. onResume refills the field from the host's shared
 * MemberUserCompleteVo, and a touch listener registered with the host hides the soft keyboard when
 * a finger lifts.
 */
package com.briritix.ui.family;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.briritix.baseui.BaseFm;
import com.briritix.bean.MemberUserCompleteVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.family.FmailyCreateMemberActivity.UserCompleteTouchListener;
import com.briritix.util.StringUtil;

/**
 * 创建成员-称呼
 */
public class MemberCallFm extends BaseFm implements OnClickListener{
	private View mView;
	private EditText memberCallEdit;
	private TextView cancleBtn;
	private Context context;
	private ImageView nextBtn;
	/**
	 * Holds the latest accepted name and is set by both the watcher and the Next handler.
	 */
	private String callName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_member_create_user_complete_call,container, false);
		context = getActivity();
		memberCallEdit = (EditText) mView.findViewById(R.id.create_member_call_edit);
		memberCallEdit.addTextChangedListener(textWatcher);
		cancleBtn = (TextView) mView.findViewById(R.id.create_member_call_cancle);
		nextBtn = (ImageView) mView.findViewById(R.id.complete_my_gender_next);
		((FmailyCreateMemberActivity) getActivity()).registerMyTouchListener(mTouchListener);
		cancleBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			    getActivity().finish();
			}
		});
		nextBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callName = memberCallEdit.getText().toString();
				// A value such as "   " becomes "" after removing spaces and is rejected; only
				// spaces are stripped, not tabs or line breaks.
				if(!callName.equals("")&&!callName.replace(" ", "").equals("")){
					ViewPager vp =(ViewPager)getActivity().findViewById(R.id.user_complete_viewpager);
			    	vp.setCurrentItem(vp.getCurrentItem()+1);
				}else{
					Toast.makeText(context, "请填写称呼！",Toast.LENGTH_SHORT).show();
				}
			}
		});
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		FmailyCreateMemberActivity parent = (FmailyCreateMemberActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		if (vo != null && vo.getCall() != null) {
			// setText fires textWatcher, so callName picks up the stored value as well.
			memberCallEdit.setText(vo.getCall());
		}
	}

	@Override
	public void onClick(View v) {
		
	}
	
	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

	/**
	 * textWatcher 称呼
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			// Text that StringUtil.isNotNull rejects is not copied, so clearing the field can
			// leave the previous name in callName until Next re-reads it.
			if (StringUtil.isNotNull(memberCallEdit.getText().toString())) {
				callName = memberCallEdit.getText().toString();
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 触屏事件
	 */
	private UserCompleteTouchListener mTouchListener = new UserCompleteTouchListener() {
		@Override
		public void onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			// Acting only on ACTION_UP hides the keyboard once per tap, using the edit field's
			// window token.
			case MotionEvent.ACTION_UP:
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(memberCallEdit.getWindowToken(),0);
				break;
			}
		}
	};
}
