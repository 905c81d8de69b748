/*
 * Releases each MediaPlayer when it finishes playing; one stateless shared instance serves every
 * player.
 */
package app.text.picker;

import android.media.MediaPlayer;

public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
    public static final ReleasePlayerListener INSTANCE = new ReleasePlayerListener();

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.release();
    }
}
