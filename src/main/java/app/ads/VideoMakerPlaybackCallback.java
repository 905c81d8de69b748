package app.ads;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.daltenix.videomaker.mvmaster.activity.VideoMakerActivity;
import com.daltenix.videomaker.mvmaster.activity.VideoShareActivity;

import e.g.b.c.w0;
import app.util.AdHelper;

import java.io.File;

public class VideoMakerPlaybackCallback implements e.f.b.a.e_2 {

    public final VideoMakerActivity activity;

    public VideoMakerPlaybackCallback(VideoMakerActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs when rendering ends: replays the new video in place if a rerender was asked for,
     * otherwise opens the share screen.
     */
    public void a() {
        VideoMakerActivity activity = this.activity;
        String str = activity.logTag;
        // The dialog and progress are reset on both paths.
        activity.creatingDialog.dismiss();
        activity.progressBar4.setProgress(0);
        if (activity.needsRerender) {
            // Cleared first so the next completion goes to the share screen.
            activity.needsRerender = false;
            if (!activity.isActive) {
                activity.isActive = true;
            }
            String str2 = activity.videoPath;
            try {
                // If creating the player throws, player stays at its old value and the null check
                // below skips setup.
                activity.player = d.x.t.e0(activity, new e.g.b.c.j1.c_2());
            } catch (Exception unused) {
            }
            activity.dataSourceFactory = new e.g.b.c.l1.q(activity, "exoplayer_video", new e.g.b.c.l1.o());
            activity.trackSelector = new e.g.b.c.e1.f_2();
            Uri parse = Uri.parse(str2);
            // An existing local path gets its own data source; anything else uses the shared
            // factory.
            if (new File(parse.toString()).exists()) {
                activity.mediaSource = new e.g.b.c.h1.p(parse, new e.g.b.c.l1.q(activity, "ua", null), new e.g.b.c.e1.f_2(), null, null);
            } else {
                activity.mediaSource = new e.g.b.c.h1.p(Uri.parse(str2), activity.dataSourceFactory, activity.trackSelector, null, null);
            }
            w0 playbackController = activity.player;
            if (playbackController != null) {
                activity.playerView.setPlayer(playbackController);
                activity.player.d(activity.mediaSource, true, false);
                activity.player.G(true);
                activity.preparePlayer();
            }
            // The pause overlay follows the old playing flag, even though G(true) above starts
            // playback.
            if (activity.playing) {
                activity.pauseOverlay.setVisibility(View.VISIBLE);
            } else {
                activity.pauseOverlay.setVisibility(View.GONE);
            }
        } else {
            // Clears the shared static video so the share screen treats this as a new file.
            VideoPlayerActivity.currentVideo = null;
            Toast.makeText(activity, "Video Created Successfully", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(activity, VideoShareActivity.class);
            // "new" is 1 for a freshly made video and 0 from openShareScreen.
            intent.putExtra("new", 1);
            intent.putExtra(AdHelper.videoPathKey, activity.videoPath);
            activity.startActivity(intent);
        }
    }
}
