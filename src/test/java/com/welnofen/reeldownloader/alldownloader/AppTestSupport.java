package com.welnofen.reeldownloader.alldownloader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * Base of the app's tests: runs the stand-in server for each test and points the app's "settings"
 * preferences at it, as the README's start command does.
 */
public abstract class AppTestSupport {
    public StandInServer server;
    public Context app;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new StandInServer(0, Paths.get("stubs/data"));
        pointAppAt(app, server.origin());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static void pointAppAt(Context app, String origin) {
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("videoApiOrigin", origin)
                .putString("adFiltersUrl", origin + "/adfilters.txt")
                .commit();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }
}
