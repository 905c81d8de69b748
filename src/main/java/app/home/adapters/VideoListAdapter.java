/*
 * Shows a mixed list in which each entry is either a VideoData theme or a loaded native ad,
 * choosing the layout and the binding by the entry's type. updateItems copies the theme list into
 * videos, takes the mixed list as items, and redraws. Theme taps pass the whole mixed list and the
 * position to the VideoSelectListener, while ad cells register their views with the ad view once
 * when created and get the ad's assets on each bind.
 */
package app.home.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.music.callback.VideoSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the video theme list. Items that are {@link UnifiedNativeAd}s
 * are shown as native ads between the themes.
 */
public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;
    /**
     * Mixed entries; anything that is not a UnifiedNativeAd is bound as VideoData.
     */
    public List<Object> items;
    /**
     * Copy of the last theme list, used for the count only when items is null.
     */
    public List<VideoData> videos = new ArrayList<>();
    public VideoSelectListener listener;

    public VideoListAdapter(Activity activity, VideoSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // 1 selects the ad layout, 0 the theme layout.
        return items.get(position) instanceof UnifiedNativeAd ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0:
                View videoItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_list_adapter, parent, false);
                viewHolder = new VideoHolder(videoItemView);
                break;
            case 1:
                View unifiedNativeLayoutView = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.google_native, parent, false);
                viewHolder = new NativeAdHolder(unifiedNativeLayoutView);
                break;
            // getItemViewType returns only 0 or 1, so this case is a fallback to the theme layout.
            default:
                View def = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_list_adapter, parent, false);
                viewHolder = new VideoHolder(def);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            UnifiedNativeAd ad = (UnifiedNativeAd) items.get(position);
            NativeAdHolder ad_holder = (NativeAdHolder) holder;

            UnifiedNativeAdView adView = ad_holder.adView;
            // The holder starts hidden until an ad is bound.
            adView.setVisibility(View.VISIBLE);

            VideoController videoController = ad.getVideoController();
            // A new callback is set on each bind, replacing the ad's earlier one.
            videoController.setVideoLifecycleCallbacks(new AdVideoCallback(this));

            // Video ads use the media view and hide the static image; other ads do the opposite.
            if (videoController.hasVideoContent()) {

                adView.setMediaView(ad_holder.mediaView);
                ad_holder.imageView.setVisibility(View.GONE);

            } else {
                adView.setImageView(ad_holder.imageView);
                ad_holder.mediaView.setVisibility(View.GONE);

                try {
                    // Any failure here, such as an ad with no images, leaves the image empty.
                    ad_holder.imageView.setImageDrawable(ad.getImages().get(0).getDrawable());
                } catch (Exception ignored) {}
            }

            ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) adView.getBodyView()).setText(ad.getBody());
            ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

            // Called after the asset views are filled, which registers the ad with its view.
            adView.setNativeAd(ad);

        } else {

            VideoHolder videoHolder = (VideoHolder) holder;
            DisplayMetrics displaymetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            // Every non-ad entry is cast to VideoData, so items must hold only these two types.
            VideoData data = (VideoData) items.get(position);
            Glide.with(activity).load(data.getMediaTable()).placeholder(R.drawable.gradient1).into(videoHolder.thumbView);
            videoHolder.titleView.setText(data.getName());

            videoHolder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole mixed list goes to the listener, so its positions count ad entries
                    // too.
                    listener.onObjectListPicked(items, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {

        if (items != null)
            return items.size();
        else
            return videos.size();

    }

    public class VideoHolder extends RecyclerView.ViewHolder {

        public ImageView thumbView;
        public TextView titleView;

        public VideoHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.iv_theme_image);
            titleView = view.findViewById(R.id.tv_theme_name);

        }
    }

    public class NativeAdHolder extends RecyclerView.ViewHolder {

        public final MediaView mediaView;
        public final ImageView imageView;
        public UnifiedNativeAdView adView;

        public NativeAdHolder(View view) {
            super(view);
            mediaView = view.findViewById(R.id.ad_media);
            imageView = view.findViewById(R.id.ad_image);
            adView = view.findViewById(R.id.ad_view);
            // Hidden until onBindViewHolder gives it an ad.
            adView.setVisibility(View.GONE);


            final MediaView adMediaView = adView.findViewById(R.id.ad_media);
            adMediaView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View view, View view1) {

                    if (view1 instanceof ImageView) {
                        ImageView imageView = (ImageView) view1;
                        // Images added into the media view keep their aspect ratio.
                        imageView.setAdjustViewBounds(true);
                    }
                }

                @Override
                public void onChildViewRemoved(View view, View view1) {

                }
            });
            // Registers the media view once per holder; binding later registers it again for video
            // ads or the image view for the rest.
            adView.setMediaView(adMediaView);


            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            // The asset views are registered here so that onBindViewHolder can fetch them back and
            // set their text.
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));


        }
    }

    public void updateItems(final List<VideoData> videosList, final List<Object> mList) {

        videos.clear();
        videos.addAll(videosList);

        // items keeps the caller's own list, while videos holds a copy.
        items = mList;
        notifyDataSetChanged();
    }

}
