/*
 * Ad listener that hides both banner areas and the banner text when a Google ad fails to load, so
 * no empty space stays on screen.
 */
package app.music.player;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;

public class AdFailureListener extends AdListener {
    public final AllSongActivity activity;

    public AdFailureListener(AllSongActivity allSongActivity) {
        this.activity = allSongActivity;
    }

    public void onAdFailedToLoad(int i) {
        this.activity.facebookAdLayout.setVisibility(View.GONE);
        this.activity.googleAdFrame.setVisibility(View.GONE);
        this.activity.facebookBannerText.setVisibility(View.GONE);
    }
}
