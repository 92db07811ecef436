/*
 * Drives the app's activities under Robolectric one screen at a time: each activity is built and
 * acted on, then nextActivity pops the intent it started, asserts its target class and hands it to
 * the next activity to build. The static helpers answer the storage permission screen, render a
 * view into a bitmap and save a screen's bitmap as a PNG. They rely on the app field and waitFor
 * inherited from AppTestSupport. main runs only the first test and turns its result into the
 * process exit code.
 */
package com.welnofen.reeldownloader.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/**
 * The start (launcher, splash screens, permissions, home screen) and the terms screen. Its first
 * test is also the README's start command, which prints each screen reached and saves a picture
 * of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest extends AppTestSupport {
    /**
     * Order and length matter: answerPermissions compares the requested permissions to this array
     * as a list and answers with exactly two results, one per entry.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static void main(String[] args) {
        // Exits with 0 when the single test passes and 1 otherwise, so a shell script can check
        // the run.
        System.exit(new JUnitCore().run(Request.method(StartTest.class, "launcherReachesTheHomeScreen"))
                .wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launcherReachesTheHomeScreen() throws Exception {
        // The launch intent comes from the manifest's launcher entry; the test builds whatever
        // class it names and only then checks that it is MainSplash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity first = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().get();
        assertTrue(first instanceof MainSplash);
        screen("MainSplash", first);

        // Moves the main looper's clock 2 seconds so delayed work posted by the splash runs; by
        // then MainSplash must have started SplashActivity and be finishing.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, nextActivity(first, SplashActivity.class))
                .setup().get();
        assertTrue(first.isFinishing());
        assertFalse(splash.startButton.isEnabled());
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertTrue(splash.startButton.isEnabled());
        screen("SplashActivity", splash);

        // With storage already granted, the click goes straight to MainActivity; without it, the
        // click opens the permission screen, as deniedPermissionsCloseTheSplash shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        splash.startButton.performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextActivity(splash, MainActivity.class))
                .setup().get();
        assertTrue(splash.isFinishing());
        RecyclerView videos = main.findViewById(R.id.rvDailymotion);
        // The video list fills only after a network answer, so the test waits for an adapter and
        // at least one laid-out row before checking the toolbar.
        waitFor(() -> videos.getAdapter() != null && videos.getChildCount() > 0);
        assertEquals(View.VISIBLE, main.toolbar.getVisibility());
        assertEquals(View.VISIBLE, main.searchEditText.getVisibility());
        assertEquals(View.VISIBLE, main.browserButton.getVisibility());
        screen("MainActivity", main);
    }

    @Test
    public void textTypedIntoTheSearchBarShowsDarkOnItsWhite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.searchEditText.setText("cats");
        Bitmap bar = picture(main.searchEditText);
        // Starts at 255, the largest channel value, and keeps the lowest red channel over every
        // pixel of the drawn field; black text gives 0, so any value under 128 means some dark
        // text was drawn.
        int darkest = 255;
        for (int x = 0; x < bar.getWidth(); x++) {
            for (int y = 0; y < bar.getHeight(); y++) {
                darkest = Math.min(darkest, Color.red(bar.getPixel(x, y)));
            }
        }
        assertTrue(darkest < 128);
    }

    @Test
    public void deniedPermissionsCloseTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        splash.startButton.performClick();
        answerPermissions(splash, PackageManager.PERMISSION_DENIED);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void termsAcceptOpensMainWhenGranted() {
        TermsOfServicesActivity terms = Robolectric.buildActivity(TermsOfServicesActivity.class).setup().get();
        terms.acceptButton.performClick();
        answerPermissions(terms, PackageManager.PERMISSION_GRANTED);
        assertEquals(MainActivity.class.getName(), shadowOf(terms).getNextStartedActivity().getComponent().getClassName());
        assertTrue(terms.isFinishing());
    }

    @Test
    public void termsDeniedCloses() {
        TermsOfServicesActivity terms = Robolectric.buildActivity(TermsOfServicesActivity.class).setup().get();
        terms.acceptButton.performClick();
        answerPermissions(terms, PackageManager.PERMISSION_DENIED);
        assertTrue(terms.isFinishing());
        assertNull(shadowOf(terms).getNextStartedActivity());
    }

    /**
     * Answers the permission screen that the activity opened, which must ask for storage.
     */
    static void answerPermissions(Activity activity, int answer) {
        // Each call consumes one started intent from the activity's shadow, so it must run right
        // after the click that opened the permission screen.
        Intent request = nextActivity(activity, PermissionsActivity.class);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(asked.requestedPermissions));
        // Takes the system's permission request off the started list that the tests read.
        shadowOf(permissions).getNextStartedActivity();
        // Answers both requested permissions alike; the two-element array matches the two STORAGE
        // entries.
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{answer, answer});
    }

    static Intent nextActivity(Activity from, Class<?> expected) {
        // Pops the next started intent, so consecutive calls return consecutive starts; if nothing
        // was started, next is null and the class check throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static void screen(String name, Activity activity) throws Exception {
        Bitmap picture = picture(activity.getWindow().getDecorView());
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect; the file lands under
            // target/screens relative to the working directory.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Reached " + name + " (picture: " + file + ")");
    }

    static Bitmap picture(View view) {
        // The bitmap takes the view's laid-out size, so the view must already be measured: a zero
        // width or height makes createBitmap throw. Under the class's qualifiers the window is 360
        // by 640 dp at 2 pixels per dp, so 720 by 1280 pixels.
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        return picture;
    }
}
