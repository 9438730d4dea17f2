/*
 * Starts the home activity and checks its three tabs against what the server returns. setUp starts
 * the server and clears DB_Area.instance, so each test builds a new area database that the start
 * has to fill. The test then walks the tabs through the local activity manager, using ids
 * "Activity1", "Activity2" and "Activity4". Finally it checks that a single back press only shows
 * a toast instead of leaving.
 */
package com.briritix.start;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.baseui.homenewVersion;
import com.briritix.db.DB_Area;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.find.FindHomeThree;
import com.briritix.ui.my.ProfileFmA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start, the three tabs and what they load from the server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        // Clearing the static instance makes getInstance build a new database, so the area rows
        // checked below must come from this start.
        DB_Area.instance = null;
    }

    @Test
    public void startShowsThreeTabsFilledFromTheServer() {
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        TabHost tabs = home.findViewById(R.id.view_tab_host);
        assertEquals(3, tabs.getTabWidget().getChildCount());

        // 营养治疗: banners, foods, classes and Q&A from /v3/home
        final DieticanActivityThree first = (DieticanActivityThree) home.getLocalActivityManager().getActivity("Activity1");
        final ListView classes = first.findViewById(R.id.classlist);
        final ListView asks = first.findViewById(R.id.answer);
        // Both lists load asynchronously. Once their adapters exist, each is expected to hold 3
        // rows.
        StandIn.waitFor(() -> classes.getAdapter() != null && asks.getAdapter() != null);
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals(3, asks.getAdapter().getCount());

        // the areas are stored in DB_Area
        StandIn.waitFor(() -> DB_Area.getInstance(home).getbyid("1", "0").size() > 0);
        assertEquals("北京市", DB_Area.getInstance(home).getbyid("1", "0").get(0).getName());

        // 发现 and 我的 open
        tabs.setCurrentTab(1);
        final Activity find = home.getLocalActivityManager().getActivity("Activity2");
        assertTrue(find instanceof FindHomeThree);
        final GridView goods = find.findViewById(R.id.goods);
        StandIn.waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > 0);
        tabs.setCurrentTab(2);
        // The third tab's activity id is "Activity4", not "Activity3".
        assertTrue(home.getLocalActivityManager().getActivity("Activity4") instanceof ProfileFmA);

        // Back once asks for a second press
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A single back press shows this toast. The test only checks the toast, not whether a
        // second press exits.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }
}
