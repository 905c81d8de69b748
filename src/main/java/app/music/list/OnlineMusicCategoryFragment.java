/*
 * Shows one category's online songs as a list. onCreateView picks this category's songs out of the
 * shared media list and builds a downloader, a progress dialog wired to the cancel and dismiss
 * listeners, and a SongAdapter. It then attaches a search watcher to the activity's shared search
 * box. Row taps go through DownloadClickListener, which reads and writes this fragment's public
 * fields (dialog, progress views, download id, selected title) from its download callbacks. The
 * category and video seconds come from the arguments in onCreate, so they must be set before the
 * fragment is created.
 */
package app.music.list;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.net.download.ClientFetcher;
import app.net.download.Downloader;
import app.video.storage.StorageUtils;
import app.music.model.SongInfo;
import app.statussaver.ui.AdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

public class OnlineMusicCategoryFragment extends Fragment {

    /**
     * Given by the first constructor or, when that is null, taken from the activity in onCreate;
     * the tap sound and the dialogs are built on it.
     */
    public Context context;
    /**
     * Read from the "videoSecond" argument and passed to the cut dialog as "fixGap".
     */
    public int videoSecond;
    public String category;
    public RecyclerView recyclerView;
    public Dialog downloadDialog;
    public ProgressBar progressBar;
    public TextView progressText;
    /**
     * The last percentage written by the download progress callback.
     */
    public int downloadProgress;
    public String selectedSongPath;
    public ArrayList<SongInfo> songs;
    /**
     * Id of the download in progress; the download callbacks set it to 0 when the download ends,
     * and the cancel and dismiss listeners cancel whatever it holds.
     */
    public int downloadId;
    public Downloader downloader;
    public SongAdapter adapter;
    public LinearLayout noDataLayout;
    public MediaPlayer tapSound;
    public TextWatcher searchWatcher;

    /**
     * The tap sound is created here; onCreate makes one only when the context is missing.
     */
    public OnlineMusicCategoryFragment(final Context context) {
        this.context = context;
        tapSound = MediaPlayer.create(context, R.raw.button_tap);
    }

    /**
     * The system makes the page again through this one; onCreate takes its activity as context.
     */
    public OnlineMusicCategoryFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made by the system through the no-argument constructor has no context yet, so
        // this gives it the activity and a tap sound.
        if (context == null) {
            context = getActivity();
            tapSound = MediaPlayer.create(context, R.raw.button_tap);
        }
        if (getArguments() != null) {
            category = getArguments().getString("category");
            videoSecond = getArguments().getInt("videoSecond");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_online_music_catagory, container, false);

        noDataLayout = (LinearLayout) view.findViewById(R.id.linear_layout_no_data_found);

          recyclerView = (RecyclerView) view.findViewById(R.id.rv_online_music);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

          recyclerView.setLayoutManager(linearLayoutManager);

        // At most three downloads run at once through an OkHttp-based fetcher; a new downloader is
        // made each time the view is created.
        Downloader.Builder downloadBuilder;
            downloadBuilder = new Downloader.Builder();
            downloadBuilder.context = context;
            OkHttpClient okHttp = new OkHttpClient();
            downloadBuilder.fetcher = new ClientFetcher(okHttp);
            downloadBuilder.maxConcurrentDownloads = 3;
            downloader = new Downloader(downloadBuilder);

        downloadDialog = new Dialog(context, R.style.AppTheme);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_download, null);
        downloadDialog.setContentView(dialogView);
        // Back and outside touches can't close the dialog, so it ends only through the Cancel
        // button or the download callbacks.
        downloadDialog.setCancelable(false);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setOnDismissListener(new DialogDismissListener(this));

        progressBar = (ProgressBar) dialogView.findViewById(R.id.rh_progress_bar);
        progressText = (TextView) dialogView.findViewById(R.id.download_progress);
        RelativeLayout cancel = (RelativeLayout) dialogView.findViewById(R.id.tvDialogCancel);

        cancel.setOnClickListener(new CancelClickListener(this));

        TextView facebookNativeText = dialogView.findViewById(R.id.text_view_facebook_native);
        TemplateView googleNative = dialogView.findViewById(R.id.template_view_google);
        NativeAdLayout facebookNative = dialogView.findViewById(R.id.native_ad_layout_facebook);
        // The ad views in the dialog layout are all hidden.
        googleNative.setVisibility(View.GONE);
        facebookNative.setVisibility(View.GONE);
        facebookNativeText.setVisibility(View.GONE);

            songs = new ArrayList<>();
            // Example: with media entries in the categories Pop, Rock and Pop and this page's
            // category Pop, the first and third entries become SongInfo copies, in that order. A
            // null category argument matches no entry.
            for (int position = 0; position < AdHelper.mediaList.size(); position++) {
                String categoryy = AdHelper.mediaList.get(position).category;
                String name = AdHelper.mediaList.get(position).title;
                String path = AdHelper.mediaList.get(position).audioPath;
                int id = AdHelper.mediaList.get(position).songId;
                int index = AdHelper.mediaList.get(position).indexNumber;
                int likes = AdHelper.mediaList.get(position).likes;
                int views = AdHelper.mediaList.get(position).views;
                if (categoryy.equals(category)) {
                    SongInfo song = new SongInfo();
                    song.audioPath = path;
                    song.title = name;
                    song.songId = id;
                    song.likes = likes;
                    song.views = views;
                    song.indexNumber = index;
                    song.category = categoryy;
                    songs.add(song);
                }
            }

        // When nothing matches, the list gets no adapter and only the no-data layout shows.
        if (songs != null) {
            if (!songs.isEmpty()) {
                noDataLayout.setVisibility(View.INVISIBLE);
                adapter = new SongAdapter(getActivity(), songs);
                  recyclerView.setAdapter(adapter);
              } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }

        // A listener is added to the shared search box on every view creation and taken off when
        // the view goes.
        AllSongActivity.searchEditText.addTextChangedListener(searchWatcher = new TextWatcher() {
                // One filter serves every change to an adapter, so its runs queue in order on its
                // own thread.
                OnlineSongFilter filter;

                @Override
                public void onTextChanged(CharSequence cs, int start, int before, int count) {
                    // The adapter is null when this category has no songs.
                    if (filter == null || filter.adapter != adapter) filter = new OnlineSongFilter(adapter);
                    // The filter searches the full list saved in the adapter's filteredSongs, so a
                    // shorter query widens the result again.
                    filter.filter(cs);
                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, the watcher from a destroyed view would keep filtering its old adapter.
        AllSongActivity.searchEditText.removeTextChangedListener(searchWatcher);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // tapSound is null when MediaPlayer.create could not make the player.
        if (tapSound != null) {
            tapSound.release();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
            // This runs whenever the pager changes the hint, whether or not the view exists yet;
            // songs is null before onCreateView. The hint value itself is not checked, and each
            // call with songs present makes a new adapter on the full list, which drops any search
            // in effect.
            if (songs != null) {
            if (!songs.isEmpty()) {

                  noDataLayout.setVisibility(View.INVISIBLE);

                adapter = new SongAdapter(getActivity(), songs);
                  recyclerView.setAdapter(adapter);

            }
        }
    }

    /**
     * Binds the category's songs to rows. songs is the list shown and may be replaced by
     * OnlineSongFilter; filteredSongs stays null until the first search and then holds the full
     * list that the filter searches.
     */
    public class SongAdapter extends RecyclerView.Adapter {
        public final OnlineMusicCategoryFragment fragment = OnlineMusicCategoryFragment.this;
        public LayoutInflater inflater;
        public List<SongInfo> songs;
        public List<SongInfo> filteredSongs;


         public SongAdapter(Context context, List<SongInfo> modelList) {
            inflater = LayoutInflater.from(context);
            this.songs = modelList;

        }

        @Override
        public long getItemId(int position) {
            // Ids are simply the positions.
            return position;
        }


        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, and RecyclerView pools holders by type, so a
            // holder is never reused for a different position.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.online_item, null);
            return new SongViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            SongViewHolder songViewHolder = (SongViewHolder) holder;
            // getName keeps only the part of the title after its last slash.
            songViewHolder.nameText.setText(new File(songs.get(position).title).getName());

            String name = songs.get(position).title;
            File songFile = new File(StorageUtils.musicDir, name + ".mp3");
            // Same musicDir/title.mp3 test as DownloadClickListener: the play icon shows when the
            // file exists, the download icon otherwise.
            if (songFile.exists()){
                songViewHolder.downloadIcon.setImageResource(R.drawable.ic_play);
            } else {
                songViewHolder.downloadIcon.setImageResource(R.drawable.ic_download);
            }

            // A new listener carrying this row's position is attached on every bind.
            songViewHolder.mainLayout.setOnClickListener(new DownloadClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return songs.size();
        }

        /**
         * Looks up the row's views once, when the holder is made.
         */
        public class SongViewHolder extends RecyclerView.ViewHolder{
            public TextView nameText;
            public TextView durationText;
            public ImageView downloadIcon;
            public ImageView musicIcon;
            public RelativeLayout mainLayout;
            public LinearLayout itemLayout;
            public View rootView;

            public SongViewHolder(View view) {
                super(view);
                rootView = view;
                itemLayout = view.findViewById(R.id.rl_main);
                mainLayout = (RelativeLayout) view.findViewById(R.id.main);
                musicIcon = (ImageView) view.findViewById(R.id.iv_music);
                nameText = (TextView) view.findViewById(R.id.tv_musicname);
                durationText = (TextView) view.findViewById(R.id.tv_musicduaration);
                downloadIcon = (ImageView) view.findViewById(R.id.lay_download);
            }
        }
    }
}
