/*
 * RecyclerView adapter for the home screen's category row, where each entry shows a circular
 * thumbnail loaded with Glide and the category name. It keeps two lists: allItems is the full
 * source, and items is the displayed list that CategoryFilter replaces. Taps go through
 * CategoryClickListener to the VideoSelectListener.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.callback.VideoSelectListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter {

    /**
     * Displayed list that getItemCount and onBindViewHolder read, so rows appear only once it is
     * filled and the adapter is notified.
     */
    public List<VideoData> items = new ArrayList<>();
    /**
     * Source list read by CategoryFilter; if only items is filled, any filter run, even with an
     * empty query, leaves the displayed list empty.
     */
    public List<VideoData> allItems = new ArrayList<>();
    public Activity activity;
    public VideoSelectListener itemListener;

    public HomeCategoryAdapter(Activity activity, VideoSelectListener itemListener) {
        this.activity = activity;
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HomeCategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_theme_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        HomeCategoryViewHolder videoHolder = (HomeCategoryViewHolder) holder;
        final VideoData data = items.get(position);

        // DiskCacheStrategy.ALL keeps both the original and the resized image in Glide's disk
        // cache, so rows that scroll back into view do not fetch the image again.
        Glide.with(activity).load(data.getMediaTable())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.app_icon)
                .into(videoHolder.image);

        videoHolder.title.setText(data.getCategory());

        videoHolder.image.setOnClickListener(new CategoryClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class HomeCategoryViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView image;
        public TextView title;

        public HomeCategoryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_theme_image);
            title = itemView.findViewById(R.id.tv_theme_name);
        }

    }

}
