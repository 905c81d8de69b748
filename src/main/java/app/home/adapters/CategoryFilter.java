package app.home.adapters;

import android.widget.Filter;

import com.daltenix.videomaker.mvmaster.api.VideoData;

import java.util.ArrayList;

/**
 * Filter for HomeCategoryAdapter; it sets adapter.items in performFiltering as well as in
 * publishResults.
 */
public class CategoryFilter extends Filter {
    public final HomeCategoryAdapter adapter;

    public CategoryFilter(HomeCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        // An empty query shows the full list; otherwise it is a case-insensitive substring match
        // on category.
        if (charString.isEmpty()) {
            adapter.items = adapter.allItems;
        } else {
            ArrayList<VideoData> filteredList = new ArrayList<>();
            //noinspection unchecked
            for (VideoData model : adapter.allItems) {
                if (model.getCategory().toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(model);
                }

            }
            //noinspection unchecked
            adapter.items = filteredList;

        }
        FilterResults filterResults = new FilterResults();
        //noinspection unchecked
        filterResults.values = adapter.items;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        //noinspection unchecked
        adapter.items = (ArrayList<VideoData>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
