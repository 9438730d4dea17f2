package com.briritix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.baseui.homenewVersion;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3TagsVo;
import com.briritix.db.DB_Area;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.Evaluation.StartEvaluation;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.dieticannewVersion.TumorNutritionProfessor;
import com.briritix.ui.find.ReadWebviewPag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** E1: the home tab's content from the stand-in and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The 营养治疗 tab's screen, as the app starts it: the launcher's first tab. */
    private static DieticanActivityThree homeTab() {
        DB_Area.instance = null; // a fresh areas database for this test's app, as StartTest does
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        return (DieticanActivityThree) home.getLocalActivityManager().getActivity("Activity1");
    }

    @Test
    public void e1_reportCardClassesAndTaps() {
        Store store = HomeLogin.store();
        Store.Account a = StandIn.login();
        V3PRecordVo report = new V3PRecordVo();
        report.setId("rep-" + a.id);
        report.setType(1);
        report.setDate("2026-12-10");
        report.setScore(5);
        report.setScoreDescription("存在中度营养风险，建议咨询营养师");
        synchronized (store) {
            store.table("reports:" + a.id, V3PRecordVo.class).add(report);
        }

        final DieticanActivityThree tab = homeTab();
        final View card = tab.findViewById(R.id.have_report);
        StandIn.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("存在中度营养风险，建议咨询营养师", ((TextView) tab.findViewById(R.id.report_des)).getText().toString());
        assertEquals("2026-12-10", ((TextView) tab.findViewById(com.cjj.R.id.time)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.week_time).getVisibility());

        // foods: the stored foods (at most 5), twice over for the wrapping pager
        List<V3FoodsVo> foods = store.table("foods", V3FoodsVo.class);
        ViewPager pager = tab.findViewById(R.id.foods);
        assertEquals(2 * Math.min(5, foods.size()), pager.getAdapter().getCount());

        // a class opens its page and counts the read
        ListView classes = tab.findViewById(R.id.classlist);
        V3AskArticlesVo doc = store.table("docs", V3AskArticlesVo.class).get(0);
        final int reads = doc.getReadAmount();
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        Intent web = HomeLogin.started(tab, ReadWebviewPag.class);
        assertEquals(doc.getLinkUrl(), web.getStringExtra("url"));
        StandIn.waitFor(() -> doc.getReadAmount() == reads + 1);

        // 约专家
        tab.findViewById(R.id.askexperts).performClick();
        HomeLogin.started(tab, TumorNutritionProfessor.class);
    }

    @Test
    public void e1_symptomTagsLeadToTheEvaluation() {
        StandIn.login();
        final DieticanActivityThree tab = homeTab();
        final GridView grid = tab.findViewById(R.id.week_time);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        List<V3TagsVo> tags = HomeLogin.store().table("tags", V3TagsVo.class);
        assertEquals(tags.size(), grid.getAdapter().getCount());

        // nothing chosen: asked to choose
        tab.findViewById(R.id.startevaluation).performClick();
        assertEquals("请先选择症状！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // two symptoms of one group
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        tab.findViewById(R.id.startevaluation).performClick();
        String ids = HomeLogin.started(tab, StartEvaluation.class).getStringExtra("tagids");
        String first = tags.get(0).getId() + ":" + tags.get(0).getGroup();
        String second = tags.get(1).getId() + ":" + tags.get(1).getGroup();
        assertTrue(ids, ids.equals(first + "," + second) || ids.equals(second + "," + first));
    }
}
