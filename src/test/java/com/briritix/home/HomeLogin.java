/*
 * Shared helpers for the home-area tests, all working on the one Store that StandIn.server()
 * holds. giveCard and askPaid create server-side data (granted coupons and paid questions) before
 * a screen is opened. dietican looks up a seeded dietician by id. started consumes a screen's
 * queue of started activities up to the first intent for a wanted class. withText finds a view by
 * its exact text.
 */
package com.briritix.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.bean.SmsVo;
import com.briritix.beanv3.V3TicketItemVo;
import com.briritix.standin.HomeEndpoints;
import com.briritix.standin.Store;


/** What the home area's tests share: coupons, dieticians, a paid question, the next started screen. */
final class HomeLogin {

    private HomeLogin() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** Gives the user a coupon of the seeded kind (as the evaluation or the shop does). */
    static void giveCard(Store.Account a, int kind) {
        Store store = store();
        // Locked the same way the tests lock the store when they add rows, so the iteration and
        // the grant are not interleaved with other access to it.
        synchronized (store) {
            for (V3TicketItemVo k : store.table("cardKinds", V3TicketItemVo.class)) {
                // Every kind with a matching id is granted; an unknown id grants nothing and
                // raises no error.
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
        // Fails the calling test with the id at once, instead of handing back null that would fail
        // later.
        throw new AssertionError("no dietician " + id);
    }

    /** A paid question to a dietician, sent as the paid-ask screen sends it; its order number. */
    static String askPaid(int dieticanId, String content) {
        final DieticanDetailVo d = dietican(dieticanId);
        // The price is the dietician's own question price, so the order costs what Pay_Ping later
        // shows for that dietician.
        final RequestQuestionVo q = new RequestQuestionVo(d.getDieticanId(), content, "付费图文", -1, d.getChargeQusetionPrice());
        SmsVo sent = StandIn.call(cb -> ApiService.getHttpService().askPayQuestionV3(q, cb));
        // A nonzero code means the server refused; on success, the info field carries the order
        // number that callers use as the order id.
        if (sent.getCode() != 0) {
            throw new AssertionError("ask failed: " + sent.getInfo());
        }
        return sent.getInfo();
    }

    /** The next started activity of that type (others before it are skipped), waiting for it. */
    static Intent started(final Activity a, final Class<?> type) {
        // The condition also discards non-matching intents as it goes, including intents with no
        // component, so once it returns true the head of the queue is the wanted intent, and the
        // final getNextStartedActivity removes and returns it.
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
        // Searches depth-first, checking a parent before its children, and returns the first match
        // or null; only the whole text matches, never a part of it.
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
}
