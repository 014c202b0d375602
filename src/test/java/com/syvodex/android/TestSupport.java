package com.syvodex.android;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.os.Looper;

import com.syvodex.android.db.AreaDao;
import com.syvodex.android.db.ChannelDao;
import com.syvodex.android.storage.PreferenceStore;
import com.syvodex.android.storage.SecurityDbHelper;
import com.syvodex.android.utils.PrefsStore;
import com.syvodex.android.views.testpic.ImageHelper;

import server.ReplacementServer;

/** Starts the replacement server and waits for background work to reach the main thread. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        ReplacementServer.start();
        ReplacementServer.reset();
        resetSingletons();
    }

    /**
     * The app's singletons outlive a test and would keep its Application (its preferences and
     * database): each test starts with new ones, as a new process would.
     */
    public static void resetSingletons() {
        Class<?>[] singletons = {PrefsStore.class, PreferenceStore.class, SecurityDbHelper.class,
                ChannelDao.class, AreaDao.class, ImageHelper.class};
        try {
            for (Class<?> c : singletons) {
                Field instance = c.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
