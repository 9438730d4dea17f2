/*
 * Robolectric tests of the profile-completion wizards, which page through a ViewPager. One covers
 * gender, birthday and body size for the logged-in user. The other covers call name, gender,
 * birthday and body size for a family member seeded into the Store. Each click is followed by
 * idling the main looper, so page changes have run before the current item is checked. The final
 * server update is awaited through the activity finishing.
 */
package com.briritix.account;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.briritix.StandIn;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.FamilyMemberNewVo;
import com.briritix.bean.ProfileVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.profilecomplete.MemberUserInfoCompleteActivity;
import com.briritix.ui.profilecomplete.UnCompleteMemberUserInfoActivity;
import com.briritix.ui.profilecomplete.UserInfoCompleteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Complete my own profile, complete a member's profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileCompleteTest extends AppTest {

    private final Store store = Accounts.store();

    /**
     * Runs every task queued on the main looper, such as a page change posted by a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches the "profiles" table by user id. For the member test, the member's position serves
     * as that id.
     */
    private ProfileVo profile(int userId) {
        for (ProfileVo p : store.table("profiles", ProfileVo.class)) {
            if (p.getUserId() == userId) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void genderBirthdayBodyOfMyOwnProfile() {
        Store.Account a = Accounts.loggedIn("cmpl1111");
        // gender is static, so it is cleared first to keep a value from an earlier test from
        // preselecting it.
        UserInfoCompleteActivity.gender = "";
        UserInfoCompleteActivity act = Robolectric.buildActivity(UserInfoCompleteActivity.class).setup().get();
        ViewPager vp = (ViewPager) act.findViewById(R.id.user_complete_viewpager);
        idle();
        act.findViewById(R.id.male_btn).performClick();
        idle();
        // Choosing male moves straight to page 1; the birthday page's next button then moves to
        // page 2.
        assertEquals(1, vp.getCurrentItem());
        act.findViewById(R.id.complete_my_birthday_next).performClick();
        idle();
        assertEquals(2, vp.getCurrentItem());
        act.findViewById(R.id.complete_my_bmi_finish).performClick();
        StandIn.waitFor(act::isFinishing);
        Intent home = shadowOf(act).getNextStartedActivity();
        assertEquals(homenewVersion.class.getName(), home.getComponent().getClassName());
        ProfileVo p = profile(a.id);
        assertEquals("1", p.getGender());
        // chosenDate is static on the activity, so the stored birthday is compared with whatever
        // date the wizard kept there.
        assertEquals(UserInfoCompleteActivity.chosenDate, p.getBirthday());
        // No height or weight is typed, so 170 and 60 are the values the wizard sends when they
        // are left unchanged.
        assertEquals(170.0, p.getTall(), 0.0);
        assertEquals(60.0, p.getWeight(), 0.0);
    }

    @Test
    public void completeAMembersProfile() {
        Store.Account a = Accounts.loggedIn("cmpl2222");
        FamilyMemberNewVo m = new FamilyMemberNewVo();
        synchronized (store) {
            // The member gets a fresh Store id as its position and is added, under the Store lock,
            // to the table named "members:" plus the account id.
            m.setPosition(store.newId());
            m.setName("王芳");
            store.table("members:" + a.id, FamilyMemberNewVo.class).add(m);
        }
        UnCompleteMemberUserInfoActivity list = Robolectric.buildActivity(UnCompleteMemberUserInfoActivity.class).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.family_unCompleted_list);
        StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        Intent toWizard = shadowOf(list).getNextStartedActivity();
        // The wizard learns which member to complete from its position, passed as the string extra
        // "pos".
        assertEquals(String.valueOf(m.getPosition()), toWizard.getStringExtra("pos"));

        MemberUserInfoCompleteActivity wiz = Robolectric.buildActivity(MemberUserInfoCompleteActivity.class, toWizard).setup().get();
        ViewPager vp = (ViewPager) wiz.findViewById(R.id.user_complete_viewpager);
        idle();
        ((EditText) wiz.findViewById(R.id.member_call_edit)).setText("妈妈");
        wiz.findViewById(R.id.complete_member_callname_next).performClick();
        idle();
        wiz.findViewById(R.id.member_complete_gender_female).performClick();
        idle();
        assertEquals(2, vp.getCurrentItem());
        wiz.findViewById(R.id.member_complete_birthday_next).performClick();
        idle();
        wiz.findViewById(R.id.member_complete_bmi_finish).performClick();
        StandIn.waitFor(wiz::isFinishing);
        // m is the object put into the Store table, so the wizard's completion shows on it
        // directly; its profile row records gender "2".
        assertTrue(m.getIsCompleted());
        assertEquals("妈妈", m.getCallName());
        assertEquals("2", profile(m.getPosition()).getGender());
    }
}
