/*
 * Filters a SongListAdapter by a case-insensitive match on each entry's file name. The matching
 * runs on the Filter's worker thread, and publishResults then swaps the result into adapter.songs
 * on the UI thread and refreshes the list.
 */
package app.music.list;

import android.widget.Filter;

import app.music.list.OfflineMusicFragment.SongEntry;
import app.music.list.OfflineMusicFragment.SongListAdapter;

import java.io.File;
import java.util.ArrayList;

public class SongFilter extends Filter {
   public final SongListAdapter   adapter;

   public SongFilter(SongListAdapter adapter) {
      this.adapter = adapter;
   }
   
   public FilterResults performFiltering(CharSequence constraint) {                    
      FilterResults results = new FilterResults();
      ArrayList<SongEntry> filteredList = new ArrayList<SongEntry>();
      
      // The first run keeps the full list, so later queries can widen again as characters are
      // deleted.
      if (adapter.filteredSongs == null)
         adapter.filteredSongs = adapter.songs;

      if (constraint != null) {
         if (adapter.filteredSongs != null && adapter.filteredSongs.size() > 0) {
            for (SongEntry songEntry : adapter.filteredSongs) {
               // An empty query is contained in every name, so it brings back the full list.
               String songTitle = new File(songEntry.songPath).getName().toLowerCase();
               if (songTitle.contains(constraint.toString().toLowerCase()))
                  filteredList.add(songEntry);
            }
         }
         results.values = filteredList;
      }
      
      return results;
   }

   @SuppressWarnings("unchecked")
   @Override
   public void publishResults(CharSequence constraint, FilterResults results) {         
      // Replaces the shown list with the result; adapter.filteredSongs keeps the full list.
      adapter.songs = (ArrayList<SongEntry>) results.values;
      adapter.notifyDataSetChanged();
   }
}
