/*
 * Application object that stores itself in a static field, prepares an Intent aimed at
 * DownloadManager, starts the Mobile Ads SDK and owns a Volley request queue that is created on
 * first use. Each request added through addToRequestQueue passes through a URL rewriter that can
 * redirect calls meant for the video API origin to another origin.
 */
package com.welnofen.reeldownloader.alldownloader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.welnofen.reeldownloader.alldownloader.download_feature.DownloadManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class VDApp extends Application {

    /**
     * The video API's origin as the request lines name it; a "videoApiOrigin" entry in the
     * "settings" preferences sends those requests to another origin instead.
     */
    public static final String VIDEO_API_ORIGIN = "https://api.dailymotion.com";

    public RequestQueue requestQueue;
    /**
     * Set in onCreate, which Android runs before any activity, so other code can reach the
     * application object through it; before that it is null.
     */
    public static VDApp instance = null;
    public Intent downloadManagerIntent;
    public MainActivity.ActionListener onBackPressedListener;

    /**
     * The queue is built and started only on the first call; later calls just add the request to
     * the existing queue.
     */
    public void addToRequestQueue(StringRequest request, String tag) {
        if (requestQueue == null) {
            Context applicationContext = getApplicationContext();
            // Runs for every request and reads the preference each time, so a changed origin takes
            // effect without rebuilding the queue. With "videoApiOrigin" set to some origin O, a
            // request for VIDEO_API_ORIGIN + "/videos" goes to O + "/videos". URLs that do not
            // start with VIDEO_API_ORIGIN pass through unchanged.
            BasicNetwork network = new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    String origin = getSharedPreferences("settings", MODE_PRIVATE)
                            .getString("videoApiOrigin", VIDEO_API_ORIGIN);
                    return originalUrl.startsWith(VIDEO_API_ORIGIN)
                            ? origin + originalUrl.substring(VIDEO_API_ORIGIN.length()) : originalUrl;
                }
            }));
            // Responses are cached on disk in a "volley" folder under the app's cache directory.
            File cacheDir = new File(applicationContext.getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);
            requestQueue.start();
        }
        requestQueue.add(request);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        downloadManagerIntent = new Intent(getApplicationContext(), DownloadManager.class);

        final OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initStatus) { }
        };
        // The listener's body is empty, so the initialization status is not used.
        MobileAds.initialize(this, initListener);
    }
}
