package com.briritix.account;

import com.briritix.StandIn;
import com.briritix.standin.ServerStandIn;
import com.briritix.standin.Store;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/** Test helpers of the account area: fresh mobiles, and a user registered and logged in through the stand-in's Store. */
final class Accounts {

    private static final AtomicInteger SEQ = new AtomicInteger((int) (System.nanoTime() % 100000));

    private Accounts() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** An 11-digit mobile not used before in this JVM. */
    static String newMobile() {
        return String.format("139%08d", 20000000 + SEQ.incrementAndGet());
    }

    /** Registers an account and logs it in as the app does after a login. */
    static Store.Account loggedIn(String password) {
        ServerStandIn s = StandIn.server();
        Store.Account a;
        synchronized (s.store) {
            a = s.store.register(newMobile(), password);
            s.store.issueToken(a);
        }
        User.writeTocken(a.token);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("isAutoLogin", true);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("uidNo", a.mobile);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("uinPassword", password);
        return a;
    }
}
