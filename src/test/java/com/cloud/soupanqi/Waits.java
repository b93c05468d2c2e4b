/*
 * Test helpers that share one static StandInServer and drive Robolectric's main looper by hand,
 * because the app's HTTP answers reach it only as posted messages.
 */
package com.cloud.soupanqi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cloud.soupanqi.APP.Config;
import com.cloud.soupanqi.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Shared by the tests: the stand-in server, and running the main looper while the app's worker
 * threads answer.
 */
public final class Waits {

    private static StandInServer server;

    private Waits() {
    }

    /** The stand-in server with its data files as they ship. */
    public static StandInServer server() throws IOException {
        // Stops the previous test's server first, so each test starts from the shipped data and no
        // old server is left running.
        if (server != null) {
            server.stop();
        }
        server = StandInServer.start();
        return server;
    }

    /** Runs the main looper until the condition holds, for ten seconds at the most. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails the test with "timed out" once ten seconds pass without the condition holding.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Launches the launch screen and waits until it has read the app config. */
    public static void loadConfig() throws InterruptedException {
        // Config fields are static and outlive a launch, so resetting one lets the wait tell this
        // launch's read from an earlier value.
        Config.Up1Url = null;
        Robolectric.setupActivity(MainActivity.class);
        until(() -> Config.Up1Url != null);
    }

    /** The activity that the app asked for last, or null. */
    public static Intent nextStarted() {
        // Removes the intent it returns, so each started activity is seen once.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
