/*
 * Covers the chat screen beyond plain text: photos picked from the gallery, held-down voice
 * messages and their playback, resending and deleting messages that failed offline, sending a
 * stored record or health info into the chat, and saving a dietician's picture as a record. Every
 * test starts from DietChat.open, which leaves a chat that has already been picked up and
 * Config.qid pointing at its question. Results are read from DieticanEndpoints' message list and
 * from the file map of the store reached through StandIn.server(). The helpers last, store and
 * account search these. setUp also empties the static Config.lastvoice list, which the playback
 * test reads at index 0.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.Config;
import com.briritix.bean.HzHealthFolderVo;
import com.briritix.bean.MessageVo;
import com.briritix.bean.Messaged;
import com.briritix.jkqapp.R;
import com.briritix.record.AudioRecorderButton;
import com.briritix.service.PlayerService;
import com.briritix.standin.DieticanEndpoints;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.ChatSelReportList;
import com.briritix.ui.dietican.ChatSelReportSaveDetail;
import com.briritix.ui.dietican.ChatSelReportSelDetail;
import com.briritix.ui.dietican.DieticanAnswerGetNoWaSKMoneyActivity;
import com.briritix.ui.dietican.SelectHealthPopupWindow;
import com.briritix.ui.family.SelectDelPopupWindow;
import com.briritix.util.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.mime.TypedFile;

/** Photo, voice, resend/delete; a record or health info into the chat; chat photos to records. */
@RunWith(RobolectricTestRunner.class)
public class ChatExtrasTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        Config.famList.clear();
        Config.lastvoice.clear();
    }

    private static File photo() throws Exception {
        // Copies a bundled PNG into a temp file so that the app reads it through an ordinary file
        // Uri. The path is relative, so the test must run from the directory that holds
        // stubs/data.
        File f = File.createTempFile("chat", ".png");
        Files.write(f.toPath(), Files.readAllBytes(Paths.get("stubs/data/img/food1.png")));
        return f;
    }

    private static Messaged last(String qid, int type) {
        // Every match overwrites found, so the method returns the last message of the given type,
        // or null if there is none. Entries with a null type are skipped before the Integer is
        // unboxed for comparison.
        Messaged found = null;
        for (Messaged m : DieticanEndpoints.messages(qid)) {
            if (m.getType() != null && m.getType() == type) {
                found = m;
            }
        }
        return found;
    }

    private static Store store() {
        return StandIn.server().store;
    }

    private static MotionEvent touch(int action) {
        // A touch at point (5,5) with both its down time and event time set to now, used to send
        // down and up to the record button.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 5, 5, 0);
    }

    /** A photo from the gallery and a held-down voice message reach the server; a voice answer plays. */
    @Test
    public void photoAndVoiceAreSentAndAVoiceAnswerPlays() throws Exception {
        final DieticanAnswerGetNoWaSKMoneyActivity chat = DietChat.open("伤口愈合期吃什么？").get();
        final String qid = Config.qid;

        chat.findViewById(R.id.chooseTemAdd_img).performClick();
        // The picture button starts ACTION_GET_CONTENT for a result. receiveResult then returns
        // the temp photo's Uri as if the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        StandIn.waitFor(() -> last(qid, 1) != null);
        // For a photo message the question field holds the file's key in store.files, so a
        // non-null entry means the uploaded bytes were stored.
        assertNotNull(store().files.get(last(qid, 1).getQuestion()));

        // 语音: hold the button, speak for over a second, let go
        Button send = chat.findViewById(R.id.sendBtn);
        // The first tap switches the chat to voice input. The recorder button becomes visible and
        // the send button now reads 键盘.
        send.performClick();
        AudioRecorderButton talk = chat.findViewById(R.id.audioRecorderButton);
        assertEquals(View.VISIBLE, talk.getVisibility());
        assertEquals("键盘", send.getText().toString());
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN));
        talk.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The real-time sleep of 1.3 seconds makes the recording last over a second; the sent
        // message then carries a duration of "1".
        Thread.sleep(1300);
        // what the microphone recorded
        File voice = new File(Environment.getExternalStorageDirectory(), "corfirmWFile/" + DieticanAnswerGetNoWaSKMoneyActivity.soundname);
        // The file is written before ACTION_UP because releasing the button is what sends it. The
        // store must later hold exactly these 4 bytes.
        Files.write(voice.toPath(), new byte[]{1, 2, 3, 4});
        talk.dispatchTouchEvent(touch(MotionEvent.ACTION_UP));
        StandIn.waitFor(() -> last(qid, 2) != null);
        Messaged said = last(qid, 2);
        assertEquals("1", said.getDuration());
        assertEquals(4, store().files.get(said.getQuestion()).length);

        // the dietician answers by voice; tapping it plays it
        DieticanEndpoints.answer(qid, 2, said.getQuestion()).setDuration("3");
        final ListView list = chat.findViewById(R.id.doctor_listview);
        StandIn.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
            // The voice answer is expected one position before the last adapter item, with isleft
            // "0" and message type 2.
            MessageVo m = (MessageVo) list.getAdapter().getItem(list.getAdapter().getCount() - 2);
            return "0".equals(m.getIsleft()) && m.getMessageType() == 2;
        });
        // getView builds a fresh view for that position. Clicking its voice area starts
        // PlayerService with MSG 1 and records the download URL in Config.lastvoice.
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 2, null, list);
        row.findViewById(R.id.voice_lin).performClick();
        Intent play = shadowOf(chat.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), play.getComponent().getClassName());
        assertEquals(1, play.getIntExtra("MSG", 0));
        assertTrue(Config.lastvoice.get(0).endsWith("index/processDownload?file=" + said.getQuestion()));
    }

    /** A message that failed offline is resent from its long-press menu, another is deleted. */
    @Test
    public void failedMessagesAreResentOrDeleted() {
        ActivityController<DieticanAnswerGetNoWaSKMoneyActivity> c = DietChat.open("贫血能喝浓茶吗？");
        DieticanAnswerGetNoWaSKMoneyActivity chat = c.get();
        String qid = Config.qid;
        ListView list = chat.findViewById(R.id.doctor_listview);

        // While the static flag is false both sends fail locally and their rows keep sendState
        // "2". The flag is restored before the resend so that the resend can reach the server.
        Config.net_is_connect = false;
        ((EditText) chat.findViewById(R.id.doctor_input)).setText("每天一杯可以吗");
        chat.findViewById(R.id.sendBtn).performClick();
        ((EditText) chat.findViewById(R.id.doctor_input)).setText("这条不要了");
        chat.findViewById(R.id.sendBtn).performClick();
        Config.net_is_connect = true;
        // n counts message rows only. With 1 header, 4 messages and 1 footer the count is 6, so n
        // is 4, the first failed message is at 1 + 4 - 2 = 3 and the second at 1 + 4 - 1 = 4.
        int n = list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
        MessageVo failed = (MessageVo) list.getAdapter().getItem(list.getHeaderViewsCount() + n - 2);
        assertEquals("2", failed.getSendState());

        // 重发
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + n - 2, 0);
        Intent menu = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectDelPopupWindow.class.getName(), menu.getComponent().getClassName());
        // The chat is paused while the menu screen is up and resumed after the choice, and the
        // test checks the effect only after that resume.
        c.pause();
        SelectDelPopupWindow pop = Robolectric.buildActivity(SelectDelPopupWindow.class, menu).setup().get();
        assertEquals("重发", ((Button) pop.findViewById(R.id.btn_take_photo)).getText().toString());
        pop.findViewById(R.id.btn_take_photo).performClick();
        c.resume();
        // failed is the same object the list shows, so its sendState changing to "1" shows the row
        // was updated in place once the server stored the text.
        StandIn.waitFor(() -> "1".equals(failed.getSendState()));
        assertEquals("每天一杯可以吗", last(qid, 0).getQuestion());

        // 删除
        list.getOnItemLongClickListener().onItemLongClick(list, null, list.getHeaderViewsCount() + n - 1, 0);
        menu = shadowOf(chat).getNextStartedActivity();
        c.pause();
        pop = Robolectric.buildActivity(SelectDelPopupWindow.class, menu).setup().get();
        // btn_pick_photo deletes the row. The list loses one row, while the server's last text
        // message is still the resent one.
        pop.findViewById(R.id.btn_pick_photo).performClick();
        c.resume();
        assertEquals(n - 1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("每天一杯可以吗", last(qid, 0).getQuestion());
    }

    /** A record of the user's own is sent into the chat, then the user's health info is opened to the dietician. */
    @Test
    public void recordAndHealthInfoAreSentIntoTheChat() throws Exception {
        DieticanAnswerGetNoWaSKMoneyActivity chat = DietChat.open("这份化验单要紧吗？").get();
        String qid = Config.qid;
        // The account that owns the question, found by the question's userId.
        Store.Account me = account(DieticanEndpoints.question(qid).userId);
        Map<String, TypedFile> files = new HashMap<String, TypedFile>();
        files.put("file[0]", new TypedFile("application/octet-stream", photo()));
        // Uploads one record for that account directly, so the record list that opens from the
        // chat holds exactly one entry.
        ApiService.getHttpService().uploadFiles(files, "2024-05-01", "门诊", "血常规", me.id);

        HorizontalListView members = chat.findViewById(R.id.die_queInfoGv);
        StandIn.waitFor(() -> members.getAdapter() != null && members.getAdapter().getCount() > 0);
        // Tapping the first member opens that member's record list.
        members.getOnItemClickListener().onItemClick(members, null, 0, 0);
        Intent toList = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSelReportList.class.getName(), toList.getComponent().getClassName());

        ChatSelReportList records = Robolectric.buildActivity(ChatSelReportList.class, toList).setup().get();
        ListView rows = records.findViewById(R.id.xListView);
        StandIn.waitFor(() -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        shadowOf(rows).performItemClick(0);
        Intent toDetail = shadowOf(records).getNextStartedActivity();
        ChatSelReportSelDetail detail = Robolectric.buildActivity(ChatSelReportSelDetail.class, toDetail).setup().get();
        HorizontalListView pics = detail.findViewById(R.id.die_queInfoGv);
        // The first picture is selected before rightbt sends it, and the detail screen finishes
        // once the send is done.
        pics.getOnItemClickListener().onItemClick(pics, null, 0, 0);
        detail.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(detail::isFinishing);
        // healthDocForderVo is a static field on ChatSelReportList holding the chosen folder. The
        // sent photo message carries its first document's path.
        HzHealthFolderVo folder = ChatSelReportList.healthDocForderVo;
        assertEquals(folder.getDocs().get(0).getDocPath(), last(qid, 1).getQuestion());

        // 健康信息
        records.findViewById(R.id.health_home).performClick();
        // health_home is started for a result. Its send button sets the question's openId to the
        // user's id and adds a type 6 message with the fixed notice text.
        ShadowActivity.IntentForResult toHealth = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(SelectHealthPopupWindow.class.getName(), toHealth.intent.getComponent().getClassName());
        SelectHealthPopupWindow health = Robolectric.buildActivity(SelectHealthPopupWindow.class, toHealth.intent).setup().get();
        health.findViewById(R.id.send).performClick();
        StandIn.waitFor(health::isFinishing);
        assertEquals(me.id, (int) DieticanEndpoints.question(qid).getOpenId());
        assertEquals("已向营养师开放我的健康信息", last(qid, 6).getQuestion());
    }

    private static Store.Account account(int id) {
        for (Store.Account a : store().accounts) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    /** A picture the dietician sent is saved as a 体检 record of the user. */
    @Test
    public void chatPhotoIsSavedAsARecord() {
        ActivityController<DieticanAnswerGetNoWaSKMoneyActivity> c = DietChat.open("体检报告看不懂");
        DieticanAnswerGetNoWaSKMoneyActivity chat = c.get();
        String qid = Config.qid;
        int me = DieticanEndpoints.question(qid).userId;
        String pic;
        synchronized (store()) {
            // saveFile runs under the store's lock and returns the key that the type 1 answer then
            // carries.
            pic = store().saveFile("advice.png", new byte[]{9, 9, 9});
        }
        DieticanEndpoints.answer(qid, 1, pic);

        // The save button opens the save screen, which lists the chat's pictures, the people a
        // record can belong to and the record types.
        chat.findViewById(R.id.save).performClick();
        Intent toSave = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatSelReportSaveDetail.class.getName(), toSave.getComponent().getClassName());
        ChatSelReportSaveDetail save = Robolectric.buildActivity(ChatSelReportSaveDetail.class, toSave).setup().get();
        HorizontalListView pics = save.findViewById(R.id.die_queInfoGv);
        HorizontalListView person = save.findViewById(R.id.sel_person);
        HorizontalListView type = save.findViewById(R.id.sel_type);
        StandIn.waitFor(() -> pics.getAdapter() != null && person.getAdapter() != null);
        assertEquals(1, pics.getAdapter().getCount());

        save.findViewById(R.id.save_report).performClick();
        // With nothing selected, saving only shows this toast and the screen stays open.
        assertEquals("存档三要素：图片，为谁创建，档案类型。缺一不可哦！", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pics.getOnItemClickListener().onItemClick(pics, null, 0, 0);
        person.getOnItemClickListener().onItemClick(person, null, 0, 0);
        // Type position 2 is saved as 体检, as the read-back below checks.
        type.getOnItemClickListener().onItemClick(type, null, 2, 2);
        ((EditText) save.findViewById(R.id.info)).setText("营养师给的食谱");
        save.findViewById(R.id.save_report).performClick();
        StandIn.waitFor(save::isFinishing);

        // The new report is read back for the question's owner; it is the first in the returned
        // list.
        List<HzHealthFolderVo> mine = ApiService.getHttpService().getReports(me);
        HzHealthFolderVo saved = mine.get(0);
        assertEquals("体检", saved.getType());
        assertEquals("营养师给的食谱", saved.getDescription());
        assertEquals(pic, saved.getDocs().get(0).getDocPath());
    }
}
