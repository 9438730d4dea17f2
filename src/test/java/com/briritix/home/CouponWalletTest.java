/*
 * Opens the coupon wallet in "list" mode and checks both of its outcomes. With three granted
 * coupons, the list shows three rows and the save button is hidden. For a user with no coupons,
 * the empty layout shows in place of the list. wallet() builds the screen from the same intent
 * each time, so it always reflects the account that StandIn.login() made current last.
 */
package com.briritix.home;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.dieticanPayAsk.CouponsNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The coupon wallet (CouponsNew, type "list"): the user's own coupons, or the empty view. */
@RunWith(RobolectricTestRunner.class)
public class CouponWalletTest extends AppTest {

    /**
     * Runs CouponsNew through its whole setup lifecycle with an explicit component; the "type"
     * extra picks the mode, and PayConsultTest opens the same screen in "pay" mode.
     */
    private static CouponsNew wallet() {
        Intent i = new Intent(Intent.ACTION_VIEW).setClassName("com.briritix.jkqapp", CouponsNew.class.getName());
        i.putExtra("type", "list");
        return Robolectric.buildActivity(CouponsNew.class, i).setup().get();
    }

    @Test
    public void walletListsTheUsersCoupons() {
        Store.Account a = StandIn.login();
        // Kinds are matched by id in HomeLogin.giveCard against the seeded cardKinds table.
        HomeLogin.giveCard(a, 3); // 2 张 5 元体验券
        HomeLogin.giveCard(a, 2); // 1 张 20 元
        CouponsNew c = wallet();
        assertEquals("卡券包", ((TextView) c.findViewById(com.cjj.R.id.title)).getText().toString());
        assertEquals(View.GONE, c.findViewById(R.id.save).getVisibility());
        final ListView list = c.findViewById(R.id.cardlist);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Three rows, two from kind 3 and one from kind 2; row 2 is expected to be the kind-2
        // coupon, after the two from kind 3.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("20.0", ((TextView) row.findViewById(R.id.tx_price)).getText().toString());

        // another user has none
        StandIn.login();
        final CouponsNew empty = wallet();
        StandIn.waitFor(() -> empty.findViewById(R.id.layout_no_coupon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.cardlist).getVisibility());
    }
}
