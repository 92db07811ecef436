/*
 * Ad listener for the splash screen that logs under the tag "Interstitial" when an ad loads and
 * does nothing when it closes. It holds the SplashActivity passed in.
 */
package app.ui;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.welnofen.reeldownloader.alldownloader.SplashActivity;

/**
 * Listener for listening ad events
 */
public class InterstitialAdListener extends AdListener {

    public final SplashActivity activity;

    @Override
    public void onAdLoaded() {
        Log.d("Interstitial", "loaded");
    }

    @Override
    public void onAdClosed() {
    }

    public InterstitialAdListener(SplashActivity activity) {
        this.activity = activity;
    }
}
