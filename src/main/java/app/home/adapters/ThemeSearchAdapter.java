/*
 * Searchable list of theme categories, where each row shows a category name and a circular
 * thumbnail. The filter narrows the displayed items by a case-insensitive substring match on the
 * category. Tapping a row may play a tap sound, then opens the category's video list with the
 * item's id, its title, a searchFrom tag chosen from the category name, and the category under
 * AdHelper.extraKey. The filter reads only allItems, a copy of the entries taken in the
 * constructor.
 */
package app.home.adapters;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.statussaver.ui.AdHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltenix.videomaker.mvmaster.activity.VideoAllActivityActivity;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchAdapter extends RecyclerView.Adapter
        implements Filterable {

    public Activity activity;
    /**
     * The list passed in is kept by reference, so it stays shared with the caller until the first
     * filter result replaces it.
     */
    public List<VideoData> items;
    public List<VideoData> allItems = new ArrayList<>();

    public ThemeSearchAdapter(Activity activity, List<VideoData> items) {
        this.activity = activity;
        // allItems gets its own copy of the entries here, so later changes to the caller's list do
        // not reach the filter's source.
        allItems.addAll(items);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_theme_search, viewGroup, false);
        return new ThemeSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThemeSearchViewHolder viewHolder = (ThemeSearchViewHolder) holder;

        viewHolder.title.setText(items.get(position).getCategory());

        Glide.with(activity).load(items.get(position).getMediaTable())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.app_icon)
                .into(viewHolder.image);

    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class ThemeSearchViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public CircleImageView image;

        public ThemeSearchViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.iv_theme_image);

            itemView.findViewById(R.id.linLanguageParent).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // The TAP preference defaults to 1, so the sound plays unless another value
                    // has been saved. Each player is released when its playback completes.
                    if (activity.getSharedPreferences("TapSound",0).getInt("TAP",1)==1) {
                        MediaPlayer create = MediaPlayer.create(activity, R.raw.button_tap);
                        create.setOnCompletionListener(MediaPlayer::release);
                        create.start();
                    }

                    Intent intent = new Intent(activity, VideoAllActivityActivity.class);
                    // getAdapterPosition() is read at click time rather than binding time, so the item follows the
                    // holder's current position.
                    intent.putExtra("id", items.get(getAdapterPosition()).getId());
                    intent.putExtra("title", items.get(getAdapterPosition()).getCategory());
                    // The category is compared without regard to case, so "popular" gives
                    // FromPopular; any category other than Latest or Popular gives
                    // fromMainCategory.
                    if (items.get(getAdapterPosition()).getCategory().equalsIgnoreCase("Latest")){
                        intent.putExtra("searchFrom","FromLatest");
                    }else if(items.get(getAdapterPosition()).getCategory().equalsIgnoreCase("Popular")){
                        intent.putExtra("searchFrom","FromPopular");
                    }else {
                        intent.putExtra("searchFrom","fromMainCategory");
                    }
                    intent.putExtra(AdHelper.extraKey, items.get(getAdapterPosition()).getCategory());
                    activity.startActivity(intent);
                    // Called after startActivity so that the custom enter and exit animations
                    // replace the default transition for this launch.
                    activity.overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
                }
            });
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. As with android.widget.Filter, performFiltering runs on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<VideoData> filtered;
                if (charString.isEmpty()) {
                    // This takes the allItems object itself, not a copy.
                    filtered = allItems;
                } else {
                    ArrayList<VideoData> filteredList = new ArrayList<>();
                    for (VideoData model : allItems) {
                        // For example, with the categories "Latest", "Love" and "Popular", the
                        // query "LO" keeps only "Love".
                        if (model.getCategory().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(model);
                        }

                    }
                    filtered = filteredList;

                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;

                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Both branches produce an ArrayList, and allItems is one, so the cast holds;
                // notifyDataSetChanged then redraws every row.
                items = (ArrayList<VideoData>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }
}
