/*
 * Walks a purchase from goods detail through the quantity dialog and order confirmation to the pay
 * page, then checks the order the server stored. Each screen is built from the intent the previous
 * one started, so the extras carried between them (goodsid, goodnum, orderSn, paidAmount) are
 * checked along the way. A logged-in user with one address is set up first, so confirmation shows
 * an address.
 */
package com.briritix.shop;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderVo;
import com.briritix.dialog.BuyDialog;
import com.briritix.jkqapp.R;
import com.briritix.ui.goodsShop.AffirmOrder;
import com.briritix.ui.goodsShop.GoodsDetail;
import com.briritix.ui.goodsShop.ShopsOrderpay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Buy: quantity in BuyDialog, confirm the order in AffirmOrder; the server's total = price × amount. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest extends AppTest {

    @Test
    public void buyThreeOfAGoodsMakesAnOrderOfPriceTimesThree() {
        StandIn.login();
        Shop.address("张三");
        // Goods 2 is opened directly by id, not from the 发现 grid.
        Intent open = new Intent().putExtra("goodsid", "2");
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, open).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.goodsname);
        StandIn.waitFor(() -> name.getText().length() > 0);
        StandIn.nextTap();
        detail.findViewById(R.id.buy).performClick();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyDialog.class.getName(), buy.getComponent().getClassName());

        BuyDialog dialog = Robolectric.buildActivity(BuyDialog.class, buy).setup().get();
        // The quantity starts at 1, so two taps on add give 3. The dialog's sum of 387 matches 129
        // × 3.
        dialog.findViewById(R.id.add).performClick();
        dialog.findViewById(R.id.add).performClick();
        assertEquals("3", ((TextView) dialog.findViewById(R.id.num)).getText().toString());
        assertEquals("387", ((TextView) dialog.findViewById(R.id.money1)).getText().toString());
        dialog.findViewById(R.id.btn_yes).performClick();
        Intent confirm = shadowOf(dialog).getNextStartedActivity();
        // The chosen quantity reaches AffirmOrder as the string extra goodnum.
        assertEquals("3", confirm.getStringExtra("goodnum"));

        AffirmOrder affirm = Robolectric.buildActivity(AffirmOrder.class, confirm).setup().get();
        final TextView receiver = (TextView) affirm.findViewById(R.id.receive);
        StandIn.waitFor(() -> receiver.getText().length() > 0);
        // have_address is visible only because Shop.address added one before the detail page
        // opened.
        assertEquals(View.VISIBLE, affirm.findViewById(R.id.have_address).getVisibility());
        assertEquals("收货人：张三", ((TextView) affirm.findViewById(R.id.receive)).getText().toString());
        assertEquals("387", ((TextView) affirm.findViewById(R.id.money5)).getText().toString());
        StandIn.nextTap();
        affirm.findViewById(R.id.start_ask).performClick();
        // Submitting the order is asynchronous. The test waits until a next activity is queued,
        // then takes it.
        StandIn.waitFor(() -> shadowOf(affirm).peekNextStartedActivity() != null);
        Intent pay = shadowOf(affirm).getNextStartedActivity();
        assertEquals(ShopsOrderpay.class.getName(), pay.getComponent().getClassName());
        // The pay page gets the total with two decimals, 387.00, while the dialog and confirmation
        // show 387.
        assertEquals("387.00", pay.getStringExtra("paidAmount"));

        // The newest order is fetched back as page 0 of size 1. Its number must match the orderSn
        // handed to the pay page, and status "0" marks it unpaid.
        V3OrderOneVo row = StandIn.<V3OrderVo>call(cb -> ApiService.getHttpService().getordlist(0, 1, cb)).getContent().get(0);
        assertEquals(pay.getStringExtra("orderSn"), row.getOrderNo());
        assertEquals(3, row.getCount());
        assertEquals("387.00", row.getMoney());
        assertEquals("0", row.getStatus());
    }
}
