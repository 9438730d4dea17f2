/*
 * Checks the dietician content screens: the share feed with its article page and the WeChat
 * hand-over, the old hub's preview, its full feed and its follow screens, and the dietician info
 * screen. Every list fills from a reply, so each test waits for an adapter or a row count before
 * reading items. rowOf finds a post by id wherever it sits, so the tests rely on positions only
 * where order is what they assert. Posts are identified by the ids dyn1 to dyn5 the server
 * returns.
 */
package com.briritix.dietican;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.attentionVo.AttentionVo;
import com.briritix.attentionVo.DieticanMsgDetailVo;
import com.briritix.bean.DieticanDetailVo;
import com.briritix.bean.SmsVo;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;
import com.briritix.share.WeChatHandOver;
import com.briritix.ui.dietican.DieticanActivityNewTwo;
import com.briritix.ui.dietican.DieticanContentUrlDetail;
import com.briritix.ui.dietican.DieticanDetInfoActivity;
import com.briritix.ui.dietican.DieticanHealthShare;
import com.briritix.ui.dietican.DieticanMyAttention;
import com.briritix.ui.dietican.Myattention;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;


/** Opening a shared link; the old hub, its feeds and the dietician info screen. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest extends AppTest {

    @Before
    public void setUp() {
        StandIn.server();
    }

    private static int rowOf(ListView list, String msgId) {
        // Non-post items such as the top card are skipped. A missing id fails the test instead of
        // returning a position.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof DieticanMsgDetailVo && msgId.equals(((DieticanMsgDetailVo) o).getDieticanMsgId())) {
                return i;
            }
        }
        throw new AssertionError("no row " + msgId);
    }

    /** Follows the dietician as the follow form does. */
    private static void follow(int dieticanId) {
        final AttentionVo vo = new AttentionVo();
        vo.setDieticanId(dieticanId);
        vo.setAttentionTags(new ArrayList<String>());
        // Follows the dietician with an empty tag list, passing a callback through StandIn.call.
        StandIn.<SmsVo>call(cb -> ApiService.getHttpService().userAttentionDietican(vo, cb));
    }

    /** A doctor's shared article opens in the page screen and is passed on to WeChat. */
    @Test
    public void sharedArticleOpensAndIsPassedOn() {
        DietLogin.login();
        DieticanShareHome feed = Robolectric.buildActivity(DieticanShareHome.class).setup().get();
        ListView newest = feed.findViewById(R.id.dietican_health_share_listview);
        StandIn.waitFor(() -> newest.getAdapter() != null);
        int row = rowOf(newest, "dyn5");
        // getView builds the row's view so that its content area can be clicked, which opens the
        // page screen.
        View item = newest.getAdapter().getView(row, null, newest);
        item.findViewById(R.id.relativeLayout_content).performClick();
        Intent open = shadowOf(feed).getNextStartedActivity();
        assertEquals(DieticanContentUrlDetail.class.getName(), open.getComponent().getClassName());

        DieticanContentUrlDetail page = Robolectric.buildActivity(DieticanContentUrlDetail.class, open).setup().get();
        WebView web = page.findViewById(R.id.webview);
        assertEquals("https://mp.weixin.qq.com/s/shuhou-yinshi", shadowOf(web).getLastLoadedUrl());
        page.findViewById(R.id.share).performClick();
        Intent toShare = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWeiXin.class.getName(), toShare.getComponent().getClassName());
        ShareWeiXin share = Robolectric.buildActivity(ShareWeiXin.class, toShare).setup().get();
        share.findViewById(R.id.share_friend).performClick();
        // share_friend hands the article's URL and title to WeChatHandOver, whose static last
        // fields are read here.
        assertEquals("https://mp.weixin.qq.com/s/shuhou-yinshi", WeChatHandOver.lastUrl);
        assertEquals("胃肠手术后第一个月怎么吃", WeChatHandOver.lastContent);
    }

    /** The old hub previews the four newest posts; 更多 opens the whole feed. */
    @Test
    public void oldHubPreviewsNewestPostsAndOpensTheWholeFeed() {
        DietLogin.login();
        DieticanActivityNewTwo hub = Robolectric.buildActivity(DieticanActivityNewTwo.class).setup().get();
        ListView preview = hub.findViewById(R.id.health_share_list);
        StandIn.waitFor(() -> preview.getAdapter() != null);
        // The preview holds exactly four posts, the newest one first.
        assertEquals(4, preview.getAdapter().getCount());
        assertEquals("dyn4", ((DieticanMsgDetailVo) preview.getAdapter().getItem(0)).getDieticanMsgId());

        hub.findViewById(R.id.more).performClick();
        Intent all = shadowOf(hub).getNextStartedActivity();
        assertEquals(DieticanHealthShare.class.getName(), all.getComponent().getClassName());
        DieticanHealthShare share = Robolectric.buildActivity(DieticanHealthShare.class, all).setup().get();
        ListView list = share.findViewById(R.id.dietican_health_share_listview);
        int seeded = 5;
        // The five posts follow a top card, so the list holds more than five data rows: the newest
        // post dyn4 is at headers + 1 and the oldest dyn5 at headers + 5.
        StandIn.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > seeded);
        // after the top card, newest first down to the oldest
        assertEquals("dyn4", ((DieticanMsgDetailVo) list.getAdapter().getItem(list.getHeaderViewsCount() + 1)).getDieticanMsgId());
        assertEquals("dyn5", ((DieticanMsgDetailVo) list.getAdapter().getItem(list.getHeaderViewsCount() + seeded)).getDieticanMsgId());
    }

    /** With no follows 我的关注 recommends dieticians; after a follow it shows that dietician's posts. */
    @Test
    public void oldHubFollowsGoFromRecommendationsToTheFollowedFeed() {
        DietLogin.login();
        DieticanActivityNewTwo hub = Robolectric.buildActivity(DieticanActivityNewTwo.class).setup().get();
        hub.findViewById(R.id.myattention).performClick();
        // Which screen opens depends on a reply about follows, so the test waits for a start
        // before reading it.
        StandIn.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent none = shadowOf(hub).getNextStartedActivity();
        assertEquals(Myattention.class.getName(), none.getComponent().getClassName());
        Myattention rec = Robolectric.buildActivity(Myattention.class, none).setup().get();
        ListView recommended = rec.findViewById(R.id.my_attention_listview);
        StandIn.waitFor(() -> recommended.getAdapter() != null);
        // With no follows the user sees the recommendation screen, listing at least four
        // dieticians.
        assertTrue(recommended.getAdapter().getCount() >= 4);

        follow(101);
        hub.findViewById(R.id.myattention).performClick();
        StandIn.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent feed = shadowOf(hub).getNextStartedActivity();
        assertEquals(DieticanMyAttention.class.getName(), feed.getComponent().getClassName());
        DieticanMyAttention mine = Robolectric.buildActivity(DieticanMyAttention.class, feed).setup().get();
        ListView posts = mine.findViewById(R.id.dietican_myattention_listview);
        StandIn.waitFor(() -> posts.getAdapter() != null && posts.getAdapter().getCount() > posts.getHeaderViewsCount() + posts.getFooterViewsCount());
        // after the top card: dyn3 and dyn1, the followed dietician's posts, newest first
        int n = posts.getAdapter().getCount() - posts.getHeaderViewsCount() - posts.getFooterViewsCount();
        // 3 rows: the top card, dyn3 and dyn1.
        assertEquals(3, n);
        assertEquals("dyn3", ((DieticanMsgDetailVo) posts.getAdapter().getItem(posts.getHeaderViewsCount() + 1)).getDieticanMsgId());
        assertEquals("dyn1", ((DieticanMsgDetailVo) posts.getAdapter().getItem(posts.getHeaderViewsCount() + 2)).getDieticanMsgId());
    }

    /** The dietician info screen shows the dietician the host names. */
    @Test
    public void dieticianInfoScreenShowsTheDietician() {
        // The screen gets the dietician id as "did" and an image path as "durl".
        Intent in = new Intent().putExtra("did", "102").putExtra("durl", "img/doc2.png");
        DieticanDetInfoActivity info = Robolectric.buildActivity(DieticanDetInfoActivity.class, in).setup().get();
        TextView name = info.findViewById(R.id.die_detinfoName);
        // The name arrives with the reply, so the test waits for it before checking the title, the
        // fields and the now-visible scroll view.
        StandIn.waitFor(() -> "李建国".equals(name.getText().toString()));
        assertEquals("主任医师", ((TextView) info.findViewById(R.id.jobtitle)).getText().toString());
        assertEquals("肠内营养,胃肠肿瘤", ((TextView) info.findViewById(R.id.die_detinfoFieldTv)).getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.die_detInfo_scrollView).getVisibility());
    }
}
