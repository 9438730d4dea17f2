/*
 * Confirms that a family member was added, showing the call name passed in the intent. Continue
 * opens FamilyMemberHealthInfoActivity for that member, passing pos and type "2", while Complete
 * opens FamilyMemberActivity. Both buttons finish this screen.
 */
package com.briritix.ui.family;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briritix.app.FlowHelper;
import com.briritix.jkqapp.R;

public class FamilyMemberAddRecultActivity extends Activity {


    String callname;
    Integer pos;
    private Context context;
    private TextView textView;
    private Button continueBtn;
    private Button completeBtn;
    private LinearLayout leftbt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_member_add_result);
        callname = getIntent().getStringExtra("callName");
        // Falls back to 0 when the intent carries no "pos".
        pos      = getIntent().getIntExtra("pos", 0);
		context  = this;
		textView = (TextView) findViewById(R.id.family_member_result_text);
		continueBtn = (Button) findViewById(R.id.family_member_result_continue);
		completeBtn = (Button) findViewById(R.id.family_member_result_complete);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        textView.setText(callname);
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyMemberAddRecultActivity.this.finish();
            }
        });
		continueBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
                Bundle mBundle = new Bundle();
                // pos goes out as a string, and type "2" is the same code
                // FamilyMemberDetailActivity sends for type-1 members.
                mBundle.putString("pos", String.valueOf(pos));
                mBundle.putString("type", "2");
                mBundle.putString("callName", callname);
                FlowHelper.go2Profile(context, FamilyMemberHealthInfoActivity.class, mBundle);
                finish();
			}
		});
		completeBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

                Bundle mBundle = new Bundle();
                // Starts FamilyMemberActivity, whose onResume reloads the member lists.
                FlowHelper.go2Profile(context, FamilyMemberActivity.class, mBundle);
                finish();
			}
		});
	}
}
