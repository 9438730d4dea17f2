/*
 * Lists family invitations, either received or sent, with two radio buttons to switch between
 * them. isSend picks both the API call in refreshData and the adapter's display mode. Each switch
 * or resume reloads the same backing list in place, so the adapter never needs replacing.
 */
package com.briritix.ui.family;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.briritix.apiservice.ApiService;
import com.briritix.apiservice.WinAsyncTask;
import com.briritix.baseui.BaseActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.adapter.InviteListAdapter;

import java.util.ArrayList;
import java.util.List;

public class FamilyInviteActivity extends BaseActivity {
    RadioButton recievedBtn;// 收到邀请
    RadioButton sentBtn; // 发出邀请
    InviteListAdapter adapter;
    private LinearLayout leftbt;
    /**
     * Backing list handed to the adapter; refreshData refills it in place, so it must not be
     * reassigned.
     */
    List<InviteListAdapter.InviteVo> list = new ArrayList<InviteListAdapter.InviteVo>();
    ListView listView;
    private boolean isSend = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_invite);
        recievedBtn = (RadioButton) findViewById(R.id.recieved_btn);
        sentBtn = (RadioButton) findViewById(R.id.sent_btn);
        leftbt = (LinearLayout) findViewById(R.id.leftbt);
        // Checks the button matching isSend, which is the received button by default.
        setChecked();
        leftbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // These listeners use adapter, which is created later in onCreate; that is fine because
        // clicks cannot arrive before onCreate returns.
        recievedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSend = false;
                setChecked();
                adapter.setSend(isSend);
                refreshData();
            }
        });

        sentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSend = true;
                adapter.setSend(isSend);
                setChecked();
                refreshData();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
        adapter = new InviteListAdapter(this, list, isSend);
        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        // Reapplies the mode and reloads on every resume, including the first, which is why
        // onCreate does not load anything itself.
        adapter.setSend(isSend);
        refreshData();
        super.onResume();
        MobclickAgent.onResume(this);
    }

    private void refreshData() {
        new WinAsyncTask<Object, Integer, List<InviteListAdapter.InviteVo>>() {

            @Override
            protected List<InviteListAdapter.InviteVo> doInBackgroundTask(Object... params) throws Exception {
                // isSend true calls findBySendUserId and false calls findBySendToUserId.
                return isSend ? ApiService.getHttpService().findBySendUserId() : ApiService.getHttpService().findBySendToUserId();
            }

            @Override
            protected void onPostExecuted(List<InviteListAdapter.InviteVo> result) {
                // Emptied before the size check, so an empty reply clears the old rows as well as
                // showing the toast.
                list.clear();
                if (result.size() > 0) {
                    list.clear();
                    for (InviteListAdapter.InviteVo inviteVo : result) {
                        list.add(inviteVo);
                    }
                } else {
                    Toast.makeText(FamilyInviteActivity.this, "还没有邀请", Toast.LENGTH_SHORT).show();
                }
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    private void setChecked() {
        if (isSend)
            sentBtn.setChecked(true);
        else
            recievedBtn.setChecked(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
