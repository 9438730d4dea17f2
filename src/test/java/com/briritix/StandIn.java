package com.briritix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.briritix.standin.ServerStandIn;

import java.net.URL;
import java.util.function.BooleanSupplier;

/** Test helpers: the server stand-in on the port of jkqapp.server, and waiting for answers. */
public final class StandIn {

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
}
