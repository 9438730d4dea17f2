/*
 * Checks that the home screen's class list and expert Q&A list open their pages in ReadWebviewPag
 * with the right extras. Each opening must add one read to the server record, which the test reads
 * through the shared store. It also checks that the share buttons of the web pages start
 * ShareWeiXin with the page URL. This is done for a page built directly and for the home banner's
 * page, which opens in LookVidoWebviewPag.
 */
package com.briritix.find;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.Config;
import com.briritix.beanv3.V3AskArticlesVo;
import com.briritix.beanv3.V3AsksVo;
import com.briritix.jkqapp.R;
import com.briritix.share.ShareWeiXin;
import com.briritix.standin.Store;
import com.briritix.ui.TumorNutrition.TumorNutritionClass;
import com.briritix.ui.dieticannewVersion.DieticanActivityThree;
import com.briritix.ui.find.AskListActivity;
import com.briritix.ui.find.ReadWebviewPag;
import com.briritix.ui.webviewlook.LookVidoWebviewPag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Classes, expert Q&A (read counts on the server), the web pages and their share. */
@RunWith(RobolectricTestRunner.class)
public class ReadingTest extends AppTest {

    /**
     * The store whose docs and asks tables back the two lists; their read amounts are checked
     * after each opening.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StandIn.server().store;
        Config.likemap.clear();
    }

    /**
     * Builds a new home screen on each call and returns the Intent started by the given button.
     */
    private Intent fromHome(int button) {
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void classOpensInWebPageAndCountsARead() {
        Intent i = fromHome(R.id.more_ask);
        assertEquals(TumorNutritionClass.class.getName(), i.getComponent().getClassName());
        final TumorNutritionClass classes = Robolectric.buildActivity(TumorNutritionClass.class, i).setup().get();
        final ListView list = (ListView) classes.findViewById(R.id.classlist);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Row 1 of the class list is taken to match element 1 of the docs table, and its read
        // amount is captured before the click.
        final V3AskArticlesVo doc = store.table("docs", V3AskArticlesVo.class).get(1);
        final int before = doc.getReadAmount();
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent web = shadowOf(classes).getNextStartedActivity();
        assertEquals(ReadWebviewPag.class.getName(), web.getComponent().getClassName());
        // The page is opened with the doc's own link URL.
        assertEquals(doc.getLinkUrl(), web.getStringExtra("url"));
        // The read is counted after the page starts, so the test waits until the amount has grown
        // by exactly one.
        StandIn.waitFor(() -> doc.getReadAmount() == before + 1);
    }

    @Test
    public void askOpensInWebPageAndCountsARead() {
        Intent i = fromHome(R.id.more_answer);
        assertEquals(AskListActivity.class.getName(), i.getComponent().getClassName());
        final AskListActivity asks = Robolectric.buildActivity(AskListActivity.class, i).setup().get();
        final ListView list = (ListView) asks.findViewById(R.id.listview);
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        final V3AsksVo ask = store.table("asks", V3AsksVo.class).get(0);
        final int before = ask.getReadAmount();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent web = shadowOf(asks).getNextStartedActivity();
        assertEquals(ReadWebviewPag.class.getName(), web.getComponent().getClassName());
        // Q&A pages are opened with type ask and the question's title.
        assertEquals("ask", web.getStringExtra("type"));
        assertEquals(ask.getTitle(), web.getStringExtra("title"));
        StandIn.waitFor(() -> ask.getReadAmount() == before + 1);
    }

    @Test
    public void webPagesShareTheirPage() {
        // The page is built directly with every extra it reads. With type nutrotionclass, its
        // title bar shows 肿瘤营养课堂 rather than the title extra.
        Intent i = new Intent().putExtra("type", "nutrotionclass").putExtra("url", "http://127.0.0.1/doc/d1")
                .putExtra("title", "化疗期间怎么吃").putExtra("content", "化疗期间怎么吃").putExtra("iconurl", "img/doc1.png");
        ReadWebviewPag page = Robolectric.buildActivity(ReadWebviewPag.class, i).setup().get();
        assertEquals("肿瘤营养课堂", ((TextView) page.findViewById(com.cjj.R.id.title)).getText().toString());
        page.findViewById(R.id.share).performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(ShareWeiXin.class.getName(), share.getComponent().getClassName());
        // Share receives the page URL under urls and the title under title.
        assertEquals("http://127.0.0.1/doc/d1", share.getStringExtra("urls"));
        assertEquals("化疗期间怎么吃", share.getStringExtra("title"));

        // the home banner opens its page in the video web view, which the manifest holds
        DieticanActivityThree home = Robolectric.buildActivity(DieticanActivityThree.class).setup().get();
        // The banner is the first child of ad_view, a ViewPager whose pages appear only once the
        // banner data has loaded.
        ViewPager banner = (ViewPager) ((ViewGroup) home.findViewById(R.id.ad_view)).getChildAt(0);
        StandIn.waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        Intent v = shadowOf(home).getNextStartedActivity();
        assertEquals(LookVidoWebviewPag.class.getName(), v.getComponent().getClassName());
        // resolveActivity returns null for an activity the manifest does not declare, so this
        // confirms that the video page is registered.
        assertNotNull(home.getPackageManager().resolveActivity(v, 0));
        LookVidoWebviewPag video = Robolectric.buildActivity(LookVidoWebviewPag.class, v).setup().get();
        video.findViewById(R.id.rightlin).performClick();
        Intent share2 = shadowOf(video).getNextStartedActivity();
        assertEquals(ShareWeiXin.class.getName(), share2.getComponent().getClassName());
        // rightlin on the video page shares the url extra it was opened with.
        assertEquals(v.getStringExtra("url"), share2.getStringExtra("urls"));
    }
}
