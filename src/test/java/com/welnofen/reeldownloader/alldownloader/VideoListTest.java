/*
 * Each test builds MainActivity or ViewVideosListActivity, waits until their lists fill from the
 * video API's answers, and then checks the items, the grid's geometry and what a tapped item does.
 * A pick, whether from the home grid or from the all-videos screen through an activity result,
 * puts the video's page URL into MainActivity's search field and loads it in the bookmarks
 * fragment's page. The last test points the app at an address that refuses connections and checks
 * that both screens still work with empty lists.
 */
package com.welnofen.reeldownloader.alldownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.fragments.FunFragment;
import app.model.VideoItem;
import app.ui.list.VideoPickerAdapter;

/**
 * The video lists from the video API, answered by the stand-in server's catalogue.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest extends AppTestSupport {

    @Test
    public void homeGridShowsTrendingVideosAndItsDownloadButtonOpensOne() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rvDailymotion);
        waitFor(() -> grid.getChildCount() > 0);
        assertTrue(grid.getLayoutManager() instanceof SpannedGridLayoutManager);
        // The trending answer holds 13 videos, the same count the Fun tab shows below.
        assertEquals(13, grid.getAdapter().getItemCount());
        View first = grid.getChildAt(0);
        assertEquals("Summer hits live from the beach café", ((TextView) first.findViewById(R.id.txtTitle)).getText().toString());
        // 2 of the grid's 4 spans across and down.
        assertEquals(grid.getWidth() / 4 * 2, first.getWidth());
        // Dividing before multiplying matches the layout manager, which rounds the cell size down
        // first: a 1001-pixel grid gives 250-pixel cells and a 500-pixel item. The item is square,
        // and the second item sits just right of the first.
        assertEquals(first.getWidth(), first.getHeight());
        assertEquals(first.getRight(), grid.getChildAt(1).getLeft());

        first.findViewById(R.id.imgDownload).performClick();
        // The download icon does not download here: it puts the item's page URL in the search
        // field and loads it.
        assertEquals("https://www.dailymotion.com/video/x1mus01", main.searchEditText.getText().toString());
        assertEquals("https://www.dailymotion.com/video/x1mus01", shadowOf(main.bookmarksFragment.page).getLastLoadedUrl());
    }

    @Test
    public void allVideosTabsFillFromTheirOwnRequestsAndAPickOpensInMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.viewAllButton.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        // The test later hands the result back with receiveResult against this same intent, as the
        // framework would.
        assertEquals(123, opened.requestCode);
        ViewVideosListActivity all = Robolectric.buildActivity(ViewVideosListActivity.class, opened.intent).setup().get();
        ViewVideosListActivity.TabPagerAdapter tabs = (ViewVideosListActivity.TabPagerAdapter) all.viewPager.getAdapter();
        assertEquals(Arrays.asList("Fun", "Music", "Sports", "Fashion"), tabs.titles);
        List<List<String>> titles = new ArrayList<>();
        for (int tab = 0; tab < 4; tab++) {
            // Selecting each tab first makes sure its page's view exists before the grid is read.
            all.viewPager.setCurrentItem(tab);
            RecyclerView grid = tabs.fragments.get(tab).getView().findViewById(R.id.recyclerView);
            waitFor(() -> grid.getChildCount() > 0);
            List<String> tabTitles = new ArrayList<>();
            for (VideoItem item : ((VideoPickerAdapter) grid.getAdapter()).items) {
                tabTitles.add(item.title);
            }
            titles.add(tabTitles);
        }
        // Fun has all 13 trending videos, while Music, Sports and Fashion hold only their matching
        // entries.
        assertEquals(13, titles.get(0).size());
        assertEquals("Summer hits live from the beach café", titles.get(0).get(0));
        assertEquals(Arrays.asList("Summer hits live from the beach café", "Fashion week runway soundtrack",
                "Piano cover of a film theme", "Street fashion and the songs behind it"), titles.get(1));
        assertEquals(Arrays.asList("Last minute goal in the cup final", "Marathon highlights",
                "Skateboard tricks of the year"), titles.get(2));
        assertEquals(Arrays.asList("Fashion week runway soundtrack", "Street fashion and the songs behind it"), titles.get(3));

        RecyclerView fashion = tabs.fragments.get(3).getView().findViewById(R.id.recyclerView);
        // Child 1 of the Fashion grid is its second title; tapping its picture finishes the screen
        // with RESULT_OK and a result intent.
        fashion.getChildAt(1).findViewById(R.id.imageBackground).performClick();
        assertTrue(all.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(all).getResultCode());
        Intent result = shadowOf(all).getResultIntent();
        // Delivers that result to MainActivity, which loads the picked video just as the home
        // grid's download icon does.
        shadowOf(main).receiveResult(opened.intent, Activity.RESULT_OK, result);
        assertEquals("https://www.dailymotion.com/video/x1mus04", main.searchEditText.getText().toString());
        assertEquals("https://www.dailymotion.com/video/x1mus04", shadowOf(main.bookmarksFragment.page).getLastLoadedUrl());
    }

    @Test
    public void backClosesAllVideos() {
        ViewVideosListActivity all = Robolectric.buildActivity(ViewVideosListActivity.class).setup().get();
        all.findViewById(R.id.imgBack).performClick();
        assertTrue(all.isFinishing());
    }

    @Test
    public void serverDownLeavesTheListsEmptyAndTheScreensUsable() throws Exception {
        // Port 1 on the loopback address, where nothing is expected to listen, so every request
        // fails.
        pointAppAt(app, "http://127.0.0.1:1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewVideosListActivity all = Robolectric.buildActivity(ViewVideosListActivity.class).setup().get();
        // Twenty rounds of running main looper work and sleeping 50 ms, about one second in all,
        // give the failing background requests time to report back; no condition is awaited
        // because nothing should appear.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A failed request leaves the adapter unset rather than setting an empty one.
        assertNull(((RecyclerView) main.findViewById(R.id.rvDailymotion)).getAdapter());
        FunFragment fun = (FunFragment) ((ViewVideosListActivity.TabPagerAdapter) all.viewPager.getAdapter()).fragments.get(0);
        assertNull(((RecyclerView) fun.view.findViewById(R.id.recyclerView)).getAdapter());

        main.searchEditText.setText("cats");
        main.searchButton.performClick();
        // Search does not need the server: the typed text becomes a Google search URL loaded in
        // the page.
        assertEquals("https://google.com/search?q=cats", shadowOf(main.bookmarksFragment.page).getLastLoadedUrl());
    }
}
