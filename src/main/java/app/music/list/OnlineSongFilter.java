/*
 * Filters a SongAdapter's rows by a case-insensitive substring of the title. On first use,
 * performFiltering saves the adapter's full list in filteredSongs and then searches only that
 * list, so each query starts from all songs. publishResults puts the matches in adapter.songs and
 * refreshes the rows.
 */
package app.music.list;

import android.widget.Filter;

import app.music.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class OnlineSongFilter extends Filter {

    public final OnlineMusicCategoryFragment.SongAdapter adapter;

    public OnlineSongFilter(OnlineMusicCategoryFragment.SongAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        final FilterResults filterResults = new FilterResults();
        final ArrayList<SongInfo> filteredSongInfo = new ArrayList<>();
        if (adapter.filteredSongs == null)
            adapter.filteredSongs = adapter.songs;
        if (charSequence != null) {
            final List<SongInfo> allSongs = adapter.filteredSongs;
            if (allSongs != null && allSongs.size() > 0) {
                for (final SongInfo song : allSongs) {
                    // Example: the query "ra" matches the titles "Rain" and "Sparrow".
                    if (song.title.toLowerCase().contains(charSequence.toString().toLowerCase()))
                        filteredSongInfo.add(song);
                }
            }
            filterResults.values = filteredSongInfo;
        }
        return filterResults;
    }

    @Override
    public void publishResults(final CharSequence constraint, final FilterResults results) {
        adapter.songs = (ArrayList<SongInfo>) results.values;
        adapter.notifyDataSetChanged();
    }
}
