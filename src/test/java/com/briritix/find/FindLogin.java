package com.briritix.find;

import com.briritix.StandIn;
import com.briritix.app.HealthApp;
import com.briritix.standin.Store;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

/** Logs a fresh user in through the stand-in's Store, as the login screen leaves it. */
final class FindLogin {

    private static int n;

    private FindLogin() {
    }

    static Store.Account login() {
        Store store = StandIn.server().store;
        Store.Account a;
        synchronized (store) {
            a = store.register("137" + String.format("%08d", (System.nanoTime() / 1000 + n++) % 100000000), "123456");
            store.issueToken(a);
        }
        User.writeTocken(a.token);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
        return a;
    }

    /** Lets User.isFastDoubleClick's 500 ms window pass, as a user's pause between taps does. */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
