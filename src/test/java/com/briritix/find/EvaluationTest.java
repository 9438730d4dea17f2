/*
 * Drives the whole nutrition-risk evaluation through Robolectric: each screen is built from the
 * Intent the previous one started, its radio buttons and lists are set, and the next Intent is
 * taken from the shadow activity. The answers add up to 15 points, which the result screen must
 * show as 重度营养不良. The test then checks the effects on the server: exactly one gift card in the
 * wallet and a stored report scored 15. It also checks that the home screen reads that same report
 * back. Static Config maps and fields are shared with the screens, so they are cleared or set
 * before the screens that read them.
 */
package com.briritix.find;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3CommentResultVo;
import com.briritix.beanv3.V3PRecordVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.dialog.GiveCardDialog;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.Evaluation.EvaluationFirst;
import com.briritix.ui.Evaluation.EvaluationReport;
import com.briritix.ui.Evaluation.EvaluationResult;
import com.briritix.ui.Evaluation.EvaluationTwo;
import com.briritix.ui.Evaluation.StartEvaluation;
import com.briritix.ui.dieticanPayAsk.CouponsNew;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.my.Sel_WeightOrHeight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** Nutrition-risk evaluation, scored and stored by the server, read back from home. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationTest extends AppTest {

    @Test
    public void evaluationIsScoredStoredAndReadBackFromHome() {
        // StandIn.server() is called for its setup before login; later calls to it reach the store
        // holding the reports table.
        StandIn.server();
        Store.Account user = StandIn.login();
        // These Config maps are static and outlive any activity, so answers or likes left by an
        // earlier test would leak into this run's screens; clearing them starts every screen from
        // empty.
        Config.commentansermap.clear();
        Config.likemap.clear();

        // The tag ids only need to pass through unchanged: the first-step screen's Intent must
        // carry the same string.
        Intent startIntent = new Intent().putExtra("tagids", "1:1,2:1");
        StartEvaluation start = Robolectric.buildActivity(StartEvaluation.class, startIntent).setup().get();
        start.findViewById(R.id.starteva).performClick();
        // getNextStartedActivity also removes the Intent from the shadow's queue, so a later call
        // sees only activities started after this one.
        Intent first = shadowOf(start).getNextStartedActivity();
        assertEquals(EvaluationFirst.class.getName(), first.getComponent().getClassName());
        assertEquals("1:1,2:1", first.getStringExtra("tagids"));

        // step 1: 65岁及以上 (1), 放疗或化疗 (1), 无发热, 不服激素 -> 2 points
        EvaluationFirst one = Robolectric.buildActivity(EvaluationFirst.class, first).setup().get();
        ((RadioButton) one.findViewById(R.id.first_radiobtn12)).setChecked(true);
        ((RadioButton) one.findViewById(R.id.first_radiobtn23)).setChecked(true);
        ((RadioButton) one.findViewById(R.id.first_radiobtn31)).setChecked(true);
        ((RadioButton) one.findViewById(R.id.first_radiobtn41)).setChecked(true);
        // starteva serves as the advance button on every step; with all four first-step questions
        // answered it starts EvaluationTwo.
        one.findViewById(R.id.starteva).performClick();
        Intent second = shadowOf(one).getNextStartedActivity();
        assertEquals(EvaluationTwo.class.getName(), second.getComponent().getClassName());

        // The controller is kept, unlike for the other screens, so this same activity can be
        // paused and resumed later.
        ActivityController<EvaluationTwo> c = Robolectric.buildActivity(EvaluationTwo.class, second).setup();
        final EvaluationTwo two = c.get();
        // 两周内体重减轻 (1), 进食量减少 (1), 无伤口 (0)
        ((RadioButton) two.findViewById(R.id.radiobtn11)).setChecked(true);
        ((RadioButton) two.findViewById(R.id.radiobtn23)).setChecked(true);
        ((RadioButton) two.findViewById(R.id.radiobtn31)).setChecked(true);
        // weights come from the picker: 62 kg a month ago, 58 now (6.5% loss -> 3)
        two.findViewById(R.id.weight).performClick();
        // Tapping the weight field only launches Sel_WeightOrHeight, and the picker itself never
        // runs; consuming its Intent here keeps it from being mistaken for a later screen.
        assertEquals(Sel_WeightOrHeight.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
        // The picker's output is written to Config directly. 58 now against 62 a month ago is a
        // loss of 4/62, about 6.45 percent, which the step comment scores as 3.
        Config.nowweight = "58.0";
        Config.oldweight = "62.0";
        // Pausing and resuming the same instance mimics coming back from the picker, so the screen
        // picks up the Config weights; the field then shows 58 with no decimal part.
        c.pause().resume();
        assertEquals("58", ((TextView) two.findViewById(R.id.weight)).getText().toString());
        // This tap moves from step 2 to step 3 inside the same activity, so no new screen is
        // expected and the lists are looked up on the same instance.
        two.findViewById(R.id.starteva).performClick();

        // step 3: 只能吃少量固体食物 (2); 没有食欲 (3) + 恶心 (1)
        ListView l1 = (ListView) two.findViewById(R.id.scrollListview1);
        // performItemClick takes the row view, its position and its id. Position 2 of the first
        // list is the solid-food answer worth 2.
        l1.performItemClick(l1.getAdapter().getView(2, null, l1), 2, 2);
        ListView l2 = (ListView) two.findViewById(R.id.scrollListview2);
        // The second list accepts several picks: positions 1 and 2 together give 3 + 1 = 4.
        l2.performItemClick(l2.getAdapter().getView(1, null, l2), 1, 1);
        l2.performItemClick(l2.getAdapter().getView(2, null, l2), 2, 2);
        two.findViewById(R.id.starteva).performClick();
        // After step 3 the button text becomes 完成, which marks that the screen is on its last
        // step.
        assertEquals("完成", ((TextView) two.findViewById(R.id.starteva)).getText().toString());

        // step 4: 多数事情不能胜任 (2) -> total 2 + 1+1+3+0+2+4+2 = 15
        ((RadioButton) two.findViewById(R.id.radiobtn43)).setChecked(true);
        StandIn.nextTap();
        two.findViewById(R.id.starteva).performClick();
        // The final submit completes later, so the test polls with peek, which leaves the Intent
        // queued for the get that follows.
        StandIn.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null);
        Intent resultIntent = shadowOf(two).getNextStartedActivity();
        assertEquals(EvaluationResult.class.getName(), resultIntent.getComponent().getClassName());

        EvaluationResult result = Robolectric.buildActivity(EvaluationResult.class, resultIntent).setup().get();
        // A total of 15 falls in the band described as 重度营养不良.
        assertEquals("重度营养不良", ((TextView) result.findViewById(R.id.commentDesc)).getText().toString());
        // the first evaluation brings a gift card
        assertEquals(GiveCardDialog.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        // ... and that card is in the user's wallet
        Intent walletIntent = new Intent().setClassName("com.briritix.jkqapp", CouponsNew.class.getName()).putExtra("type", "list");
        final ListView cards = (ListView) Robolectric.buildActivity(CouponsNew.class, walletIntent).setup().get().findViewById(R.id.cardlist);
        // The card list loads from the server, so its adapter stays null until the response
        // arrives.
        StandIn.waitFor(() -> cards.getAdapter() != null);
        // Exactly one card must be present: the gift granted by this first evaluation.
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals(EvaluationResult.giftCard.getCardTitle(), ((V3TicketItemVo) cards.getAdapter().getItem(0)).getCardTitle());
        // Reports are stored per user in a table named after the account id, and the newest one is
        // the last element.
        List<V3PRecordVo> reports = StandIn.server().store.table("reports:" + user.id, V3PRecordVo.class);
        assertEquals(15, reports.get(reports.size() - 1).getScore());

        // home shows the stored report and reads it back with getlastreport
        final DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        // The home screen fetches the last report on its own, so the test waits for the
        // description instead of asserting at once.
        StandIn.waitFor(() -> "重度营养不良".equals(((TextView) home.findViewById(R.id.report_des)).getText().toString()));
        StandIn.nextTap();
        home.findViewById(R.id.look_report).performClick();
        StandIn.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The report screen's Intent carries the result object as a serializable extra, and its
        // score must match the stored 15.
        V3CommentResultVo back = (V3CommentResultVo) shadowOf(home).getNextStartedActivity().getSerializableExtra("v3CommentResultVo");
        assertEquals(15, back.getScore());

        // 更多商品 -> the report's goods list
        result.findViewById(R.id.moregoods).performClick();
        // The result activity built earlier is still usable here; its 更多商品 button starts
        // EvaluationReport.
        Intent more = shadowOf(result).getNextStartedActivity();
        assertEquals(EvaluationReport.class.getName(), more.getComponent().getClassName());
        final EvaluationReport report = Robolectric.buildActivity(EvaluationReport.class, more).setup().get();
        // The goods load after setup; the check only needs at least one of them.
        StandIn.waitFor(() -> ((ListView) report.findViewById(R.id.goods)).getAdapter() != null);
        assertTrue(((ListView) report.findViewById(R.id.goods)).getAdapter().getCount() > 0);
        // 再次评估 -> the evaluation again
        report.findViewById(R.id.starteva).performClick();
        // 再次评估 goes straight back to EvaluationTwo, skipping the start screen and the first-step
        // screen.
        assertEquals(EvaluationTwo.class.getName(), shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }
}
