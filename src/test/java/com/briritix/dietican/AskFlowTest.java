/*
 * Drives the dietician question flow by building each Robolectric activity from the intent the
 * previous screen started, so a test walks from the home screen to the type chooser, the question
 * form, the wait screen and the chat. Server-side effects are read back through DieticanEndpoints,
 * and Config.qid links the question the app sent to the one the test inspects. Replies that arrive
 * asynchronously are awaited with StandIn.waitFor. The wait and chat screens poll on a timer,
 * which the tests advance by idling the main looper for simulated seconds. askFromHome is shared
 * by three tests and leaves Config.qid set to the question it sent.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.jkqapp.R;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.CancelDieticanAskWaite;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dietican.DieticanChoTypeActivity;
import com.briritix.ui.dietican.DieticanChoTypeNewActivity;
import com.briritix.ui.dietican.DieticanQueInforActivity;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.dieticannewVersion.DieticanAskWaitNewActivity;
import com.briritix.ui.login.LoginActivityNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Choose a type, send a question, wait for a dietician, chat; cancel while waiting. */
@RunWith(RobolectricTestRunner.class)
public class AskFlowTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        // Config.famList is a static list, so it is emptied here and each test starts without
        // entries from an earlier one.
        Config.famList.clear();
    }

    /** Sends a question from home 快速提问 and returns the wait screen's intent. */
    private Intent askFromHome(String text) {
        // setup() takes the activity through create, start and resume, so its views exist before
        // they are clicked.
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        home.findViewById(R.id.fastask).performClick();
        // getNextStartedActivity removes the intent it returns, so each call consumes one recorded
        // start, and a later call sees the following start or null.
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(DieticanChoTypeNewActivity.class.getName(), choose.getComponent().getClassName());

        DieticanChoTypeNewActivity types = Robolectric.buildActivity(DieticanChoTypeNewActivity.class, choose).setup().get();
        types.findViewById(R.id.sel_eva).performClick();
        Intent form = shadowOf(types).getNextStartedActivity();
        // The chooser passes the name of the tapped type to the form as "typeName", and the form
        // sends that name as the question's tag.
        assertEquals("肿瘤营养改善", form.getStringExtra("typeName"));

        final DieticanQueInforActivity ask = Robolectric.buildActivity(DieticanQueInforActivity.class, form).setup().get();
        ((EditText) ask.findViewById(R.id.die_queInfo_content)).setText(text);
        ask.findViewById(R.id.rightbt).performClick();
        // The send reply comes back asynchronously. peekNextStartedActivity only looks at the next
        // start without removing it, so the poll does not consume the intent that the next line
        // takes.
        StandIn.waitFor(() -> shadowOf(ask).peekNextStartedActivity() != null);
        Intent wait = shadowOf(ask).getNextStartedActivity();
        assertEquals(DieticanAskWaitNewActivity.class.getName(), wait.getComponent().getClassName());
        assertEquals("您的咨询已发送，请等待接单！", ShadowToast.getTextOfLatestToast());
        return wait;
    }

    @Test
    public void questionIsPickedUpAndChatCarriesMessagesBothWays() {
        DietLogin.login();
        Intent waitIntent = askFromHome("化疗后吃不下饭怎么办？");

        // the question sent is the one the wait screen polls
        String qid = Config.qid;
        // Config.qid is set by the app when the question is sent. Reading that question back
        // checks both the title typed in the form and the type chosen on the previous screen.
        DieticanEndpoints.Ask stored = DieticanEndpoints.question(qid);
        assertEquals("化疗后吃不下饭怎么办？", stored.getTitle());
        assertEquals("肿瘤营养改善", stored.getQuestionTag());

        final DieticanAskWaitNewActivity wait = Robolectric.buildActivity(DieticanAskWaitNewActivity.class, waitIntent).setup().get();
        assertEquals("化疗后吃不下饭怎么办？", ((TextView) wait.findViewById(R.id.question)).getText().toString());
        StandIn.waitFor(() -> true);
        // Two simulated seconds let the wait screen's poll run while nobody has picked the
        // question up, so the screen must not start anything yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        StandIn.waitFor(() -> true);
        assertTrue(shadowOf(wait).peekNextStartedActivity() == null);

        // the dietician picks it up; the next poll opens the chat
        DieticanEndpoints.pickUp(qid, 101);
        // Each try idles two more seconds, so the poll repeats until it sees the pick-up by
        // dietician 101 and starts the chat.
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(wait).peekNextStartedActivity() != null;
        });
        Intent chatIntent = shadowOf(wait).getNextStartedActivity();
        assertEquals(DieticanAnswerGetNoWaSKMoneyActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals("王晓梅", chatIntent.getStringExtra("directname"));
        // The wait screen finishes itself when it opens the chat, so going back does not return to
        // it.
        assertTrue(wait.isFinishing());

        // the user writes; the message is stored on the server
        final DieticanAnswerGetNoWaSKMoneyActivity chat = Robolectric.buildActivity(DieticanAnswerGetNoWaSKMoneyActivity.class, chatIntent).setup().get();
        // The chat title is the "directname" extra with 营养师 appended.
        assertEquals("王晓梅营养师", ((TextView) chat.findViewById(com.cjj.R.id.title)).getText().toString());
        ((EditText) chat.findViewById(R.id.doctor_input)).setText("每天只能吃半碗粥");
        Button send = chat.findViewById(R.id.sendBtn);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        // The stored list already holds one entry before the send, so a size of 2 means the typed
        // message has arrived, and index 1 is that message.
        StandIn.waitFor(() -> DieticanEndpoints.messages(qid).size() == 2);
        assertEquals("每天只能吃半碗粥", DieticanEndpoints.messages(qid).get(1).getQuestion());

        // the dietician answers; the chat's poll shows it
        Messaged answer = DieticanEndpoints.answer(qid, 0, "少量多餐，加一些蛋白粉。");
        final ListView list = chat.findViewById(R.id.doctor_listview);
        StandIn.waitFor(() -> {
            // Fifteen simulated seconds per try are enough for the chat's poll to run and fetch
            // the answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            return lastMessage(list).getMessage().equals("少量多餐，加一些蛋白粉。");
        });
        assertEquals("0", lastMessage(list).getIsleft());
        assertEquals(answer.getMessageId(), lastMessage(list).getMessageId());
    }

    private static MessageVo lastMessage(ListView list) {
        // Footer views sit after the message rows in the adapter, and headers only shift the start
        // of the list. With 3 messages and 1 footer the count is 4, so the last message is at 4 -
        // 1 - 1 = 2.
        return (MessageVo) list.getAdapter().getItem(list.getAdapter().getCount() - 1 - ((com.briritix.selfdefinedview.XListViewHead) list).getFooterViewsCount());
    }

    @Test
    public void waitingQuestionCanBeCancelled() {
        DietLogin.login();
        Intent waitIntent = askFromHome("孕期贫血吃什么？");
        String qid = Config.qid;
        // The controller is kept so that the wait screen can later be paused and resumed.
        ActivityController<DieticanAskWaitNewActivity> wc = Robolectric.buildActivity(DieticanAskWaitNewActivity.class, waitIntent).setup();
        DieticanAskWaitNewActivity wait = wc.get();
        TextView cancel = wait.findViewById(R.id.die_askWaitBtn_tv);
        assertEquals("取消咨询", cancel.getText().toString());
        // Cancelling does not act at once. It opens the confirmation screen, whose chooseNext
        // button sets the static is_cancel flag.
        cancel.performClick();
        Intent confirm = shadowOf(wait).getNextStartedActivity();
        assertEquals(CancelDieticanAskWaite.class.getName(), confirm.getComponent().getClassName());
        CancelDieticanAskWaite dialog = Robolectric.buildActivity(CancelDieticanAskWaite.class, confirm).setup().get();
        dialog.findViewById(R.id.chooseNext).performClick();
        assertTrue(DieticanAskWaitNewActivity.is_cancel);
        // Only after the wait screen has been paused and resumed does the test expect the server
        // to record status 4 and the screen to finish.
        wc.pause().resume();
        StandIn.waitFor(() -> DieticanEndpoints.question(qid).getStatus() == 4);
        assertTrue(wait.isFinishing());
    }

    @Test
    public void guestsQuickSecondTapOnQuickAskStillOnlyAsksForLogin() {
        // No login here, so the quick-ask button is pressed as a guest.
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        StandIn.nextTap();
        home.findViewById(R.id.fastask).performClick();
        home.findViewById(R.id.fastask).performClick();
        // Each of the two quick taps starts the login screen and nothing else. The two calls
        // consume both starts in order.
        assertEquals(LoginActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void oldTypeChooserPutsTheUsersPastTypesFirst() {
        DietLogin.login();
        // A question of type 肿瘤营养改善 is sent first, so the old chooser's first list holds exactly
        // one past type.
        askFromHome("术后能喝牛奶吗？");
        Intent intent = new Intent().putExtra("first", "yes");
        final DieticanChoTypeActivity old = Robolectric.buildActivity(DieticanChoTypeActivity.class, intent).setup().get();
        final ListView past = old.findViewById(R.id.die_ask_lv1);
        final ListView all = old.findViewById(R.id.die_ask_lv2);
        // Both lists are filled from a reply, so the test waits for the second adapter. The full
        // list has four types, and position 2 is 术后康复.
        StandIn.waitFor(() -> all.getAdapter() != null);
        assertEquals(1, past.getAdapter().getCount());
        assertEquals(4, all.getAdapter().getCount());
        shadowOf(all).performItemClick(2);
        Intent form = shadowOf(old).getNextStartedActivity();
        assertEquals(DieticanQueInforActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("术后康复", form.getStringExtra("typeName"));
    }
}
