// Stand-in for AdMob's AdListener (com.google.android.gms.ads): no ad service is reached here.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    /** What every load here ends in: no fill, told on the main thread after the call returns. */
    static void fail(AdListener listener) {
        if (listener != null) {
            listener.onAdFailedToLoad(LoadAdError.NO_FILL);
            listener.onAdFailedToLoad(new LoadAdError(LoadAdError.NO_FILL, "No ad to show", "stand-in"));
        }
    }

    static void post(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }
}
