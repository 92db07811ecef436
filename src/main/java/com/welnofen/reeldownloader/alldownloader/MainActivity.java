/*
 * Runs the main screen of a browser-style video downloader. It holds a toolbar with a navigation
 * drawer, a search bar that turns input into a URL or a web search, a row of site shortcuts, a
 * trending-video grid loaded over the network, and a bottom bar that switches between browsing and
 * download views. A BookmarksFragment, found or added under tag "BM", owns the browser pages, and
 * most navigation ends in one of its calls. Download, history and Whatsapp panels are added to
 * main_content under tags and removed by tag. The back key checks those tags to choose between
 * returning home, delegating to VDApp's back listener, or offering an exit dialog.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.kikt.view.CustomRatingBar;

import app.ui.BannerSizeFunction;
import app.ui.SearchTextWatcher;
import app.ui.VideoListResponseListener;
import app.ui.VolleyErrorListener;
import app.ui.list.VideoListAdapter;
import app.ui.list.VideoSitesAdapter;
import app.ui.browser.AdFilterStore;
import app.ui.browser.AdFilterUpdater;
import app.ui.browser.BookmarksFragment;
import app.ui.download.fragments.DownloadsFragment;
import app.ui.util.DialogCallback;
import app.ui.util.DialogCancelListener;
import app.ui.util.DialogOkListener;
import app.video.download.ui.ads.AdsHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity
        implements View.OnClickListener, TextView.OnEditorActionListener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Whether the site shortcut row is shown; only the social menu button flips it, and it starts
     * false.
     */
    public boolean videoSitesVisible;
    /**
     * onActivityResult answers this request code with an exit prompt when the result is
     * RESULT_CANCELED.
     */
    private static final int PERMISSION_REQUEST_CODE_FROM_CLASS = 1552;
    /**
     * Data URI of the launching intent; onStart opens it in the browser fragment whenever it is
     * non-null.
     */
    public Uri intentUri;
    public FragmentManager fragmentManager;
    /**
     * Browser fragment added without a container id; it hides, pauses, resumes and shows its
     * current page as other views cover it.
     */
    public BookmarksFragment bookmarksFragment;

    public EditText searchEditText;
    public ImageView searchButton;
    public ImageView browserButton;
    public ImageView backButton;
    public ImageView socialMenuButton;
    public ImageView searchCancelButton;
    public ImageView downloadProgressButton;
    public ImageView galleryButton;
    public ImageView viewAllButton;
    public ImageView rateUsButton;
    public ImageView shareButton;

    public RelativeLayout homeContent;
    public RelativeLayout topBarIcons;

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    /**
     * Default shared preferences; the download buttons write "download" or "progress" under
     * "action" here before adding DownloadsFragment.
     */
    public SharedPreferences pref;
    /**
     * Built on the first showExitDialog call and reused afterwards.
     */
    public Dialog exitDialog;
    public Toolbar toolbar;
    public FrameLayout bannerContainer;

    // Show an ad on every third navigation
    public int adCounter = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before the content view is set, so this comes first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Fullscreen hides the status bar for the whole activity.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.navigation_drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        homeContent = findViewById(R.id.home_content);
        pref = PreferenceManager.getDefaultSharedPreferences(this);

        viewAllButton = findViewById(R.id.btnViewAll);
        socialMenuButton = findViewById(R.id.btn_menu_social);
        browserButton = findViewById(R.id.btnBrowser);
        downloadProgressButton = findViewById(R.id.btnPrgressDownload);
        galleryButton = findViewById(R.id.btnGalleryDownloaded);
        backButton = findViewById(R.id.btn_nav_back);
        rateUsButton = findViewById(R.id.btnrate_us);
        shareButton = findViewById(R.id.btn_share);
        topBarIcons = findViewById(R.id.top_bar_icons);

        intentUri = getIntent().getData();
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager still holds the fragment under "BM", so it is
        // reused instead of adding a second one.
        bookmarksFragment = (BookmarksFragment) getSupportFragmentManager().findFragmentByTag("BM");
        if (bookmarksFragment == null) {
            bookmarksFragment = new BookmarksFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(bookmarksFragment, "BM");
            transaction.commit();
        }

        searchCancelButton = findViewById(R.id.btn_search_cancel);
        searchCancelButton.setOnClickListener(this);
        searchButton = findViewById(R.id.btn_search);
        searchEditText = findViewById(R.id.et_search_bar);
        // Keeps the soft keyboard closed until the user taps the search bar.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SearchTextWatcher watcher = new SearchTextWatcher(this);
        searchEditText.addTextChangedListener(watcher);
        searchEditText.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);

        // Empty list handed to the response listener with this activity; setupDailymotionList
        // takes an activity and such a list to build the grid.
        ArrayList videos = new ArrayList();
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                "https://api.dailymotion.com/videos?fields=title,url,thumbnail_180_url,&sort=trending&limit=30",
                new VideoListResponseListener(this, videos), new VolleyErrorListener(this));

        // Volley runs the request on the app-wide queue under tag "my" and calls the listeners
        // later, so the grid is filled after onCreate returns.
        VDApp.instance.addToRequestQueue(stringRequest, "my");

        RecyclerView videoListRv = findViewById(R.id.rvVideoSitesList);
        // Horizontal row of site shortcuts; socialMenuButton toggles its visibility.
        videoListRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        videoListRv.setAdapter(new VideoSitesAdapter(this));

        drawerLayout = findViewById(R.id.drawer_layout);


        // Ties the drawer to the toolbar's navigation icon; syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.navigation_drawer);
        navigationView.setNavigationItemSelectedListener(this);

        bannerContainer = findViewById(R.id.main_banner_container);

        AdsHelper.loadBanner(this, bannerContainer);


        viewAllButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showToolbar();
                showHome();
                // Started with request code 123; onActivityResult reads the "uri" extra of a
                // RESULT_OK reply and opens it.
                Intent listofallvideos
                        = new Intent(MainActivity.this, ViewVideosListActivity.class);
                listofallvideos.putExtra("uri", "uri");
                startActivityForResult(listofallvideos, 123);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        videoSitesVisible = false;
        socialMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // INVISIBLE keeps the row's layout space, so the content below does not shift when
                // it toggles.
                if (videoSitesVisible) {
                    findViewById(R.id.rvVideoSitesList).setVisibility(View.INVISIBLE);
                    socialMenuButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_world_type));
                    videoSitesVisible = false;
                } else {
                    findViewById(R.id.rvVideoSitesList).setVisibility(View.VISIBLE);
                    socialMenuButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_close));
                    videoSitesVisible = true;
                }
            }
        });

        downloadProgressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download progress view; unlike the gallery button this path does not
                // call maybeShowAd.
                toolbar.setVisibility(View.VISIBLE);
                showDownloads();
            }
        });

        browserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showToolbar();
                showHome();
            }
        });


        galleryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Highlights the gallery icon and resets the others, except the rate icon, which
                // this path leaves unchanged.
                browserButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_home));
                viewAllButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_all_video_white));
                downloadProgressButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_downloads));
                galleryButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_cloud_download_selected));

                // Clears any open panel first, so the new DownloadsFragment does not stack on an
                // earlier one under the same tag.
                removeDownloadsFragment();
                removeHistoryFragment();
                removeWhatsappFragment();

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("action", "download");
                editor.apply();

                Log.d("downloadClicked: ", "inside download click after null");

                // The browser page is hidden and paused while DownloadsFragment covers it;
                // showHome resumes and shows it again.
                bookmarksFragment.hideCurrentPage();
                bookmarksFragment.pauseCurrentPage();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.main_content, new DownloadsFragment(), "Downloads");
                transaction.commit();
                maybeShowAd();
            }
        });

        rateUsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRating(MainActivity.this);
            }
        });

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only the settings item is handled; returning false leaves the click unconsumed.
                if (item.getItemId() == R.id.nav_side_setting) {

                    startActivity(new Intent(MainActivity.this, SettingsAlls.class));
                }

                return false;
            }
        });

    }

    /**
     * Does nothing when no fragment has this tag; commit only schedules the removal, which runs
     * later on the main thread.
     */
    public final void removeDownloadsFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("Downloads");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public final void removeHistoryFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("History");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    public final void removeWhatsappFragment() {
        Fragment fragment = fragmentManager.findFragmentByTag("Whatsapp");
        if (fragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commit();
        }
    }

    /**
     * Makes the top bar icons visible, then branches on which tagged fragments exist. With no
     * Downloads, History or Whatsapp panel: a Settings fragment sends the back press to VDApp's
     * listener and reshows the browser page; otherwise a set listener gets it; otherwise the exit
     * dialog opens. With a panel open, the listener gets it and showHome runs, which also counts
     * toward maybeShowAd. The Settings and panel branches call the listener without checking it,
     * so it is expected to be set while those fragments exist.
     */
    @Override
    public void onBackPressed() {

        topBarIcons.setVisibility(View.VISIBLE);

        if (fragmentManager.findFragmentByTag("Downloads") == null &&
                fragmentManager.findFragmentByTag("History") == null &&
                fragmentManager.findFragmentByTag("Whatsapp") == null) {
            if (fragmentManager.findFragmentByTag("Settings") != null) {
                VDApp.instance.onBackPressedListener.onBackPressed();
                bookmarksFragment.showCurrentPage();
            } else if (VDApp.instance.onBackPressedListener != null) {
                VDApp.instance.onBackPressedListener.onBackPressed();
                topBarIcons.setVisibility(View.VISIBLE);
            } else {
                showExitDialog();
            }
        } else {
            VDApp.instance.onBackPressedListener.onBackPressed();
            // A result of 0 from showCurrentPage makes the top bar icons visible again.
            if (bookmarksFragment.showCurrentPage() == 0) {
                topBarIcons.setVisibility(View.VISIBLE);
            }
            showHome();
        }


    }

    public static void showRating(MainActivity mainActivity) {
        mainActivity.showRatingDialog();
    }

    /**
     * Builds the video grid: a vertical SpannedGridLayoutManager with 4 spans, each item's span
     * size taken from BannerSizeFunction. Stable item order lets the manager keep positions across
     * layouts.
     */
    public static void setupDailymotionList(MainActivity mainActivity, ArrayList videos) {

        RecyclerView videosListRecyclerView = mainActivity.findViewById(R.id.rvDailymotion);

        SpannedGridLayoutManager layoutManager = new SpannedGridLayoutManager(SpannedGridLayoutManager.Orientation.VERTICAL, 4);
        layoutManager.setItemOrderIsStable(true);
        layoutManager.setSpanSizeLookup(new SpannedGridLayoutManager.SpanSizeLookup(new BannerSizeFunction(mainActivity)));
        layoutManager.requestLayout();

        videosListRecyclerView.setLayoutManager(layoutManager);

        VideoListAdapter adapter = new VideoListAdapter(mainActivity, videos);
        videosListRecyclerView.setAdapter(adapter);
    }


    public interface ActionListener {
        void onBackPressed();
    }

    /**
     * The first call builds a full-screen translucent dialog with a banner ad and cancel and OK
     * buttons sharing an empty DialogCallback. Later calls only reshow the cached dialog when it
     * is hidden, so the banner loads once.
     */
    public void showExitDialog() {
        if (exitDialog == null) {
            DialogCallback dCallback = new DialogCallback() {
            };

            View viewAlertExitDialog = LayoutInflater.from(this).inflate(R.layout.all_downloader_exit_dialog, null);
            Dialog dialogExit = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
            Window window = dialogExit.getWindow();
            WindowManager.LayoutParams wlp = window.getAttributes();

            wlp.gravity = Gravity.CENTER;
            // Clearing FLAG_DIM_BEHIND keeps the screen behind the dialog from darkening.
            wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogExit.setCancelable(true);
            dialogExit.setContentView(viewAlertExitDialog);
            AdsHelper.loadBanner(this, viewAlertExitDialog.findViewById(R.id.framlayoutAds));


            View btnCancle = viewAlertExitDialog.findViewById(R.id.btnCancle);
            View btnOk = viewAlertExitDialog.findViewById(R.id.btnOk);
            btnCancle.setOnClickListener(new DialogCancelListener(dialogExit, dCallback));
            btnOk.setOnClickListener(new DialogOkListener(dialogExit, dCallback));

            exitDialog = dialogExit;
            exitDialog.show();
        } else if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    /**
     * Returns to browsing: highlights the home icon, resumes and shows the current browser page,
     * drops every panel, shows the toolbar, clears the search text and sends the browser to its
     * home page. It also counts toward maybeShowAd.
     */
    public final void showHome() {

        rateUsButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_rate));
        browserButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_purple));
        viewAllButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_all_video_white));
        downloadProgressButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_downloads));
        galleryButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_cloud_download));

        bookmarksFragment.resumeCurrentPage();
        bookmarksFragment.showCurrentPage();

        removeDownloadsFragment();
        removeHistoryFragment();
        removeWhatsappFragment();
        showToolbar();

        searchEditText.getText().clear();
        // On the UI thread, hideTopBar hides the icons at once, and the next line makes them
        // visible again.
        hideTopBar().showHomePage();
        topBarIcons.setVisibility(View.VISIBLE);

        maybeShowAd();
    }

    /**
     * adCounter starts at 3, so the first call shows an ad and resets it to 1. The next two calls
     * raise it to 2 and 3, and the fourth shows again: ads appear on calls 1, 4, 7 and so on.
     */
    public final void maybeShowAd() {
        if (adCounter == 3) {
            AdsHelper.getInstance(this).showAd();
            adCounter = 1;
        } else {
            adCounter++;
        }
    }

    /**
     * Like the gallery button but stores "progress", leaves the downloads icon as it is and shows
     * no ad.
     */
    public final void showDownloads() {
        rateUsButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_rate));
        browserButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_home));
        viewAllButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_all_video_white));
        galleryButton.setImageDrawable(getResources().getDrawable(R.drawable.icon_cloud_download));

        removeDownloadsFragment();
        removeHistoryFragment();
        removeWhatsappFragment();

        SharedPreferences.Editor editor = pref.edit();
        editor.putString("action", "progress");
        editor.apply();

        Log.d("downloadClicked: ", "inside download click after null");

        bookmarksFragment.hideCurrentPage();
        bookmarksFragment.pauseCurrentPage();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.main_content, new DownloadsFragment(), "Downloads");
        transaction.commit();
    }

    /**
     * The search button turns the bar's text into a URL and opens it in the browser; the cancel
     * button only clears the text.
     */
    @Override
    public void onClick(View view) {
        String query;
        switch (view.getId()) {
            case R.id.btn_search:

                query = searchEditText.getText().toString();
                if (Patterns.WEB_URL.matcher(query).matches()) {
                    if (!query.startsWith("http")) {
                        query = "http://" + query;
                    }
                } else {
                    query = "https://google.com/search?q=" + Uri.encode(query);
                }
                hideTopBar().openUrl(query);
                break;
            case R.id.btn_search_cancel:
                searchEditText.getText().clear();
                break;
        }
    }

    /**
     * Same query handling as the search button, but only for the Go action. Returning false leaves
     * the event unconsumed, so the editor's default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            String query = searchEditText.getText().toString();

            if (Patterns.WEB_URL.matcher(query).matches()) {
                if (!query.startsWith("http")) {
                    query = "http://" + query;
                }
            } else {
                query = "https://google.com/search?q=" + Uri.encode(query);
            }
            hideTopBar().openUrl(query);
        }
        return false;
    }

    /**
     * runOnUiThread applies the change at once when called on the UI thread and posts it
     * otherwise. The fragment is returned so callers can chain openUrl or showHomePage.
     */
    public BookmarksFragment hideTopBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                topBarIcons.setVisibility(View.GONE);
            }
        });
        return bookmarksFragment;
    }


    /**
     * The dialog cannot be cancelled by back or an outside touch, so only its two buttons close
     * it. Both just dismiss it, and the star listener does nothing.
     */
    public void showRatingDialog() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.rating_dialog_layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        TextView btPositive = dialog.findViewById(R.id.dialog_rating_button_positive);
        TextView btNegative = dialog.findViewById(R.id.dialog_rating_button_negative);

        CustomRatingBar ratingBar = dialog.findViewById(R.id.dialog_rating_rating_bar);

        ratingBar.setOnStarChangeListener(new CustomRatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(int maxStars, float stars) {
            }
        });


        btPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        return true;
    }

    /**
     * Sends a plain-text share intent: the share message, a newline, then a Play Store link built
     * from this app's package name.
     */
    public void shareApp() {
        String shareBody = getString(R.string.share_msg);
        String url = "https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent myIntent = new Intent();
        myIntent.setAction(Intent.ACTION_SEND);
        myIntent.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + url);
        myIntent.setType("text/plain");

        startActivity(myIntent);
    }

    /**
     * Opens intentUri on every start while it is set, then refreshes ad filters at most once per
     * day. Today's date, formatted as "dd MM yyyy", is compared with the stored last-update string
     * in the "settings" preferences. A missing value reads as "", so it never matches and the
     * first start always updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (intentUri != null) {
            bookmarksFragment.openUrl(intentUri.toString());
        }
        // Refresh the ad filters at most once a day
        AdFilterStore adFilterStore = bookmarksFragment.adFilterStore;
        Context activity = bookmarksFragment.getActivity();
        SharedPreferences settings = activity.getSharedPreferences("settings", Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("dd MM yyyy", Locale.getDefault()).format(new Date());
        Log.d("VDDebug", "update: " + today + " "
                + settings.getString(activity.getString(R.string.adFiltersLastUpdated), ""));
        if (!today.equals(settings.getString(activity.getString(R.string.adFiltersLastUpdated), ""))) {
            // Receives today's string along with the filter store and settings.
            new AdFilterUpdater(adFilterStore, activity, settings, today).start();
        }
    }

    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Reuses the delete-video dialog layout as an exit prompt: the delete button is relabelled
        // "Exit" and finishes the activity, and close only dismisses.
        if (requestCode == PERMISSION_REQUEST_CODE_FROM_CLASS && resultCode == RESULT_CANCELED) {

            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_delete_video);

            ImageView icon = dialog.findViewById(R.id.icon);

            TextView content = dialog.findViewById(R.id.content);
            Button btClose = dialog.findViewById(R.id.bt_close);
            Button btDelete = dialog.findViewById(R.id.bt_delete);
            btDelete.setText("Exit");
            icon.setImageResource(R.drawable.ic_smile_icon);
            content.setText(R.string.exit_app_text);

            btClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            btDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    finish();
                }
            });

            dialog.show();
        }
        // On RESULT_OK from the video list, the returned "uri" goes into the search bar and opens
        // in the browser.
        if (resultCode == RESULT_OK && requestCode == 123) {
            EditText editText = findViewById(R.id.et_search_bar);
            editText.setText(intent.getStringExtra("uri"));
            hideTopBar().openUrl(intent.getStringExtra("uri"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Makes the top bar icons visible on every resume, undoing any hideTopBar from before the
     * pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        topBarIcons.setVisibility(View.VISIBLE);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }
}
