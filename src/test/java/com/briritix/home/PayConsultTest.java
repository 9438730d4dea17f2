/*
 * Checks Pay_Ping for paid consult questions created through HomeLogin.askPaid, with coupons
 * granted through HomeLogin.giveCard. chooseCoupons picks coupons in CouponsNew's "pay" mode, then
 * resumes Pay_Ping so the final price is recalculated. The Ping++ PaymentActivity started with the
 * charge is built here, and its result is handed back to Pay_Ping, which then opens PayResults.
 * The ask's status in the store shows the outcome: 0 when the order went to the dieticians, 3
 * while it waits unpaid, and 4 once it is cancelled.
 */
package com.briritix.home;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.standin.HomeEndpoints;
import com.briritix.standin.Store;
import com.briritix.ui.dieticanPayAsk.CouponsNew;
import com.briritix.ui.dieticanPayAsk.OrderListFragmentActivity;
import com.briritix.ui.dieticanPayAsk.Pay_Ping;
import com.briritix.ui.dieticanPayAsk.PayResults;
import com.pingplusplus.android.PaymentActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Paying a paid consult in Pay_Ping: coupons chosen in CouponsNew, the price less the coupons
 * charged through Ping++ (which answers unpaid), the failure screen and cancelling; coupons that
 * cover the whole price pay without Ping++.
 */
@RunWith(RobolectricTestRunner.class)
public class PayConsultTest extends AppTest {

    /** Pay_Ping as the paid-ask screen starts it for a new order. */
    private static ActivityController<Pay_Ping> payScreen(String order, DieticanDetailVo d) {
        // Pay_Ping takes the dietician from the static Config.dieticanDetailVoask, so it is set
        // before the build; otherwise a value left by an earlier test would be used.
        Config.dieticanDetailVoask = d;
        Intent i = new Intent(Intent.ACTION_VIEW).setClassName("com.briritix.jkqapp", Pay_Ping.class.getName());
        i.putExtra("source", "ask");
        i.putExtra("ordernum", order);
        return Robolectric.buildActivity(Pay_Ping.class, i).setup();
    }

    /** Opens the coupon list from Pay_Ping, picks the rows, saves, and comes back. */
    private static void chooseCoupons(ActivityController<Pay_Ping> pay, int... rows) {
        Pay_Ping p = pay.get();
        final TextView count = p.findViewById(R.id.tx_card_count);
        // Waits until the coupon count has loaded and is nonzero before opening the chooser.
        StandIn.waitFor(() -> !"0".equals(count.getText().toString()));
        p.findViewById(R.id.layout_pcoupons).performClick();
        Intent i = HomeLogin.started(p, CouponsNew.class);
        assertEquals("pay", i.getStringExtra("type"));
        CouponsNew c = Robolectric.buildActivity(CouponsNew.class, i).setup().get();
        final ListView list = c.findViewById(R.id.cardlist);
        StandIn.waitFor(() -> list.getAdapter() != null);
        for (int r : rows) {
            // Each chosen row is clicked once, with its index as both the position and the id.
            list.performItemClick(list.getAdapter().getView(r, null, list), r, r);
        }
        c.findViewById(R.id.save).performClick();
        // Pay_Ping applies the saved choice when it resumes; without the pause and resume,
        // final_price would still show the undiscounted price.
        pay.pause().resume();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static DieticanEndpoints.Ask ask(String order) {
        for (DieticanEndpoints.Ask a : HomeLogin.store().table("dietican:asks", DieticanEndpoints.Ask.class)) {
            // Searches the shared "dietician:asks" table by order id; getStatus is the field the
            // tests check.
            if (order.equals(a.getOrderId())) {
                return a;
            }
        }
        throw new AssertionError("no order " + order);
    }

    @Test
    public void priceLessCouponsChargedUnpaidThenCancelled() throws Exception {
        Store.Account a = StandIn.login();
        HomeLogin.giveCard(a, 1); // 10 元
        DieticanDetailVo d = HomeLogin.dietican(101); // 30 元
        String order = HomeLogin.askPaid(101, "化疗后吃不下饭，体重一个月掉了5斤，怎么吃？");

        ActivityController<Pay_Ping> pay = payScreen(order, d);
        Pay_Ping p = pay.get();
        // Before any coupon is chosen, the final price is the full question price after a
        // fullwidth ￥ sign.
        assertEquals("￥" + d.getChargeQusetionPrice(), text(p, R.id.final_price));
        chooseCoupons(pay, 0);
        // 30 less the 10 coupon gives 20.0.
        assertEquals("￥20.0", text(p, R.id.final_price));

        StandIn.nextTap();
        HomeLogin.withText(p.getWindow().getDecorView(), "确认支付").performClick();
        Intent charge = HomeLogin.started(p, PaymentActivity.class);
        JSONObject json = new JSONObject(charge.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE"));
        // The Ping++ charge amount is in the smallest currency unit: 20.0 × 100 = 2000.
        assertEquals(2000, json.getInt("amount"));
        assertEquals("alipay", json.getString("channel"));

        // the Ping++ stand-in answers unpaid
        Activity ping = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        // The test passes PaymentActivity's result code and result intent to Pay_Ping as the reply
        // to the charge intent.
        shadowOf(p).receiveResult(charge, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        Intent result = HomeLogin.started(p, PayResults.class);
        // "0" is the failure flag here; the success tests below expect "1".
        assertEquals("0", result.getStringExtra("payResult"));
        assertEquals(3, (int) ask(order).getStatus()); // not handed to the dietician

        PayResults r = Robolectric.buildActivity(PayResults.class, result).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.pay_fault).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.pay_suc).getVisibility());

        // 取消订单: the order is cancelled and the coupon can be used again
        StandIn.nextTap();
        r.findViewById(R.id.btn_cancel_pay).performClick();
        StandIn.waitFor(r::isFinishing);
        assertEquals(4, (int) ask(order).getStatus());
        // A new question and a new pay screen show the count back at 1, so cancelling released the
        // coupon.
        ActivityController<Pay_Ping> again = payScreen(HomeLogin.askPaid(101, "再问一次"), d);
        final TextView count = again.get().findViewById(R.id.tx_card_count);
        StandIn.waitFor(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void pingppSuccessPaysTheOrder() {
        Store.Account a = StandIn.login();
        HomeLogin.giveCard(a, 1); // 10 元
        DieticanDetailVo d = HomeLogin.dietican(101); // 30 元
        String order = HomeLogin.askPaid(101, "术后胃口差，可以喝营养粉吗？");

        ActivityController<Pay_Ping> pay = payScreen(order, d);
        Pay_Ping p = pay.get();
        chooseCoupons(pay, 0);
        StandIn.nextTap();
        // Set before the confirm tap, so the PaymentActivity built from the charge answers success
        // instead of unpaid.
        PaymentActivity.setNextPayResult("success");
        HomeLogin.withText(p.getWindow().getDecorView(), "确认支付").performClick();
        Intent charge = HomeLogin.started(p, PaymentActivity.class);
        Activity ping = Robolectric.buildActivity(PaymentActivity.class, charge).setup().get();
        shadowOf(p).receiveResult(charge, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        Intent result = HomeLogin.started(p, PayResults.class);
        assertEquals("1", result.getStringExtra("payResult"));
        PayResults r = Robolectric.buildActivity(PayResults.class, result).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.pay_suc).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.pay_fault).getVisibility());

        // the consult orders list shows it paid; the question goes to the dieticians, the coupon is used
        ListView orders = OrdersTest.tab(Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get(), 0);
        assertEquals("已支付", OrdersTest.state(orders, 0));
        assertEquals(0, (int) ask(order).getStatus());
        // The per-account "gifts:" table holds the granted coupons; the single coupon is now
        // flagged used.
        assertTrue(HomeLogin.store().table("gifts:" + a.id, HomeEndpoints.Gift.class).get(0).used);
    }

    @Test
    public void couponsCoveringThePricePayWithoutPingpp() {
        Store.Account a = StandIn.login();
        HomeLogin.giveCard(a, 2); // 20 元
        HomeLogin.giveCard(a, 1); // 10 元
        DieticanDetailVo d = HomeLogin.dietican(101); // 30 元
        String order = HomeLogin.askPaid(101, "放疗期间口腔溃疡，吃什么好？");

        ActivityController<Pay_Ping> pay = payScreen(order, d);
        Pay_Ping p = pay.get();
        // Rows 0 and 1 are both chosen; 20 + 10 covers the price of 30, so the final price is ￥0.
        chooseCoupons(pay, 0, 1);
        assertEquals("￥0", text(p, R.id.final_price));

        StandIn.nextTap();
        HomeLogin.withText(p.getWindow().getDecorView(), "确认支付").performClick();
        Intent result = HomeLogin.started(p, PayResults.class);
        assertEquals("1", result.getStringExtra("payResult"));
        Intent other;
        // Drains what Pay_Ping started after PayResults; any PaymentActivity intent found fails
        // the assertion, and every other intent passes as null.
        while ((other = shadowOf(p).getNextStartedActivity()) != null) {
            assertNull("Ping++ not started", PaymentActivity.class.getName().equals(other.getComponent().getClassName()) ? other : null);
        }
        assertEquals(0, (int) ask(order).getStatus()); // handed to the dieticians
        PayResults r = Robolectric.buildActivity(PayResults.class, result).setup().get();
        assertEquals(View.VISIBLE, r.findViewById(R.id.pay_suc).getVisibility());

        // both coupons are used up
        for (HomeEndpoints.Gift g : HomeLogin.store().table("gifts:" + a.id, HomeEndpoints.Gift.class)) {
            assertTrue(g.used);
        }
    }
}
