// Stand-in for AdMob's InterstitialAd: never loaded, its loads fail (no fill).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.post(() -> AdListener.fail(listener));
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing, while the library displays a loaded ad full screen.
     */
    public void show() {
    }
}
