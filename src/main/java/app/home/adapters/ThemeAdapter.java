/*
 * Shows a single card for the VideoData held in videos: its thumbnail through Glide and its name.
 * Taps on the thumbnail go through ThemeItemClickListener to the VideoSelectListener. The
 * constructor leaves videos null, so it must be assigned before the list is first bound.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.music.callback.VideoSelectListener;

public class ThemeAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public VideoSelectListener itemClickListener;
    /**
     * Read at each bind and each click, so replacing it and calling notifyDataSetChanged shows the
     * new item.
     */
    public VideoData videos;

    public ThemeAdapter(Activity activity,VideoSelectListener itemClickListener) {
        super();
        this.activity = activity;
        this.itemClickListener=itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_video_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        ThemeViewHolder themeViewHolder = (ThemeViewHolder) holder;
        int width = 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Half the screen width in pixels, e.g. 540 on a 1080-pixel screen.
        width = displayMetrics.widthPixels / 2;

        int dp = 16;
        Resources r = activity.getResources();
        // Converts 16 dp to pixels for the display density: at density 2.0 this is 32.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        videos.getMediaTable();
        Glide.with(activity).load(videos.getMediaTable()).into(themeViewHolder.thumbnail);

        themeViewHolder.title.setText(videos.getName());
        themeViewHolder.thumbnail.setOnClickListener(new ThemeItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Always one row, so the position passed to the click listener is 0.
        return 1;
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.iv_theme_image);
            this.title = itemView.findViewById(R.id.tv_theme_name);
        }


    }
}
