package com.briritix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.DatePicker;

import com.briritix.app.HealthApp;
import com.briritix.jkqapp.R;
import com.briritix.standin.ServerStandIn;
import com.briritix.standin.Store;
import com.briritix.ui.family.BirthDayActivityNew;
import com.briritix.util.ConstInit;
import com.briritix.util.PrefInstance;
import com.briritix.util.User;

import org.robolectric.Robolectric;

import java.net.URL;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Test helpers: the server stand-in on the port of jkqapp.server, waiting for answers, a logged-in
 * user, the date picker.
 */
public final class StandIn {

    private static final AtomicInteger MOBILES = new AtomicInteger();

    private StandIn() {
    }

    public static ServerStandIn server() {
        try {
            return ServerStandIn.start(new URL(System.getProperty("jkqapp.server")).getPort());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** An 11-digit mobile not used before in this JVM. */
    public static String newMobile() {
        return String.format("139%08d", 20000000 + MOBILES.incrementAndGet());
    }

    /** A new account (password 123456), logged in on this device as the login screen leaves it. */
    public static Store.Account login() {
        return login("123456");
    }

    public static Store.Account login(String password) {
        Store store = server().store;
        Store.Account a;
        synchronized (store) {
            a = store.register(newMobile(), password);
            store.issueToken(a);
        }
        User.writeTocken(a.token);
        PrefInstance.getInstance(HealthApp.getInstance()).saveBoolean(ConstInit.isAutoLogin, true);
        return a;
    }

    /**
     * A user's pause between taps: User.isFastDoubleClick drops taps within 500 ms of the last one
     * by the real clock, so real time and the looper's time both pass.
     */
    public static void nextTap() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** The date picker the screen has just started: the user turns it to the date and taps 确定. */
    public static void pickDate(Activity screen, int year, int month, int day) {
        Intent toPicker = shadowOf(screen).getNextStartedActivity();
        if (!BirthDayActivityNew.class.getName().equals(toPicker.getComponent().getClassName())) {
            throw new AssertionError("no date picker: " + toPicker);
        }
        BirthDayActivityNew picker = Robolectric.buildActivity(BirthDayActivityNew.class, toPicker).setup().get();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(year, month - 1, day);
        picker.findViewById(R.id.dete).performClick();
        shadowOf(screen).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Calls the app's own client and waits for the answer (a RetrofitError fails the test). */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<Callback<T>> request) {
        final AtomicReference<Object[]> out = new AtomicReference<Object[]>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                out.set(new Object[]{t});
            }

            @Override
            public void failure(RetrofitError error) {
                out.set(new Object[]{error});
            }
        });
        waitFor(() -> out.get() != null);
        if (out.get()[0] instanceof RetrofitError) {
            throw new AssertionError("call failed: " + out.get()[0]);
        }
        return (T) out.get()[0];
    }

    /** How many requests for the path have reached the server stand-in. */
    public static long asked(String path) {
        return server().addresses.stream().filter(a -> a.contains(path)).count();
    }

    /** Lets requests still under way finish and their callbacks run (at most 3 s). */
    public static void settle() {
        ServerStandIn s = ServerStandIn.get();
        long end = System.currentTimeMillis() + 3000;
        while (s != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (s.quietFor(300)) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
