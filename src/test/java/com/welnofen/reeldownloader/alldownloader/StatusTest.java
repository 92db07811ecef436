/*
 * Each test writes files into the status folder on Robolectric's simulated external storage with
 * chosen modification times, opens WhatsAppFragment by tapping the sites list, and then checks its
 * statuses list, its row buttons, the intents those buttons start, or a MediaPreviewActivity built
 * from such an intent. The rotation tests build a viewer for a video, reach the
 * OrientationDetector held in the video view's settings, and feed it angles with turn, which moves
 * the system clock before each call. idle runs the main looper's pending work after steps that
 * post it, such as fragment transactions and back presses.
 */
package com.welnofen.reeldownloader.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import app.status.actions.MediaPreviewActivity;
import app.status.actions.WhatsAppFragment;
import com.welnofen.reeldownloader.alldownloader.custom_video_view.CustomVideoView;
import app.orientation.OrientationDetector;
import app.orientation.OrientationSettings;

/**
 * The statuses screen, its viewer and the viewer's rotation, in the graphics that the app starts in.
 */
@RunWith(RobolectricTestRunner.class)
// Instrumented so that the detector's clock is the one the tests move.
@Config(instrumentedPackages = "app.orientation")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusTest extends AppTestSupport {
    /**
     * The directory is built from the fragment's own constant, so the tests and the screen use the
     * same path.
     */
    File folder = new File(Environment.getExternalStorageDirectory(), WhatsAppFragment.STATUS_FOLDER);

    /**
     * Copies a file from the working directory into the status folder and sets its modification
     * time, which orders the list: in the listing test, 2,000,000 sorts before 1,000,000.
     * Files.copy throws if the name already exists, so each name can be used only once per test.
     */
    File status(String name, String source, long modified) throws Exception {
        folder.mkdirs();
        File file = new File(folder, name);
        Files.copy(Paths.get(source), file.toPath());
        file.setLastModified(modified);
        return file;
    }

    static void idle() {
        // Runs everything queued on the main looper now, so fragment transactions and posted
        // updates take effect before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the statuses screen from the sites list, as a tap on Whatsapp does.
     */
    static WhatsAppFragment open(MainActivity main) {
        RecyclerView sites = main.findViewById(R.id.rvVideoSitesList);
        // Position 2 of the sites list is the entry that opens the statuses screen; the row must
        // already be laid out, or the view holder is null.
        sites.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        // The fragment is found by the tag it was added under; null here means the tap did not
        // open the screen.
        return (WhatsAppFragment) main.fragmentManager.findFragmentByTag("Whatsapp");
    }

    View button(WhatsAppFragment fragment, int position, int id) {
        // Positions follow the statuses list, newest first, and the row must be laid out to be
        // found.
        RecyclerView grid = fragment.getView().findViewById(R.id.rvStatuses);
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsImageAndVideoStatusesNewestFirstOrSaysThereAreNone() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhatsAppFragment empty = open(main);
        // With the folder missing or empty, the list is empty and the empty message is shown.
        assertTrue(empty.statuses.isEmpty());
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        main.onBackPressed();
        idle();
        assertNull(main.fragmentManager.findFragmentByTag("Whatsapp"));
        // Going back removes the fragment and clears the app-wide back listener it set; reopening
        // the screen sets that listener again below.
        assertNull(VDApp.instance.onBackPressedListener);

        File image = status("older.png", "stubs/data/thumbs/fun.png", 1_000_000L);
        File video = status("newer.mp4", "stubs/data/files/clip.mp4", 2_000_000L);
        // This file is the newest of the three, yet it is not listed: only the image and the video
        // appear, newer first.
        status("notes.txt", "stubs/data/adfilters.txt", 3_000_000L);
        WhatsAppFragment statuses = open(main);
        assertSame(statuses, VDApp.instance.onBackPressedListener);
        assertEquals(Arrays.asList(video.getAbsolutePath(), image.getAbsolutePath()),
                Arrays.asList(statuses.statuses.get(0).path, statuses.statuses.get(1).path));
        assertEquals(Arrays.asList("video", "image"), Arrays.asList(statuses.statuses.get(0).format, statuses.statuses.get(1).format));
        assertNotNull(statuses.statuses.get(1).thumbnail);
        assertEquals(View.GONE, statuses.emptyText.getVisibility());
    }

    @Test
    public void openShowsAnImageOrPlaysAVideo() throws Exception {
        File image = status("older.png", "stubs/data/thumbs/fun.png", 1_000_000L);
        File video = status("newer.mp4", "stubs/data/files/clip.mp4", 2_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhatsAppFragment statuses = open(main);

        // Row 1 is the older image, because the video is newer and sorts first.
        button(statuses, 1, R.id.btnOpenStatus).performClick();
        Intent openImage = shadowOf(main).getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), openImage.getComponent().getClassName());
        assertEquals(image.getAbsolutePath(), openImage.getStringExtra("path"));
        MediaPreviewActivity imageViewer = Robolectric.buildActivity(MediaPreviewActivity.class, openImage).setup().get();
        assertNotNull(((ImageView) imageViewer.findViewById(R.id.imgPreview)).getDrawable());
        // An image opens in the image view and hides the video view; a video does the reverse
        // below.
        assertEquals(View.GONE, imageViewer.findViewById(R.id.videoPreview).getVisibility());

        button(statuses, 0, R.id.btnOpenStatus).performClick();
        Intent openVideo = shadowOf(main).getNextStartedActivity();
        assertEquals("video", openVideo.getStringExtra("format"));
        MediaPreviewActivity videoViewer = Robolectric.buildActivity(MediaPreviewActivity.class, openVideo).setup().get();
        CustomVideoView player = videoViewer.findViewById(R.id.videoPreview);
        assertEquals(video.getAbsolutePath(), shadowOf(player).getVideoPath());
        // ShadowVideoView records the path and whether start was called, so START shows that the
        // viewer plays the video as soon as it opens.
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
        assertEquals(View.GONE, videoViewer.findViewById(R.id.imgPreview).getVisibility());
    }

    @Test
    public void shareSendsTheStatusToAnyAppOrToWhatsApp() throws Exception {
        File image = status("older.png", "stubs/data/thumbs/fun.png", 1_000_000L);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WhatsAppFragment statuses = open(main);

        button(statuses, 0, R.id.btnShareStatus).performClick();
        // The started intent carries the real share intent in EXTRA_INTENT, as a chooser does, so
        // the test unwraps it before checking.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        // The stream is a Uri parsed from the bare file path.
        assertEquals(Uri.parse(image.getAbsolutePath()), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(main.getString(R.string.msg_share) + "\n" + main.getString(R.string.app_link),
                share.getStringExtra(Intent.EXTRA_TEXT));
        // With no package set, any app that handles the type can receive the share, unlike the
        // WhatsApp button below.
        assertNull(share.getPackage());

        assertEquals(1, ((TextView) button(statuses, 0, R.id.btnShareToWhatsapp)).getLineCount());
        button(statuses, 0, R.id.btnShareToWhatsapp).performClick();
        Intent toWhatsapp = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", toWhatsapp.getPackage());
        assertEquals("image/*", toWhatsapp.getType());
        assertEquals(Uri.parse(image.getAbsolutePath()), toWhatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void returningToTheScreenRefreshesIt() throws Exception {
        status("older.png", "stubs/data/thumbs/fun.png", 1_000_000L);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WhatsAppFragment statuses = open(controller.get());
        assertEquals(1, statuses.statuses.size());
        File added = status("added.mp4", "stubs/data/files/clip.mp4", 5_000_000L);
        // Pausing and resuming makes the screen reload; the file added at time 5,000,000 is now
        // the newest, so it comes first of 2 entries.
        controller.pause().resume();
        idle();
        assertEquals(2, statuses.statuses.size());
        assertEquals(added.getAbsolutePath(), statuses.statuses.get(0).path);
    }

    /**
     * A viewer playing a video, whose view runs an OrientationDetector while attached.
     */
    MediaPreviewActivity videoViewer() throws Exception {
        File video = status("newer.mp4", "stubs/data/files/clip.mp4", 2_000_000L);
        // Uses the same "path" and "format" extras that the open button puts on its intent, built
        // by hand so the viewer opens without the list.
        Intent open = new Intent().putExtra("path", video.getAbsolutePath()).putExtra("format", "video");
        return Robolectric.buildActivity(MediaPreviewActivity.class, open).setup().get();
    }

    static OrientationDetector detector(MediaPreviewActivity viewer) {
        // The detector is the orientation listener in the video view's settings; the cast fails if
        // a different listener is set there.
        return (OrientationDetector) ((CustomVideoView) viewer.findViewById(R.id.videoPreview)).settings.orientationListener;
    }

    static void turn(OrientationDetector detector, int angle, long afterMillis) {
        // The clock moves before the angle is reported, so afterMillis is the gap since the
        // previous angle.
        ShadowSystemClock.advanceBy(Duration.ofMillis(afterMillis));
        detector.onOrientationChanged(angle);
    }

    @Test
    public void orientationHeldPastTheDeadlineTurnsTheScreenOnce() throws Exception {
        MediaPreviewActivity viewer = videoViewer();
        OrientationDetector detector = detector(viewer);
        turn(detector, 270, 0);
        turn(detector, 265, 100);
        turn(detector, 275, OrientationSettings.ORIENTATION_DEADLINE + 100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());

        viewer.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        turn(detector, 270, 500);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, viewer.getRequestedOrientation());

        turn(detector, -1, 0);
        turn(detector, -1, 100);
        turn(detector, -1, OrientationSettings.ORIENTATION_DEADLINE + 100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, viewer.getRequestedOrientation());
    }

    @Test
    public void briefTiltOrAngleBetweenBandsChangesNothing() throws Exception {
        MediaPreviewActivity viewer = videoViewer();
        OrientationDetector detector = detector(viewer);
        int before = viewer.getRequestedOrientation();
        turn(detector, 90, 0);
        turn(detector, 95, 100);
        turn(detector, 85, 500);
        turn(detector, 0, 100);
        assertEquals(before, viewer.getRequestedOrientation());
        assertEquals(OrientationSettings.Orientation.PORTRAIT, detector.settings.orientation);

        turn(detector, 45, OrientationSettings.ORIENTATION_DEADLINE + 100);
        assertEquals(OrientationSettings.Orientation.PORTRAIT, detector.settings.orientation);
        assertEquals(before, viewer.getRequestedOrientation());
    }
}
