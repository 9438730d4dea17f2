/*
 * Pays an existing order through the Ping++ PaymentActivity and follows the paid order to the
 * order list, the result page and the coupon wallet. pay() clears earlier started intents, taps
 * pay, builds the PaymentActivity from the queued for-result intent and returns its result to the
 * page. The page then starts the next screen, whose intent pay() returns. The first payment runs
 * with no preset result and must fail, leaving the order unpaid. Only after
 * setNextPayResult("success") does the second payment succeed.
 */
package com.briritix.shop;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticanPayAsk.CouponsNew;
import com.briritix.ui.goodsShop.OrderPayResult;
import com.briritix.ui.goodsShop.ShopsOrderpay;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Pay an order: unpaid unless Ping++ answers success; a paid order moves on; the result page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends AppTest {

    /** Taps pay, lets the Ping++ stand-in answer, hands its answer back; returns the page opened next. */
    static Intent pay(ShopsOrderpay page) {
        // The loop body is empty on purpose. Every get call removes one queued intent, so the loop
        // runs until both queues are empty. Without it, the intents checked below could be left
        // over from earlier taps instead of coming from this payment.
        while (shadowOf(page).getNextStartedActivityForResult() != null || shadowOf(page).getNextStartedActivity() != null) {
            // the pages opened before
        }
        StandIn.nextTap();
        page.findViewById(R.id.pay_btn).performClick();
        // The charge request is asynchronous, so the page starts PaymentActivity for a result only
        // after the server answers.
        StandIn.waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult charge = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), charge.intent.getComponent().getClassName());
        PaymentActivity ping = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        // PaymentActivity's result code and intent are fed back to the page as the result of the
        // request it started, which makes the page open the result screen.
        shadowOf(page).receiveResult(charge.intent, shadowOf(ping).getResultCode(), shadowOf(ping).getResultIntent());
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void payingAnOrderFromTheOrderListMovesItOnOnlyWhenPingppSaysPaid() throws Exception {
        StandIn.login();
        // A two-item order of goods 3 totalling 432.00 is created through the client, and it is
        // still unpaid.
        String id = Shop.order(3, 2, "432.00");
        // the order list's 立即支付: the order id in Config, no extras
        Config.v3OrderUpResultVo = new V3OrderUpResultVo();
        Config.v3OrderUpResultVo.setId(id);
        ShopsOrderpay page = Robolectric.buildActivity(ShopsOrderpay.class).setup().get();
        final TextView money = (TextView) page.findViewById(R.id.money);
        StandIn.waitFor(() -> money.getText().length() > 0);
        assertEquals("432.00", money.getText().toString());
        // Selects the WeChat channel before the first payment.
        page.findViewById(R.id.layout_wechatpat).performClick();

        Intent failed = pay(page);
        assertEquals("fail", failed.getStringExtra("type"));
        // A failed payment leaves the order at status "0".
        assertEquals("0", Shop.orderRow(id).getStatus());

        PaymentActivity.setNextPayResult("success");
        Intent done = pay(page);
        assertEquals("success", done.getStringExtra("type"));
        // On success the pay page finishes itself. The order list's newest row, position 0, must
        // be this order and show 待发货.
        assertEquals(true, page.isFinishing());
        // the order list shows it paid, waiting to be shipped
        ListView orders = Shop.shopOrderList();
        View row = Shop.row(orders, 0);
        assertEquals(Shop.orderRow(id).getOrderNo(),
                ((TextView) row.findViewById(R.id.tx_order_num)).getText().toString());
        assertEquals("待发货", ((TextView) row.findViewById(R.id.tx_order_state)).getText().toString());

        OrderPayResult result = Robolectric.buildActivity(OrderPayResult.class, done).setup().get();
        final View coupon = result.findViewById(R.id.coupon);
        // The result page loads a coupon. The wait ends once its condition text appears, after
        // which both pay_suc and the coupon block must be visible.
        StandIn.waitFor(() -> "满100元可用".equals(((TextView) result.findViewById(R.id.tx_conditions)).getText().toString()));
        assertEquals(View.VISIBLE, result.findViewById(R.id.pay_suc).getVisibility());
        assertEquals(View.VISIBLE, coupon.getVisibility());
        // 查看卡券: the gift shown is in the user's wallet
        result.findViewById(R.id.allcard).performClick();
        Intent walletIntent = shadowOf(result).getNextStartedActivity();
        assertEquals("list", walletIntent.getStringExtra("type"));
        // allcard opens CouponsNew with type "list". The wallet must hold exactly one card, the
        // same one shown on the result page.
        final ListView cards = (ListView) Robolectric.buildActivity(CouponsNew.class, walletIntent).setup().get().findViewById(R.id.cardlist);
        StandIn.waitFor(() -> cards.getAdapter() != null);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("满100元可用", ((V3TicketItemVo) cards.getAdapter().getItem(0)).getCardTitle());
    }
}
