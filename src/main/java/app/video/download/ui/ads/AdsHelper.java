package app.video.download.ui.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.welnofen.reeldownloader.alldownloader.R;

/**
 * The app's ads: one shared full screen ad, kept loading, and banners put into the containers that
 * the screens give.
 */
public class AdsHelper {
    public static AdsHelper instance;
    public final String tag = "AdsHelper";
    public final InterstitialAd interstitialAd;

    public AdsHelper(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.admob_intersitital));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdsHelperListener(this));
    }

    public static AdsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdsHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Shows the full screen ad when one has loaded; otherwise the screen goes on without one.
     */
    public void showAd() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d(tag, "showAd(): no ad loaded");
        }
    }

    public static void loadBanner(Activity activity, FrameLayout container) {
        AdView adView = new AdView(activity);
        adView.setAdUnitId(activity.getString(R.string.admob_banner));
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
