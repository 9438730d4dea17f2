/*
 * Opens a dietician's home page, taps the ask button and follows what it starts. Dietician 101
 * leads to the paid question form, whose submit starts Pay_Ping with an order number that is then
 * looked up through DieticanEndpoints. Dietician 103 leads to NoticDialogActivity instead. The
 * helper page(id) waits on the shared Config.dieticanDetailVoask, so it clears that field before
 * building each page.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.dietican.DieticanQueInforMoneyActivity;
import com.briritix.ui.dietican.NoticDialogActivity;
import com.briritix.ui.dieticanPayAsk.Pay_Ping;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** A paid question from the dietician's page becomes an unpaid order handed to payment. */
@RunWith(RobolectricTestRunner.class)
public class PaidAskTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        // Config.famList is static and outlives a test, so it is emptied to keep one test's
        // entries out of the next.
        Config.famList.clear();
    }

    private static DieticanHomePageNew page(int id) {
        DieticanDetailVo picked = new DieticanDetailVo();
        picked.setDieticanId(id);
        // Clearing this first means the wait below can pass only once this page has loaded the
        // given id, and not on a value left by an earlier page.
        Config.dieticanDetailVoask = null;
        final DieticanHomePageNew page = Robolectric.buildActivity(DieticanHomePageNew.class,
                new Intent().putExtra("dieticanVo", picked)).setup().get();
        StandIn.waitFor(() -> Config.dieticanDetailVoask != null && Config.dieticanDetailVoask.getDieticanId() == id);
        StandIn.nextTap();
        return page;
    }

    @Test
    public void paidQuestionGoesToPaymentWithItsOrder() {
        DietLogin.login();
        final DieticanHomePageNew page = page(101);
        page.findViewById(R.id.start_ask).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        Intent form = shadowOf(page).getNextStartedActivity();
        assertEquals(DieticanQueInforMoneyActivity.class.getName(), form.getComponent().getClassName());

        final DieticanQueInforMoneyActivity ask = Robolectric.buildActivity(DieticanQueInforMoneyActivity.class, form).setup().get();
        ((EditText) ask.findViewById(R.id.die_queInfo_content)).setText("放疗后白细胞低，饮食怎么调整？");
        ask.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent pay = shadowOf(ask).getNextStartedActivity();
        assertEquals(Pay_Ping.class.getName(), pay.getComponent().getClassName());
        assertEquals("ask", pay.getStringExtra("source"));

        String order = pay.getStringExtra("ordernum");
        // The question is looked up by the order number without its first character, so an order
        // "A123" would be looked up as "123", while getOrderId must still equal the full number.
        DieticanEndpoints.Ask q = DieticanEndpoints.question(order.substring(1));
        assertEquals(order, q.getOrderId());
        // The order is expected to carry status 3, the amount "30" and the typed text as its
        // title.
        assertEquals(Integer.valueOf(3), q.getStatus());
        assertEquals("30", q.getMoney());
        assertEquals("放疗后白细胞低，饮食怎么调整？", q.getTitle());
    }

    @Test
    public void dieticianWithoutPaidServiceShowsTheNotice() {
        DietLogin.login();
        final DieticanHomePageNew page = page(103);
        // For 103 the same button starts the notice screen in place of the question form.
        page.findViewById(R.id.start_ask).performClick();
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(NoticDialogActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
