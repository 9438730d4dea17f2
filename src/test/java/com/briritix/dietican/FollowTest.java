/*
 * Drives the dietician screens under Robolectric against the server that StandIn.server() returns,
 * checking each step both on screen and in the logged-in account's data map. The first test runs
 * one follow cycle for dietician 102. It covers the home page and comment list, the 加关注 form, the
 * label and the 我的关注 list after following, then the cancel confirmation and the label after
 * unfollowing. The second test makes the 我的关注 request fail and checks that each pull-up sends it
 * again and that destroying the activity leaves no receiver for com.task.cancelattention.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.attentionVo.DieticanCommentVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.CancelDieticanAttention;
import com.briritix.ui.dietican.DieticanCommentActivity;
import com.briritix.ui.dietican.DieticanHomePageNew;
import com.briritix.ui.dietican.MyattentionSetting;
import com.briritix.ui.dietican.PersonalInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Set;

/** A dietician's page and comments, follow, list and unfollow. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest extends AppTest {

    @Before
    public void setUp() {
        // Runs before each test; the returned server is not kept, and the tests reach it again
        // through StandIn.server() when they change its failing paths.
        StandIn.server();
    }

    @Test
    public void dieticianPageFollowAndUnfollow() {
        // The account is kept because the follow set and the sent form are read back from its data
        // map.
        Store.Account me = DietLogin.login();
        DieticanDetailVo picked = new DieticanDetailVo();
        picked.setDieticanId(102);
        // Only the id 102 is set on the bean passed as the dieticanVo extra; the comment screen is
        // given the same id as the string "102" under dieticanId.
        Intent host = new Intent().putExtra("dieticanVo", picked);
        ActivityController<DieticanHomePageNew> pageCtl = Robolectric.buildActivity(DieticanHomePageNew.class, host).setup();
        final DieticanHomePageNew page = pageCtl.get();
        final TextView follow = page.findViewById(R.id.text_is_attention);
        // The test starts from a page whose label has settled on 加关注.
        StandIn.waitFor(() -> "加关注".equals(follow.getText().toString()));
        assertEquals("主任医师，中国营养学会会员，专注胃肠道肿瘤营养治疗。", ((TextView) page.findViewById(R.id.introduce)).getText().toString());

        // comments of this dietician
        DieticanCommentActivity comments = Robolectric.buildActivity(DieticanCommentActivity.class,
                new Intent().putExtra("dieticanId", "102")).setup().get();
        final ListView list = comments.findViewById(R.id.conmment_list);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Item lookup skips the header views, so the first real comment sits at index
        // getHeaderViewsCount().
        DieticanCommentVo c = (DieticanCommentVo) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("李主任很专业。", c.getCommentContent());

        // 加关注 → the follow form: name, sex, a tag, submit
        follow.performClick();
        // The click starts PersonalInfoActivity, which the test builds itself from the captured
        // intent so its extras reach the form.
        Intent formIntent = shadowOf(page).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), formIntent.getComponent().getClassName());
        final PersonalInfoActivity form = Robolectric.buildActivity(PersonalInfoActivity.class, formIntent).setup().get();
        form.findViewById(R.id.tx_sex).performClick();
        Dialog sex = ShadowDialog.getLatestDialog();
        // relativeLayout_women in the sex dialog is the choice later checked as 女 in the sent
        // AttentionVo.
        sex.findViewById(R.id.relativeLayout_women).performClick();
        ((EditText) form.findViewById(R.id.tx_name)).setText("周丽");
        final ListView tags = form.findViewById(R.id.my_tag_list);
        StandIn.waitFor(() -> tags.getAdapter() != null);
        // The first tag is clicked only once the list has an adapter; it is checked below as 肿瘤营养.
        shadowOf(tags).performItemClick(0);
        form.findViewById(R.id.tx_ok).performClick();
        StandIn.waitFor(form::isFinishing);
        @SuppressWarnings("unchecked")
        Set<Integer> follows = (Set<Integer>) me.data.get("dietican:follows");
        assertTrue(follows.contains(102));
        AttentionVo sent = (AttentionVo) me.data.get("dietican:follow:102");
        assertEquals("周丽", sent.getName());
        assertEquals("女", sent.getGender());
        assertEquals("肿瘤营养", sent.getAttentionTags().get(0));

        // back on the page the label follows the server
        pageCtl.pause().resume();
        // Pausing and resuming the page is the step after which the label must read 取消关注.
        StandIn.waitFor(() -> "取消关注".equals(follow.getText().toString()));

        // 我的关注 lists it
        MyattentionSetting mine = Robolectric.buildActivity(MyattentionSetting.class).setup().get();
        final ListView rows = mine.findViewById(R.id.my_attention_list);
        // The list must hold at least one row besides its headers and footers before the first
        // followed dietician is read.
        StandIn.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount());
        assertEquals(Integer.valueOf(102), ((DieticanDetailVo) rows.getAdapter().getItem(rows.getHeaderViewsCount())).getDieticanId());

        // 取消关注 on the page, confirmed
        follow.performClick();
        Intent confirm = shadowOf(page).getNextStartedActivity();
        assertEquals(CancelDieticanAttention.class.getName(), confirm.getComponent().getClassName());
        CancelDieticanAttention dialog = Robolectric.buildActivity(CancelDieticanAttention.class, confirm).setup().get();
        // chooseNew confirms in CancelDieticanAttention; after another pause and resume the label
        // must be back to 加关注 and 102 gone from the follows set.
        dialog.findViewById(R.id.chooseNew).performClick();
        pageCtl.pause().resume();
        StandIn.waitFor(() -> "加关注".equals(follow.getText().toString()));
        assertTrue(!follows.contains(102));
    }

    /** 我的关注 whose pages fail: each later pull-up asks the server again; leaving it lets its receiver go. */
    @Test
    public void myFollowsAskAgainAfterAFailedPage() {
        DietLogin.login();
        String path = "/attention/getDieticansByUserId";
        // Every request to this path fails until the path is removed again.
        StandIn.server().failing.add(path);
        ActivityController<MyattentionSetting> c = Robolectric.buildActivity(MyattentionSetting.class).setup();
        StandIn.waitFor(() -> "网络链接异常".equals(ShadowToast.getTextOfLatestToast()));
        // The count after the failed first load is the baseline; each onLoadMore must add exactly
        // one request.
        long first = StandIn.asked(path);
        c.get().onLoadMore();   // the user pulls the list up
        StandIn.waitFor(() -> StandIn.asked(path) == first + 1);
        StandIn.settle();
        StandIn.server().failing.remove(path);
        // Both pull-ups must reach the server, one while the path fails and one after it is
        // removed.
        c.get().onLoadMore();
        StandIn.waitFor(() -> StandIn.asked(path) == first + 2);

        // After destroy, no broadcast receiver may remain registered on the activity for
        // com.task.cancelattention.
        c.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(c.get(), "com.task.cancelattention");
    }
}
