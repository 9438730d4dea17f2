/*
 * Robolectric tests that drive the order list screen against the local test server. Each test logs
 * in a fresh account, creates orders through the app's own API client, then builds
 * OrderListFragmentActivity and reads rows from one tab's ListView through the tab and state
 * helpers. When a tap starts another screen, the test takes the started intent and builds that
 * activity from it by hand, then taps inside it. Results that depend on network answers are
 * awaited with StandIn.waitFor, which keeps idling the main looper until the condition holds.
 */
package com.briritix.home;

import com.briritix.AppTest;
import com.briritix.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderUpVo;
import com.briritix.beanv3.V3PingPayExeaVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.dialog.CancelOrderDialogActivity;
import com.briritix.dialog.CancelTextAskOrderDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticanPayAsk.OrderDetail;
import com.briritix.ui.dieticanPayAsk.OrderListFragmentActivity;
import com.briritix.ui.dieticanPayAsk.Pay_Ping;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** My orders: consult orders cancelled and paid from the list; shop orders and a detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTest {

    /** The list of the tab at that position, once it has loaded. */
    static ListView tab(OrderListFragmentActivity act, int position) {
        ViewPager pager = act.findViewById(R.id.viewPager);
        // This relies on getItem returning the fragment the pager already shows; a new, unattached
        // fragment would have no view, and root would be null.
        View root = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        final ListView list = root.findViewById(R.id.waterdrop_listviewoods);
        // The list fills only after the server answers, so the helper waits for an adapter before
        // any row is read.
        StandIn.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static String state(ListView list, int row) {
        // The row view is built afresh from the adapter with no convertView, so repeated calls
        // inside waitFor see status changes after the list reloads.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tx_order_state)).getText().toString();
    }

    @Test
    public void consultOrdersCancelAndPay() {
        StandIn.login();
        String first = HomeLogin.askPaid(101, "术后多久可以吃水果？");
        // This is the second paid question to the same dietitian id 101, and it is the one put off
        // below.
        final String later = HomeLogin.askPaid(101, "化疗期间可以喝蛋白粉吗？");
        // the second one put off in the pay screen (稍后)
        final V3PingPayVo vo = new V3PingPayVo();
        V3PingPayExeaVo extra = new V3PingPayExeaVo();
        // The amount sent is the dietitian's question price, which the pay screen's actualMoney
        // extra must show at the end.
        extra.setActualMoney(HomeLogin.dietican(101).getChargeQusetionPrice());
        extra.setCoupons(new ArrayList<String>());
        vo.setChannel("alipay");
        vo.setExtra(extra);
        // Putting this order off through the wait call is what makes it list as awaiting payment,
        // while the first order stays unpaid.
        StandIn.<com.briritix.beanv3.V3TextPingPayResultVo>call(cb -> ApiService.getHttpService().pingteletextwaite(later, vo, cb));

        OrderListFragmentActivity act = Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get();
        final ListView list = tab(act, 0);
        // Row 0 is the later order and row 1 the first, which is the order the cancel and pay
        // steps below assume.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("待支付", state(list, 0));
        assertEquals("未支付", state(list, 1));

        // cancel the first
        list.getAdapter().getView(1, null, list).findViewById(R.id.cancel_order).performClick();
        // The cancel button starts the dialog. The dialog is built from that started intent so
        // that it gets the first order's number.
        Intent i = HomeLogin.started(act, CancelTextAskOrderDialogActivity.class);
        assertEquals(first, i.getStringExtra("ordernum"));
        CancelTextAskOrderDialogActivity dialog = Robolectric.buildActivity(CancelTextAskOrderDialogActivity.class, i).setup().get();
        // A pause longer than the 500 ms in which User.isFastDoubleClick drops a repeated tap, so
        // the confirm tap is not dropped after the earlier tap.
        StandIn.nextTap();
        dialog.findViewById(R.id.chooseNew).performClick();
        StandIn.waitFor(dialog::isFinishing);
        // The list reloads once the dialog closes. Row 1 must turn to cancelled, while row 0 must
        // keep its awaiting-payment state.
        StandIn.waitFor(() -> "已取消".equals(state(list, 1)));
        assertEquals("待支付", state(list, 0));

        // pay the one put off
        list.getAdapter().getView(0, null, list).findViewById(R.id.btn_pay_now).performClick();
        Intent pay = HomeLogin.started(act, Pay_Ping.class);
        // The pay screen is told that it comes from the order list, and it gets the postponed
        // order's number and amount.
        assertEquals("ord", pay.getStringExtra("source"));
        assertEquals(later, pay.getStringExtra("ordernum"));
        assertEquals("30", pay.getStringExtra("actualMoney"));
    }

    @Test
    public void shopOrdersAndDetail() {
        StandIn.login();
        final V3AddressVo address = new V3AddressVo();
        address.setReceiver("张三");
        address.setMobile("13800001111");
        address.setArea("浙江省杭州市西湖区");
        address.setAddress("文三路100号");
        // An order needs an address id, so one address is added and then read back. It is the new
        // account's only address, so it is at index 0.
        StandIn.<Void>call(cb -> ApiService.getHttpService().addaddress(address, cb));
        List<V3AddressVo> mine = StandIn.call(cb -> ApiService.getHttpService().getaddress(cb));
        final V3OrderUpVo up = new V3OrderUpVo();
        up.setProductId(1);
        up.setAddressId("" + mine.get(0).getId());
        up.setAmount(2);
        // The order is quantity 2 with a total of 336.00; the detail screen must show this total
        // as ¥336.00.
        up.setTotalPrice("336.00");
        V3OrderUpResultVo order = StandIn.call(cb -> ApiService.getHttpService().ordersup(up, cb));

        OrderListFragmentActivity act = Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get();
        // Tab 1 lists shop orders, where tab 0 in the test above listed consult orders.
        ListView list = tab(act, 1);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("未支付", ((TextView) row.findViewById(R.id.tx_order_state)).getText().toString());
        assertEquals(order.getOrderSn(), ((TextView) row.findViewById(R.id.tx_order_num)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent i = HomeLogin.started(act, OrderDetail.class);
        final OrderDetail detail = Robolectric.buildActivity(OrderDetail.class, i).setup().get();
        // The field checks below wait until the goods block is visible, which happens only after
        // the detail has loaded.
        StandIn.waitFor(() -> detail.findViewById(R.id.goodsdetail).getVisibility() == View.VISIBLE);
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.status)).getText().toString());
        assertEquals("¥336.00", ((TextView) detail.findViewById(R.id.mon1)).getText().toString());
        assertEquals("收货人：张三", ((TextView) detail.findViewById(R.id.receivename)).getText().toString());
        assertEquals(order.getOrderSn(), ((TextView) detail.findViewById(R.id.ordnum)).getText().toString());

        // 取消订单 → 确定: the detail closes and the list shows the order cancelled
        detail.findViewById(R.id.cancel_order).performClick();
        // The dialog is built from the intent the detail screen started, and its confirm button is
        // tapped.
        confirmCancel(HomeLogin.started(detail, CancelOrderDialogActivity.class));
        StandIn.waitFor(detail::isFinishing);
        // The first list screen, still open, has to show the cancellation without being rebuilt.
        StandIn.waitFor(() -> "已取消".equals(state(list, 0)));
        // a second unpaid order cancelled from its row in the list
        V3OrderUpResultVo second = StandIn.call(cb -> ApiService.getHttpService().ordersup(up, cb));
        // A new list screen puts the newest order in row 0 and the order cancelled earlier in row
        // 1.
        OrderListFragmentActivity again = Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get();
        ListView list2 = tab(again, 1);
        assertEquals(second.getOrderSn(), ((TextView) list2.getAdapter().getView(0, null, list2).findViewById(R.id.tx_order_num)).getText().toString());
        list2.getAdapter().getView(0, null, list2).findViewById(R.id.cancel_order).performClick();
        confirmCancel(HomeLogin.started(again, CancelOrderDialogActivity.class));
        StandIn.waitFor(() -> "已取消".equals(state(list2, 0)));
        assertEquals("已取消", state(list2, 1));
    }

    /** 确定 in the cancel dialog: it closes once the server has answered. */
    private static void confirmCancel(Intent i) {
        CancelOrderDialogActivity dialog = Robolectric.buildActivity(CancelOrderDialogActivity.class, i).setup().get();
        dialog.findViewById(R.id.chooseNew).performClick();
        StandIn.waitFor(dialog::isFinishing);
    }

    /** A consultation order's detail shows its chat part, with no loading toast left over it. */
    @Test
    public void consultationOrderDetailEndsItsLoading() {
        StandIn.login();
        // The detail screen reads the tapped order from the static Config.orderdetail. Here it is
        // set directly, and a bare order with only its type set is enough to choose the chat part.
        Config.orderdetail = new V3OrderOneVo();   // as the order list hands the tapped row on
        Config.orderdetail.setType("teletext");
        OrderDetail detail = Robolectric.buildActivity(OrderDetail.class).setup().get();
        // Settling lets every request still under way answer and run its callback first, so a
        // loading toast still shown afterwards would never be dismissed.
        StandIn.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.chatdetail).getVisibility());
        assertFalse(Screens.shows(detail.getWindow().getDecorView(), "加载中..."));
    }
}
