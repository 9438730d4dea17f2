/*
 * Covers the goods detail page reached from the first cell of the 发现 tab's grid: its fields, the
 * favourite toggle, the full description page, and the list of all reviews. tapFirstGoods starts
 * the server, builds FindHomeThree, clicks the first cell and returns the intent it started, so
 * each test opens the detail exactly as a tap would. The favourite checks read the server's store
 * table for the logged-in account to confirm the click reached the server.
 */
package com.briritix.shop;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.find.FindHomeThree;
import com.briritix.ui.goodsShop.GoodsCommentList;
import com.briritix.ui.goodsShop.GoodsDetail;
import com.briritix.ui.goodsShop.GoodsMessageLook;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.util.NoScrollGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Goods detail and favourite, all reviews: from the 发现 tab's goods grid. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest extends AppTest {

    /** Opens the first goods of the 发现 grid, as a user taps it. */
    static Intent tapFirstGoods() {
        // The server is started before the activity is built, so the grid's load has something to
        // answer it.
        StandIn.server();
        FindHomeThree find = Robolectric.buildActivity(FindHomeThree.class).setup().get();
        final NoScrollGridView grid = (NoScrollGridView) find.findViewById(R.id.goods);
        // The grid fills asynchronously, so the first cell exists only once the adapter reports a
        // row.
        StandIn.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        View cell = grid.getAdapter().getView(0, null, grid);
        // The click is on the cell's lin_click child, not on the grid item, and it is expected to
        // open GoodsDetail.
        cell.findViewById(R.id.lin_click).performClick();
        Intent next = shadowOf(find).getNextStartedActivity();
        assertEquals(GoodsDetail.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void goodsDetailShowsTheGoodsAndFavouriteIsKeptByTheServer() {
        Intent open = tapFirstGoods();
        assertEquals("1", open.getStringExtra("goodsid"));
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, open).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.goodsname);
        // The detail fields are filled once the goods data arrives, so a non-empty name means
        // loading is done. The price is 168 and the old price 198.
        StandIn.waitFor(() -> name.getText().length() > 0);
        assertEquals("全营养配方粉 400g", name.getText().toString());
        assertEquals("168", ((TextView) detail.findViewById(R.id.money1)).getText().toString());
        assertEquals("198", ((TextView) detail.findViewById(R.id.oldmon1)).getText().toString());
        assertEquals(2, ((ListView) detail.findViewById(R.id.goods)).getAdapter().getCount());
        assertTrue(((TextView) detail.findViewById(R.id.comment_num)).getText().toString().startsWith("卖家评价（"));

        // a guest is sent to log in
        StandIn.nextTap();
        // With no login yet, the favourite tap must open the login screen instead of calling the
        // server.
        detail.findViewById(R.id.fav).performClick();
        assertEquals(LoginActivityNew.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        Store.Account me = StandIn.login();
        StandIn.nextTap();
        // After login the same button toggles. The first tap adds goods 1 to the goodsFav table
        // for this account, and the second tap removes it again, each confirmed by its toast.
        detail.findViewById(R.id.fav).performClick();
        StandIn.waitFor(() -> "收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Shop.store().table("goodsFav:" + me.id, Integer.class).contains(1));
        StandIn.nextTap();
        detail.findViewById(R.id.fav).performClick();
        StandIn.waitFor(() -> "取消收藏成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Shop.store().table("goodsFav:" + me.id, Integer.class).contains(1));

        // The look button opens the full description page, whose title repeats the goods name.
        detail.findViewById(R.id.look).performClick();
        Intent look = shadowOf(detail).getNextStartedActivity();
        GoodsMessageLook page = Robolectric.buildActivity(GoodsMessageLook.class, look).setup().get();
        assertEquals("全营养配方粉 400g", ((TextView) page.findViewById(R.id.goods_message_title)).getText().toString());
    }

    @Test
    public void allReviewsListTheGoodsReviews() {
        GoodsDetail detail = Robolectric.buildActivity(GoodsDetail.class, tapFirstGoods()).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.name);
        // This test waits on the name view rather than goodsname before using the page.
        StandIn.waitFor(() -> name.getText().length() > 0);
        detail.findViewById(R.id.moregoods).performClick();
        Intent all = shadowOf(detail).getNextStartedActivity();
        assertEquals(GoodsCommentList.class.getName(), all.getComponent().getClassName());
        GoodsCommentList list = Robolectric.buildActivity(GoodsCommentList.class, all).setup().get();
        final ListView lv = (ListView) list.findViewById(R.id.listview);
        StandIn.waitFor(() -> lv.getAdapter() != null);
        // At least two reviews are expected. The last row built is checked, so its reviewer name
        // must be 李先生.
        assertTrue(lv.getAdapter().getCount() >= 2);
        View row = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals("李先生", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }
}
