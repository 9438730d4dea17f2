/*
 * Follows one consultation from the current list through ending, rating and the history screen.
 * Two questions are sent directly through requesttask, and only the second is picked up, so the
 * current list holds one chatting row and one waiting row. Menus and the rating form are separate
 * activities built from the intents the chat starts. The chat is paused and resumed around the
 * menu before its reaction is awaited. After each step the test checks the server state, and
 * finally the refresh broadcast.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.bean.QuestionHistoryListVo;
import com.briritix.bean.RequestQuestionVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dietican.DieticanAnswerHisMoneyActivity;
import com.briritix.ui.dietican.DieticanAskEvaluationActivityNew;
import com.briritix.ui.dietican.MyAskService;
import com.briritix.ui.dietican.MyAskhisory;
import com.briritix.ui.family.SelectDelPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Current and past consultations, ending a chat, rating it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationsTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        Config.famList.clear();
    }

    /** A question sent by the user through the server, as the form does. */
    private static String ask(String title) {
        RequestQuestionVo vo = new RequestQuestionVo("cid", title, "其他营养咨询", -1);
        // Returns the new question's id, taken from the reply's result.
        return com.briritix.apiservice.ApiService.getHttpService().requesttask(vo, (String) null).getResult();
    }

    @Test
    public void chatFromCurrentListIsEndedRatedAndMovesToHistory() {
        DietLogin.login();
        String waiting = ask("晚上总是饿醒怎么办？");
        String chatting = ask("血糖偏高能吃红薯吗？");
        // Only the second question is picked up, by dietician 104, whose name the rating screen
        // later shows as 陈静.
        DieticanEndpoints.pickUp(chatting, 104);

        // 我的服务: both current questions, the newest first
        MyAskService current = Robolectric.buildActivity(MyAskService.class).setup().get();
        final ListView rows = current.findViewById(R.id.my_ask_listview);
        // Header views come before the data rows, so the wait asks for two rows past the headers.
        StandIn.waitFor(() -> rows.getAdapter().getCount() >= 2 + ((ListView) rows).getHeaderViewsCount());
        QuestionHistoryListVo.QuestionHistory first = (QuestionHistoryListVo.QuestionHistory) rows.getAdapter().getItem(rows.getHeaderViewsCount());
        // The list shows the newest question first, so the chatting one, sent second, is at the
        // first data position.
        assertEquals(chatting, first.getQuestionId());
        // the pull-to-refresh header shows only while pulled
        assertEquals(0, rows.getAdapter().getView(0, null, rows).getHeight());
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("咨询中", ((TextView) row.findViewById(R.id.ask_state)).getText().toString());
        View row2 = rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows);
        assertEquals("待接单", ((TextView) row2.findViewById(R.id.ask_state)).getText().toString());

        // tapping the chatting one opens its chat
        row.findViewById(R.id.die_patients_chat).performClick();
        Intent chatIntent = shadowOf(current).getNextStartedActivity();
        assertEquals(DieticanAnswerGetNoWaSKMoneyActivity.class.getName(), chatIntent.getComponent().getClassName());
        assertEquals(chatting, chatIntent.getStringExtra("qid"));

        // end the chat: 结束会话 in the menu, confirmed
        ActivityController<DieticanAnswerGetNoWaSKMoneyActivity> cc = Robolectric.buildActivity(DieticanAnswerGetNoWaSKMoneyActivity.class, chatIntent).setup();
        DieticanAnswerGetNoWaSKMoneyActivity chat = cc.get();
        chat.findViewById(R.id.rightbt).performClick();
        Intent menu = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectDelPopupWindow.class.getName(), menu.getComponent().getClassName());
        SelectDelPopupWindow pop = Robolectric.buildActivity(SelectDelPopupWindow.class, menu).setup().get();
        // btn_pick_write is the menu's 结束会话 entry.
        pop.findViewById(R.id.btn_pick_write).performClick();
        cc.pause().resume();
        final View rate = chat.findViewById(R.id.chooseTemAdd_endChatTv);
        // The chat shows the rating entry once the server holds status 2 for the question.
        StandIn.waitFor(() -> DieticanEndpoints.question(chatting).getStatus() == 2 && rate.getVisibility() == View.VISIBLE);

        // rate: 不满意 with its first label and a comment
        rate.performClick();
        Intent evalIntent = shadowOf(chat).getNextStartedActivity();
        assertEquals(DieticanAskEvaluationActivityNew.class.getName(), evalIntent.getComponent().getClassName());
        final DieticanAskEvaluationActivityNew eval = Robolectric.buildActivity(DieticanAskEvaluationActivityNew.class, evalIntent).setup().get();
        assertEquals("陈静", ((TextView) eval.findViewById(R.id.die_name)).getText().toString());
        final GridView bad = eval.findViewById(R.id.sel_evalue_grideview2);
        // The label grid fills from a reply, so the test waits for it before choosing a rating.
        StandIn.waitFor(() -> bad.getAdapter() != null);
        // No label is tapped, yet the stored rating below carries 回复慢, the first label of the
        // grid.
        eval.findViewById(R.id.die_AskEva_evaDistrust).performClick();
        ((EditText) eval.findViewById(R.id.eva_edit)).setText("回答太简单了");
        eval.findViewById(R.id.text_update).performClick();
        StandIn.waitFor(eval::isFinishing);

        // the rating is stored with its question and shows on the dietician's comments
        assertEquals(1, DieticanEndpoints.ratings(chatting).size());
        // 不满意 is stored as result 3 on the rating, and also as evaluateType 3 on the question.
        assertEquals(3, DieticanEndpoints.ratings(chatting).get(0).getEvaluteResult());
        assertEquals("回复慢", DieticanEndpoints.ratings(chatting).get(0).getEvaluteLabels().get(0));
        assertEquals("回答太简单了", DieticanEndpoints.ratings(chatting).get(0).getContent());
        assertEquals(Integer.valueOf(3), DieticanEndpoints.question(chatting).getEvaluateType());
        // The last broadcast sent is the com.task.recevierefresh action.
        assertEquals("com.task.recevierefresh", shadowOf(eval.getApplication()).getBroadcastIntents()
                .get(shadowOf(eval.getApplication()).getBroadcastIntents().size() - 1).getAction());

        // history lists it; opening it shows its messages
        MyAskhisory history = Robolectric.buildActivity(MyAskhisory.class).setup().get();
        final ListView past = history.findViewById(R.id.die_patients_lvShowItem);
        // The history list counts as filled once it has a data row beyond its headers and footers.
        StandIn.waitFor(() -> past.getAdapter().getCount() > past.getHeaderViewsCount() + past.getFooterViewsCount());
        QuestionHistoryListVo.QuestionHistory h = (QuestionHistoryListVo.QuestionHistory) past.getAdapter().getItem(past.getHeaderViewsCount());
        assertEquals(chatting, h.getQuestionId());
        View hrow = past.getAdapter().getView(past.getHeaderViewsCount(), null, past);
        hrow.findViewById(R.id.die_patients_chat).performClick();
        Intent his = shadowOf(history).getNextStartedActivity();
        assertEquals(DieticanAnswerHisMoneyActivity.class.getName(), his.getComponent().getClassName());
        assertEquals(chatting, his.getStringExtra("qid"));
        // The waiting question is only checked for a non-empty id, so it is not asserted in
        // history.
        assertTrue(waiting.length() > 0);
        DieticanAnswerHisMoneyActivity old = Robolectric.buildActivity(DieticanAnswerHisMoneyActivity.class, his).setup().get();
        final ListView said = old.findViewById(R.id.doctor_listview);
        // The question text is expected at the second data row, so the wait requires the adapter
        // to reach that position.
        StandIn.waitFor(() -> said.getAdapter() != null && said.getAdapter().getCount() > said.getHeaderViewsCount() + 1);
        View question = said.getAdapter().getView(said.getHeaderViewsCount() + 1, null, said);
        assertEquals("血糖偏高能吃红薯吗？", ((TextView) question.findViewById(R.id.answer_content)).getText().toString());
    }
}
