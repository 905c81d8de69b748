/*
 * Narrows the category adapter's list by a case-insensitive substring match on each VideoData's
 * category. It always reads allItems as its source, so each new query starts from the full list
 * and never from a list that an earlier query already narrowed.
 */
package app.home.adapters;

import android.widget.Filter;

import com.daltenix.videomaker.mvmaster.api.VideoData;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter for HomeCategoryAdapter; it sets adapter.items in publishResults, on the main thread.
 */
public class CategoryFilter extends Filter {
    public final HomeCategoryAdapter adapter;

    public CategoryFilter(HomeCategoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString();
        List<VideoData> filtered;
        // An empty query returns allItems itself rather than a copy, so after it items and
        // allItems are the same list object.
        if (charString.isEmpty()) {
            filtered = adapter.allItems;
        } else {
            ArrayList<VideoData> filteredList = new ArrayList<>();
            //noinspection unchecked
            for (VideoData model : adapter.allItems) {
                // Both sides are lowercased first, so for example the query "LO" matches the
                // category "Love".
                if (model.getCategory().toLowerCase().contains(charString.toLowerCase())) {
                    filteredList.add(model);
                }

            }
            //noinspection unchecked
            filtered = filteredList;

        }
        FilterResults filterResults = new FilterResults();
        //noinspection unchecked
        filterResults.values = filtered;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        //noinspection unchecked
        adapter.items = (ArrayList<VideoData>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
