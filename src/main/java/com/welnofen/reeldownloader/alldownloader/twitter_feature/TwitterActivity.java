package com.welnofen.reeldownloader.alldownloader.twitter_feature;

import com.welnofen.reeldownloader.alldownloader.R;

/**
 * The Twitter link screen: the TikTok screen with Twitter's name, icon and app.
 */
public class TwitterActivity extends TikTokActivity {

    @Override
    public String appName() {
        return "Twitter";
    }

    @Override
    public int appIcon() {
        return R.drawable.twitter;
    }

    @Override
    public String appPackage() {
        return "com.twitter.android";
    }
}
