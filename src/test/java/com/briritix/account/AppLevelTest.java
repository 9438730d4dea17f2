package com.briritix.account;

import com.briritix.AppTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TabHost;

import com.briritix.StandIn;
import com.briritix.apiservice.ApiService;
import com.briritix.baseui.homenewVersion;
import com.briritix.bean.Config;
import com.briritix.bean.VersionUpDate;
import com.briritix.crashed.CrashHandler;
import com.briritix.datamaster.Chat_Mes;
import com.briritix.db.DB_Area;
import com.briritix.db.DB_Message;
import com.briritix.jkqapp.R;
import com.briritix.service.Update;
import com.briritix.standin.Store;
import com.briritix.ui.my.NewVersionActivity;
import com.briritix.util.User;
import com.igexin.sdk.PushManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Version update, push message, crash handler. */
@RunWith(RobolectricTestRunner.class)
public class AppLevelTest extends AppTest {

    private final Store store = Accounts.store();

    @Before
    public void setUp() {
        // the app's databases are singletons: fresh ones for this test's app
        DB_Area.instance = null;
        DB_Message.instance = null;
    }

    /**
     * Drains the queue of started activities until an intent for the class turns up. Intents for
     * other screens are consumed on the way. Null means none has started yet, which lets waitFor
     * poll it.
     */
    private static Intent started(homenewVersion home, Class<?> type) {
        Intent i;
        while ((i = shadowOf(home).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() {
        // The stored version object itself is edited, so the next version request answers with the
        // new values; the old ones are kept for the finally block.
        VersionUpDate v = store.object("version", VersionUpDate.class);
        Integer oldNum = v.getVersionNum();
        String oldUrl = v.getDownUrl();
        String oldDesc = v.getDescription();
        // Any bytes do as the file, since the test checks only the downloaded length.
        byte[] apk = "PK-new-version".getBytes(StandardCharsets.UTF_8);
        synchronized (store) {
            store.files.put("app/jkqapp-2.0.apk", apk);
            // One above the stored number is the newer version the home screen should offer.
            v.setVersionNum(oldNum + 1);
            v.setDownUrl(ApiService.serverUrl + "app/jkqapp-2.0.apk");
            v.setDescription("修复了已知问题");
        }
        try {
            homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
            final Intent[] offer = new Intent[1];
            // The offer starts only after the version answer arrives, so the test polls; the
            // assignment inside the lambda keeps the intent it found.
            StandIn.waitFor(() -> (offer[0] = started(home, NewVersionActivity.class)) != null);
            assertEquals("修复了已知问题", offer[0].getStringExtra("content"));

            NewVersionActivity nv = Robolectric.buildActivity(NewVersionActivity.class, offer[0]).setup().get();
            // Choosing the new version should start the Update service and close the offer screen.
            nv.findViewById(R.id.chooseNew).performClick();
            Intent service = shadowOf(nv).getNextStartedService();
            assertEquals(Update.class.getName(), service.getComponent().getClassName());
            assertTrue(nv.isFinishing());

            // startCommand(0, 1) passes no flags and start id 1, as the system would when starting
            // the service.
            Update update = Robolectric.buildService(Update.class, service).create().startCommand(0, 1).get();
            File file = new File(update.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jkqapp-2.0.apk");
            // The download runs on another thread; it is complete when the file in the app's
            // downloads folder has exactly the served length.
            StandIn.waitFor(() -> file.length() == apk.length);
            assertEquals(ApiService.serverUrl + "app/jkqapp-2.0.apk", Config.Down_url);
        } finally {
            // Restored under the lock even when an assertion fails, so the other tests again get
            // the original version.
            synchronized (store) {
                v.setVersionNum(oldNum);
                v.setDownUrl(oldUrl);
                v.setDescription(oldDesc);
            }
        }
    }

    @Test
    public void pushedAnswerIsStoredAndShowsTheDot() {
        Store.Account a = Accounts.loggedIn("pushpass");
        homenewVersion home = Robolectric.buildActivity(homenewVersion.class).setup().get();
        TabHost tabs = home.findViewById(R.id.view_tab_host);
        // The third tab, index 2, is 我的; its red dot must start hidden.
        View dot = tabs.getTabWidget().getChildTabViewAt(2).findViewById(R.id.redbtn);  // the 我的 tab's dot
        assertEquals(View.GONE, dot.getVisibility());

        // The answer is itself JSON; Gson turns it into a quoted string inside the payload, with
        // its quotes escaped.
        String body = "{\"messageId\":\"m-" + a.id + "\",\"questionId\":\"q1\",\"type\":0,\"answer\":\"多吃蔬菜，少吃盐\",\"dieticanId\":7}";
        String payload = "{\"type\":1,\"token\":\"" + a.token + "\",\"body\":" + new com.google.gson.Gson().toJson(body) + "}";
        Application app = RuntimeEnvironment.getApplication();
        // The push manager is initialised with the test's application before the payload is handed
        // over, as the app would receive it.
        PushManager.getInstance().initialize(app);
        PushManager.getInstance().sendPayload(app, payload.getBytes(StandardCharsets.UTF_8));
        StandIn.waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // Exactly one unread message is counted for the logged-in token.
        assertEquals(1, Chat_Mes.noreadnum(app, User.readTocken()));
        // The acknowledgement reaches the server on its own, so the test waits for the message id
        // in the account's acked list.
        StandIn.waitFor(() -> a.data.get("acked") != null && ((List<?>) a.data.get("acked")).contains("m-" + a.id));
        assertEquals(1, PushManager.getInstance().getFeedbacks().size());
    }

    /** The handler the system had before the app started: it gets the crashes the app's handler passes on. */
    @BeforeClass
    public static void handlerBeforeTheApp() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> PASSED_ON.add(e));
    }

    /**
     * Copy-on-write, because the worker thread's handler adds to it while the test thread reads
     * it.
     */
    private static final List<Throwable> PASSED_ON = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();

    @Test
    public void crashHandlerInstalledAtStart() throws Exception {
        // Building the home screen starts the app, which installs its handler.
        Robolectric.buildActivity(homenewVersion.class).setup();
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        IllegalStateException crash = new IllegalStateException("崩溃");
        Thread worker = new Thread(() -> {
            throw crash;
        });
        worker.start();
        // join returns only after the uncaught exception has gone through the handlers, so the
        // check below sees it.
        worker.join();
        assertTrue(PASSED_ON.contains(crash));
    }
}
