package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the Google Mobile Ads SDK: the state handed over when initialisation completes.
 */
public interface InitializationStatus {
}
