/*
 * Covers two dietician screens. Searching a keyword opens a results screen and saves the keyword
 * in a history that a new search screen then offers. A keyword with no match shows the no-result
 * note above four recommended dieticians. The feed test follows dietician 104 through ApiService,
 * then checks the newest feed and the followed-only feed. It also checks that a like and a comment
 * made from a row's popup menu are kept by the server. The history database is a static instance
 * reset before each test.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.briritix.StandIn;
import com.briritix.db.DB_DieticanSearch;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.DieticanSearchActivity;
import com.briritix.ui.dietican.DieticanSearchLastActivity;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;


/** Search with history, the doctors' posts feed: newest, followed, like, comment. */
@RunWith(RobolectricTestRunner.class)
public class SearchAndFeedTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
        DB_DieticanSearch.instance = null;  // the history database of this test's app
    }

    @Test
    public void searchByNameShowsTheMatchAndIsKeptInHistory() {
        DietLogin.login();
        DieticanSearchActivity search = Robolectric.buildActivity(DieticanSearchActivity.class).setup().get();
        // With no history yet the history block is hidden; the same check after the search expects
        // it to be visible.
        assertEquals(View.GONE, search.findViewById(R.id.lin_history).getVisibility());
        ((EditText) search.findViewById(R.id.edit_search)).setText("协和");
        search.findViewById(R.id.text_search).performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(DieticanSearchLastActivity.class.getName(), results.getComponent().getClassName());

        DieticanSearchLastActivity last = Robolectric.buildActivity(DieticanSearchLastActivity.class, results).setup().get();
        final ListView list = last.findViewById(R.id.dietican_search_listview);
        StandIn.waitFor(() -> list.getAdapter() != null);
        // Data rows are counted by taking header and footer views off the adapter count, so 3 with
        // one header and one footer leaves 1 match.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("王晓梅", ((DieticanDetailVo) list.getAdapter().getItem(list.getHeaderViewsCount())).getDieticanName());
        assertEquals(View.GONE, last.findViewById(R.id.search_no_result).getVisibility());

        // the keyword is offered next time
        DieticanSearchActivity again = Robolectric.buildActivity(DieticanSearchActivity.class).setup().get();
        ListView history = again.findViewById(R.id.search_history_listview);
        assertEquals(View.VISIBLE, again.findViewById(R.id.lin_history).getVisibility());
        // The keyword typed on the first screen is the history's first item, which shows the
        // search saved it.
        assertEquals("协和", history.getAdapter().getItem(0));

        // nothing found: the no-result note and the recommended dieticians
        DieticanSearchLastActivity none = Robolectric.buildActivity(DieticanSearchLastActivity.class,
                new Intent().putExtra("editkey", "不存在的医院")).setup().get();
        final ListView rec = none.findViewById(R.id.dietican_search_listview);
        StandIn.waitFor(() -> rec.getAdapter() != null);
        assertEquals(View.VISIBLE, none.findViewById(R.id.search_no_result).getVisibility());
        assertEquals(4, rec.getAdapter().getCount() - rec.getHeaderViewsCount() - rec.getFooterViewsCount());
    }

    @Test
    public void feedShowsFollowedPostsThatCanBeLikedAndCommented() {
        Store.Account me = DietLogin.login();
        final AttentionVo vo = new AttentionVo();
        vo.setDieticanId(104);
        vo.setAttentionTags(new ArrayList<String>());
        // StandIn.call hands the request a callback and returns what it delivers; the
        // followed-feed check below expects exactly one post, coming from this follow.
        StandIn.<SmsVo>call(cb -> ApiService.getHttpService().userAttentionDietican(vo, cb));  // followed on the dietician's page

        final DieticanShareHome feed = Robolectric.buildActivity(DieticanShareHome.class).setup().get();
        // 最新动态: everyone's posts, newest first
        final ListView newest = feed.findViewById(R.id.dietican_health_share_listview);
        StandIn.waitFor(() -> newest.getAdapter() != null);
        DieticanMsgDetailVo top = (DieticanMsgDetailVo) newest.getAdapter().getItem(newest.getHeaderViewsCount());
        // The newest feed puts dyn4 first, written by 陈静.
        assertEquals("dyn4", top.getDieticanMsgId());
        assertEquals("陈静", top.getName());

        // 我的关注: only the followed dietician's posts
        feed.findViewById(R.id.his_ask).performClick();
        final ListView mine = feed.findViewById(R.id.dietican_myattention_listview);
        StandIn.waitFor(() -> mine.getAdapter() != null);
        int n = mine.getAdapter().getCount() - mine.getHeaderViewsCount() - mine.getFooterViewsCount();
        assertEquals(1, n);
        int row = mine.getHeaderViewsCount();
        final DieticanMsgDetailVo post = (DieticanMsgDetailVo) mine.getAdapter().getItem(row);
        assertEquals("控糖不等于不吃主食，粗细搭配最重要。", post.getMsgText());

        // like it from the row's menu
        View item = mine.getAdapter().getView(row, null, mine);
        item.findViewById(R.id.pop_click).performClick();
        // Only the latest popup is read from the application's shadow, so each menu must be
        // fetched again after it is opened, as below.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.lin_praise).performClick();
        // The like is checked on the same post object the adapter holds: getCanSupportDietican
        // turns to "1" and the like list gains one entry, with the user's mobile as operator.
        StandIn.waitFor(() -> "1".equals(post.getCanSupportDietican()));
        assertEquals(1, post.getGoodList().size());
        assertEquals(me.mobile, post.getGoodList().get(0).getOperatorName());

        // comment on it
        item = mine.getAdapter().getView(row, null, mine);
        item.findViewById(R.id.pop_click).performClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.lin_comment).performClick();
        // Choosing comment shows the comment bar of the feed screen, where the text is typed and
        // sent.
        assertEquals(View.VISIBLE, feed.findViewById(R.id.re_comment_send).getVisibility());
        ((EditText) feed.findViewById(R.id.content_edit)).setText("谢谢陈医生");
        feed.findViewById(R.id.content_text_send).performClick();
        StandIn.waitFor(() -> post.getComments().size() == 1);

        // the server keeps both: a fresh load of the followed feed shows them
        DieticanMsgDetailVo kept = StandIn.<List<DieticanMsgDetailVo>>call(
                cb -> ApiService.getHttpService().userGetDieDynamicList(null, 10, cb)).get(0);
        assertEquals("1", kept.getCanSupportDietican());
        assertEquals("谢谢陈医生", kept.getComments().get(kept.getComments().size() - 1).getCommentContent());
        // At least one like is required here, not exactly one.
        assertTrue(kept.getGoodList().size() >= 1);
    }
}
