/*
 * Handles the end of an FFmpeg binary run for the video maker screen. onFinish always closes the
 * creating-video dialog and resets the progress bar, then branches on needRecreate. When
 * needRecreate is set, it clears the flag and rebuilds the preview player on exportPath. Otherwise
 * it opens the share screen for exportPath as a new video.
 */
package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoShareActivity;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import app.statussaver.ui.AdHelper;

import java.io.File;

public class VideoExportCallback extends ExecuteBinaryResponseHandler {

    public final VideoMakerActivity activity;

    public VideoExportCallback(VideoMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        VideoMakerActivity activity = this.activity;
        activity.dialog_creating_video.dismiss();
        activity.progressBar.setProgress(0);
        if (activity.needRecreate) {
            activity.needRecreate = false;
            if (!activity.ready) {
                activity.ready = true;
            }
            String exportPath = activity.exportPath;
            try {
                // If building the player throws, the assignment is skipped and the null check
                // below decides whether playback is wired up.
                activity.player = new SimpleExoPlayer.Builder(activity).setTrackSelector(new DefaultTrackSelector(activity)).build();
            } catch (Exception unused) {
            }
            activity.dataSourceFactory = new DefaultDataSourceFactory(activity, "exoplayer_video", new DefaultBandwidthMeter());
            activity.extractorsFactory = new DefaultExtractorsFactory();
            Uri parse = Uri.parse(exportPath);
            // When the path exists as a local file, it is read through a plain data source factory
            // with fresh extractors. Any other path uses the activity's factories built just
            // above.
            if (new File(parse.toString()).exists()) {
                activity.mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(activity, "ua", null), new DefaultExtractorsFactory()).createMediaSource(MediaItem.fromUri(parse));
            } else {
                activity.mediaSource = new ProgressiveMediaSource.Factory(activity.dataSourceFactory, activity.extractorsFactory).createMediaSource(MediaItem.fromUri(Uri.parse(exportPath)));
            }
            SimpleExoPlayer playbackController = activity.player;
            if (playbackController != null) {
                activity.playerView.setPlayer(playbackController);
                // prepare resets the position but keeps the player state; playback starts as soon
                // as the player is ready.
                activity.player.prepare(activity.mediaSource, true, false);
                activity.player.setPlayWhenReady(true);
                activity.preparePlayer();
            }
            // The pause overlay follows the old playing flag, even though setPlayWhenReady(true)
            // above starts playback.
            if (activity.playing) {
                activity.pauseOverlay.setVisibility(View.VISIBLE);
            } else {
                activity.pauseOverlay.setVisibility(View.GONE);
            }
        } else {
            // The shared current video is cleared and new is set to 1. openShareScreen, by
            // contrast, passes 0.
            VideoPlayerActivity.currentVideo = null;
            Toast.makeText(activity, "Video Created Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, VideoShareActivity.class);
            intent.putExtra("new", 1);
            intent.putExtra(AdHelper.videoPathKey, activity.exportPath);
            activity.startActivity(intent);
        }
    }
}
