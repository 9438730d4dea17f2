/*
 * Runs the two self-tests started from the home tab, with a logged-in user. The first is a
 * 30-question quality-of-life questionnaire; QualityResult shows its answers scored into a total,
 * a band and six sub-scales. The second is a one-choice KPS rating that shows its score on
 * PneumResult. The questionnaire part also checks that asking for the result before every question
 * is answered only shows a toast.
 */
package com.briritix.find;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.find.Pneum;
import com.briritix.ui.find.PneumResult;
import com.briritix.ui.find.Quality;
import com.briritix.ui.find.QualityResult;
import com.briritix.ui.find.StartPneum;
import com.briritix.ui.find.StartQuality;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Quality-of-life self-test and KPS self-rating, from the home tab's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SelfTestsTest extends AppTest {

    @Before
    public void setUp() {
        // Both tests run with the server set up and a user logged in; likemap is static and is
        // cleared of anything earlier tests left behind.
        StandIn.server();
        StandIn.login();
        Config.likemap.clear();
    }

    /**
     * Builds a new home screen and returns the Intent its button started.
     */
    private Intent fromHome(int button) {
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void qualityAnswersAreScoredIntoBandAndSubScales() {
        Intent start = fromHome(R.id.image2);
        assertEquals(StartQuality.class.getName(), start.getComponent().getClassName());
        StartQuality sq = Robolectric.buildActivity(StartQuality.class, start).setup().get();
        StandIn.nextTap();
        sq.findViewById(R.id.start).performClick();
        Intent q = shadowOf(sq).getNextStartedActivity();
        assertEquals(Quality.class.getName(), q.getComponent().getClassName());

        final Quality quality = Robolectric.buildActivity(Quality.class, q).setup().get();
        ListView list = (ListView) quality.findViewById(R.id.sel_listview);
        ListAdapter adapter = list.getAdapter();
        // 1-28 "有点" (2 points each; 1 first "没有", then changed), 29-30 "5" on the 1-7 scale
        adapter.getView(0, null, list).findViewById(R.id.text1).performClick();
        // a quick second tap on 查看结果 with 29 questions open still only asks for the rest
        int toasts = ShadowToast.shownToastCount();
        StandIn.nextTap();
        // Two taps in a row each show the same toast asking for the missing answers, so the count
        // of shown toasts grows by exactly two.
        quality.findViewById(R.id.look_result).performClick();
        quality.findViewById(R.id.look_result).performClick();
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("请选择完整！", ShadowToast.getTextOfLatestToast());
        // Rows are built fresh from the adapter, so all 30 are reached no matter how many the list
        // shows. Rows 0 to 27 take text2 and rows 28 and 29 take text5, which replaces the earlier
        // text1 on row 0.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            row.findViewById(i < 28 ? R.id.text2 : R.id.text5).performClick();
        }
        // Runs the main looper's pending tasks so the answered counter is updated before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("30/30", ((TextView) quality.findViewById(R.id.selnum_text)).getText().toString());
        quality.findViewById(R.id.look_result).performClick();
        // The result screen is started after a delay, so the test polls with peek and then takes
        // the Intent.
        StandIn.waitFor(() -> shadowOf(quality).peekNextStartedActivity() != null);
        Intent r = shadowOf(quality).getNextStartedActivity();
        assertEquals(QualityResult.class.getName(), r.getComponent().getClassName());

        QualityResult result = Robolectric.buildActivity(QualityResult.class, r).setup().get();
        // 56 is 28 answers at 2 points each, and that total is described as 一般.
        assertEquals("56", ((TextView) result.findViewById(R.id.sroll)).getText().toString());
        assertEquals("一般", ((TextView) result.findViewById(R.id.scrolldes)).getText().toString());
        assertEquals("总体健康状况", ((TextView) result.findViewById(R.id.text)).getText().toString());
        // Overall health, 总体健康状况, is shown on its own line with the rating 较好.
        assertEquals("较好", ((TextView) result.findViewById(R.id.text_right)).getText().toString());
        // six sub-scales in the grid, each 2 on average -> 56 on the whole scale -> 一般
        assertEquals(6, ((android.widget.GridView) result.findViewById(R.id.detail)).getAdapter().getCount());
    }

    @Test
    public void kpsChoiceGivesItsScore() {
        Intent start = fromHome(R.id.image1);
        assertEquals(StartPneum.class.getName(), start.getComponent().getClassName());
        StartPneum sp = Robolectric.buildActivity(StartPneum.class, start).setup().get();
        StandIn.nextTap();
        sp.findViewById(R.id.start).performClick();
        Intent p = shadowOf(sp).getNextStartedActivity();
        assertEquals(Pneum.class.getName(), p.getComponent().getClassName());

        final Pneum pneum = Robolectric.buildActivity(Pneum.class, p).setup().get();
        ListView list = (ListView) pneum.findViewById(R.id.sel_listview);
        // "有时需人扶助，多数时间可自理" -> 60
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        StandIn.waitFor(() -> shadowOf(pneum).peekNextStartedActivity() != null);
        // The result screen is built from the Intent the rating screen started, and a score of 60
        // is described as 体力状况尚可.
        PneumResult result = Robolectric.buildActivity(PneumResult.class, shadowOf(pneum).getNextStartedActivity()).setup().get();
        assertEquals("60", ((TextView) result.findViewById(R.id.scroll)).getText().toString());
        assertEquals("体力状况尚可", ((TextView) result.findViewById(R.id.title)).getText().toString());
    }
}
