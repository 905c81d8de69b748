/*
 * RecyclerView adapter that lists video themes. Each row loads the item's media thumbnail with
 * Glide and shows the item's name. Callers fill the public items list directly. A tap on a
 * thumbnail goes through ThemeClickListener, which passes the whole list and the tapped position
 * to the VideoSelectListener.
 */
package app.home.adapters;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.music.callback.VideoSelectListener;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.util.ArrayList;
import java.util.List;

public class AllVideoAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty, and getItemCount and binding read only this list, so callers must notify the
     * adapter after they change or replace it.
     */
    public List<VideoData> items = new ArrayList<>();
    public Activity activity;
    public VideoSelectListener itemListener;

    public AllVideoAdapter(Activity activity, VideoSelectListener itemListener) {
        this.activity = activity;
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AllVideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllVideoViewHolder videoHolder = (AllVideoViewHolder) holder;

        DisplayMetrics displayMetric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetric);

        VideoData data = items.get(position);


        Glide.with(activity).load(data.getMediaTable())
                .placeholder(R.drawable.gradient1)
                .into(videoHolder.image);

        videoHolder.name.setText(data.getName());

        // A new listener is made on each bind and keeps the position from that bind, so a click
        // reports the position the row had when it was last bound.
        videoHolder.image.setOnClickListener(new ThemeClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the thumbnail and name views, looked up once when the row layout is inflated so
     * binding does not search the view tree again.
     */
    public class AllVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView name;

        public AllVideoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_theme_image);
            name = itemView.findViewById(R.id.tv_theme_name);
        }

    }
}
