package app.music.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.music.list.OfflineMusicFragment.SongListAdapter;

/**
 * Runs the song filter on every change to the search text.
 */
public class SearchTextWatcher implements TextWatcher {
   
   public final OfflineMusicFragment   owner;

   public SearchTextWatcher(OfflineMusicFragment owner) {
      this.owner = owner;
   }
   
   @Override
   public void onTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) {
      SongListAdapter adapter = owner.adapter;
      // A new filter is made for each keystroke; all of them share the state kept in the adapter.
      new SongFilter(adapter).filter(sequence);
   }
   
   @Override
   public void afterTextChanged(Editable sequence) { }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) { }   
}
