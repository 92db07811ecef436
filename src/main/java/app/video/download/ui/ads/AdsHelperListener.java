package app.video.download.ui.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

/**
 * Keeps the shared full screen ad loading: once one is closed, the next is asked for.
 */
public class AdsHelperListener extends AdListener {
    public final AdsHelper adsHelper;

    public AdsHelperListener(AdsHelper adsHelper) {
        this.adsHelper = adsHelper;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.d(adsHelper.tag, "onAdFailedToLoad(): " + errorCode);
    }

    @Override
    public void onAdClosed() {
        adsHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
