/*
 * Base screen for playing a video with ExoPlayer. initializePlayer builds the player and a
 * progressive media source for a path, binds them to playerView and starts playback. It then calls
 * preparePlayer, which adds a state listener and prepares again at windowIndex and resumePosition.
 * That listener drives the buffering spinner and reveals the controls on the first ready state. At
 * the end of the video it rewinds and shows the pause overlay. togglePlayback and pausePlayback
 * keep the playing flag, the overlay and playWhenReady in step, and onDestroy releases the player
 * and the tap sound.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.PlayerView;
import com.daltenix.videomaker.mvmaster.activity.VideoMyGalleryActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoShareActivity;
import com.daltenix.videomaker.mvmaster.api.VideoData;
import com.daltenix.videomaker.mvmaster.videoly.statusmaker.R;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.statussaver.ui.AdHelper;

import java.io.File;

/* videoplayer activity class */
public class VideoPlayerActivity extends AppCompatActivity {
    /* player */
    public SimpleExoPlayer player;
    /* poster and progress images */
    public ImageView posterImage, progressImage;
    /* window index */
    public int windowIndex = 0;
    /* playerview */
    public PlayerView playerView;
    /* video object and file path */
    public VideoData video;
    /**
     * Last path passed to openShareScreen; it is also sent as the intent's video path extra.
     */
    public String filePath;
    /**
     * Static and shared across instances: openShareScreen sets it, and VideoExportCallback sets it
     * to null before opening the share screen.
     */
    public static VideoData currentVideo;
    /* progress bar shown while buffering */
    public ProgressBar progressBar;
    /* overlay shown while playback is paused */
    public RelativeLayout pauseOverlay;
    /* textview to show for user */
    public TextView statusText;
    /* tap effect sound */
    public MediaPlayer tapSound;
    /* handler whose callbacks are cleared on stop */
    public Handler handler = new Handler();
    /* media source */
    public MediaSource mediaSource;
    /* check is video playing or not */
    public boolean playing = true, ready = false;
    /* dataSourceFactory used to manage media source */
    public DataSource.Factory dataSourceFactory;
    /* extractors used by the media source */
    public DefaultExtractorsFactory extractorsFactory;
    /* resume position of exoplayer */
    public long resumePosition = 0l;
    /* controls shown once the video is ready */
    public LinearLayout controls;

    /* onCreate Overrided */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* load the button animations */
        Animation scaleUpAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_up);
        Animation scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_down);
        /* tap sound */
        tapSound = MediaPlayer.create(VideoPlayerActivity.this, R.raw.button_tap);
    }

    /* preparePlayer method */
    public void preparePlayer() {
        Player.EventListener listener = new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                try {
                    // Returns early once player is null, so events that arrive after the field is
                    // cleared do nothing.
                    if (player == null) return;
                    //check is player ready.
                    if (playbackState == Player.STATE_READY) {
                        // Controls are revealed only on the first ready state and only when a
                        // video object is set. Because ready then stays true, later ready states
                        // skip this step.
                        if (!ready && video != null) {
                            ready = true;
                            if (controls != null) {
                                controls.setVisibility(View.VISIBLE);
                            }
                        }
                        //hide progressbar
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            if (progressBar != null) {
                                progressImage.setVisibility(View.GONE);
                            }
                        }

                    } else if (playbackState == Player.STATE_BUFFERING) {
                        //show progressbar
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else if (playbackState == Player.STATE_ENDED) {
                        // At the end, the position is set back to zero and playback is paused, so
                        // the next play starts from the beginning with the pause overlay showing.
                        if (player != null) {
                            resumePosition = 0;
                            player.seekTo(windowIndex, resumePosition);
                            player.setPlayWhenReady(false);
                            if (player != null) {
                                playing = false;
                                pauseOverlay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Error e) {
                }
            }
        };
        // Each call builds a new listener, so repeated calls add more.
        player.addListener(listener);
        player.seekTo(windowIndex, resumePosition);
        player.prepare(mediaSource, true, false);

    }

    /* activity stopped */
    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on the handler, so nothing
        // posted to it runs after the screen stops.
        handler.removeCallbacksAndMessages(null);
    }

    /* activity destroyed: the player and the tap sound are released */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Errors from releasing the player are logged and ignored, so the tap sound is still
        // released.
        try {
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tapSound != null) {
            tapSound.release();
        }
    }

    /* play Tap sound */
    public void playTapSound() {
        // The tap sound plays when the TapSound preference TAP is 1. A missing value counts as 1,
        // so the sound is on by default.
        if (getSharedPreferences("TapSound", MODE_PRIVATE).getInt("TAP", 1) == 1)
            tapSound.start();
    }

    /* open share screen for sharing videos */
    public void openShareScreen(final Context context, final VideoData video, final String videoFilePath) {
        playTapSound();
        // The video goes into the static currentVideo field, not the intent. Only the path is
        // passed as an extra, with new set to 0.
        currentVideo = video;
        filePath = videoFilePath;
        Intent intent = new Intent(context, VideoShareActivity.class);
        intent.putExtra("new", 0);
        intent.putExtra(AdHelper.videoPathKey, filePath);
        // From the gallery screen, the share screen starts for a result with request code 12.
        // Other contexts start it plainly. Either way this activity is the one that starts it,
        // whatever context is passed.
        if (context instanceof VideoMyGalleryActivity)
            startActivityForResult(intent, 12);
        else
            startActivity(intent);
    }

    /* playback the video */
    public void togglePlayback() {
        // playing picks the branch. If true, playback pauses. If false, playback resumes only when
        // a player exists, and the overlay is hidden.
        if (playing) {
            pausePlayback();
        } else {
            if (player != null) {
                pauseOverlay.setVisibility(View.GONE);
                player.setPlayWhenReady(true);
                playing = true;
            }
        }
    }

    /* pause playback of video */
    public void pausePlayback() {
        // Without a player nothing changes, neither playing nor the overlay.
        if (player != null) {
            playing = false;
            pauseOverlay.setVisibility(View.VISIBLE);
            player.setPlayWhenReady(false);
        }
    }

    /* initialize exoplayer */
    public void initializePlayer(String videoPath) {
        try {
            // If building fails, the exception is dropped and player keeps any earlier value. The
            // null check further down then skips binding.
            player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this)).build();
        }catch (Exception e){

        }
        dataSourceFactory = new DefaultDataSourceFactory(this, "exoplayer_video", new DefaultBandwidthMeter());
        extractorsFactory = new DefaultExtractorsFactory();
        Uri uri = Uri.parse(videoPath);
        // The URI string is tested as a file path. An existing local file uses a plain data source
        // factory with new extractors; anything else goes through dataSourceFactory and
        // extractorsFactory. Example: an http URI string names no file, so it takes the second
        // branch.
        File file = new File(uri.toString());
        if (file.exists()) {
            mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(this, "ua", null), new DefaultExtractorsFactory())
                    .createMediaSource(MediaItem.fromUri(uri));
        } else {
            mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
                    .createMediaSource(MediaItem.fromUri(Uri.parse(videoPath)));
        }
        if (player != null) {
            playerView.setPlayer(player);
            // The player is prepared and set to play here, and preparePlayer prepares it again
            // after adding its listener.
            player.prepare(mediaSource, true, false);
            player.setPlayWhenReady(true);
            player.addAudioListener(new AudioListener() {
                @Override
                public void onAudioSessionIdChanged(int audioSessionId) {
                }

            });
            preparePlayer();
        }
    }

}
