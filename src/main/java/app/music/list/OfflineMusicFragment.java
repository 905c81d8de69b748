/*
 * Lists the audio files on the device, loaded through a CursorLoader over MediaStore and sorted by
 * date added. When loading ends, the cursor rows are copied into SongEntry objects and shown by a
 * fresh SongListAdapter. A new SearchTextWatcher is also hooked onto the activity's static search
 * box, so typing filters the list through SongFilter. Each row shows the file name and a duration
 * read with MediaMetadataRetriever. Tapping a row opens CutAudioDialogFragment and asks the host
 * AllSongActivity to play the file. fixGap travels through the arguments in the same way as in
 * DefaultMusicFragment.
 */
package app.music.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.music.player.CutAudioDialogFragment;

import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class OfflineMusicFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
   /**
    * Set in onCreateView before the loader starts, because onCreateLoader and the layout manager
    * both need it.
    */
   public Context             context;
   
   public RecyclerView       recyclerView;

   /**
    * Replaced with a new list on every load; an older adapter keeps its own list.
    */
   public ArrayList<SongEntry> songs = new ArrayList<>();
   /**
    * A new adapter is made on every load. The watcher reads this field on each keystroke, so it
    * always filters the newest adapter.
    */
   public SongListAdapter      adapter;
   /**
    * Kept so this exact instance can be taken off the shared search box later.
    */
   public SearchTextWatcher    searchWatcher;
   public int                  fixGap;

   @SuppressLint("ValidFragment")
   public OfflineMusicFragment(int fixGap) {
      this.fixGap = fixGap;
      Bundle arguments = new Bundle();
      arguments.putInt("fixGap", fixGap);
      setArguments(arguments);
   }

   /**
    * The system makes the page again through this one; onCreate takes fixGap back from the
    * arguments.
    */
   public OfflineMusicFragment() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      fixGap = getArguments().getInt("fixGap");
   }

   /**
    * songTitle is filled from MediaStore, but the rows and the search both use the file name taken
    * from songPath.
    */
   public class SongEntry {
      public String songPath;
      public String songTitle;
   }
   
   public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder> {
      /**
       * The list currently shown; SongFilter replaces it with each filtered result.
       */
      public ArrayList<SongEntry>   songs;
      /**
       * Full list taken by the first filter run. Every later query searches this list, not the
       * narrowed one.
       */
      public ArrayList<SongEntry>   filteredSongs;

      public SongListAdapter (ArrayList<SongEntry> list) {
         this.songs = list;
      }

      @Override
      public void onBindViewHolder(SongViewHolder holder, final int position) {
          holder.playPauseView.setImageResource(R.drawable.ic_play);
          // Shows the file name with its extension: a path ending in "/Music/song.mp3" shows
          // "song.mp3".
          holder.nameText.setText(new File(songs.get(position).songPath).getName());
          try {
              // The file is opened once per bind to read its duration, in milliseconds, as a
              // string. A missing value makes parseInt throw; that is caught, and the duration
              // text is left as it was.
              MediaMetadataRetriever retriever = new MediaMetadataRetriever();
              retriever.setDataSource(songs.get(position).songPath);
              String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
              // A duration of 185000 ms shows as "( 03:05 )".
              String formattedDuration  = formatDuration(Integer.parseInt(durationStr));
              holder.durationText.setText("( "+formattedDuration+" )");
          } catch (Exception e) {
              e.printStackTrace();
          }

          // finally, we set an OnClickListener for this particular row
          holder.rootLayout.setOnClickListener(new View.OnClickListener() {
              public void onClick(View view) {
                  String selectedPath = new File(songs.get(position).songPath).getAbsolutePath();
                  File audioFile = new File(selectedPath);
                  // If the file no longer exists, no dialog opens and nothing plays; only the list
                  // refresh below runs.
                  if (audioFile.exists()) {
                      CutAudioDialogFragment
                              cutAudio = new CutAudioDialogFragment();
                      Bundle bundle = new Bundle();
                      // Used only to measure the length. If it is null, no "duration" key is
                      // stored, and the dialog reads 0.
                      MediaPlayer mediaPlayer = MediaPlayer.create(OfflineMusicFragment.this.getActivity(), Uri.parse(selectedPath));
                      if (mediaPlayer != null) {
                          bundle.putInt("duration", mediaPlayer.getDuration());
                          mediaPlayer.release();
                      }
                      bundle.putInt("fixGap", OfflineMusicFragment.this.fixGap);
                      bundle.putString("name", new File(selectedPath).getName());
                      cutAudio.setArguments(bundle);
                      cutAudio.show(OfflineMusicFragment.this.getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
                      ((AllSongActivity) OfflineMusicFragment.this.getActivity()).playSong(selectedPath);
                  }
                  // Rebinding every row resets all play icons.
                  notifyDataSetChanged();
              }
          });
      }

      public class SongViewHolder extends RecyclerView.ViewHolder {
          public RelativeLayout rootLayout;
          public ImageView musicIcon;
          public TextView nameText;
          public TextView durationText;
          public ImageView playPauseView;
          public SongViewHolder(View itemView) {
              super(itemView);
            
              rootLayout = (RelativeLayout) itemView.findViewById(R.id.rl_main);
              musicIcon = (ImageView) itemView.findViewById(R.id.iv_music);
              nameText = (TextView) itemView.findViewById(R.id.tv_musicname);
              durationText = (TextView) itemView.findViewById(R.id.tv_musicduaration);
              playPauseView = (ImageView) itemView.findViewById(R.id.set_play_pause);
              
          }
      }
      
      /**
       * Because getItemViewType returns the position, j equals the row position here.
       */
      @Override
      public SongViewHolder onCreateViewHolder(ViewGroup viewGroup, int j) {
         // inflate the layout for each row
         LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
         View v = inflater.inflate(R.layout.adepter_audio, viewGroup, false);
         // create the viewholder set
         SongViewHolder songViewHolder = new SongViewHolder(v);

         return songViewHolder;
      }

      @Override
      public int getItemCount() {
         return songs.size();
      }

      @Override
      public long getItemId(int position) {
         return position;
      }
      
      /**
       * Each position becomes its own view type, so a recycled holder only goes back to the
       * position it was made for.
       */
      @Override
      public int getItemViewType(int position) {
         return position;
      }
   }

   
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
   {
      // Must be set before initLoader, because onCreateLoader builds the CursorLoader with it.
      context = getActivity();
      
      // load the layout
      View findMusicLayout = inflater.inflate(R.layout.offline_music, container, false);

      // find the RecyclerView in the loaded layout
      recyclerView = (RecyclerView) findMusicLayout.findViewById(R.id.gridview);

      // start (or reattach to) loader 15, a cursor over the device's audio files; an existing
      // loader is reused, so a rotation does not query again.
      LoaderManager.getInstance(this).initLoader(15, null, this);

      return findMusicLayout;
   }

   /**
    * Turns milliseconds into minutes and seconds, adding hours without zero padding once they are
    * non-zero. For example, 185000 gives "03:05" and 3725000 gives "1:02:05".
    */
   public static String formatDuration(int duration) {
       int seconds;
       int minutes;
       int hours;
       // Zero, negative values and anything of a day or longer all show as "00:00".
       if (duration <= 0 || duration >= DateUtils.DAY_IN_MILLIS) {
           return "00:00";
       }
       seconds = (duration / 1000) % 60;
       minutes = ((duration / 1000) / 60) % 60;
       hours = (duration / 1000) / 3600;
       StringBuilder mFormatBuilder = new StringBuilder();
       // Digits follow the default locale.
       Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
       if (hours > 0) {
           return mFormatter.format("%d:%02d:%02d", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
       }
       return mFormatter.format("%02d:%02d", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)}).toString();
   }

   @Override
   public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      String sort;
      // No direction is given, so rows come back in ascending order: oldest additions first.
      sort = android.provider.MediaStore.Audio.Media.DATE_ADDED;
      // A null projection returns all columns, and null selection arguments return every audio
      // row.
      return new CursorLoader(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, sort);
   }

   /**
    * Lists every audio file of the cursor by its path and title.
    */
   @Override
   public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
      songs = new ArrayList<>();
      if (cursor != null && cursor.moveToFirst()) {
         do {
            SongEntry entry = new SongEntry();
            // DATA holds the file path; getColumnIndexOrThrow throws if the column is absent.
            entry.songPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
            entry.songTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE));
            songs.add(entry);
         } while (cursor.moveToNext());
      }
      adapter = new SongListAdapter(songs);
      // A new layout manager is set on every load, together with the new adapter.
      recyclerView.setLayoutManager(new LinearLayoutManager(context));
      recyclerView.setAdapter(adapter);
      // The watcher of an earlier load is taken off the shared search box before the new one.
      AllSongActivity.searchEditText.removeTextChangedListener(searchWatcher);
      AllSongActivity.searchEditText.addTextChangedListener(searchWatcher = new SearchTextWatcher(this));
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The search box is static on the activity and outlives this view. Without this, typing
      // would keep filtering this fragment's adapter.
      AllSongActivity.searchEditText.removeTextChangedListener(searchWatcher);
   }

   @Override
   public void onLoaderReset(Loader<Cursor> loader) {
      // The entries were copied out of the cursor in onLoadFinished, so only the adapter is
      // dropped.
      recyclerView.setAdapter(null);
   }

   /**
    * Same as in DefaultMusicFragment: when the page becomes current, the activity's static shadow
    * view is shown, and any exception is printed.
    */
   public void setUserVisibleHint(boolean isVisibleToUser) {
      super.setUserVisibleHint(isVisibleToUser);
      if (isVisibleToUser) {
         try {
             AllSongActivity.shadowView.setVisibility(View.VISIBLE);
         }
         catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
