/*
 * Lists search results by name with a round thumbnail and hands each tapped row to
 * SearchItemClickListener. The videos list has to be assigned before the RecyclerView asks for a
 * count, because nothing here creates it.
 */
package app.home.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public List<VideoData> videos;

    public SearchResultAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_theme_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        SearchHolder searchHolder = (SearchHolder) holder;
        searchHolder.titleView.setText(videos.get(position).getName());
        // Thumbnails are cached on disk both as downloaded and as resized, and the app icon shows
        // until loading finishes.
        Glide.with(activity).load(videos.get(position).getMediaTable()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(searchHolder.thumbView);
        // A new listener on each bind keeps the row's current position.
        searchHolder.itemView.setOnClickListener(new SearchItemClickListener(this, position));
    }

    public class SearchHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public CircleImageView thumbView;

        public SearchHolder(View view) {
            super(view);
            titleView = view.findViewById(com.karumi.dexter.R.id.title);
            thumbView = view.findViewById(R.id.iv_theme_image);
        }
    }

}
