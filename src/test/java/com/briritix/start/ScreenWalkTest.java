/*
 * One test walks the app by touch, as a guest who signs in. It registers an account in the Store,
 * opens the home screen, and is sent to sign-in on its first ask tap. It then goes through the ask
 * flow, the share feed and profile settings. Each new screen is taken from the intent the last tap
 * started, built, settled, saved and checked by next(). The tabs are activities hosted in the home
 * screen's LocalActivityManager, which tab() looks up.
 */
package com.briritix.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import com.briritix.AppTest;
import com.briritix.Screens;
import com.briritix.StandIn;
import com.briritix.baseui.homenewVersion;
import com.briritix.db.DB_Area;
import com.briritix.jkqapp.R;
import com.briritix.standin.Store;
import com.briritix.ui.dietican.DieticanChoTypeNewActivity;
import com.briritix.ui.dietican.DieticanQueInforActivity;
import com.briritix.ui.dieticannewVersion.DieticanShareHome;
import com.briritix.ui.family.SelectDelWindow;
import com.briritix.ui.family.SelectPicPopupWindow;
import com.briritix.ui.login.LoginActivityNew;
import com.briritix.ui.my.ProfileSettingActivity;
import com.briritix.util.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The screens on a phone of 360 x 740 dp, walked by touch from the start: sign-in, the three tabs,
 * a list and the dialogs. On each screen every shown control and text is more than 0 px, on the
 * screen and reached by a finger; each step's picture and view places go to target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest extends AppTest {

    /**
     * Counts the saved screens and is raised before each save, so the files are named walk-1-...,
     * walk-2-... in walk order.
     */
    private int step;

    @Test
    public void aGuestSignsInAndWalksTheTabsListsAndDialogs() throws Exception {
        Store store = StandIn.server().store;
        Store.Account a;
        // Holds the store's monitor while registering, so it doesn't interleave with other code
        // that locks the same store.
        synchronized (store) {
            a = store.register(StandIn.newMobile(), "123456");
        }
        // Clears the static DB_Area.instance before the home screen is built, so setup doesn't see
        // a value left there earlier.
        DB_Area.instance = null;
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        StandIn.settle();
        check(home);

        Screens.tap(tab(home).findViewById(R.id.fastask));
        // While the user is a guest, the ask tap must lead to sign-in; next() asserts this.
        LoginActivityNew login = next(LoginActivityNew.class);
        ((EditText) login.findViewById(R.id.uid_edit)).setText(a.mobile);
        ((EditText) login.findViewById(R.id.uid_password_edit)).setText("123456");
        Screens.tap(login.findViewById(R.id.button_signin));
        // Sign-in finishes asynchronously, so the test waits until User.islogin() reports true.
        StandIn.waitFor(() -> User.islogin(login));

        StandIn.nextTap();
        // The same tap, now signed in, must lead to the type chooser instead.
        Screens.tap(tab(home).findViewById(R.id.fastask));
        DieticanChoTypeNewActivity type = next(DieticanChoTypeNewActivity.class);
        Screens.tap(type.findViewById(R.id.sel_eva));
        DieticanQueInforActivity ask = next(DieticanQueInforActivity.class);
        Screens.tap(ask.findViewById(R.id.die_queInfoGv_addImgIv));
        // The picture picker is started as an activity, so it is checked like any other screen.
        next(SelectPicPopupWindow.class);

        TabHost tabs = home.findViewById(R.id.view_tab_host);
        // Switching to tab 1 changes the current tab tag, so tab(home) then returns that tab's
        // activity.
        Screens.tap(tabs.getTabWidget().getChildTabViewAt(1));
        StandIn.settle();
        check(home);
        Screens.tap(tab(home).findViewById(R.id.d_share));
        DieticanShareHome feed = next(DieticanShareHome.class);
        ListView posts = feed.findViewById(R.id.dietican_health_share_listview);
        // Waits for at least three row views, so check() sees a filled list rather than an empty
        // one.
        StandIn.waitFor(() -> posts.getChildCount() > 2);
        check(feed);

        Screens.tap(tabs.getTabWidget().getChildTabViewAt(2));
        StandIn.settle();
        check(home);
        Screens.tap(tab(home).findViewById(R.id.profile_health_setting));
        ProfileSettingActivity settings = next(ProfileSettingActivity.class);
        Screens.tap(settings.findViewById(R.id.profile_deleteCache));
        next(SelectDelWindow.class);
    }

    /** The shown tab's screen. */
    private static Activity tab(homenewVersion home) {
        TabHost tabs = home.findViewById(R.id.view_tab_host);
        return home.getLocalActivityManager().getActivity(tabs.getCurrentTabTag());
    }

    /** The screen the last touch started, as a phone shows it, checked. */
    private <T extends Activity> T next(Class<T> type) throws Exception {
        // getNextStartedActivity() removes the intent from the queue, so each call sees the next
        // screen that was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent, so its extras reach the new screen.
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        StandIn.settle();
        check(screen);
        return screen;
    }

    private void check(Activity screen) throws Exception {
        Screens.save(screen, "walk-" + ++step + "-" + screen.getClass().getSimpleName());
        // The screen's name is the failure message, and the assertion lists every fault found.
        assertEquals(screen.getClass().getSimpleName(), Collections.emptyList(), Screens.faults(screen));
    }
}
