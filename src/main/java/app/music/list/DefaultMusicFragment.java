/*
 * Shows four songs bundled with the app in a grid and lets the user pick one to trim. A tap copies
 * the song's raw resource to one fixed temp file on external storage. It then reads that file's
 * length through a throwaway MediaPlayer and opens CutAudioDialogFragment with the duration, the
 * file name and fixGap. Last, it asks the host AllSongActivity to play the file. Every pick
 * overwrites the same temp file, so selectedPath always names the last song copied. When the page
 * becomes visible, the activity's shared shadow view is shown.
 */
package app.music.list;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.music.player.CutAudioDialogFragment;

import com.daltenix.videomaker.mvmaster.MyApplication;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class DefaultMusicFragment extends Fragment {
    /**
     * The adapter is given this same list, so the grid labels come straight from it; position i in
     * the grid plays rawSongIds[i].
     */
    public ArrayList<String> songNames = new ArrayList();
    /**
     * Raw resources in grid order; a tap on row 2 copies the third entry.
     */
    public final int[] rawSongIds = new int[]{R.raw.music1, R.raw.music2, R.raw.music3, R.raw.music4};
    public SongAdapter adapter;
    /**
     * Handed on to the cut dialog under the key "fixGap". It comes from the constructor and is
     * restored from the arguments in onCreate.
     */
    public int fixGap;
    public GridView songGrid;
    /**
     * Absolute path of the temp copy made by the latest tap; it is the same path for every song.
     */
    public String selectedPath;
    public View rootView;

    public class SongAdapter extends BaseAdapter {
        public Context context;
        /**
         * Each getView call overwrites this, so it only refers to the row inflated most recently.
         */
        public ImageView playPauseView;
        public ArrayList<String> songNames;

        public SongAdapter(Context context, ArrayList<String> arrayList) {
            this.context = context;
            this.songNames = arrayList;
        }

        public int getCount() {
            return this.songNames.size();
        }

        public Object getItem(int i) {
            return this.songNames.get(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        /**
         * The recycled view is not reused: a fresh row is inflated on every call, and each row
         * starts with the play icon.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            view = LayoutInflater.from(this.context).inflate(R.layout.row_musiclist, viewGroup, false);
            TextView textView = (TextView) view.findViewById(R.id.tvMusicName);
            this.playPauseView = (ImageView) view.findViewById(R.id.set_play_pause);
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llMusic);
            this.playPauseView.setImageResource(R.drawable.ic_play);
            textView.setText((CharSequence) this.songNames.get(i));
            // Final copy of the position, so the click listener knows which raw resource to copy.
            final int i2 = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Opens the raw resource for the tapped row through the activity's resources;
                    // the fragment must be attached for getActivity to be non-null.
                    InputStream openRawResource = DefaultMusicFragment.this.getActivity().getBaseContext().getResources().openRawResource(DefaultMusicFragment.this.rawSongIds[i2]);
                    // a failed copy is told and opens no dialog
                    try {
                        // The whole resource is read into memory and then written out as one
                        // block.
                        byte[] bArr = new byte[openRawResource.available()];
                        openRawResource.read(bArr);
                        openRawResource.close();
                        // The directory tree is created first, because FileOutputStream cannot
                        // create missing directories and would throw FileNotFoundException.
                        if (!new File("/sdcard/SlideShow/temp/").exists()) {
                            new File("/sdcard/SlideShow/temp/").mkdirs();
                        }
                        // A fixed file name, so each pick replaces the previous copy.
                        FileOutputStream fileOutputStream = new FileOutputStream("/sdcard/SlideShow/temp/filename.mp3");
                        fileOutputStream.write(bArr);
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    } catch (FileNotFoundException unused) {
                        Toast.makeText(getActivity(), "Music Not Saved", Toast.LENGTH_SHORT).show();
                        return;
                    } catch (IOException unused2) {
                        Toast.makeText(getActivity(), "Music Not Saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Rebuilt from the same directory and name that the copy was written to.
                    DefaultMusicFragment.this.selectedPath = new File("/sdcard/SlideShow/temp/", "filename.mp3").getAbsolutePath();
                    CutAudioDialogFragment cutAudioDialogFragment = new CutAudioDialogFragment();
                    Bundle bundle = new Bundle();
                    // MediaPlayer.create returns null when the file cannot be prepared. In that
                    // case no "duration" key is stored, and the dialog's getInt reads 0.
                    MediaPlayer create = MediaPlayer.create(DefaultMusicFragment.this.getActivity(), Uri.parse(DefaultMusicFragment.this.selectedPath));
                    if (create != null) {
                        bundle.putInt("duration", create.getDuration());
                        // This player only measures the length, so it is released at once;
                        // playback goes through the activity.
                        create.release();
                    }
                    // The dialog title is the temp file's name, which is the same for all four
                    // songs.
                    bundle.putString("name", new File(DefaultMusicFragment.this.selectedPath).getName());
                    bundle.putInt("fixGap", DefaultMusicFragment.this.fixGap);
                    cutAudioDialogFragment.setArguments(bundle);
                    // The same tag is used by OfflineMusicFragment for its dialog.
                    cutAudioDialogFragment.show(DefaultMusicFragment.this.getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
                    ((AllSongActivity) DefaultMusicFragment.this.getActivity()).playSong(DefaultMusicFragment.this.selectedPath);
                    // Rebuilding the rows resets every row's icon to play.
                    SongAdapter.this.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * The value is also stored in the arguments, so it survives when the system recreates the
     * fragment through the no-argument constructor.
     */
    public DefaultMusicFragment(int i) {
        this.fixGap = i;
        Bundle arguments = new Bundle();
        arguments.putInt("fixGap", i);
        setArguments(arguments);
    }

    /**
     * The system makes the page again through this one; onCreate takes fixGap back from the
     * arguments.
     */
    public DefaultMusicFragment() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The arguments must be set, or this throws; a missing key reads as 0.
        this.fixGap = getArguments().getInt("fixGap");
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.activity_defalt_music, viewGroup, false);
        this.songGrid = (GridView) this.rootView.findViewById(R.id.gvSongList);
        this.songGrid.setVerticalScrollBarEnabled(false);
        MyApplication.getInstance();
        // These four names must match rawSongIds in order and in number; a view made again
        // lists them once.
        this.songNames.clear();
        this.songNames.add("Music 1");
        this.songNames.add("Music 2");
        this.songNames.add("Music 3");
        this.songNames.add("Music 4");
        // The activity is the context used to inflate each row.
        this.adapter = new SongAdapter(getActivity(), this.songNames);
        this.songGrid.setAdapter(this.adapter);
        return this.rootView;
    }

    /**
     * The pager calls this when the page becomes current. Any exception while showing the
     * activity's static shadow view, such as that view being null, is printed and ignored.
     */
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (z) {
            try {
                AllSongActivity.shadowView.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
