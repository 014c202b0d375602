package com.syvodex.android;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import server.ReplacementServer;

/** Starts the replacement server and waits for background work to reach the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        ReplacementServer.start();
        ReplacementServer.reset();
    }

    /** Runs the main looper (timers included) until the condition holds, for 20 s at most. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
