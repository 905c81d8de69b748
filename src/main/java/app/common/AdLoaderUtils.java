package app.common;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Loads one ad through an AdLoader with a plain request.
 */
public class AdLoaderUtils {

    /**
     * A new request with no extras is built on every call; the result goes to the loader's own
     * listeners.
     */
    public static void load(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
