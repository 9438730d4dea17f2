/*
 * Helpers shared by the family tests, all working against the Store of StandIn.server(). switchTo
 * logs an account in again with a new token. addMember and profile call ApiService. member reads a
 * family member straight from the store by its position.
 */
package com.briritix.family;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.app.HealthApp;
import com.briritix.bean.AddUserVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.ProfileVo;
import com.briritix.standin.Store;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

/** Test helpers of the family area: a logged-in user and members made through the stand-in. */
final class Family {

    private Family() {
    }

    static Store store() {
        return StandIn.server().store;
    }

    /** Logs that account in again on this device (a new token), as after a log-in. */
    static void switchTo(Store.Account a) {
        Store store = store();
        // The token is issued while holding the store's own lock, so it cannot interleave with
        // other code that locks the store.
        synchronized (store) {
            store.issueToken(a);
        }
        // The new token is then written to User and auto-login is switched on, as a log-in would
        // leave them.
        User.writeTocken(a.token);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
    }

    /** A member created by the logged-in user through the server (addUser). */
    static int addMember(String call, int gender, String birthday) {
        AddUserVo vo = new AddUserVo();
        vo.setCall(call);
        vo.setGender(gender);
        vo.setBirthday(birthday);
        return ApiService.getHttpService().addUser(vo);
    }

    static ProfileVo profile(int userId) {
        return ApiService.getHttpService().getProfile(userId);
    }

    static FamilyMemberNewVo member(Store.Account owner, int userId) {
        // Members are kept in a table named after the owner's id, for example members:7 for
        // account 7; the first member whose position equals userId is returned, or null if none
        // matches.
        for (FamilyMemberNewVo m : store().table("members:" + owner.id, FamilyMemberNewVo.class)) {
            if (m.getPosition() == userId) {
                return m;
            }
        }
        return null;
    }
}
