/*
 * Test helpers that set up shop data through the app's own HTTP client and read back what the
 * server holds. address adds an address and returns its id. order adds a fresh address each time
 * and places an order with it. orderRow finds an order by id in the first 100 of the order list.
 * shopOrderList opens the order list screen on its shop tab and waits until the list has rows. All
 * client calls need a logged-in user and a started server.
 */
package com.briritix.shop;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3AddressVo;
import com.briritix.beanv3.V3OrderOneVo;
import com.briritix.beanv3.V3OrderUpResultVo;
import com.briritix.beanv3.V3OrderUpVo;
import com.briritix.beanv3.V3OrderVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.dieticanPayAsk.OrderListFragmentActivity;

import org.robolectric.Robolectric;

import java.util.List;

/** Shop test helpers: addresses and orders made through the app's client, the order list. */
final class Shop {

    private Shop() {
    }

    static Store store() {
        // Every helper and test uses this one store, so checks made on it see what the client
        // calls changed.
        return StandIn.server().store;
    }

    /** The 购物订单 tab of the order list (我的订单), once loaded: its list. */
    static ListView shopOrderList() {
        final OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get();
        // A one-element array lets the lambda below assign the list, which a plain local variable
        // would not allow.
        final ListView[] list = new ListView[1];
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
        // Page 1 of the pager is the shop orders tab. Its fragment has no view until it is
        // created, so the lookup is repeated on every poll until the list exists and has rows.
        pager.setCurrentItem(1);
        final Fragment shop = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        StandIn.waitFor(() -> {
            if (shop.getView() != null) {
                list[0] = (ListView) shop.getView().findViewById(R.id.waterdrop_listviewoods);
            }
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() > 0;
        });
        return list[0];
    }

    /** A row of the order list shown as the list draws it. */
    static View row(ListView list, int position) {
        // Each call builds a new row view from the adapter's current data. A row taken before a
        // change does not update, so callers fetch it again after each action.
        return list.getAdapter().getView(position, null, list);
    }

    /** Adds an address for the logged-in user and returns its id (the first one is the default). */
    static int address(String receiver) {
        final V3AddressVo a = new V3AddressVo();
        a.setReceiver(receiver);
        a.setMobile("13900001111");
        a.setArea("浙江省杭州市西湖区");
        a.setAddress("文三路1号");
        StandIn.<Void>call(cb -> ApiService.getHttpService().addaddress(a, cb));
        List<V3AddressVo> all = StandIn.call(cb -> ApiService.getHttpService().getaddress(cb));
        // The id is taken from the last entry of the fetched list, which assumes the server lists
        // the newest address last.
        return all.get(all.size() - 1).getId();
    }

    /** Places an order of the product as AffirmOrder does and returns the order id. */
    static String order(int productId, int amount, String total) {
        final V3OrderUpVo up = new V3OrderUpVo();
        up.setProductId(productId);
        // Each call adds another address for 赵六. The first one for a user with no address becomes
        // the default.
        up.setAddressId("" + address("赵六"));
        up.setAmount(amount);
        up.setTotalPrice(total);
        // The total is passed as given, for example "432.00" for 2 of goods 3. The server's
        // returned id is handed back.
        V3OrderUpResultVo o = StandIn.call(cb -> ApiService.getHttpService().ordersup(up, cb));
        return o.getId();
    }

    /** The logged-in user's order as the order list gets it. */
    static V3OrderOneVo orderRow(String id) {
        // Only one page of 100 orders is searched. The id is compared as text because the order's
        // id is joined to an empty string. If no order matches, it throws AssertionError.
        V3OrderVo all = StandIn.call(cb -> ApiService.getHttpService().getordlist(0, 100, cb));
        for (V3OrderOneVo o : all.getContent()) {
            if (id.equals("" + o.getId())) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }
}
