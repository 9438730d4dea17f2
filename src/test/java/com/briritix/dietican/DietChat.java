/*
 * Builds a chat that dietician 101 has already picked up, for ChatExtrasTest. It logs in, sends a
 * 术后康复 question and sets Config.qid as the form would, then opens the wait screen with the type
 * and question extras. It idles two seconds per try until the wait screen starts the chat, and
 * returns the set-up controller so callers can pause and resume it.
 */
package com.briritix.dietican;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dieticannewVersion.DieticanAskWaitNewActivity;
import com.briritix.util.User;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * A logged-in user's question, picked up by dietician 101, and the chat the wait screen opens for
 * it (the way up to the wait screen is AskFlowTest's).
 */
final class DietChat {

    private DietChat() {
    }

    static ActivityController<DieticanAnswerGetNoWaSKMoneyActivity> open(String question) {
        DietLogin.login();
        // The flag is static, so it is set here and every chat built this way starts connected.
        Config.net_is_connect = true;
        String qid = ApiService.getHttpService().requesttask(
                new RequestQuestionVo(User.readCid(), question, "术后康复", -1), (String) null).getResult();
        Config.qid = qid;
        Intent in = new Intent().putExtra("type", "start").putExtra("question", question);
        final DieticanAskWaitNewActivity wait = Robolectric.buildActivity(DieticanAskWaitNewActivity.class, in).setup().get();
        DieticanEndpoints.pickUp(qid, 101);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(wait).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(wait).getNextStartedActivity();
        return Robolectric.buildActivity(DieticanAnswerGetNoWaSKMoneyActivity.class, chat).setup();
    }
}
