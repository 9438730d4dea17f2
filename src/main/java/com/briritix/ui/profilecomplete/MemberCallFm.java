/*
 * Shows a step of the member profile-completion pager where the user types what to call the
 * member, with the member's name shown above the field. A text watcher copies non-empty input into
 * callName. The next button advances the host's ViewPager only when the field holds text, and back
 * finishes the host activity outright. A touch listener registered with the host hides the
 * keyboard when a touch is released. On resume the field and the name are refilled from the host's
 * value object.
 */
package com.briritix.ui.profilecomplete;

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
import com.briritix.util.StringUtil;

public class MemberCallFm extends BaseFm implements OnClickListener {
	private View mView;
	private EditText memberCallEdit;
	private TextView back;
	private ImageView next;
	private Context context;
	private TextView name;
	private String callName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		mView = inflater.inflate(R.layout.fragment_member_user_complete_call,
				container, false);
		name = (TextView) mView.findViewById(R.id.complete_member_callname_name);
		memberCallEdit = (EditText) mView.findViewById(R.id.member_call_edit);
		next = (ImageView) mView.findViewById(R.id.complete_member_callname_next);
		back = (TextView) mView.findViewById(R.id.complete_member_callname_back);
		
		// Registered before onResume can call setText, so restored text also reaches callName.
		memberCallEdit.addTextChangedListener(textWatcher);

		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Checks the field itself, not callName, so an emptied field blocks moving on even
				// though callName keeps its last value.
				if (memberCallEdit.getText().toString().equals("")) {
					Toast.makeText(context, "请填写称呼！", Toast.LENGTH_SHORT).show();
				} else {
					ViewPager vp = (ViewPager) getActivity().findViewById(
							R.id.user_complete_viewpager);
					vp.setCurrentItem(vp.getCurrentItem() + 1);
				}

			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Back leaves the whole completion activity rather than turning a page.
				getActivity().finish();
			}
		});
		((MemberUserInfoCompleteActivity) getActivity())
				.registerMyTouchListener(mTouchListener);
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MemberUserInfoCompleteActivity parent = (MemberUserInfoCompleteActivity) getActivity();
		MemberUserCompleteVo vo = parent.getMemberUserCompleteVo();
		if (vo != null && vo.getCall() != null) {
			memberCallEdit.setText(vo.getCall());
		}
		name.setText(vo.getName());
	}

	@Override
	public void onClick(View v) {
		
	}

	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			// Empty text is ignored, so clearing the field keeps the previous callName.
			if (StringUtil.isNotNull(memberCallEdit.getText().toString())) {
				callName = memberCallEdit.getText().toString();
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private MemberUserInfoCompleteActivity.UserCompleteTouchListener mTouchListener = new MemberUserInfoCompleteActivity.UserCompleteTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent event) {
			// Only the release of a touch hides the keyboard, using the edit field's window token.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(memberCallEdit.getWindowToken(), 0);
			}

		}

	};

	/**
	 * Returns the last non-empty text typed or restored, or null if there has been none.
	 */
	public String getCallName() {
		return callName;
	}

	public void setCallName(String callName) {
		this.callName = callName;
	}

}
