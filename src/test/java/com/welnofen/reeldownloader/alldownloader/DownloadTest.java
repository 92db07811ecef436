/*
 * Runs the link screens, the DownloadManager service and the Downloads screen under Robolectric
 * against files served by the local server that AppTestSupport starts. Links are queued through
 * TikTokActivity, either by clicks or by calling queueLink directly. runService then drains the
 * queue into the public folder named after the app. The checks read the saved DownloadStore and
 * CompletedList, the files on disk, toasts, started intents and the vibrator shadow.
 */
package com.welnofen.reeldownloader.alldownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import app.storage.CompletedList;
import app.storage.DownloadStore;
import app.ui.download.fragments.DownloadsFragment;
import com.welnofen.reeldownloader.alldownloader.download_feature.DownloadManager;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TikTokActivity;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TwitterActivity;
import e.k.a.a.download.DownloadItem;

/**
 * The link screens, the download service and the Downloads screen, run against the stand-in
 * server's files.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest extends AppTestSupport {

    /**
     * The public external folder named after app_name, where the service writes finished files.
     */
    File folder() {
        return Environment.getExternalStoragePublicDirectory(app.getString(R.string.app_name));
    }

    TikTokActivity tiktok() {
        return Robolectric.buildActivity(TikTokActivity.class).setup().get();
    }

    /**
     * startCommand runs one onStartCommand. The test treats the service stopping itself as the
     * queue being drained, and waits up to ten seconds for it.
     */
    void runService() throws InterruptedException {
        DownloadManager service = Robolectric.buildService(DownloadManager.class).create().startCommand(0, 1).get();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void pastedLinkIsQueuedAndTheServiceStarted() {
        TikTokActivity screen = tiktok();
        assertEquals("TikTok", screen.binding.tvAppName.getText().toString());
        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", server.origin() + "/files/clip.mp4"));
        screen.findViewById(R.id.tv_paste).performClick();
        assertEquals(server.origin() + "/files/clip.mp4", screen.binding.etText.getText().toString());
        screen.findViewById(R.id.login_btn1).performClick();

        // The title drops the extension from the last path segment, and the mime type comes from
        // "mp4".
        DownloadItem item = DownloadStore.load(app).getFirst();
        assertEquals(server.origin() + "/files/clip.mp4", item.url);
        assertEquals("clip", item.title);
        assertEquals("mp4", item.extension);
        assertEquals("video/mp4", item.mimeType);
        assertEquals(DownloadManager.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefusedWithAMessage() {
        TikTokActivity screen = tiktok();
        screen.findViewById(R.id.login_btn1).performClick();
        assertEquals(app.getString(R.string.enter_link), ShadowToast.getTextOfLatestToast());
        // getFirst returns null when the queue is empty.
        assertNull(DownloadStore.load(app).getFirst());
        assertNull(shadowOf(screen).getNextStartedService());
    }

    @Test
    public void openAppLaunchesItWhenInstalledAndBackCloses() {
        TwitterActivity screen = Robolectric.buildActivity(TwitterActivity.class).setup().get();
        screen.findViewById(R.id.LLOpenApp).performClick();
        // Before any app is registered, no launch intent exists, so the formatted not-installed
        // toast appears.
        assertEquals("Twitter is not installed", ShadowToast.getTextOfLatestToast());

        // Registering an activity with a MAIN/LAUNCHER filter makes getLaunchIntentForPackage find
        // the package.
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.android.StartActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(twitter);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(twitter, launcher);
        screen.findViewById(R.id.LLOpenApp).performClick();
        assertEquals(twitter, shadowOf(screen).getNextStartedActivity().getComponent());

        screen.findViewById(R.id.imBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void queuedLinksAreFetchedIntoThePublicFolderAndCompleted() throws Exception {
        // With vibrator_Setting "on", a completed download makes the device vibrate.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("vibrator_Setting", "on").commit();
        TikTokActivity screen = tiktok();
        // The same link is queued twice, giving titles "clip" and "clip 1". Both files must hold
        // exactly the served bytes.
        screen.queueLink(server.origin() + "/files/clip.mp4");
        screen.queueLink(server.origin() + "/files/clip.mp4");
        runService();

        byte[] expected = Files.readAllBytes(Paths.get("stubs/data/files/clip.mp4"));
        assertArrayEquals(expected, Files.readAllBytes(new File(folder(), "clip.mp4").toPath()));
        assertArrayEquals(expected, Files.readAllBytes(new File(folder(), "clip 1.mp4").toPath()));
        assertEquals(Arrays.asList("clip 1.mp4", "clip.mp4"), CompletedList.load(app).completed);
        assertNull(DownloadStore.load(app).getFirst());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(folder(), "clip.mp4").getAbsolutePath()));
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // The queue is empty again, yet the next title is "clip 2" because clip.mp4 and "clip
        // 1.mp4" are on disk. With "clip 2" queued and "clip 3.mp4" created by hand, the next
        // title is "clip 4", so both the queue and the folder count as taken.
        screen.queueLink(server.origin() + "/files/clip.mp4");
        assertEquals("clip 2", DownloadStore.load(app).getFirst().title);
        assertTrue(new File(folder(), "clip 3.mp4").createNewFile());
        screen.queueLink(server.origin() + "/files/clip.mp4");
        assertEquals("clip 4", DownloadStore.load(app).downloads.get(1).title);
    }

    @Test
    public void failedFetchesLeaveTheQueueWithoutCompleting() throws Exception {
        TikTokActivity screen = tiktok();
        screen.queueLink(server.origin() + "/files/missing.mp4");
        screen.queueLink("not a link");
        runService();

        assertFalse(new File(folder(), "missing.mp4").exists());
        assertTrue(CompletedList.load(app).completed.isEmpty());
        assertNull(DownloadStore.load(app).getFirst());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void downloadsScreenListsTheQueueOrTheCompletedFiles() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.downloadProgressButton.performClick();
        assertEquals(View.VISIBLE, downloads(main).getView().findViewById(R.id.tvNoDownloads).getVisibility());

        tiktok().queueLink(server.origin() + "/files/clip.mp4");
        main.downloadProgressButton.performClick();
        assertEquals(Arrays.asList("clip.mp4"), downloads(main).names);
        assertEquals(View.GONE, downloads(main).getView().findViewById(R.id.tvNoDownloads).getVisibility());

        runService();
        main.galleryButton.performClick();
        DownloadsFragment completed = downloads(main);
        assertEquals(Arrays.asList("clip.mp4"), completed.names);
        RecyclerView list = completed.getView().findViewById(R.id.rvDownloads);
        // Rows are bound only after a layout pass, so waitFor keeps draining the looper until the
        // single row exists.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("clip.mp4", ((TextView) list.getChildAt(0).findViewById(R.id.txtDownloadName)).getText().toString());
        assertEquals(new File(folder(), "clip.mp4").getAbsolutePath(),
                list.getChildAt(0).findViewById(R.id.imgDownloadThumb).getTag());
    }

    /**
     * Drains the looper so the Downloads transaction has been committed before the fragment is
     * looked up by tag.
     */
    static DownloadsFragment downloads(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return (DownloadsFragment) main.fragmentManager.findFragmentByTag("Downloads");
    }
}
