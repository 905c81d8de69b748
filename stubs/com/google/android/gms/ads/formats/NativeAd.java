// Stand-in for AdMob's NativeAd: only its Image, the asset type a native ad's icon has.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
