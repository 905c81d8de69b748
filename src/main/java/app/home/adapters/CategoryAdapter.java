/*
 * Shows one row per VideoData category, with a circular Glide thumbnail and the category name, and
 * lets the rows be filtered by name. The constructor snapshots the given list into allVideos,
 * while filteredVideos starts as the caller's own list. Binding, counting and clicks all index
 * filteredVideos. getFilter matches against allVideos and swaps filteredVideos, so a click
 * resolves the row the user sees. A tap may play a tap sound, depending on the shared "TapSound"
 * preference, and then opens VideoAllActivityActivity with the category's id and name.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityActivity;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import app.statussaver.ui.AdHelper;

public class CategoryAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Full, unfiltered rows; every query starts from here, so an earlier query never narrows a
     * later one.
     */
    public List<VideoData> allVideos =new ArrayList<>();
    public Activity activity;
    /**
     * Rows currently shown; replaced by publishResults and read by binding, getItemCount and the
     * click handler.
     */
    public List<VideoData> filteredVideos;

    public CategoryAdapter(Activity activity, List<VideoData> filteredVideos) {
        this.activity = activity;
        // addAll puts the references into a new list, so later changes to the caller's list reach
        // filteredVideos but not allVideos.
        allVideos.addAll(filteredVideos);
        this.filteredVideos = filteredVideos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_home_page, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        categoryViewHolder.title.setText(filteredVideos.get(position).getCategory());
        Glide.with(activity).load(filteredVideos.get(position).getMediaTable()).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.app_icon).into(categoryViewHolder.thumbnail);

        // Only the first row gets the round highlight; the else clears it because a recycled
        // holder may have shown row 0 before.
        if (position == 0)
            categoryViewHolder.thumbnail.setBackgroundResource(R.drawable.round_home_selector);
        else
            categoryViewHolder.thumbnail.setBackgroundResource(0);
    }

    @Override
    public int getItemCount() {
        return filteredVideos.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView thumbnail;
        public TextView title;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(com.karumi.dexter.R.id.title);
            this.thumbnail = itemView.findViewById(R.id.iv_theme_image);
            itemView.findViewById(R.id.linLanguageParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final SharedPreferences prefs = activity.getSharedPreferences("TapSound", Context.MODE_PRIVATE);
                    // A missing key reads as 1, so the tap sound plays until the drawer switch
                    // stores 0.
                    int tapSetting = prefs.getInt("TAP", 1);

                    if (tapSetting == 1) {
                        MediaPlayer mp = MediaPlayer.create(activity, R.raw.button_tap);
                        // Releasing on completion frees the player without keeping a reference;
                        // each tap creates a new one.
                        mp.setOnCompletionListener(MediaPlayer::release);
                        mp.start();
                    }

                    Intent intent = new Intent(activity, VideoAllActivityActivity.class);
                    intent.putExtra("id", filteredVideos.get(getAdapterPosition()).getId());
                    intent.putExtra("title", filteredVideos.get(getAdapterPosition()).getCategory());
                    // The comparison ignores case, so a category named "latest" still sends
                    // "FromLatest"; any name other than these two falls to "fromMainCategory".
                    if (filteredVideos.get(getAdapterPosition()).getCategory().equalsIgnoreCase("Latest")){
                        intent.putExtra("searchFrom","FromLatest");
                    }else if (filteredVideos.get(getAdapterPosition()).getCategory().equalsIgnoreCase("Popular")){
                        intent.putExtra("searchFrom","FromPopular");
                    }else {
                        intent.putExtra("searchFrom","fromMainCategory");
                    }

                    // The category name is sent again under AdHelper.extraKey, alongside
                    // "title".
                    intent.putExtra(AdHelper.extraKey,filteredVideos.get(getAdapterPosition()).getCategory());
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                }
            });
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // The worker thread builds its own list; only publishResults, on the main thread,
                // swaps the shown one.
                List<VideoData> filtered;
                // An empty query restores the full list itself rather than a copy, so
                // filteredVideos then refers to allVideos.
                if (charString.isEmpty()) {
                    filtered = allVideos;
                } else {
                    ArrayList<VideoData> filteredList = new ArrayList<>();
                    for (VideoData row : allVideos) {
                        // Both sides are lower-cased, giving a case-insensitive substring match:
                        // query "pop" keeps "Popular" and drops "Latest".
                        if (row.getCategory().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    filtered = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filteredVideos = (ArrayList<VideoData>) filterResults.values;
                // The whole list is redrawn because a query can remove or restore rows anywhere.
                notifyDataSetChanged();
            }
        };
    }
}
