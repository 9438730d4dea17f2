/*
 * Covers the family invitation and family circle screens under Robolectric, against the server
 * that StandIn.server() returns. The invite helper sends an invitation through the add-member
 * menu, the search result row and its message dialog. The tests then check it from the recipient's
 * side through the API, accept it on the 消息 screen and see the linked member in the old member
 * list. They also post and delete a circle message, and check the circle's pull gestures, a failed
 * picture upload and the release of its receivers on destroy.
 */
package com.briritix.family;

import com.briritix.AppTest;
import com.briritix.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.DynamicVo;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.adapter.InviteListAdapter;
import com.briritix.ui.family.FamilyA;
import com.briritix.ui.family.FamilyInviteActivity;
import com.briritix.ui.family.FamilyMemberActivity;
import com.briritix.ui.family.FamilyMemberAddMenuActivity;
import com.briritix.ui.family.FamilyMemberSearchActivity;
import com.briritix.ui.family.FamilyPhotoSignActivity;
import com.briritix.ui.family.SelectDelWindow;
import com.briritix.ui.family.SelectPicPopupWindow;
import com.briritix.ui.my.ProfileFmA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Find and invite a user, handle invitations, family circle post. */
@RunWith(RobolectricTestRunner.class)
public class FamilyInviteTest extends AppTest {

    /**
     * Searches for the recipient by mobile number and sends message as the invitation, returning
     * only after the 邀请已发送 toast; tests call it before switching to the recipient.
     */
    private static void invite(Store.Account to, String message) {
        Activity menu = Robolectric.buildActivity(FamilyMemberAddMenuActivity.class).setup().get();
        ((TextView) menu.findViewById(R.id.family_member_search_keyword)).setText(to.mobile);
        menu.findViewById(R.id.family_member_search_img).performClick();
        Intent toSearch = shadowOf(menu).getNextStartedActivity();
        assertEquals(FamilyMemberSearchActivity.class.getName(), toSearch.getComponent().getClassName());

        Activity search = Robolectric.buildActivity(FamilyMemberSearchActivity.class, toSearch).setup().get();
        ListView result = search.findViewById(R.id.family_member_search_result);
        // The search must find exactly one user, the recipient.
        StandIn.waitFor(() -> result.getAdapter() != null && result.getAdapter().getCount() == 1);
        result.measure(0, 0);
        // The list is measured and laid out at 480×800 before a row view is built from its
        // adapter.
        result.layout(0, 0, 480, 800);
        View row = result.getAdapter().getView(0, null, result);
        row.findViewById(R.id.member_item_search_send).performClick();
        // The send button opens an AlertDialog whose view is an EditText; it takes the message
        // before the positive button sends it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(message);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.waitFor(() -> "邀请已发送".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    /** Search another user by mobile and send an invitation. */
    @Test
    public void findAndInviteAUser() {
        Store.Account her = StandIn.login();
        // her is created first and me second; invite runs before Family.switchTo moves to her.
        Store.Account me = StandIn.login();
        invite(her, "我是你表哥");
        Family.switchTo(her);
        // After the switch, findBySendToUserId must return one invitation with the typed message
        // and state 1.
        java.util.List<InviteListAdapter.InviteVo> got = ApiService.getHttpService().findBySendToUserId();
        assertEquals(1, got.size());
        assertEquals("我是你表哥", got.get(0).getMsg());
        assertEquals(1, got.get(0).getState());
    }

    /** The invited user opens 消息 from 我的 and accepts; both are now linked members. */
    @Test
    public void acceptAnInvitation() {
        Store.Account her = StandIn.login();
        Store.Account me = StandIn.login();
        invite(her, "加入我们家");

        Family.switchTo(her);
        ProfileFmA tab = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        // profile_msg on 我的 opens FamilyInviteActivity, built from the captured intent.
        tab.findViewById(R.id.profile_msg).performClick();
        Intent toInvites = shadowOf(tab).getNextStartedActivity();
        assertEquals(FamilyInviteActivity.class.getName(), toInvites.getComponent().getClassName());
        FamilyInviteActivity invites = Robolectric.buildActivity(FamilyInviteActivity.class, toInvites).setup().get();
        ListView list = invites.findViewById(R.id.listview);
        StandIn.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("加入我们家", ((TextView) row.findViewById(R.id.invite_item_msg)).getText().toString());
        // Accept is clicked on a row view built from the adapter; the listed item's state must
        // then change from 1 to 2.
        row.findViewById(R.id.invite_item_accept).performClick();
        StandIn.waitFor(() -> ((InviteListAdapter.InviteVo) list.getAdapter().getItem(0)).getState() == 2);

        // The link is checked from both accounts: Family.member(her, me.id) must give type 0, and
        // Family.member(me, her.id) must exist.
        FamilyMemberNewVo linked = Family.member(her, me.id);
        assertNotNull(linked);
        assertEquals(0, linked.getType());
        assertNotNull(Family.member(me, her.id));
    }

    /** The old list: 家庭圈 → 成员列表 lists a member linked by an accepted invitation. */
    @Test
    public void oldMemberListShowsALinkedMember() {
        Store.Account her = StandIn.login();
        Store.Account me = StandIn.login();
        invite(her, "一起记录健康");
        Family.switchTo(her);
        // Accepts through the API with state 2, the state the accept button led to in
        // acceptAnInvitation.
        ApiService.getHttpService().acceptInvite(ApiService.getHttpService().findBySendToUserId().get(0).getInviteId(), 2);

        FamilyA circle = Robolectric.buildActivity(FamilyA.class).setup().get();
        // leftbt on the circle opens the old FamilyMemberActivity list.
        circle.findViewById(R.id.leftbt).performClick();
        Intent toList = shadowOf(circle).getNextStartedActivity();
        assertEquals(FamilyMemberActivity.class.getName(), toList.getComponent().getClassName());
        FamilyMemberActivity old = Robolectric.buildActivity(FamilyMemberActivity.class, toList).setup().get();
        ListView list = old.findViewById(R.id.family_member_list);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The member's position holds the linked user's id, and the row shows the call name from
        // her member record.
        assertEquals(me.id, ((FamilyMemberNewVo) list.getAdapter().getItem(0)).getPosition());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(Family.member(her, me.id).getCallName(), ((TextView) row.findViewById(R.id.member_item_callName)).getText().toString());
    }

    /** 家庭圈 → 发消息 → 写文字 → 发送; then the post is deleted. */
    @Test
    public void postAndDeleteAFamilyCircleMessage() {
        Store.Account me = StandIn.login();
        FamilyA circle = Robolectric.buildActivity(FamilyA.class).setup().get();
        circle.findViewById(R.id.btn_send_msg).performClick();
        Intent toChooser = shadowOf(circle).getNextStartedActivity();
        assertEquals(SelectPicPopupWindow.class.getName(), toChooser.getComponent().getClassName());
        // A RESULT_OK reply with an empty intent from SelectPicPopupWindow leads to
        // FamilyPhotoSignActivity for a text post; the last test sends a picture Uri the same way.
        shadowOf(circle).receiveResult(toChooser, Activity.RESULT_OK, new Intent());
        Intent toWrite = shadowOf(circle).getNextStartedActivity();
        assertEquals(FamilyPhotoSignActivity.class.getName(), toWrite.getComponent().getClassName());

        FamilyPhotoSignActivity write = Robolectric.buildActivity(FamilyPhotoSignActivity.class, toWrite).setup().get();
        write.findViewById(R.id.rightbt).performClick();
        // Sending empty text is refused with the 请输入消息内容 toast; after text is entered, sending
        // finishes the screen.
        assertEquals("请输入消息内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) write.findViewById(R.id.editContent)).setText("今天全家去爬山");
        write.findViewById(R.id.rightbt).performClick();
        StandIn.waitFor(write::isFinishing);

        // The loop keeps the last matching post on page 1 of my dynamics, and the test fails if
        // none has the text.
        DynamicVo post = null;
        for (DynamicVo d : ApiService.getHttpService().getDynamics(me.id, 1)) {
            if ("今天全家去爬山".equals(d.getContent())) {
                post = d;
            }
        }
        assertNotNull(post);
        // SelectDelWindow gets type "3" followed by the post id; for id 57 the extra is "357".
        Intent del = new Intent().putExtra("type", "3" + post.getDynamicId());
        SelectDelWindow window = Robolectric.buildActivity(SelectDelWindow.class, del).setup().get();
        assertEquals("确认删除？", ((TextView) window.findViewById(R.id.content)).getText().toString());
        // Here btn_cancel is the control that deletes: afterwards page 1 must be empty and the
        // window finishing.
        window.findViewById(R.id.btn_cancel).performClick();
        StandIn.waitFor(() -> ApiService.getHttpService().getDynamics(me.id, 1).isEmpty());
        assertTrue(window.isFinishing());
    }

    /** 家庭圈: a pull down or 查看更多 ends its indicator, a picture the server fails is told as 发送失败, and leaving lets the receivers go. */
    @Test
    public void familyCirclePullsEndAndAFailedPictureIsTold() throws Exception {
        StandIn.login();
        ActivityController<FamilyA> c = Robolectric.buildActivity(FamilyA.class).setup();
        FamilyA circle = c.get();
        ListView list = circle.findViewById(R.id.xListView);
        // One gesture in 100 ms: down at y 200, then move and up at y 600, a 400-pixel drag
        // downward.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));   // below the footer
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 600, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 600, 0));
        StandIn.settle();
        // After the pull and StandIn.settle(), no view in the list may still show 正在加载....
        assertFalse(Screens.shows(list, "正在加载..."));
        ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0).performClick();   // 查看更多
        // The same must hold after the 查看更多 click on the last child's first child.
        StandIn.settle();
        assertFalse(Screens.shows(list, "正在加载..."));

        // The bytes of food1.png are copied into a temp file, so the result Uri points at a
        // readable image.
        File photo = File.createTempFile("circle", ".png");
        Files.write(photo.toPath(), Files.readAllBytes(Paths.get("stubs/data/img/food1.png")));
        // With the picture upload path failing, a RESULT_OK result carrying the file Uri must end
        // in the 发送失败 toast.
        StandIn.server().failing.add("/csfamily/saveDynamicMsgWithImg");
        circle.findViewById(R.id.btn_send_msg).performClick();
        shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        StandIn.waitFor(() -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));

        // After destroy, no receiver may remain registered on the activity for either circle
        // action.
        c.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(circle, "com.task.receviefamily");
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(circle, "com.task.receviefamilydel");
    }
}
