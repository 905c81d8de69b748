/*
 * Handles a tap on a song row. If the song's mp3 is already in the music folder, it opens the
 * audio cut dialog with the file's length, its name and the fragment's video seconds, and plays
 * the song. If not and the network is up, it shows the fragment's progress dialog and queues a
 * download; the download's listener updates the progress and, on completion, does the same as the
 * first case. With no network it shows a dialog whose button closes it. The download id stored on
 * the fragment is the one the cancel and dismiss listeners later use.
 */
package app.music.list;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.music.activity.AllSongActivity;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import app.core.main.base.data.download.DownloadService;
import app.core.main.base.data.download.FileUtils;
import app.net.download.DownloadListener;
import app.net.download.DownloadRequest;
import app.net.download.Priority;
import app.music.player.CutAudioDialogFragment;
import app.video.storage.StorageUtils;
import app.statussaver.ui.AdHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class DownloadClickListener implements View.OnClickListener {

    public final OnlineMusicCategoryFragment.SongAdapter adapter;
    /**
     * Index into adapter.songs, read when the row is clicked rather than copied when it is bound.
     */
    public final int position;

    public DownloadClickListener(final OnlineMusicCategoryFragment.SongAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        // The title is kept on the fragment and also names the local file: the title "Rain" maps
        // to musicDir/Rain.mp3, which is the same test the adapter uses to choose the play or
        // download icon.
        adapter.fragment.selectedSongPath = adapter.songs.get(position).title;
        File songFile = new File(StorageUtils.musicDir, adapter.fragment.selectedSongPath + ".mp3");
        if (songFile.exists()) {

                String filePath = StorageUtils.musicFilePath(adapter.fragment.selectedSongPath);

                CutAudioDialogFragment newFragment = new CutAudioDialogFragment();

                Bundle args = new Bundle();
                // A player is made only to read the length in milliseconds and is released at
                // once; if it can't be made, "duration" is left out of the arguments.
                MediaPlayer mp2 = MediaPlayer.create(adapter.fragment.getActivity(), Uri.parse(filePath));
                if (mp2 != null) {
                    args.putInt("duration", mp2.getDuration());
                    mp2.release();
                }
                args.putString("name", new File(filePath).getName());
                args.putInt("fixGap", (adapter.fragment.videoSecond));
                newFragment.setArguments(args);
                newFragment.show(adapter.fragment.getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
                ((AllSongActivity) adapter.fragment.getActivity()).playSong(filePath);
                // Rebinding the rows refreshes their play and download icons.
                adapter.notifyDataSetChanged();

        } else {

            if (AdHelper.isNetworkAvailable(adapter.fragment.getActivity())) {

                final String audioUrl = adapter.songs.get(position).audioPath;
                final String filePath = StorageUtils.musicFilePath(adapter.songs.get(position).title);
                // The dialog is shown only while the activity is still alive; a bad window token
                // at show time is swallowed so the download still gets queued.
                if (!((Activity) adapter.fragment.context).isFinishing()) {
                    try {
                        adapter.fragment.downloadDialog.show();
                    } catch (WindowManager.BadTokenException e) {
                        e.toString();
                    }
                }

                DownloadService.getInstance(adapter.fragment.context).enqueue(audioUrl, null);

                DownloadRequest.Builder request = new DownloadRequest.Builder();
                request.setUrl(audioUrl);
                // Settings passed to the downloader: at most one retry, two seconds to connect and
                // one second per read.
                request.setMaxRetries(1);
                request.setConnectTimeout(2L, TimeUnit.SECONDS);
                request.setReadTimeout(1L, TimeUnit.SECONDS);
                request.priority = Priority.HIGH;
                request.maxConcurrency = 3;
                request.setFilePath(filePath);
                request.listener = new DownloadListener() {
                            @Override
                            public void onError(int downloadId, int getError, String getErrorString) {
                                // The id is cleared before dismissing, so the dismiss listener's
                                // cancel is no longer aimed at this download.
                                adapter.fragment.downloadId = 0;
                                adapter.fragment.downloadDialog.dismiss();
                                Toast.makeText(adapter.fragment.context, "Download Failed", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onProgress(int downloadId, long bytesDownloaded, long totalBytes) {
                                // When neither size is known, no percentage can be worked out and
                                // the bar is left as it is; this check also keeps the division
                                // below off zero.
                                if (FileUtils.Stats.totalSize == 0 && totalBytes == 0) {
                                } else {
                                    // Prefer the separately fetched length, else the size reported by the download
                                    long fileLength = FileUtils.Stats.totalSize != 0 ? FileUtils.Stats.totalSize : totalBytes;
                                    // The multiplication is done in long before the division: 512
                                    // of 2048 bytes gives 51200 / 2048 = 25.
                                    int onPercent = (int) ((bytesDownloaded * 100) / fileLength);

                                      adapter.fragment.progressBar.setProgress(onPercent);
                                    adapter.fragment.downloadProgress = onPercent;
                                    adapter.fragment.progressText.setText(onPercent + "%");
                                }
                            }

                            @Override
                            public void onCancelled(int downloadId) {
                            }

                            @Override
                            public void onPending(int downloadId, long progress) {
                            }

                            @Override
                            public void onComplete(int downloadId, String filePath2) {

                                // Cleared before the dialog is dismissed below, for the same
                                // reason as in onError; the bar is also reset for the next
                                // download.
                                adapter.fragment.downloadId = 0;
                                  adapter.fragment.progressBar.setProgress(0);
                                // The file is looked up at the path this listener chose, not at
                                // the path the callback passes in; if nothing is there, only the
                                // dialog is closed.
                                File file = new File(filePath);
                                if (file.exists()) {

                                    CutAudioDialogFragment newFragment = new CutAudioDialogFragment();

                                    Bundle args = new Bundle();
                                    MediaPlayer mp2 = MediaPlayer.create(adapter.fragment.getActivity(), Uri.parse(file.getAbsolutePath()));
                                    if (mp2 != null) {
                                        args.putInt("duration", mp2.getDuration());
                                        mp2.release();
                                    }
                                    args.putString("name", file.getName());
                                    args.putInt("fixGap", (adapter.fragment.videoSecond));
                                    newFragment.setArguments(args);
                                    newFragment.show(adapter.fragment.getActivity().getSupportFragmentManager(), "add_photo_dialog_fragment");
                                    ((AllSongActivity) adapter.fragment.getActivity()).playSong(file.getAbsolutePath());
                                    adapter.notifyDataSetChanged();
                                }

                                try {
                                    adapter.fragment.downloadDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        };
                // The id returned here is the one that CancelClickListener and
                // DialogDismissListener cancel.
                adapter.fragment.downloadId = adapter.fragment.downloader.enqueue(request.build());

            } else {

                // A new dialog is built on each offline tap, and its one button cancels it.
                final Dialog noInternetDialog = new Dialog(adapter.fragment.context, R.style.AppTheme);
                noInternetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                View dialogView = adapter.fragment.getLayoutInflater().inflate(R.layout.dialog_no_internet, null);
                noInternetDialog.setContentView(dialogView);

                RelativeLayout submit = dialogView.findViewById(R.id.tvDialogSubmit);
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (noInternetDialog != null) {
                            noInternetDialog.cancel();
                        }
                    }
                });
                noInternetDialog.show();
            }

        }
    }
}
