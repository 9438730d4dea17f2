package com.briritix.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.app.HealthApp;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.SmsVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.standin.HomeEndpoints;
import com.briritix.standin.Store;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import java.util.concurrent.atomic.AtomicReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Log-in through the stand-in's Store, and the things the home area's tests share. */
final class HomeLogin {

    private static int n;

    private HomeLogin() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    static Store.Account login() {
        Store store = store();
        Store.Account a;
        synchronized (store) {
            a = store.register("137" + String.format("%08d", (System.nanoTime() / 1000 + n++) % 100000000), "123456");
            store.issueToken(a);
        }
        User.writeTocken(a.token);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
        return a;
    }

    static void logout() {
        User.writeTocken("");
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, false);
    }

    /** Gives the user a coupon of the seeded kind (as the evaluation or the shop does). */
    static void giveCard(Store.Account a, int kind) {
        Store store = store();
        synchronized (store) {
            for (V3TicketItemVo k : store.table("cardKinds", V3TicketItemVo.class)) {
                if (k.getId() == kind) {
                    HomeEndpoints.giveCard(store, a, k);
                }
            }
        }
    }

    static DieticanDetailVo dietican(int id) {
        for (DieticanDetailVo d : store().table("dieticans", DieticanDetailVo.class)) {
            if (d.getDieticanId() == id) {
                return d;
            }
        }
        throw new AssertionError("no dietician " + id);
    }

    /** A paid question to a dietician, sent as the paid-ask screen sends it; its order number. */
    static String askPaid(int dieticanId, String content) {
        DieticanDetailVo d = dietican(dieticanId);
        final AtomicReference<Object> out = new AtomicReference<Object>();
        ApiService.getHttpService().askPayQuestionV3(
                new RequestQuestionVo(d.getDieticanId(), content, "付费图文", -1, d.getChargeQusetionPrice()),
                new Callback<SmsVo>() {
                    @Override
                    public void success(SmsVo smsVo, Response response) {
                        out.set(smsVo);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        out.set(error);
                    }
                });
        StandIn.waitFor(() -> out.get() != null);
        if (!(out.get() instanceof SmsVo) || ((SmsVo) out.get()).getCode() != 0) {
            throw new AssertionError("ask failed: " + out.get());
        }
        return ((SmsVo) out.get()).getInfo();
    }

    /** Calls the app's own client and waits for the answer (a RetrofitError fails the test). */
    @SuppressWarnings("unchecked")
    static <T> T call(java.util.function.Consumer<Callback<T>> request) {
        final AtomicReference<Object[]> out = new AtomicReference<Object[]>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                out.set(new Object[]{t});
            }

            @Override
            public void failure(RetrofitError error) {
                out.set(new Object[]{error});
            }
        });
        StandIn.waitFor(() -> out.get() != null);
        if (out.get()[0] instanceof RetrofitError) {
            throw new AssertionError("call failed: " + out.get()[0]);
        }
        return (T) out.get()[0];
    }

    /** The next started activity of that type (others before it are skipped), waiting for it. */
    static Intent started(final Activity a, final Class<?> type) {
        StandIn.waitFor(() -> {
            Intent i = shadowOf(a).peekNextStartedActivity();
            while (i != null && !(i.getComponent() != null && i.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(a).getNextStartedActivity();
                i = shadowOf(a).peekNextStartedActivity();
            }
            return i != null;
        });
        return shadowOf(a).getNextStartedActivity();
    }

    /** The view showing exactly that text (buttons that the code wires by android:onClick). */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Lets User.isFastDoubleClick pass the next tap. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
