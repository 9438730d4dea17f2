/*
 * Logs in through StandIn.login and writes the push id "cid-" followed by the account id, for
 * example "cid-7" for account 7.
 */
package com.briritix.dietican;

import com.briritix.StandIn;
import com.briritix.standin.Store;
import com.briritix.util.User;

/** Logs a fresh user in the way the login screen leaves it, with the push id a question carries. */
final class DietLogin {

    private DietLogin() {
    }

    static Store.Account login() {
        Store.Account a = StandIn.login();
        User.writeCid("cid-" + a.id);
        return a;
    }
}
