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

import e.g.b.c.w0;
import e.g.b.c.x0;
import app.util.AdHelper;

import java.io.File;

/* videoplayer activity class */
public class VideoPlayerActivity extends d.b.k.h_2 {
    /* player */
    public w0 player;
    /* poster and progress images */
    public ImageView posterImage, progressImage;
    /* window index */
    public int windowIndex = 0;
    /* playerview */
    public PlayerView playerView;
    /* video object and file path */
    public VideoData video;
    /**
     * Set by openShareScreen and sent to the share screen under AdHelper.videoPathKey.
     */
    public String filePath;
    /**
     * Static and shared across screens; the maker callback sets it to null after a new export.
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
    public e.g.b.c.h1.s mediaSource;
    /* check is video playing or not */
    public boolean playing = true, ready = false;
    /* dataSourceFactory used to manage media source */
    public e.g.b.c.l1.k_2.a dataSourceFactory;
    /* extractors used by the media source */
    public e.g.b.c.e1.f_2 trackSelector;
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
        // The animations are loaded but not kept, so they are not used anywhere else.
        Animation scaleDownAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale_down);
        /* tap sound */
        tapSound = MediaPlayer.create(VideoPlayerActivity.this, R.raw.button_tap);
    }

    /* preparePlayer method */
    public void preparePlayer() {
        // Called by initializePlayer and the maker callback only after player is checked as
        // non-null.
        player.n();
        e.g.b.c.q0.a listener = new e.g.b.c.q0.a() {
            @Override
            public void f(boolean playWhenReady, int playbackState) {
                try {
                    // The listener can still fire after the player field is cleared, so it checks
                    // player first.
                    if (player == null) return;
                    //check is player ready.
                    if (playbackState == 3) {//Player.STATE_READY has value 3
                        // Controls are shown once, on the first ready state, and only when a video
                        // object is set.
                        if (!ready && video != null) {
                            ready = true;
                            if (controls != null) {
                                controls.setVisibility(View.VISIBLE);
                            }
                        }
                        //hide progressbar
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                            // Checks progressBar again but then hides progressImage, so
                            // progressImage must not be null when progressBar is set.
                            if (progressBar != null) {
                                progressImage.setVisibility(View.GONE);
                            }
                        }

                    } else if (playbackState == 2) {//Player.STATE_BUFFERING has value 2
                        //show progressbar
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    } else if (playbackState == 4) {//Player.STATE_ENDED has value 4
                        if (player != null) {
                            // At the end it seeks back to the start and pauses, so the next play
                            // restarts from zero.
                            resumePosition = 0;
                            player.L(windowIndex, resumePosition);
                            player.G(false);
                            if (player != null) {
                                playing = false;
                                pauseOverlay.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Error e) {
                    String errMsg = e.getMessage();
                }
            }

            @Override
            public void K(boolean value) {
                e.g.b.c.p0.a(this, value);
            }

            @Override
            public void c() {
            }

            @Override
            public void e(int value) {
                e.g.b.c.p0.d(this, value);
            }

            @Override
            public void g(boolean value) {
            }

            @Override
            public void h(int value) {
            }

            @Override
            public void B(e.g.b.c.h1.c0 trackGroup, e.g.b.c.j1.h_2 trackSelection) {
            }

            @Override
            public void o(int value) {
            }

            @Override
            public void t(x0 timeline, int reason) {
                e.g.b.c.p0.j(this, timeline, reason);
            }

            @Override
            public void G(e.g.b.c.n0 error) {
            }

            @Override
            public void p(e.g.b.c.a0 parameters) {
            }

            @Override
            public void n(x0 timeline, Object manifest, int reason) {
            }

            @Override
            public void E(boolean isLoading) {
            }
        };
        // addIfAbsent stops the same wrapper being registered twice, but each call builds a new
        // listener, so repeated calls add more.
        player.c.h.addIfAbsent(new e.g.b.c.s.a(listener));
        // The seek comes before preparing, so playback starts at resumePosition in window
        // windowIndex.
        player.L(windowIndex, resumePosition);
        // Prepares the source again, even when the caller has already prepared it.
        player.d(mediaSource, true, false);

    }

    /* activity stopped */
    @Override
    public void onStop() {
        super.onStop();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
    }

    /* play Tap sound */
    public void playTapSound() {
        // Tap sound is on by default: a missing "TAP" value reads as 1.
        if (getSharedPreferences("TapSound", MODE_PRIVATE).getInt("TAP", 1) == 1)
            tapSound.start();
    }

    /* open share screen for sharing videos */
    public void openShareScreen(final Context context, final VideoData video, final String videoFilePath) {
        playTapSound();
        currentVideo = video;
        filePath = videoFilePath;
        Intent intent = new Intent(context, VideoShareActivity.class);
        intent.putExtra("new", 0);
        intent.putExtra(AdHelper.videoPathKey, filePath);
        // Only the gallery waits for a result, with request code 12, so it can react when sharing
        // ends.
        if (context instanceof VideoMyGalleryActivity)
            startActivityForResult(intent, 12);
        else
            startActivity(intent);
    }

    /* playback the video */
    public void togglePlayback() {
        // Toggles between play and pause; playing also decides the pause overlay.
        if (playing) {
            pausePlayback();
        } else {
            // Resuming needs a player; when there is none, playing stays false.
            if (player != null) {
                pauseOverlay.setVisibility(View.GONE);
                player.G(true);
                playing = true;
            }
        }
    }

    /* pause playback of video */
    public void pausePlayback() {
        if (player != null) {
            playing = false;
            pauseOverlay.setVisibility(View.VISIBLE);
            player.G(false);
        }
    }

    /* initialize exoplayer */
    public void initializePlayer(String videoPath) {
        try {
            // Creation errors are swallowed; player stays null and the setup below is skipped.
            player = d.x.t.e0(this, new e.g.b.c.j1.c_2());
        }catch (Exception e){

        }
        dataSourceFactory = new e.g.b.c.l1.q(this, "exoplayer_video", new e.g.b.c.l1.o());
        trackSelector = new e.g.b.c.e1.f_2();
        Uri uri = Uri.parse(videoPath);
        // Treats the URI string as a file path, so only plain local paths choose the local branch.
        File file = new File(uri.toString());
        if (file.exists()) {
            mediaSource = new e.g.b.c.h1.p(uri, new e.g.b.c.l1.q(this, "ua", null), new e.g.b.c.e1.f_2(), null,
                    null);
        } else {
            mediaSource = new e.g.b.c.h1.p(Uri.parse(videoPath), dataSourceFactory, trackSelector, null,
                    null);
        }
        if (player != null) {
            playerView.setPlayer(player);
            player.d(mediaSource, true, false);
            player.G(true);
            // The audio session listener is empty, so it has no effect.
            player.g.add(new e.g.b.c.b1.k_2() {
                @Override
                public void d(int audioSessionId) {
                }

            });
            preparePlayer();
        }
    }

}
