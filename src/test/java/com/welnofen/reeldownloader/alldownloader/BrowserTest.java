/*
 * Drives a fully set-up MainActivity under Robolectric through its public fields, and checks the
 * results through shadows. It covers search, the sites list, the bottom buttons, back and exit
 * handling, the ad filter, rating, sharing and settings. Page loads are read from the shadow
 * WebView, so no request leaves the test. Clicks that change fragments are followed by idle(),
 * because the transactions only run when the main looper is drained.
 */
package com.welnofen.reeldownloader.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.kikt.view.CustomRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import app.status.actions.WhatsAppFragment;
import app.ui.browser.AdFilterStore;
import app.ui.browser.AdFilterUpdater;
import app.ui.download.fragments.DownloadsFragment;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TikTokActivity;
import com.welnofen.reeldownloader.alldownloader.twitter_feature.TwitterActivity;

/**
 * The main screen's browser and controls: search bar, sites list, bottom buttons, back and exit,
 * the ad filter, rate, share and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTestSupport {

    /**
     * setup() takes the activity through create, start and resume, so its views and fragments
     * exist; each call gives a fresh activity.
     */
    MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * page is the bookmarks fragment's WebView. Its shadow records the last URL passed to loadUrl
     * without fetching it.
     */
    static String loaded(MainActivity main) {
        return shadowOf(main.bookmarksFragment.page).getLastLoadedUrl();
    }

    /**
     * Drawables loaded from the same resource share one ConstantState, so this tells which
     * resource an ImageView shows without comparing pixels.
     */
    static boolean shows(ImageView view, int drawable) {
        return view.getDrawable().getConstantState() == view.getResources().getDrawable(drawable).getConstantState();
    }

    /**
     * Committed fragment transactions and posted runnables run only when the main looper is idled.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void searchOpensUrlsAsTypedAddsHttpOrSearchesWords() {
        MainActivity main = main();
        main.searchEditText.setText("https://example.com/a?b=1");
        main.searchButton.performClick();
        assertEquals("https://example.com/a?b=1", loaded(main));
        // Once a page opens, the top bar icons are hidden.
        assertEquals(View.GONE, main.topBarIcons.getVisibility());

        main.searchEditText.setText("example.com");
        main.onEditorAction(main.searchEditText, EditorInfo.IME_ACTION_GO, null);
        assertEquals("http://example.com", loaded(main));

        main.searchEditText.setText("funny cats");
        main.onEditorAction(main.searchEditText, EditorInfo.IME_ACTION_GO, null);
        assertEquals("https://google.com/search?q=funny%20cats", loaded(main));
    }

    @Test
    public void cancelButtonShowsOnlyWhileThereIsTextAndClearsIt() {
        MainActivity main = main();
        // Text of spaces only counts as empty, so the cancel button stays hidden until real text
        // appears.
        main.searchEditText.setText("   ");
        assertEquals(View.GONE, main.searchCancelButton.getVisibility());
        main.searchEditText.setText("cats");
        assertEquals(View.VISIBLE, main.searchCancelButton.getVisibility());
        main.searchCancelButton.performClick();
        assertEquals("", main.searchEditText.getText().toString());
        assertEquals(View.GONE, main.searchCancelButton.getVisibility());
    }

    @Test
    public void linkThatStartedMainOpensOnStart() {
        // The URL in the launching ACTION_VIEW intent is loaded during setup, without any user
        // action.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/clip"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        assertEquals("https://example.com/clip", loaded(main));
    }

    @Test
    @Config(qualifiers = "w600dp-h800dp")
    public void sitesListTogglesAndOpensSitesStatusesAndLinkScreens() {
        MainActivity main = main();
        RecyclerView sites = main.findViewById(R.id.rvVideoSitesList);
        // The toggle swaps between VISIBLE with the close icon and INVISIBLE, not GONE, with the
        // world icon.
        main.socialMenuButton.performClick();
        assertEquals(View.VISIBLE, sites.getVisibility());
        assertTrue(shows(main.socialMenuButton, R.drawable.icon_close));
        main.socialMenuButton.performClick();
        assertEquals(View.INVISIBLE, sites.getVisibility());
        assertTrue(shows(main.socialMenuButton, R.drawable.icon_world_type));

        // Position 0 puts its address in the search bar and loads it.
        site(sites, 0).performClick();
        assertEquals("https://www.facebook.com", main.searchEditText.getText().toString());
        assertEquals("https://www.facebook.com", loaded(main));

        // Position 2 is clicked twice, with the looper drained after each click, to prove a second
        // click adds no second WhatsAppFragment. The page behind it is hidden.
        site(sites, 2).performClick();
        idle();
        site(sites, 2).performClick();
        idle();
        assertTrue(main.fragmentManager.findFragmentByTag("Whatsapp") instanceof WhatsAppFragment);
        assertEquals(1, main.fragmentManager.getFragments().stream()
                .filter(fragment -> fragment instanceof WhatsAppFragment).count());
        assertEquals(View.GONE, main.bookmarksFragment.page.getVisibility());

        // Positions 6 and 7 start the link screens. getNextStartedActivity consumes each intent,
        // so the second check sees only the second start.
        site(sites, 6).performClick();
        assertEquals(TikTokActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        site(sites, 7).performClick();
        assertEquals(TwitterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    static View site(RecyclerView sites, int position) {
        // Throws NullPointerException if the position is not laid out, which is why the test fixes
        // the screen size.
        return sites.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bottomButtonsOpenDownloadsListsAndHome() {
        MainActivity main = main();
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(main);
        // Each bottom button writes its mode to "action" in the default preferences. The progress
        // button reuses the single DownloadsFragment, and home removes it again.
        main.galleryButton.performClick();
        idle();
        assertEquals("download", pref.getString("action", null));
        assertTrue(main.fragmentManager.findFragmentByTag("Downloads") instanceof DownloadsFragment);
        assertTrue(shows(main.galleryButton, R.drawable.icon_cloud_download_selected));
        assertTrue(shows(main.browserButton, R.drawable.icon_home));

        main.downloadProgressButton.performClick();
        idle();
        assertEquals("progress", pref.getString("action", null));
        assertEquals(1, main.fragmentManager.getFragments().stream()
                .filter(fragment -> fragment instanceof DownloadsFragment).count());
        assertTrue(shows(main.galleryButton, R.drawable.icon_cloud_download));

        main.browserButton.performClick();
        idle();
        assertNull(main.fragmentManager.findFragmentByTag("Downloads"));
        assertTrue(shows(main.browserButton, R.drawable.icon_home_purple));
        assertEquals(View.VISIBLE, main.homeContent.getVisibility());
    }

    @Test
    public void backOnAPageGoesBackThenClosesItToHome() {
        // Back first calls goBack when the page can go back. Once it cannot, back closes the page
        // to null, clears the app's back listener and shows home.
        MainActivity main = main();
        main.bookmarksFragment.openUrl("https://example.com/1");
        main.bookmarksFragment.openUrl("https://example.com/2");
        shadowOf(main.bookmarksFragment.page).setCanGoBack(true);
        main.backButton.performClick();
        assertEquals(1, shadowOf(main.bookmarksFragment.page).getGoBackInvocations());
        shadowOf(main.bookmarksFragment.page).setCanGoBack(false);
        main.onBackPressed();
        assertNull(main.bookmarksFragment.page);
        assertNull(VDApp.instance.onBackPressedListener);
        assertEquals(View.VISIBLE, main.homeContent.getVisibility());
        assertEquals(View.VISIBLE, main.topBarIcons.getVisibility());
    }

    /**
     * While the Downloads overlay is open it is the app's back listener. One back removes it and
     * the page beneath it, and shows no exit dialog.
     */
    @Test
    public void backOnAnOverlayClosesItToHome() {
        MainActivity main = main();
        main.bookmarksFragment.openUrl("https://example.com/1");
        main.downloadProgressButton.performClick();
        idle();
        DownloadsFragment downloads = (DownloadsFragment) main.fragmentManager.findFragmentByTag("Downloads");
        assertSame(downloads, VDApp.instance.onBackPressedListener);
        main.onBackPressed();
        idle();
        assertNull(main.fragmentManager.findFragmentByTag("Downloads"));
        assertNull(main.bookmarksFragment.page);
        assertNull(VDApp.instance.onBackPressedListener);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void backOnHomeAsksToExitWithOneDialog() {
        MainActivity main = main();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnCancle).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertSame(exit, ShadowDialog.getLatestDialog());
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btnOk).performClick();
        assertFalse(exit.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void cancelledResultOfRequest1552OffersToExit() {
        MainActivity main = main();
        main.onActivityResult(1552, Activity.RESULT_CANCELED, null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_app_text), ((TextView) offer.findViewById(R.id.content)).getText().toString());
        TextView exit = offer.findViewById(R.id.bt_delete);
        assertEquals("Exit", exit.getText().toString());
        offer.findViewById(R.id.bt_close).performClick();
        assertFalse(offer.isShowing());
        assertFalse(main.isFinishing());
        main.onActivityResult(1552, Activity.RESULT_CANCELED, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_delete).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void pagesGetAnEmptyAnswerFromFilteredHostsOnly() {
        MainActivity main = main();
        main.bookmarksFragment.adFilterStore.replace(Arrays.asList("ads.example.com"));
        main.bookmarksFragment.openUrl("https://example.com/");
        android.webkit.WebViewClient client = shadowOf(main.bookmarksFragment.page).getWebViewClient();
        WebResourceResponse blocked = client.shouldInterceptRequest(main.bookmarksFragment.page, request("https://ads.example.com/banner.js"));
        assertNotNull(blocked);
        assertEquals(-1, read(blocked));
        assertNull(client.shouldInterceptRequest(main.bookmarksFragment.page, request("https://example.com/video.js")));
    }

    /**
     * Reads one byte; -1 means the body is empty.
     */
    static int read(WebResourceResponse response) {
        try {
            return response.getData().read();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A minimal GET sub-frame request with no headers, enough to call shouldInterceptRequest
     * directly.
     */
    static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return false;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return new java.util.HashMap<>();
            }
        };
    }

    @Test
    public void failedUpdateKeepsTheFiltersAndRecordsNothing() {
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        settings.edit().putString("adFiltersUrl", server.origin() + "/missing.txt").commit();
        AdFilterStore store = new AdFilterStore();
        store.replace(Arrays.asList("old.example.com"));
        // The last argument is the day string the updater would record on success.
        new AdFilterUpdater(store, app, settings, "01 02 2026").run();
        assertEquals(new HashSet<>(Arrays.asList("old.example.com")), store.hosts);
        assertNull(settings.getString("adFiltersLastUpdated", null));
    }

    @Test
    public void filtersUpdateOnceADay() throws Exception {
        SharedPreferences settings = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // Built with the same "dd MM yyyy" pattern as the stored value, since the test compares
        // the strings exactly.
        String today = new SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(new Date());
        settings.edit().putString("adFiltersLastUpdated", today).commit();
        main();
        // A fixed wait: it only shows that no adfilters.txt appeared within half a second.
        Thread.sleep(500);
        assertFalse(new File(app.getFilesDir(), "adfilters.txt").exists());

        settings.edit().putString("adFiltersLastUpdated", "01 01 2000").commit();
        MainActivity main = main();
        waitFor(() -> today.equals(settings.getString("adFiltersLastUpdated", null)));
        assertEquals(new HashSet<>(Arrays.asList("ads.example.com", "tracker.example.net", "banners.example.org")),
                main.bookmarksFragment.adFilterStore.hosts);
        assertTrue(AdFilterStore.load(app).contains("tracker.example.net"));
    }

    @Test
    public void rateDialogClosesWithEitherButton() {
        MainActivity main = main();
        main.rateUsButton.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.findViewById(R.id.dialog_rating_rating_bar) instanceof CustomRatingBar);
        rate.findViewById(R.id.dialog_rating_button_positive).performClick();
        assertFalse(rate.isShowing());
        main.rateUsButton.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.dialog_rating_button_negative).performClick();
        assertFalse(again.isShowing());
    }

    @Test
    public void shareSendsTheMessageAndStoreLink() {
        MainActivity main = main();
        main.shareButton.performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.share_msg)
                        + "\nhttps://play.google.com/store/apps/details?id=com.welnofen.reeldownloader.alldownloader",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingsItemOpensSettingsWhoseSwitchStoresOnOrOff() {
        MainActivity main = main();
        idle();
        main.toolbar.getMenu().performIdentifierAction(R.id.nav_side_setting, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsAlls.class.getName(), opened.getComponent().getClassName());

        // The settings screen is built from the captured intent, as the system would start it.
        SettingsAlls settings = Robolectric.buildActivity(SettingsAlls.class, opened).setup().get();
        SwitchCompat vibrator = settings.findViewById(R.id.switch_vibrator);
        // With nothing stored the switch starts off. A click stores "on" in "settings", a new
        // SettingsAlls reads that back as checked, and a second click stores "off".
        assertFalse(vibrator.isChecked());
        vibrator.performClick();
        SharedPreferences stored = app.getSharedPreferences("settings", Context.MODE_PRIVATE);
        assertEquals("on", stored.getString("vibrator_Setting", null));
        assertTrue(Robolectric.buildActivity(SettingsAlls.class).setup().get().switchVibrator.isChecked());
        vibrator.performClick();
        assertEquals("off", stored.getString("vibrator_Setting", null));
    }
}
