/*
 * Ad listener for the download screen that keeps its activity and, when an ad fails to load, only
 * hands the LoadAdError on to the base AdListener.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.daltenix.videomaker.mvmaster.activity.VideoDownloadActivity;

public class DownloadAdListener extends AdListener {

    public final VideoDownloadActivity activity;

    public DownloadAdListener(VideoDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
    }
}
