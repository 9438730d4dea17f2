/*
 * Reviews a received order with one album photo and checks the review the server stores. The test
 * first pays, ships and receives an order of goods 4, then opens the review screen from the order
 * list. Pictures is registered as the "media" content provider so the album sees exactly one
 * image, a temp copy of a PNG on disk. After the photo is chosen, stars set and text entered, the
 * review is read back through the client's comment list.
 */
package com.briritix.shop;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.beanv3.V3GoodsCommentInVo;
import com.briritix.beanv3.V3GoodsCommentVo;
import com.briritix.beanv3.V3PingPayVo;
import com.briritix.jkqapp.R;
import com.briritix.photosel.Bimp;
import com.briritix.photosel.PhotoAlbumActivity;
import com.briritix.standin.ShopEndpoints;
import com.briritix.ui.goodsShop.GoodsCommentResult;
import com.briritix.ui.goodsShop.GoodsCommentUp;
import com.google.gson.Gson;
import com.pingplusplus.android.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** Review a received order with a photo from the album. */
@RunWith(RobolectricTestRunner.class)
public class ReviewTest extends AppTest {

    /** The phone's picture library holding one picture. */
    public static class Pictures extends ContentProvider {
        /**
         * Set by the test before the provider is registered. Every query returns this file as its
         * only picture.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query, whatever its uri, selection or order, returns one row with _ID "1" and
            // DATA set to path, in that column order.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{"1", path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void reviewWithAPhotoIsStoredAndListed() throws Exception {
        StandIn.login();
        // an order of 膳食纤维素, paid through Ping++, shipped by the merchant, received by the user
        String id = Shop.order(4, 1, "59.00");
        final V3PingPayVo alipay = new V3PingPayVo();
        alipay.setChannel("alipay");
        // The charge comes from the client's pingpay call for the alipay channel. It is turned
        // into JSON and passed as PaymentActivity's CHARGE extra, while
        // setNextPayResult("success") makes that run count as paid.
        String charge = new Gson().toJson(StandIn.<Object>call(cb -> ApiService.getHttpService().pingpay(id, alipay, cb)));
        PaymentActivity.setNextPayResult("success");
        Robolectric.buildActivity(PaymentActivity.class,
                new Intent().putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge)).setup();
        // The merchant's shipping is done directly on the store, so the order list shows 已发货.
        ShopEndpoints.ship(Shop.store(), Integer.parseInt(id));

        // 我的订单 → 购物订单: 确认收货, then 我要评价
        ListView orders = Shop.shopOrderList();
        assertEquals("已发货", ((TextView) Shop.row(orders, 0).findViewById(R.id.tx_order_state)).getText().toString());
        // On a shipped order, btn_pay_now confirms receipt. The wait ends when the row shows 交易完成,
        // which the server reports as status "8".
        Shop.row(orders, 0).findViewById(R.id.btn_pay_now).performClick();
        StandIn.waitFor(() -> "交易完成".equals(((TextView) Shop.row(orders, 0).findViewById(R.id.tx_order_state)).getText().toString()));
        assertEquals("8", Shop.orderRow(id).getStatus());
        Shop.row(orders, 0).findViewById(R.id.btn_pay_now).performClick();
        // The same button now opens the review screen. Its intent is read from the application's
        // shadow, since shopOrderList hands back only the ListView and no activity to inspect.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsCommentUp.class.getName(), open.getComponent().getClassName());
        assertEquals(id, open.getStringExtra("ordid"));

        File pic = File.createTempFile("meal", ".png");
        Files.copy(new File("stubs/data/img/goods4.png").toPath(), pic.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Pictures.path = pic.getAbsolutePath();
        // The path must be set before registration, because query reads the static field on every
        // call.
        Robolectric.setupContentProvider(Pictures.class, "media");

        ActivityController<GoodsCommentUp> c = Robolectric.buildActivity(GoodsCommentUp.class, open).setup();
        GoodsCommentUp up = c.get();
        GridView grid = (GridView) up.findViewById(R.id.noScrollgridview);
        // Before any photo the grid has one cell. Tapping it opens a popup whose Photo item starts
        // PhotoAlbumActivity.
        StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent albumIntent = shadowOf(up).getNextStartedActivity();
        assertEquals(PhotoAlbumActivity.class.getName(), albumIntent.getComponent().getClassName());
        PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        GridView pics = (GridView) album.findViewById(R.id.album_grid);
        // Picks the album's only picture, then album_finish returns.
        pics.performItemClick(pics.getAdapter().getView(0, null, pics), 0, 0);
        album.findViewById(R.id.album_finish).performClick();
        // Cycles GoodsCommentUp through stop and restart so it reloads. Afterwards Bimp.bmp holds
        // one image and the grid has two cells, one more than the image count.
        c.pause().stop().restart().start().resume();
        StandIn.waitFor(() -> Bimp.bmp.size() == 1 && grid.getAdapter().getCount() == 2);

        // star4 is expected to give a four-star rating, checked against getStars below.
        up.findViewById(R.id.star4).performClick();
        ((EditText) up.findViewById(R.id.edit_content)).setText("吃了两周，排便规律多了。");
        StandIn.nextTap();
        up.findViewById(R.id.up).performClick();
        // Uploading is asynchronous. The next started activity, expected to be GoodsCommentResult,
        // marks it finished.
        StandIn.waitFor(() -> shadowOf(up).peekNextStartedActivity() != null);
        assertEquals(GoodsCommentResult.class.getName(), shadowOf(up).getNextStartedActivity().getComponent().getClassName());

        // Page 0 of goods 4's reviews puts this review first. Its one image name must map to a
        // non-empty file in the store, and the order must be marked appraised.
        V3GoodsCommentInVo review = StandIn.<V3GoodsCommentVo>call(cb -> ApiService.getHttpService().getGoodsComment(4, 0, 10, cb))
                .getContent().get(0);
        assertEquals("吃了两周，排便规律多了。", review.getContent());
        assertEquals(4, review.getStars());
        assertEquals(1, review.getImages().size());
        String file = review.getImages().get(0);
        assertTrue(Shop.store().files.get(file).length > 0);
        assertTrue(Shop.orderRow(id).getExtra().isAppraise());
    }
}
