/*
 * Checks the tumour-nutrition experts screen against the dieticians table. The full list must hold
 * every dietician whose domain contains 肿瘤, capped at 10. The horizontal strip must hold those
 * that also charge for questions, capped at 3, with the highest evaluate type first. Tapping the
 * first entry in the strip must open DieticanHomePageNew for that same dietician.
 */
package com.briritix.home;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.briritix.StandIn;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.dieticannewVersion.TumorNutritionProfessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tumour-nutrition experts (from 约专家): all of them, the recommended, a tap to one. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest extends AppTest {

    @Test
    public void expertsAndRecommended() {
        // The expected counts come from the store rather than fixed numbers; for example, 12
        // experts of whom 2 charge would expect 10 rows in the full list and 2 in the strip.
        int experts = 0;
        int recommendable = 0;
        for (DieticanDetailVo d : HomeLogin.store().table("dieticans", DieticanDetailVo.class)) {
            if (d.getDomain() != null && d.getDomain().contains("肿瘤")) {
                experts++;
                // The charge flag is a string compared with "true", so a null or any other value
                // counts as not recommendable.
                if ("true".equals(d.getChargeQusetion())) {
                    recommendable++;
                }
            }
        }
        // Guards against an empty table, where both min() expectations would be zero and the test
        // would pass while checking nothing.
        assertTrue(experts > 0);

        final TumorNutritionProfessor screen = Robolectric.buildActivity(TumorNutritionProfessor.class).setup().get();
        final ListView all = screen.findViewById(R.id.dietican_all_listview);
        final AdapterView<?> recommended = screen.findViewById(R.id.dietican_horizontal_listview);
        StandIn.waitFor(() -> all.getAdapter() != null && recommended.getAdapter() != null);
        assertEquals(Math.min(10, experts), all.getAdapter().getCount());
        assertEquals(Math.min(3, recommendable), recommended.getAdapter().getCount());
        DieticanDetailVo best = (DieticanDetailVo) recommended.getAdapter().getItem(0);
        // Each later entry is compared only with the first, which proves the first is a maximum,
        // not that the whole strip is sorted.
        for (int i = 1; i < recommended.getAdapter().getCount(); i++) {
            DieticanDetailVo d = (DieticanDetailVo) recommended.getAdapter().getItem(i);
            assertTrue(best.getEvaluateType() >= d.getEvaluateType());
        }

        recommended.performItemClick(recommended.getAdapter().getView(0, null, recommended), 0, 0);
        Intent page = HomeLogin.started(screen, DieticanHomePageNew.class);
        assertEquals(best.getDieticanId(), ((DieticanDetailVo) page.getSerializableExtra("dieticanVo")).getDieticanId());
    }
}
