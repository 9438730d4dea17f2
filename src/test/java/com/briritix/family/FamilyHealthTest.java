/*
 * Exercises the family health screens under Robolectric and reads the stored profiles back through
 * stored to check what was really saved. One test runs a member's three questionnaire pages into
 * the plan report page. Two tests go from 我的 to the health info screen: BMI is shown, a 职业 choice
 * is saved on return, a failed save leaves the stored job unchanged, and a custom 疾病情况 entry is
 * added and chosen. The last test loads a member's weight chart and its type list.
 */
package com.briritix.family;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.AddUserVo;
import com.briritix.bean.Config;
import com.briritix.bean.ProfileVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.datasel.DataMoreSelAuto;
import com.briritix.ui.datasel.DataSigleSel;
import com.briritix.ui.family.FamilyHealthyInfoActivityNew;
import com.briritix.ui.family.FamilyMemberHealthInfoActivity;
import com.briritix.ui.family.FamilyNewMonitor2Activity;
import com.briritix.ui.family.ReadReport;
import com.briritix.ui.my.AutoEditeActivity;
import com.briritix.ui.my.ProfileFmA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Questionnaire → plan report, health info with BMI and a custom entry, monitor chart. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHealthTest extends AppTest {

    /**
     * Scans the profiles table of Family.store() for the user id and returns the first match, or
     * fails the test with an AssertionError when none exists.
     */
    private static ProfileVo stored(int userId) {
        for (ProfileVo p : Family.store().table("profiles", ProfileVo.class)) {
            if (p.getUserId() == userId) {
                return p;
            }
        }
        throw new AssertionError("no profile " + userId);
    }

    /** The three questionnaire pages, then 确定 saves and opens the plan report. */
    @Test
    public void questionnaireGivesAPlanReport() {
        StandIn.login();
        AddUserVo vo = new AddUserVo();
        vo.setCall("爱人");
        vo.setGender(0);
        vo.setBirthday("1985-02-02");
        vo.setTall(160.0);
        vo.setWeight(70.0);
        // The member is created through the API, not the screens; the returned id becomes the
        // userId extra and the key given to stored.
        int wife = ApiService.getHttpService().addUser(vo);

        Intent in = new Intent().putExtra("userId", String.valueOf(wife)).putExtra("intype", "2")
                .putExtra("call", "爱人").putExtra("urlimage", "");
        FamilyHealthyInfoActivityNew q = Robolectric.buildActivity(FamilyHealthyInfoActivityNew.class, in).setup().get();
        TextView height = q.findViewById(R.id.heighted);
        // The height 160.0 shows as 160cm once the member has loaded; the page clicks wait for
        // that.
        StandIn.waitFor(() -> "160cm".equals(height.getText().toString()));
        q.findViewById(R.id.rightbt).performClick();
        q.findViewById(R.id.rightbt).performClick();
        // Two rightbt clicks move through the first two pages; on the third its label reads 确定 and
        // the next click saves.
        assertEquals("确定", ((TextView) q.findViewById(R.id.rightbtTv)).getText().toString());
        q.findViewById(R.id.rightbt).performClick();

        // Peeking leaves the intent queued, so getNextStartedActivity returns that same intent.
        StandIn.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        Intent report = shadowOf(q).getNextStartedActivity();
        assertEquals(ReadReport.class.getName(), report.getComponent().getClassName());
        // defaults written by the questionnaire were saved for the member
        assertEquals("办公室职员", stored(wife).getJob());
        // The reportid extra becomes the rptId query value: with server URL U and id 9 the page
        // must load U + report.html?rptId=9.
        assertNotNull(report.getStringExtra("reportid"));
        ReadReport read = Robolectric.buildActivity(ReadReport.class, report).setup().get();
        WebView page = read.findViewById(R.id.webview);
        assertEquals(ApiService.serverUrl + "report.html?rptId=" + report.getStringExtra("reportid"), shadowOf(page).getLastLoadedUrl());
    }

    /** 我的 → 健康信息 shows my BMI; changing 职业 saves it on return. */
    @Test
    public void healthInfoFromMeShowsBmiAndSaves() {
        Store.Account me = StandIn.login();
        ProfileVo mine = Family.profile(me.id);
        mine.setTall(175.0);
        mine.setWeight(70.0);
        ApiService.getHttpService().saveUser(mine, me.id);
        // The birthday goes into the stored record directly, after the save rather than through
        // saveUser.
        stored(me.id).setBirthday("1980-01-01");

        ProfileFmA tab = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        // The click waits until Config.profileVo holds my profile.
        StandIn.waitFor(() -> Config.profileVo != null && Config.profileVo.getUserId() == me.id);
        tab.findViewById(R.id.profile_healthInfo).performClick();
        Intent toInfo = shadowOf(tab).getNextStartedActivity();
        assertEquals(FamilyMemberHealthInfoActivity.class.getName(), toInfo.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<FamilyMemberHealthInfoActivity> c =
                Robolectric.buildActivity(FamilyMemberHealthInfoActivity.class, toInfo).setup();
        FamilyMemberHealthInfoActivity info = c.get();
        TextView bmi = info.findViewById(R.id.pc_bmi_result);
        // With 175 cm and 70 kg, BMI is 70 / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.86, so the value
        // starts with 22. and the result reads 正常.
        StandIn.waitFor(() -> "正常".equals(bmi.getText().toString()));
        assertTrue(((TextView) info.findViewById(R.id.pc_bmi_result_value)).getText().toString().startsWith("22."));

        info.findViewById(R.id.pc_job).performClick();
        Intent toPick = shadowOf(info).getNextStartedActivity();
        assertEquals(DataSigleSel.class.getName(), toPick.getComponent().getClassName());
        DataSigleSel pick = Robolectric.buildActivity(DataSigleSel.class, toPick).setup().get();
        ListView options = pick.findViewById(R.id.moresel_listview);
        StandIn.waitFor(() -> options.getAdapter() != null && options.getAdapter().getCount() > 1);
        // Position 1 is picked, hence the wait for more than one row; the job read from
        // Config.profileVoadd right after is what the later checks expect to be saved.
        options.performItemClick(null, 1, 1);
        String chosen = Config.profileVoadd.getJob();
        // Resuming the info screen is the step that saves; the stored profile and pc_job_text must
        // then hold the chosen job.
        c.pause().resume();
        StandIn.waitFor(() -> chosen.equals(stored(me.id).getJob()));
        assertEquals(chosen, ((TextView) info.findViewById(R.id.pc_job_text)).getText().toString());

        // a save the server fails is told, not taken as saved
        StandIn.server().failing.add("/cshealth/saveUser");
        // With saveUser failing, a pick at position 2, which needs more than two rows, must end in
        // the 保存失败，请重试 toast after resume.
        info.findViewById(R.id.pc_job).performClick();
        DataSigleSel other = Robolectric.buildActivity(DataSigleSel.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ListView more = other.findViewById(R.id.moresel_listview);
        StandIn.waitFor(() -> more.getAdapter() != null && more.getAdapter().getCount() > 2);
        more.performItemClick(null, 2, 2);
        c.pause().resume();
        StandIn.waitFor(() -> "保存失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The stored job is still the earlier choice, so the failed save was not applied.
        assertEquals(chosen, stored(me.id).getJob());
    }

    /** 疾病情况 → 自定义添加: my own entry is saved, listed first for me and chosen. */
    @Test
    public void customHealthInfoEntry() {
        Store.Account me = StandIn.login();
        ProfileVo mine = Family.profile(me.id);
        mine.setMyDiseases("高血压");
        // 高血压 is saved before the tab opens, so the disease row must show it.
        ApiService.getHttpService().saveUser(mine, me.id);
        ProfileFmA tab = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        StandIn.waitFor(() -> Config.profileVo != null && Config.profileVo.getUserId() == me.id);
        tab.findViewById(R.id.profile_healthInfo).performClick();
        org.robolectric.android.controller.ActivityController<FamilyMemberHealthInfoActivity> c =
                Robolectric.buildActivity(FamilyMemberHealthInfoActivity.class, shadowOf(tab).getNextStartedActivity()).setup();
        TextView disease = c.get().findViewById(R.id.pc_disease_text);
        StandIn.waitFor(() -> "高血压".equals(disease.getText().toString()));

        c.get().findViewById(R.id.pc_disease).performClick();
        Intent toPick = shadowOf(c.get()).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<DataMoreSelAuto> pc =
                Robolectric.buildActivity(DataMoreSelAuto.class, toPick).setup();
        ListView options = pc.get().findViewById(R.id.moresel_listview);
        StandIn.waitFor(() -> options.getAdapter() != null);
        int builtIn = options.getAdapter().getCount() - 1; // the last row is 自定义添加
        // The row view for index builtIn is built from the adapter and its edit view clicked,
        // opening AutoEditeActivity.
        options.getAdapter().getView(builtIn, null, options).findViewById(R.id.edit).performClick();
        AutoEditeActivity edit = Robolectric.buildActivity(AutoEditeActivity.class, shadowOf(pc.get()).getNextStartedActivity()).setup().get();
        ((EditText) edit.findViewById(R.id.editcontent)).setText("乳糖不耐受");
        edit.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(edit::isFinishing);

        // back in the list: my entry first and chosen; 确定 and back: saved in my health info
        pc.pause().resume();
        // builtIn + 1 is the row count before the edit: with 6 rows builtIn is 5, and the wait
        // expects 6 rows again with the new entry at position 0.
        StandIn.waitFor(() -> options.getAdapter().getCount() == builtIn + 1 && "乳糖不耐受".equals(options.getAdapter().getItem(0)));
        pc.get().findViewById(R.id.rightbt).performClick();
        // The assertion message is the current disease string, shown on failure.
        assertTrue(Config.profileVoadd.getMyDiseases(), Config.profileVoadd.getMyDiseases().contains("乳糖不耐受"));
        // Resuming saves the choice; the health info list for DataMoreSelAuto.health must then
        // start with the custom entry.
        c.pause().resume();
        StandIn.waitFor(() -> stored(me.id).getMyDiseases().contains("乳糖不耐受"));
        assertEquals("乳糖不耐受", ApiService.getHttpService().getHealthInfo(DataMoreSelAuto.health).get(0));
    }

    /** A member's weight, once saved, is a monitor type whose chart page is loaded. */
    @Test
    public void monitorChartOfAMember() {
        StandIn.login();
        // addMember returns the new member's id, used as the pos extra and in the chart URL.
        int dad = Family.addMember("爸爸", 1, "1958-09-09");
        ProfileVo p = Family.profile(dad);
        p.setTall(170.0);
        p.setWeight(80.0);
        ApiService.getHttpService().saveUser(p, dad);

        Intent in = new Intent().putExtra("name", "爸爸").putExtra("pos", dad).putExtra("monName", "");
        FamilyNewMonitor2Activity chart = Robolectric.buildActivity(FamilyNewMonitor2Activity.class, in).setup().get();
        TextView title = chart.findViewById(R.id.die_queInfoTitle_tv);
        // Once height and weight are saved, the title settles on 体重 and the WebView loads
        // findFamilyMonitor for that type and pos.
        StandIn.waitFor(() -> "体重".equals(title.getText().toString()));
        WebView web = chart.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("index/findFamilyMonitor?type=体重&pos=" + dad));
        // the other type (BMI) is offered in the list
        title.performClick();
        // Clicking the title shows home_data_sel with two types, BMI second.
        ListView types = chart.findViewById(R.id.home_data_sel);
        assertEquals(View.VISIBLE, types.getVisibility());
        assertEquals(2, types.getAdapter().getCount());
        assertEquals("BMI", types.getAdapter().getItem(1));

    }
}
