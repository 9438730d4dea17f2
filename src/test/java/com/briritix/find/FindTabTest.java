/*
 * Opens the 发现 tab and waits until its goods grid has as many cells as the goods table in the
 * server's store. It then taps the second cell to reach GoodsDetail, and the doctors' share button
 * to reach DieticanShareHome.
 */
package com.briritix.find;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.briritix.StandIn;
import com.briritix.beanv3.V3GoodsVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.find.FindHomeThree;
import com.briritix.ui.goodsShop.GoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The 发现 tab's goods grid opens a product; the doctors' share entry opens its list. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest extends AppTest {

    @Test
    public void goodsGridOpensProductAndShareOpensDoctorsShares() {
        // Counting the table first gives the exact size the grid must reach, so the wait cannot
        // pass on a partial load.
        final int goods = StandIn.server().store.table("goods", V3GoodsVo.class).size();
        FindHomeThree tab = Robolectric.buildActivity(FindHomeThree.class).setup().get();
        final GridView grid = (GridView) tab.findViewById(R.id.goods);
        StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == goods);
        // Position 1 is used, so the grid needs at least two goods; the cell is built fresh from
        // the adapter and its lin_click child is what responds to the tap.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.lin_click).performClick();
        Intent detail = shadowOf(tab).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), detail.getComponent().getClassName());

        // DieticanShareHome is compared by its class name as a string, so the class is never
        // imported.
        tab.findViewById(R.id.d_share).performClick();
        assertEquals("com.briritix.ui.dieticannewVersion.DieticanShareHome",
                shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
    }
}
