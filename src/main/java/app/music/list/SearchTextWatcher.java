package app.music.list;

import android.text.Editable;
import android.text.TextWatcher;

import app.music.list.OfflineMusicFragment.SongListAdapter;

/**
 * Runs the song filter on every change to the search text.
 */
public class SearchTextWatcher implements TextWatcher {
   
   public final OfflineMusicFragment   owner;
   public SongFilter                   filter;

   public SearchTextWatcher(OfflineMusicFragment owner) {
      this.owner = owner;
   }
   
   @Override
   public void onTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) {
      SongListAdapter adapter = owner.adapter;
      // One filter serves every keystroke for an adapter, so its runs queue in order on its own
      // thread; they share the state kept in the adapter.
      if (filter == null || filter.adapter != adapter) filter = new SongFilter(adapter);
      filter.filter(sequence);
   }
   
   @Override
   public void afterTextChanged(Editable sequence) { }

   @Override
   public void beforeTextChanged(CharSequence sequence, int start, int lengthBefore, int lengthAfter) { }   
}
