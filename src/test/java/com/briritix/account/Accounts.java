/*
 * Supplies the account tests with the Store held by StandIn.server() and with a freshly
 * registered, logged-in account whose mobile and password are also written to the app preferences.
 */
package com.briritix.account;

import com.briritix.StandIn;
import com.briritix.standin.Store;
import com.briritix.util.PrefInstance;

import org.robolectric.RuntimeEnvironment;

/** Test helpers of the account area: the stand-in's Store, a user logged in with the mobile and password kept. */
final class Accounts {

    private Accounts() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** Registers an account and logs it in as the login screen leaves it (mobile and password kept). */
    static Store.Account loggedIn(String password) {
        Store.Account a = StandIn.login(password);
        // Both writes go through the application context, so any activity built later in the test
        // reads the same values.
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("uidNo", a.mobile);
        PrefInstance.getInstance(RuntimeEnvironment.getApplication()).saveString("uinPassword", password);
        return a;
    }
}
