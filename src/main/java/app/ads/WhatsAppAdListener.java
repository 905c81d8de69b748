/*
 * When a Google ad fails to load in the WhatsApp status activity, hides both the Facebook and the
 * Google ad containers and shows the Facebook ad text in their place.
 */
package app.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.daltenix.videomaker.mvmaster.activity.VideoWhatsAppStatusActivity;

public class WhatsAppAdListener extends AdListener {
    public final VideoWhatsAppStatusActivity activity;

    public WhatsAppAdListener(VideoWhatsAppStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        activity.facebookAdLayout.setVisibility(View.GONE);
        activity.googleAdFrame.setVisibility(View.GONE);
        activity.facebookAdText.setVisibility(View.VISIBLE);
    }
}
