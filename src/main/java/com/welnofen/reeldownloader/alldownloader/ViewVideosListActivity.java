/*
 * Hosts four video category tabs. A ViewPager shows one fragment per tab, and a TabLayout bound to
 * it takes its labels from the adapter's page titles. The adapter keeps fragments and titles in
 * two parallel lists, which onCreate fills in matching order. The screen also loads a banner ad
 * and wires a back image.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragments.FunFragment;
import app.fragments.LifeStyleFragment;
import app.fragments.MusicFragment;
import app.fragments.SportsFragment;
import app.video.download.ui.ads.AdsHelper;

import java.util.ArrayList;
import java.util.List;

public class ViewVideosListActivity extends AppCompatActivity {
    public ViewPager viewPager;
    public TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_videos_list);

        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.view_pager);

        // Each fragment is added with its title right after it, so index i of both lists describes
        // the same tab; position 2, for example, gives SportsFragment labelled "Sports". The order
        // here is the tab order.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new FunFragment());
        adapter.titles.add("Fun");
        adapter.fragments.add(new MusicFragment());
        adapter.titles.add("Music");
        adapter.fragments.add(new SportsFragment());
        adapter.titles.add("Sports");
        adapter.fragments.add(new LifeStyleFragment());
        adapter.titles.add("Fashion");

        viewPager.setAdapter(adapter);
        // Must follow setAdapter, because setupWithViewPager builds the tabs from the adapter's
        // count and page titles.
        tabLayout.setupWithViewPager(viewPager);

        FrameLayout adContainerView = findViewById(R.id.bannerContainer);
        AdsHelper.loadBanner(this, adContainerView);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back image behaves exactly like the system Back action.
                onBackPressed();
            }
        });

    }

    /**
     * getCount uses only the fragment list, so a fragment without a matching title would make
     * getPageTitle throw IndexOutOfBoundsException at that position.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        public final List<Fragment> fragments;
        public final List<String> titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList<>();
            this.titles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
