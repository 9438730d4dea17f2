/*
 * Drives the home tab, DieticanActivityThree, which is hosted as "Activity1" inside
 * homenewVersion's local activity manager, against data placed in the Store. Each test logs in and
 * seeds the per-account reports table or relies on the seeded foods, docs and tags. It then builds
 * the home screen, waits for views to show the server's answers, and follows taps to the next
 * started screen through HomeLogin.started. The records test keeps the home controller so it can
 * pause and resume it, which makes the tab reload after the report is read and after the disease
 * info is saved. pick() drives the height, weight, tumour and stage pickers of the info screen.
 */
package com.briritix.home;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.HomeTipsVo;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.Config;
import com.briritix.beanv3.InfoAndRecordBackVo;
import com.briritix.beanv3.InfoAndRecordVo;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3FoodsVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3TagsVo;
import com.briritix.db.DB_Area;
import com.briritix.imagelook.ImagePagerActivity;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.Evaluation.StartEvaluation;
import com.briritix.ui.datasel.DataSigleSelCancer;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.dieticannewVersion.TumorNutritionProfessor;
import com.briritix.ui.find.ReadWebviewPag;
import com.briritix.ui.my.DieticanInfoAndRecord;
import com.briritix.ui.my.Sel_WeightOrHeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** The home tab's content from the stand-in and where its taps lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTest {

    /** The 营养治疗 tab's screen, as the app starts it: the launcher's first tab. */
    private static DieticanActivityThree homeTab() {
        DB_Area.instance = null; // a fresh areas database for this test's app, as StartTest does
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        // The tab is a child activity; the cast holds as long as "Activity1" is the first tab's
        // DieticanActivityThree.
        return (DieticanActivityThree) home.getLocalActivityManager().getActivity("Activity1");
    }

    @Test
    public void reportCardClassesAndTaps() {
        Store store = HomeLogin.store();
        Store.Account a = StandIn.login();
        V3PRecordVo report = new V3PRecordVo();
        // Reports live in a per-account table named "reports:" plus the account id, so only this
        // login sees this one; type 1 with a score and description is what the report card shows.
        report.setId("rep-" + a.id);
        report.setType(1);
        report.setDate("2026-12-10");
        report.setScore(5);
        report.setScoreDescription("存在中度营养风险，建议咨询营养师");
        // Locked as HomeLogin.giveCard locks the store while changing its tables.
        synchronized (store) {
            store.table("reports:" + a.id, V3PRecordVo.class).add(report);
        }

        final DieticanActivityThree tab = homeTab();
        final View card = tab.findViewById(R.id.have_report);
        // The card becomes visible only once the tab's request has answered, so the text checks
        // below wait for that first.
        StandIn.waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("存在中度营养风险，建议咨询营养师", ((TextView) tab.findViewById(R.id.report_des)).getText().toString());
        assertEquals("2026-12-10", ((TextView) tab.findViewById(com.cjj.R.id.time)).getText().toString());
        // While the report card shows, the symptom grid week_time is hidden;
        // symptomTagsLeadToTheEvaluation seeds no report and uses that grid.
        assertEquals(View.GONE, tab.findViewById(R.id.week_time).getVisibility());

        // foods: the stored foods (at most 5), twice over for the wrapping pager
        List<V3FoodsVo> foods = store.table("foods", V3FoodsVo.class);
        ViewPager pager = tab.findViewById(R.id.foods);
        // For example, 7 stored foods give min(5, 7) = 5, and the adapter counts 10 pages.
        assertEquals(2 * Math.min(5, foods.size()), pager.getAdapter().getCount());

        // a class opens its page and counts the read
        ListView classes = tab.findViewById(R.id.classlist);
        // The first stored doc is expected in the first row; its read count is captured before the
        // tap so the increment can be detected.
        V3AskArticlesVo doc = store.table("docs", V3AskArticlesVo.class).get(0);
        final int reads = doc.getReadAmount();
        classes.performItemClick(classes.getAdapter().getView(0, null, classes), 0, 0);
        Intent web = HomeLogin.started(tab, ReadWebviewPag.class);
        assertEquals(doc.getLinkUrl(), web.getStringExtra("url"));
        // Polled on the stored object itself, so the count must be raised on that same object held
        // in the store.
        StandIn.waitFor(() -> doc.getReadAmount() == reads + 1);

        // 约专家
        tab.findViewById(R.id.askexperts).performClick();
        // Only the start of the experts screen is checked here; ExpertsTest checks its content.
        HomeLogin.started(tab, TumorNutritionProfessor.class);
    }

    @Test
    public void symptomTagsLeadToTheEvaluation() {
        // No report is seeded, so the tab offers the symptom tags instead of a report card.
        StandIn.login();
        final DieticanActivityThree tab = homeTab();
        final GridView grid = tab.findViewById(R.id.week_time);
        StandIn.waitFor(() -> grid.getAdapter() != null);
        List<V3TagsVo> tags = HomeLogin.store().table("tags", V3TagsVo.class);
        assertEquals(tags.size(), grid.getAdapter().getCount());

        // nothing chosen: asked to choose
        tab.findViewById(R.id.startevaluation).performClick();
        // With no tag selected, the screen shows a toast and starts nothing.
        assertEquals("请先选择症状！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // two symptoms of one group
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // The second tag is clicked at position 1 with id 1, so the screen sees two different
        // selected positions.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        tab.findViewById(R.id.startevaluation).performClick();
        // tagids holds "id:group" pairs joined by commas, and either order is accepted; tags with
        // ids 4 and 7 in group 2 would give "4:2,7:2" or "7:2,4:2".
        String ids = HomeLogin.started(tab, StartEvaluation.class).getStringExtra("tagids");
        String first = tags.get(0).getId() + ":" + tags.get(0).getGroup();
        String second = tags.get(1).getId() + ":" + tags.get(1).getGroup();
        assertTrue(ids, ids.equals(first + "," + second) || ids.equals(second + "," + first));
    }

    /**
     * 居家管理报告 → 记录: my records, newest first; the report opens its pictures and is no
     * longer announced. 完善信息 → 病情资料: sex, height, weight, tumour and stage are saved, and the
     * home page stops asking.
     */
    @Test
    public void recordsAndDiseaseInfo() {
        Store store = HomeLogin.store();
        Store.Account a = StandIn.login();
        // Two records for this account: an evaluation of type 0 and a home management report of
        // type 1, dated later, which must list first.
        V3PRecordVo eval = new V3PRecordVo();
        eval.setId("ev-" + a.id);
        eval.setType(0);
        eval.setTitle("营养风险评估");
        eval.setDate("2026-12-01");
        eval.setScore(3);
        V3PRecordVo report = new V3PRecordVo();
        report.setId("hm-" + a.id);
        report.setType(1);
        report.setTitle("居家管理报告");
        report.setDate("2026-12-12");
        // A relative image path; the picture viewer receives it prefixed with Config.imgUrlHead.
        report.setContent("img/banner1.png");
        synchronized (store) {
            store.table("reports:" + a.id, V3PRecordVo.class).add(eval);
            store.table("reports:" + a.id, V3PRecordVo.class).add(report);
        }

        // Resets the areas database as homeTab() does, but keeps the controller so the home screen
        // can be paused and resumed below.
        DB_Area.instance = null;
        ActivityController<homenewVersion> home = Robolectric.buildActivity(homenewVersion.class).setup();
        DieticanActivityThree tab = (DieticanActivityThree) home.get().getLocalActivityManager().getActivity("Activity1");
        View look = tab.findViewById(R.id.report_look);
        View addinfo = tab.findViewById(R.id.addinfo);
        // report_look visible means the tab is announcing an unread report.
        StandIn.waitFor(() -> look.getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.lookreport).performClick();
        Intent toRecords = HomeLogin.started(tab, DieticanInfoAndRecord.class);
        // The "report" type extra selects the records view; the 完善信息 path below starts the same
        // activity class.
        assertEquals("report", toRecords.getStringExtra("type"));
        DieticanInfoAndRecord records = Robolectric.buildActivity(DieticanInfoAndRecord.class, toRecords).setup().get();
        ListView list = records.findViewById(R.id.listview);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Both records are listed; row 0 is the report because its date is the later one.
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("居家管理报告", ((TextView) first.findViewById(R.id.titlereport)).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent pictures = HomeLogin.started(records, ImagePagerActivity.class);
        assertEquals(Arrays.asList(Config.imgUrlHead + "img/banner1.png"), pictures.getStringArrayListExtra("image_urls"));
        // read: back home, the report is no longer announced and 完善信息 asks for my info
        StandIn.waitFor(() -> StandIn.<HomeTipsVo>call(cb -> ApiService.getHttpService().gethometips(cb)).getType() == 2);
        // Pause then resume makes the tab fetch its tips again; without it the views would keep
        // their first state.
        home.pause().resume();
        StandIn.waitFor(() -> look.getVisibility() == View.GONE && addinfo.getVisibility() == View.VISIBLE);

        tab.findViewById(R.id.addinfotext).performClick();
        Intent toInfo = HomeLogin.started(tab, DieticanInfoAndRecord.class);
        ActivityController<DieticanInfoAndRecord> c = Robolectric.buildActivity(DieticanInfoAndRecord.class, toInfo).setup();
        DieticanInfoAndRecord info = c.get();
        StandIn.waitFor(() -> ((ListView) info.findViewById(R.id.listview)).getAdapter() != null);
        info.findViewById(R.id.sex_re).performClick();
        // The sex chooser is a PopupWindow, so it is taken from the application shadow's latest
        // popup rather than from the activity's own views.
        PopupWindow sex = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        sex.getContentView().findViewById(R.id.item_popupwindows_camera).performClick(); // 男
        pick(info, R.id.sel_height, Sel_WeightOrHeight.class);
        pick(info, R.id.sel_weight, Sel_WeightOrHeight.class);
        pick(info, R.id.cancer_re, DataSigleSelCancer.class);
        pick(info, R.id.now_re, DataSigleSelCancer.class);
        // Pause and resume so the info screen reloads and shows the values that the pickers chose.
        c.pause().resume();
        assertEquals("160cm", ((TextView) info.findViewById(R.id.height)).getText().toString());
        // The accept row appears once the stage is 治疗期, the second stage option that pick() chose.
        assertEquals(View.VISIBLE, info.findViewById(R.id.accept_re).getVisibility()); // 治疗期
        // Saving answers asynchronously, so the stage is polled before the other fields of the
        // same record are read.
        StandIn.waitFor(() -> "治疗期".equals(StandIn.<InfoAndRecordBackVo>call(cb -> ApiService.getHttpService().getdisease(0, cb))
                .getDisease().getCurrentStge()));
        InfoAndRecordVo saved = StandIn.<InfoAndRecordBackVo>call(cb -> ApiService.getHttpService().getdisease(0, cb)).getDisease();
        assertEquals("男", saved.getSex());
        assertEquals("60", saved.getWeight());
        assertEquals("胃癌", saved.getCancerClass());
        // Once the info is saved, resuming the home screen reloads the tips and hides the 完善信息
        // prompt.
        home.pause().resume();
        StandIn.waitFor(() -> addinfo.getVisibility() == View.GONE);
    }

    /** Opens the picker behind that row and takes its choice (the second option of a list). */
    private static void pick(Activity from, int row, Class<? extends Activity> picker) {
        // The picker is built from the intent that the row's click started, so any extras set by
        // the row go with it; Sel_WeightOrHeight is confirmed with its yes button as it opens, and
        // the list pickers take row 1 with position and id 1.
        from.findViewById(row).performClick();
        Activity p = Robolectric.buildActivity(picker, HomeLogin.started(from, picker)).setup().get();
        if (p instanceof Sel_WeightOrHeight) {
            p.findViewById(R.id.yes).performClick();
        } else {
            ListView options = p.findViewById(R.id.moresel_listview);
            options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        }
    }
}
