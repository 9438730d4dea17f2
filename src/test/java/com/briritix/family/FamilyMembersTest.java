/*
 * Robolectric tests that drive the family screens end to end. Each test logs in with StandIn.login
 * and seeds members through Family.addMember. It builds an activity, clicks its views, and builds
 * the next screen from the Intent that the click started. Results are checked on screen and also
 * against what the server holds, read back through Family.profile and Family.member. Lists and
 * text fill in asynchronously, so checks wait with StandIn.waitFor instead of asserting at once.
 * Screens that register for "com.task.familyhomenew" are taken through pause, stop and destroy so
 * the test can prove the receiver was let go.
 */
package com.briritix.family;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.ProfileVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.datasel.DataSigleSel;
import com.briritix.ui.family.FamilyCreateFamilyActivityNew;
import com.briritix.ui.family.FamilyCreateSuccessActivityNew;
import com.briritix.ui.family.FamilyHomeAddSelNew;
import com.briritix.ui.family.FamilyHomeNewActivity;
import com.briritix.ui.family.FamilyHomeNewThree;
import com.briritix.ui.family.FamilyMemberDetailActivity;
import com.briritix.ui.family.FamilyMemberDetailNewThree;
import com.briritix.ui.family.FamilyMemberHealthInfoActivity;
import com.briritix.ui.family.FamilyMyHomeMemberActivity;
import com.briritix.ui.family.HeadImgActivity;
import com.briritix.ui.family.ProfileBaseInfoActivity;
import com.briritix.ui.family.SelectDelPopupWindow;
import com.briritix.ui.family.SelectDelWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Timeline, members and their 称呼, create a member, member detail, delete a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyMembersTest extends AppTest {

    /** My timeline is empty; with no birthday known, 制定方案 asks for gender and birthday, and saves them. */
    @Test
    public void timelineAsksForGenderAndBirthBeforeAPlan() {
        // The returned account's id is what the timeline must pass on as the "userid" extra below.
        Store.Account me = StandIn.login();
        FamilyHomeNewThree home = Robolectric.buildActivity(FamilyHomeNewThree.class).setup().get();
        View noreport = home.findViewById(R.id.noreport);
        View addreport = home.findViewById(R.id.addreport);
        // The timeline loads asynchronously, so the test waits until both the empty-state view and
        // the add button are shown before clicking the button.
        StandIn.waitFor(() -> noreport.getVisibility() == View.VISIBLE && addreport.getVisibility() == View.VISIBLE);

        addreport.performClick();
        ShadowActivity sa = shadowOf(home);
        // peekNextStartedActivity leaves the Intent queued, so the wait does not consume it;
        // getNextStartedActivity on the next line then takes it off the queue.
        StandIn.waitFor(() -> sa.peekNextStartedActivity() != null);
        Intent next = sa.getNextStartedActivity();
        assertEquals(FamilyCreateFamilyActivityNew.class.getName(), next.getComponent().getClassName());
        // The create screen is opened with call "-1" and the logged-in account's own id as a
        // string, not a member id.
        assertEquals("-1", next.getStringExtra("call"));
        assertEquals(String.valueOf(me.id), next.getStringExtra("userid"));

        // 男, a birthday on the picker, 保存: the server holds both
        ActivityController<FamilyCreateFamilyActivityNew> c = Robolectric.buildActivity(FamilyCreateFamilyActivityNew.class, next).setup();
        c.get().findViewById(R.id.genderLL).performClick();
        // The gender picker is built from the Intent the create screen started, so it receives
        // whatever extras that screen sent.
        DataSigleSel sex = Robolectric.buildActivity(DataSigleSel.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        ((ListView) sex.findViewById(R.id.moresel_listview)).performItemClick(null, 1, 1);
        // No activity result is delivered for the picker; the create screen is instead cycled
        // through onPause and onResume before the birthday step.
        c.pause().resume();
        c.get().findViewById(R.id.birthLL).performClick();
        // The date is given as year, month, day with a 1-based month: 1970, 1, 2 is saved as
        // "1970-01-02", as the wait below shows.
        StandIn.pickDate(c.get(), 1970, 1, 2);
        c.get().findViewById(R.id.rightbt).performClick();
        // Saving is asynchronous, so the test waits on the server's profile rather than on the
        // screen; the gender is checked only after the birthday has landed.
        StandIn.waitFor(() -> "1970-01-02".equals(Family.profile(me.id).getBirthday()));
        assertEquals("1", Family.profile(me.id).getGender());
    }

    /** The members I created are listed, a tap opens that member, and leaving lets the receiver go. */
    @Test
    public void createdMembersAreListed() {
        Store.Account me = StandIn.login();
        // addMember returns the new member's id; it is reused as the "pos" extra and to read the
        // member back from the server.
        int dad = Family.addMember("爸爸", 1, "1960-05-01");
        ActivityController<FamilyMyHomeMemberActivity> c = Robolectric.buildActivity(FamilyMyHomeMemberActivity.class).setup();
        FamilyMyHomeMemberActivity screen = c.get();
        GridView grid = screen.findViewById(R.id.family_home_item1);
        // Exactly one member was added, so the wait is for a count of 1; the adapter is only set
        // once the member list has arrived.
        StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
        assertEquals("爸爸", ((FamilyMemberNewVo) grid.getAdapter().getItem(0)).getCallName());

        // tap the 称呼, type a new one, 确定: the grid and the server hold it
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.member_item_callName).performClick();
        // The rename dialog is the newest alert dialog, and its custom view is the EditText that
        // takes the new 称呼.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("老爸");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The grid row is updated only after the rename request returns, so the test waits for the
        // grid first and then checks the stored member.
        StandIn.waitFor(() -> "老爸".equals(((FamilyMemberNewVo) grid.getAdapter().getItem(0)).getCallName()));
        assertEquals("老爸", Family.member(me, dad).getCallName());

        // Clicking item 0 opens the newer detail page for that member.
        grid.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(FamilyMemberDetailNewThree.class.getName(), next.getComponent().getClassName());
        // The detail page gets the member id as a string in "pos" and type "2".
        assertEquals(String.valueOf(dad), next.getStringExtra("pos"));
        assertEquals("2", next.getStringExtra("type"));

        // Running the whole lifecycle makes onDestroy run; the next line checks that the screen is
        // no longer registered for the family-home broadcast.
        c.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(screen, "com.task.familyhomenew");
    }

    /**
     * The older family home: with my report its grid shows my member; when the server then answers
     * with a report count it does not list (two reports), no tile of the emptied list is left to
     * tap. Leaving lets the receiver go.
     */
    @Test
    public void olderFamilyHomeLeavesNoStaleTile() {
        Store.Account me = StandIn.login();
        ProfileVo mine = Family.profile(me.id);
        // Height and weight are saved and a report is requested before the screen opens, so the
        // home starts with a report of my own next to the member.
        mine.setTall(170.0);
        mine.setWeight(60.0);
        ApiService.getHttpService().saveUser(mine, me.id);
        ApiService.getHttpService().getreport(me.id);
        Family.addMember("爸爸", 1, "1960-05-01");
        ActivityController<FamilyHomeNewActivity> c = Robolectric.buildActivity(FamilyHomeNewActivity.class).setup();
        GridView grid = c.get().findViewById(R.id.family_home_item1);
        // getChildCount counts the tiles actually laid out, not the adapter's items; one tile is
        // expected.
        StandIn.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 1);

        // A second report request while the screen is open leaves a report count the list does not
        // cover, as described above.
        ApiService.getHttpService().getreport(me.id);
        // The current number of getFamilyList requests is recorded so the wait after resume can
        // tell that the screen asked again.
        long asked = StandIn.asked("/family/getFamilyList");
        c.pause().resume();
        StandIn.waitFor(() -> StandIn.asked("/family/getFamilyList") > asked);
        StandIn.settle();
        // Once the new answer is handled, the laid-out tiles must match the adapter's count, so no
        // tile of the emptied list can remain to be tapped.
        StandIn.waitFor(() -> grid.getChildCount() == grid.getAdapter().getCount());

        c.pause().stop().destroy();
        // c.get() still returns the destroyed activity, which is the instance the receiver check
        // is made against.
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(c.get(), "com.task.familyhomenew");
    }

    /** 添加家庭成员 → 妈妈 → birthday → save: the server holds the new member. */
    @Test
    public void createAMember() {
        Store.Account me = StandIn.login();
        // The add-member chooser is started with type "1".
        Intent in = new Intent().putExtra("type", "1");
        Activity sel = Robolectric.buildActivity(FamilyHomeAddSelNew.class, in).setup().get();
        // sel2 is the 妈妈 choice, which shows up as the call name prefilled on the create screen.
        sel.findViewById(R.id.sel2).performClick();
        Intent toCreate = shadowOf(sel).getNextStartedActivity();
        assertEquals(FamilyCreateFamilyActivityNew.class.getName(), toCreate.getComponent().getClassName());

        FamilyCreateFamilyActivityNew create = Robolectric.buildActivity(FamilyCreateFamilyActivityNew.class, toCreate).setup().get();
        assertEquals("妈妈", ((EditText) create.findViewById(R.id.call)).getText().toString());
        create.findViewById(R.id.birthLL).performClick();
        StandIn.pickDate(create, 1965, 3, 8);

        create.findViewById(R.id.rightbt).performClick();
        // The success screen is started only after the save request returns, so the wait covers
        // the server round trip.
        StandIn.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        assertEquals(FamilyCreateSuccessActivityNew.class.getName(),
                shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        // The loop keeps the last entry of the account's members table; no member was added before
        // this test, so that entry is the one just created.
        FamilyMemberNewVo mum = null;
        for (FamilyMemberNewVo m : Family.store().table("members:" + me.id, FamilyMemberNewVo.class)) {
            mum = m;
        }
        assertNotNull(mum);
        assertEquals("妈妈", mum.getCallName());
        // getPosition holds the member's id, which keys the member's own profile. Gender "2" is
        // never picked in the test and comes from choosing 妈妈.
        assertEquals("1965-03-08", Family.profile(mum.getPosition()).getBirthday());
        assertEquals("2", Family.profile(mum.getPosition()).getGender());

        // The success screen is built without the create screen's Intent and still shows 妈妈, so
        // its name does not come from launch extras.
        FamilyCreateSuccessActivityNew done = Robolectric.buildActivity(FamilyCreateSuccessActivityNew.class).setup().get();
        assertTrue(((TextView) done.findViewById(R.id.familyName)).getText().toString().contains("妈妈"));
    }

    /** A member's page shows its title and its timeline (a weight saved for it). */
    @Test
    public void memberDetailShowsItsTimeline() {
        Store.Account me = StandIn.login();
        // A birth year of 2015 makes this member a child, which the addreport check below depends
        // on.
        int son = Family.addMember("小孩", 1, "2015-06-01");
        com.briritix.bean.ProfileVo p = Family.profile(son);
        p.setTall(120.0);
        p.setWeight(25.0);
        // Saving height and weight gives the member's timeline its weight entry, which is one of
        // the rows waited for below.
        com.briritix.apiservice.ApiService.getHttpService().saveUser(p, son);

        Intent in = new Intent().putExtra("type", "2").putExtra("pos", String.valueOf(son)).putExtra("call", "小孩");
        FamilyMemberDetailNewThree detail = Robolectric.buildActivity(FamilyMemberDetailNewThree.class, in).setup().get();
        assertEquals("小孩", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        ListView list = detail.findViewById(R.id.xListView);
        // time row, the weight dynamic, source row
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // a child (under 18): no adult plan
        StandIn.waitFor(() -> detail.findViewById(R.id.addreport).getVisibility() == View.GONE);

        // avatar → 基本信息 → 称呼: the member's 称呼 changes on the server
        detail.findViewById(R.id.family_member_detail_img).performClick();
        Intent toBase = shadowOf(detail).getNextStartedActivity();
        assertEquals(ProfileBaseInfoActivity.class.getName(), toBase.getComponent().getClassName());
        ProfileBaseInfoActivity base = Robolectric.buildActivity(ProfileBaseInfoActivity.class, toBase).setup().get();
        base.findViewById(R.id.nick_re).performClick();
        Intent toCall = shadowOf(base).getNextStartedActivity();
        HeadImgActivity call = Robolectric.buildActivity(HeadImgActivity.class, toCall).setup().get();
        ((EditText) call.findViewById(R.id.callInput)).setText("儿子");
        call.findViewById(R.id.tureTv).performClick();
        // receiveResult hands HeadImgActivity's result Intent back to the base-info screen, as the
        // framework would when the entry screen finishes.
        shadowOf(base).receiveResult(toCall, Activity.RESULT_OK, shadowOf(call).getResultIntent());
        TextView nick = base.findViewById(R.id.nick_text);
        // The new call name first shows on the base-info screen, then is checked on the server.
        StandIn.waitFor(() -> "儿子".equals(nick.getText().toString()));
        assertEquals("儿子", Family.member(me, son).getCallName());
    }

    /** The old page: a member's page shows its 称呼 and that its profile is incomplete; 健康信息 opens. */
    @Test
    public void oldMemberDetail() {
        StandIn.login();
        int mum = Family.addMember("妈妈", 0, "1962-02-02");
        // This older page takes "pos" as an int extra, unlike the string the newer pages use; the
        // Intent it starts passes the id on as a string.
        Intent in = new Intent().putExtra("pos", mum);
        FamilyMemberDetailActivity detail = Robolectric.buildActivity(FamilyMemberDetailActivity.class, in).setup().get();
        TextView title = detail.findViewById(R.id.title);
        StandIn.waitFor(() -> "妈妈".equals(title.getText().toString()));
        // The tip is shown because this member only has a call name, gender and birthday.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.family_member_tip).getVisibility());
        detail.findViewById(R.id.family_member_healthData).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(FamilyMemberHealthInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(mum), next.getStringExtra("pos"));
        assertEquals("2", next.getStringExtra("type"));
    }

    /** 更多 → 删除成员 → 确定删除: the member is gone from the server. */
    @Test
    public void deleteACreatedMember() {
        Store.Account me = StandIn.login();
        int grandpa = Family.addMember("爷爷", 1, "1940-01-01");
        Intent in = new Intent().putExtra("type", "2").putExtra("pos", String.valueOf(grandpa)).putExtra("call", "爷爷");
        FamilyMemberDetailNewThree detail = Robolectric.buildActivity(FamilyMemberDetailNewThree.class, in).setup().get();
        // rightbt is the 更多 button, which opens the action popup.
        detail.findViewById(R.id.rightbt).performClick();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectDelPopupWindow.class.getName(), more.getComponent().getClassName());
        // A RESULT_OK with an empty Intent is enough for the detail page to go on and start the
        // delete confirmation.
        shadowOf(detail).receiveResult(more, Activity.RESULT_OK, new Intent());
        Intent confirm = shadowOf(detail).getNextStartedActivity();
        assertEquals(SelectDelWindow.class.getName(), confirm.getComponent().getClassName());

        SelectDelWindow window = Robolectric.buildActivity(SelectDelWindow.class, confirm).setup().get();
        // Clicking btn_cancel is the 确定删除 step here: it deletes the member and finishes the
        // window.
        window.findViewById(R.id.btn_cancel).performClick();
        StandIn.waitFor(window::isFinishing);
        // Once the member is removed, Family.member returns null for its id.
        assertNull(Family.member(me, grandpa));
    }
}
