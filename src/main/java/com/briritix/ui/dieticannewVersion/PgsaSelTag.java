/*
 * Lets the user pick up to three tags from a three-column grid and then opens an evaluation screen
 * with them. The tag list comes from a static list held by DieticanActivityThree. The selection
 * lives in sel_tag, a map from grid position (as a string) to itself that is shared with the grid
 * adapter. The grid click handler keeps every selected tag in one group, and the start button
 * turns the selection into an id:group string passed on in the Intent.
 */
package com.briritix.ui.dieticannewVersion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.briritix.adapter.GridViewMoreSelTagAdapter;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3TagsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.Evaluation.StartEvaluation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PgsaSelTag extends Activity implements View.OnClickListener {

    /**
     * Selected grid positions, with key and value both the position as a decimal string; the click
     * handler keeps at most three entries, all from the same group.
     */
    private Map<String, String> sel_tag = new HashMap<String, String>();
    @Bind(R.id.leftbt)
    LinearLayout leftbt;
    @Bind(R.id.week_time)
    GridView week_time;
    @Bind(R.id.start)
    TextView start;

    private GridViewMoreSelTagAdapter seladapter;
    private List<V3TagsVo> getTag = new ArrayList<V3TagsVo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dietican_home_sel_tag);
        ButterKnife.bind(this);
        findView();
    }

    private void findView() {
        // The static list is read once at creation, so it must already be filled when this
        // activity starts; positions in sel_tag index into this list.
        getTag = DieticanActivityThree.getTag;
        seladapter = new GridViewMoreSelTagAdapter(PgsaSelTag.this, getTag, sel_tag);
        week_time.setNumColumns(3);
        week_time.setAdapter(seladapter);
        leftbt.setOnClickListener(this);
        start.setOnClickListener(this);
        week_time.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a selected tag removes it. A tap on an unselected tag adds it, but
                // first drops the whole selection if the new tag's group differs from any selected
                // one. Example: positions 0, 1 and 2 in group A are selected; tapping 5 in group B
                // leaves only 5 selected, while tapping 4 in group A shows the three-item limit
                // toast and changes nothing.
                if (!sel_tag.containsKey("" + position)) {
                    if (sel_tag.size() >= 3) {
                        Set set = sel_tag.entrySet();
                        boolean ischangegroup = false;
                        Iterator iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String posion1 = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            // 选中的和已经选取的所在group是否一样
                            if (getTag.get(position).getGroup() != getTag.get(Integer.valueOf(posion1)).getGroup()) {
                                ischangegroup = true;
                                break;
                            }
                        }
                        if (ischangegroup) {
                            sel_tag.clear();
                            sel_tag.put("" + position, "" + position);
                            // The grid is refreshed here because the return below skips the shared
                            // refresh at the end of the handler.
                            seladapter.notifyDataSetChanged();
                            return;
                        }
                        Toast.makeText(PgsaSelTag.this, "只能选择3项！", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Set set = sel_tag.entrySet();
                        boolean ischangegroup = false;
                        Iterator iter = set.iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String posion1 = (String) entry.getKey();
                            String value = (String) entry.getValue();
                            // 选中的和已经选取的所在group是否一样
                            if (getTag.get(position).getGroup() != getTag.get(Integer.valueOf(posion1)).getGroup()) {
                                ischangegroup = true;
                                break;
                            }
                        }
                        if (ischangegroup) {
                            sel_tag.clear();
                        }
                        sel_tag.put("" + position, "" + position);
                    }
                } else {
                    sel_tag.remove("" + position);
                }
                seladapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PgsaSelTag");
        MobclickAgent.onResume(this);
        // Closes this screen when the global refresh flag is set on return to it.
        if (Config.is_refresh) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PgsaSelTag");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftbt:
                finish();
                break;
            case R.id.start:
                // Joins each selected tag as id:group, comma separated. Two selected tags with ids
                // 12 and 15 in group 2 give 12:2,15:2, in the map's iteration order rather than
                // tap order. With nothing selected, a toast asks for a symptom instead.
                if (sel_tag.size() > 0) {
                    String tagids = "";
                    Set set = sel_tag.entrySet();
                    Iterator iter = set.iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String posion = (String) entry.getKey();
                        String value = (String) entry.getValue();
                        if (tagids.equals("")) {
                            tagids = getTag.get(Integer.valueOf(posion)).getId() + ":"
                                    + getTag.get(Integer.valueOf(posion)).getGroup();
                        } else {
                            tagids = tagids + "," + getTag.get(Integer.valueOf(posion)).getId() + ":"
                                    + getTag.get(Integer.valueOf(posion)).getGroup();
                        }
                    }
                    // 友盟统计
                    MobclickAgent.onEvent(PgsaSelTag.this, "3_0_pinggurukou");
                    // The evaluation screen receives the joined string under the key tagids.
                    Intent mIntent2 = new Intent(PgsaSelTag.this, StartEvaluation.class);
                    mIntent2.putExtra("tagids", tagids);
                    startActivity(mIntent2);
                } else {
                    Toast.makeText(PgsaSelTag.this, "请先选择症状！", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

}
