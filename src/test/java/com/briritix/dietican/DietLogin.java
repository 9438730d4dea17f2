package com.briritix.dietican;

import com.briritix.StandIn;
import com.briritix.app.HealthApp;
import com.briritix.standin.Store;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

/** Logs a fresh user in the way the login screen leaves it: token, auto-login flag, push id. */
final class DietLogin {

    private static int n;

    private DietLogin() {
    }

    static Store.Account login() {
        Store store = StandIn.server().store;
        Store.Account a;
        synchronized (store) {
            a = store.register("139" + String.format("%08d", (System.nanoTime() / 1000 + n++) % 100000000), "123456");
            store.issueToken(a);
        }
        User.writeTocken(a.token);
        User.writeCid("cid-" + a.id);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
        return a;
    }
}
