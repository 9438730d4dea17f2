package com.briritix.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.briritix.StandIn;
import com.briritix.jkqapp.R;
import com.briritix.ui.dieticanPayAsk.OrderListFragmentActivity;
import com.briritix.app.HealthApp;
import com.briritix.standin.ServerStandIn;
import com.briritix.standin.Store;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** Shop test helpers: log in through the Store, call the stand-in as the app would, let time pass. */
final class Shop {

    private static final AtomicInteger SEQ = new AtomicInteger();

    private Shop() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** A fresh user, logged in as the app keeps it (token + isAutoLogin). */
    static Store.Account login() {
        Store store = store();
        Store.Account a;
        synchronized (store) {
            a = store.register(String.format("139%08d", (System.currentTimeMillis() + SEQ.incrementAndGet()) % 100000000L), "abc123");
            store.issueToken(a);
        }
        User.writeTocken(a.token);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
        return a;
    }

    /** Lets the app's clock pass, so User.isFastDoubleClick lets the next tap through. */
    static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The 购物订单 tab of the order list (我的订单), once loaded: its list. */
    static ListView shopOrderList() {
        final OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class).setup().get();
        final ListView[] list = new ListView[1];
        final ViewPager pager = (ViewPager) orders.findViewById(R.id.viewPager);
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
        return list.getAdapter().getView(position, null, list);
    }

    /** A request to the stand-in as the user's app would send it. */
    static JsonElement call(Store.Account a, String method, String path, String json) throws Exception {
        ServerStandIn s = StandIn.server();
        HttpURLConnection c = (HttpURLConnection) new URL(s.url() + path.substring(1)).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("token", a.token);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        if (c.getResponseCode() != 200) {
            throw new AssertionError(method + " " + path + " -> " + c.getResponseCode());
        }
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bo.write(buf, 0, n);
            }
        }
        String text = new String(bo.toByteArray(), StandardCharsets.UTF_8);
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    /** Adds an address for the user and returns its id (the first one is the default). */
    static int address(Store.Account a, String receiver) throws Exception {
        call(a, "POST", "/v3/address", "{\"receiver\":\"" + receiver + "\",\"mobile\":\"13900001111\","
                + "\"area\":\"浙江省杭州市西湖区\",\"address\":\"文三路1号\"}");
        JsonElement list = call(a, "GET", "/v3/address", null);
        return list.getAsJsonArray().get(list.getAsJsonArray().size() - 1).getAsJsonObject().get("id").getAsInt();
    }

    /** Places an order of the product as AffirmOrder does and returns the order id. */
    static String order(Store.Account a, int productId, int amount, String total) throws Exception {
        int addr = address(a, "赵六");
        return call(a, "POST", "/v3/orders", "{\"productId\":" + productId + ",\"addressId\":\"" + addr
                + "\",\"amount\":" + amount + ",\"totalPrice\":\"" + total + "\"}").getAsJsonObject().get("id").getAsString();
    }

    /** The user's order row as GET /v3/orders lists it. */
    static JsonElement orderRow(Store.Account a, String id) throws Exception {
        for (JsonElement e : call(a, "GET", "/v3/orders?page=0&size=100", null).getAsJsonObject().getAsJsonArray("content")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e;
            }
        }
        throw new AssertionError("no order " + id);
    }
}
