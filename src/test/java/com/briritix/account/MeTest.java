package com.briritix.account;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briritix.StandIn;
import com.briritix.bean.ProfileVo;
import com.briritix.dialog.AdvanceSueccessNoticeDialogActivity;
import com.briritix.jkqapp.R;
import com.briritix.receive.NewsDetailActivity;
import com.briritix.share.ShareWeiXin;
import com.briritix.share.WeChatHandOver;
import com.briritix.standin.Store;
import com.briritix.ui.family.HeadImgActivity;
import com.briritix.ui.family.ProfileBaseInfoActivity;
import com.briritix.ui.family.ProfileChangePasswordActivity;
import com.briritix.ui.family.SelectDelWindow;
import com.briritix.ui.login.LoginActivity;
import com.briritix.ui.my.AboutActivity;
import com.briritix.ui.my.AdvanceUpActivity;
import com.briritix.ui.my.ChangePhoneActivity;
import com.briritix.ui.my.FavriteDetail;
import com.briritix.ui.my.Myfavrite;
import com.briritix.ui.my.ProfileFmA;
import com.briritix.ui.my.ProfileSettingActivity;
import com.briritix.ui.my.ReadMine;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The 我的 tab and what it opens, and the host screens of the account area. */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends AppTest {

    private final Store store = Accounts.store();

    /**
     * Consumes started intents until one for the class appears, dropping the others; it fails the
     * test if none has started.
     */
    private static Intent next(Activity a, Class<?> type) {
        Intent i;
        while ((i = shadowOf(a).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    /**
     * The text of a TextView by id, as a String.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitToast(String text) {
        StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * A linear search of the profiles table for the account's row, or null when there is none.
     * Waits call it on each poll, so a row the server writes later is found.
     */
    private ProfileVo profile(Store.Account a) {
        for (ProfileVo p : store.table("profiles", ProfileVo.class)) {
            if (p.getUserId() == a.id) {
                return p;
            }
        }
        return null;
    }

    @Test
    public void meTabShowsMyHealthNumberAndAvatar() {
        Store.Account a = Accounts.loggedIn("mepass1");
        ProfileFmA me = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        // The label followed by a 1 appears only once the profile answer has been applied.
        StandIn.waitFor(() -> text(me, R.id.profile_healthId).startsWith("健康号：1"));
        ProfileVo p = profile(a);
        // The number shown is the profile's name field, and the profile carries the account's
        // mobile.
        assertEquals("健康号：" + p.getName(), text(me, R.id.profile_healthId));
        assertEquals(a.mobile, p.getMobile());
    }

    @Test
    public void editMyNameAndAvatar() throws Exception {
        Store.Account a = Accounts.loggedIn("mepass2");
        ProfileFmA me = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        StandIn.waitFor(() -> text(me, R.id.profile_healthId).startsWith("健康号：1"));
        me.findViewById(R.id.profile_baseInfo).performClick();
        ProfileBaseInfoActivity info = Robolectric.buildActivity(ProfileBaseInfoActivity.class,
                next(me, ProfileBaseInfoActivity.class)).setup().get();
        // The info screen has loaded when it shows the account's mobile.
        StandIn.waitFor(() -> a.mobile.equals(text(info, R.id.personal_center_basic_mobile_text)));

        // 姓名
        info.findViewById(R.id.name_re).performClick();
        // The name editor is also a HeadImgActivity. receiveResult is given the very intent the
        // info screen started, which is how it finds the request code.
        Intent toName = next(info, HeadImgActivity.class);
        HeadImgActivity nameScreen = Robolectric.buildActivity(HeadImgActivity.class, new Intent(toName)).setup().get();
        ((EditText) nameScreen.findViewById(R.id.callInput)).setText("李明");
        nameScreen.findViewById(R.id.tureTv).performClick();
        shadowOf(info).receiveResult(toName, Activity.RESULT_OK, shadowOf(nameScreen).getResultIntent());
        // The name reaches the store through a request, so the test waits for it before checking
        // the label.
        StandIn.waitFor(() -> "李明".equals(profile(a).getRealnameZh()));
        assertEquals("李明", text(info, R.id.nameornick));

        // 生日
        info.findViewById(R.id.personal_center_basic_birthday).performClick();
        // Takes the picker the birthday row started; the month here counts from 1.
        StandIn.pickDate(info, 1980, 6, 15);
        // The store keeps the birthday as year-month-day with zero-padded parts.
        StandIn.waitFor(() -> "1980-06-15".equals(profile(a).getBirthday()));

        // 头像：相册选图 → 裁剪 → 上传
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        Bitmap bm = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        info.findViewById(R.id.personal_center_basic_img).performClick();
        Intent toPic = next(info, HeadImgActivity.class);
        HeadImgActivity picScreen = Robolectric.buildActivity(HeadImgActivity.class, new Intent(toPic)).setup().get();
        picScreen.findViewById(R.id.localimage).performClick();
        // The gallery returns the file's uri to the picture screen. Its result goes back to the
        // info screen, which then asks for a crop and uploads the bitmap the crop returns under
        // "data".
        Intent gallery = shadowOf(picScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        shadowOf(picScreen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        shadowOf(info).receiveResult(toPic, Activity.RESULT_OK, shadowOf(picScreen).getResultIntent());
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", bm));
        // The upload is done when the profile has an image url, which is also the key of the
        // uploaded bytes in the store.
        StandIn.waitFor(() -> profile(a).getImgUrl() != null);
        assertTrue(store.files.get(profile(a).getImgUrl()).length > 0);
        waitToast("头像上传成功");
    }

    @Test
    public void settingsSwitchFeedbackPasswordAndLogout() {
        Store.Account a = Accounts.loggedIn("oldpass7");
        // The controller is kept so the tab can be destroyed at the end and its receiver checked.
        ActivityController<ProfileFmA> mc = Robolectric.buildActivity(ProfileFmA.class).setup();
        ProfileFmA me = mc.get();
        me.findViewById(R.id.profile_health_setting).performClick();
        Intent toSettings = next(me, ProfileSettingActivity.class);
        ProfileSettingActivity settings = Robolectric.buildActivity(ProfileSettingActivity.class, toSettings).setup().get();

        settings.findViewById(R.id.notice_setting).performClick();
        // The notice switch saves isOn as true.
        assertTrue(PrefInstance.getInstance(settings).getBoolean("isOn", false));

        settings.findViewById(R.id.profile_deleteCache).performClick();
        // Clearing the cache opens SelectDelWindow with type "1"; About's hotline opens it with
        // type "4".
        assertEquals("1", next(settings, SelectDelWindow.class).getStringExtra("type"));

        settings.findViewById(R.id.advance).performClick();
        AdvanceUpActivity advance = Robolectric.buildActivity(AdvanceUpActivity.class, next(settings, AdvanceUpActivity.class)).setup().get();
        ((EditText) advance.findViewById(R.id.advance_content)).setText("希望增加饮食记录功能");
        advance.findViewById(R.id.advance_up).performClick();
        // The success dialog starts only after the feedback answer, so the test waits for any
        // started activity.
        StandIn.waitFor(() -> shadowOf(advance).peekNextStartedActivity() != null);
        assertEquals("1", next(advance, AdvanceSueccessNoticeDialogActivity.class).getStringExtra("type"));
        // stored becomes true if any feedback row, read as a map, has the typed content.
        boolean stored = false;
        for (Object f : store.table("feedbacks", java.util.Map.class)) {
            stored |= "希望增加饮食记录功能".equals(((java.util.Map<?, ?>) f).get("content"));
        }
        assertTrue(stored);

        settings.findViewById(R.id.profile_changePwd).performClick();
        Intent toPwd = next(settings, ProfileChangePasswordActivity.class);
        ProfileChangePasswordActivity pwd = Robolectric.buildActivity(ProfileChangePasswordActivity.class, toPwd).setup().get();
        ((EditText) pwd.findViewById(R.id.personal_center_security_pwd_text)).setText("oldpass7");
        ((EditText) pwd.findViewById(R.id.personal_center_security_newpwd_text)).setText("newpass7");
        ((EditText) pwd.findViewById(R.id.personal_center_security_pwdconfirm_text)).setText("newpass7");
        pwd.findViewById(R.id.profile_changePwd_btn).performClick();
        // The screen finishes after the server accepts the change; the account then has the new
        // password.
        StandIn.waitFor(pwd::isFinishing);
        assertEquals("newpass7", a.password);
        // Both the old and the new password contain "pass7", so this checks that neither appeared
        // in a request address.
        assertFalse(StandIn.server().addresses.toString().contains("pass7"));

        // Logout closes settings and clears the login state and the token at once, without waiting
        // on the network.
        settings.findViewById(R.id.profile_login_out).performClick();
        assertTrue(settings.isFinishing());
        assertFalse(User.islogin(settings));
        assertEquals("", User.readTocken());
        // The settings result handed back to the 我的 screen makes it open the older LoginActivity.
        shadowOf(me).receiveResult(toSettings, Activity.RESULT_OK, new Intent());
        next(me, LoginActivity.class);
        mc.pause().stop().destroy();
        // Once destroyed, the tab must have no receiver left for com.task.receviemes.
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(me, "com.task.receviemes");
    }

    @Test
    public void aboutShowsVersionTermsAndHotline() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version check answers asynchronously; 当前为最新版 shows when the server has no newer
        // version.
        StandIn.waitFor(() -> "当前为最新版".equals(text(about, R.id.version_isNewTv)));
        about.findViewById(R.id.terms_server).performClick();
        Robolectric.buildActivity(ReadMine.class, next(about, ReadMine.class)).setup();
        about.findViewById(R.id.Cust_serNo).performClick();
        assertEquals("4", next(about, SelectDelWindow.class).getStringExtra("type"));
    }

    @Test
    public void favouritesListOpenAndRemove() {
        Store.Account a = Accounts.loggedIn("favpass1");
        // Favourites live in the account's data as a list of ids; 502 goes in after 501.
        synchronized (store) {
            List<Integer> fav = new java.util.ArrayList<Integer>();
            fav.add(501);
            fav.add(502);
            a.data.put("favorites", fav);
        }
        ProfileFmA me = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        me.findViewById(R.id.profile_fovirate).performClick();
        Myfavrite favs = Robolectric.buildActivity(Myfavrite.class, next(me, Myfavrite.class)).setup().get();
        ListView list = (ListView) favs.findViewById(R.id.die_patients_lvShowItem);
        // The list is ready once its adapter holds both favourites.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);   // newest first
        Intent toDetail = next(favs, FavriteDetail.class);
        // The detail screen receives the id as the string extra docid.
        assertEquals("502", toDetail.getStringExtra("docid"));

        FavriteDetail detail = Robolectric.buildActivity(FavriteDetail.class, toDetail).setup().get();
        // Tapping the favourite toggle on the detail screen removes the item and closes the screen
        // after the answer.
        detail.findViewById(R.id.isfarvite).performClick();
        StandIn.waitFor(detail::isFinishing);
        assertFalse(((List<?>) a.data.get("favorites")).contains(502));
    }

    @Test
    public void changePhoneWithSmsCode() {
        Accounts.loggedIn("phpass10");
        String newMobile = StandIn.newMobile();
        ChangePhoneActivity ch = Robolectric.buildActivity(ChangePhoneActivity.class).setup().get();
        ((EditText) ch.findViewById(R.id.mobile_edit)).setText(newMobile);
        ch.findViewById(R.id.mobile_auth).performClick();
        waitToast("发送验证码成功");
        ((EditText) ch.findViewById(R.id.mobile_auth_edit)).setText(store.smsCodes.get(newMobile));
        ch.findViewById(R.id.to_next_btn).performClick();
        StandIn.waitFor(ch::isFinishing);
        // The screen ends with RESULT_OK and hands the new mobile back as phone for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(ch).getResultCode());
        assertEquals(newMobile, shadowOf(ch).getResultIntent().getStringExtra("phone"));
    }

    @Test
    public void newsDetailLikeAndFavourite() {
        Store.Account a = Accounts.loggedIn("newspass");
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class).setup().get();
        news.findViewById(R.id.news_detail_upView).performClick();
        waitToast("点赞成功");
        news.findViewById(R.id.news_detail_likeView).performClick();
        waitToast("收藏成功");
        // Favouriting disables the button, so the user cannot favourite the same item twice, and
        // puts 503 into the account's favourites.
        assertFalse(news.findViewById(R.id.news_detail_likeView).isEnabled());
        assertTrue(((List<?>) a.data.get("favorites")).contains(503));
    }

    @Test
    public void inviteFriendsSharesToWeChat() {
        Accounts.loggedIn("sharepas");
        ProfileFmA me = Robolectric.buildActivity(ProfileFmA.class).setup().get();
        me.findViewById(R.id.profile_invitation).performClick();
        Intent toShare = next(me, ShareWeiXin.class);
        assertEquals("1", toShare.getStringExtra("type"));
        ShareWeiXin share = Robolectric.buildActivity(ShareWeiXin.class, toShare).setup().get();
        // WeChatHandOver records each hand-over in static fields that outlive tests, so the count
        // is compared with its value before the tap.
        int before = WeChatHandOver.count;
        share.findViewById(R.id.share_circle).performClick();
        assertEquals(before + 1, WeChatHandOver.count);
        // Tapping the circle button shares to the timeline scene, with an invitation text, and
        // confirms with a toast.
        assertEquals(WeChatHandOver.SCENE_TIMELINE, WeChatHandOver.lastScene);
        assertTrue(WeChatHandOver.lastContent.contains("邀请你一起来使用"));
        assertEquals("已分享", ShadowToast.getTextOfLatestToast());
    }
}
