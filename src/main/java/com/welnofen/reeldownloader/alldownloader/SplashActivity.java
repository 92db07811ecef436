/*
 * Shows a full-screen splash with a banner ad and keeps its start button disabled and half
 * transparent for four seconds while an animation and a spinner run, then enables it. Tapping the
 * button either asks for storage permission, whose outcome SplashNavigationListener handles, or
 * goes straight to MainActivity. onCreate requests an interstitial ad so that
 * proceedToMainActivity can show it after MainActivity has started. proceedToMainActivity also
 * asks the shared AdsHelper for its next ad and closes this screen.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nabinbhandari.android.permissions.Permissions;

import app.ui.InterstitialAdListener;
import app.ui.SplashNavigationListener;
import app.video.download.ui.ads.AdsHelper;
import app.video.download.ui.ads.AdsHelperListener;

public class SplashActivity extends AppCompatActivity {
    public Button startButton;
    public InterstitialAd interstitialAd;
    public LottieAnimationView videosFoundAnimation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because Android throws once the
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        FrameLayout adContainerView = findViewById(R.id.bannerContainer);
        AdsHelper.loadBanner(this, adContainerView);

        startButton = findViewById(R.id.btnStart);
        // All four properties are turned off so the button neither looks active nor reacts to
        // taps, focus or keys until the delayed task below restores them.
        startButton.setAlpha(0.5f);
        startButton.setClickable(false);
        startButton.setFocusable(false);
        startButton.setEnabled(false);
        videosFoundAnimation = findViewById(R.id.videosFoundHUD);

        // Wait for 4 seconds before enabling and showing the button
        new Handler().postDelayed(new Runnable() {
            // Runs on the main thread 4000 ms after onCreate. The spinner is set to GONE and gives
            // up its space, while the animation only becomes INVISIBLE and keeps its place in the
            // layout.
            @Override
            public void run() {
                startButton.setAlpha(1f);
                startButton.setClickable(true);
                startButton.setEnabled(true);
                startButton.setFocusable(true);
                videosFoundAnimation.setVisibility(View.INVISIBLE);
                findViewById(R.id.spin_kit).setVisibility(View.GONE);
            }
        }, 4000);
        // Below API 23 (M), permissions are granted at install, so only newer devices are checked.
        // Only WRITE_EXTERNAL_STORAGE is tested, although the request asks for both read and
        // write.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Check whether storage permission is granted before you start the code
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && ContextCompat.checkSelfPermission(SplashActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    requestStoragePermissions(SplashActivity.this);
                else
                    proceedToMainActivity(SplashActivity.this);
            }
        });

        // Load the full screen ad
        interstitialAd = new InterstitialAd(this);
        // The ad loads asynchronously, so proceedToMainActivity shows it only if isLoaded()
        // reports it ready; otherwise the user moves on without an ad.
        interstitialAd.setAdUnitId(getResources().getString(R.string.admob_intersitital));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new InterstitialAdListener(SplashActivity.this));
    }

    /**
     * Static so that it can be called with the activity passed in. SplashNavigationListener
     * receives the permission result and holds the activity to act on it.
     */
    public static void requestStoragePermissions(SplashActivity activity) {
        Permissions.check(activity,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                null,
                null,
                new SplashNavigationListener(activity));
    }


    /**
     * MainActivity is started before the ad is shown, so the interstitial appears above the new
     * screen and closing it reveals MainActivity. finish() comes last, so Back from MainActivity
     * does not return here. activity.interstitialAd must already be set, which onCreate does.
     */
    public static void proceedToMainActivity(SplashActivity activity) {
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        if (activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
        // Request the next interstitial ad
        AdsHelper adsHelper = AdsHelper.getInstance(activity);
        // Sends a fresh request on AdsHelper's own interstitial and logs it under AdsHelper's tag;
        // AdsHelperListener is attached after the request.
        adsHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
        Log.d(adsHelper.tag, "loadNewAd(): New Ad Request");
        adsHelper.interstitialAd.setAdListener(new AdsHelperListener(adsHelper));
        activity.finish();

    }

}
